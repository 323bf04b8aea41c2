/*
 * Covers the student list and the details screen: adding students, refusing a form with blank
 * fields, opening a row, recording a payment, deleting one or all students, and dialing a number.
 * Every test starts from a new MainActivity built in start. Each screen is reached through the
 * Intent its predecessor recorded, using UserSteps. All students share one paid date, so rows
 * differ only by what is typed.
 */
package online.weldarel.moneymanager;

import static online.weldarel.moneymanager.UserSteps.addStudent;
import static online.weldarel.moneymanager.UserSteps.answer;
import static online.weldarel.moneymanager.UserSteps.column;
import static online.weldarel.moneymanager.UserSteps.monthsFromToday;
import static online.weldarel.moneymanager.UserSteps.next;
import static online.weldarel.moneymanager.UserSteps.pickDate;
import static online.weldarel.moneymanager.UserSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StudentsTest {
    /**
     * Taken one month before the moment the test instance is made, and shared by every student
     * added in that test.
     */
    private final Calendar paid = monthsFromToday(-1);
    private MainActivity main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    private ListView list(Activity screen) {
        return screen.findViewById(R.id.mylistview);
    }

    /** Two students, added from the dashboard's button and then from the list's. */
    private Afternext addTwo() {
        Afternext afternext = addStudent(main, "Asha", "10A", "98765", "Maths", "500", paid);
        return addStudent(afternext, "Ravi", "9", "91234", "Science", "300", paid);
    }

    private EditDetails openRow(Afternext afternext, int row) {
        // The shadow calls the list's item-click listener with this position, as a tap on the row
        // would.
        shadowOf(list(afternext)).performItemClick(row);
        return next(EditDetails.class);
    }

    @Test
    public void addSavesStudentsAndRefusesAFormThatBreaksTheRules() {
        Afternext afternext = addTwo();
        assertEquals(Arrays.asList("Asha", "Ravi"), column(list(afternext), R.id.text_name));

        afternext.findViewById(R.id.addnew).performClick();
        AddNew form = next(AddNew.class);
        // Only standard, fees and date are filled in. Name, phone and subject stay empty, which
        // the form must refuse.
        type(form, R.id.standard, "9");
        type(form, R.id.fees, "300");
        form.findViewById(R.id.date_choose).performClick();
        pickDate(paid);
        // The chosen date is shown as day/month/year. Calendar.MONTH counts from 0, hence the + 1,
        // so March, which is month 2, shows as 3.
        assertEquals(paid.get(Calendar.DAY_OF_MONTH) + "/" + (paid.get(Calendar.MONTH) + 1) + "/"
                + paid.get(Calendar.YEAR), text(form, R.id.month));
        form.findViewById(R.id.submit).performClick();
        assertEquals("Make sure you are following the rules", ShadowToast.getTextOfLatestToast());
        // Every earlier Intent was consumed by next, so any Intent found here could only come from
        // this submit.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void listTapOpensThatStudentsDetails() {
        addTwo();
        main.findViewById(R.id.all_list).performClick();
        EditDetails details = openRow(next(Afternext.class), 1);
        assertEquals("Ravi", text(details, R.id.text_name));
        assertEquals("91234", text(details, R.id.text_number));
        assertEquals("Science", text(details, R.id.text_subject));
        assertEquals("9", text(details, R.id.text_class));
        assertEquals("300", text(details, R.id.dues_fees));
        // Expected to show the year of the paid date.
        assertEquals(String.valueOf(paid.get(Calendar.YEAR)), text(details, R.id.text_year_1));
    }

    @Test
    public void recordedPaymentJoinsTheHistory() {
        Afternext afternext = addStudent(main, "Asha", "10A", "98765", "Maths", "500", paid);
        EditDetails details = openRow(afternext, 0);
        Calendar today = Calendar.getInstance();
        details.findViewById(R.id.date_choose).performClick();
        // Picking a date on the details screen records a payment at once; no submit button
        // follows.
        pickDate(today);
        assertEquals("Successfully Updated", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());

        // The finished details screen is left behind, and the list is reopened from the dashboard
        // so the stored data is read again.
        main.findViewById(R.id.all_list).performClick();
        details = openRow(next(Afternext.class), 0);
        ListView history = details.findViewById(R.id.history_paid_fees_year);
        // The first entry is the date given when the student was added. Item 1 is the payment just
        // made, written day-month-year.
        assertEquals(2, history.getAdapter().getCount());
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + "-" + (today.get(Calendar.MONTH) + 1) + "-"
                + today.get(Calendar.YEAR), history.getAdapter().getItem(1));
        assertEquals(String.valueOf(today.get(Calendar.YEAR)), text(details, R.id.text_year_1));
    }

    @Test
    public void deleteRemovesOnlyThatStudent() {
        EditDetails details = openRow(addTwo(), 0);
        details.findViewById(R.id.delete_data).performClick();
        // Confirming also starts a fresh student list, which next then opens.
        assertEquals("Are you sure you want to delete?", answer(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("Ravi"), column(list(next(Afternext.class)), R.id.text_name));
    }

    @Test
    public void deleteAllEmptiesTheTableAfterYes() {
        Afternext afternext = addTwo();
        afternext.findViewById(R.id.deleteall).performClick();
        // Declining leaves both rows in place.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list(afternext).getAdapter().getCount());
        afternext.findViewById(R.id.deleteall).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list(afternext).getAdapter().getCount());
        // Reopening from the dashboard shows the rows were removed from storage, not just from
        // this adapter.
        main.findViewById(R.id.all_list).performClick();
        assertEquals(0, list(next(Afternext.class)).getAdapter().getCount());
    }

    @Test
    public void callDialsTheNumberAndRefusesABlankOne() {
        Afternext afternext = addStudent(main, "Asha", "10A", "98765", "Maths", "500", paid);
        // The phone number is a single space, which the call button must reject.
        afternext = addStudent(afternext, "Ravi", "9", " ", "Science", "300", paid);
        openRow(afternext, 0).findViewById(R.id.call_button).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the number; it does not place the call.
        assertEquals("tel:98765", dial.getData().toString());

        openRow(afternext, 1).findViewById(R.id.call_button).performClick();
        assertEquals("Invalid Contact", ShadowToast.getTextOfLatestToast());
    }
}
