/*
 * Shows one student's details, taken from the 12-string array that Afternext or After_Batch_select
 * put in the "userposition" extra. It lists the payment history and lets the user dial the stored
 * phone, delete the row, or record a new payment. Payment history is kept as three space-separated
 * strings for day, month and year; onCreate splits them and joinValues zips them into
 * "day-month-year" entries. Picking a date appends to those strings, overwrites the latest-payment
 * columns, updates the row by _id and finishes, so the calling list reloads on resume.
 * Interstitial loading and showing follow the same every-other-visit counter as AddNew.
 */
package online.weldarel.moneymanager;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EditDetails extends AppCompatActivity {

    TextView nameText;
    TextView yearText;
    TextView numberText;
    TextView feesText;
    TextView subjectText;
    TextView classText;

    ListView historyListView;

    ImageButton callButton;

    Button deleteButton;
    Button dateButton;

    /**
     * Holds the instance taken when the date button was last pressed; the picker listener formats
     * it.
     */
    Calendar calendar;
    DatePickerDialog datePickerDialog;

    int calendarYear;
    int calendarMonth;
    int calendarDay;

    /**
     * These are set only by the picker listener, with the month counted from 1.
     */
    String chosenDay;
    String chosenMonth;
    String chosenYear;

    InterstitialAd interstitialAd;

    /**
     * Zips three parallel lists by index into "day-month-year" strings. The length comes from day,
     * so month and year must have at least as many entries or get throws
     * IndexOutOfBoundsException, and any extra month or year entries are ignored. For example, day
     * ["5","12"] and month ["3","4"] give entries starting "5-3-" and "12-4-", each ending with
     * the year at the same index.
     */
    public ArrayList<String> joinValues(List<String> day, List<String> month, List<String> year) {
        ArrayList<String> joined = new ArrayList<>();

        for (int i = 0; i < day.size(); i++) {
            joined.add(day.get(i) + "-" + month.get(i) + "-" + year.get(i));
        }

        return joined;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_details);

        // This helper and writable database last for the whole activity and serve the delete
        // dialog. The date handler opens its own.
        final StudentDbHelper dbHelper = new StudentDbHelper(getApplicationContext());
        final SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();

        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.downtoup);

        callButton = (ImageButton) findViewById(R.id.call_button);

        deleteButton = (Button) findViewById(R.id.delete_data);

        // Same even-counter check as AddNew on the shared Afternext.adShowCounter, so visits to
        // AddNew and to this screen alternate with each other.
        if (Afternext.adShowCounter % 2 == 0) {
            System.out.println("Loading INterstitial");
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    System.out.println("Failed to load Interstitial Ad: " + i);
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

        }


        Bundle extras = getIntent().getExtras();

        // The screen expects the extra set by the list screens. If it is launched without it,
        // extras is null and this call throws NullPointerException.
        String[] values = extras.getStringArray("userposition");

        // Slot 0 is the row's _id as text, used as the where argument for both delete and update.
        final String position = values[0];
        String name = values[4];
        final String number = values[5];
        String subject = values[6];
        String fees = values[7];
        String standard = values[8];

        Log.i("received_POSITION: ", position);

        // Slots 1 to 3 are the latest-payment columns. Only the year is displayed; the day and
        // month are only logged.
        String dayValue = values[1];
        String monthValue = values[2];
        String yearValue = values[3];

        Log.i("received_day: ", dayValue);
        Log.i("received_month: ", monthValue);
        Log.i("received_year: ", yearValue);

        // Slots 9 to 11 are the full space-separated history strings, which the date handler
        // appends to.
        final String day = values[9];

        final String month = values[10];

        final String year = values[11];

        yearText = (TextView) findViewById(R.id.text_year_1);
        nameText = (TextView) findViewById(R.id.text_name);
        subjectText = (TextView) findViewById(R.id.text_subject);
        numberText = (TextView) findViewById(R.id.text_number);
        classText = (TextView) findViewById(R.id.text_class);
        feesText = (TextView) findViewById(R.id.dues_fees);


        nameText.setText(name);
        yearText.setText(yearValue);
        subjectText.setText(subject);
        numberText.setText(number);
        classText.setText(standard);
        feesText.setText(fees);


        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // trim makes a number made only of spaces count as missing.
                if (number.trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Invalid Contact", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in, and the user still
                    // has to start the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
                    startActivity(intent);
                }
            }
        });

        historyListView = (ListView) findViewById(R.id.history_paid_fees_year);

        // Splitting on one space gives one entry per recorded payment: a history "5 12" gives two
        // entries, a single payment "5" gives one.
        List<String> dayList = Arrays.asList(day.split(" "));
        System.out.println("MY VALUE LENGTH days: " + dayList.size());
        for (int i = 0; i < dayList.size(); i++) {
            System.out.println("MY VALUE days: " + dayList.get(i));
        }

        List<String> monthList = Arrays.asList(month.split(" "));
        System.out.println("MY VALUE LENGTH month: " + monthList.size());
        for (int i = 0; i < dayList.size(); i++) {
            System.out.println("MY VALUE month: " + monthList.get(i));
        }

        List<String> yearList = Arrays.asList(year.split(" "));
        //joining of values
        ArrayList<String> arrayList = joinValues(dayList, monthList, yearList);
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, arrayList);

        historyListView.setAdapter(adapter);

        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long itemId) {
                System.out.println("list_item: " + itemPosition + " " + itemId);
                System.out.println("original list: " + position);

            }
        });

        System.out.println("MY VALUE LENGTH year: " + yearList.size());
        for (int i = 0; i < dayList.size(); i++) {
            System.out.println("MY VALUE year: " + yearList.get(i));
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** Initializing of the AlertDialog and inserting values there **/
                AlertDialog.Builder alert = new AlertDialog.Builder(EditDetails.this);
                alert.setMessage("Are you sure you want to delete?");
                alert.setCancelable(true);
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // delete returns the number of removed rows. At 0 no row had this _id, and
                        // the dialog just closes while the screen stays open.
                        int id = writableDatabase.delete("studmoneymanager", "_id=?", new String[]{position});
                        if (id > 0) {
                            Toast.makeText(getApplicationContext(), "Delete Success " + position, Toast.LENGTH_SHORT).show();
                            // This opens the main list, which reloads on resume, and closes this
                            // screen because its row no longer exists.
                            Intent i = new Intent(EditDetails.this, Afternext.class);
                            startActivity(i);
                            finish();

                        }

                    }
                });

                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                alert.show();
            }
        });

        dateButton = (Button) findViewById(R.id.date_choose);

        Long value = System.currentTimeMillis() - (1000L);

        System.out.println("CURRENT TIME: " + value);
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                calendar = Calendar.getInstance();
                calendarDay = calendar.get(Calendar.DAY_OF_MONTH);
                calendarMonth = calendar.get(Calendar.MONTH);
                calendarYear = calendar.get(Calendar.YEAR);

                datePickerDialog = new DatePickerDialog(EditDetails.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int pickedYear, int pickedMonth, int pickedDay) {

                        chosenDay = Integer.toString(pickedDay);
                        chosenMonth = Integer.toString(pickedMonth + 1);
                        chosenYear = Integer.toString(pickedYear);

                        // getTime gives the moment stored when the date button was pressed, not
                        // the picked date, and the formatted text is only printed.
                        Date date = calendar.getTime();
                        System.out.println("BINGO: "+date);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                        String buttonText = sdf.format(date);
                        System.out.println("SIMPLE DATE: "+buttonText);

                        ContentValues content = new ContentValues();
                        // The helper is local to this handler and is closed right after the
                        // update.
                        final StudentDbHelper dbHelper = new StudentDbHelper(getApplicationContext());
                        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();


                        // Appends with a space, matching the split in onCreate, so a history "5"
                        // with day 12 picked becomes "5 12". The base string is the snapshot
                        // received in the intent, not a fresh read of the row.
                        content.put("day", day + " " + chosenDay);

                        content.put("month", month + " " + chosenMonth);
                        content.put("year", year + " " + chosenYear);
                        // The latest-payment columns are overwritten, not appended.
                        content.put("for_fee_month", chosenMonth);
                        content.put("last_day", chosenDay);
                        content.put("last_year", chosenYear);

                        long result = writableDatabase.update("studmoneymanager", content, "_id= ? ", new String[]{position});
                        dbHelper.close();

                        if (result >= 0) {
                            Toast.makeText(getApplicationContext(), "Successfully Updated", Toast.LENGTH_SHORT).show();
                            // Finishing returns to the list screen that opened this one, and that
                            // screen reloads its list when it resumes.
                            finish();

                        } else {
                            Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_SHORT).show();

                        }


                    }
                }, calendarYear, calendarMonth, calendarDay);

                datePickerDialog.show();
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Same rule as AddNew: the ad shows only if the counter is even and the ad has loaded. The
        // counter then rises on every stop, including when the dialer moves this screen to the
        // background.
        if (Afternext.adShowCounter % 2 == 0 && interstitialAd != null) {
            System.out.println("Ads is scheduled");
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
        Afternext.adShowCounter++;
    }
}
