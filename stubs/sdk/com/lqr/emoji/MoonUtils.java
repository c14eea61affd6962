/*
 * Stand-in for LQREmotionKit's emoticon replacer; no registry serves that kit.
 */
package com.lqr.emoji;

import android.content.Context;
import android.text.Spannable;

public class MoonUtils {
    /**
     * The kit draws its own emoticon images over their codes. This stand-in has no images: the
     * emoji it offers are Unicode characters that the text shows as they are, so nothing is
     * replaced.
     */
    public static void replaceEmoticons(Context context, Spannable text, int start, int count) {
    }
}
