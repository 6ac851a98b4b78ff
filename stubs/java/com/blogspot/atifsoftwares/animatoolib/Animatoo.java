// Stand-in for Animatoo: screen transitions built from the framework's own animations.
package com.blogspot.atifsoftwares.animatoolib;

import android.app.Activity;
import android.content.Context;

@SuppressWarnings("deprecation") // overridePendingTransition, still what the app expects
public class Animatoo {

    private Animatoo() {
    }

    /** Going forward; the framework has no slide-in-from-right, so the screens cross-fade. */
    public static void animateSlideLeft(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Going back: the new screen comes in from the left and the old one leaves to the right. */
    public static void animateSlideRight(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /** The framework has no vertical slide, so the screens cross-fade. */
    public static void animateSlideUp(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
