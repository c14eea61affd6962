/*
 * Robolectric tests of the conversation list MainActivity shows, with a connection row above one
 * row per conversation held by ChatManager. bind() builds a row holder by reflection and calls
 * onBind directly, so a test can see what the row shows before and after its asynchronous lookup.
 * Cached names live in the "conversation_rows" preferences under the target plus "name". Two tests
 * route RxJava's io scheduler through trampoline and restore it with RxJavaPlugins.reset(). Other
 * tests check long-press unsubscribe of a channel, opening a conversation by tap, and the
 * connection row's toast.
 */
package cn.brimetec.chat.kit.conversationlist;

import static cn.brimetec.chat.Waits.idle;
import static cn.brimetec.chat.Waits.texts;
import static cn.brimetec.chat.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.MainActivity;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.conversationlist.viewholder.ConversationViewHolder;
import cn.brimetec.chat.kit.conversationlist.viewholder.GroupConversationViewHolder;
import cn.brimetec.chat.kit.conversationlist.viewholder.SingleConversationViewHolder;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.remote.ChatManager;

import com.zhiliaoim.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Assumes the list is the first child of the content view.
        list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Joins a row's shown texts with "|". A row with no shown text gives the empty string.
     */
    private String rowText(int position) {
        return String.join("|", texts(list.getChildAt(position)));
    }

    /**
     * A row holder of the list's fragment, bound to the conversation, before any lookup returns.
     */
    private ConversationViewHolder bind(Class<? extends ConversationViewHolder> holderClass, Conversation.ConversationType type, String target) throws Exception {
        // The list's fragment, which every holder constructor takes.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        View itemView = LayoutInflater.from(activity).inflate(R.layout.conversationlist_item_conversation, list, false);
        // Each holder class must have a public (Fragment, Adapter, View) constructor. Otherwise
        // getConstructor throws, and the test fails with that exception.
        ConversationViewHolder holder = holderClass.getConstructor(Fragment.class, RecyclerView.Adapter.class, View.class)
                .newInstance(fragment, list.getAdapter(), itemView);
        Conversation conversation = new Conversation();
        conversation.type = type;
        conversation.target = target;
        // onBind starts the lookup. The holder comes back before it returns, so the first name
        // read shows what was drawn synchronously.
        holder.onBind(new ConversationInfo(conversation));
        return holder;
    }

    /**
     * For group rows the text starts with a two-character placeholder that an ImageSpan draws as
     * the group icon.
     */
    private static String name(ConversationViewHolder holder) {
        return ((TextView) holder.itemView.findViewById(R.id.nameTextView)).getText().toString();
    }

    @Test
    public void startShowsTheConversationsUnderTheConnectionRow() {
        // Rows fill asynchronously, so the test waits for the single and group names before
        // counting.
        waitFor(() -> rowText(1).equals("李四") && rowText(2).equals("图标周末爬山"));
        // Six children: the connection row plus five conversations.
        assertEquals(6, list.getChildCount());
        assertEquals("正在连接…", rowText(0));
        assertEquals("图标家人", rowText(3));
        assertEquals("每日新闻", rowText(4));
        assertEquals("Channel<c9>", rowText(5));
    }

    @Test
    public void singleRowDrawsTheCachedNameThenTheFreshDisplayName() throws Exception {
        // commit() writes synchronously, so the cached name is there before bind reads it.
        activity.getSharedPreferences("conversation_rows", Context.MODE_PRIVATE).edit().putString("u2name", "老李").commit();
        ConversationViewHolder holder = bind(SingleConversationViewHolder.class, Conversation.ConversationType.Single, "u2");
        // The cached name is drawn at bind time, before the lookup returns.
        assertEquals("老李", name(holder));
        // The lookup's display name then replaces the cached one.
        waitFor(() -> name(holder).equals("李四"));
        // a user without a display name shows the user name
        ConversationViewHolder noDisplayName = bind(SingleConversationViewHolder.class, Conversation.ConversationType.Single, "u3");
        waitFor(() -> name(noDisplayName).equals("wangwu"));
    }

    @Test
    public void groupRowShowsTheIconNameAndTheBurnIconByExtraAndKeepsTheIconForAnUnknownGroup() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Collects errors RxJava cannot deliver, so a failed JSON parse would show up in the
        // assertion below instead of crashing a thread.
        RxJavaPlugins.setErrorHandler(errors::add);
        // Io work runs inline on the calling thread. idle() then only has to deliver results on
        // the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ConversationViewHolder burn = bind(GroupConversationViewHolder.class, Conversation.ConversationType.Group, "g1");
            ConversationViewHolder empty = bind(GroupConversationViewHolder.class, Conversation.ConversationType.Group, "g2");
            ConversationViewHolder notJson = bind(GroupConversationViewHolder.class, Conversation.ConversationType.Group, "g3");
            // g1 to g3 differ by their group extra, as the burn-icon assertions show; g9 is a
            // target the tests expect no group for.
            ConversationViewHolder unknown = bind(GroupConversationViewHolder.class, Conversation.ConversationType.Group, "g9");
            idle();
            // Even when the extra is not JSON, the name still shows.
            assertEquals("图标旧群", name(notJson));
            // For an unknown group the row keeps just the icon placeholder, with no name and no
            // error.
            assertEquals("图标", name(unknown));
            assertEquals(new ArrayList<>(), errors);
            Spanned text = (Spanned) ((TextView) burn.itemView.findViewById(R.id.nameTextView)).getText();
            ImageSpan icon = text.getSpans(0, text.length(), ImageSpan.class)[0];
            // One ImageSpan covers characters 0 to 2, exactly the placeholder, and the group name
            // follows it.
            assertEquals("图标周末爬山 0 2", text + " " + text.getSpanStart(icon) + " " + text.getSpanEnd(icon));
            // Only the group whose extra turns burn-after-reading on shows the burn icon. The
            // empty and non-JSON extras both leave it GONE.
            assertEquals(View.VISIBLE, burn.itemView.findViewById(R.id.iv_burn).getVisibility());
            assertEquals(View.GONE, empty.itemView.findViewById(R.id.iv_burn).getVisibility());
            assertEquals(View.GONE, notJson.itemView.findViewById(R.id.iv_burn).getVisibility());
        } finally {
            // Restores the default handlers, so later tests do not keep trampoline or the error
            // collector.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aRowBoundAgainBeforeItsLookupReturnsShowsOnlyTheNewConversation() throws Exception {
        // Caches names for the two conversations the holders are rebound to, so their rows have
        // something to show at once.
        activity.getSharedPreferences("conversation_rows", Context.MODE_PRIVATE).edit().putString("u2name", "李四").putString("g1name", "周末爬山").commit();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ConversationViewHolder single = bind(SingleConversationViewHolder.class, Conversation.ConversationType.Single, "u3");
            // Both holders start lookups for u3 and g3 that, with trampoline, finish before any
            // main-looper delivery.
            ConversationViewHolder group = bind(GroupConversationViewHolder.class, Conversation.ConversationType.Group, "g3");
            List<ConversationInfo> conversations = ChatManager.Instance().getConversationList();
            single.onBind(conversations.get(0));
            // Rebinds before idle() delivers the first results, as a recycled row would be. The
            // assertions expect these two list entries to be u2 and g1.
            group.onBind(conversations.get(1));
            idle();
            // The stale u3 result must not overwrite the newer conversation's name.
            assertEquals("李四", name(single));
            assertEquals("图标周末爬山", name(group));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void unsubscribingThroughTheMenuRemovesTheChannelAfterConfirmation() {
        // The single chat row does not handle a long press, so performLongClick returns false.
        assertFalse(list.getChildAt(1).performLongClick());
        // Row 4 is the channel; its menu's first item is unsubscribe.
        list.getChildAt(4).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("取消收听", menu.getListView().getAdapter().getItem(0));
        shadowOf(menu).clickOnItem(0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认取消订阅频道？", shadowOf(confirm).getMessage().toString());
        // Confirming removes the channel; idle() lets the removal and the list refresh run.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ChatManager.Instance().getConversationList().stream().noneMatch(c -> c.conversation.target.equals("c1")));
        // One row fewer than the six at start.
        assertEquals(5, list.getChildCount());
    }

    @Test
    public void tapOpensTheConversation() {
        // Row 2 is the g1 group conversation.
        list.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), started.getComponent().getClassName());
        // The conversation arrives as a Serializable extra under "conversation".
        assertEquals("g1", ((Conversation) started.getSerializableExtra("conversation")).target);
    }

    @Test
    public void connectionRowTapGivesTheToast() {
        // The toast comes from the status text view inside the connection row, not from the row
        // itself.
        list.getChildAt(0).findViewById(R.id.statusTextView).performClick();
        assertEquals("status on Click", ShadowToast.getTextOfLatestToast());
    }
}
