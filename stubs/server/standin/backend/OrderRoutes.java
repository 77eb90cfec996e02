/*
 * Stand-in backend, car-insurance orders: quotes an insurer prices by hand (a short while after they are taken),
 * my quotes and orders by car, delete, the applicant / insured / delivery
 * of an order, car-inspection photos, payment (an Alipay order string and a web cashier; the stand-in's billing
 * takes no money, so a payment started stays "pay failed" until the payment platform's paid notice arrives,
 * which only tests send) and my policies (the paid orders). Works on the quote store of HomeRoutes.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class OrderRoutes implements Backend.Routes {
    private static final String AUATX = "/json/insurance/auatx";
    /** Order statuses (genIns) as the app reads them. */
    public static final int QUOTING = 0, QUOTED = 1, UNPAID = 2, PAID = 3, PAY_FAILED = 4, ISSUED = 5, HISTORY = 6;
    /** Inspection photos: front, rear, VIN, left, right. */
    private static final int PHOTOS = 5;
    private static final long RECENT_MS = 30L * 24 * 3600 * 1000;
    /** How long the staff of an insurer that prices by hand take to price a quote. */
    private static final long BY_HAND_MS = 5000;

    /** A user's last applicant, insured and delivery for a plate, by wkId + "/" + plate. */
    private final Map<String, JSONObject> deliveries = new ConcurrentHashMap<>();
    private final ScheduledExecutorService staff = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "insurer staff");
        thread.setDaemon(true);
        return thread;
    });
    private Backend backend;
    private HomeRoutes home;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        home = backend.area(HomeRoutes.class);
        backend.on("/json/order/list", r -> Backend.ok(Backend.page(cars(r.wkId()), r.integer("page", 1), r.integer("rows", 10))));
        backend.on(AUATX + "/deleteOrder", r -> {
            JSONObject order = mine(r, r.str("orderId"));
            if (order == null) return Backend.fail("01", "订单不存在");
            int status = status(order);
            if (status != QUOTING && status != QUOTED && status != HISTORY) return Backend.fail("01", "订单已提交，不能删除");
            home.deleteOrder(order.getString("orderId"));
            return Backend.ok(null);
        });
        backend.on(AUATX + "/addDeliveryAddress", this::submit);
        backend.on(AUATX + "/getDeliveryAddress", r -> {
            JSONObject last = deliveries.get(r.wkId() + "/" + r.str("carNo"));
            return Backend.ok(last == null ? new JSONObject() : last);
        });
        backend.on(AUATX + "/uplodInsFiles", this::photos);
        backend.on("/json/pay/sign", r -> {
            JSONObject order = payable(r, r.str("orderId"));
            if (order.containsKey("errorcode")) return order;
            // Unlike the signed order string that Alipay's app payment takes, this one holds only
            // out_trade_no, total_amount, subject and notify_url. It has no app_id, method,
            // biz_content or sign.
            String orderInfo = "out_trade_no=" + enc(order.getString("orderId")) + "&total_amount=" + enc(order.getString("totoAmt"))
                    + "&subject=" + enc("车险-" + order.getJSONObject("carDetail").getString("cPlateNo"))
                    + "&notify_url=" + enc(backend.baseUrl() + "/json/pay/notify");
            return Backend.ok(new JSONObject().fluentPut("postBody", orderInfo));
        });
        backend.on("/json/axpay/v2", r -> {
            JSONObject order = payable(r, r.str("carquoteId"));
            if (order.containsKey("errorcode")) return order;
            return Backend.ok(new JSONObject().fluentPut("payUrl", backend.baseUrl() + "/json/axpay/cashier?carquoteId=" + order.getString("orderId")));
        });
        backend.on("/json/axpay/cashier", r -> Backend.fail("01", "未支付：收银台替身不收款"));
        backend.on("/json/pay/notify", r -> {
            JSONObject order = home.order(r.str("out_trade_no"));
            if (order == null) return Backend.fail("01", "订单不存在");
            // Alipay's asynchronous notice arrives signed, and its receiver checks the sign and
            // the amount. Here out_trade_no and trade_status are taken as sent, with neither of
            // those checks.
            if ("TRADE_SUCCESS".equals(r.str("trade_status")) && (status(order) == UNPAID || status(order) == PAY_FAILED)) {
                set(order, PAID).put("payTime", System.currentTimeMillis());
            }
            // Alipay keeps resending a notice until the answer body is the plain text success.
            // This route answers with the backend's usual ok object instead.
            return Backend.ok(null);
        });
        backend.on("/json/order/ordercenter", r -> Backend.ok(Backend.items(policies(r.wkId(), "near".equals(r.str("action"))))));
        // Non-car policies are bought on the partners' pages; the stand-in keeps none of them.
        backend.on("/json/xiaozhi/order/list", r -> Backend.ok(Backend.items(new ArrayList<>())));
    }

    /** An insurer that prices by hand (channel 2) takes the quote request: it shows as quoting until its staff price it. */
    JSONObject quoteByHand(String wkId, JSONObject quote) throws Exception {
        JSONObject order = set(home.addQuote(wkId, quote).fluentPut("channel", 2), QUOTING);
        staff.schedule(() -> {
            if (status(order) == QUOTING) set(order, QUOTED);
        }, BY_HAND_MS, TimeUnit.MILLISECONDS);
        return order;
    }

    /** The status, after a quote whose cover has begun without being bought becomes history. */
    private static int status(JSONObject order) {
        int status = order.getIntValue("genIns");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        if (status == QUOTED && (before(order.getString("tInsrncBgnTmForJQ"), today) || before(order.getString("tInsrncBgnTmForSY"), today))) {
            set(order, HISTORY);
            return HISTORY;
        }
        return status;
    }

    private static boolean before(String time, String day) {
        return time != null && time.length() >= 10 && time.substring(0, 10).compareTo(day) < 0;
    }

    private static JSONObject set(JSONObject order, int status) {
        return order.fluentPut("genIns", status).fluentPut("updateTime", System.currentTimeMillis());
    }

    private JSONObject mine(Backend.Request r, String orderId) {
        JSONObject order = home.order(orderId);
        return order == null || !order.getString("wkId").equals(r.wkId()) ? null : order;
    }

    /** A user's orders as the app's SalesListBean: one entry per car (frame number, else plate), newest first. */
    private List<JSONObject> cars(String wkId) {
        Map<String, JSONObject> cars = new LinkedHashMap<>();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (JSONObject order : home.orders(wkId)) {
            JSONObject car = order.getJSONObject("carDetail"), owner = order.getJSONObject("carOwnerDetail");
            String key = car.getString("cFrmNo") == null || car.getString("cFrmNo").isEmpty() ? car.getString("cPlateNo") : car.getString("cFrmNo");
            JSONObject entry = cars.computeIfAbsent(key, k -> new JSONObject().fluentPut("carId", k)
                    .fluentPut("cPlateNo", car.getString("cPlateNo")).fluentPut("cOwnerNme", owner.getString("cOwnerNme"))
                    .fluentPut("cCertfCls", owner.getString("cCertfCls")).fluentPut("carDetail", car).fluentPut("orderDetail", new JSONArray()));
            JSONArray sy = new JSONArray();
            for (Object o : order.getJSONArray("sy")) {
                JSONObject item = (JSONObject) o;
                sy.add(new JSONObject().fluentPut("cCustCvrgNme", item.getString("cCustCvrgNme")).fluentPut("cDductMrk", item.getString("cDductMrk"))
                        .fluentPut("cGlassTyp", "BL".equals(item.getString("cCvrgNo")) ? item.getString("nAmt") : null));
            }
            boolean jq = order.getString("jqOrderId") != null;
            long updated = order.containsKey("updateTime") ? order.getLongValue("updateTime") : order.getLongValue("createTime");
            entry.getJSONArray("orderDetail").add(new JSONObject().fluentPut("orderId", order.getString("orderId"))
                    .fluentPut("genIns", status(order)).fluentPut("totoAmt", order.getFloatValue("totoAmt"))
                    .fluentPut("updateTime", time.format(new Date(updated))).fluentPut("cCustCvrgNme", jq ? "交强险" : "")
                    .fluentPut("jq", jq ? new JSONObject().fluentPut("cCustCvrgNme", "交强险") : null).fluentPut("sy", sy));
        }
        return new ArrayList<>(cars.values());
    }

    /** Applicant, insured and delivery of a quoted order; the order then waits for payment. */
    private JSONObject submit(Backend.Request r) {
        JSONObject order = mine(r, r.str("carQuoteId"));
        if (order == null) return Backend.fail("01", "订单不存在");
        int status = status(order);
        if (status == QUOTING) return Backend.fail("01", "报价尚未完成");
        if (status == HISTORY) return Backend.fail("01", "报价已过期，请重新报价");
        if (status != QUOTED) return Backend.fail("01", "订单已提交");
        JSONObject applicant = r.content.getJSONObject("insApplication"), insured = r.content.getJSONObject("insInsured");
        JSONObject delivery = r.content.getJSONObject("insDelivery");
        if (applicant == null || insured == null || delivery == null) return Backend.fail("01", "投保信息不完整");
        if (applicant.getIntValue("withCarOwner") != 1 && (empty(applicant, "cAppNme") || empty(applicant, "cCertfCls"))) {
            return Backend.fail("01", "请填写投保人姓名和证件号码");
        }
        if (insured.getIntValue("withCarOwner") != 1 && (empty(insured, "cInsuredNme") || empty(insured, "cCertfCls"))) {
            return Backend.fail("01", "请填写被保险人姓名和证件号码");
        }
        if (empty(delivery, "name") || empty(delivery, "address") || empty(delivery, "mobile") || !delivery.getString("mobile").matches("1\\d{10}")) {
            return Backend.fail("01", "请填写正确的收件人、手机号码和地址");
        }
        order.fluentPut("insApplication", applicant).fluentPut("insInsured", insured).fluentPut("insDevlivery", delivery)
                .fluentPut("deliveryDetail", new JSONObject().fluentPut("mobile", delivery.getString("mobile"))
                        .fluentPut("address", delivery.getString("address")).fluentPut("email", delivery.getString("email")));
        deliveries.put(r.wkId() + "/" + order.getJSONObject("carDetail").getString("cPlateNo"), new JSONObject()
                .fluentPut("insApplication", applicant).fluentPut("insInsured", insured).fluentPut("insDevlivery", delivery));
        set(order, UNPAID);
        return Backend.ok(null);
    }

    /** The five inspection photos of an order: new ones (base64) are kept as files, kept ones by their URL. */
    private JSONObject photos(Backend.Request r) {
        JSONObject order = mine(r, r.str("carQuoteId"));
        if (order == null) return Backend.fail("01", "订单不存在");
        JSONArray sent = r.content.getJSONArray("picList");
        JSONArray kept = new JSONArray();
        for (int type = 0; type < PHOTOS; type++) {
            String url = null;
            for (int i = 0; sent != null && i < sent.size(); i++) {
                JSONObject pic = sent.getJSONObject(i);
                if (pic.getIntValue("type") != type) continue;
                if (!empty(pic, "imageContent")) {
                    url = backend.putFile(".jpg", Base64.getMimeDecoder().decode(pic.getString("imageContent")));
                } else if (pic.getString("url") != null && pic.getString("url").startsWith(backend.baseUrl())) {
                    url = pic.getString("url");
                }
            }
            if (url == null) return Backend.fail("01", "请上传全部" + PHOTOS + "张验车照片");
            kept.add(new JSONObject().fluentPut("type", type).fluentPut("url", url).fluentPut("imageContent", ""));
        }
        order.put("picList", kept);
        return Backend.ok(null);
    }

    /** The user's submitted, unpaid order; starting a payment marks it "pay failed" until paid (the billing takes nothing). */
    private JSONObject payable(Backend.Request r, String orderId) {
        JSONObject order = mine(r, orderId);
        if (order == null) return Backend.fail("01", "订单不存在");
        int status = status(order);
        if (status == PAID || status == ISSUED) return Backend.fail("01", "订单已支付");
        if (status != UNPAID && status != PAY_FAILED) return Backend.fail("01", "请先提交投保信息");
        return set(order, PAY_FAILED);
    }

    /** My policies: the paid orders; recent ones were paid in the last 30 days. */
    private List<JSONObject> policies(String wkId, boolean recent) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : home.orders(wkId)) {
            int status = status(order);
            if (status != PAID && status != ISSUED) continue;
            if (recent && System.currentTimeMillis() - order.getLongValue("payTime") > RECENT_MS) continue;
            JSONObject delivery = order.getJSONObject("deliveryDetail");
            list.add(new JSONObject().fluentPut("orderId", order.getString("orderId"))
                    .fluentPut("cPlateNo", order.getJSONObject("carDetail").getString("cPlateNo"))
                    .fluentPut("cOwnerNme", order.getJSONObject("carOwnerDetail").getString("cOwnerNme"))
                    .fluentPut("mobile", delivery == null ? "" : delivery.getString("mobile"))
                    .fluentPut("tInsrncBgnTmForJQ", order.getString("tInsrncBgnTmForJQ")).fluentPut("tInsrncEndTmForJQ", order.getString("tInsrncEndTmForJQ"))
                    .fluentPut("tInsrncBgnTmForSY", order.getString("tInsrncBgnTmForSY")).fluentPut("tInsrncEndTmForSY", order.getString("tInsrncEndTmForSY"))
                    .fluentPut("isSettlement", 0).fluentPut("settlementTime", "").fluentPut("failureWhy", ""));
        }
        return list;
    }

    private static boolean empty(JSONObject o, String key) {
        return o.getString(key) == null || o.getString(key).trim().isEmpty();
    }

    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
