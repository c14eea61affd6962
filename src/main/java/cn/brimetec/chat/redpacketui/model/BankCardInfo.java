package cn.brimetec.chat.redpacketui.model;

import java.util.List;

/**
 * Bank cards as the wallet server lists them, or the one card a binding is pending for.
 */
public class BankCardInfo {
    private List<Card> body;

    public List<Card> getBody() {
        return body;
    }

    public static class Card {
        /**
         * The card number.
         */
        public String account;
        public String bankName;
        public String cardType;
        public String name;
        public String identityNo;
        public String mobile;
        /**
         * Names the pending binding that bindBankCardV110 completes.
         */
        public String tranceNum;
    }
}
