package cn.brimetec.chat.redpacketui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.brimetec.chat.kit.GlideApp;

public class GlideUtils {
    /**
     * A round avatar; the placeholder stays while it loads and when there is none or it fails. The
     * placeholder goes to Glide as a drawable: given as an id, Glide would try AppCompat to load it.
     */
    public static void loadRoundAvatar(Context context, int placeholderRes, String url, ImageView imageView) {
        Drawable placeholder = context.getDrawable(placeholderRes);
        GlideApp.with(context).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(imageView);
    }
}
