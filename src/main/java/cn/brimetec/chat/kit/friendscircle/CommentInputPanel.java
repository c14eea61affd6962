/*
 * Provides a comment input bar with a text field, an emoji panel that toggles with the keyboard,
 * and a send button. init must run first, because it inflates the layout, binds the views and
 * stores the activity and root layout that the show and collapse helpers use. Picked emoji are
 * inserted at the caret and counted, up to 50 per message. sendMessage checks the trimmed text
 * before handing it to the callback set through setOnSendCallBack.
 */
package cn.brimetec.chat.kit.friendscircle;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brimetec.chat.kit.widget.InputAwareLayout;
import cn.brimetec.chat.kit.widget.KeyboardHeightFrameLayout;

import com.lqr.emoji.EmotionLayout;
import com.lqr.emoji.IEmotionSelectedListener;
import com.lqr.emoji.LQREmotionKit;
import com.lqr.emoji.MoonUtils;
import com.ta.utdid2.android.utils.StringUtils;
import com.zhiliaoim.R;

public class CommentInputPanel extends FrameLayout implements IEmotionSelectedListener {
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.emotionImageView)
    ImageView emotionImageView;
    @Bind(R.id.keyboardImageView)
    ImageView keyboardImageView;
    @Bind(R.id.sendButton)
    Button sendButton;
    @Bind(R.id.emotionContainerFrameLayout)
    KeyboardHeightFrameLayout emotionContainerFrameLayout;
    @Bind(R.id.emotionLayout)
    EmotionLayout emotionLayout;
    private OnSendCallBack mCallBack;
    private SharedPreferences sharedPreferences;
    private InputAwareLayout rootLinearLayout;
    private FragmentActivity activity;

    private static final int MAX_EMOJI_PER_MESSAGE = 50;
    /**
     * Counts emoji added since the last send. It rises per insert, falls per delete key but never
     * below zero, and is reset after a successful send.
     */
    private int messageEmojiCount = 0;

    public CommentInputPanel(@NonNull Context context) {
        super(context);
    }

    public CommentInputPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentInputPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommentInputPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void hideEmotionLayout() {
        emotionImageView.setImageResource(R.mipmap.ic_cheat_emo);
        emotionContainerFrameLayout.hide(true);
    }

    /**
     * Swaps the icon to the keyboard image so the same button can switch back, then asks the root
     * layout to show the emoji container for editText.
     */
    private void showEmotionLayout() {
        emotionImageView.setImageResource(R.mipmap.ic_cheat_keyboard);
        rootLinearLayout.show(editText, emotionContainerFrameLayout);
    }

    public void bind(final FragmentActivity activity, InputAwareLayout container) {
    }

    /**
     * Resets the toggle icon, then has the root layout hide the attached input and the current
     * input of editText.
     */
    void collapse() {
        emotionImageView.setImageResource(R.mipmap.ic_cheat_emo);
        rootLinearLayout.hideAttachedInput(true);
        rootLinearLayout.hideCurrentInput(editText);
    }

    public void init(final FragmentActivity activity, InputAwareLayout rootLinearLayout) {
        // Inflation comes before binding because ButterKnife can only find views that already
        // exist in this panel.
        LayoutInflater.from(getContext()).inflate(R.layout.comment_input_panel, this, true);
        ButterKnife.bind(this);
        this.activity = activity;
        this.rootLinearLayout = rootLinearLayout;

        emotionLayout.setEmotionAddVisiable(false);
        emotionLayout.setEmotionSettingVisiable(false);
        emotionLayout.setEmotionSelectedListener(this);
        emotionLayout.setStickerVisiable(false);
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable editable = editText.getText();
        // Deletion is sent as a key event, so the editor removes what precedes the caret as the
        // soft keyboard would.
        if (key.equals("/DEL")) {
            messageEmojiCount--;
            messageEmojiCount = messageEmojiCount < 0 ? 0 : messageEmojiCount;
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            if (messageEmojiCount >= MAX_EMOJI_PER_MESSAGE) {
                Toast.makeText(activity, "最多允许输入50个表情符号", Toast.LENGTH_SHORT).show();
                return;
            }
            messageEmojiCount++;
            String text;
            // Integer.decode reads the key as a number, e.g. "0x1F600" gives 128512.
            // Character.toChars turns a code point above 0xFFFF into a two-char surrogate pair, so
            // the loop joins both halves.
            int c = Integer.decode(key);
            char chars[] = Character.toChars(c);
            text = Character.toString(chars[0]);
            for (int i = 1; i < chars.length; i++)
                text += Character.toString(chars[i]);
            int selectionStart = editText.getSelectionStart();
            int selectionEnd = editText.getSelectionEnd();
            // The selection getters return -1 when the field has no selection; clamping to 0
            // inserts at the start instead of failing.
            selectionStart = selectionStart < 0 ? 0 : selectionStart;
            selectionEnd = selectionEnd < 0 ? 0 : selectionEnd;
            editable.replace(selectionStart, selectionEnd, text);
            // Re-read after the replacement so the caret position behind the inserted text can be
            // restored once replaceEmoticons has rewritten the whole text.
            selectionEnd = editText.getSelectionEnd();
            MoonUtils.replaceEmoticons(LQREmotionKit.getContext(), editable, 0, editable.toString().length());
            editText.setSelection(selectionEnd);
        }
    }

    @Override
    public void onStickerSelected(String packageName, String code, String stickerKey) {
        sharedPreferences.getString(stickerKey, null);
    }

    @OnClick(R.id.emotionImageView)
    void onEmotionImageViewClick() {
        if (emotionContainerFrameLayout.isShowing()) {
            hideEmotionLayout();
        } else {
            showEmotionLayout();
        }
    }

    @OnClick(R.id.sendButton)
    void sendMessage() {
        Editable text = editText.getText();
        // Both checks use the trimmed text: blank input and anything over 100 characters are
        // rejected with a toast and left in the field.
        if (StringUtils.isEmpty(text.toString().trim())) {
            Toast.makeText(getContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
        } else if (text.toString().trim().length() > 100) {
            Toast.makeText(getContext(), "不能超过100个字符", Toast.LENGTH_SHORT).show();
        } else {
            // setOnSendCallBack must have been called before a valid send. Only after the callback
            // is the field cleared and the emoji count reset.
            mCallBack.onSendListener(text.toString().trim());
            editText.setText("");
            messageEmojiCount = 0;
        }

    }

    public void setOnSendCallBack(OnSendCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @OnClick(R.id.keyboardImageView)
    public void showKeyboardRecordPanel() {
        hideEmotionLayout();
    }

    public interface OnSendCallBack {
        void onSendListener(String content);
    }
}
