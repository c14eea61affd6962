/*
 * Stand-in for LQREmotionKit's entry point; no registry serves that kit.
 */
package com.lqr.emoji;

import android.content.Context;

public class LQREmotionKit {
    private static Context context;

    public static void init(Context context) {
        LQREmotionKit.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
