package cn.brimetec.chat.kit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.conversationlist.notification.ConnectionStatusNotification;
import cn.wildfirechat.remote.ChatManager;

import com.zhiliaoim.R;

import java.util.Collections;

/**
 * The conversations of the IM client, under a status row while its connection is not up.
 */
public class ConversationListFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ConversationListAdapter adapter = new ConversationListAdapter(this);
        recyclerView.setAdapter(adapter);
        ConversationListViewModel viewModel = ViewModelProviders.of(this).get(ConversationListViewModel.class);
        int status = viewModel.connectionStatus();
        if (status != ChatManager.STATUS_CONNECTED) {
            String text = getString(status == ChatManager.STATUS_CONNECTING ? R.string.connection_connecting : R.string.connection_unconnected);
            adapter.notifications = Collections.singletonList(new ConnectionStatusNotification(text));
        }
        viewModel.conversationListLiveData().observe(getViewLifecycleOwner(), adapter::setConversations);
        return recyclerView;
    }
}
