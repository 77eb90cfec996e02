/*
 * Stand-in backend, home tab and car-insurance quotes: the home tip text and recommended products (set
 * through the public methods, as an operator would), code tables, insured areas (from the app's
 * province.json), car models, the cover list, quotes priced plainly from the chosen cover and amounts
 * (with a check code for the compulsory part; a new car's quote is priced by hand, in the orders area), quote
 * details and posters, and the driving-licence lookup (answered from the user's last quoted car). The quote
 * store is public for the orders area.
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Answers the home and car-insurance routes from in-memory maps and fixed tables instead of an
 * insurer. Quotes are priced from fixed rates. The compulsory part costs 950 or, from 6 seats,
 * 1100. Vehicle damage is 1.2% and third-party liability 0.12% of the chosen amount. Glass is 0.4%
 * or 0.2% of the damage amount, and the deductible waiver adds 15%. For example, damage at 100000
 * with the waiver gives 1200 + 180 = 1380.00. The driving-licence lookup reads nothing and returns
 * the user's newest quoted car. Areas come from the app's province.json file, with 1-based
 * positions as codes.
 */
public class HomeRoutes implements Backend.Routes {
    private static final String AUATX = "/json/insurance/auatx";
    /** Compulsory cover (JQ): the national tariff for family cars, under / from 6 seats. */
    private static final BigDecimal JQ_SMALL = new BigDecimal("950"), JQ_LARGE = new BigDecimal("1100");
    /** Deductible waiver (不计免赔) adds this share of a cover's premium. */
    private static final BigDecimal DEDUCTIBLE_SHARE = new BigDecimal("0.15");
    private static final String DEDUCTIBLE_YES = "369003";

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> texts = new ConcurrentHashMap<>();
    private final List<JSONObject> products = new ArrayList<>();
    /** Quotes by orderId, each shaped as the app's quote detail, plus "wkId". */
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /** Car models by code (made from name searches and quoted cars). */
    private final Map<String, JSONObject> models = new ConcurrentHashMap<>();
    /** Check codes of open compulsory queries, by query code and by their picture (base64). */
    private final Map<String, String> checkCodes = new ConcurrentHashMap<>(), pictureCodes = new ConcurrentHashMap<>();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.on("/json/text/get", r -> {
            String text = texts.get(r.str("key"));
            List<JSONObject> item = new ArrayList<>();
            if (text != null) item.add(new JSONObject().fluentPut("value", text));
            return Backend.ok(Backend.items(item));
        });
        backend.on("/json/AnXinProduct/getProductList", r -> Backend.ok(Backend.items(products)));
        backend.on("/json/category/get", r -> Backend.ok(Backend.items(category(r.str("category")))));
        backend.on(AUATX + "/getInsArea", r -> Backend.ok(Backend.items(areas(r.integer("parentId", 0)))));
        backend.on(AUATX + "/queryVehicleInformation", r -> carInterval(r));
        backend.on(AUATX + "/queryVehicleByFrameNo", r -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject order : orders.values()) {
                JSONObject car = order.getJSONObject("carDetail");
                if (r.str("frameNo").equalsIgnoreCase(car.getString("cFrmNo")) && models.containsKey(car.getString("cModelCde"))
                        && !found.contains(models.get(car.getString("cModelCde")))) {
                    found.add(models.get(car.getString("cModelCde")));
                }
            }
            return Backend.ok(Backend.items(found));
        });
        backend.on(AUATX + "/queryCarModel", r -> Backend.ok(Backend.page(modelsNamed(r.str("vehicleName").trim()),
                r.integer("pageNo", 1), r.integer("pageSize", 10))));
        backend.on("/insuranceType/query", r -> Backend.ok(Backend.items(covers())));
        backend.on(AUATX + "/getCarQuotePriceForHh", this::quote);
        backend.on("/json/order/orderdetail", r -> {
            JSONObject order = order(r.str("orderId"));
            return order == null || !order.getString("wkId").equals(r.wkId())
                    ? Backend.fail("01", "订单不存在") : Backend.ok(order);
        });
        backend.on(AUATX + "/getDrawOrder", r -> {
            JSONObject order = order(r.str("orderId"));
            if (order == null || !order.getString("wkId").equals(r.wkId())) return Backend.fail("01", "订单不存在");
            byte[] png = poster(order);
            return Backend.ok(new JSONObject().fluentPut("sharePic", Base64.getEncoder().encodeToString(png))
                    .fluentPut("sharePicUrl", backend.putFile(".png", png)));
        });
        backend.on("/json/HzdJson-UsrInfoinit.action", "QueryDrivingLicense", r -> Backend.ok(licence(r.wkId())));
    }

    /** Sets a text the app asks for by key (e.g. the home tip "homepageText"). */
    public void setText(String key, String value) {
        texts.put(key, value);
    }

    /** Adds a recommended non-car product to the home list. */
    public JSONObject addProduct(String name, String info, String price, String coverUrl, String targetUrl, int pType) {
        JSONObject product = new JSONObject().fluentPut("productName", name).fluentPut("productInfo", info)
                .fluentPut("price", price).fluentPut("coverUrl", coverUrl).fluentPut("tagetUrl", targetUrl).fluentPut("pType", pType);
        synchronized (products) {
            products.add(product);
        }
        return product;
    }

    /** A stored quote (mutable: the orders area changes its status, delivery and pictures), or null. */
    public JSONObject order(String orderId) {
        return orderId == null ? null : orders.get(orderId);
    }

    /** A user's quotes, newest first. */
    public List<JSONObject> orders(String wkId) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (order.getString("wkId").equals(wkId)) mine.add(order);
        }
        mine.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return mine;
    }

    public boolean deleteOrder(String orderId) {
        return orders.remove(orderId) != null;
    }

    /** The code drawn on a check-code picture (what the user reads off it). */
    public String checkCodeOf(String picture) {
        return pictureCodes.get(picture);
    }

    /** A code table (content, value, category) the app asks for by category. */
    public static List<JSONObject> category(String category) {
        String[][] table;
        if ("CertificatesType".equals(category)) {
            table = new String[][]{{"居民身份证", "120001"}, {"护照", "120002"}, {"军人证", "120003"}, {"组织机构代码", "110001"},
                    {"工商注册号码", "110002"}};
        } else if ("CarUserCategory".equals(category)) {
            table = new String[][]{{"家庭自用汽车", "364111001"}, {"企业非营业客车", "364113002"}, {"非营业货车", "364113007"},
                    {"出租、租赁营业客车", "364113012"}, {"党政机关、事业团体非营业客车", "364111003"}, {"公路客运营业客车", "364113006"},
                    {"营业货车", "364113009"}, {"城市公交营业车", "364113005"}, {"营业挂车", "364113015"}, {"非营业挂车", "364113016"},
                    {"特种车", "364115030"}};
        } else {
            table = new String[0][];
        }
        List<JSONObject> list = new ArrayList<>();
        for (String[] row : table) {
            list.add(new JSONObject().fluentPut("content", row[0]).fluentPut("value", row[1]).fluentPut("category", category));
        }
        return list;
    }

    /** Provinces (parentId 0) or a province's cities, from the app's province.json; codes are positions. */
    private static List<JSONObject> areas(int parentId) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        File file = new File("src/main/assets/province.json");
        if (!file.exists()) return list;
        JSONArray provinces = JSON.parseArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (int p = 0; p < provinces.size(); p++) {
            JSONObject province = provinces.getJSONObject(p);
            if (parentId == 0) {
                list.add(area(p + 1, 0, String.format("%02d", p + 1), province.getString("name")));
            } else if (parentId == p + 1 && province.getJSONArray("cityList") != null) {
                JSONArray cities = province.getJSONArray("cityList");
                for (int c = 0; c < cities.size(); c++) {
                    list.add(area((p + 1) * 1000 + c + 1, p + 1, String.format("%02d", c + 1), cities.getJSONObject(c).getString("name")));
                }
            }
        }
        return list;
    }

    private static JSONObject area(int id, int parentId, String carNo, String name) {
        return new JSONObject().fluentPut("id", id).fluentPut("parentId", parentId).fluentPut("carNo", carNo).fluentPut("areaName", name);
    }

    /** The car's data and next cover start dates, from the owner's last quote of this plate. */
    private JSONObject carInterval(Backend.Request r) throws Exception {
        JSONObject last = null;
        for (JSONObject order : orders(r.wkId())) {
            if (r.str("carNo").equals(order.getJSONObject("carDetail").getString("cPlateNo"))
                    && r.str("ownerName").equals(order.getJSONObject("carOwnerDetail").getString("cOwnerNme"))) {
                last = order;
                break;
            }
        }
        if (last == null) return Backend.fail("01", "未查询到该车辆信息");
        JSONObject car = last.getJSONObject("carDetail");
        return Backend.ok(new JSONObject().fluentPut("engineNo", car.getString("cEngNo")).fluentPut("vin", car.getString("cFrmNo"))
                .fluentPut("registerDate", car.getString("cFstRegYm"))
                .fluentPut("forceExpireDate", dayAfter(last.getString("tInsrncEndTmForJQ")))
                .fluentPut("businessExpireDate", dayAfter(last.getString("tInsrncEndTmForSY"))));
    }

    /** Models whose name holds the search; an unknown name becomes a model of its own (the user names the model). */
    private List<JSONObject> modelsNamed(String name) {
        List<JSONObject> found = new ArrayList<>();
        if (name.isEmpty()) return found;
        synchronized (models) {
            for (JSONObject model : models.values()) {
                if (model.getString("carName").contains(name)) found.add(model);
            }
            if (found.isEmpty()) {
                JSONObject model = new JSONObject().fluentPut("vehicleCode", "M" + backend.newId()).fluentPut("carName", name)
                        .fluentPut("remark", name).fluentPut("bodyType", "").fluentPut("modelOfYear", "").fluentPut("seatingCapacity", "")
                        .fluentPut("displacement", "").fluentPut("newCarValue", "");
                models.put(model.getString("vehicleCode"), model);
                found.add(model);
            }
        }
        return found;
    }

    /** The cover list: compulsory, two main covers and glass (needs vehicle damage); amounts in yuan, glass by type. */
    private static List<JSONObject> covers() {
        List<JSONObject> list = new ArrayList<>();
        list.add(cover(1, "JQ", "交强险", "", "", 1, 3, null));
        list.add(cover(2, "CS", "车辆损失险", "50000|100000|150000|200000|300000", "100000", 1, 1, null));
        list.add(cover(3, "SZ", "第三者责任险", "500000|1000000|1500000|2000000", "1000000", 1, 1, null));
        list.add(cover(4, "BL", "玻璃单独破碎险", "2|1", "2", 2, 3, "CS"));
        list.get(1).put("subPro", new JSONArray().fluentAdd(new JSONObject().fluentPut("proCode", "BL")));
        return list;
    }

    private static JSONObject cover(int id, String code, String name, String amounts, String amount, int insure, int deductible, String top) {
        JSONArray array = new JSONArray();
        for (String a : amounts.split("\\|")) {
            if (!a.isEmpty()) array.add(a);
        }
        JSONObject cover = new JSONObject().fluentPut("id", id).fluentPut("proCode", code).fluentPut("proName", name)
                .fluentPut("proCategary", "JQ".equals(code) ? 1 : "BL".equals(code) ? 3 : 2).fluentPut("proAmout", amounts)
                .fluentPut("proAmoutArray", array).fluentPut("proDefaultAmout", amount).fluentPut("proIsInsure", insure)
                .fluentPut("proIsDeductible", deductible).fluentPut("isCheck", 0).fluentPut("popTip", "");
        if (top != null) cover.put("topPro", new JSONArray().fluentAdd(new JSONObject().fluentPut("proCode", top)));
        return cover;
    }

    /** Rate of a commercial cover's amount; glass is priced from the vehicle damage amount. */
    private static BigDecimal rate(String code) {
        switch (code) {
            case "CS": return new BigDecimal("0.012");
            case "SZ": return new BigDecimal("0.0012");
            default: return BigDecimal.ZERO;
        }
    }

    /** Prices a quote; the compulsory part first needs the check code the stand-in draws. */
    private JSONObject quote(Backend.Request r) throws Exception {
        JSONObject q = r.content;
        JSONObject car = q.getJSONObject("auatxVhl"), owner = q.getJSONObject("auatxCarOwner");
        JSONArray cvrg = q.getJSONArray("cvrgList") == null ? new JSONArray() : q.getJSONArray("cvrgList");
        boolean jq = filled(q, "cProdNoForJQ"), sy = filled(q, "cProdNoForSY") && !cvrg.isEmpty();
        if (car == null || owner == null) return Backend.fail("01", "车辆或车主信息不完整");
        if (!jq && !sy) return Backend.fail("01", "至少选择一项进行投保");
        String plate = car.getString("cPlateNo") == null ? "" : car.getString("cPlateNo").trim();
        if (plate.isEmpty()) return Backend.fail("01", "请填写车牌号码，新车请选择投保地区");
        // A four-digit plate is read as province and city positions in areas(), so "0103" means
        // the third city of the first province. Such a quote is not priced here; OrderRoutes
        // stores it to be priced by hand.
        if (plate.matches("\\d{4}")) {
            int province = Integer.parseInt(plate.substring(0, 2)), city = Integer.parseInt(plate.substring(2));
            List<JSONObject> provinces = areas(0), cities = areas(province);
            if (province < 1 || province > provinces.size() || city < 1 || city > cities.size()) return Backend.fail("01", "投保地区不存在");
            car.fluentPut("province", provinces.get(province - 1).getString("areaName")).fluentPut("city", cities.get(city - 1).getString("areaName"));
            // A new car (no plate yet, only its insured area) goes to an insurer that prices by hand.
            return Backend.ok(new JSONObject().fluentPut("channel", 2)
                    .fluentPut("orderId", backend.area(OrderRoutes.class).quoteByHand(r.wkId(), q).getString("orderId")));
        }
        JSONObject answer = new JSONObject().fluentPut("channel", 1).fluentPut("flagJq", "1").fluentPut("flagSy", "1");
        // No insurer is asked for the check code. The first call draws a random code from 1000 to
        // 9999, logs it, and returns it as a locally drawn picture with flagJq "2". checkCodeOf
        // maps that picture back to the code. The next call with that query code removes it, so a
        // wrong code forces a new query.
        if (jq) {
            String query = q.getString("cQryCdeForJQ");
            if (query == null || !checkCodes.containsKey(query)) {
                query = "Q" + backend.newId();
                String code = String.valueOf(1000 + random.nextInt(9000));
                checkCodes.put(query, code);
                Backend.log("check code for " + query + ": " + code);
                String picture = Base64.getEncoder().encodeToString(codePicture(code));
                pictureCodes.put(picture, code);
                return Backend.ok(answer.fluentPut("flagJq", "2").fluentPut("cQryCdeJq", query).fluentPut("cHeckCodeJq", picture));
            }
            if (!checkCodes.remove(query).equals(q.getString("cHeckCodeForJQ"))) {
                return Backend.ok(answer.fluentPut("flagJq", "0").fluentPut("cerrResJq", "验证码错误，请重新报价"));
            }
        }
        return Backend.ok(answer.fluentPut("orderId", addQuote(r.wkId(), q).getString("orderId")));
    }

    /** Prices a checked quote request (the app's AXQuotePriceBean as JSON) and stores it for the user. */
    public JSONObject addQuote(String wkId, JSONObject q) throws Exception {
        JSONObject car = q.getJSONObject("auatxVhl"), owner = q.getJSONObject("auatxCarOwner");
        JSONArray cvrg = q.getJSONArray("cvrgList") == null ? new JSONArray() : q.getJSONArray("cvrgList");
        boolean jq = filled(q, "cProdNoForJQ"), sy = filled(q, "cProdNoForSY") && !cvrg.isEmpty();
        String orderId = backend.newId();
        JSONObject order = new JSONObject().fluentPut("wkId", wkId).fluentPut("orderId", orderId)
                .fluentPut("createTime", System.currentTimeMillis()).fluentPut("genIns", OrderRoutes.QUOTED).fluentPut("channel", 1)
                .fluentPut("carDetail", car).fluentPut("cDeprotectionFlag", lapsed(wkId, car, q) ? 1 : 0)
                .fluentPut("carOwnerDetail", new JSONObject().fluentPut("cCertfCde", owner.getString("cCertfCde"))
                        .fluentPut("cCertfCls", owner.getString("cCertfCls")).fluentPut("cOwnerNme", owner.getString("cOwnerNme")))
                .fluentPut("sy", new JSONArray()).fluentPut("picList", new JSONArray());
        BigDecimal total = BigDecimal.ZERO;
        if (jq) {
            BigDecimal premium = seats(car) >= 6 ? JQ_LARGE : JQ_SMALL;
            order.fluentPut("jqOrderId", "JQ" + orderId).fluentPut("nPrmForJq", money(premium))
                    .fluentPut("tInsrncBgnTmForJQ", q.getString("tInsrncBgnTmForJQ")).fluentPut("tInsrncEndTmForJQ", q.getString("tInsrncEndTmForJQ"));
            total = total.add(premium);
        }
        if (sy) {
            BigDecimal damage = BigDecimal.ZERO, syTotal = BigDecimal.ZERO;
            for (int i = 0; i < cvrg.size(); i++) {
                if ("CS".equals(cvrg.getJSONObject(i).getString("cCvrgNo"))) damage = amount(cvrg.getJSONObject(i).getString("nAmt"));
            }
            for (int i = 0; i < cvrg.size(); i++) {
                JSONObject c = cvrg.getJSONObject(i);
                boolean glass = "BL".equals(c.getString("cCvrgNo"));
                BigDecimal base = glass ? damage.multiply(new BigDecimal("1".equals(c.getString("cGlassTyp")) ? "0.004" : "0.002"))
                        : amount(c.getString("nAmt")).multiply(rate(c.getString("cCvrgNo")));
                BigDecimal waiver = DEDUCTIBLE_YES.equals(c.getString("cDductMrk")) ? base.multiply(DEDUCTIBLE_SHARE) : BigDecimal.ZERO;
                order.getJSONArray("sy").add(new JSONObject().fluentPut("orderId", orderId)
                        .fluentPut("cCustCvrgNme", c.getString("cCustCvrgNme")).fluentPut("cCvrgNo", c.getString("cCvrgNo"))
                        .fluentPut("cDductMrk", c.getString("cDductMrk")).fluentPut("nAmt", glass ? c.getString("cGlassTyp") : c.getString("nAmt"))
                        .fluentPut("nBasePrm", money(base)).fluentPut("nDductPrm", money(waiver)).fluentPut("nPrm", money(base.add(waiver))));
                syTotal = syTotal.add(base).add(waiver);
            }
            order.fluentPut("syOrderId", "SY" + orderId).fluentPut("totoAmtSY", money(syTotal))
                    .fluentPut("tInsrncBgnTmForSY", q.getString("tInsrncBgnTmForSY")).fluentPut("tInsrncEndTmForSY", q.getString("tInsrncEndTmForSY"));
            total = total.add(syTotal);
        }
        order.put("totoAmt", money(total));
        orders.put(orderId, order);
        if (car.getString("cModelCde") != null && !models.containsKey(car.getString("cModelCde"))) {
            models.put(car.getString("cModelCde"), new JSONObject().fluentPut("vehicleCode", car.getString("cModelCde"))
                    .fluentPut("carName", car.getString("carName")).fluentPut("remark", car.getString("carName"))
                    .fluentPut("bodyType", car.getString("bodyType")).fluentPut("seatingCapacity", car.getString("seatingCapacity"))
                    .fluentPut("newCarValue", car.getString("newCarValue")).fluentPut("modelOfYear", "").fluentPut("displacement", ""));
        }
        return order;
    }

    /** Cover had lapsed: the car's last commercial cover ended more than a day before the new one starts. */
    private boolean lapsed(String wkId, JSONObject car, JSONObject q) throws Exception {
        for (JSONObject order : orders(wkId)) {
            String end = order.getString("tInsrncEndTmForSY");
            if (car.getString("cFrmNo").equals(order.getJSONObject("carDetail").getString("cFrmNo")) && end != null && !end.isEmpty()) {
                String start = q.getString("tInsrncBgnTmForSY");
                return start != null && start.length() >= 10 && dayAfter(end).compareTo(start.substring(0, 10)) < 0;
            }
        }
        return false;
    }

    /** The user's last quoted car as the licence reading, else an empty reading. */
    private JSONObject licence(String wkId) {
        JSONObject reading = new JSONObject().fluentPut("licensePlate", "").fluentPut("name", "").fluentPut("vehicleType", "")
                .fluentPut("engineNum", "").fluentPut("chassisNum", "").fluentPut("registerDate", "");
        List<JSONObject> mine = orders(wkId);
        if (!mine.isEmpty()) {
            JSONObject car = mine.get(0).getJSONObject("carDetail");
            reading.fluentPut("licensePlate", car.getString("cPlateNo")).fluentPut("engineNum", car.getString("cEngNo"))
                    .fluentPut("chassisNum", car.getString("cFrmNo")).fluentPut("registerDate", car.getString("cFstRegYm"))
                    .fluentPut("vehicleType", car.getString("carName"))
                    .fluentPut("name", mine.get(0).getJSONObject("carOwnerDetail").getString("cOwnerNme"));
        }
        return reading;
    }

    private static boolean filled(JSONObject o, String key) {
        return o.getString(key) != null && !o.getString(key).isEmpty();
    }

    private static int seats(JSONObject car) {
        try {
            return Integer.parseInt(car.getString("seatingCapacity").trim());
        } catch (Exception e) {
            return 5;
        }
    }

    private static BigDecimal amount(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String dayAfter(String dateTime) throws Exception {
        if (dateTime == null || dateTime.length() < 10) return "";
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day.parse(dateTime.substring(0, 10)));
        calendar.add(Calendar.DATE, 1);
        return day.format(calendar.getTime());
    }

    private static byte[] codePicture(String code) throws Exception {
        return picture(120, 40, new String[]{code}, 26);
    }

    /** The poster: plate, owner, each priced cover and the total. */
    private static byte[] poster(JSONObject order) throws Exception {
        List<String> lines = new ArrayList<>();
        lines.add("车险报价单 Quote");
        lines.add(order.getJSONObject("carDetail").getString("cPlateNo") + "  " + order.getJSONObject("carOwnerDetail").getString("cOwnerNme"));
        if (order.getString("jqOrderId") != null) lines.add("交强险 JQ  ¥" + order.getString("nPrmForJq"));
        JSONArray sy = order.getJSONArray("sy");
        for (int i = 0; i < sy.size(); i++) {
            JSONObject item = sy.getJSONObject(i);
            lines.add(item.getString("cCustCvrgNme") + " " + item.getString("cCvrgNo") + "  ¥" + item.getString("nPrm"));
        }
        lines.add("合计 Total  ¥" + order.getString("totoAmt"));
        lines.add(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(order.getLongValue("createTime"))));
        return picture(360, 60 + 34 * lines.size(), lines.toArray(new String[0]), 18);
    }

    /** A PNG with the lines drawn on it (a white page under a coloured band); without CJK fonts only the Latin part shows. */
    private static byte[] picture(int width, int height, String[] lines, int size) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0x29, 0x8b, 0xfb));
        g.fillRect(0, 0, width, 8);
        try {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
            g.setColor(Color.DARK_GRAY);
            for (int i = 0; i < lines.length; i++) {
                String line = g.getFont().canDisplayUpTo(lines[i]) < 0 ? lines[i] : lines[i].replaceAll("[^\\x20-\\x7E\\u00A5]", "");
                g.drawString(line.trim(), 16, 8 + size + i * (size + 16));
            }
        } catch (Throwable noFonts) {
            Backend.log("no fonts to draw text: " + noFonts);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
