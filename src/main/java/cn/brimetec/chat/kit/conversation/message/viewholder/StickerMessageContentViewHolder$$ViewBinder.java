/*
 * Assigns the sticker row's single image view from R.id.stickerImageView after the parent binder
 * runs, and clears it after the parent's unbind; no click listener is attached.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zhiliaoim.R;

public class StickerMessageContentViewHolder$$ViewBinder<T extends StickerMessageContentViewHolder> extends NormalMessageContentViewHolder$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.imageView = finder.castView(finder.findRequiredView(source, R.id.stickerImageView, "field 'imageView'"), R.id.stickerImageView, "field 'imageView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.imageView = null;
    }
}
