/*
 * Binds the share-card row: after the parent binder runs, it assigns the name text and portrait
 * image by id and attaches a tap listener to ll_examine that calls onViewClicked. ll_examine is
 * looked up only for its listener and is not kept in a field, so unbind clears just the two fields
 * after the parent's unbind.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zhiliaoim.R;

public class ShareCardMessageContentViewHolder$$ViewBinder<T extends ShareCardMessageContentViewHolder> extends NormalMessageContentViewHolder$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
        target.iv_portrait = finder.castView(finder.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait'"), R.id.iv_portrait, "field 'iv_portrait'");
        view = finder.findRequiredView(source, R.id.ll_examine, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.tv_name = null;
        target.iv_portrait = null;
    }
}
