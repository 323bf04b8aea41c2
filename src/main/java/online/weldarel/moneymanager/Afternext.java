/*
 * Main list screen that shows every row of the studmoneymanager table and opens EditDetails for a
 * tapped row. It offers buttons to add a student, switch to the per-class view, and clear the
 * table after confirmation. loadStudents rebuilds the list and runs on every onResume, so
 * returning from EditDetails, or finishing a clear, shows current data. A banner ad is requested
 * once in onCreate. The class also owns adShowCounter, which AddNew and EditDetails read and
 * increment to show an interstitial only on every other visit.
 */
package online.weldarel.moneymanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Afternext extends AppCompatActivity {

    ImageButton addNewButton;
    ImageButton batchModeButton;
    ImageButton deleteAllButton;

    TextView subjectText;

    ListView studentListView;

    AdView adView;

    StudentDbHelper dbHelper;

    /**
     * The field is static, so it is shared by all screens while the class stays loaded. It starts
     * at 1 (odd), so the first AddNew or EditDetails visit loads no interstitial, and each of
     * their onStop calls adds one.
     */
    public static int adShowCounter = 1;

    public void loadStudents(){
        // The helper is null only on the first load. Later loads release the previous cursor and
        // helper before building new ones.
        if (dbHelper != null) {
            // The previous list's cursor and database, which the new list replaces.
            ((StudentCursorAdapter) studentListView.getAdapter()).getCursor().close();
            dbHelper.close();
        }
        dbHelper = new StudentDbHelper(this);
        SQLiteDatabase database = dbHelper.getReadableDatabase();


        String[] from = {"_id", "name", "phone", "subject",
                "day", "month", "year", "standard"
                , "fees", "for_fee_month", "last_day", "last_year"};
        int[] to = {R.id.text_id, R.id.text_name, R.id.text_subject, R.id.text_number, R.id.text_day_1, R.id.text_month_1, R.id.text_year_1, R.id.fees, R.id.text_class};
        // With no selection, every row is returned, and the columns come in the order of the from
        // array. The click handler below relies on that order.
        final Cursor cursor = database.query("studmoneymanager", from, null, null, null, null, null);
        StudentCursorAdapter adapter = new StudentCursorAdapter(getApplicationContext(), R.layout.mycustomlist, cursor, from, to, 0);
        studentListView.setAdapter(adapter);


        int totalNumbers = cursor.getCount();
        System.out.println("No of values: "+totalNumbers);

        studentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions match cursor rows one to one, because the adapter is built
                // from this same cursor.
                cursor.moveToPosition(position);
                String userResult[] = new String[12];

                // This packs the row into the 12-slot layout EditDetails reads: 0 _id, 1 last_day,
                // 2 for_fee_month, 3 last_year, 4 name, 5 phone, 6 subject, 7 fees, 8 standard, 9
                // day, 10 month, 11 year. In the order of from, index 10 is last_day, 9 is
                // for_fee_month, and so on.
                userResult[0] = cursor.getString(0);
                userResult[1] = cursor.getString(10);
                userResult[2] = cursor.getString(9);
                userResult[3] = cursor.getString(11);
                userResult[4] = cursor.getString(1);
                userResult[5] = cursor.getString(2);
                userResult[6] = cursor.getString(3);
                userResult[7] = cursor.getString(8);
                userResult[8] = cursor.getString(7);
                userResult[9] = cursor.getString(4);
                userResult[10] = cursor.getString(5);
                userResult[11] = cursor.getString(6);

                Intent i = new Intent(Afternext.this, EditDetails.class);
                i.putExtra("userposition", userResult);
                startActivity(i);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_afternext);

        addNewButton = (ImageButton) findViewById(R.id.addnew);
        batchModeButton = (ImageButton) findViewById(R.id.batchmode);
        deleteAllButton = (ImageButton) findViewById(R.id.deleteall);

        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the launching intent carries no extras, as with the intents
        // AddNew and EditDetails use. This toast shows only for a launch that adds extras.
        if (bundle != null){
            Toast.makeText(this, "YES I AM HERE", Toast.LENGTH_SHORT).show();

        }


        //AD MOB INTIATE

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // Look up the AdView as a resource and load a request.
        adView = (AdView) this.findViewById(R.id.adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                System.out.println("Failed to load Banner Ad: "+i);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested once per creation of this screen. A failed load only prints the
        // error code.
        adView.loadAd(adRequest);

        subjectText = (TextView) findViewById(R.id.text_subject);

        addNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), AddNew.class);
                startActivity(i);
                // This screen finishes when it leaves for AddNew or BatchListMode. AddNew starts a
                // new instance after saving.
                finish();
            }
        });

        //LISTVIEW SIDE OF OPERATION


        studentListView = (ListView) findViewById(R.id.mylistview);

        batchModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Afternext.this, BatchListMode.class);
                startActivity(i);
                finish();
            }
        });

        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This handler opens its own helper and writable database for the dialog, separate
                // from the field that loadStudents uses. The local name shadows that field.
                final StudentDbHelper dbHelper = new StudentDbHelper(getApplicationContext());
                final SQLiteDatabase database = dbHelper.getWritableDatabase();

                /** Initializing of the AlertDialog and inserting values there **/
                AlertDialog.Builder alert = new AlertDialog.Builder(Afternext.this);
                alert.setMessage("Delete all record after this you will not be able to recover data proceed anyway");
                // The dialog is not cancelable, so it closes only through Yes or No.
                alert.setCancelable(false);
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // clearStudents receives the writable database opened above. loadStudents
                        // then rebuilds the list from the table's new contents.
                        dbHelper.clearStudents(database);

                        loadStudents();

                    }
                });

                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining releases the helper opened for this dialog.
                        dbHelper.close();
                    }
                });

                alert.show();


            }
        });

    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and again each time the user comes back to this screen, so
        // the list is loaded on both occasions.
        super.onResume();

        //CALLING THE METHOD THE LOAD ALL TEH STUDENTS FROM THE DATABASE
        loadStudents();

    }
}
