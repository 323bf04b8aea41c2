/*
 * Collects a new student's name, class, phone, subject, fee and first payment date, and inserts
 * them as one row of the studmoneymanager table before returning to the Afternext list. The date
 * comes from a DatePickerDialog whose listener fills the chosen* strings, and the submit handler
 * requires those strings. An interstitial ad is loaded in onCreate and shown in onStop. Both steps
 * depend on the shared static counter Afternext.adShowCounter, which onStop then increments, so
 * the ad appears on every other visit to this screen or EditDetails.
 */
package online.weldarel.moneymanager;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class AddNew extends AppCompatActivity {

    EditText nameField;
    EditText standardField;
    EditText phoneField;
    EditText subjectField;
    EditText feesField;

    Button submitButton;
    Button dateButton;

    TextView monthText;

    Calendar calendar;
    DatePickerDialog datePickerDialog;

    int calendarYear;
    int calendarMonth;
    int calendarDay;

    /**
     * These stay null until a date is picked, and the submit handler refuses to insert while any
     * of them is null. They hold the month counted from 1, so picking a day in March gives
     * chosenMonth "3".
     */
    String chosenDay;
    String chosenMonth;
    String chosenYear;

    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new);
        nameField = (EditText) findViewById(R.id.name);
        standardField = (EditText) findViewById(R.id.standard);
        phoneField = (EditText) findViewById(R.id.phone);
        subjectField = (EditText) findViewById(R.id.subject);


        submitButton = (Button) findViewById(R.id.submit);

        dateButton = (Button) findViewById(R.id.date_choose);

        monthText = (TextView) findViewById(R.id.month);

        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar = Calendar.getInstance();//this will set current date of calendar
                calendarDay = calendar.get(Calendar.DAY_OF_MONTH);
                calendarMonth = calendar.get(Calendar.MONTH);
                calendarYear = calendar.get(Calendar.YEAR);

                datePickerDialog = new DatePickerDialog(AddNew.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // DatePicker months run from 0 to 11, hence the +1 here and below. Picking
                        // day 5 of March shows "5/3/" followed by the year.
                        monthText.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                        chosenDay = Integer.toString(dayOfMonth);
                        chosenMonth = Integer.toString(month + 1);
                        chosenYear = Integer.toString(year);
                    }
                }, calendarYear, calendarMonth, calendarDay);

                datePickerDialog.show();
            }
        });

        feesField = (EditText) findViewById(R.id.fees);

        // The counter starts at 1 and each onStop adds one. The first visit sees 1, which is odd,
        // and loads nothing. The next visit sees 2 and loads an ad that onStop can show, and so on
        // alternately.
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


        final StudentDbHelper dbHelper = new StudentDbHelper(getApplicationContext());
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Name, fees and class must be non-blank after trimming, and a date must have been
                // picked. Phone and subject may be empty.
                if (!nameField.getText().toString().trim().isEmpty() && !feesField.getText().toString().trim().isEmpty() &&
                        !standardField.getText().toString().trim().isEmpty() && chosenDay != null && chosenMonth != null
                        && chosenYear != null) {

                    SQLiteDatabase database = dbHelper.getWritableDatabase();
                    ContentValues cv = new ContentValues();
                    cv.put("name", nameField.getText().toString());
                    cv.put("day", chosenDay);
                    cv.put("month", chosenMonth);
                    cv.put("year", chosenYear);
                    cv.put("phone", phoneField.getText().toString());
                    cv.put("subject", subjectField.getText().toString());
                    // A new record's history holds one payment, so the latest-payment columns
                    // start equal to the day, month and year columns. EditDetails later appends to
                    // day, month and year and overwrites these three.
                    cv.put("for_fee_month", chosenMonth);
                    cv.put("last_day", chosenDay);
                    cv.put("last_year", chosenYear);
                    cv.put("fees", feesField.getText().toString());
                    // The class is stored lower-cased, so the exact-match lookup in
                    // After_Batch_select and the grouping in BatchListMode treat "A" and "a" as
                    // one class.
                    cv.put("standard", standardField.getText().toString().toLowerCase());

                    long id = database.insert("studmoneymanager", null, cv);

                    // insert returns -1 on failure and the new row id otherwise.
                    if (id >= 0) {
                        Toast.makeText(getApplicationContext(), "Data Added Successfully ", Toast.LENGTH_LONG).show();
                        // Afternext finished itself before opening this screen, so a new instance
                        // is started here to bring the user back to the list, and this screen is
                        // closed.
                        Intent i = new Intent(AddNew.this, Afternext.class);
                        startActivity(i);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "There was an error please report ", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Make sure you are following the rules", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The ad shows only if it was created in onCreate under an even counter and has finished
        // loading by now. isLoaded is false while the request is pending or after it failed.
        if (Afternext.adShowCounter % 2 == 0 && interstitialAd != null) {
            System.out.println("Ads is scheduled");
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
        // This runs on every stop, whether or not an ad was shown, and flips the even/odd
        // alternation for the next AddNew or EditDetails visit.
        Afternext.adShowCounter++;
    }
}
