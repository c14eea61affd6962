package cn.brimetec.chat.kit.conversationlist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.wildfirechat.model.ConversationInfo;

import java.util.List;

public class ConversationListViewModel extends ViewModel {
    private final MutableLiveData<List<ConversationInfo>> conversations = new MutableLiveData<>();

    public LiveData<List<ConversationInfo>> conversationListLiveData() {
        reload();
        return conversations;
    }

    public int connectionStatus() {
        return ChatManagerHolder.gChatManager.getConnectionStatus();
    }

    public void unSubscribeChannel(ConversationInfo conversationInfo) {
        ChatManagerHolder.gChatManager.unsubscribeChannel(conversationInfo.conversation.target);
        reload();
    }

    private void reload() {
        conversations.setValue(ChatManagerHolder.gChatManager.getConversationList());
    }
}
