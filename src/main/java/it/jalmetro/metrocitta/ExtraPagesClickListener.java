/*
 * Shows the extra pages in Home's pager when its view is clicked. It writes Home's package-private
 * fields directly. First it rebuilds the dot row with one dot per extra page, with the first dot
 * highlighted. Then it attaches a fresh ExtraScreenSlidePagerAdapter, shows the pager and installs
 * a single DetailOnPageChangeListener.
 */
package it.jalmetro.metrocitta;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the pager with the extra pages of the Home activity.
 */
class ExtraPagesClickListener implements View.OnClickListener {

    final Home homeActivity;

    ExtraPagesClickListener(Home homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override

    public void onClick(View v) {

        /*
         * Numero di "pagine aggiuntive" letto dalle risorse.
         */

        homeActivity.mDotsCount = homeActivity.NUM_EXTRA_PAGES;
        // Dots from an earlier opening of either pager are dropped, so the row holds only this
        // set.
        homeActivity.mDotsLayout.removeAllViews();
        // The array length must equal mDotsCount, because the page listener and Home.onBackPressed
        // index it from 0 to mDotsCount - 1.
        homeActivity.mDotsText = new TextView[homeActivity.mDotsCount];
        for (int l = 0; l < homeActivity.mDotsCount; l++) {
            homeActivity.mDotsText[l] = new TextView(homeActivity.getBaseContext());
            // Page 0 is shown first, so its dot starts with the selected style (15, red) that
            // onPageSelected uses.
            if (l == 0) {
                homeActivity.mDotsText[l].setTextSize(15);
                homeActivity.mDotsText[l].setTextColor(Color.RED);
            } else {
                homeActivity.mDotsText[l].setTextSize(12);
                homeActivity.mDotsText[l].setTextColor(Color.WHITE);
            }
            homeActivity.mDotsText[l].setText(" \u25cf ");
            homeActivity.mDotsText[l].setTypeface(null, Typeface.BOLD);
            homeActivity.mDotsText[l].setGravity(Gravity.CENTER);
            homeActivity.mDotsLayout.addView(homeActivity.mDotsText[l]);


        }

        homeActivity.imgPager = homeActivity.findViewById(R.id.pager);
        // The adapter's constructor makes mDotsLayout visible again.
        homeActivity.mPagerAdapter = homeActivity.new ExtraScreenSlidePagerAdapter(homeActivity.getSupportFragmentManager());

        homeActivity.imgPager.setOffscreenPageLimit(7);
        homeActivity.imgPager.setAdapter(homeActivity.mPagerAdapter);
        homeActivity.imgPager.setVisibility(View.VISIBLE);
        // The listener from an earlier opening is removed, so only one listener restyles the dots.
        homeActivity.imgPager.clearOnPageChangeListeners();
        homeActivity.imgPager.addOnPageChangeListener(homeActivity.new DetailOnPageChangeListener());

    }
}
