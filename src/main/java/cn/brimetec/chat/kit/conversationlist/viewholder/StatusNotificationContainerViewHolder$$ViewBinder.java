/*
 * Connects a StatusNotificationContainerViewHolder to its layout through ButterKnife. bind finds
 * the required notificationContainerLayout view in source and assigns it to containerLayout,
 * failing when it is absent. unbind clears the field again.
 */
package cn.brimetec.chat.kit.conversationlist.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.zhiliaoim.R;

public class StatusNotificationContainerViewHolder$$ViewBinder<T extends StatusNotificationContainerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notificationContainerLayout, "field 'containerLayout'");
    target.containerLayout = finder.castView(view, R.id.notificationContainerLayout, "field 'containerLayout'");
  }

  @Override public void unbind(T target) {
    target.containerLayout = null;
  }
}
