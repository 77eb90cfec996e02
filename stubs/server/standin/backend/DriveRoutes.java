/*
 * Stand-in backend, self-drive trips and delivery addresses. Trips share the travel notes' path and head
 * "TourStrategy" (actions find/personal/tour_detail/join/operate/tour_order/add_tour): each trip is kept with its
 * organizer, its members and a chat group of its own (in the messages area's group store); pay orders are made
 * and stay unpaid. Addresses (/json/HzdJson-UsrInfoinit.action, by head cmd) are kept per user with one default.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps trips, pay orders and delivery addresses in memory, not in a database. Each trip gets its
 * own chat group from the messages area. Signing up or cancelling changes both the trip's member
 * set and that group's members. Orders from "tour_order" are stored with isPayed 0, and nothing
 * shown here sets it to 1, so no order ever counts as paid.
 */
public class DriveRoutes implements Backend.Routes {
    private static final String PLACES = "/json/HzdJson-UsrInfoinit.action";
    private static final int PAGE_SIZE = 10;

    /** Trips by id, the newest last. */
    private final Map<String, JSONObject> trips = new LinkedHashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final Map<String, List<JSONObject>> places = new LinkedHashMap<>();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        TravelRoutes travel = backend.area(TravelRoutes.class);
        travel.action("find", r -> list(r, false));
        travel.action("personal", r -> list(r, true));
        travel.action("tour_detail", r -> {
            JSONObject trip = trips.get(r.str("id"));
            return trip == null ? Backend.fail("01", "该活动不存在") : Backend.ok(view(trip, r.wkId()));
        });
        travel.action("join", this::join);
        travel.action("operate", this::operate);
        travel.action("tour_order", this::order);
        travel.action("add_tour", this::add);
        travel.searchable("11", "去哪玩", this::searchRows);

