package cn.brimetec.chat.kit.friendscircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.brimetec.chat.kit.friendscircle.presenter.FriendsCircleListResult;
import cn.brimetec.chat.kit.friendscircle.presenter.FriendsCirclePresenter;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.kit.widget.InputAwareLayout;
import cn.wildfirechat.remote.ChatManager;

import com.zhiliaoim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends-circle feed; tapping a post makes it the target of the comment panel.
 */
public class FriendsCircleActivity extends FragmentActivity implements CommentInputPanel.OnSendCallBack {
    private final FriendsCirclePresenter presenter = new FriendsCirclePresenter();
    private List<FriendsCircleListResult.FriendsCircleData> posts = new ArrayList<>();
    private FriendsCircleListResult.FriendsCircleData target;
    private ListView postListView;
    private CommentInputPanel commentInputPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_circle_activity);
        postListView = findViewById(R.id.postListView);
        commentInputPanel = findViewById(R.id.commentInputPanel);
        commentInputPanel.init(this, (InputAwareLayout) findViewById(R.id.rootLayout));
        commentInputPanel.setOnSendCallBack(this);
        postListView.setOnItemClickListener((parent, view, position, id) -> {
            target = posts.get(position);
            commentInputPanel.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.newPostButton).setOnClickListener(v -> startActivity(new Intent(this, SendFriendsCircleActivity.class)));
    }

    /**
     * Loads the feed, also on coming back from a new post.
     */
    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        presenter.requestFriendsCircleList(ChatManager.Instance().getAccessuid(), 20, 1, new SimpleCallback<FriendsCircleListResult>() {
            @Override
            public void onUiSuccess(FriendsCircleListResult result) {
                posts = result.getList();
                List<String> rows = new ArrayList<>();
                for (FriendsCircleListResult.FriendsCircleData post : posts) {
                    rows.add(getString(R.string.friends_circle_row, post.getNickname(), post.getPost(), post.getReplyNum()));
                }
                postListView.setAdapter(new ArrayAdapter<>(FriendsCircleActivity.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(FriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSendListener(String content) {
        presenter.requestFriendsCircleComment(ChatManager.Instance().getAccessuid(), target.getPostId(), target.getAccountId(), -1, content, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                if (result.getCode() != 200) {
                    onUiFailure(result.getCode(), result.getMsg());
                    return;
                }
                commentInputPanel.collapse();
                commentInputPanel.setVisibility(View.GONE);
                load();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(FriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
