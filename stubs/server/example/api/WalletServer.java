/*
 * Stand-in for the wallet server (api.redpacket.example), which cannot be had here: SMS codes,
 * payment passwords, bank cards, balances and red packets, kept in memory per user (the "uid"
 * header). An SMS is printed to System.out. The red packets and the withdrawal fee are loaded from
 * the JSON file that the system property "wallet.data" names (stubs/wallet-sample.json is one).
 */
package example.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class WalletServer extends StubServer {
    /**
     * The server the last Servers.start() made; tests read the SMS codes from it.
     */
    public static WalletServer started;

    private static class Data {
        double withdrawFee;
        Map<String, String> banks = new HashMap<>();
        Map<String, Packet> lotteries = new HashMap<>();
    }

    private static class Packet {
        double total;
        int count;
        double given;
        Set<String> takers = new HashSet<>();
    }

    private final Data data;
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    /**
     * The mobile each user had the last code sent to.
     */
    private final Map<String, String> codeMobile = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, List<JsonObject>> cards = new HashMap<>();
    /**
     * The card each user applied for last, until it is bound.
     */
    private final Map<String, JsonObject> pending = new HashMap<>();
    private int serial;
    private final Map<String, Double> balances = new HashMap<>();

    public WalletServer() throws IOException {
        String path = System.getProperty("wallet.data");
        if (path == null) {
            data = new Data();
        } else {
            try (Reader reader = new FileReader(path)) {
                data = GSON.fromJson(reader, Data.class);
            }
        }
        started = this;
    }

    /**
     * The last SMS code sent to the mobile.
     */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    private static String s(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double money(JsonObject body, String key) {
        try {
            double money = new BigDecimal(s(body, key)).doubleValue();
            if (money > 0) {
                return money;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refusal(400, "金额无效");
    }

    private static double round(double money) {
        return new BigDecimal(money).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private String sendCode(String user, String mobile) {
        if (mobile.isEmpty()) {
            throw new Refusal(400, "手机号为空");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        codeMobile.put(user, mobile);
        System.out.println("SMS to " + mobile + ": " + code);
        return null;
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) {
            throw new Refusal(403, "验证码错误");
        }
    }

    private void checkPassword(String user, String password) {
        if (!password.equals(passwords.get(user))) {
            throw new Refusal(403, "支付密码错误");
        }
    }

    private JsonObject card(String user, String account) {
        for (JsonObject card : cards.computeIfAbsent(user, u -> new ArrayList<>())) {
            if (s(card, "account").equals(account)) {
                return card;
            }
        }
        throw new Refusal(404, "没有这张银行卡");
    }

    @Override
    protected Object answer(String path, HttpExchange exchange, byte[] body) {
        String user = exchange.getRequestHeaders().getFirst("uid");
        JsonObject in = json(body);
        double balance = balances.getOrDefault(user, 0.0);
        switch (path.substring("/api/".length())) {
            case "send_code":
            case "bindCardSendCode":
                return sendCode(user, s(in, "mobile"));
            case "rechargeSendCode":
                return sendCode(user, s(card(user, s(in, "bankCardNo")), "mobile"));
            case "user/addMoneyCode":
                if (passwords.containsKey(user)) {
                    throw new Refusal(409, "支付密码已设置");
                }
                return setPassword(user, s(in, "moneyCode"));
            case "user/updateMoneyCode":
                checkPassword(user, s(in, "oldMoneyCode"));
                return setPassword(user, s(in, "moneyCode"));
            case "user/forGetMoneyCode":
                checkCode(s(in, "mobile"), s(in, "code"));
                return setPassword(user, s(in, "moneyCode"));
            case "user/checkMoneyCode":
                return s(in, "moneyCode").equals(passwords.get(user));
            case "applyBindBankCard":
                return applyCard(user, in);
            case "bindBankCardV110":
                JsonObject card = pending.get(user);
                if (card == null || !s(card, "tranceNum").equals(s(in, "tranceNum")) || !s(card, "account").equals(s(in, "account"))) {
                    throw new Refusal(404, "没有待绑定的银行卡");
                }
                checkCode(s(card, "mobile"), s(in, "code"));
                pending.remove(user);
                cards.computeIfAbsent(user, u -> new ArrayList<>()).add(card);
                return null;
            case "findBankCard":
                return Collections.singletonMap("body", cards.getOrDefault(user, new ArrayList<>()));
            case "relieveBankCard":
                checkPassword(user, s(in, "moneyCode"));
                cards.get(user).remove(card(user, s(in, "account")));
                return null;
            case "user/rechargeV110":
                checkCode(s(card(user, s(in, "bankCard")), "mobile"), s(in, "smsCode"));
                balances.put(user, round(balance + money(in, "money")));
                return null;
            case "user/withdraw":
                checkPassword(user, s(in, "moneyCode"));
                card(user, s(in, "account"));
                double left = round(balance - money(in, "money") - data.withdrawFee);
                if (left < 0) {
                    throw new Refusal(402, String.format("余额不足：余额 %.2f 元，手续费 %.2f 元", balance, data.withdrawFee));
                }
                balances.put(user, left);
                return null;
            case "withdrawFeeText":
                return String.format("每笔提现手续费 %.2f 元", data.withdrawFee);
            case "confirmPay":
                checkCode(codeMobile.getOrDefault(user, ""), s(in, "verificationCode"));
                return null;
            case "fakeLottery":
                return lottery(user, s(in, "lotteryId"), balance);
            default:
                throw new Refusal(404, "no such path: " + path);
        }
    }

    private Object setPassword(String user, String password) {
        if (password.isEmpty()) {
            throw new Refusal(400, "支付密码为空");
        }
        passwords.put(user, password);
        return null;
    }

    /**
     * The pending card: bank by the number's first six digits, type by its length.
     */
    private Object applyCard(String user, JsonObject in) {
        JsonObject card = new JsonObject();
        String account = s(in, "account");
        for (String key : new String[]{"account", "name", "mobile", "identityNo"}) {
            card.addProperty(key, s(in, key));
        }
        card.addProperty("bankName", data.banks.getOrDefault(account.substring(0, Math.min(6, account.length())), "银行卡"));
        card.addProperty("cardType", account.length() == 16 ? "信用卡" : "借记卡");
        card.addProperty("tranceNum", "T" + ++serial);
        pending.put(user, card);
        return Collections.singletonMap("body", Collections.singletonList(card));
    }

    /**
     * One share to each user: what is left, split evenly among the shares left.
     */
    private Object lottery(String user, String lotteryId, double balance) {
        Packet packet = data.lotteries.get(lotteryId);
        if (packet == null) {
            throw new Refusal(404, "没有这个红包");
        }
        if (packet.takers.contains(user)) {
            throw new Refusal(409, "你已经领过这个红包");
        }
        int left = packet.count - packet.takers.size();
        if (left <= 0) {
            throw new Refusal(410, "红包已领完");
        }
        double share = round((packet.total - packet.given) / left);
        packet.given = round(packet.given + share);
        packet.takers.add(user);
        balances.put(user, round(balance + share));
        return share;
    }
}
