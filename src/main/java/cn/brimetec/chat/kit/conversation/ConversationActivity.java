package cn.brimetec.chat.kit.conversation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.common.LoadingCallback;
import cn.wildfirechat.model.Conversation;

/**
 * The messages of the conversation in the "conversation" extra.
 */
public class ConversationActivity extends FragmentActivity implements LoadingCallback {
    private Conversation conversation;
    private MessageAdapter adapter;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(this);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        reload();
    }

    private void reload() {
        adapter.setMessages(ChatManagerHolder.gChatManager.getMessages(conversation));
    }

    @Override
    public void showLoading() {
        loading = ProgressDialog.show(this, null, null);
    }

    /**
     * A request that ends may have changed a message (an opened red packet): the rows redraw.
     */
    @Override
    public void hideLoading() {
        loading.dismiss();
        reload();
    }

    /**
     * Back from the transfer screen (0x29c), the rows redraw.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x29c) {
            reload();
        }
    }
}
