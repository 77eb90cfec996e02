/*
 * Stand-in backend, team: team results, the monthly ranking, commission policies and earnings.
 * A user's team is the users registered with that user's invitation code (AccountRoutes: inviteCode = the
 * inviter's myCode), and everyone below them; sales are the orders the home area stores. A company user
 * (permissionSign 1) creates policies with rates; each member up the chain hands rates down to a direct
 * member, who has the policy while the rate is executing and the member above still has it.
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TeamRoutes implements Backend.Routes {
    private static final String TEAM = "/json/team";
    private static final String POLICY = "/json/commissionManage/";
    /** The goods a policy can be made for: the car insurance the app quotes and sells. */
    private static final String[] GOODS = {"车险"};

    private final Map<Integer, JSONObject> policies = new ConcurrentHashMap<>();
    /** Rates handed down to a member: key policy id + "/" + the member's wkId. */
    private final Map<String, JSONObject> grants = new ConcurrentHashMap<>();
    private final AtomicInteger policyIds = new AtomicInteger();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.on(TEAM + "/order_money_total", r -> Backend.ok(sales(subject(r, "wkid"), r.str("year_month"))));
        backend.on(TEAM + "/team_total", r -> Backend.ok(teamTotals(subject(r, "wkid"), r.str("year_month"))));
        backend.on(TEAM + "/monthYj", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject member : members(subject(r, "wkId"))) rows.add(memberRow(member, r.str("yearMonth")));
            return Backend.ok(Backend.page(rows, r.integer("pageNum", 1), r.integer("pageSize", 6)));
        });
        backend.on(TEAM, "get_sub_members", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject member : members(subject(r, "wk_id"))) rows.add(person(member, "wkId", "name", "picUrl", "mobile", "position"));
            return Backend.ok(Backend.items(rows));
        });
        backend.on(TEAM, "member_business_rank", r -> Backend.ok(Backend.items(Collections.singletonList(rank(subject(r, "wkid"), r.str("year_month"))))));
        backend.on(TEAM + "/monthOrder", r -> {
            String wkId = subject(r, "wkId");
            if (!wkId.equals(r.wkId()) && !inTeam(r.wkId(), wkId)) return Backend.fail("01", "只能查看自己团队成员的保单");
            List<JSONObject> rows = new ArrayList<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            for (JSONObject order : ordersOf(Collections.singletonList(wkId), r.str("yearMonth"))) {
                JSONObject row = person(order, "carNo", "name");
                row.put("money", money(total(order)));
                row.put("createTime", format.format(order.getLongValue("createTime")));
                rows.add(row);
            }
            return Backend.ok(Backend.items(rows));
        });
        backend.on(TEAM + "/myMonthOrder", r -> {
            String wkId = subject(r, "wkId");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : ordersOf(Collections.singletonList(wkId), r.str("yearMonth"))) {
                JSONObject row = person(order, "carNo");
                row.put("money", money(total(order)));
                row.put("syMoney", money(commission(order, wkId)));
                rows.add(row);
            }
            return Backend.ok(Backend.items(rows));
        });

        backend.on(POLICY + "getArea", r -> Backend.ok(Backend.items(areas())));
        backend.on(POLICY + "getDictionary", r -> {
            List<JSONObject> goods = new ArrayList<>();
            for (int i = 0; i < GOODS.length; i++) {
                JSONObject one = new JSONObject();
                one.put("id", i + 1);
                one.put("goodsname", GOODS[i]);
                goods.add(one);
            }
            return Backend.ok(Backend.items(goods));
        });
        backend.on(POLICY + "addPolicy", this::addPolicy);
        backend.on(POLICY + "getPolicyList", r -> Backend.ok(Backend.page(policyList(r.wkId(), r.integer("sign", 0), r.str("usr")),
                r.integer("pageNum", 1), r.integer("pageSize", 10))));
        backend.on(POLICY + "getTeamList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject member : members(r.wkId())) rows.add(person(member, "wkId", "name"));
            return Backend.ok(Backend.page(rows, r.integer("pageNum", 1), r.integer("pageSize", 10)));
        });
        backend.on(POLICY + "updatePolicyState", this::updateState);
        backend.on(POLICY + "editPolicy", this::editPolicy);
    }

    /** The user a request is about (a content field), else the caller. */
    private static String subject(Backend.Request r, String key) {
        return r.str(key).isEmpty() ? r.wkId() : r.str(key);
    }

    private AccountRoutes accounts() {
        return backend.area(AccountRoutes.class);
    }

    /**
     * The car-insurance orders a user made (the quotes the home area stores) as carNo, name (owner),
     * jqMoney, syMoney, createTime (ms) and category (the car's use).
     */
    List<JSONObject> orders(String wkId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject quote : backend.area(HomeRoutes.class).orders(wkId)) {
            JSONObject car = quote.getJSONObject("carDetail") == null ? new JSONObject() : quote.getJSONObject("carDetail");
            JSONObject owner = quote.getJSONObject("carOwnerDetail") == null ? new JSONObject() : quote.getJSONObject("carOwnerDetail");
            list.add(new JSONObject().fluentPut("carNo", car.getString("cPlateNo")).fluentPut("name", owner.getString("cOwnerNme"))
                    .fluentPut("jqMoney", quote.getString("nPrmForJq")).fluentPut("syMoney", quote.getString("totoAmtSY"))
                    .fluentPut("createTime", quote.getLongValue("createTime")).fluentPut("category", car.getString("cUsageCde")));
        }
        return list;
    }

    // ---- the team ----

    /** The users registered with the user's invitation code, oldest first. */
    List<JSONObject> members(String wkId) {
        JSONObject user = accounts().user(wkId);
        List<JSONObject> list = new ArrayList<>();
        if (user == null || user.getString("myCode").isEmpty()) return list;
        for (JSONObject other : accounts().users()) {
            if (user.getString("myCode").equalsIgnoreCase(other.getString("inviteCode")) && !other.getString("wkId").equals(wkId)) {
                list.add(other);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject u) -> u.getLongValue("registerTime")).thenComparing(u -> u.getString("wkId")));
        return list;
    }

    /** Everyone below the user. */
    List<JSONObject> team(String wkId) {
        List<JSONObject> team = new ArrayList<>();
        Set<String> seen = new HashSet<>(Collections.singleton(wkId));
        for (int i = -1; i < team.size(); i++) {
            for (JSONObject member : members(i < 0 ? wkId : team.get(i).getString("wkId"))) {
                if (seen.add(member.getString("wkId"))) team.add(member);
            }
        }
        return team;
    }

    private boolean inTeam(String leader, String wkId) {
        for (JSONObject member : team(leader)) if (member.getString("wkId").equals(wkId)) return true;
        return false;
    }

    private boolean isMember(String leader, String wkId) {
        for (JSONObject member : members(leader)) if (member.getString("wkId").equals(wkId)) return true;
        return false;
    }

    /** The user and everyone below. */
    private List<String> withTeam(String wkId) {
        List<String> ids = new ArrayList<>(Collections.singletonList(wkId));
        for (JSONObject member : team(wkId)) ids.add(member.getString("wkId"));
        return ids;
    }

    // ---- months and figures ----

    /** The month before a "yyyy-MM" month. */
    static String before(String yearMonth) {
        Calendar c = start(yearMonth);
        c.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(c.getTime());
    }

    private static Calendar start(String yearMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(yearMonth.substring(0, 4)), Integer.parseInt(yearMonth.substring(5, 7)) - 1, 1);
        return c;
    }

    /** The first instant after the month. */
    private static long end(String yearMonth) {
        Calendar c = start(yearMonth);
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis();
    }

    private static boolean inMonth(long time, String yearMonth) {
        return yearMonth.isEmpty() || time >= start(yearMonth).getTimeInMillis() && time < end(yearMonth);
    }

    /** The orders of these users, of a month ("" for all). */
    private List<JSONObject> ordersOf(List<String> wkIds, String yearMonth) {
        List<JSONObject> list = new ArrayList<>();
        for (String wkId : wkIds) {
            for (JSONObject order : orders(wkId)) if (inMonth(order.getLongValue("createTime"), yearMonth)) list.add(order);
        }
        list.sort(Comparator.comparingLong(o -> o.getLongValue("createTime")));
        return list;
    }

    private static BigDecimal total(JSONObject order) {
        return amount(order, "jqMoney").add(amount(order, "syMoney"));
    }

    private static BigDecimal amount(JSONObject order, String key) {
        BigDecimal value = order.getBigDecimal(key);
        return value == null ? BigDecimal.ZERO : value;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal sum(List<JSONObject> orders) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject order : orders) sum = sum.add(total(order));
        return sum;
    }

    /** One month's sales: {data: {totalFeeMonth, totalOrderCountMonth}, year_month}. */
    private JSONObject monthSales(List<String> wkIds, String yearMonth) {
        List<JSONObject> month = ordersOf(wkIds, yearMonth);
        JSONObject data = new JSONObject();
        data.put("totalFeeMonth", money(sum(month)));
        data.put("totalOrderCountMonth", String.valueOf(month.size()));
        return monthItem(data, yearMonth);
    }

    /** One month's team: members registered by the month's end, direct (teamCountMonth) and all. */
    private JSONObject monthTeam(String wkId, String yearMonth) {
        long end = end(yearMonth);
        int direct = 0;
        int all = 0;
        for (JSONObject member : team(wkId)) {
            if (member.getLongValue("registerTime") >= end) continue;
            all++;
            if (isMember(wkId, member.getString("wkId"))) direct++;
        }
        JSONObject data = new JSONObject();
        data.put("teamCountMonth", String.valueOf(direct));
        data.put("teamMemberTotalMonth", String.valueOf(all));
        return monthItem(data, yearMonth);
    }

    private static JSONObject monthItem(JSONObject data, String yearMonth) {
        JSONObject item = new JSONObject();
        item.put("data", data);
        item.put("year_month", yearMonth);
        return item;
    }

    /** Sales of the user and the team below: totals, and with a month that month and the one before. */
    private JSONObject sales(String wkId, String yearMonth) {
        List<String> ids = withTeam(wkId);
        List<JSONObject> all = ordersOf(ids, "");
        JSONObject response = new JSONObject();
        response.put("wkId", wkId);
        response.put("totalFee", money(sum(all)));
        response.put("totalOrderCount", String.valueOf(all.size()));
        JSONArray item = new JSONArray();
        if (!yearMonth.isEmpty()) {
            item.add(monthSales(ids, yearMonth));
            item.add(monthSales(ids, before(yearMonth)));
        }
        response.put("item", item);
        response.put("count", item.size());
        return response;
    }

    private JSONObject teamTotals(String wkId, String yearMonth) {
        JSONObject response = new JSONObject();
        response.put("wkId", wkId);
        response.put("teamCount", String.valueOf(members(wkId).size()));
        response.put("teamMemberTotal", String.valueOf(team(wkId).size()));
        JSONArray item = new JSONArray();
        if (!yearMonth.isEmpty()) {
            item.add(monthTeam(wkId, yearMonth));
            item.add(monthTeam(wkId, before(yearMonth)));
        }
        response.put("item", item);
        response.put("count", item.size());
        return response;
    }

    /** A member's row: who, totals, and the month against the one before for sales and team. */
    private JSONObject memberRow(JSONObject member, String yearMonth) {
        String wkId = member.getString("wkId");
        JSONObject teamMember = person(member, "wkId", "name", "picUrl", "position");
        teamMember.put("isStandard", member.containsKey("isStandard") ? member.getIntValue("isStandard") : 1);
        JSONObject sales = sales(wkId, yearMonth);
        JSONObject row = new JSONObject();
        row.put("teamMember", teamMember);
        row.put("totalCount", Integer.parseInt(sales.getString("totalOrderCount")));
        row.put("totalFee", sales.getString("totalFee"));
        row.put("teamOrderCountList", sales.getJSONArray("item"));
        row.put("teamMemberCountList", teamTotals(wkId, yearMonth).getJSONArray("item"));
        return row;
    }

    /** The month's ranking of the user and everyone below by their own sales: {self, member: {item}}. */
    private JSONObject rank(String wkId, String yearMonth) {
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> people = new ArrayList<>(team(wkId));
        JSONObject self = accounts().user(wkId);
        if (self != null) people.add(0, self);
        for (JSONObject user : people) {
            JSONObject data = monthSales(Collections.singletonList(user.getString("wkId")), yearMonth).getJSONObject("data");
            JSONObject row = person(user, "wkId", "name");
            row.put("level", user.getString("position") == null ? "" : user.getString("position"));
            row.put("totalFeeMonth", data.getString("totalFeeMonth"));
            row.put("totalOrderCountMonth", data.getString("totalOrderCountMonth"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JSONObject row) -> new BigDecimal(row.getString("totalFeeMonth"))).reversed()
                .thenComparing(row -> -row.getIntValue("totalOrderCountMonth")));
        JSONObject mine = new JSONObject();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("ranking", i + 1);
            if (rows.get(i).getString("wkId").equals(wkId)) mine = new JSONObject(new LinkedHashMap<>(rows.get(i)));
        }
        JSONObject member = new JSONObject();
        member.put("item", rows);
        member.put("count", rows.size());
        JSONObject item = new JSONObject();
        item.put("self", mine);
        item.put("member", member);
        return item;
    }

    private static JSONObject person(JSONObject from, String... keys) {
        JSONObject to = new JSONObject(new LinkedHashMap<String, Object>());
        for (String key : keys) to.put(key, from.getString(key) == null ? "" : from.getString(key));
        return to;
    }

    // ---- commission policies ----

    /** Provinces with their cities from the app's province list: {areaName, parentId, nodeList: [{id, areaName}]}. */
    private List<JSONObject> areas() throws Exception {
        List<JSONObject> list = new ArrayList<>();
        File file = new File("src/main/assets/province.json");
        if (!file.exists()) return list;
        JSONArray provinces = JSON.parseArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < provinces.size(); i++) {
            JSONObject province = provinces.getJSONObject(i);
            JSONArray nodes = new JSONArray();
            JSONArray cities = province.getJSONArray("cityList");
            for (int j = 0; cities != null && j < cities.size(); j++) {
                JSONObject city = new JSONObject();
                city.put("id", (i + 1) * 1000 + j + 1);
                city.put("areaName", cities.getJSONObject(j).getString("name"));
                nodes.add(city);
            }
            JSONObject parent = new JSONObject();
            parent.put("parentId", (i + 1) * 1000);
            parent.put("areaName", province.getString("name"));
            parent.put("nodeList", nodes);
            list.add(parent);
        }
        return list;
    }

    /** "Province - City" (or the province) of an area id; null if there is none. */
    private String areaName(int id) throws Exception {
        for (JSONObject parent : areas()) {
            if (parent.getIntValue("parentId") == id) return parent.getString("areaName");
            for (Object node : parent.getJSONArray("nodeList")) {
                JSONObject city = (JSONObject) node;
                if (city.getIntValue("id") == id) return parent.getString("areaName") + " - " + city.getString("areaName");
            }
        }
        return null;
    }

    /** The name of a car-use category in the home area's code table, else the code. */
    private static String categoryName(String code) {
        for (JSONObject entry : HomeRoutes.category("CarUserCategory")) {
            if (code.equals(entry.getString("value"))) return entry.getString("content");
        }
        return code;
    }

    private JSONObject addPolicy(Backend.Request r) throws Exception {
        JSONObject user = accounts().user(r.wkId());
        if (user == null || user.getIntValue("permissionSign") != 1) return Backend.fail("01", "只有公司账号可以新增政策");
        int goodsId = r.integer("goodsId", -1);
        String area = areaName(r.integer("areaId", -1));
        int type = r.integer("jqOrSy", -1);
        BigDecimal jq = rate(r, "commissionRate4Jq");
        BigDecimal sy = rate(r, "commissionRate4Sy");
        if (r.str("policyName").trim().isEmpty()) return Backend.fail("01", "政策名字不能为空");
        if (goodsId < 1 || goodsId > GOODS.length) return Backend.fail("01", "商品不存在");
        if (area == null) return Backend.fail("01", "地区不存在");
        if (r.str("categoryCode").isEmpty()) return Backend.fail("01", "请选择车型");
        if (type < 0 || type > 2) return Backend.fail("01", "请选择保险类型");
        if (jq == null || sy == null) return Backend.fail("01", "点数应在0到100之间");
        JSONObject policy = new JSONObject();
        policy.put("id", policyIds.incrementAndGet());
        policy.put("owner", r.wkId());
        policy.put("policyName", r.str("policyName").trim());
        policy.put("goodsName", GOODS[goodsId - 1]);
        policy.put("areaName", area);
        policy.put("categoryCode", r.str("categoryCode"));
        policy.put("categoryName", categoryName(r.str("categoryCode")));
        policy.put("jqOrSy", type);
        policy.put("commissionRate4Jq", type == 1 ? BigDecimal.ZERO : jq);
        policy.put("commissionRate4Sy", type == 0 ? BigDecimal.ZERO : sy);
        policy.put("state", 1);
        policies.put(policy.getIntValue("id"), policy);
        return Backend.ok(null);
    }

    /** A rate from 0 to 100, else null. */
    private static BigDecimal rate(Backend.Request r, String key) {
        try {
            BigDecimal rate = new BigDecimal(r.str(key).isEmpty() ? "0" : r.str(key));
            return rate.signum() < 0 || rate.compareTo(BigDecimal.valueOf(100)) > 0 ? null : rate;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JSONObject grant(int policyId, String wkId) {
        return grants.get(policyId + "/" + wkId);
    }

    /** The user's rates {jq, sy} on a policy, or null if the user does not have it. */
    BigDecimal[] rates(JSONObject policy, String wkId) {
        return rates(policy, wkId, 0);
    }

    private BigDecimal[] rates(JSONObject policy, String wkId, int depth) {
        if (policy.getIntValue("state") != 1 || depth > 50) return null;
        if (policy.getString("owner").equals(wkId)) {
            return new BigDecimal[]{policy.getBigDecimal("commissionRate4Jq"), policy.getBigDecimal("commissionRate4Sy")};
        }
        JSONObject grant = grant(policy.getIntValue("id"), wkId);
        JSONObject user = accounts().user(wkId);
        JSONObject inviter = user == null ? null : accounts().byMyCode(user.getString("inviteCode"));
        if (grant == null || grant.getIntValue("isExecute") != 1 || inviter == null
                || rates(policy, inviter.getString("wkId"), depth + 1) == null) return null;
        return new BigDecimal[]{grant.getBigDecimal("commissionRate4Jq"), grant.getBigDecimal("commissionRate4Sy")};
    }

    private List<JSONObject> activePolicies() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject policy : policies.values()) if (policy.getIntValue("state") == 1) list.add(policy);
        list.sort(Comparator.comparingInt(p -> p.getIntValue("id")));
        return list;
    }

    /**
     * sign 0: the company's own policies; 1: the policies I have; 3 (company) and 2 (mine): a direct
     * member's policies under mine, with my rates as the "p" rates and the member's as the rates.
     */
    private List<JSONObject> policyList(String wkId, int sign, String usr) {
        List<JSONObject> list = new ArrayList<>();
        if ((sign == 2 || sign == 3) && !isMember(wkId, usr)) return list;
        for (JSONObject policy : activePolicies()) {
            boolean own = policy.getString("owner").equals(wkId);
            BigDecimal[] mine = rates(policy, wkId);
            if (mine == null || (sign == 0 || sign == 3) != own) continue;
            BigDecimal[] shown = mine;
            int execute = 1;
            if (sign == 2 || sign == 3) {
                JSONObject grant = grant(policy.getIntValue("id"), usr);
                shown = grant == null ? new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO}
                        : new BigDecimal[]{grant.getBigDecimal("commissionRate4Jq"), grant.getBigDecimal("commissionRate4Sy")};
                execute = grant == null ? 0 : grant.getIntValue("isExecute");
            }
            JSONObject row = person(policy, "policyName", "goodsName", "areaName", "categoryName");
            row.put("id", policy.getIntValue("id"));
            row.put("jqOrSy", policy.getIntValue("jqOrSy"));
            row.put("state", policy.getIntValue("state"));
            row.put("isExecute", execute);
            row.put("commissionRate4Jq", shown[0]);
            row.put("commissionRate4Sy", shown[1]);
            row.put("pCommissionRate4Jq", mine[0].stripTrailingZeros().toPlainString());
            row.put("pCommissionRate4Sy", mine[1].stripTrailingZeros().toPlainString());
            list.add(row);
        }
        return list;
    }

    /** cmd "company": void (state 0) an own policy; "level1"/"level": start (1) or stop (0) a member's policy. */
    private JSONObject updateState(Backend.Request r) {
        JSONObject policy = policies.get(r.integer("id", -1));
        if (policy == null || rates(policy, r.wkId()) == null) return Backend.fail("01", "政策不存在");
        if ("company".equals(r.cmd)) {
            if (!policy.getString("owner").equals(r.wkId())) return Backend.fail("01", "只能作废自己公司的政策");
            policy.put("state", r.integer("state", 1));
            return Backend.ok(null);
        }
        if (!isMember(r.wkId(), r.str("usr"))) return Backend.fail("01", "不是您的团队成员");
        JSONObject grant = grant(policy.getIntValue("id"), r.str("usr"));
        if (grant == null) {
            grant = new JSONObject();
            grant.put("commissionRate4Jq", BigDecimal.ZERO);
            grant.put("commissionRate4Sy", BigDecimal.ZERO);
            grants.put(policy.getIntValue("id") + "/" + r.str("usr"), grant);
        }
        grant.put("isExecute", r.integer("isExecute", 0) == 1 ? 1 : 0);
        return Backend.ok(null);
    }

    /** sign 0: the company's rates; 2 (company) and 1 (mine): a member's rates, not above mine. */
    private JSONObject editPolicy(Backend.Request r) {
        JSONObject policy = policies.get(r.integer("id", -1));
        BigDecimal[] mine = policy == null ? null : rates(policy, r.wkId());
        BigDecimal jq = rate(r, "commissionRate4Jq");
        BigDecimal sy = rate(r, "commissionRate4Sy");
        int sign = r.integer("sign", 0);
        if (mine == null) return Backend.fail("01", "政策不存在");
        if (jq == null || sy == null) return Backend.fail("01", "点数应在0到100之间");
        if (sign == 0) {
            if (!policy.getString("owner").equals(r.wkId())) return Backend.fail("01", "只能修改自己公司的政策");
            policy.put("commissionRate4Jq", jq);
            policy.put("commissionRate4Sy", sy);
            return Backend.ok(null);
        }
        JSONObject grant = grant(policy.getIntValue("id"), r.str("usr"));
        if (!isMember(r.wkId(), r.str("usr")) || grant == null) return Backend.fail("01", "该成员未执行此政策");
        if (jq.compareTo(mine[0]) > 0 || sy.compareTo(mine[1]) > 0) return Backend.fail("01", "分配点数不能大于上级点数");
        grant.put("commissionRate4Jq", jq);
        grant.put("commissionRate4Sy", sy);
        return Backend.ok(null);
    }

    /** The promotion fee of an order for the user: its premiums at the user's rates of the first policy that fits. */
    BigDecimal commission(JSONObject order, String wkId) {
        for (JSONObject policy : activePolicies()) {
            BigDecimal[] mine = rates(policy, wkId);
            String category = order.getString("category");
            if (mine == null || category != null && !category.equals(policy.getString("categoryCode"))) continue;
            int type = policy.getIntValue("jqOrSy");
            BigDecimal fee = BigDecimal.ZERO;
            if (type != 1) fee = fee.add(amount(order, "jqMoney").multiply(mine[0]));
            if (type != 0) fee = fee.add(amount(order, "syMoney").multiply(mine[1]));
            return fee.movePointLeft(2);
        }
        return BigDecimal.ZERO;
    }
}
