package cn.brimetec.chat.kit.user;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.wildfirechat.model.UserInfo;

import io.reactivex.schedulers.Schedulers;

public class UserViewModel extends ViewModel {
    /**
     * Looks the user up off the main thread; the LiveData gets the result.
     */
    public LiveData<UserInfo> getUserInfoAsync(final String userId, final boolean refresh) {
        final MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();
        Schedulers.io().scheduleDirect(() -> userInfo.postValue(ChatManagerHolder.gChatManager.getUserInfo(userId, refresh)));
        return userInfo;
    }

    /**
     * The display name, or the user name when there is none.
     */
    public String getUserDisplayName(UserInfo userInfo) {
        return TextUtils.isEmpty(userInfo.displayName) ? userInfo.name : userInfo.displayName;
    }
}
