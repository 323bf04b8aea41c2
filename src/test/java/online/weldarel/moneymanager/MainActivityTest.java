/*
 * Exercises MainActivity on its own: the dashboard and font at start, the offline notice, the
 * drawer's menu items, the exit confirmation, and the static ad counter that screens move when
 * they stop. Screen changes are read in two ways. Fragments are read from R.id.laora after the
 * main looper has run the queued transaction. Activity starts are read from the Intents
 * Robolectric records instead of starting activities. Each Intent leaves the queue once it is
 * read, so nextIntent must be called once per expected start.
 */
package online.weldarel.moneymanager;

import static online.weldarel.moneymanager.UserSteps.addStudent;
import static online.weldarel.moneymanager.UserSteps.answer;
import static online.weldarel.moneymanager.UserSteps.monthsFromToday;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment shownFragment(MainActivity activity) {
        // Fragment transactions are committed on the main looper, so the looper is run before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.laora);
    }

    private static Intent nextIntent() {
        // Takes the oldest recorded Intent off the queue, and gives null when nothing more was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the drawer's slide run to its end, as the frames that draw it would. */
    private static void settle(DrawerLayout drawer) {
        // Advancing the clock by a second covers the slide. computeScroll then moves the drawer to
        // where its scroller ended, and the last idle runs what that move posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsDashboardAndMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView description = activity.findViewById(R.id.des_1);
        assertTrue(activity.findViewById(R.id.all_list).isShown());
        // The typeface's shadow keeps the font it was loaded from, so the asset's name can be
        // compared.
        ShadowTypeface font = Shadow.extract(description.getTypeface());
        assertEquals("Aileron-Light.otf", font.getFontDescription().getFamilyName());
        assertTrue(shownFragment(activity) instanceof MainFragment);
        // Runs what the main looper has queued within a second, before the toolbar's menu is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Toolbar actionBar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertEquals("Pending Fees", actionBar.getMenu().findItem(R.id.pending_fees).getTitle());
    }

    @Test
    public void offlineStartShowsOnlyTheNoticeAndTheMenuStillWorks() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This must happen before setup, so that the activity sees no network while it is being
        // created.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = controller.setup().get();
        assertEquals("Some Features Of This App Needs Internet Connection Please Check Its Enabled",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shownFragment(activity));
        shadowOf(activity).clickMenuItem(R.id.pending_fees);
        assertTrue(shownFragment(activity) instanceof FeesFragment);
    }

    @Test
    public void drawerItemsDoWhatNavigateToItemSays() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.nav_open_button).performClick();
        // Without settling, isDrawerOpen stays false while the slide is still under way.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

        // Flags of 0 make the menu call its item-selected listener, as a tap on the item would.
        menu.performIdentifierAction(R.id.pending_fees, 0);
        assertTrue(shownFragment(activity) instanceof FeesFragment);
        assertEquals("Pending Fees", activity.getTitle());
        // Choosing an item should also close the drawer, which slides as well and needs settling
        // before the check.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        menu.performIdentifierAction(R.id.dashboard, 0);
        assertTrue(shownFragment(activity) instanceof MainFragment);

        menu.performIdentifierAction(R.id.addnew, 0);
        assertEquals(AddNew.class.getName(), nextIntent().getComponent().getClassName());

        menu.performIdentifierAction(R.id.share, 0);
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Tuition Money Manager via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the share Intent itself under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Use this amazing tuition management app"));

        menu.performIdentifierAction(R.id.feedback, 0);
        assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please give your views"));
        assertEquals("Feedback", activity.getTitle());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        // The negative button only dismisses the dialog, so the activity keeps running.
        assertEquals("Do You Want To Exit?", answer(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(activity.isFinishing());
        // The second press opens the dialog again, and its positive button finishes the activity.
        activity.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachStopMovesTheAdCounterAndEvenCountsLoadAnInterstitial() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Afternext afternext = addStudent(main.get(), "Asha", "10A", "98765", "Maths", "500", monthsFromToday(0));
        // Tapping a row records the Intent that EditDetails needs to find its student. That Intent
        // is reused for both EditDetails screens below.
        shadowOf((ListView) afternext.findViewById(R.id.mylistview)).performItemClick(0);
        Intent details = nextIntent();

        // The counter is set directly so that the even and odd checks below do not depend on
        // earlier steps. AddNew is built at 2, which is even, so it gets an interstitial, and its
        // stop makes the counter 3. EditDetails is built at 3, which is odd, so it gets none, and
        // its stop makes 4. The next EditDetails is built at 4 and gets one, but it is never
        // stopped. Main's stop makes 5.
        Afternext.adShowCounter = 2;
        ActivityController<AddNew> form = Robolectric.buildActivity(AddNew.class).setup();
        assertNotNull(form.get().interstitialAd);
        form.stop();
        ActivityController<EditDetails> student = Robolectric.buildActivity(EditDetails.class, details).setup();
        assertNull(student.get().interstitialAd);
        student.stop();
        assertNotNull(Robolectric.buildActivity(EditDetails.class, details).setup().get().interstitialAd);
        main.stop();
        assertEquals(5, Afternext.adShowCounter);
    }
}
