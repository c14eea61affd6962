package cn.brimetec.chat.app;

import android.app.Application;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.remote.ChatManager;

import com.lqr.emoji.LQREmotionKit;

public class ChatApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ChatManager.init();
        ChatManagerHolder.gChatManager = ChatManager.Instance();
        UIUtils.init(this);
        LQREmotionKit.init(this);
    }
}
