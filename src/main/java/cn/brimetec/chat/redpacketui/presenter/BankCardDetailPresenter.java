/*
 * Drives the wallet's bank-card actions as single POSTs to the red-packet server: loading the
 * bound card, checking the payment password, recharging, sending a recharge code, unbinding,
 * withdrawing, fetching the withdrawal-fee text and confirming a payment. Every method follows one
 * pattern. It shows loading on the attached view, builds a form map, posts it through
 * OKHttpHelper, and hides loading and forwards the outcome in the SimpleCallback handlers.
 * Handlers act only while a view is attached and its activity is not finishing, so a response that
 * arrives after the screen closes is dropped. No state is kept between calls.
 */
package cn.brimetec.chat.redpacketui.presenter;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.model.BankCardInfo;
import cn.brimetec.chat.redpacketui.model.CheckMoneyCodeResult;
import cn.brimetec.chat.redpacketui.presenter.view.BanKCardDetailView;
import cn.brimetec.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

public class BankCardDetailPresenter extends NewBasePresenter<BanKCardDetailView> {

    /**
     * Loads the user's bound cards with an empty request body; unlike the recharge and withdraw
     * calls, no uid key is added.
     */
    public void getBankCardDetail() {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> map = new HashMap<>();

        OKHttpHelper.post("https://api.redpacket.example/api/findBankCard", map, new SimpleCallback<BankCardInfo>() {
            @Override
            public void onUiFailure(int code, String msg) {
                // Failure shows a toast and then reports through onBankCardFailure, the same
                // callback used for an empty card list, so the view handles both cases in one
                // place.
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                    getView().onBankCardFailure(code, msg);
                }
            }

            @Override
            public void onUiSuccess(BankCardInfo bankCardInfo) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    // An empty body list is turned into a failure with code 66 and a "no bank card
                    // bound" message. getBody() must be non-null here, because size() is called on
                    // it directly.
                    if (bankCardInfo.getBody().size() == 0) {
                        getView().onBankCardFailure(66, "没有绑定银行卡");
                    } else {
                        getView().onBankCardSuccess(bankCardInfo);
                    }
                }
            }
        });
    }

    /**
     * Checks the payment password with the server; the response model carries a boolean result,
     * not a status code.
     */
    public void checkMoneyCode(String moneyCode) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("moneyCode", moneyCode);
        OKHttpHelper.post("https://api.redpacket.example/api/user/checkMoneyCode", map, new SimpleCallback<CheckMoneyCodeResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    // From here on, the failure handlers call onRequestFailure before hiding
                    // loading and showing the toast, the reverse of getBankCardDetail's order.
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                }
            }

            @Override
            public void onUiSuccess(CheckMoneyCodeResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    StatusResult status = new StatusResult();
                    // A correct password is reported as a locally built StatusResult with code 66
                    // and a "payment password correct" message, so the view can reuse
                    // onRequestSuccess. A wrong password only hides loading and shows a toast, and
                    // neither onRequestSuccess nor onRequestFailure is called.
                    if(result.isResult()){
                        status.setCode(66);
                        status.setMsg("支付密码正确");
                        getView().onRequestSuccess(status);
                    }else {
                        getView().showToastMsg("支付密码错误");
                    }

                }
            }
        });
    }

    /**
     * Recharges from the given card. Money goes into the map as a boxed Double, the card goes
     * under the bankCard key and code under the smsCode key.
     */
    public void getRechargeMoney(double money, String account, String code) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", ChatManager.Instance().getAccessuid());
        map.put("money", money);
        map.put("bankCard", account);
        map.put("smsCode", code);
        OKHttpHelper.post("https://api.redpacket.example/api/user/rechargeV110", map, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                }
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    // Success goes to the dedicated onRechangeSuccess callback with the raw
                    // StatusResult, and its code is not checked here.
                    getView().onRechangeSuccess(result);
                }
            }
        });
    }

    /**
     * Asks the server to send a recharge code for the card, which is keyed as bankCardNo here
     * rather than the account or bankCard keys used by the other calls.
     */
    public void getRechargeCode(String account) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", ChatManager.Instance().getAccessuid());
        map.put("bankCardNo", account);
        OKHttpHelper.post("https://api.redpacket.example/api/rechargeSendCode", map, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                }
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().onRequestSuccess(result);
                }
            }
        });
    }

    /**
     * Unbinds a card by sending the card number under the account key and the payment password
     * under moneyCode.
     */
    public void getRelieveBankCard(String bankCard, String moneyCode) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", ChatManager.Instance().getAccessuid());
        map.put("account", bankCard);
        map.put("moneyCode", moneyCode);
        OKHttpHelper.post("https://api.redpacket.example/api/relieveBankCard", map, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                }
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().onRequestSuccess(result);
                }
            }
        });
    }

    /**
     * Withdraws to the card. The code parameter is sent under moneyCode, the key checkMoneyCode
     * uses for the payment password, and money stays a String, unlike getRechargeMoney's double.
     */
    public void getWithDrawMoney(String account, String code, String money) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", ChatManager.Instance().getAccessuid());
        map.put("account", account);
        map.put("moneyCode", code);
        map.put("money", money);
        OKHttpHelper.post("https://api.redpacket.example/api/user/withdraw", map, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                }
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().onRequestSuccess(result);
                }
            }
        });
    }

    /**
     * Fetches the withdrawal-fee text with an empty body; because the callback type is String, the
     * response reaches onWithdrawFeeTextSuccess as plain text without a model.
     */
    public void getWithdrawFeeText() {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        OKHttpHelper.post("https://api.redpacket.example/api/withdrawFeeText", map, new SimpleCallback<String>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                }
            }

            @Override
            public void onUiSuccess(String result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().onWithdrawFeeTextSuccess(result);
                }
            }
        });
    }

    /**
     * Confirms a pending payment by its order identifiers. smsCode is sent under the
     * verificationCode key, and no uid is added.
     */
    public void confirmPay(String bizUserId, String orderNo, String bizOrderNo, String tradeNo, String smsCode) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("bizUserId", bizUserId);
        map.put("orderNo", orderNo);
        map.put("bizOrderNo", bizOrderNo);
        map.put("tradeNo", tradeNo);
        map.put("verificationCode", smsCode);
        OKHttpHelper.post("https://api.redpacket.example/api/confirmPay", map, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                }
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    // As in the other StatusResult calls, success is forwarded without checking
                    // the result's code, so the view decides what that code means.
                    getView().onRequestSuccess(result);
                }
            }
        });
    }
}
