/*
 * Gathers the user actions the tests repeat: opening the screen a click started, typing, picking a
 * date, answering a dialog, adding a student, and reading a list's rows. Robolectric only records
 * started activities, so next builds each one from the recorded Intent. Each step also idles the
 * main looper, so the work a click posts has run before the caller looks.
 */
package online.weldarel.moneymanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** What a user does on the screens, for the tests. */
class UserSteps {

    /** Opens the screen that the last click started, as the system would. */
    static <T extends Activity> T next(Class<T> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        // Takes that Intent off the queue, so each start can be opened only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A new activity is built from the Intent, and the screen that was clicked stays alive.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    static void pickDate(Calendar date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, as Calendar does, so the values pass through
        // unchanged.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the add button of a screen that has one, fills the form and saves it. */
    static Afternext addStudent(Activity from, String name, String standard, String phone, String subject,
                                String fees, Calendar paid) {
        from.findViewById(R.id.addnew).performClick();
        AddNew form = next(AddNew.class);
        type(form, R.id.name, name);
        type(form, R.id.standard, standard);
        type(form, R.id.phone, phone);
        type(form, R.id.subject, subject);
        type(form, R.id.fees, fees);
        form.findViewById(R.id.date_choose).performClick();
        pickDate(paid);
        form.findViewById(R.id.submit).performClick();
        return next(Afternext.class);
    }

    /** The message of the open confirm dialog; answers it with the given button. */
    static String answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is read before the click, because the button dismisses the dialog.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** The text of one view in each row of a list. */
    static List<String> column(ListView list, int view) {
        // Lays out the adapter's rows as child views; without this, getChildCount would be 0.
        shadowOf(list).populateItems();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(view)).getText().toString());
        }
        return texts;
    }

    static Calendar monthsFromToday(int months) {
        Calendar date = Calendar.getInstance();
        // Calendar.add rolls over into the next or previous year and clamps the day. For example,
        // the 31st plus one month, landing in a 30-day month, becomes the 30th.
        date.add(Calendar.MONTH, months);
        return date;
    }
}
