package cn.wildfirechat.message;

import cn.wildfirechat.model.UserInfo;

/**
 * A red packet, or with redpacketType 2008 a transfer, as its message row draws it.
 */
public class RedPacketMessageContent extends MessageContent {
    public UserInfo sender;
    /**
     * 0 new, 1 taken, 2 refunded or expired, 3 opened, 4 gone.
     */
    public int statusType;
    public int redpacketType;
    public String greeting;
    public String money;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public String creatTime;
    public String recieveTime;
    public String redpacketID;
}
