/*
 * Formats money strings for display with two decimal places.
 */
package cn.brimetec.chat.redpacketui.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MoneyUtil {
    /**
     * "12.5" becomes "12.50".
     */
    public static String stringNumberFormat(String money) {
        // With HALF_UP, "1.005" gives "1.01".
        return new BigDecimal(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
