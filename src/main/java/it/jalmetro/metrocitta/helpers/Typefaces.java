package it.jalmetro.metrocitta.helpers;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces from the app's assets.
 */
public class Typefaces {

    /**
     * Throws when the assets hold no font under that name.
     */
    public static Typeface get(Context context, String assetPath) {
        return Typeface.createFromAsset(context.getAssets(), assetPath);
    }
}
