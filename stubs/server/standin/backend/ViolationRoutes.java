/*
 * Stand-in backend, violation lookup (/json/illegal/*): each user's cars for lookup, and the violations a
 * traffic authority recorded against each plate (no authority can be had here: recordViolation keeps what it
 * is given, as the authority would). Lookups, sums and shares are answered from those. Also the violation
 * agency's service account (DealWithIllegal get_server), empty unless one is set.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ViolationRoutes implements Backend.Routes {
    private static final String PATH = "/json/illegal";

    /** Cars for lookup: id, wkId, cPlateNo, cEngNo, cFrmNo, cOwnerNme, mobile. */
    private final List<JSONObject> cars = new CopyOnWriteArrayList<>();
    /** Violations by plate, oldest first: id, date, area, act, code, money, fen. */
    private final Map<String, List<JSONObject>> violations = new ConcurrentHashMap<>();
    private volatile String agencyWkId = "";
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.on(PATH + "/addCar", r -> {
            if (r.str("cPlateNo").trim().isEmpty()) return Backend.fail("01", "车牌号不能为空");
            JSONObject car = addCar(r.wkId(), r.str("cPlateNo"), r.str("cEngNo"), r.str("cFrmNo"), r.str("cOwnerNme"));
            return Backend.ok(new JSONObject().fluentPut("id", car.getString("id")));
        });
        backend.on(PATH + "/vhlList", r -> {
            String keyWord = r.str("keyWord").trim().toUpperCase(Locale.ROOT);
            List<JSONObject> item = new ArrayList<>();
            for (JSONObject car : cars) {
                if (car.getString("wkId").equals(r.wkId()) && car.getString("cPlateNo").contains(keyWord)) {
                    JSONObject row = sums(car.getString("cPlateNo"));
                    for (String key : new String[]{"id", "cPlateNo", "cOwnerNme", "mobile"}) row.put(key, car.get(key));
                    item.add(row);
                }
            }
            return Backend.ok(Backend.items(item));
        });
        backend.on(PATH + "/illegalDetail", r -> {
            JSONObject car = car(r.str("id"), r.wkId());
            if (car == null) return Backend.fail("01", "车辆不存在");
            return Backend.ok(sums(car.getString("cPlateNo")).fluentPut("illegalList", of(car.getString("cPlateNo"))));
        });
        // type "0": a car's violations (id = car id); "1": one violation (id = its id). carId holds the plate.
        backend.on(PATH + "/share", r -> {
            JSONObject share = new JSONObject().fluentPut("pic_url", "").fluentPut("link", backend.baseUrl() + PATH
                    + "/share?type=" + r.str("type") + "&id=" + r.str("id") + "&wkId=" + r.wkId());
            if ("0".equals(r.str("type"))) {
                JSONObject car = car(r.str("id"), r.wkId());
                if (car == null) return Backend.fail("01", "车辆不存在");
                JSONObject sums = sums(car.getString("cPlateNo"));
                return Backend.ok(share.fluentPut("title", car.getString("cPlateNo") + "的违章记录").fluentPut("memo",
                        String.format("违章%s条，扣%s分，罚款%s元", sums.get("orderCount"), sums.get("deductPoints"), sums.get("penalAmount"))));
            }
            for (JSONObject car : cars) {
                if (!car.getString("wkId").equals(r.wkId())) continue;
                for (JSONObject one : of(car.getString("cPlateNo"))) {
                    if (one.getString("id").equals(r.str("id"))) {
                        return Backend.ok(share.fluentPut("title", car.getString("cPlateNo") + " " + one.getString("date") + "违章")
                                .fluentPut("memo", String.format("%s %s，扣%s分，罚款%s元", one.getString("area"),
                                        one.getString("act"), one.getString("fen"), one.getString("money"))));
                    }
                }
            }
            return Backend.fail("01", "违章记录不存在");
        });
        backend.on("/json/HzdJson-UsrInfoinit.action", "DealWithIllegal", r -> "get_server".equals(r.str("action"))
                ? Backend.ok(new JSONObject().fluentPut("server_wkid", agencyWkId)) : Backend.fail("01", "暂不提供该服务"));
    }

    /** Adds a user's car for lookup; a plate the user has already added keeps its id and takes the new numbers. */
    public JSONObject addCar(String wkId, String plate, String engineNo, String frameNo, String ownerName) {
        plate = plate.trim().toUpperCase(Locale.ROOT);
        JSONObject car = null;
        for (JSONObject one : cars) {
            if (one.getString("wkId").equals(wkId) && one.getString("cPlateNo").equals(plate)) car = one;
        }
        if (car == null) {
            JSONObject user = backend.area(AccountRoutes.class).user(wkId);
            car = new JSONObject().fluentPut("id", backend.newId()).fluentPut("wkId", wkId).fluentPut("cPlateNo", plate)
                    .fluentPut("mobile", user == null ? "" : user.getString("mobile"));
            cars.add(car);
        }
        car.put("cEngNo", engineNo);
        car.put("cFrmNo", frameNo);
        if (!ownerName.isEmpty() || !car.containsKey("cOwnerNme")) car.put("cOwnerNme", ownerName);
        return car;
    }

    /** Records a violation against a plate, as the traffic authority would; money in yuan, fen in points. */
    public JSONObject recordViolation(String plate, String date, String area, String act, String code, String money, String fen) {
        JSONObject one = new JSONObject().fluentPut("id", backend.newId()).fluentPut("date", date).fluentPut("area", area)
                .fluentPut("act", act).fluentPut("code", code).fluentPut("money", money).fluentPut("fen", fen);
        violations.computeIfAbsent(plate.trim().toUpperCase(Locale.ROOT), k -> new CopyOnWriteArrayList<>()).add(one);
        return one;
    }

    /** The violation agency's service account that DealWithIllegal get_server names. */
    public void setAgency(String wkId) {
        agencyWkId = wkId;
    }

    private JSONObject car(String id, String wkId) {
        for (JSONObject car : cars) {
            if (car.getString("id").equals(id) && car.getString("wkId").equals(wkId)) return car;
        }
        return null;
    }

    private List<JSONObject> of(String plate) {
        List<JSONObject> list = violations.get(plate);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<>(list);
    }

    /** orderCount, deductPoints and penalAmount of a plate's violations. */
    private JSONObject sums(String plate) {
        List<JSONObject> list = of(plate);
        int points = 0;
        BigDecimal money = BigDecimal.ZERO;
        for (JSONObject one : list) {
            points += Integer.parseInt(one.getString("fen"));
            money = money.add(new BigDecimal(one.getString("money")));
        }
        return new JSONObject().fluentPut("orderCount", String.valueOf(list.size()))
                .fluentPut("deductPoints", String.valueOf(points)).fluentPut("penalAmount", money.stripTrailingZeros().toPlainString());
    }
}
