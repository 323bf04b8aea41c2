package online.weldarel.moneymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsDashboardAndMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView description = activity.findViewById(R.id.des_1);
        assertTrue(activity.findViewById(R.id.all_list).isShown());
        assertNotNull(description.getTypeface());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.laora) instanceof MainFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Toolbar actionBar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertEquals("Pending Fees", actionBar.getMenu().findItem(R.id.pending_fees).getTitle());
    }
}
