/*
 * Manages the payment password: sending an SMS code to a mobile, setting the password for the
 * first time, changing it with the old one, resetting it with an SMS code, and reading the current
 * user's mobile number. The server calls post form maps through OKHttpHelper and forward results
 * to the PaymentCodeView only while it is attached and its activity is not finishing. The password
 * calls report success through RequestSuccess. getUserInfo instead observes a UserViewModel scoped
 * to the given activity. None of the server calls here add a uid key.
 */
package cn.brimetec.chat.redpacketui.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.redpacketui.presenter.view.PaymentCodeView;
import cn.brimetec.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

public class PaymentCodePresenter extends NewBasePresenter<PaymentCodeView> {

    /**
     * Follows the same pattern as the bank-card SMS request, but is keyed only by mobile. Result
     * code 200 gives showcodemsg(true) and any other code gives false. On failure,
     * showcodemsg(false) runs before onRequestFailure and no toast is shown.
     */
    public void requestPhongCode(String mobile) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        OKHttpHelper.post("https://api.redpacket.example/api/send_code", map, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().showcodemsg(false);
                    getView().onRequestFailure(code, msg);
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
     * Sets the payment password for the first time.
     */
    public void getAddMoneyCode(String moneyCode) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("moneyCode", moneyCode);
        OKHttpHelper.post("https://api.redpacket.example/api/user/addMoneyCode", map, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                    getView().onRequestFailure(code, msg);
                }
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().RequestSuccess(result);
                }
            }
        });
    }

    /**
     * The new password goes under moneyCode and the old one under oldMoneyCode.
     */
    public void updatePaymentCode(String newPaymentCode, String oldPaymentCode) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("moneyCode", newPaymentCode);
        map.put("oldMoneyCode", oldPaymentCode);
        OKHttpHelper.post("https://api.redpacket.example/api/user/updateMoneyCode", map, new SimpleCallback<StatusResult>() {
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
                    getView().RequestSuccess(result);
                }
            }
        });
    }
    /**
     * ViewModelProviders scopes the view model to this activity, so repeated calls share one
     * instance. The observer is tied to the activity's lifecycle and may run each time the
     * LiveData emits, passing only userInfo.mobile to the view.
     */
    public void getUserInfo(final FragmentActivity activity) {
        if (getView() != null) {
            getView().showLoading();
        }
        UserViewModel userViewModel = ViewModelProviders.of(activity).get(UserViewModel.class);
        userViewModel.getUserInfoAsync(ChatManager.Instance().getUserId(), true).observe(activity, userInfo -> {
            getView().onUserInfoSuccess(userInfo.mobile);
        });
        // hideLoading runs right after the observer is registered, not when the user info arrives,
        // so loading can be cleared before onUserInfoSuccess fires.
        if (getView() != null && !getView().isActivityFinish()) {
            getView().hideLoading();
        }
    }

    /**
     * Resets a forgotten password with an SMS code and the mobile in place of the old password,
     * sending the new password under moneyCode.
     */
    public void getForgetPaymentCode(String code, String mobile, String moneyCode) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("mobile", mobile);
        map.put("moneyCode", moneyCode);
        OKHttpHelper.post("https://api.redpacket.example/api/user/forGetMoneyCode", map, new SimpleCallback<StatusResult>() {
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
                    // Success is forwarded to RequestSuccess without checking the result code, as
                    // in the other password calls.
                    getView().RequestSuccess(result);
                }
            }
        });
    }

}
