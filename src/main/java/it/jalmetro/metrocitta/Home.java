/*
 * Home screen that reads two page counts from integer resources, registers a notification channel
 * and wires click handlers on the top bar and the menu tiles. Most tiles start another activity.
 * The metro-map tile and the extra tile instead show a ViewPager of zoomable image pages inside
 * this activity, with a row of dots marking the current page. The openers write shared state:
 * mDotsCount, mDotsText, mDotsLayout, imgPager and mPagerAdapter. DetailOnPageChangeListener and
 * onBackPressed then read it. While the pager is visible, Back hides it, and otherwise Back closes
 * the activity.
 */
package it.jalmetro.metrocitta;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import it.jalmetro.metrocitta.cc.AAActivity;
import it.jalmetro.metrocitta.cc.TopBar;
import it.jalmetro.metrocitta.helpers.Hell;

public class Home extends AAActivity {

    private static final String TAG = "Home";

    /**
     * The listeners below use this as the Context for their Intents, because inside an anonymous
     * listener `this` is the listener.
     */
    private Activity mActivity = this;
    private TopBar topBar;

    /**
     * This is the number of dots built, and it is always set together with mDotsText. It stays 0
     * until a pager is first opened.
     */
    int mDotsCount;
    TextView[] mDotsText;
    LinearLayout mDotsLayout;

    private LinearLayout extraWrapper;
    private LinearLayout paceSpeedWrapper;
    private LinearLayout metroMapWrapper;
    private LinearLayout metroTimeWrapper;
    private LinearLayout blisterWrapper;
    private LinearLayout mapWrapper;
    private LinearLayout reportWrapper;

    private SubsamplingScaleImageView homeZoom;

    /**
     * These fields are package-private so ExtraPagesClickListener can assign them.
     */
    ViewPager imgPager;
    PagerAdapter mPagerAdapter;
    private int mExtraDotsCount;

    private int NUM_PAGES;
    int NUM_EXTRA_PAGES;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The counts are read before initViews, so they are available when a tile click builds the
        // dots and the adapter.
        NUM_PAGES = getResources().getInteger(R.integer.num_pages);
        NUM_EXTRA_PAGES = getResources().getInteger(R.integer.num_extra_pages);

