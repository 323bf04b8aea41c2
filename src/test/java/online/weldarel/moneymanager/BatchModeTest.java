/*
 * Drives the batch screens under Robolectric the way a user would. Three students are added
 * through UserSteps.addStudent. Then the dashboard's batch list is opened, a standard is tapped,
 * and then a student. Each screen is built from the Intent the previous click recorded, through
 * UserSteps.next, so the steps only work in this order.
 */
package online.weldarel.moneymanager;

import static online.weldarel.moneymanager.UserSteps.addStudent;
import static online.weldarel.moneymanager.UserSteps.column;
import static online.weldarel.moneymanager.UserSteps.monthsFromToday;
import static online.weldarel.moneymanager.UserSteps.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BatchModeTest {

    @Test
    public void standardsListTheirOwnStudentsAndOpenDetails() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Calendar paid = monthsFromToday(0);
        Afternext afternext = addStudent(main, "Asha", "10A", "98765", "Maths", "500", paid);
        afternext = addStudent(afternext, "Ravi", "9", "91234", "Science", "300", paid);
        // Meena's standard differs from Asha's only in letter case, and the test expects both
        // students in one batch, which is listed as "10a".
        afternext = addStudent(afternext, "Meena", "10a", "90000", "English", "400", paid);
        afternext.findViewById(R.id.batchmode).performClick();
        // The result is dropped because the call is only there to consume the Intent this click
        // recorded. The later next then reads the list opened from the dashboard.
        next(BatchListMode.class);

        main.findViewById(R.id.all_batch).performClick();
        ListView standards = next(BatchListMode.class).findViewById(R.id.batch_list);
        assertEquals(Arrays.asList("10a", "9"), column(standards, R.id.batch_text_class));

        // Row 0 is "10a", so the students list opened from it should hold Asha and Meena in the
        // order they were added.
        shadowOf(standards).performItemClick(0);
        ListView students = next(After_Batch_select.class).findViewById(R.id.after_batch_list);
        assertEquals(Arrays.asList("Asha", "Meena"), column(students, R.id.text_name));
        assertEquals(Arrays.asList("98765", "90000"), column(students, R.id.text_number));

        shadowOf(students).performItemClick(1);
        EditDetails details = next(EditDetails.class);
        assertEquals("90000", ((TextView) details.findViewById(R.id.text_number)).getText().toString());
        assertEquals("English", ((TextView) details.findViewById(R.id.text_subject)).getText().toString());
        assertEquals("400", ((TextView) details.findViewById(R.id.dues_fees)).getText().toString());
    }
}
