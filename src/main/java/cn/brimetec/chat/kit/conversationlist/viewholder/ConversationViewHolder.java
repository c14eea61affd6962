package cn.brimetec.chat.kit.conversationlist.viewholder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.brimetec.chat.kit.conversationlist.ConversationListViewModel;
import cn.wildfirechat.model.ConversationInfo;

import com.zhiliaoim.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Base of the conversation rows. The list makes each through the (Fragment, RecyclerView.Adapter,
 * View) constructor of the class whose @ConversationInfoType matches the conversation.
 */
public abstract class ConversationViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.nameTextView)
    TextView nameTextView;
    @Bind(R.id.portraitImageView)
    ImageView portraitImageView;
    @Bind(R.id.iv_burn)
    ImageView iv_burn;
    protected Fragment fragment;
    protected RecyclerView.Adapter adapter;
    /**
     * Last drawn names, portraits and flags of the rows, keyed by target id.
     */
    protected SharedPreferences sp;
    protected ConversationListViewModel conversationListViewModel;
    /**
     * The row's running lookup of its name and portrait. Binding again cancels it, so a late
     * answer for the previous conversation does not draw over the new one.
     */
    protected Disposable lookup;
    /**
     * A failed lookup, such as a null for a target that is not cached yet, leaves the cached
     * drawing.
     */
    protected static final Consumer<Throwable> KEEP_CACHED_DRAWING = Throwable::printStackTrace;

    public ConversationViewHolder(Fragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
        sp = fragment.getContext().getSharedPreferences("conversation_rows", Context.MODE_PRIVATE);
        conversationListViewModel = ViewModelProviders.of(fragment).get(ConversationListViewModel.class);
        ButterKnife.bind(this, itemView);
    }

    public void onBind(ConversationInfo conversationInfo) {
        if (lookup != null) {
            lookup.dispose();
        }
        onBindConversationInfo(conversationInfo);
    }

    protected abstract void onBindConversationInfo(ConversationInfo conversationInfo);
}
