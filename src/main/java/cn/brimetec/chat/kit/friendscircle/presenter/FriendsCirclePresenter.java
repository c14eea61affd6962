/*
 * Builds a request map for each circle endpoint and passes it, with the caller's SimpleCallback,
 * to OKHttpHelper. The methods return nothing, so results arrive only through that callback. Each
 * map-based method first puts in the same base block: paging, sysType and appType as bytes, the
 * string "1" for most device and app fields, merchantId 0 and the caller's tokenId. It then adds
 * the fields its own endpoint needs. The two upload methods send only a file path, and the class
 * keeps no state between calls, so methods can be called in any order.
 */
package cn.brimetec.chat.kit.friendscircle.presenter;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.wildfirechat.remote.ChatManager;

import com.ta.utdid2.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FriendsCirclePresenter {
    /**
     * Sends the base block plus postId to the post-delete endpoint. pageSize 10 and pageNo 1 are
     * sent here too, because every method with a fixed page sends the same base values.
     */
    public void requestDeleteFriendsCircle(String tokenId, int postId, SimpleCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageNo", 1);
        // The (byte) casts mean the map holds Byte values 2 and 0 for these two keys, not Integer
        // values like the other numbers.
        map.put("sysType", (byte) 2);
        map.put("appType", (byte) 0);
        map.put("deviceNo", "1");
        map.put("deviceToken", "1");
        map.put("phoneModel", "1");
        map.put("versionNo", 1);
        map.put("appVersion", "1");
        map.put("osVersion", "1");
        map.put("appKey", "1");
        map.put("timestamp", "1");
        // tokenId is the only caller-supplied value in the base block. It goes in as given, and a
        // HashMap accepts null, so a null token is passed on without error here.
        map.put("tokenId", tokenId);
        map.put("orderParam", "1");
        map.put("orderBy", "1");
        map.put("merchantId", 0);
        map.put("clientIP", "1");
        map.put("customerNo", "1");
        // A HashMap keeps no insertion order, so the order of the put calls has no effect on the
        // map handed to OKHttpHelper.
        map.put("postId", postId);
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/postDelete", map, callback);
    }

    /**
     * Adds the comment id under the key "postCommentid", spelled with a lower-case i. The key
     * differs from the parameter name, so changing the string changes what the server receives.
     */
    public void requestDeleteFriendsCircleComment(String tokenId, int postCommentId, SimpleCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageNo", 1);
        map.put("sysType", (byte) 2);
        map.put("appType", (byte) 0);
        map.put("deviceNo", "1");
        map.put("deviceToken", "1");
        map.put("phoneModel", "1");
        map.put("versionNo", 1);
        map.put("appVersion", "1");
        map.put("osVersion", "1");
        map.put("appKey", "1");
        map.put("timestamp", "1");
        map.put("tokenId", tokenId);
        map.put("orderParam", "1");
        map.put("orderBy", "1");
        map.put("merchantId", 0);
        map.put("clientIP", "1");
        map.put("customerNo", "1");
        map.put("postCommentid", postCommentId);
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/postDeleteComment", map, callback);
    }

    /**
     * Unlike the fixed-page calls, pageSize and pageNo are passed through from the caller
     * unchanged. The method also sends an empty searchString, showFlag false, the mobile number
     * and key "2".
     */
    public void requestFriendFriendsCircleList(String tokenId, String mobile, int pageSize, int pageNo, SimpleCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        map.put("sysType", (byte) 2);
        map.put("appType", (byte) 0);
        map.put("deviceNo", "1");
        map.put("deviceToken", "1");
        map.put("phoneModel", "1");
        map.put("versionNo", 1);
        map.put("appVersion", "1");
        map.put("osVersion", "1");
        map.put("appKey", "1");
        map.put("timestamp", "1");
        map.put("tokenId", tokenId);
        map.put("orderParam", "1");
        map.put("orderBy", "1");
        map.put("merchantId", 0);
        map.put("clientIP", "1");
        map.put("customerNo", "1");
        map.put("searchString", "");
        map.put("showFlag", false);
        // The mobile number goes under the key "moblie" as spelled here. requestFriendsCircleBg
        // and requestUpdateFriendsCircleBg use the same key, so a change to it must be made in all
        // three methods.
        map.put("moblie", mobile);
        map.put("key", "2");
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/friendList", map, callback);
    }

    /**
     * Sends the same "moblie" and key "2" pair as the friend list, but with the fixed page of 1
     * and size 10 from the base block.
     */
    public void requestFriendsCircleBg(String tokenId, String mobile, SimpleCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageNo", 1);
        map.put("sysType", (byte) 2);
        map.put("appType", (byte) 0);
        map.put("deviceNo", "1");
        map.put("deviceToken", "1");
        map.put("phoneModel", "1");
        map.put("versionNo", 1);
        map.put("appVersion", "1");
        map.put("osVersion", "1");
        map.put("appKey", "1");
        map.put("timestamp", "1");
        map.put("tokenId", tokenId);
        map.put("orderParam", "1");
        map.put("orderBy", "1");
        map.put("merchantId", 0);
        map.put("clientIP", "1");
        map.put("customerNo", "1");
        map.put("moblie", mobile);
        map.put("key", "2");
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/info", map, callback);
    }

    /**
     * replyId is the one optional field: the value -1 means "no reply target", and every other
     * field is always sent.
     */
    public void requestFriendsCircleComment(String tokenId, int postId, int accountId, int replyId, String replyMsg, SimpleCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageNo", 1);
        map.put("sysType", (byte) 2);
        map.put("appType", (byte) 0);
        map.put("deviceNo", "1");
        map.put("deviceToken", "1");
        map.put("phoneModel", "1");
        map.put("versionNo", 1);
        map.put("appVersion", "1");
        map.put("osVersion", "1");
        map.put("appKey", "1");
        map.put("timestamp", "1");
        map.put("tokenId", tokenId);
        map.put("orderParam", "1");
        map.put("orderBy", "1");
        map.put("merchantId", 0);
        map.put("clientIP", "1");
        map.put("customerNo", "1");
        map.put("accountId", accountId);
        map.put("postId", postId);
        // A replyId of -1 leaves the key out of the map entirely. Any other value is sent,
        // including 0. Example: replyId 42 adds "replyId"=42, while -1 sends only accountId,
        // postId and replyMsg beyond the base block.
        if (replyId != -1)
        {
            map.put("replyId", replyId);
        }
        map.put("replyMsg", replyMsg);
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/replyPost", map, callback);
    }

    /**
     * Asks for one post's details by postId. The paging fields are the fixed base values.
     */
    public void requestFriendsCircleDetails(String tokenId, int postId, SimpleCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageNo", 1);
        map.put("sysType", (byte) 2);
        map.put("appType", (byte) 0);
        map.put("deviceNo", "1");
        map.put("deviceToken", "1");
        map.put("phoneModel", "1");
        map.put("versionNo", 1);
        map.put("appVersion", "1");
        map.put("osVersion", "1");
        map.put("appKey", "1");
        map.put("timestamp", "1");
        map.put("tokenId", tokenId);
        map.put("orderParam", "1");
        map.put("orderBy", "1");
        map.put("merchantId", 0);
        map.put("clientIP", "1");
        map.put("customerNo", "1");
        map.put("postId", postId);
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/postQsDetail", map, callback);
    }

    /**
     * Paging comes from the caller. This is the only request that also sends createDate, as an
     * empty string.
     */
    public void requestFriendsCircleList(String tokenId, int pageSize, int pageNo, SimpleCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        map.put("sysType", (byte) 2);
        map.put("appType", (byte) 0);
        map.put("deviceNo", "1");
        map.put("deviceToken", "1");
        map.put("phoneModel", "1");
        map.put("versionNo", 1);
        map.put("appVersion", "1");
        map.put("osVersion", "1");
        map.put("appKey", "1");
        map.put("createDate", "");
        map.put("timestamp", "1");
        map.put("tokenId", tokenId);
        map.put("orderParam", "1");
        map.put("orderBy", "1");
        map.put("merchantId", 0);
        map.put("clientIP", "1");
        map.put("customerNo", "1");
        map.put("searchString", "");
        map.put("showFlag", false);
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/postList", map, callback);
    }

    /**
     * The request names only the post. Apart from postId, the map carries nothing about the user
     * except tokenId.
     */
    public void requestFriendsCirclePraise(String tokenId, int postId, SimpleCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageNo", 1);
        map.put("sysType", (byte) 2);
        map.put("appType", (byte) 0);
        map.put("deviceNo", "1");
        map.put("deviceToken", "1");
        map.put("phoneModel", "1");
        map.put("versionNo", 1);
        map.put("appVersion", "1");
        map.put("osVersion", "1");
        map.put("appKey", "1");
        map.put("timestamp", "1");
        map.put("tokenId", tokenId);
        map.put("orderParam", "1");
        map.put("orderBy", "1");
        map.put("merchantId", 0);
        map.put("clientIP", "1");
        map.put("customerNo", "1");
        map.put("postId", postId);
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/postPraise", map, callback);
    }

    /**
     * The page is fixed at 1 with size 10, so this method can ask only for the first page of a
     * post's replies.
     */
    public void requestFriendsCircleReplyList(String tokenId, int postId, SimpleCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageNo", 1);
        map.put("sysType", (byte) 2);
        map.put("appType", (byte) 0);
        map.put("deviceNo", "1");
        map.put("deviceToken", "1");
        map.put("phoneModel", "1");
        map.put("versionNo", 1);
        map.put("appVersion", "1");
        map.put("osVersion", "1");
        map.put("appKey", "1");
        map.put("timestamp", "1");
        map.put("tokenId", tokenId);
        map.put("orderParam", "1");
        map.put("orderBy", "1");
        map.put("merchantId", 0);
        map.put("clientIP", "1");
        map.put("customerNo", "1");
        map.put("postId", postId);
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/postReplyList", map, callback);
    }

    /**
     * The upload methods send no map and no tokenId. Each passes the local file path to
     * OKHttpHelper.friendsCircleUploadFile, and the two differ only in the endpoint used for
     * images and for video.
     */
    public void requestFriendsCircleUploadFile(String filePath, SimpleCallback callback) {
        OKHttpHelper.friendsCircleUploadFile("https://api.circle-service.example/api/social/circle/wxuploadComplaint", filePath, callback);
    }

    public void requestFriendsCircleUploadVideo(String filePath, SimpleCallback callback) {
        OKHttpHelper.friendsCircleUploadFile("https://api.circle-service.example/api/social/circle/uploadVideoWithInputSteam", filePath, callback);
    }

    /**
     * Sends the same fields as requestFriendsCircleList except createDate, but posts to the
     * postMycircle endpoint.
     */
    public void requestMyFriendsCircleList(String tokenId, int pageSize, int pageNo, SimpleCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        map.put("sysType", (byte) 2);
        map.put("appType", (byte) 0);
        map.put("deviceNo", "1");
        map.put("deviceToken", "1");
        map.put("phoneModel", "1");
        map.put("versionNo", 1);
        map.put("appVersion", "1");
        map.put("osVersion", "1");
        map.put("appKey", "1");
        map.put("timestamp", "1");
        map.put("tokenId", tokenId);
        map.put("orderParam", "1");
        map.put("orderBy", "1");
        map.put("merchantId", 0);
        map.put("clientIP", "1");
        map.put("customerNo", "1");
        map.put("searchString", "");
        map.put("showFlag", false);
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/postMycircle", map, callback);
    }

    /**
     * Builds a new post from its text, the optional image string, the optional position and
     * fileType. The base block uses the fixed page values.
     */
    public void requestSendFriendsCircle(String post, String postImages, int fileType, String position, String tokenId, SimpleCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageNo", 1);
        map.put("sysType", (byte) 2);
        map.put("appType", (byte) 0);
        map.put("deviceNo", "1");
        map.put("deviceToken", "1");
        map.put("phoneModel", "1");
        map.put("versionNo", 1);
        map.put("appVersion", "1");
        map.put("osVersion", "1");
        map.put("appKey", "1");
        map.put("timestamp", "1");
        map.put("tokenId", tokenId);
        map.put("orderParam", "1");
        map.put("orderBy", "1");
        map.put("merchantId", 0);
        map.put("clientIP", "1");
        map.put("customerNo", "1");
        // circleId is always 1 in this request. No parameter lets a caller choose a different
        // circle.
        map.put("circleId", 1);
        map.put("post", post);
        map.put("fileType", fileType);
        // postImages and position are put in only when StringUtils.isEmpty reports them as
        // non-empty. Example: a text-only post with postImages "" sends no postImages key at all.
        if (!StringUtils.isEmpty(postImages)) {
            map.put("postImages", postImages);
        }
        if (!StringUtils.isEmpty(position)) {
            map.put("position", position);
        }
        // The user id is read from ChatManager when the call is made and sent next to tokenId, so
        // the map carries whichever chat user is current at that moment.
        map.put("userId", ChatManager.Instance().getUserId());
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/postAdd", map, callback);
    }

    /**
     * Sends the new background string with the same "moblie" and key "2" pair that
     * requestFriendsCircleBg uses for reading the info.
     */
    public void requestUpdateFriendsCircleBg(String tokenId, String background, String mobile, SimpleCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageNo", 1);
        map.put("sysType", (byte) 2);
        map.put("appType", (byte) 0);
        map.put("deviceNo", "1");
        map.put("deviceToken", "1");
        map.put("phoneModel", "1");
        map.put("versionNo", 1);
        map.put("appVersion", "1");
        map.put("osVersion", "1");
        map.put("appKey", "1");
        map.put("timestamp", "1");
        map.put("tokenId", tokenId);
        map.put("orderParam", "1");
        map.put("orderBy", "1");
        map.put("merchantId", 0);
        map.put("clientIP", "1");
        map.put("customerNo", "1");
        map.put("background", background);
        map.put("moblie", mobile);
        map.put("key", "2");
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/updateinfo", map, callback);
    }
}
