package cn.brimetec.chat.kit.conversationlist.viewholder;

import butterknife.ButterKnife;

import com.zhiliaoim.R;

/**
 * Serves every conversation row, as the rows add no views of their own. All three views are
 * required.
 */
public class ConversationViewHolder$$ViewBinder<T extends ConversationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.nameTextView = finder.castView(finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'"), R.id.nameTextView, "field 'nameTextView'");
    target.portraitImageView = finder.castView(finder.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView'"), R.id.portraitImageView, "field 'portraitImageView'");
    target.iv_burn = finder.castView(finder.findRequiredView(source, R.id.iv_burn, "field 'iv_burn'"), R.id.iv_burn, "field 'iv_burn'");
  }

  @Override public void unbind(T target) {
    target.nameTextView = null;
    target.portraitImageView = null;
    target.iv_burn = null;
  }
}
