/*
 * Binds a bank card to the user's account in three server calls: requesting an SMS code for a card
 * and mobile, applying to bind with the holder's details, and submitting the final binding with
 * the code. Each call shows loading, posts a form map through OKHttpHelper, and forwards the
 * result to the AddBankCardView only while it is attached and its activity is not finishing. The
 * calls share no state, so the view supplies every value a later step needs. Failures here call
 * onRequestFailure without showing a toast.
 */
package cn.brimetec.chat.redpacketui.presenter;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.model.BankCardInfo;
import cn.brimetec.chat.redpacketui.presenter.view.AddBankCardView;
import cn.brimetec.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

public class BindBankCardPresenter extends NewBasePresenter<AddBankCardView> {

    /**
     * The view learns the outcome only through showcodemsg. It gets true only when the result code
     * is 200. Any other code gives false, and so does a request failure, which calls
     * onRequestFailure first.
     */
    public void requestPhongCode(String account, String mobile) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", ChatManager.Instance().getAccessuid());
        map.put("bankCardNo", account);
        map.put("mobile", mobile);
        OKHttpHelper.post("https://api.redpacket.example/api/bindCardSendCode", map, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showcodemsg(false);
                }
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    if(result.getCode()==200){
                        getView().showcodemsg(true);
                    }else {
                        getView().showcodemsg(false);
                    }
                }
            }
        });
    }

    /**
     * identityNo is sent under the identityNo key here, while bindBankCardRequest sends the same
     * value as idCard.
     */
    public void applyBindBankCard(String account, String mobile, String name,String identityNo) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", ChatManager.Instance().getAccessuid());
        map.put("account", account);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("identityNo", identityNo);
        OKHttpHelper.post("https://api.redpacket.example/api/applyBindBankCard", map, new SimpleCallback<BankCardInfo>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().onRequestFailure(code, msg);
                }
            }

            @Override
            public void onUiSuccess(BankCardInfo bankCardInfo) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().applyBankCardSuccess(bankCardInfo);
                }
            }
        });
    }

    /**
     * banknum goes under the tranceNum key, phone under mobile and identityNo under idCard. The
     * uid is taken from ChatManager rather than passed in.
     */
    public void bindBankCardRequest(String account, String bankName, String identityNo, String name, String banknum, String cardType,String phone, String code) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", ChatManager.Instance().getAccessuid());
        map.put("account", account);
        map.put("bankName", bankName);
        map.put("name", name);
        map.put("tranceNum", banknum);
        map.put("cardType", cardType);
        map.put("mobile", phone);
        map.put("code",code);
        map.put("idCard",identityNo);
        OKHttpHelper.post("https://api.redpacket.example/api/bindBankCardV110", map, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().onRequestFailure(code, msg);
                }
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    // The code and message are passed on unchanged, so the view must inspect the
                    // code to tell a rejected binding from an accepted one.
                    getView().bindBankCardSuccess( result.getCode(), result.getMsg());
                }
            }
        });
    }

}
