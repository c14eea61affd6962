/*
 * Robolectric tests that open ConversationActivity for a single chat with target u2 and inspect
 * its rows: the rows come from what ChatManager holds for that conversation. The tests expect a
 * red packet at row 0, a transfer at row 1, a contact card at row 2 and a sticker at row 3. resId
 * and assertBubble identify drawables by the resource they were created from. draw() rebinds one
 * RedPacketMessageContentViewHolder to hand-built contents, so each status and kind can be checked
 * on a recycled row. The transfer test builds the started screen from the captured intent, changes
 * the stored message, and feeds a result back to the conversation screen.
 */
package cn.brimetec.chat.kit.conversation;

import static cn.brimetec.chat.Waits.idle;
import static cn.brimetec.chat.Waits.texts;
import static cn.brimetec.chat.Waits.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.brimetec.chat.kit.conversation.message.viewholder.NormalMessageContentViewHolder;
import cn.brimetec.chat.kit.conversation.message.viewholder.RedPacketMessageContentViewHolder;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPTransAccountActivity;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.message.StickerMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.sun.net.httpserver.HttpServer;
import com.zhiliaoim.R;

import example.api.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    /**
     * Final and shared by open(), draw() and the sticker test. JUnit makes a new test instance per
     * test, so the fields are set afresh each time.
     */
    private final Conversation conversation = new Conversation();
    private ConversationActivity activity;
    private RecyclerView rows;

    @Before
    public void open() {
        conversation.type = Conversation.ConversationType.Single;
        conversation.target = "u2";
        // The conversation goes in under the "conversation" extra. setup() runs the lifecycle
        // through resume, so the rows are laid out before any test reads them.
        activity = Robolectric.buildActivity(ConversationActivity.class,
                new Intent().putExtra("conversation", conversation)).setup().get();
        // Assumes the RecyclerView is the first child of the content view. The cast fails if the
        // layout root changes.
        rows = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Robolectric records the resource id a drawable was loaded from. This lets assertions compare
     * R.mipmap ids instead of bitmaps.
     */
    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Checks the bubble background, the money icon and every shown text in layout order. Hidden
     * views add nothing, because texts() skips any view that is not VISIBLE.
     */
    static void assertBubble(View row, int background, int icon, List<String> texts) {
        assertEquals(background, resId(row.findViewById(R.id.bubble).getBackground()));
        assertEquals(icon, resId(((ImageView) row.findViewById(R.id.iv_money_icon)).getDrawable()));
        assertEquals(texts, texts(row));
    }

    @Test
    public void redPacketAndTransferBubblesShowByKindAndSender() {
        // A received red packet shows only its greeting and label, with no amount.
        assertBubble(rows.getChildAt(0), R.mipmap.bg_rp_received, R.mipmap.ic_red_packed, asList("恭喜发财", "红包"));
        // A transfer adds the amount between greeting and label, prefixed with ￥ and written with
        // two decimals.
        assertBubble(rows.getChildAt(1), R.mipmap.bg_rp_send, R.mipmap.ic_transfer_accounts, asList("房租", "￥1500.00", "转账"));
    }

    @Test
    public void openingARedPacketShowsTheAmountGotAndRedrawsItOpened() throws Exception {
        // The server is stopped in finally, so a failed assertion does not leave it running for
        // later tests.
        HttpServer server = Servers.start();
        try {
            rows.getChildAt(0).findViewById(R.id.bubble).performClick();
            // The loading dialog is the latest dialog right after the tap. It is kept so the wait
            // below can tell when a newer dialog has replaced it.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // waitFor sleeps 10 ms and idles the main looper up to 500 times, about 5 s, before
            // failing.
            waitFor(() -> ShadowDialog.getLatestDialog() != loading);
            assertFalse(loading.isShowing());
            assertEquals("￥3.33", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
            // The same row is redrawn with the done background and the opened icon, while its
            // texts stay the same.
            assertBubble(rows.getChildAt(0), R.mipmap.bg_rp_received_done, R.mipmap.ic_open_redpacket, asList("恭喜发财", "红包"));
            // a second try is refused with the server's message
            rows.getChildAt(0).findViewById(R.id.bubble).performClick();
            waitFor(() -> "你已经领过这个红包".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Passing 0 stops the server without waiting for exchanges in progress.
            server.stop(0);
        }
    }

    @Test
    public void transferTapOpensTheTransferScreenAndTheRowsRedrawOnReturn() {
        rows.getChildAt(1).findViewById(R.id.bubble).performClick();
        // The tap starts the transfer screen for a result. Robolectric's record holds the request
        // code and the intent that the screen is built from.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0x29c, started.requestCode);
        // The screen is built from the very intent the conversation screen sent, as the system
        // would start it.
        Activity transfer = Robolectric.buildActivity(RPTransAccountActivity.class, started.intent).setup().get();
        // For the unreceived transfer the screen shows a status text, then the amount, then the
        // greeting.
        assertEquals(asList("待收款", "￥1500.00", "房租"), texts(transfer.findViewById(android.R.id.content)));

        // The message travels under the "is_message" extra. Its status is changed and written back
        // through updateMessage so the conversation screen can find it when it redraws.
        Message message = started.intent.getParcelableExtra("is_message");
        ((RedPacketMessageContent) message.content).statusType = 1;
        ChatManager.Instance().updateMessage(message.messageId, message.content);
        // A cancelled result with no data still makes the screen redraw its rows. idle() then runs
        // the posted redraw before the background is checked.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        idle();
        // Status 1 of this transfer now draws the sent-and-done background.
        assertEquals(R.mipmap.bg_rp_send_done, resId(rows.getChildAt(1).findViewById(R.id.bubble).getBackground()));
        // status 3 draws a red packet, yet opens the transfer screen
        ((RedPacketMessageContent) message.content).statusType = 3;
        // Only the in-memory content is changed here, with no updateMessage call, before the
        // bubble is tapped.
        rows.getChildAt(1).findViewById(R.id.bubble).performClick();
        transfer = Robolectric.buildActivity(RPTransAccountActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // For status 3 the transfer screen leaves its status text empty but still shows the amount
        // and the greeting.
        assertEquals(asList("", "￥1500.00", "房租"), texts(transfer.findViewById(android.R.id.content)));
    }

    @Test
    public void contactCardTapOpensTheProfile() {
        // The card row's only shown text is the shared user's name.
        assertEquals(asList("赵六"), texts(rows.getChildAt(2)));
        // The tap target is the card's ll_examine view, not a bubble.
        rows.getChildAt(2).findViewById(R.id.ll_examine).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The profile receives the whole UserInfo as a parcelable under "userInfo", not just an
        // id.
        UserInfo shared = started.getParcelableExtra("userInfo");
        assertEquals("u4", shared.uid);
        Activity profile = Robolectric.buildActivity(UserInfoActivity.class, started).setup().get();
        assertEquals(asList("赵六"), texts(profile.findViewById(android.R.id.content)));
    }

    @Test
    public void stickerSizeComesFromTheMessageCappedAt120dpAndALocalFileLoadsAgainAfterARemoteOne() {
        ImageView sticker = rows.getChildAt(3).findViewById(R.id.stickerImageView);
        ViewGroup.LayoutParams size = sticker.getLayoutParams();
        float density = activity.getResources().getDisplayMetrics().density;
        // Dp become pixels rounded half up. At density 1.5, 120 dp gives (int)(180 + 0.5) = 180
        // px, and 90 dp gives 135 px.
        assertEquals((int) (120 * density + 0.5f), size.width);
        assertEquals((int) (90 * density + 0.5f), size.height);

        // This is the message behind row 3, fetched again so its content can be changed in place.
        Message message = ChatManager.Instance().getMessages(conversation).get(3);
        StickerMessageContent content = (StickerMessageContent) message.content;
        // The row's own holder is rebound directly, as a recycled row would be.
        NormalMessageContentViewHolder holder = (NormalMessageContentViewHolder) rows.getChildViewHolder(rows.getChildAt(3));
        // A PNG from the module's resources, resolved against the working directory the tests run
        // in.
        String local = new File("src/main/res/mipmap/ic_portrait.png").getAbsolutePath();
        // Binding a local file, then none, then the local file again. The wait below expects the
        // last local bind to win over the remote load started in between.
        for (String path : asList(local, null, local)) {
            content.localPath = path;
            holder.bind(new UiMessage(message));
        }
        // Image loading completes off the main thread, so the check waits until a bitmap is set.
        waitFor(() -> sticker.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Starts null in each test. The first draw() creates it, and later draws in the same test
     * reuse it.
     */
    private RedPacketMessageContentViewHolder holder;

    /**
     * The red packet row drawn for one message; every draw reuses the row, as a recycled one.
     */
    private View draw(int statusType, int redpacketType, String senderName, String creatTime, String recieveTime) {
        RedPacketMessageContent content = new RedPacketMessageContent();
        content.sender = new UserInfo();
        content.sender.name = senderName;
        content.statusType = statusType;
        content.redpacketType = redpacketType;
        // The greeting and money are fixed, so the assertions expect "g" and "￥5.00" whatever the
        // status.
        content.greeting = "g";
        content.money = "5";
        content.creatTime = creatTime;
        content.recieveTime = recieveTime;
        // Borrows row 0's stored message and swaps in the new content, so the holder gets a real
        // message with only the content changed.
        Message message = ChatManager.Instance().getMessages(conversation).get(0);
        message.content = content;
        // The received layout is inflated once. Each later draw rebinds the same views, so bind
        // must reset whatever a previous status set.
        if (holder == null) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.im_row_received_red_packet, rows, false);
            holder = new RedPacketMessageContentViewHolder(activity, rows.getAdapter(), itemView);
            // Fills the holder's annotated view fields from the inflated row before bind uses
            // them.
            ButterKnife.bind(holder, itemView);
        }
        holder.bind(new UiMessage(message));
        return holder.itemView;
    }

    @Test
    public void statusAndKindChooseTextsIconsAndBackgrounds() {
        // The same status-1 transfer draws differently by sender: the zhangsan sender gets the
        // sent background, while lisi gets the received one and a different first text. Both show
        // the receipt icon.
        assertBubble(draw(1, 2008, "zhangsan", null, null), R.mipmap.bg_rp_send_done, R.mipmap.ic_trans_receipt, asList("\u5df2\u88ab\u9886\u53d6", "￥5.00", "转账"));
        assertBubble(draw(1, 2008, "lisi", null, null), R.mipmap.bg_rp_received_done, R.mipmap.ic_trans_receipt, asList("\u5df2\u6536\u94b1", "￥5.00", "转账"));
        // Red-packet kind 1 shows no amount, only the greeting and the label, for statuses 2 and 4
        // alike.
        assertBubble(draw(2, 1, "zhangsan", null, null), R.mipmap.bg_rp_send_done, R.mipmap.ic_red_packed, asList("g", "红包"));
        // Status 3 draws a red packet even when the kind is a transfer.
        assertBubble(draw(3, 2008, "lisi", null, null), R.mipmap.bg_rp_received_done, R.mipmap.ic_open_redpacket, asList("g", "红包"));
        assertBubble(draw(4, 1, "zhangsan", null, null), R.mipmap.bg_rp_send_done, R.mipmap.ic_red_packed, asList("g", "红包"));
        // status 2 of a transfer: expired when refunded a day or more after creation, else refunded
        assertBubble(draw(2, 2008, "lisi", "2026-12-01 10:00:00", "2026-12-02 10:00:05"), R.mipmap.bg_rp_received_done, R.mipmap.ic_trans_refund, asList("\u5df2\u8fc7\u671f", "￥5.00", "转账"));
        // Refunded 2 h 24 min after creation on the same day, so under a day, and the first text
        // differs from the one above.
        assertEquals("\u5df2\u9000\u6b3e", texts(draw(2, 2008, "lisi", "2026-12-01 10:00:00", "2026-12-01 12:24:00")).get(0));
        // A creation time that cannot be parsed falls back to the same text as the under-a-day
        // case instead of throwing.
        assertEquals("\u5df2\u9000\u6b3e", texts(draw(2, 2008, "lisi", "not a date", null)).get(0));
    }
}
