package cn.brimetec.chat.kit;

import cn.wildfirechat.remote.ChatManager;

/**
 * The IM client the app started with; set by the application at start.
 */
public class ChatManagerHolder {
    public static ChatManager gChatManager;
}
