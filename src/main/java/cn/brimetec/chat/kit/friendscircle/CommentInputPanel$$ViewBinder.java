/*
 * Wires a CommentInputPanel to its inflated views with ButterKnife. bind looks up six required
 * views by id and stores each in the matching field. It also attaches debounced click listeners to
 * the emotion, keyboard and send views, which call onEmotionImageViewClick,
 * showKeyboardRecordPanel and sendMessage. unbind nulls all six fields.
 */
package cn.brimetec.chat.kit.friendscircle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zhiliaoim.R;

public class CommentInputPanel$$ViewBinder<T extends CommentInputPanel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field and method in that failure message.
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.emotionImageView, "field 'emotionImageView' and method 'onEmotionImageViewClick'");
    target.emotionImageView = finder.castView(view, R.id.emotionImageView, "field 'emotionImageView'");
    // DebouncingOnClickListener ignores clicks that arrive right after one has been handled, so a
    // rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEmotionImageViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.keyboardImageView, "field 'keyboardImageView' and method 'showKeyboardRecordPanel'");
    target.keyboardImageView = finder.castView(view, R.id.keyboardImageView, "field 'keyboardImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showKeyboardRecordPanel();
      }
    });
    // The send view triggers the panel's emptiness and length checks before anything is handed on.
    view = finder.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'sendMessage'");
    target.sendButton = finder.castView(view, R.id.sendButton, "field 'sendButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sendMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.emotionContainerFrameLayout, "field 'emotionContainerFrameLayout'");
    target.emotionContainerFrameLayout = finder.castView(view, R.id.emotionContainerFrameLayout, "field 'emotionContainerFrameLayout'");
    view = finder.findRequiredView(source, R.id.emotionLayout, "field 'emotionLayout'");
    target.emotionLayout = finder.castView(view, R.id.emotionLayout, "field 'emotionLayout'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.editText = null;
    target.emotionImageView = null;
    target.keyboardImageView = null;
    target.sendButton = null;
    target.emotionContainerFrameLayout = null;
    target.emotionLayout = null;
  }
}
