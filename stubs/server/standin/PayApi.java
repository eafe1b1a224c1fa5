package standin;

import com.unionpay.uppay.PayActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

import static standin.Store.now;

/**
 * Pay/*, Bonus/*, Dream/getrewardlist and User/editpaypassword paths of the backend stand-in: the
 * wallet (balance in Store.User.money, fen), the pay password, recharges through UnionPay, bank
 * cards, withdrawals, transaction records, dream rewards and red bags. Money moves between users.
 * A recharge gets a UnionPay trade number; it is credited (Pay/getpay, Pay/checkorder) only when
 * UnionPay's trade query (the UnionPay stand-in, PayActivity.isPaid) says the user paid it. Pay
 * passwords are kept as Store.User.payPassword (six digits). Tables: "reward" (shared: nRewardID,
 * nDreamID, nUserID, strMoney, nCreateTime), "payorder", "record", "bankcard", "bonus", "bonusgrab".
 */
public class PayApi {

    /**
     * Goods purchase of Pay/pay strType=goodsbuy, implemented by GoodsApi (Goods/*). PayApi has
     * checked the buyer's pay password before it calls buy; buy checks the goods of the request
     * (nGoodsID, nNumber, strContact, strTelphone, strAddress: stock, status, price), works out the
     * total in fen, calls payment.charge(seller, totalFen) and, only when that answers null (the
     * money has moved from the buyer to the seller, with a record for both), records the order and
     * the stock/sold numbers. It returns the Pay/pay answer: Json.ok() plus strOrderID, or
     * Json.fail(reason) (the reason charge gave, e.g. 余额不足).
     */
    public interface GoodsOrders {
        Map<String, Object> buy(Store.User buyer, Request request, Payment payment);
    }

    /** Moves money from the buyer; given to GoodsOrders.buy by PayApi. */
    public interface Payment {
        /** Moves fen from the buyer to the seller; null when done, else why not (shown to the buyer). */
        String charge(Store.User seller, long fen);
    }

    /** Least withdrawal, in yuan, as the app checks it. */
    static final int WITHDRAW_LEAST = 10;
    /** Largest reward and red bag, in yuan, and most shares of a red bag, as the app checks them. */
    static final int PAY_MOST = 200;
    static final int BONUS_MOST_NUMBER = 100;
    /** Trade numbers stay unique while the JVM runs (the UnionPay stand-in remembers them). */
    private static final AtomicLong TRADES = new AtomicLong();

    private final Backend backend;
    private final Store store;
    private final Random random = new Random();
    /** the shares (fen) of each red bag not grabbed yet, in the order they are handed out */
    private final Map<Integer, List<Long>> shares = new HashMap<>();

    PayApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        backend.route("Pay/getpay", this::getPay);
        backend.route("Pay/pay", this::pay);
        backend.route("Pay/checkorder", this::checkOrder);
        backend.route("Pay/getrecordlist", this::recordList);
        backend.route("Pay/addbankcard", this::addBankCard);
        backend.route("Pay/delbankcart", this::deleteBankCard);
        backend.route("Pay/getbankcardlist", this::bankCardList);
        backend.route("Pay/withdraw", this::withdraw);
        backend.route("Pay/getpassword", this::resetPayPassword);
        backend.route("User/editpaypassword", this::editPayPassword);
        backend.route("Dream/getrewardlist", this::rewardList);
        backend.route("Bonus/grabbonus", this::grabBonus);
        backend.route("Bonus/getbonus", this::getBonus);
        backend.route("Bonus/myreceiverbonuslist", r -> bonusList(r, true));
        backend.route("Bonus/mysendbonuslist", r -> bonusList(r, false));
    }

    /** Whole yuan or yuan with cents ("12", "12.50") in fen; -1 when it is no amount. */
    static long fen(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private Map<String, Object> getPay(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        for (Map<String, Object> order : store.rows("payorder", "nUserID", user.id)) {
            settle(user, order);
        }
        Map<String, Object> result = Json.ok();
        result.put("data", Json.obj("strMoney", UserApi.money(user.money), "nHasPayPWD", user.payPassword.isEmpty() ? 0 : 1));
        return result;
    }

    /** A record of the user's transactions: title and the signed amount. */
    private void record(Store.User user, String orderId, String title, long fen) {
        store.insert("record", "nRecordID", "nUserID", user.id, "strOrderID", orderId, "strTitle", title,
                "strPrice", (fen < 0 ? "-" : "+") + UserApi.money(Math.abs(fen)), "nCreateTime", now());
    }

    private String orderId(String kind) {
        return kind + now() + store.nextId();
    }

    /** Moves fen from one user to another, with a record for both; null when done, else why not. */
    private String transfer(Store.User from, Store.User to, long fen, String orderId, String fromTitle, String toTitle) {
        if (fen <= 0) {
            return "金额无效";
        }
        if (from.money < fen) {
            return "余额不足，请先充值";
        }
        from.money -= fen;
        record(from, orderId, fromTitle, -fen);
        if (to != null) {
            to.money += fen;
            record(to, orderId, toTitle, fen);
        }
        return null;
    }

    /** Null when the encrypted strPwd is the user's pay password, else why not. */
    private String checkPayPassword(Request request, Store.Session session) {
        if (session.user.payPassword.isEmpty()) {
            return "请先设置支付密码";
        }
        return session.user.payPassword.equals(store.decryptField(request, session, "strPwd")) ? null : "支付密码错误";
    }

    private Map<String, Object> pay(Request request) throws Backend.SessionInvalid {
        Store.Session session = backend.login(request);
        String type = request.get("strType");
        if ("recharge".equals(type)) {
            return recharge(request, session);
        }
        if (!"rewarddream".equals(type) && !"sendbonus".equals(type) && !"goodsbuy".equals(type)) {
            return Json.fail("不支持的支付类型");
        }
        String refused = checkPayPassword(request, session);
        if (refused != null) {
            return Json.fail(refused);
        }
        Map<String, Object> result;
        if ("goodsbuy".equals(type)) {
            GoodsOrders goods = backend.module(GoodsOrders.class);
            if (goods == null) {
                return Json.fail("商城暂不可用");
            }
            final Store.User buyer = session.user;
            final String orderId = orderId("G");
            result = goods.buy(buyer, request, (seller, total) -> transfer(buyer, seller, total, orderId, "购买商品", "出售商品"));
        } else {
            long price = fen(String.valueOf(store.decryptField(request, session, "strPrice")));
            if (price <= 0 || price > PAY_MOST * 100L) {
                return Json.fail("金额须在1-" + PAY_MOST + "元之间");
            }
            result = "rewarddream".equals(type) ? rewardDream(request, session.user, price)
                    : sendBonus(request, session, price);
        }
        if (Integer.valueOf(1).equals(result.get("nFlag")) && !result.containsKey("strUnionPayTN")) {
            result.put("strUnionPayTN", "");
        }
        return result;
    }

    /** A recharge order with a UnionPay trade number; the money comes once UnionPay has it paid (settle). */
    private Map<String, Object> recharge(Request request, Store.Session session) {
        long price = fen(String.valueOf(store.decryptField(request, session, "strPrice")));
        if (price <= 0) {
            return Json.fail("充值金额无效");
        }
        String tn = String.valueOf(System.currentTimeMillis()) + String.format("%06d", TRADES.incrementAndGet());
        Map<String, Object> order = store.insert("payorder", "nPayOrderID", "strOrderID", orderId("R"),
                "nUserID", session.user.id, "lFen", price, "strUnionPayTN", tn, "strStatus", "WAIT_BUYER_PAY");
        Map<String, Object> result = Json.ok();
        result.put("strOrderID", order.get("strOrderID"));
        result.put("strUnionPayTN", tn);
        return result;
    }

    private Map<String, Object> checkOrder(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> order = store.first("payorder", "strOrderID", request.get("strOrderID"), "nUserID", user.id);
        if (order == null) {
            return Json.fail("订单不存在");
        }
        if (!settle(user, order)) {
            Map<String, Object> result = Json.fail("订单尚未支付");
            result.put("strStatus", order.get("strStatus"));
            return result;
        }
        Map<String, Object> result = Json.ok();
        result.put("strOrderID", order.get("strOrderID"));
        result.put("strStatus", "TRADE_FINISHED");
        return result;
    }

    /**
     * Whether the recharge is finished: an open one is credited once UnionPay's trade query says
     * it was paid (as UnionPay's notice would tell a real backend).
     */
    private boolean settle(Store.User user, Map<String, Object> order) {
        if (!"TRADE_FINISHED".equals(order.get("strStatus"))) {
            if (!PayActivity.isPaid((String) order.get("strUnionPayTN"))) {
                return false;
            }
            order.put("strStatus", "TRADE_FINISHED");
            long price = (Long) order.get("lFen");
            user.money += price;
            record(user, (String) order.get("strOrderID"), "账户充值", price);
        }
        return true;
    }

    /** The reward goes to the dream's owner (DreamApi sums a dream's strMoney and nRewardCount from "reward"). */
    private Map<String, Object> rewardDream(Request request, Store.User payer, long price) {
        Map<String, Object> dream = store.table("dream").get(request.getInt("nDreamID", 0));
        if (dream == null) {
            return Json.fail("梦想不存在");
        }
        Store.User owner = store.users.get(dream.get("nUserID") instanceof Integer ? (Integer) dream.get("nUserID") : 0);
        String orderId = orderId("D");
        String name = String.valueOf(dream.get("strDreamName"));
        String refused = transfer(payer, owner, price, orderId, "打赏梦想：" + name, "梦想获得打赏：" + name);
        if (refused != null) {
            return Json.fail(refused);
        }
        store.insert("reward", "nRewardID", "nDreamID", dream.get("nDreamID"), "nUserID", payer.id,
                "strMoney", UserApi.money(price), "nCreateTime", now());
        Map<String, Object> result = Json.ok();
        result.put("strOrderID", orderId);
        return result;
    }

    private Map<String, Object> rewardList(Request request) throws Backend.SessionInvalid {
        backend.login(request);
        List<Map<String, Object>> rewards = new ArrayList<>();
        for (Map<String, Object> row : store.rows("reward", "nDreamID", request.get("nDreamID"))) {
            Map<String, Object> reward = new LinkedHashMap<>(row);
            store.putUser(reward, "nUserID", "strRealName", "strAvatar");
            rewards.add(reward);
        }
        Collections.reverse(rewards);
        return Json.page(request, "rewardList", rewards, 0);
    }

    private Map<String, Object> recordList(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        List<Map<String, Object>> records = store.rows("record", "nUserID", user.id);
        Collections.reverse(records);
        return Json.page(request, "recordList", records, 0);
    }

    private Map<String, Object> addBankCard(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        String number = request.get("strCardNumber").trim();
        if (request.get("strBankName").trim().isEmpty() || request.get("strCardName").trim().isEmpty()
                || request.get("strCardType").trim().isEmpty()) {
            return Json.fail("请填写完整的银行卡信息");
        }
        if (!number.matches("[0-9]{16,19}")) {
            return Json.fail("银行卡号不正确");
        }
        Map<String, Object> card = store.insert("bankcard", "nCardID", "nUserID", user.id,
                "strBankName", request.get("strBankName").trim(), "strCardType", request.get("strCardType").trim(),
                "strCardNumber", number, "strCardName", request.get("strCardName").trim(), "nCreateTime", now());
        Map<String, Object> result = Json.ok();
        result.put("nCardID", card.get("nCardID"));
        return result;
    }

    private Map<String, Object> card(Store.User user, int cardId) {
        Map<String, Object> card = store.table("bankcard").get(cardId);
        return card != null && Integer.valueOf(user.id).equals(card.get("nUserID")) ? card : null;
    }

    private Map<String, Object> deleteBankCard(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> card = card(user, request.getInt("nCardID", 0));
        if (card == null) {
            return Json.fail("银行卡不存在");
        }
        store.table("bankcard").remove(card.get("nCardID"));
        return Json.ok();
    }

    private Map<String, Object> bankCardList(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        List<Map<String, Object>> cards = store.rows("bankcard", "nUserID", user.id);
        Collections.reverse(cards);
        Map<String, Object> result = Json.ok();
        result.put("bankCardList", cards);
        return result;
    }

    /** To one of the user's cards, at least WITHDRAW_LEAST yuan and no more than the balance. */
    private Map<String, Object> withdraw(Request request) throws Backend.SessionInvalid {
        Store.Session session = backend.login(request);
        String refused = checkPayPassword(request, session);
        if (refused != null) {
            return Json.fail(refused);
        }
        Map<String, Object> card = card(session.user, request.getInt("nCardID", 0));
        if (card == null) {
            return Json.fail("请选择银行卡");
        }
        long price = fen(request.get("strPrice"));
        if (price < WITHDRAW_LEAST * 100L) {
            return Json.fail("提现金额不能少于" + WITHDRAW_LEAST + "元");
        }
        String number = (String) card.get("strCardNumber");
        refused = transfer(session.user, null, price, orderId("W"),
                "提现到" + card.get("strBankName") + "(尾号" + number.substring(number.length() - 4) + ")", null);
        return refused == null ? Json.ok() : Json.fail(refused);
    }

    private static boolean isPayPassword(String password) {
        return password != null && password.matches("[0-9]{6}");
    }

    /** Set (no pay password yet) or change (strOldPwd) the pay password; -4: wrong old one. */
    private Map<String, Object> editPayPassword(Request request) throws Backend.SessionInvalid {
        Store.Session session = backend.login(request);
        Store.User user = session.user;
        String newPassword = store.decryptField(request, session, "strNewPwd");
        if (!request.get("strOldPwd").isEmpty()) {
            if (!user.payPassword.equals(store.decryptField(request, session, "strOldPwd"))) {
                return Json.flag(-4, "原支付密码错误");
            }
        } else if (!user.payPassword.isEmpty()) {
            return Json.fail("已设置支付密码，请输入原支付密码");
        }
        if (!isPayPassword(newPassword)) {
            return Json.fail("支付密码须为6位数字");
        }
        user.payPassword = newPassword;
        return Json.ok();
    }

    /** After the app verified an SMS code to the account's mobile: a new pay password. */
    private Map<String, Object> resetPayPassword(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        if (!request.get("strMobile").trim().equals(user.mobile)) {
            return Json.fail("手机号与当前账号不符");
        }
        if (!isPayPassword(request.get("strPassWord"))) {
            return Json.fail("支付密码须为6位数字");
        }
        user.payPassword = request.get("strPassWord");
        return Json.ok();
    }

    /**
     * A red bag: nNumber shares of the total, even (nBonusType 1) or lucky (random, each at least
     * one fen); the command is the sender's own (strPassWord) or eight digits made up here.
     */
    private Map<String, Object> sendBonus(Request request, Store.Session session, long price) {
        int number;
        try {
            number = Integer.parseInt(String.valueOf(store.decryptField(request, session, "nNumber")).trim());
        } catch (NumberFormatException e) {
            return Json.fail("红包个数无效");
        }
        if (number < 1 || number > BONUS_MOST_NUMBER || number > price) {
            return Json.fail("红包个数须在1-" + BONUS_MOST_NUMBER + "之间，每个至少0.01元");
        }
        int type = request.getInt("nBonusType", 1) == 1 ? 1 : 2;
        String command = request.get("strPassWord").trim();
        if (command.isEmpty()) {
            do {
                command = String.valueOf(10000000 + random.nextInt(90000000));
            } while (activeBonus(command) != null);
        } else if (command.length() < 6 || command.length() > 10 || command.matches("[0-9]*")) {
            return Json.fail("自定义口令须为6-10位且不能纯数字");
        } else if (activeBonus(command) != null) {
            return Json.fail("该口令正在使用，请换一个");
        }
        String orderId = orderId("B");
        String refused = transfer(session.user, null, price, orderId, "发红包", null);
        if (refused != null) {
            return Json.fail(refused);
        }
        Map<String, Object> bonus = store.insert("bonus", "nBounsID", "nUserID", session.user.id,
                "nBonusType", type, "nNumber", number, "nOverNumber", 0, "nStatus", 1, "nReceiver", 0,
                "strPrice", UserApi.money(price), "strPassWord", command, "nCreateTime", now());
        shares.put((Integer) bonus.get("nBounsID"), type == 1 ? evenShares(price, number) : luckyShares(price, number));
        Map<String, Object> result = Json.ok();
        result.put("strOrderID", orderId);
        result.put("strPassWord", command);
        return result;
    }

    static List<Long> evenShares(long total, int number) {
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < number; i++) {
            list.add(total / number + (i < total % number ? 1 : 0));
        }
        return list;
    }

    /** number random shares of total, each at least one fen: cuts at distinct points of (0, total). */
    List<Long> luckyShares(long total, int number) {
        TreeSet<Long> cuts = new TreeSet<>();
        while (cuts.size() < number - 1) {
            cuts.add(1 + (long) (random.nextDouble() * (total - 1)));
        }
        List<Long> list = new ArrayList<>();
        long last = 0;
        for (long cut : cuts) {
            list.add(cut - last);
            last = cut;
        }
        list.add(total - last);
        Collections.shuffle(list, random);
        return list;
    }

    /** The red bag with this command that still has shares, or null. */
    private Map<String, Object> activeBonus(String command) {
        for (Map<String, Object> bonus : store.rows("bonus", "strPassWord", command)) {
            if (Integer.valueOf(1).equals(bonus.get("nStatus"))) {
                return bonus;
            }
        }
        return null;
    }

    private Map<String, Object> grabOf(Store.User user, Object bonusId) {
        return store.first("bonusgrab", "nBounsID", bonusId, "nUserID", user.id);
    }

    /** One share of the red bag with this command, once per user. */
    private Map<String, Object> grabBonus(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        String command = request.get("strPassWord").trim();
        List<Map<String, Object>> bags = store.rows("bonus", "strPassWord", command);
        if (command.isEmpty() || bags.isEmpty()) {
            return Json.fail("口令不正确");
        }
        Map<String, Object> bag = activeBonus(command);
        for (Map<String, Object> old : bag == null ? bags : Collections.singletonList(bag)) {
            if (grabOf(user, old.get("nBounsID")) != null) {
                return Json.fail("您已经抢过这个红包了");
            }
        }
        if (bag == null) {
            return Json.fail("红包已被抢完");
        }
        List<Long> left = shares.get(bag.get("nBounsID"));
        long share = left.remove(0);
        user.money += share;
        String orderId = orderId("K");
        record(user, orderId, "抢红包", share);
        store.insert("bonusgrab", "nGrabID", "nBounsID", bag.get("nBounsID"), "nUserID", user.id,
                "strPrice", UserApi.money(share), "nCreateTime", now());
        bag.put("nOverNumber", (Integer) bag.get("nOverNumber") + 1);
        if (left.isEmpty()) {
            bag.put("nStatus", 2);
        }
        Map<String, Object> result = Json.ok();
        result.put("strPrice", UserApi.money(share));
        result.put("nBounsID", bag.get("nBounsID"));
        return result;
    }

    /** A red bag by nBounsID or command: sender, total, numbers and who grabbed what. */
    private Map<String, Object> getBonus(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> bag = store.table("bonus").get(request.getInt("nBounsID", 0));
        if (bag == null) {
            List<Map<String, Object>> bags = store.rows("bonus", "strPassWord", request.get("strPassWord").trim());
            for (Map<String, Object> candidate : bags) {
                if (bag == null || grabOf(user, candidate.get("nBounsID")) != null
                        || Integer.valueOf(user.id).equals(candidate.get("nUserID"))) {
                    bag = candidate;
                }
            }
        }
        if (bag == null) {
            return Json.fail("红包不存在");
        }
        List<Map<String, Object>> receivers = new ArrayList<>();
        for (Map<String, Object> grab : store.rows("bonusgrab", "nBounsID", bag.get("nBounsID"))) {
            Store.User receiver = store.users.get((Integer) grab.get("nUserID"));
            receivers.add(Json.obj("nUserID", receiver.id, "strRealName", receiver.name(), "strAvatar", receiver.avatar(),
                    "nGender", receiver.gender(), "strPrice", grab.get("strPrice"), "nCreateTime", grab.get("nCreateTime")));
        }
        Map<String, Object> data = new LinkedHashMap<>(bag);
        store.putUser(data, "nUserID", "strRealName", "strAvatar");
        data.put("receiverList", receivers);
        Map<String, Object> result = Json.ok();
        result.put("data", data);
        return result;
    }

    /** Red bags the user grabbed (their share in strMyPrice) or sent, newest first, with the sum. */
    private Map<String, Object> bonusList(Request request, boolean received) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        List<Map<String, Object>> list = new ArrayList<>();
        long sum = 0;
        if (received) {
            for (Map<String, Object> grab : store.rows("bonusgrab", "nUserID", user.id)) {
                Map<String, Object> bag = new LinkedHashMap<>(store.table("bonus").get((Integer) grab.get("nBounsID")));
                store.putUser(bag, "nUserID", "strRealName", "strAvatar");
                bag.put("strMyPrice", grab.get("strPrice"));
                bag.put("nCreateTime", grab.get("nCreateTime"));
                sum += fen((String) grab.get("strPrice"));
                list.add(bag);
            }
        } else {
            for (Map<String, Object> row : store.rows("bonus", "nUserID", user.id)) {
                Map<String, Object> bag = new LinkedHashMap<>(row);
                store.putUser(bag, "nUserID", "strRealName", "strAvatar");
                sum += fen((String) row.get("strPrice"));
                list.add(bag);
            }
        }
        Collections.reverse(list);
        Map<String, Object> result = Json.page(request, "bonusList", list, 0);
        result.put("strTotalPrice", UserApi.money(sum));
        return result;
    }
}
