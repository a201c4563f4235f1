/*
 * Robolectric tests of TopBar. One bar comes from Home's layout (homeBar); others are built in
 * code from an AttributeSet through withLogoFlags. The tests check how the attributes style the
 * bar, which center logo the two logo flags select, that the setters change only their own view,
 * that each Item routes its own click, and that a missing font is logged. imageOf reads an image
 * view's private mResource field to learn which drawable was set.
 */
package it.jalmetro.metrocitta.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import it.jalmetro.metrocitta.Home;
import it.jalmetro.metrocitta.R;

@RunWith(RobolectricTestRunner.class)
public class TopBarTest {

    private final Home home = Robolectric.setupActivity(Home.class);
    private final TopBar homeBar = home.findViewById(R.id.home_topbar);

    /**
     * mResource holds the drawable id last given to the ImageView by resource.
     */
    private static int imageOf(TopBar bar, int viewId) {
        return ReflectionHelpers.getField(bar.findViewById(viewId), "mResource");
    }

    /**
     * Values are given as strings and parsed as they would be from XML; only the two logo flags
     * vary between calls.
     */
    private TopBar withLogoFlags(boolean outline, boolean muovi) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cc_topbar_titleVisibility, "true")
                .addAttribute(R.attr.cc_topbar_title, "Orari")
                .addAttribute(R.attr.cc_topbar_titleColor, "#FFFF0000")
                .addAttribute(R.attr.cc_topbar_bgColor, "#FF00FF00")
                .addAttribute(R.attr.cc_topbar_logoOutlineVisibility, String.valueOf(outline))
                .addAttribute(R.attr.cc_topbar_logoMuoviVisibility, String.valueOf(muovi))
                .build();
        // Home as context gives the bar the app's resources and theme.
        return new TopBar(home, attrs);
    }

    @Test
    public void attributesStyleTheBar() {
        TopBar bar = withLogoFlags(false, false);
        TextView title = bar.findViewById(R.id.cc_topbar_centerText);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Orari", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) bar.findViewById(R.id.cc_topbar_container).getBackground()).getColor());
        for (int id : new int[] {R.id.cc_topbar_leftImg, R.id.cc_topbar_rightImg, R.id.cc_topbar_centerImg}) {
            // A bar built from these attributes keeps all three images invisible.
            assertEquals(View.INVISIBLE, bar.findViewById(id).getVisibility());
        }
        // The home bar instead hides its title and shows the arrows and info images.
        assertEquals(View.INVISIBLE, homeBar.findViewById(R.id.cc_topbar_centerText).getVisibility());
        assertEquals(R.drawable.ico_arows_tabbar, imageOf(homeBar, R.id.cc_topbar_leftImg));
        assertEquals(R.drawable.ic_info_outline_topbar, imageOf(homeBar, R.id.cc_topbar_rightImg));

        // Flag cases: outline false gives topbar_logo, outline true with muovi false gives
        // muoviti_outline, and both true gives tabbar_muovi_logo.
        assertEquals(R.drawable.topbar_logo, imageOf(bar, R.id.cc_topbar_centerImg));
        assertEquals(R.drawable.muoviti_outline, imageOf(withLogoFlags(true, false), R.id.cc_topbar_centerImg));
        assertEquals(R.drawable.tabbar_muovi_logo, imageOf(withLogoFlags(true, true), R.id.cc_topbar_centerImg));
    }

    @Test
    public void publicCallsChangeTheirOwnView() {
        homeBar.setTitle("Info");
        assertEquals("Info", ((TextView) homeBar.findViewById(R.id.cc_topbar_centerText)).getText().toString());
        homeBar.setLogo(R.drawable.m_image);
        assertEquals(R.drawable.m_image, imageOf(homeBar, R.id.cc_topbar_centerImg));
        // Hiding the right image must leave the left one visible.
        homeBar.setRightVisibility(View.GONE);
        assertEquals(View.GONE, homeBar.findViewById(R.id.cc_topbar_rightImg).getVisibility());
        assertEquals(View.VISIBLE, homeBar.findViewById(R.id.cc_topbar_leftImg).getVisibility());

        final List<TopBar.Item> clicked = new ArrayList<>();
        // Each Item records itself when clicked; because the views below are clicked in Item
        // declaration order, the list equals values() only if every Item maps to its own view.
        for (final TopBar.Item item : TopBar.Item.values()) {
            homeBar.setOnClickListener(item, v -> clicked.add(item));
        }
        for (int id : new int[] {R.id.cc_topbar_container, R.id.cc_topbar_leftImg, R.id.cc_topbar_rightImg,
                R.id.cc_topbar_centerImg, R.id.cc_topbar_centerText}) {
            homeBar.findViewById(id).performClick();
        }
        assertEquals(Arrays.asList(TopBar.Item.values()), clicked);
    }

    @Test
    public void missingFontIsLoggedAndLeavesTheTitle() {
        TextView title = homeBar.findViewById(R.id.cc_topbar_centerText);
        Typeface before = title.getTypeface();
        // Clearing the log means that only this call's entries are counted.
        ShadowLog.clear();
        // A missing font makes setCustomFont return false, keep the old typeface and log exactly
        // once under the tag "TopBar".
        assertFalse(homeBar.setCustomFont(home, "fonts/missing.ttf"));
        assertSame(before, title.getTypeface());
        assertEquals(1, ShadowLog.getLogsForTag("TopBar").size());
    }
}
