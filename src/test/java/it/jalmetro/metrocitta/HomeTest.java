/*
 * Robolectric tests that drive a real Home activity. They tap its entries and then check the
 * screens Home starts, the pager and dot row it shows, how back behaves, the stored pace speed and
 * the notification channel. The helpers open, tapAndIdle, assertDots and pageListeners all work on
 * the shared home, pager and dots fields. After taps the main looper is idled, so that posted work
 * has run before the assertions.
 */
package it.jalmetro.metrocitta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import it.jalmetro.metrocitta.helpers.Hell;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own Home that has
     * already been created, started and resumed.
     */
    private final Home home = Robolectric.setupActivity(Home.class);
    /**
     * The pager and the dot row are looked up once; they stay valid because Home is never
     * recreated within a test.
     */
    private final ViewPager pager = home.findViewById(R.id.pager);
    private final LinearLayout dots = home.findViewById(R.id.image_count);

    @Test
    public void startsWithTopBarAndMenu() {
        View topBar = home.findViewById(R.id.home_topbar);
        assertEquals(View.VISIBLE, topBar.findViewById(R.id.cc_topbar_leftImg).getVisibility());
        assertEquals(View.VISIBLE, topBar.findViewById(R.id.cc_topbar_rightImg).getVisibility());
        assertEquals(View.VISIBLE, topBar.findViewById(R.id.cc_topbar_centerImg).getVisibility());
        // All seven menu wrappers must be visible as soon as Home starts.
        for (int id : new int[] {R.id.move_alarms_wrapper, R.id.move_fast_walk_wrapper, R.id.move_strength_wrapper,
                R.id.diary_wrapper, R.id.maps_wrapper, R.id.report_wrapper, R.id.extra_wrapper}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
    }

    /** Taps the view, checks that Home started the screen and builds it from Home's intent. */
    private <T extends Activity> T open(int viewId, Class<T> screen) {
        home.findViewById(viewId).performClick();
        // Pops the intent that the shadow recorded; if the tap started nothing it is null, and the
        // next line fails with a NullPointerException.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Building the screen from the very intent Home sent carries its extras over, which
        // InfoActivity needs for its "filename".
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    @Test
    public void entriesStartTheirScreensAndLeftImageFinishes() throws Exception {
        // Each open consumes one recorded intent, so every check sees the start caused by its own
        // tap.
        open(R.id.move_strength_wrapper, MetroTimesheet.class);
        open(R.id.diary_wrapper, BlisterStamina.class);
        open(R.id.maps_wrapper, MapsActivity.class);
        ChooseReport report = open(R.id.report_wrapper, ChooseReport.class);
        TextView title = report.findViewById(R.id.cc_topbar_centerText);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(report.getString(R.string.report), title.getText().toString());

        InfoActivity info = open(R.id.cc_topbar_rightImg, InfoActivity.class);
        // InfoActivity sets a bare WebView as its content view, so it is the first child of
        // android.R.id.content.
        WebView page = (WebView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/02-metrocomune.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset proves the page exists: a missing file throws an IOException and fails
        // the test, hence the throws clause.
        info.getAssets().open("02-metrocomune.html").close();

        home.findViewById(R.id.cc_topbar_leftImg).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void paceSpeedStoresTheTappedSpeedAndShowsItChosen() {
        // Nothing is stored yet, so the default key checks the urban trekking button.
        PaceSpeed pace = open(R.id.move_alarms_wrapper, PaceSpeed.class);
        assertEquals(R.id.pace_speed_urban_trekking,
                ((RadioGroup) pace.findViewById(R.id.pace_speed_group)).getCheckedRadioButtonId());
        // notUrbanTrekking is private to Home and is called through reflection; it is false while
        // the default applies.
        assertFalse(ReflectionHelpers.<Boolean>callInstanceMethod(home, "notUrbanTrekking"));

        // Clicking the radio button checks it and fires the listener that stores its tag; apply
        // updates the in-memory preferences at once, so the reads below already see
        // SPEED_FAST_WALK.
        pace.findViewById(R.id.pace_speed_fast_walk).performClick();
        assertEquals("SPEED_FAST_WALK", Hell.getSharedPreference(home).getString("selected_pace_speed", ""));
        assertTrue(ReflectionHelpers.<Boolean>callInstanceMethod(home, "notUrbanTrekking"));

        // A fresh PaceSpeed reads the stored key and checks the matching button.
        pace = open(R.id.move_alarms_wrapper, PaceSpeed.class);
        assertEquals(R.id.pace_speed_fast_walk,
                ((RadioGroup) pace.findViewById(R.id.pace_speed_group)).getCheckedRadioButtonId());
    }

    /**
     * Expects one TextView per page, with only index red shown in red; for example count 8 and red
     * 3 means children 0–2 and 4–7 are white.
     */
    private void assertDots(int count, int red) {
        assertEquals(count, dots.getChildCount());
        for (int i = 0; i < count; i++) {
            assertEquals(i == red ? Color.RED : Color.WHITE, ((TextView) dots.getChildAt(i)).getCurrentTextColor());
        }
    }

    private void tapAndIdle(int viewId) {
        home.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void metroMapPagesWithDotsAndBackHidesIt() {
        // The fast walk entry opens the map pager with 8 pages, and page 0's dot is red.
        tapAndIdle(R.id.move_fast_walk_wrapper);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertDots(8, 0);
        // Changing the page recolours the dots through the pager's page listener.
        pager.setCurrentItem(3);
        assertDots(8, 3);

        // Idling lets the fragments create their views; instantiateItem then returns the fragment
        // already made for position 0 instead of a new one.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment first = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        SubsamplingScaleImageView image = first.getView().findViewById(R.id.map_zoom);
        // A source width above zero shows that the map image was actually decoded.
        assertTrue(image.getSWidth() > 0);

        // Tapping the map hides the pager and the dots and resets the red dot to page 0, without
        // closing Home.
        image.performClick();
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals(View.GONE, dots.getVisibility());
        assertDots(8, 0);
        assertFalse(home.isFinishing());

        // A count of one listener after reopening proves that opening the pager again does not add
        // a second listener.
        tapAndIdle(R.id.move_fast_walk_wrapper);
        assertDots(8, 0);
        assertEquals(1, pageListeners());
        // The first back press only hides the open pager; the second finishes Home.
        home.onBackPressed();
        assertEquals(View.GONE, pager.getVisibility());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void extraPagesShowTheirCountOfPagesAndDots() {
        // The count is read from the resource, so the test follows whatever value num_extra_pages
        // holds.
        int count = home.getResources().getInteger(R.integer.num_extra_pages);
        tapAndIdle(R.id.extra_wrapper);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(count, pager.getAdapter().getCount());
        assertDots(count, 0);
        pager.setCurrentItem(1);
        assertDots(count, 1);

        // Back with the extra pager open hides it instead of finishing.
        home.onBackPressed();
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals(View.GONE, dots.getVisibility());
        assertFalse(home.isFinishing());

        // Switching between the map and extra pagers must still leave a single page listener.
        tapAndIdle(R.id.move_fast_walk_wrapper);
        home.onBackPressed();
        tapAndIdle(R.id.extra_wrapper);
        assertEquals(1, pageListeners());
    }

    /** The page change listeners that the pager holds; reopening must not pile them up. */
    private int pageListeners() {
        return ReflectionHelpers.<java.util.List<?>>getField(pager, "mOnPageChangeListeners").size();
    }

    @Test
    public void registersTheMainNotificationChannel() {
        NotificationChannel channel = home.getSystemService(NotificationManager.class).getNotificationChannel("Main");
        assertEquals("Main", channel.getName().toString());
        assertEquals("Notifiche principali", channel.getDescription());
    }

    @Test
    public void imageAdapterGivesItsSizeInSponsorPages() {
        // The adapter is built directly with size 2, apart from any menu tap.
        FragmentStatePagerAdapter adapter = new Home.ImageAdapter(home.getSupportFragmentManager(), 2);
        pager.setAdapter(adapter);
        pager.setVisibility(View.VISIBLE);
        // Idling attaches the fragments' views before getView is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getCount());
        for (int i = 0; i < 2; i++) {
            Fragment page = (Fragment) adapter.instantiateItem(pager, i);
            assertTrue(page instanceof Home.SponsorFragment);
            // Each page gets its position as "resId": with size 2, pages 0 and 1 hold 0 and 1.
            assertEquals(i, page.getArguments().getInt("resId"));
            assertTrue(page.getView().findViewById(R.id.pager_home_sponsors_image) != null);
        }
    }
}
