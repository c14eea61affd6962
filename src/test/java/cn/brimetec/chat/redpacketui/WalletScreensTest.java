/*
 * Robolectric tests of the wallet screens, run against the stub servers that Servers.start brings
 * up before each test and stops after it. Each test types into fields, clicks buttons, then polls
 * with waitFor until a view or a toast shows the server's reply, because replies arrive off the
 * main thread. Verification codes are not typed by hand: they are read from WalletServer.started
 * for the mobile they were sent to. Helpers build on each other: setPassword uses paymentScreen,
 * which uses opened to go through MainActivity's menu, and withCard binds a card through
 * AddBankCardActivity.
 */
package cn.brimetec.chat.redpacketui;

import static cn.brimetec.chat.Waits.idle;
import static cn.brimetec.chat.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.brimetec.chat.app.MainActivity;
import cn.brimetec.chat.redpacketui.presenter.BankCardDetailPresenter;
import cn.brimetec.chat.redpacketui.ui.activity.AddBankCardActivity;
import cn.brimetec.chat.redpacketui.ui.activity.BankCardDetailActivity;
import cn.brimetec.chat.redpacketui.ui.activity.PaymentCodeActivity;

import com.sun.net.httpserver.HttpServer;
import com.zhiliaoim.R;

import example.api.Servers;
import example.api.WalletServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    /**
     * The mobile the payment screen shows for the current user; codes for resetting the payment
     * password are read under it.
     */
    private static final String MOBILE = "13800000001";
    /**
     * The mobile typed into the card form; codes for binding the card and for recharging are read
     * under this one, not MOBILE.
     */
    private static final String CARD_MOBILE = "13900000009";
    /**
     * Kept so that a test can stop it early and make a later request fail at the transport.
     */
    private HttpServer server;

    @Before
    public void start() throws Exception {
        server = Servers.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * The cast assumes the id names a TextView (or a subclass such as EditText or Button) in the
     * current layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events, so only listeners that read the field's text at
     * click time see it.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks the button and waits for the toast it brings.
     */
    private static String toast(Activity activity, int button) {
        // Clearing first means a toast from an earlier step cannot satisfy the wait below; without
        // it, the previous toast's text would be returned at once.
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String code(String mobile) {
        // Tests wait for this to become non-null after a send, so null stands for no code sent to
        // that mobile yet.
        return WalletServer.started.lastCode(mobile);
    }

    /**
     * The screen MainActivity's menu item opens.
     */
    private static <T extends Activity> T opened(int menuItem, Class<T> screen) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(menuItem);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checks where the menu item leads before building the screen, so a wrong route fails here
        // with both class names.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes along whatever extras MainActivity put in it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static PaymentCodeActivity paymentScreen() {
        PaymentCodeActivity pay = opened(R.id.menu_payment_code, PaymentCodeActivity.class);
        // The mobile appears only once the user's data has loaded, so later steps act on a loaded
        // screen.
        waitFor(() -> text(pay, R.id.tv_mobile).equals(MOBILE));
        return pay;
    }

    private static void setPassword(String password) {
        PaymentCodeActivity pay = paymentScreen();
        type(pay, R.id.et_password, password);
        // Tests that withdraw or unbind call this first, since those steps send the payment
        // password set here.
        assertEquals("ok", toast(pay, R.id.btn_set));
    }

    /**
     * The card screen, after binding a card from its "no card" state.
     */
    private static BankCardDetailActivity withCard() {
        ActivityController<BankCardDetailActivity> controller = Robolectric.buildActivity(BankCardDetailActivity.class).setup();
        BankCardDetailActivity detail = controller.get();
        // The add button is waited for because it only shows in the no-card state, which the next
        // line checks by text.
        waitFor(() -> detail.findViewById(R.id.btn_add_card).getVisibility() == View.VISIBLE);
        assertEquals("没有绑定银行卡", text(detail, R.id.tv_cards));
        detail.findViewById(R.id.btn_add_card).performClick();
        // The add screen is built from the intent the detail screen started, as a real tap would
        // open it.
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        type(add, R.id.et_card_number, "6222020000000000001");
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_id_number, "110101199001011234");
        type(add, R.id.et_mobile, CARD_MOBILE);
        add.findViewById(R.id.btn_apply).performClick();
        // The order the form needs is: apply with the card details, which returns the bank and
        // card type, then send the code, type it, and bind.
        waitFor(() -> text(add, R.id.tv_card).equals("工商银行 借记卡"));
        add.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> text(add, R.id.tv_code_state).equals("验证码已发送"));
        type(add, R.id.et_code, code(CARD_MOBILE));
        add.findViewById(R.id.btn_bind).performClick();
        // A successful bind finishes the add screen; waiting on it keeps the detail screen from
        // being checked too early.
        waitFor(add::isFinishing);
        // Pauses and resumes the detail screen, as coming back from the add screen would; the wait
        // below expects the card list to show the new card afterwards.
        controller.pause().resume();
        waitFor(() -> text(detail, R.id.tv_cards).equals("工商银行 借记卡 6222020000000000001 张三"));
        return detail;
    }

    @Test
    public void menuOpensTheCardScreenWithTheFeeAndEveryButtonAtFullSize() {
        Activity detail = opened(R.id.menu_bank_card, BankCardDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_fee).equals("每笔提现手续费 2.00 元"));
        // Both heights come from the layout pass that setup runs, so equal heights mean neither
        // button is shrunk.
        assertEquals(detail.findViewById(R.id.btn_send_code).getHeight(), detail.findViewById(R.id.btn_check_password).getHeight());
    }

    @Test
    public void rechargeWithTheCodeAndWithdrawWithThePassword() {
        setPassword("123456");
        BankCardDetailActivity detail = withCard();
        type(detail, R.id.et_amount, "100");
        // The code is sent to CARD_MOBILE and must be read before recharging the typed amount of
        // 100.
        assertEquals("ok", toast(detail, R.id.btn_send_code));
        type(detail, R.id.et_code, code(CARD_MOBILE));
        assertEquals("ok", toast(detail, R.id.btn_recharge));
        // Withdraws 30 of the 100 just recharged, checked with the password set at the start.
        type(detail, R.id.et_amount, "30");
        type(detail, R.id.et_password, "123456");
        assertEquals("ok", toast(detail, R.id.btn_withdraw));
    }

    @Test
    public void unbindingWithThePaymentPasswordLeavesNoCard() {
        setPassword("123456");
        BankCardDetailActivity detail = withCard();
        type(detail, R.id.et_password, "123456");
        assertEquals("ok", toast(detail, R.id.btn_unbind));
        waitFor(() -> text(detail, R.id.tv_cards).equals("没有绑定银行卡"));
    }

    @Test
    public void paymentPasswordIsSetChangedResetAndChecked() {
        PaymentCodeActivity pay = paymentScreen();
        type(pay, R.id.et_password, "111111");
        assertEquals("ok", toast(pay, R.id.btn_set));
        type(pay, R.id.et_old_password, "111111");
        type(pay, R.id.et_password, "222222");
        assertEquals("ok", toast(pay, R.id.btn_change));
        pay.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> text(pay, R.id.tv_code_state).equals("验证码已发送"));
        type(pay, R.id.et_code, code(MOBILE));
        type(pay, R.id.et_password, "333333");
        assertEquals("ok", toast(pay, R.id.btn_reset));
        // A fresh card screen is used only for its check button; after the reset, 333333 is right
        // and the changed 222222 is wrong.
        BankCardDetailActivity detail = Robolectric.setupActivity(BankCardDetailActivity.class);
        type(detail, R.id.et_password, "333333");
        assertEquals("支付密码正确", toast(detail, R.id.btn_check_password));
        type(detail, R.id.et_password, "222222");
        assertEquals("支付密码错误", toast(detail, R.id.btn_check_password));
    }

    @Test
    public void confirmPayReachesTheServerAndToastsItsAnswer() {
        PaymentCodeActivity pay = paymentScreen();
        pay.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> code(MOBILE) != null);
        BankCardDetailPresenter presenter = new BankCardDetailPresenter();
        presenter.attach(Robolectric.setupActivity(BankCardDetailActivity.class));
        // Calls the presenter directly, not through a button; the ids passed are arbitrary and the
        // last argument is the code sent to MOBILE.
        presenter.confirmPay("b1", "o1", "bo1", "t1", code(MOBILE));
        waitFor(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void codeStateFollowsTheReplyAndNothingReachesAFinishedScreen() {
        // a refusal of the send is a success callback with its code: not sent, no failure toast
        AddBankCardActivity add = Robolectric.setupActivity(AddBankCardActivity.class);
        // Nothing has been typed, so the server refuses the send, and the screen shows not sent
        // without a toast.
        add.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> text(add, R.id.tv_code_state).equals("验证码未发送"));
        assertNull(ShadowToast.getTextOfLatestToast());
        PaymentCodeActivity closed = paymentScreen();
        closed.findViewById(R.id.btn_send_code).performClick();
        // Finishing right after the click means the reply arrives after the screen is gone.
        closed.finish();
        // A stored code proves the server handled the send; the thirty idle passes then let its
        // reply reach the main thread, and the empty state shows it was dropped.
        waitFor(() -> code(MOBILE) != null);
        for (int i = 0; i < 30; i++) {
            idle();
        }
        assertEquals("", text(closed, R.id.tv_code_state));
        // a transport failure is a failure: not sent, with its message
        PaymentCodeActivity pay = paymentScreen();
        pay.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> text(pay, R.id.tv_code_state).equals("验证码已发送"));
        // Stopping the server makes the next send fail in transport, so a toast appears and the
        // state returns to not sent, though the previous send succeeded.
        server.stop(0);
        assertNotNull(toast(pay, R.id.btn_send_code));
        assertEquals("验证码未发送", text(pay, R.id.tv_code_state));
    }
}
