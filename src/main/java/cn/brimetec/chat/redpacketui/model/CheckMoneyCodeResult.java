package cn.brimetec.chat.redpacketui.model;

import cn.brimetec.chat.kit.net.base.StatusResult;

/**
 * Reply of user/checkMoneyCode: result tells whether the payment password matched.
 */
public class CheckMoneyCodeResult extends StatusResult {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
