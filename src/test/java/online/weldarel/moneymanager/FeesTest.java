/*
 * Checks the pending-fees screen, reached from the options menu, against students added through
 * UserSteps. It checks the total of monthly fees, and for each student the months owed or paid
 * ahead with the amount that follows from them. Paid dates are set relative to today, so the
 * expected values hold whenever the tests run.
 */
package online.weldarel.moneymanager;

import static online.weldarel.moneymanager.UserSteps.addStudent;
import static online.weldarel.moneymanager.UserSteps.column;
import static online.weldarel.moneymanager.UserSteps.monthsFromToday;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FeesTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts from its own
     * MainActivity.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Chooses "pending fees" in the options menu; returns the fee screen. */
    private FeesFragment openPendingFees() {
        shadowOf(main).clickMenuItem(R.id.pending_fees);
        // Runs the fragment transaction that the menu click queued; without this, findFragmentById
        // would not find a FeesFragment yet.
        shadowOf(Looper.getMainLooper()).idle();
        return (FeesFragment) main.getSupportFragmentManager().findFragmentById(R.id.laora);
    }

    private static String total(FeesFragment fees) {
        return ((TextView) fees.getView().findViewById(R.id.total)).getText().toString();
    }

    @Test
    public void menuOpensPendingFeesWithTheTotalOfMonthlyFees() {
        Afternext afternext = addStudent(main, "Asha", "10A", "98765", "Maths", "500", monthsFromToday(0));
        addStudent(afternext, "Ravi", "9", "91234", "Science", "300", monthsFromToday(0));
        FeesFragment fees = openPendingFees();
        assertEquals("Pending fees", ShadowToast.getTextOfLatestToast());
        // Both students paid this month, and the total is their monthly fees summed: 500 + 300 =
        // 800.
        assertEquals("800", total(fees));
    }

    @Test
    public void duesCountMonthsOwedOrPaidAhead() {
        Afternext afternext = addStudent(main, "Older", "9", "0", "Maths", "100", monthsFromToday(-24));
        afternext = addStudent(afternext, "Old", "9", "1", "Maths", "100", monthsFromToday(-12));
        afternext = addStudent(afternext, "Owes", "9", "2", "Maths", "200", monthsFromToday(-1));
        afternext = addStudent(afternext, "Paid", "9", "3", "Maths", "300", monthsFromToday(0));
        afternext = addStudent(afternext, "Ahead", "9", "4", "Maths", "400", monthsFromToday(1));
        afternext = addStudent(afternext, "Next", "9", "5", "Maths", "500", monthsFromToday(12));
        addStudent(afternext, "Later", "9", "6", "Maths", "500", monthsFromToday(24));
        ListView dues = openPendingFees().getView().findViewById(R.id.frag_fees_listview);
        assertEquals(Arrays.asList("Older", "Old", "Owes", "Paid", "Ahead", "Next", "Later"), column(dues, R.id.name_student));
        // A paid date n months back gives "n", a date n months ahead gives "nAdv", and the current
        // month gives "None".
        assertEquals(Arrays.asList("24", "12", "1", "None", "1Adv", "12Adv", "24Adv"), column(dues, R.id.no_of_month_dues));
        // Amounts are months times the monthly fee in both directions, for example Older 24 × 100
        // = 2400 and Next 12 × 500 = 6000. A student with nothing owed shows "Clear".
        assertEquals(Arrays.asList("2400", "1200", "200", "Clear", "400", "6000", "12000"), column(dues, R.id.dues_fees));
    }

    @Test
    public void emptyTableShowsNoRowsAndZero() {
        FeesFragment fees = openPendingFees();
        assertEquals("0", total(fees));
        assertEquals(Collections.emptyList(), column(fees.getView().findViewById(R.id.frag_fees_listview), R.id.name_student));
    }
}
