package it.jalmetro.metrocitta;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Home home = Robolectric.setupActivity(Home.class);

    @Test
    public void startsWithTopBarAndMenu() {
        View topBar = home.findViewById(R.id.home_topbar);
        assertEquals(View.VISIBLE, topBar.findViewById(R.id.cc_topbar_leftImg).getVisibility());
        assertEquals(View.VISIBLE, topBar.findViewById(R.id.cc_topbar_rightImg).getVisibility());
        assertEquals(View.VISIBLE, topBar.findViewById(R.id.cc_topbar_centerImg).getVisibility());
        for (int id : new int[] {R.id.move_alarms_wrapper, R.id.move_fast_walk_wrapper, R.id.move_strength_wrapper,
                R.id.diary_wrapper, R.id.maps_wrapper, R.id.report_wrapper, R.id.extra_wrapper}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
    }
}
