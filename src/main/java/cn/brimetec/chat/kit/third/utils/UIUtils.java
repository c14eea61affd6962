/*
 * Converts dip to pixels using the application context stored by init.
 */
package cn.brimetec.chat.kit.third.utils;

import android.content.Context;

public class UIUtils {
    private static Context context;

    /**
     * Set by the application at start.
     */
    public static void init(Context context) {
        UIUtils.context = context.getApplicationContext();
    }

    public static int dip2Px(int dip) {
        // init must run first. At density 2.75, 10 dip gives 27.5 + 0.5, which rounds to 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
