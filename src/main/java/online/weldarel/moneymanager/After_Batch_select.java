/*
 * Lists the students whose stored class equals the class chosen in BatchListMode, and opens
 * EditDetails for a tapped row. The list is rebuilt from the database on every onPostResume, so
 * edits made in EditDetails show on return. Each rebuild first closes the cursor and helper of the
 * previous one.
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

public class After_Batch_select extends AppCompatActivity {

    ListView studentList;
    String standardName;
    StudentDbHelper dbHelper;

    private void loadStandardStudents() {

        // The helper is null only on the first load, when there is no adapter yet to take a cursor
        // from.
        if (dbHelper != null) {
            // The previous list's cursor and database, which the new list replaces.
            ((StandardCursorAdapter) studentList.getAdapter()).getCursor().close();
            dbHelper.close();
        }
        dbHelper = new StudentDbHelper(getApplicationContext());
        SQLiteDatabase database = dbHelper.getReadableDatabase();


        String[] from = {"_id", "name", "phone", "subject",
                "day", "month", "year", "standard"
                , "fees", "for_fee_month", "last_day", "last_year"};
        int[] to = {R.id.text_id, R.id.text_name, R.id.text_subject, R.id.text_number, R.id.text_day_1, R.id.text_month_1, R.id.text_year_1, R.id.fees, R.id.text_class};
        String sqlValue = "SELECT * FROM studmoneymanager WHERE standard = ?";
        // String.valueOf turns a missing extra into the text "null", so the query looks for that
        // literal text instead of throwing.
        final Cursor cursor = database.rawQuery(sqlValue, new String[]{String.valueOf(standardName)});
        StandardCursorAdapter adapter = new StandardCursorAdapter(getApplicationContext(), R.layout.mycustomlist, cursor, from, to, 0);
        studentList.setAdapter(adapter);

        studentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The captured cursor belongs to this load, and the next load replaces the
                // listener together with the cursor.
                cursor.moveToPosition(position);
                String userResult[] = new String[12];

                // SELECT * returns columns in the table's own order, so these indices follow the
                // table definition, not the from array. The slots must match what EditDetails
                // reads: 0 id, 1 to 3 latest day, month and year, 4 name, 5 phone, 6 subject, 7
                // fees, 8 class, 9 to 11 the day, month and year history.
                userResult[0] = cursor.getString(0);
                userResult[1] = cursor.getString(10);
                userResult[2] = cursor.getString(9);
                userResult[3] = cursor.getString(11);
                userResult[4] = cursor.getString(1);
                userResult[5] = cursor.getString(5);
                userResult[6] = cursor.getString(6);
                userResult[7] = cursor.getString(8);
                userResult[8] = cursor.getString(7);
                userResult[9] = cursor.getString(2);
                userResult[10] = cursor.getString(3);
                userResult[11] = cursor.getString(4);

                Intent i = new Intent(After_Batch_select.this, EditDetails.class);
                i.putExtra("userposition", userResult);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after__batch_select);

        // BatchListMode sets this extra from column 7 of its grouped query.
        standardName = getIntent().getStringExtra("userstandard");

        studentList = (ListView) findViewById(R.id.after_batch_list);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        loadStandardStudents();
    }
}