        backend.on(PLACES, "GetDeliveryAddressList", r -> Backend.ok(Backend.items(placesOf(r.wkId()))));
        backend.on(PLACES, "DeliveryAddressCreate", r -> {
            String wrong = checkPlace(r);
            if (wrong != null) return Backend.fail("01", wrong);
            JSONObject place = new JSONObject();
            place.put("id", backend.newId());
            place.put("wkId", r.wkId());
            place.put("isDefault", placesOf(r.wkId()).isEmpty() ? "1" : "0");
            fill(place, r);
            synchronized (this) {
                placesOf(r.wkId()).add(place);
            }
            return Backend.ok(json("id", place.getString("id")));
        });
        backend.on(PLACES, "DeliveryAddressUpdate", r -> {
            JSONObject place = place(r);
            if (place == null) return Backend.fail("01", "地址不存在");
            String wrong = checkPlace(r);
            if (wrong != null) return Backend.fail("01", wrong);
            fill(place, r);
            return Backend.ok(null);
        });
        backend.on(PLACES, "DelAddress", r -> {
            JSONObject place = place(r);
            if (place == null) return Backend.fail("01", "地址不存在");
            synchronized (this) {
                List<JSONObject> mine = placesOf(r.wkId());
                mine.remove(place);
                if ("1".equals(place.getString("isDefault")) && !mine.isEmpty()) mine.get(0).put("isDefault", "1");
            }
            return Backend.ok(null);
        });
        backend.on(PLACES, "DeliveryAddressSetDefault", r -> {
            JSONObject place = place(r);
            if (place == null) return Backend.fail("01", "地址不存在");
            for (JSONObject one : placesOf(r.wkId())) one.put("isDefault", one == place ? "1" : "0");
            return Backend.ok(null);
        });
    }

    public synchronized JSONObject trip(String id) {
        return trips.get(id);
    }

    public synchronized List<JSONObject> tripsOf(String organizer) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject trip : trips.values()) {
            if (trip.getString("wkId").equals(organizer)) found.add(trip);
        }
        return found;
    }

    /** The pay orders of a trip. */
    public synchronized List<JSONObject> ordersOf(String tripId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : orders) {
            if (order.getString("tourId").equals(tripId)) found.add(order);
        }
        return found;
    }

    /** A user's delivery addresses, the first made first. */
    public synchronized List<JSONObject> placesOf(String wkId) {
        return places.computeIfAbsent(wkId, k -> new ArrayList<JSONObject>());
    }

    /** "find": the trips still taking part (not closed); "personal": those I organize or joined. Newest first. */
    private synchronized JSONObject list(Backend.Request r, boolean personal) {
        String keyword = r.str("keyword").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject trip : newestFirst()) {
            boolean mine = trip.getString("wkId").equals(r.wkId()) || members(trip).contains(r.wkId());
            if ((personal ? mine : trip.getIntValue("state") != 2) && matches(trip, keyword)) rows.add(view(trip, r.wkId()));
        }
        return Backend.ok(Backend.page(rows, Math.max(1, r.integer("page", 1)), PAGE_SIZE));
    }

    /** type 0 signs up (only while sign-up is open, not the organizer), 1 cancels (not once paid). */
    private synchronized JSONObject join(Backend.Request r) {
        JSONObject trip = trips.get(r.str("id"));
        if (trip == null) return Backend.fail("01", "该活动不存在");
        String wkId = r.wkId();
        Set<String> members = members(trip);
        Set<String> groupMembers = messages().members(messages().group(trip.getString("groupId")));
        if (r.integer("type", 0) == 0) {
            if (trip.getString("wkId").equals(wkId)) return Backend.fail("01", "不能报名自己发起的活动");
            if (trip.getIntValue("state") != 0) return Backend.fail("01", "该活动已截止报名");
            if (!members.add(wkId)) return Backend.fail("01", "您已报名");
            groupMembers.add(wkId);
            return answer("报名成功");
        }
        if (!members.contains(wkId)) return Backend.fail("01", "您还未报名");
        if (paid(trip, wkId)) return Backend.fail("01", "已缴费，不能取消报名");
        members.remove(wkId);
        groupMembers.remove(wkId);
        return answer("已取消报名");
    }

    /** The organizer: type 0 stops sign-up (state 1), 1 closes the trip (state 2). */
    private synchronized JSONObject operate(Backend.Request r) {
        JSONObject trip = trips.get(r.str("id"));
        if (trip == null) return Backend.fail("01", "该活动不存在");
        if (!trip.getString("wkId").equals(r.wkId())) return Backend.fail("01", "只有发起人可以操作");
        int state = trip.getIntValue("state");
        if (r.integer("type", 0) == 0) {
            if (state != 0) return Backend.fail("01", "该活动已截止报名");
            trip.put("state", 1);
            return answer("已停止报名");
        }
        if (state == 2) return Backend.fail("01", "该活动已关闭");
        trip.put("state", 2);
        return answer("行程已关闭");
    }

    /** A pay order of my place on the trip, for its cost; it stays unpaid (no payment service here). */
    private synchronized JSONObject order(Backend.Request r) {
        JSONObject trip = trips.get(r.str("id"));
        if (trip == null) return Backend.fail("01", "该活动不存在");
        if (!members(trip).contains(r.wkId())) return Backend.fail("01", "请先报名");
        if (trip.getIntValue("state") == 2) return Backend.fail("01", "该活动已关闭");
        if (paid(trip, r.wkId())) return Backend.fail("01", "您已缴费");
        String serial = backend.newId();
        JSONObject order = json("id", orders.size() + 1, "orderSerialNumber", serial, "tourId", trip.getString("id"),
                "total", trip.getString("costEstimate"), "payMethod", r.integer("payMethod", 0), "isPayed", 0,
                "wkId", r.wkId(), "ip", r.str("ip"));
        orders.add(order);
        String nonce = backend.newId();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The payment block has empty appid and partnerid. Its sign is the hex of Java's String
        // hashCode of serial, nonce and time, not a signature computed with a merchant key, so a
        // payment service would not accept it.
        JSONObject answer = Backend.ok(order);
        answer.put("payment", json("appid", "", "partnerid", "", "prepay_id", "prepay" + serial, "noncestr", nonce,
                "timestamp", time, "sign", Integer.toHexString((serial + nonce + time).hashCode())));
        return answer;
    }

    private synchronized JSONObject add(Backend.Request r) {
        String title = r.str("activityTitle").trim();
        if (title.isEmpty()) return Backend.fail("01", "活动标题不能为空");
        BigDecimal cost;
        try {
            cost = new BigDecimal(r.str("costEstimate"));
        } catch (NumberFormatException e) {
            return Backend.fail("01", "费用格式不正确");
        }
        if (cost.signum() <= 0) return Backend.fail("01", "费用不能为0");
        if (r.content.getLongValue("returnTime") < r.content.getLongValue("startTime")) return Backend.fail("01", "返程时间不能早于出发时间");
        JSONArray infors = r.content.getJSONArray("infors");
        if (infors == null || infors.isEmpty()) return Backend.fail("01", "请填写活动详情");
        JSONObject group = messages().createGroup(r.wkId(), new ArrayList<String>());
        group.put("groupName", title);
        String id = backend.newId();
        JSONObject trip = json("id", id, "wkId", r.wkId(), "activityTitle", title, "cover", r.str("picUrl"),
                "createTime", System.currentTimeMillis(), "startingPlace", r.str("startingPlace"), "terminus", r.str("terminus"),
                "startTime", r.content.getLongValue("startTime"), "returnTime", r.content.getLongValue("returnTime"),
                "costEstimate", cost.stripTrailingZeros().toPlainString(), "costDescription", r.str("costDescription"),
                "strokeDescription", r.str("strokeDescription"), "travelTip", r.str("travelTip"), "infors", infors,
                "members", new LinkedHashSet<String>(), "state", 0, "groupId", group.getString("groupId"));
        trips.put(id, trip);
        return Backend.ok(json("id", id));
    }

    /** The trip as wkId sees it (a DriveBean). */
    private JSONObject view(JSONObject trip, String wkId) {
        JSONObject organizer = user(trip.getString("wkId"));
        String cover = trip.getString("cover");
        JSONArray files = new JSONArray();
        for (int i = 0; i < trip.getJSONArray("infors").size(); i++) {
            JSONObject infor = trip.getJSONArray("infors").getJSONObject(i);
            if (infor.getIntValue("type") == 1) files.add(image(infor.getString("content")));
        }
        JSONArray members = new JSONArray();
        for (String id : members(trip)) {
            JSONObject member = user(id);
            members.add(json("wkId", id, "name", member.getString("name"), "picUrl", member.getString("picUrl")));
        }
        JSONObject view = json("id", trip.getString("id"), "wkId", trip.getString("wkId"), "name", organizer.getString("name"),
                "picUrl", organizer.getString("picUrl"), "pics", image(cover), "files", files, "members", members,
                "isPay", paid(trip, wkId) ? 1 : 0, "ismine", trip.getString("wkId").equals(wkId),
                "isJoin", members(trip).contains(wkId) ? 1 : 0);
        for (String key : new String[]{"activityTitle", "createTime", "startingPlace", "terminus", "startTime", "returnTime",
                "costEstimate", "costDescription", "strokeDescription", "travelTip", "infors", "state", "groupId"}) {
            view.put(key, trip.get(key));
        }
        return view;
    }

    /** Trips matching a search keyword, as rows of the notes search (categary 11). */
    private synchronized List<JSONObject> searchRows(String keyword) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject trip : newestFirst()) {
            if (trip.getIntValue("state") != 2 && matches(trip, keyword)) {
                JSONObject organizer = user(trip.getString("wkId"));
                rows.add(json("id", trip.getString("id"), "data_id", trip.getString("id"), "title", trip.getString("activityTitle"),
                        "categary", 11, "categary_cn", "去哪玩", "thumbnail", trip.getString("cover"), "infos", new JSONArray(),
                        "creater", trip.getString("wkId"), "creater_cn", organizer.getString("name"),
                        "creater_head", organizer.getString("picUrl"), "last_updated", trip.getLongValue("createTime")));
            }
        }
        return rows;
    }

    private boolean paid(JSONObject trip, String wkId) {
        for (JSONObject order : orders) {
            if (order.getString("tourId").equals(trip.getString("id")) && order.getString("wkId").equals(wkId)
                    && order.getIntValue("isPayed") == 1) return true;
        }
        return false;
    }

    private static boolean matches(JSONObject trip, String keyword) {
        return trip.getString("activityTitle").contains(keyword) || trip.getString("startingPlace").contains(keyword)
                || trip.getString("terminus").contains(keyword);
    }

    @SuppressWarnings("unchecked")
    private static Set<String> members(JSONObject trip) {
        return (Set<String>) trip.get("members");
    }

    private List<JSONObject> newestFirst() {
        List<JSONObject> all = new ArrayList<>(trips.values());
        Collections.reverse(all);
        return all;
    }

    private static JSONObject image(String url) {
        return json("pic", url, "thumbnail", url, "picUrl", url);
    }

    /** A user's name and face, "" for what is unknown. */
    private JSONObject user(String wkId) {
        JSONObject user = backend.area(AccountRoutes.class).user(wkId);
        String name = user == null ? null : user.getString("name");
        String face = user == null ? null : user.getString("picUrl");
        return json("name", name == null ? "" : name, "picUrl", face == null ? "" : face);
    }

    private MessageRoutes messages() {
        return backend.area(MessageRoutes.class);
    }

    private synchronized JSONObject place(Backend.Request r) {
        for (JSONObject place : placesOf(r.wkId())) {
            if (place.getString("id").equals(r.str("id"))) return place;
        }
        return null;
    }

    private static String checkPlace(Backend.Request r) {
        if (r.str("consignee").trim().isEmpty()) return "收件人不能为空";
        if (!r.str("phoneNum").trim().matches("1\\d{10}")) return "手机号码格式不正确";
        if (r.str("area").trim().isEmpty()) return "区域不能为空";
        if (r.str("address").trim().isEmpty()) return "详细地址不能为空";
        return null;
    }

    private static void fill(JSONObject place, Backend.Request r) {
        for (String key : new String[]{"consignee", "phoneNum", "area", "address"}) place.put(key, r.str(key).trim());
    }

    private static JSONObject answer(String msg) {
        JSONObject answer = Backend.ok(null);
        answer.put("msg", msg);
        return answer;
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject json = new JSONObject(new LinkedHashMap<String, Object>());
        for (int i = 0; i < keysAndValues.length; i += 2) json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return json;
    }
}
