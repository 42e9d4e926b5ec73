/*
 * Writes the popup flags as booleans into the private SharedPreferences file named by
 * PREFERENCES_NAME. The two setters differ only in their key, and apply() saves asynchronously.
 */
package ly.warp.sdk.utils;

import android.content.Context;

/**
 * Stores the SDK's flags in the app's SharedPreferences.
 */
public class WarpUtils {

    public static final String PREFERENCES_NAME = "ly.warp.sdk";

    public static void setMorePopup(Context context, boolean show) {
        putBoolean(context, "more_popup", show);
    }

    public static void setGiftsPopup(Context context, boolean show) {
        putBoolean(context, "gifts_popup", show);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