        initViews();
        createNotificationChannel();
    }

    /**
     * This runs on every onCreate. Creating a channel whose id already exists does not add a
     * second channel.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Main";
            String description = "Notifiche principali";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The channel id and the user-visible name are both "Main", so notifications must be
            // posted to the id "Main".
            NotificationChannel channel = new NotificationChannel(name.toString(), name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void initViews() {
        topBar = findViewById(R.id.home_topbar);
        topBar.setOnClickListener(TopBar.Item.RightImage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity,InfoActivity.class);
                // The page to display is passed in the "filename" extra.
                i.putExtra("filename","02-metrocomune.html");
                startActivity(i);
                // Called right after startActivity, this makes the new screen slide in from the
                // right while Home does not move.
                overridePendingTransition(R.anim.enter_from_right,R.anim.no_anim);
            }
        });
        topBar.setOnClickListener(TopBar.Item.LeftImage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Home leaves with the exit_from_right animation, and nothing animates in.
                overridePendingTransition(R.anim.no_anim,R.anim.exit_from_right);
            }
        });

        // Both pagers share this one dot row.
        mDotsLayout = findViewById(R.id.image_count);

        paceSpeedWrapper = findViewById(R.id.move_alarms_wrapper);
        metroMapWrapper = findViewById(R.id.move_fast_walk_wrapper);
        metroTimeWrapper = findViewById(R.id.move_strength_wrapper);
        blisterWrapper = findViewById(R.id.diary_wrapper);
        mapWrapper = findViewById(R.id.maps_wrapper);
        reportWrapper = findViewById(R.id.report_wrapper);
        extraWrapper = findViewById(R.id.extra_wrapper);
        // The extra tile's handler lives in its own class, which fills this activity's pager
        // fields.
        extraWrapper.setOnClickListener(new ExtraPagesClickListener(this));

        paceSpeedWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, PaceSpeed.class);
                startActivity(i);
                overridePendingTransition(R.anim.enter_from_right,R.anim.no_anim);
            }
        });


        metroMapWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These are the same steps as ExtraPagesClickListener, using NUM_PAGES and
                // ScreenSlidePagerAdapter. For example, with NUM_PAGES = 8 the loop builds 8 dots:
                // dot 0 gets size 15 in red, and dots 1 to 7 get size 12 in white.
                mDotsCount = NUM_PAGES;
                mDotsLayout.removeAllViews();
                mDotsText = new TextView[mDotsCount];
                for (int l = 0; l < mDotsCount; l++) {
                    mDotsText[l] = new TextView(getBaseContext());
                    if (l == 0) {
                        mDotsText[l].setTextSize(15);
                        mDotsText[l].setTextColor(Color.RED);
                    } else {
                        mDotsText[l].setTextSize(12);
                        mDotsText[l].setTextColor(Color.WHITE);
                    }
                    mDotsText[l].setText(" \u25cf ");
                    mDotsText[l].setTypeface(null, Typeface.BOLD);
                    mDotsText[l].setGravity(Gravity.CENTER);
                    mDotsLayout.addView(mDotsText[l]);
                }

                imgPager = findViewById(R.id.pager);
                // Each opening creates a new adapter, whose constructor shows the dot row.
                mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());

                // With a limit of 7 and 8 pages, every page is within 7 of any other. Pages that
                // have been created are therefore kept while the user swipes.
                imgPager.setOffscreenPageLimit(7);
                imgPager.setAdapter(mPagerAdapter);
                imgPager.setVisibility(View.VISIBLE);
                // Moves the dot highlight as the user swipes between pages. The listener of an
                // earlier opening is dropped first, so only one redraws the dots.
                imgPager.clearOnPageChangeListeners();
                imgPager.addOnPageChangeListener(new DetailOnPageChangeListener());

            }
        });

        metroTimeWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, MetroTimesheet.class);
                startActivity(i);
                overridePendingTransition(R.anim.enter_from_right,R.anim.no_anim);
            }
        });

        blisterWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, BlisterStamina.class);
                // No overridePendingTransition call follows, so this screen opens with the default
                // transition.
                startActivity(i);
            }
        });

        mapWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, MapsActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.enter_from_right,R.anim.no_anim);
            }
        });


        reportWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home.this is the same object as mActivity.
                Intent intent=new Intent(Home.this, ChooseReport.class);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * The method returns true only when a pace speed is stored and it is not
     * "SPEED_URBAN_TREKKING". A missing key reads as "" and gives false.
     */
    private boolean notUrbanTrekking() {
        String selectedPaceSpeed = Hell.getSharedPreference(mActivity).getString(
                "selected_pace_speed", "");
        return !(selectedPaceSpeed.equals("") || selectedPaceSpeed.equals("SPEED_URBAN_TREKKING"));
    }

    @Override
    public void onBackPressed() {
        // While the pager is open, Back closes the pager instead of the activity.
        if ((imgPager != null) && (imgPager.getVisibility() != View.GONE)) {
            imgPager.setVisibility(View.GONE);
            // imgPager is non-null only after an opener has run, and that opener also filled
            // mDotsText with mDotsCount entries, so these indexes are valid.
            for (int l = 0; l < mDotsCount; l++) {
                if (l == 0) {
                    mDotsText[l].setTextSize(15);
                    mDotsText[l].setTextColor(Color.RED);
                } else {
                    mDotsText[l].setTextSize(12);
                    mDotsText[l].setTextColor(Color.WHITE);
                }
            }
            // Hiding the row here is undone by the adapter constructor the next time a pager
            // opens.
            mDotsLayout.setVisibility(View.GONE);
        } else
            finish();
    }

    /**
     * One page of the metro-map pager. The position is stored in the argument bundle so it is
     * available when FragmentStatePagerAdapter has the fragment recreated.
     */
    public static class MapFragment extends Fragment {
        private static final String IMAGE_DATA_EXTRA = "resId";

        private SubsamplingScaleImageView zoomedMap;


        public static MapFragment newInstance(int position) {
            final MapFragment f = new MapFragment();

            final Bundle args = new Bundle();
            args.putInt(IMAGE_DATA_EXTRA, position);
            f.setArguments(args);

            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);


        }

        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
            final View v = inflater.inflate(R.layout.pager_home_image, container, false);

            // -1 stands for no arguments and matches no case below, so no image is set.
            int position = -1;
            if (getArguments() != null) {
                position = getArguments().getInt(IMAGE_DATA_EXTRA);
            }


            zoomedMap=v.findViewById(R.id.map_zoom);
            // Positions 0 to 7 each map to one drawable, and any other position sets no image. For
            // example, position 3 shows m_photo_3.
            switch(position){

                case 0: zoomedMap.setImage(ImageSource.resource(R.drawable.m_image));
                    break;
                case 1: zoomedMap.setImage(ImageSource.resource(R.drawable.m_photo_1));
                    break;
                case 2: zoomedMap.setImage(ImageSource.resource(R.drawable.m_photo_2));
                    break;
                case 3: zoomedMap.setImage(ImageSource.resource(R.drawable.m_photo_3));
                    break;
                case 4: zoomedMap.setImage(ImageSource.resource(R.drawable.m_photo_4));
                    break;
                case 5: zoomedMap.setImage(ImageSource.resource(R.drawable.m_photo_5));
                    break;
                case 6: zoomedMap.setImage(ImageSource.resource(R.drawable.m_photo_6));
                    break;
                case 7: zoomedMap.setImage(ImageSource.resource(R.drawable.m_photo_7));
                    break;
            }


            // A tap calls Home.onBackPressed, which hides the pager and the dots just like the
            // Back key.
            zoomedMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

            return v;
        }
    }

    /**
     * One page of the extra pager. It uses the same layout and the same tap-to-close behaviour as
     * MapFragment.
     */
    public static class ExtraMapFragment extends Fragment {
        private static final String IMAGE_DATA_EXTRA = "resId";

        private SubsamplingScaleImageView zoomedMap;


        public static ExtraMapFragment newInstance(int position) {
            final ExtraMapFragment f = new ExtraMapFragment();

            final Bundle args = new Bundle();
            args.putInt(IMAGE_DATA_EXTRA, position);
            f.setArguments(args);

            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
            final View v = inflater.inflate(R.layout.pager_home_image, container, false);

            int position = -1;
            if (getArguments() != null) {
                position = getArguments().getInt(IMAGE_DATA_EXTRA);
            }


            zoomedMap = v.findViewById(R.id.map_zoom);


            zoomedMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

            return v;
        }
    }

    /**
     * This is a non-static inner class, so it can read NUM_EXTRA_PAGES and mDotsLayout.
     * ExtraPagesClickListener creates it with homeActivity.new.
     */
    class ExtraScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ExtraScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
            // The row is made visible here because onBackPressed leaves it GONE.
            mDotsLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built for each request. FragmentStatePagerAdapter may destroy
            // pages and ask for them again.
            return ExtraMapFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // This count equals the mDotsCount set by ExtraPagesClickListener, so each page index
            // has a dot.
            return NUM_EXTRA_PAGES;
        }
    }

    /**
     * The private counterpart for the metro-map pager. Its page count matches the NUM_PAGES dots
     * built by the metro-map tile.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
            mDotsLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public Fragment getItem(int position) {
            return MapFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

    /**
     * Restyles every dot on each page change, so exactly one dot is highlighted. For example, when
     * page 2 of 8 is selected, dot 2 becomes size 15 in red and the other seven become size 12 in
     * white.
     */
    public class DetailOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        /**
         * This holds the last selected position, and it is 0 before any selection.
         */
        private int currentPage;

        @Override
        public void onPageSelected(int position) {
            currentPage = position;

            // The loop bound is mDotsCount, so the pager's page count must not exceed it. Both
            // openers set the two values from the same resource.
            for (int m = 0; m < mDotsCount; m++) {
                mDotsText[m].setText(" \u25cf ");
                mDotsText[m].setTypeface(null, Typeface.BOLD);
                mDotsText[m].setGravity(Gravity.CENTER);
                if (m == position) {
                    mDotsText[m].setTextSize(15);
                    mDotsText[m].setTextColor(Color.RED);
                } else {
                    mDotsText[m].setTextSize(12);
                    mDotsText[m].setTextColor(Color.WHITE);
                }
            }
        }

        public final int getCurrentPage() {
            return currentPage;
        }
    }


    /**
     * A pager adapter whose page count is fixed at construction. Each position gets a
     * SponsorFragment built for that index.
     */
    public static class ImageAdapter extends FragmentStatePagerAdapter {
        private final int mSize;

        public ImageAdapter(FragmentManager fm, int size) {
            super(fm);
            mSize = size;
        }

        @Override
        public int getCount() {
            return mSize;
        }

        @Override
        public Fragment getItem(int position) {
            return SponsorFragment.newInstance(position);
        }
    }

    /**
     * Carries its page number in the argument bundle, so the number is still available after
     * recreation.
     */
    public static class SponsorFragment extends Fragment {
        private static final String IMAGE_DATA_EXTRA = "resId";
        private int mImageNum;
        private ImageView mImageView;

        public static SponsorFragment newInstance(int num) {
            SponsorFragment f = new SponsorFragment();
            Bundle args = new Bundle();
            args.putInt(IMAGE_DATA_EXTRA, num);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // mImageNum is -1 when the fragment was created without arguments.
            mImageNum = getArguments() != null ?
                    getArguments().getInt(IMAGE_DATA_EXTRA) : -1;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflates the sponsor page and keeps a reference to its ImageView.
            View v = inflater.inflate(R.layout.pager_home_sponsors, container, false);
            mImageView = v.findViewById(R.id.pager_home_sponsors_image);
            return v;
        }

    }

}
