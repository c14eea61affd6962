package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Root of a screen whose input field takes either the soft keyboard or an attached panel.
 */
public class InputAwareLayout extends LinearLayout {
    private KeyboardHeightFrameLayout attachedInput;

    public InputAwareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the panel in the soft keyboard's place.
     */
    public void show(EditText input, KeyboardHeightFrameLayout panel) {
        hideSoftKeyboard(input);
        hideAttachedInput(true);
        attachedInput = panel;
        panel.show();
    }

    public void hideAttachedInput(boolean instant) {
        if (attachedInput != null) {
            attachedInput.hide(instant);
            attachedInput = null;
        }
    }

    /**
     * Hides the soft keyboard and the attached panel.
     */
    public void hideCurrentInput(EditText input) {
        hideSoftKeyboard(input);
        hideAttachedInput(true);
    }

    private void hideSoftKeyboard(EditText input) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
