/*
 * Binds the red-packet row's views onto its holder. After the parent binder fills the shared
 * fields, it looks up the bubble, the three text views and the money icon by id, and routes taps
 * on the bubble to onViewClicked. unbind clears the same five fields after the parent clears its
 * own.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zhiliaoim.R;

public class RedPacketMessageContentViewHolder$$ViewBinder<T extends RedPacketMessageContentViewHolder> extends NormalMessageContentViewHolder$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws if the inflated row lacks the id, so both the send and the
        // receive layouts must contain every id looked up in this method.
        view = finder.findRequiredView(source, R.id.bubble, "field 'bubble' and method 'onViewClicked'");
        target.bubble = finder.castView(view, R.id.bubble, "field 'bubble'");
        // The debouncing listener drops taps that arrive in quick succession before it calls
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tv_greeting = finder.castView(finder.findRequiredView(source, R.id.tv_greeting, "field 'tv_greeting'"), R.id.tv_greeting, "field 'tv_greeting'");
        target.tv_amount = finder.castView(finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'"), R.id.tv_amount, "field 'tv_amount'");
        target.tv_sponsor_name = finder.castView(finder.findRequiredView(source, R.id.tv_sponsor_name, "field 'tv_sponsor_name'"), R.id.tv_sponsor_name, "field 'tv_sponsor_name'");
        target.ivMoneyIcon = finder.castView(finder.findRequiredView(source, R.id.iv_money_icon, "field 'ivMoneyIcon'"), R.id.iv_money_icon, "field 'ivMoneyIcon'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.bubble = null;
        target.tv_greeting = null;
        target.tv_amount = null;
        target.tv_sponsor_name = null;
        target.ivMoneyIcon = null;
    }
}
