/*
 * Stand-in for LQREmotionKit's emoji panel; no registry serves that kit. It shows a few emoji and
 * a delete key, and hands each tap to its listener. It has no sticker, add or setting tabs, so the
 * setters that would show them have nothing to show.
 */
package com.lqr.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmotionLayout extends LinearLayout {
    private static final String[] KEYS = {"0x1F600", "0x1F602", "0x1F609", "0x1F44D", "/DEL"};
    private IEmotionSelectedListener listener;

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (final String key : KEYS) {
            TextView keyView = new TextView(context);
            keyView.setText(key.equals("/DEL") ? "DEL" : new String(Character.toChars(Integer.decode(key))));
            keyView.setPadding(24, 24, 24, 24);
            keyView.setOnClickListener(v -> listener.onEmojiSelected(key));
            addView(keyView);
        }
    }

    public void setEmotionSelectedListener(IEmotionSelectedListener listener) {
        this.listener = listener;
    }

    public void setEmotionAddVisiable(boolean visible) {
    }

    public void setEmotionSettingVisiable(boolean visible) {
    }

    public void setStickerVisiable(boolean visible) {
    }
}
