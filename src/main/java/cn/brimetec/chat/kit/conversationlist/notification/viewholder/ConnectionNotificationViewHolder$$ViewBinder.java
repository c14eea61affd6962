/*
 * Wires a ConnectionNotificationViewHolder to its inflated view. bind looks up the required status
 * text view, stores it in the holder's field and sends clicks on it to the holder's onClick.
 * unbind clears the field again.
 */
package cn.brimetec.chat.kit.conversationlist.notification.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zhiliaoim.R;

public class ConnectionNotificationViewHolder$$ViewBinder<T extends ConnectionNotificationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusTextView, "field 'statusTextView' and method 'onClick'");
    target.statusTextView = finder.castView(view, R.id.statusTextView, "field 'statusTextView'");
    // The debouncing listener ignores taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.statusTextView = null;
  }
}
