package it.jalmetro.metrocitta.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Helpers shared by the app's screens.
 */
public class Hell {

    /**
     * The app's own preferences, such as the pace speed chosen in PaceSpeed.
     */
    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Logs an error.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
