package cn.brimetec.chat.kit.conversation.message.viewholder;

import butterknife.ButterKnife;

/**
 * The base row binds no views of its own; the binders of the message rows extend this one.
 */
public class NormalMessageContentViewHolder$$ViewBinder<T extends NormalMessageContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
  }

  @Override public void unbind(T target) {
  }
}
