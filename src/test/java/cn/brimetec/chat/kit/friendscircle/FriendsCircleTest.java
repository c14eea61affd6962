package cn.brimetec.chat.kit.friendscircle;

import static cn.brimetec.chat.Waits.idle;
import static cn.brimetec.chat.Waits.texts;
import static cn.brimetec.chat.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.zhiliaoim.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.brimetec.chat.app.MainActivity;
import cn.brimetec.chat.kit.friendscircle.presenter.FriendsCircleListResult.FriendsCircleDate;
import cn.brimetec.chat.kit.friendscircle.presenter.FriendsCirclePresenter;
import example.api.Servers;

@RunWith(RobolectricTestRunner.class)
public class FriendsCircleTest {
    private final FriendsCirclePresenter presenter = new FriendsCirclePresenter();
    private HttpServer server;
    private ActivityController<FriendsCircleActivity> feed;
    private ListView list;
    private EditText editText;

    /** zhangsan has a post; the feed is opened from the main menu. */
    @Before
    public void start() throws Exception {
        server = Servers.start();
        new Answer<FriendsCircleDate>() {}.get(a -> presenter.requestSendFriendsCircle("早上好", "", 1, "", "zhangsan", a));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.friends_circle);
        feed = Robolectric.buildActivity(FriendsCircleActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        list = feed.get().findViewById(R.id.postListView);
        editText = feed.get().findViewById(R.id.editText);
        waitFor(() -> list.getChildCount() == 1);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void click(int id) {
        feed.get().findViewById(id).performClick();
        idle();
    }

    private String row(int position) {
        return texts(list.getChildAt(position)).get(0);
    }

    @Test
    public void commentingOnAPostCountsItsReply() {
        View panel = feed.get().findViewById(R.id.commentInputPanel);
        assertEquals(View.GONE, panel.getVisibility());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        editText.setText(" 你好 ");
        click(R.id.sendButton);
        waitFor(() -> row(0).equals("zhangsan: 早上好 (1条评论)"));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void emojiPanelInsertsDeletesAndTakesFifty() {
        ViewGroup emotions = feed.get().findViewById(R.id.emotionLayout);
        emotions.getChildAt(0).performClick();
        assertEquals(new String(Character.toChars(0x1F600)), editText.getText().toString());
        emotions.getChildAt(4).performClick();
        assertEquals("", editText.getText().toString());
        for (int i = 0; i < 51; i++) {
            emotions.getChildAt(1).performClick();
        }
        assertEquals(100, editText.getText().length());
        assertEquals("最多允许输入50个表情符号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAndLongCommentsAreRefused() {
        editText.setText("   ");
        click(R.id.sendButton);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        editText.setText(new String(new char[101]).replace('\0', 'a'));
        click(R.id.sendButton);
        assertEquals("不能超过100个字符", ShadowToast.getTextOfLatestToast());
        assertEquals(101, editText.getText().length());
    }
}
