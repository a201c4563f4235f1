/*
 * A custom Android top bar that inflates a fixed layout into itself and finds its container, two
 * side images, a center logo and a title. All three constructors inflate and then link the views.
 * Only the two that take an AttributeSet call initView to style the bar from XML, so the
 * context-only constructor keeps the layout's own defaults. After construction, callers can attach
 * click listeners per Item, replace the title, the logo or the right image's visibility, and
 * change the title font.
 */
package it.jalmetro.metrocitta.cc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.jalmetro.metrocitta.R;
import it.jalmetro.metrocitta.helpers.Hell;
import it.jalmetro.metrocitta.helpers.Typefaces;

/**
 * TopBar object.
 *
 */
public class TopBar extends LinearLayout {

    /**
     * Log tag passed to Hell.e when the typeface lookup fails.
     */
    private static final String TAG = "TopBar";


    /* Layout items */
    private LinearLayout container;
    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView logo;
    private TextView title;

    /**
     * TopBar available items
     */
    public enum Item {
        /**
         * Each Item value selects exactly one linked view in setOnClickListener.
         */
        Container,
        LeftImage,
        RightImage,
        Logo,
        Title
    }

    /**
     * Built from code: it inflates and links the views but applies no attribute styling, so
     * visibilities, images and colors stay as the layout defines them.
     */
    public TopBar(Context context) {
        super(context);
        inflate(context, R.layout.cc_topbar, this);
        linkViews();
    }


    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.cc_topbar, this);
        linkViews();
        initView(context, attrs);
    }


    public TopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.cc_topbar, this);
        linkViews();
        initView(context, attrs);
    }

    /**
     * Link the views
     */
    private void linkViews() {

        // findViewById searches the views just inflated into this bar, so this must run after
        // inflate or every field would be null.
        container = findViewById(R.id.cc_topbar_container);
        leftImage = findViewById(R.id.cc_topbar_leftImg);
        rightImage = findViewById(R.id.cc_topbar_rightImg);
        logo = findViewById(R.id.cc_topbar_centerImg);
        title = findViewById(R.id.cc_topbar_centerText);
    }

    /**
     * Initialize the view with attributes
     * @param context the context
     * @param attrs the attributes from XML
     */
    private void initView(Context context, AttributeSet attrs) {

        // Any attribute not set in XML falls back to the default given in its get call below, and
        // attr is recycled once all values are read.
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.TopBar);

        /* Default values */
        boolean rightNavItem = attr.getBoolean(R.styleable.TopBar_cc_topbar_rightImgVisibility, false);
        // Every visibility flag defaults to false, so an item not enabled in XML becomes INVISIBLE
        // and still keeps its layout space.
        boolean leftNavItem = attr.getBoolean(R.styleable.TopBar_cc_topbar_leftImgVisibility, false);
        boolean titleNavItem = attr.getBoolean(R.styleable.TopBar_cc_topbar_titleVisibility, false);
        boolean logoNavItem = attr.getBoolean(R.styleable.TopBar_cc_topbar_logoVisibility, false);
        boolean logoOutlineNavItem = attr.getBoolean(R.styleable.TopBar_cc_topbar_logoOutlineVisibility, false);
        boolean logoMuoviNavItem = attr.getBoolean(R.styleable.TopBar_cc_topbar_logoMuoviVisibility, false);
        String titleNavItemText = attr.getString(R.styleable.TopBar_cc_topbar_title);
        String typefaceName = attr.getString(R.styleable.TopBar_cc_topbar_typeface);

        /*
         * Default images
         */
        int rightImg = attr.getResourceId(R.styleable.TopBar_cc_topbar_rightImg, R.drawable.ic_info_outline_topbar);
        int leftImg = attr.getResourceId(R.styleable.TopBar_cc_topbar_leftImg, R.drawable.ico_arows_tabbar);
        int logoImg = attr.getResourceId(R.styleable.TopBar_cc_topbar_logo, R.drawable.topbar_logo);
        // The outline and alternate logo read the same logo attribute as the main logo, so when
        // that attribute is set all three resolve to the same image and only their defaults
        // differ.
        int logoOutlineImg = attr.getResourceId(R.styleable.TopBar_cc_topbar_logo, R.drawable.muoviti_outline);
        int logoMuoviImg = attr.getResourceId(R.styleable.TopBar_cc_topbar_logo, R.drawable.tabbar_muovi_logo);

        /*
         * Background color of the view and title color
         */
        int bgColor = attr.getColor(R.styleable.TopBar_cc_topbar_bgColor, getResources().getColor(R.color.primary_color));
        int titleColor = attr.getColor(R.styleable.TopBar_cc_topbar_titleColor, getResources().getColor(android.R.color.white));

        /* Set title color */
        title.setTextColor(titleColor);

        /* Set Text on TextView from Attr */
        title.setText(titleNavItemText);

        /* Custom font from attr */
        setCustomFont(context, typefaceName);

        /* Set the ImageView*/
        leftImage.setImageResource(leftImg);
        rightImage.setImageResource(rightImg);
        logo.setImageResource(logoImg);
        leftImage.setImageResource(leftImg);

        /*
         * Set visibility
         */

        if (rightNavItem) {
            rightImage.setVisibility(VISIBLE);
        } else {
            rightImage.setVisibility(INVISIBLE);
        }

        if (leftNavItem) {
            leftImage.setVisibility(VISIBLE);
        } else {
            leftImage.setVisibility(INVISIBLE);
        }

        if (titleNavItem) {
            title.setVisibility(VISIBLE);
        } else {
            title.setVisibility(INVISIBLE);
        }

        if (logoNavItem) {
            logo.setVisibility(VISIBLE);
        } else {
            logo.setVisibility(INVISIBLE);
        }

        // These overrides run after the main logo image is set, and the alternate logo check comes
        // last, so with both flags true the alternate image wins; neither flag changes the logo's
        // visibility.
        if (logoOutlineNavItem) {
            logo.setImageResource(logoOutlineImg);
        }

        if (logoMuoviNavItem) {
            logo.setImageResource(logoMuoviImg);
        }

        /* Set background */
        container.setBackgroundColor(bgColor);

        /* Recycle attr */
        attr.recycle();
    }

    /**
     * Set a font for the text
     * @param context the context
     * @param asset the typeface name
     * @return true if the typeface was applied, false otherwise
     */
    public boolean setCustomFont(Context context, String asset) {
        // Any exception from Typefaces.get is logged and reported as false, the title keeps its
        // current font, and no exception reaches the caller.
        Typeface tf;
        try {
            tf = Typefaces.get(context, asset);
        } catch (Exception e) {
            Hell.e(TAG, "Could not get typeface: " + e.getMessage());
            return false;
        }
        title.setTypeface(tf);
        return true;
    }

    /**
     * Set on clickListener for each list item
     * @param item item type
     * @param onClickListener OnClickListener
     */
    public void setOnClickListener(Item item, View.OnClickListener onClickListener) {

        // Listeners go on individual child views, not on the TopBar itself; the inherited
        // one-argument setOnClickListener still targets the whole bar.
        switch (item) {
            case Container:
                container.setOnClickListener(onClickListener);
                break;
            case LeftImage:
                leftImage.setOnClickListener(onClickListener);
                break;
            case RightImage:
                rightImage.setOnClickListener(onClickListener);
                break;
            case Logo:
                logo.setOnClickListener(onClickListener);
                break;
            case Title:
                title.setOnClickListener(onClickListener);
                break;
        }
    }

    /**
     * Set a custom title
     * @param text the title
     */
    public void setTitle(String text) {
        // Replaces any text from the title attribute without changing visibility, so a title
        // hidden through XML stays hidden.
        title.setText(text);
    }

    /**
     * Takes a drawable resource id and overrides whichever logo initView chose, including the
     * outline or alternate one.
     */
    public void setLogo(int vector) {
        logo.setImageResource(vector);
    }

    /**
     * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE, and overrides the
     * visibility set from XML.
     */
    public void setRightVisibility(int visibility) {
        rightImage.setVisibility(visibility);
    }
}
