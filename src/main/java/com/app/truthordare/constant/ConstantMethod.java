/*
 * Holds shared preference keys and small static helpers for the app. The helpers capitalise names,
 * set drawables on views, fire short vibrations and report the current network type. The
 * ad-related keys and flags are read through Prefs, and CLICK_NUMBER is the only value that holds
 * state, read from Prefs once when the class loads. The two drawable setters do nothing when the
 * context or view is null, and they print any error instead of throwing.
 */
package com.app.truthordare.constant;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.truthordare.R;

public class ConstantMethod {

    public static final String PREFS_NAME = "Truth or Dare - Spin the Wheel";

    public static final String PREF_IS_SOUND = "pref_is_sound";
    public static final String PREF_IS_VIBRATE = "pref_is_vibrate";
    public static final String PREF_IS_AUTO = "pref_is_auto";
    public static final String PREF_IS_TIMER = "pref_is_timer";
    public static final String PREF_COLOR_SCHEMES = "pref_color";
    public static final String PREF_SELECTED_CATEGORY = "pref_selected_category";
    public static final String PREF_SPIN_THEME = "pref_spin_theme";
    public static final String PREF_PLAYER_LIST = "pref_player_list";
    public static final String PREF_TRUTH_QUESTIONS_LIST = "pref_truth_questions";
    public static final String PREF_DARE_QUESTIONS_LIST = "pref_dare_questions";

    //Ad
    public static String CLICK_COUNT = "CLICK_COUNT";
    public static String CLICK_COUNT_RESERVE = "CLICK_COUNT_RESERVE";
    public static String IS_APP_OPEN_AD = "IS_APP_OPEN_AD";
    public static String IS_BACK_AD = "IS_BACK_AD";
    public static String IN_APP_OPEN_1 = "IS_APP_OPEN_1";
    public static String IN_APP_OPEN_2 = "IS_APP_OPEN_2";
    public static String BANNER_ID = "BANNER_ID";
    public static String INTERSTIAL_ID_1 = "INTRESTIAL_ID_1";
    public static String INTERSTIAL_ID_2 = "INTERSTIAL_ID_2";
    public static String NATIVE_ID_1 = "NATIVE_ID_1";
    public static String NATIVE_ID_2 = "NATIVE_ID_2";

    /**
     * This is evaluated once at class load. The stored plain click count is passed as the fallback
     * for the reserve count, and later writes to either key do not change this field.
     */
    public static int CLICK_NUMBER = Prefs.getInt(ConstantMethod.CLICK_COUNT_RESERVE, Prefs.getInt(ConstantMethod.CLICK_COUNT));

    public static int FLAG_SMALL_AD = 0;
    public static int FLAG_MEDIUM_AD = 1;
    public static int FLAG_GRID_AD = 2;

    public static void setCornerRadius(View view, int color) {
        view.setBackgroundResource(R.drawable.bg_common_corner_radius);
    }

    public static boolean isEmpty(final CharSequence text) {

        // Null and zero-length text count as empty, but text made only of whitespace does not.
        return text == null || text.length() == 0;

    }

    public static boolean isAppOpen() {
        return Prefs.getBoolean(IS_APP_OPEN_AD, false);
    }

    public static boolean isBackAd() {
        return Prefs.getBoolean(IS_BACK_AD, false);
    }

    public static String capitalizeFirstLetter(String text) {
        try {
            // The text is split on each single whitespace character and every word gets an
            // upper-case first letter, so "john smith" becomes "John Smith". The rest of each word
            // is left unchanged.
            String[] names = text.split("\\s");
            StringBuilder name = new StringBuilder();
            for (String s : names) {
                name.append(Character.toUpperCase(s.charAt(0))).append(s.substring(1)).append(" ");
            }
            // trim removes the space appended after the last word.
            return name.toString().trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static void setImageViewBackground(Context context, int drawable, LinearLayout view) {
        if (context != null) {
            if (view != null) {
                try {
                    // The drawable is resolved against the application's theme, not the theme of
                    // the passed context.
                    view.setBackground(context.getResources().getDrawable(drawable, context.getApplicationContext().getTheme()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void runVibration(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // This is a single 40 ms pulse at the default amplitude, while runVibrationWheel below
        // uses a shorter 15 ms pulse.
        v.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    public static void runVibrationWheel(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    public static void setImageBackground(Context context, int drawable, ImageView view) {
        if (context != null) {
            if (view != null) {
                try {
                    view.setImageDrawable(context.getResources().getDrawable(drawable, context.getApplicationContext().getTheme()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //connection state
    public static int isConnected(Context mContext) {
        int result = 0; // Returns connection type. 0: none; 1: mobile data; 2: wifi; 3: vpn
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // When the capabilities are null, as with no active network, the result stays 0.
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (capabilities != null) {
                // Wi-Fi is tested first, so a network with both Wi-Fi and VPN transports reports 2
                // rather than 3. A VPN carried over mobile data reports 1.
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    result = 2;
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    result = 1;
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    result = 3;
                }
            }
        }
        return result;
    }
}
