/*
 * Robolectric tests of the friends-circle feed, the new-post screen and FriendsCirclePresenter,
 * each run against a server from Servers.start() that @After stops. start() seeds one post by
 * zhangsan through the presenter, opens the feed from MainActivity's menu, and waits for that
 * single row. Answer turns each presenter callback into a blocking call by idling the main looper
 * until success or failure. The feed tests cover the comment panel, the emoji limit and comment
 * validation. The send tests pick pictures through ACTION_GET_CONTENT results, and the last test
 * calls presenter requests no screen makes.
 */
package cn.brimetec.chat.kit.friendscircle;

import static cn.brimetec.chat.Waits.idle;
import static cn.brimetec.chat.Waits.texts;
import static cn.brimetec.chat.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.brimetec.chat.app.MainActivity;
import cn.brimetec.chat.kit.friendscircle.presenter.FriendsCircleListResult;
import cn.brimetec.chat.kit.friendscircle.presenter.FriendsCircleListResult.FriendsCircleData;
import cn.brimetec.chat.kit.friendscircle.presenter.FriendsCirclePresenter;
import cn.brimetec.chat.kit.net.base.StatusResult;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.zhiliaoim.R;

import example.api.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class FriendsCircleTest {
    /**
     * Used both to seed data and to query the server after a screen has acted.
     */
    private final FriendsCirclePresenter presenter = new FriendsCirclePresenter();
    private HttpServer server;
    /**
     * The seeded post, whose id and account id later presenter calls use.
     */
    private FriendsCircleData post;
    private ActivityController<FriendsCircleActivity> feed;
    private ListView list;
    private EditText editText;
    private SendFriendsCircleActivity send;
    private GridView grid;

    /**
     * zhangsan has a post; the feed is opened from the main menu.
     */
    @Before
    public void start() throws Exception {
        server = Servers.start();
        // Creates the post with empty picture and position arguments; the last test expects those
        // empty values back as null.
        post = new Answer<FriendsCircleData>() {}.get(a -> presenter.requestSendFriendsCircle("早上好", "", 1, "", "zhangsan", a));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Fires the options item, which starts the feed. Its intent is then taken from the main
        // activity's shadow.
        shadowOf(main).clickMenuItem(R.id.friends_circle);
        // Keeps the controller, not just the activity, so a test can pause and resume the feed to
        // make it reload.
        feed = Robolectric.buildActivity(FriendsCircleActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        list = feed.get().findViewById(R.id.postListView);
        editText = feed.get().findViewById(R.id.editText);
        // The seeded post must be the only row before any test runs.
        waitFor(() -> list.getChildCount() == 1);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Clicks, then idles the main looper so the work the click posted runs before assertions.
     */
    private void click(int id) {
        feed.get().findViewById(id).performClick();
        idle();
    }

    /**
     * The first shown text of a row, formed as "name: text (N条评论)".
     */
    private String row(int position) {
        return texts(list.getChildAt(position)).get(0);
    }

    @Test
    public void commentingOnAPostCountsItsReply() {
        View panel = feed.get().findViewById(R.id.commentInputPanel);
        assertEquals(View.GONE, panel.getVisibility());
        // Tapping a post opens the comment panel.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The surrounding spaces are left in; the test only expects the comment count to rise to
        // 1.
        editText.setText(" 你好 ");
        click(R.id.sendButton);
        waitFor(() -> row(0).equals("zhangsan: 早上好 (1条评论)"));
        // Sending hides the panel again.
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void emojiPanelInsertsDeletesAndTakesFiftyPerComment() {
        ViewGroup emotions = feed.get().findViewById(R.id.emotionLayout);
        emotions.getChildAt(0).performClick();
        // The first emoji is a supplementary code point, so it takes two chars as a surrogate
        // pair.
        assertEquals(new String(Character.toChars(0x1F600)), editText.getText().toString());
        emotions.getChildAt(4).performClick();
        // Child 4 deletes a whole emoji, both chars at once, leaving the field empty.
        assertEquals("", editText.getText().toString());
        // Fifty taps are accepted, 50 × 2 = 100 chars, and the 51st is refused with a toast.
        for (int i = 0; i < 51; i++) {
            emotions.getChildAt(1).performClick();
        }
        assertEquals(100, editText.getText().length());
        assertEquals("最多允许输入50个表情符号", ShadowToast.getTextOfLatestToast());
        // the next comment takes fifty again
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Sending the hundred-char emoji comment resets the per-comment count.
        click(R.id.sendButton);
        emotions.getChildAt(1).performClick();
        // One more emoji gives length 2, so the field was cleared and the count started again.
        assertEquals(2, editText.getText().length());
    }

    @Test
    public void emptyAndLongCommentsAreRefused() {
        // Whitespace-only text counts as empty.
        editText.setText("   ");
        click(R.id.sendButton);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // 101 NUL chars replaced by 'a', which is one over the 100-char limit.
        editText.setText(new String(new char[101]).replace('\0', 'a'));
        click(R.id.sendButton);
        assertEquals("不能超过100个字符", ShadowToast.getTextOfLatestToast());
        // A refused comment stays in the field unchanged.
        assertEquals(101, editText.getText().length());
    }

    private void openSend() {
        // The new-post button starts the send screen, which is built from that intent.
        click(R.id.newPostButton);
        send = Robolectric.buildActivity(SendFriendsCircleActivity.class, shadowOf(feed.get()).getNextStartedActivity()).setup().get();
        grid = send.findViewById(R.id.pictureGridView);
    }

    private View cell(int position, int id) {
        // Asks the adapter for a fresh cell with no convertView, so it reflects the adapter's
        // current data rather than what was last laid out.
        return grid.getAdapter().getView(position, null, grid).findViewById(id);
    }

    /**
     * Taps the add tile and picks the picture.
     */
    private void pick(Uri picture) {
        // While fewer than nine pictures are held, the last cell is the add tile.
        cell(grid.getAdapter().getCount() - 1, R.id.pic_iv).performClick();
        Intent request = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", request.getAction() + " " + request.getType());
        // The picked picture comes back as the result's data URI.
        shadowOf(send).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /**
     * Picks a new picture file; gives the file's name.
     */
    private String pick() throws Exception {
        // Each call makes a new, uniquely named file, so every pick can be told apart in the URLs.
        File picture = File.createTempFile("pic", ".png");
        pick(Uri.fromFile(picture));
        return picture.getName();
    }

    @Test
    public void aPostWithAFileAndAGalleryPictureAppearsInTheFeedWithTheirUrls() throws Exception {
        openSend();
        String first = pick();
        Uri gallery = Uri.parse("content://media/external/images/media/42");
        // A content URI has no file behind it; one byte is registered so the screen can read it.
        shadowOf(send.getContentResolver()).registerInputStream(gallery, new ByteArrayInputStream(new byte[]{1}));
        pick(gallery);
        ((EditText) send.findViewById(R.id.postEditText)).setText("看海");
        send.findViewById(R.id.sendPostButton).performClick();
        // Sending finishes the screen once the upload and post are done.
        waitFor(send::isFinishing);
        // Pausing and resuming the feed makes it load again, and the new post then comes first.
        feed.pause().resume();
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("zhangsan: 看海 (0条评论)", row(0));
        // The files URL is built from the api.server system property.
        String files = System.getProperty("api.server") + "/api/social/circle/files/";
        String images = new Answer<FriendsCircleListResult>() {}
                .get(a -> presenter.requestFriendsCircleList("zhangsan", 20, 1, a)).getList().get(0).getPostImages();
        // The picture URLs are comma-joined in pick order. The file keeps its own name, while the
        // gallery picture is expected under a name starting with "picked".
        assertTrue(images.matches(files + ".*/" + first + "," + files + ".*/picked.*"));
    }

    @Test
    public void gridShowsTheAddTileUntilNinePicturesAndDeleteRemovesOne() throws Exception {
        openSend();
        pick();
        String second = pick();
        for (int i = 0; i < 6; i++) {
            pick();
        }
        // Eight pictures plus the add tile make nine cells, so cell 8 is the tile and shows no
        // delete.
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals(View.GONE, cell(8, R.id.iv_delet).getVisibility());
        pick();
        // The ninth picture takes the tile's place; the count stays nine, and cell 8 is now a
        // picture with its delete shown.
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, cell(8, R.id.iv_delet).getVisibility());
        cell(0, R.id.iv_delet).performClick();
        // Deleting cell 0 shifts the second pick to the front and brings the add tile back at cell
        // 8.
        assertTrue(((String) grid.getAdapter().getItem(0)).endsWith("/" + second));
        assertEquals(View.GONE, cell(8, R.id.iv_delet).getVisibility());
    }

    // The presenter's calls that no screen makes

    private static void ok(Consumer<Answer<StatusResult>> request) {
        // Fails unless the request succeeds with status code 200 in its result.
        assertEquals(200, new Answer<StatusResult>() {}.get(request).getCode());
    }

    @Test
    public void presenterCallsReachTheServerAnswerTheirCallerAndLeaveOutEmptyValues() throws Exception {
        // the post's empty pictures and position, and a comment's replyId -1, are left out
        assertNull(post.getPostImages());
        assertNull(post.getPosition());
        // The seeded post's id, which every call below uses.
        int postId = post.getPostId();
        // Another user's friends feed and zhangsan's own feed both list the seeded post first.
        assertEquals(postId, new Answer<FriendsCircleListResult>() {}
                .get(a -> presenter.requestFriendFriendsCircleList("lisi", "13800000001", 10, 1, a)).getList().get(0).getPostId());
        assertEquals(postId, new Answer<FriendsCircleListResult>() {}
                .get(a -> presenter.requestMyFriendsCircleList("zhangsan", 10, 1, a)).getList().get(0).getPostId());
        ok(a -> presenter.requestFriendsCirclePraise("lisi", postId, a));
        assertEquals(postId, new Answer<FriendsCircleData>() {}.get(a -> presenter.requestFriendsCircleDetails("lisi", postId, a)).getPostId());
        // Comments with replyId -1 and 7; the reply list below expects the -1 left out and 7 kept.
        for (int replyId : new int[]{-1, 7}) {
            ok(a -> presenter.requestFriendsCircleComment("lisi", postId, post.getAccountId(), replyId, "好", a));
        }
        JsonArray replies = new Answer<JsonObject>() {}.get(a -> presenter.requestFriendsCircleReplyList("zhangsan", postId, a))
                .getAsJsonArray("list");
        assertFalse(replies.get(0).getAsJsonObject().has("replyId"));
        assertEquals(7, replies.get(1).getAsJsonObject().get("replyId").getAsInt());
        // Deletes the first comment by the postCommentid the server gave it.
        ok(a -> presenter.requestDeleteFriendsCircleComment("lisi", replies.get(0).getAsJsonObject().get("postCommentid").getAsInt(), a));
        ok(a -> presenter.requestUpdateFriendsCircleBg("zhangsan", "http://files.example/bg.png", "13800000001", a));
        // The background one user set is read back by another user with the same number.
        assertEquals("http://files.example/bg.png", new Answer<String>() {}.get(a -> presenter.requestFriendsCircleBg("lisi", "13800000001", a)));
        String video = File.createTempFile("clip", ".mp4").getPath();
        // Uploads an empty temporary video and expects a non-null string back.
        assertNotNull(new Answer<String>() {}.get(a -> presenter.requestFriendsCircleUploadVideo(video, a)));
        // The post is deleted last, because every call above needs its id.
        ok(a -> presenter.requestDeleteFriendsCircle("zhangsan", postId, a));
    }
}
