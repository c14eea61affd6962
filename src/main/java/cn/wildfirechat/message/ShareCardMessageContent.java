package cn.wildfirechat.message;

/**
 * A contact card: the id of the user it shares.
 */
public class ShareCardMessageContent extends MessageContent {
    private String userid;

    public String getUserid() {
        return userid;
    }
}
