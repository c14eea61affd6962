/*
 * Shows a sticker message as an image sized from the content's dimensions, capped at 120 dp on
 * each side. A local file is used when present; otherwise the remote URL is loaded with a spinning
 * placeholder. The path field remembers the last local file loaded into this holder, so rebinding
 * the same file skips the reload.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import butterknife.Bind;

import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.annotation.EnableContextMenu;
import cn.brimetec.chat.kit.annotation.MessageContentType;
import cn.brimetec.chat.kit.annotation.ReceiveLayoutRes;
import cn.brimetec.chat.kit.annotation.SendLayoutRes;
import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.message.StickerMessageContent;

import com.zhiliaoim.R;

@MessageContentType(StickerMessageContent.class)
@EnableContextMenu
@SendLayoutRes(resId = R.layout.conversation_item_sticker_send)
@ReceiveLayoutRes(resId = R.layout.conversation_item_sticker_receive)
public class StickerMessageContentViewHolder extends NormalMessageContentViewHolder {
    @Bind(R.id.stickerImageView)
    ImageView imageView;
    private String path;

    public StickerMessageContentViewHolder(FragmentActivity fragmentActivity, RecyclerView.Adapter adapter, View itemView) {
        super(fragmentActivity, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage uiMessage) {
        StickerMessageContent content = (StickerMessageContent) uiMessage.message.content;

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Each side is capped separately before the dp-to-pixel conversion, so a 200x80 sticker
        // becomes 120x80 dp and loses its aspect ratio.
        layoutParams.width = UIUtils.dip2Px(content.width > 120 ? 120 : content.width);
        layoutParams.height = UIUtils.dip2Px(content.height > 120 ? 120 : content.height);
        // TextUtils.isEmpty treats null and an empty string alike, so either one leads to the
        // remote branch.
        if (!TextUtils.isEmpty(content.localPath)) {
            // The early return comes after the size change, so rebinding the same file still
            // resizes the view but starts no new Glide load.
            if (content.localPath.equals(path)) {
                return;
            }
            GlideApp
                    .with(context)
                    .load(content.localPath)
                    .into(imageView);
            path = content.localPath;

        } else {
            // Without a local file, the remote URL is loaded with a running spinner as placeholder
            // until the image arrives. path is cleared, so the next local file is loaded again.
            path = null;
            CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
            circularProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
            circularProgressDrawable.start();
            GlideApp
                    .with(context)
                    .load(content.remoteUrl)
                    .placeholder(circularProgressDrawable)
                    .into(imageView);
        }
    }

    public void onClick(View view) {

    }


}
