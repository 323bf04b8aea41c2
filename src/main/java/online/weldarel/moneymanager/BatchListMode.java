/*
 * Shows one row per distinct class stored in studmoneymanager and opens After_Batch_select for the
 * tapped class. loadBatches rebuilds the grouped list on every onPostResume, closing the previous
 * cursor and helper first. As a result, classes added or removed on other screens appear on
 * return.
 */
package online.weldarel.moneymanager;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

public class BatchListMode extends AppCompatActivity {


    ListView batchListView;

    int position = 0;

    StudentDbHelper dbHelper;


    public void loadBatches(){
        // The helper is null only on the first load, when there is no adapter yet to take a cursor
        // from.
        if (dbHelper != null) {
            // The previous list's cursor and database, which the new list replaces.
            ((BatchCursorAdapter) batchListView.getAdapter()).getCursor().close();
            dbHelper.close();
        }
        dbHelper = new StudentDbHelper(this);
        SQLiteDatabase database = dbHelper.getReadableDatabase();


        String[] from = {"_id", "name", "phone", "subject",
                "day", "month", "year", "standard"
                , "fees"};
        int[] to = {R.id.batch_text_id,R.id.batch_text_class};
        // Grouping by standard yields one row per distinct class, so classes "a", "a", "b" give a
        // cursor of 2 rows. SQLite fills the other, non-aggregated columns from one row of each
        // group, so only standard identifies the row.
        final Cursor cursor = database.query("studmoneymanager", from, null, null, "standard", null, null);
        BatchCursorAdapter adapter = new BatchCursorAdapter(getApplicationContext(), R.layout.batch_custom_listview, cursor, from, to, 0);
        batchListView.setAdapter(adapter);


        int totalNumbers = cursor.getCount();
        System.out.println("No of values: "+totalNumbers);

        batchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(BatchListMode.this, After_Batch_select.class);

                cursor.moveToPosition(position);
                // Index 7 is standard in the from projection. After_Batch_select matches it
                // exactly, and this works because AddNew stores classes lower-cased.
                String standard = cursor.getString(7);
                i.putExtra("userstandard",standard);

                startActivity(i);

                Toast.makeText(getApplicationContext(), "Opening: "+standard,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_list_mode);

        batchListView = (ListView) findViewById(R.id.batch_list);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        loadBatches();

    }
}
