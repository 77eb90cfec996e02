/*
 * Stand-in backend, points and wallet. Points (/json/integralCon): each car-insurance order the home
 * area stores earns one point per whole yuan of its premium (推广奖励); redemptions to the user's bank card take
 * points off and stay in progress. The wallet (/json/Pay-service.action): a balance and its records per user,
 * WeChat pay orders that stay unpaid until paid(serial) (what WeChat's payment notice would do), a bound phone
 * and a pay password (kept as a salted hash), and withdrawals to WeChat within the limits and counts below.
 * Each redemption and wallet record is noticed to its user through the chat service (CMD "texchangeAction" /
 * "money_pool_action").
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WalletRoutes implements Backend.Routes {
    private static final String POINTS = "/json/integralCon";
    private static final String PAY = "/json/Pay-service.action";
    static final BigDecimal FLOOR = new BigDecimal("1");
    static final BigDecimal CEILING = new BigDecimal("20000");
    static final int PER_DAY = 3;
    static final int PER_MONTH = 10;

    private Backend backend;
    private final Map<String, List<JSONObject>> redemptions = new HashMap<>();
    private final Map<String, BigDecimal> balances = new HashMap<>();
    private final Map<String, List<JSONObject>> records = new HashMap<>();
    private final Map<String, JSONObject> payOrders = new HashMap<>();
    private final Map<String, String> phones = new HashMap<>();
    private final Map<String, String> passwordHashes = new HashMap<>();
    private final Map<String, List<Long>> withdrawals = new HashMap<>();

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.on(POINTS, "list", r -> {
            JSONObject response = Backend.page(pointRecords(r.wkId()), r.integer("pageNum", 1), r.integer("pageSize", 10));
            response.put("integral", response.remove("item"));
            response.put("pointsAll", plain(points(r.wkId())));
            return Backend.ok(response);
        });
        backend.on(POINTS, "info", r -> {
            for (JSONObject record : pointRecords(r.wkId())) {
                if (record.getString("id").equals(r.str("id"))) return Backend.ok(Backend.items(Collections.singletonList(record)));
            }
            return Backend.fail("01", "记录不存在");
        });
        backend.on(POINTS, "exchange", this::redeem);
        backend.on(PAY, "MoneyDetail", r -> {
            JSONObject answer = Backend.ok(Backend.page(records(r.wkId()), r.integer("pageNum", 1), r.integer("pageSize", 10)));
            answer.put("total_fee", money(balance(r.wkId())));
            return answer;
        });
        backend.on(PAY, "CheckBinding", r -> {
            List<JSONObject> item = new ArrayList<>();
            if (phone(r.wkId()) != null) item.add(new JSONObject().fluentPut("mobile", phone(r.wkId())));
            JSONObject answer = Backend.ok(Backend.items(item));
            answer.put("is_mobile_binding", item.isEmpty() ? 0 : 1);
            answer.put("is_password_binding", hash(r.wkId()) == null ? 0 : 1);
            return answer;
        });
        backend.on(PAY, "ExchangeLimit", r -> Backend.ok(Backend.items(Collections.singletonList(new JSONObject()
                .fluentPut("floor", FLOOR).fluentPut("ceiling", CEILING)
                .fluentPut("day_exchange_count_left", PER_DAY - count(r.wkId(), "yyyy-MM-dd"))
                .fluentPut("month_exchange_count_left", PER_MONTH - count(r.wkId(), "yyyy-MM"))))));
        backend.on(PAY, "BindPhone", r -> {
            if (!r.str("mobile").matches("1\\d{10}")) return Backend.fail("01", "手机号格式不正确");
            if (!codeMatches(r.str("mobile"), r.str("code"))) return Backend.fail("01", "验证码错误");
            synchronized (this) {
                phones.put(r.wkId(), r.str("mobile"));
            }
            return Backend.ok(null);
        });
        backend.on(PAY, "SetPayPassword", r -> {
            if (phone(r.wkId()) == null) return Backend.fail("01", "请先绑定手机号");
            if (!phone(r.wkId()).equals(r.str("mobile")) || !codeMatches(r.str("mobile"), r.str("code"))) {
                return Backend.fail("01", "验证码错误");
            }
            if (!r.str("password").matches("\\d{6}")) return Backend.fail("01", "支付密码为6位数字");
            synchronized (this) {
                passwordHashes.put(r.wkId(), sha256(r.wkId() + ":" + r.str("password")));
            }
            return Backend.ok(null);
        });
        backend.on(PAY, "WXPay", r -> {
            BigDecimal amount = amount(r.str("total_fee"));
            if (amount == null || amount.signum() <= 0) return Backend.fail("01", "金额不正确");
            JSONObject order = payOrder(r.wkId(), money(amount), r.str("body"));
            JSONObject answer = Backend.ok(null);
            answer.put("serial_number", order.getString("serial_number"));
            answer.put("payment", order.getJSONObject("payment"));
            return answer;
        });
        backend.on(PAY, "WithdrawToWX", this::withdraw);
    }

    // ---- points ----

    /** The user's points records, newest first: 推广奖励 of each stored order (type 0) and redemptions (type 2). */
    synchronized List<JSONObject> pointRecords(String wkId) {
        List<JSONObject> list = new ArrayList<>();
        JSONObject user = backend.area(AccountRoutes.class).user(wkId);
        for (JSONObject order : backend.area(HomeRoutes.class).orders(wkId)) {
            JSONObject car = order.getJSONObject("carDetail") == null ? new JSONObject() : order.getJSONObject("carDetail");
            list.add(new JSONObject().fluentPut("id", "o" + order.getString("orderId")).fluentPut("type", 0)
                    .fluentPut("points", plain(orderPoints(order))).fluentPut("vhlNo", car.getString("cPlateNo"))
                    .fluentPut("orderMoney", order.getString("totoAmt")).fluentPut("orderWkId", wkId)
                    .fluentPut("oname", user == null ? "" : user.getString("name"))
                    .fluentPut("createTime", order.getLongValue("createTime")).fluentPut("settlementTime", order.getLongValue("createTime")));
        }
        list.addAll(redemptions.getOrDefault(wkId, new ArrayList<JSONObject>()));
        list.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return list;
    }

    private static BigDecimal orderPoints(JSONObject order) {
        BigDecimal premium = amount(order.getString("totoAmt"));
        return premium == null ? BigDecimal.ZERO : premium.setScale(0, RoundingMode.DOWN);
    }

    /** Points earned less points redeemed. */
    public synchronized BigDecimal points(String wkId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject record : pointRecords(wkId)) {
            BigDecimal points = new BigDecimal(record.getString("points"));
            sum = record.getIntValue("type") == 2 ? sum.subtract(points) : sum.add(points);
        }
        return sum;
    }

    private synchronized JSONObject redeem(Backend.Request r) {
        JSONObject user = backend.area(AccountRoutes.class).user(r.wkId());
        if (user == null) return Backend.fail("03", "用户不存在");
        if (!codeMatches(user.getString("mobile"), r.str("mvcode"))) return Backend.fail("01", "验证码错误");
        String[] bank = {"username", "openBank", "openBankAdds", "bankId"};
        for (String key : bank) {
            if (user.getString(key) == null || user.getString(key).isEmpty()) return Backend.fail("01", "请先填写银行卡信息");
        }
        BigDecimal points = amount(r.str("points").trim());
        if (points == null || points.signum() <= 0) return Backend.fail("01", "兑换积分数不正确");
        if (points.compareTo(points(r.wkId())) > 0) return Backend.fail("01", "积分余额不足");
        JSONObject record = new JSONObject().fluentPut("id", "r" + backend.newId()).fluentPut("type", 2)
                .fluentPut("points", plain(points)).fluentPut("exchangeState", 0).fluentPut("createTime", System.currentTimeMillis());
        for (String key : bank) record.put(key, user.getString(key));
        redemptions.computeIfAbsent(r.wkId(), k -> new ArrayList<JSONObject>()).add(record);
        Backend.notice(r.wkId(), r.wkId(), "texchangeAction", "content", ((JSONObject) record.clone()).fluentPut("infoId", record.getString("id")));
        return Backend.ok(null);
    }

    // ---- wallet ----

    public synchronized BigDecimal balance(String wkId) {
        return balances.getOrDefault(wkId, BigDecimal.ZERO);
    }

    /** The wallet records, newest first: {createtime, date, cost ("-" for money out), memo}. */
    synchronized List<JSONObject> records(String wkId) {
        return new ArrayList<>(records.getOrDefault(wkId, new ArrayList<JSONObject>()));
    }

    synchronized String phone(String wkId) {
        return phones.get(wkId);
    }

    synchronized String hash(String wkId) {
        return passwordHashes.get(wkId);
    }

    /** Whether psw is the user's pay password. */
    public synchronized boolean payPasswordIs(String wkId, String psw) {
        return sha256(wkId + ":" + psw).equals(hash(wkId));
    }

    /** A WeChat pay order, unpaid, with the payment fields the app hands to WeChat. */
    public synchronized JSONObject payOrder(String wkId, String totalFee, String body) {
        String serial = "P" + backend.newId();
        // appid and partnerid are fixed strings, and prepay_id is built here from the serial
        // instead of coming back from WeChat's unified order. The sign below is a SHA-256 hex
        // digest of the JSON text, not WeChat's signature over the sorted key=value fields. So
        // these fields cannot start a real WeChat payment.
        JSONObject payment = new JSONObject().fluentPut("appid", "standin").fluentPut("partnerid", "standin")
                .fluentPut("prepay_id", "wx" + serial).fluentPut("noncestr", backend.newId())
                .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        payment.put("sign", sha256(payment.toJSONString()));
        JSONObject order = new JSONObject().fluentPut("serial_number", serial).fluentPut("wkId", wkId)
                .fluentPut("total_fee", totalFee).fluentPut("body", body).fluentPut("paid", false)
                .fluentPut("createtime", System.currentTimeMillis()).fluentPut("payment", payment);
        payOrders.put(serial, order);
        return order;
    }

    public synchronized JSONObject payOrderOf(String serial) {
        return payOrders.get(serial);
    }

    /** WeChat reports the order paid: the amount goes into the wallet once. */
    public synchronized void paid(String serial) {
        JSONObject order = payOrders.get(serial);
        if (order == null || order.getBooleanValue("paid")) return;
        order.put("paid", true);
        move(order.getString("wkId"), new BigDecimal(order.getString("total_fee")), "微信充值", "充值", serial, "已到账");
    }

    private synchronized JSONObject withdraw(Backend.Request r) {
        String wkId = r.wkId();
        if (phone(wkId) == null || !phone(wkId).equals(r.str("mobile"))) return Backend.fail("01", "请先绑定手机号");
        if (hash(wkId) == null) return Backend.fail("01", "请先设置支付密码");
        if (!hash(wkId).equals(sha256(wkId + ":" + r.str("password")))) return Backend.fail("01", "支付密码错误");
        if (r.str("openid").isEmpty()) return Backend.fail("01", "请先授权微信");
        BigDecimal amount = amount(r.str("amount"));
        if (amount == null || amount.compareTo(FLOOR) < 0 || amount.compareTo(CEILING) > 0) {
            return Backend.fail("01", "提现额度为" + plain(FLOOR) + "~" + plain(CEILING) + "元");
        }
        if (amount.compareTo(balance(wkId)) > 0) return Backend.fail("01", "余额不足");
        if (count(wkId, "yyyy-MM-dd") >= PER_DAY) return Backend.fail("01", "今日提现次数已用完");
        if (count(wkId, "yyyy-MM") >= PER_MONTH) return Backend.fail("01", "本月提现次数已用完");
        withdrawals.computeIfAbsent(wkId, k -> new ArrayList<Long>()).add(System.currentTimeMillis());
        move(wkId, amount.negate(), "提现到微信", "提现", "W" + backend.newId(), "处理中");
        return Backend.ok(null);
    }

    /** Withdrawals of the user in the current day ("yyyy-MM-dd") or month ("yyyy-MM"). */
    private synchronized int count(String wkId, String period) {
        SimpleDateFormat format = new SimpleDateFormat(period, Locale.CHINA);
        String now = format.format(new Date());
        int n = 0;
        for (long time : withdrawals.getOrDefault(wkId, new ArrayList<Long>())) if (format.format(new Date(time)).equals(now)) n++;
        return n;
    }

    /** Changes the balance, records it (newest first) and sends the wallet notice. */
    private void move(String wkId, BigDecimal amount, String memo, String costType, String serial, String status) {
        long now = System.currentTimeMillis();
        balances.put(wkId, balance(wkId).add(amount));
        records.computeIfAbsent(wkId, k -> new ArrayList<JSONObject>()).add(0, new JSONObject().fluentPut("createtime", now)
                .fluentPut("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(now)))
                .fluentPut("cost", money(amount)).fluentPut("memo", memo));
        Backend.notice(wkId, wkId, "money_pool_action", "content", new JSONObject().fluentPut("memo", memo).fluentPut("total_fee", money(amount.abs()))
                .fluentPut("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(now)))
                .fluentPut("cost_type", costType).fluentPut("payment_serial_number", serial).fluentPut("status", status)
                .fluentPut("send_time", now));
    }

    // ---- helpers ----

    private boolean codeMatches(String phone, String code) {
        return !code.isEmpty() && code.equals(backend.area(AccountRoutes.class).smsCode(phone));
    }

    private static BigDecimal amount(String text) {
        try {
            return text == null ? null : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String plain(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
