package cn.brimetec.chat.kit.net.base;

/**
 * The code and message of a server's reply; 200 means done.
 */
public class StatusResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
