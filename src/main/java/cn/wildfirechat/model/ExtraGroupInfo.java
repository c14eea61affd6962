/*
 * Carries six per-group settings as plain private fields, each with a setter. Only
 * burnAfterReading also has a getter, so through its methods it is the one value an instance gives
 * back.
 */
package cn.wildfirechat.model;

/**
 * The app's settings of a group, kept as JSON in GroupInfo.extra.
 */
public class ExtraGroupInfo {
    private int memberCall;
    /**
     * 0 turns burn-after-reading on.
     */
    private int burnAfterReading;
    private String notice;
    private int qrCodeNo;
    private int groupStatus;
    private int modifynickname;

    /**
     * Returns the raw int with no mapping. Per the field's comment, 0 means on. An instance whose
     * setter was never called holds Java's default int 0, so it reads as on.
     */
    public int getBurnAfterReading() {
        return burnAfterReading;
    }

    public void setMemberCall(int memberCall) {
        this.memberCall = memberCall;
    }

    public void setBurnAfterReading(int burnAfterReading) {
        this.burnAfterReading = burnAfterReading;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setQrCodeNo(int qrCodeNo) {
        this.qrCodeNo = qrCodeNo;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setModifynickname(int modifynickname) {
        this.modifynickname = modifynickname;
    }
}
