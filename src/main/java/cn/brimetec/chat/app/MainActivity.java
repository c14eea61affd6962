package cn.brimetec.chat.app;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.brimetec.chat.kit.conversationlist.ConversationListFragment;

/** The launcher: the conversation list. */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationListFragment()).commit();
        }
    }
}
