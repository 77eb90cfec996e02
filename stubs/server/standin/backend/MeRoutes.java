/*
 * Stand-in backend, "me" area: own sales totals (of the orders TeamRoutes knows), app versions on offer,
 * privacy settings, account binding, password change, circle block lists, share links and invitation
 * posters. Versions and posters are what an operator puts on offer (offerVersion, addPoster).
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers handlers on the shared Backend for the "me" requests and keeps their state in memory.
 * The sales totals add jqMoney and syMoney over the orders TeamRoutes returns for the wkid; the
 * month figure counts only orders whose createTime falls in the current calendar year and month,
 * and both are rounded half up to two places. Version answers the highest versionNo among the
 * offered versions of the requested clientType (default 1), or null data when there is none.
 * EditSetting needs the head token to match the user's, accepts only the seven known keys with
 * values 0 or 1, and writes into that user's usetting. Passwords are changed in the user objects
 * AccountRoutes holds, while bound accounts, circle lists (keyed wkId#type) and posters stay in
 * this object. register must run before addPoster, which takes its ids from the backend.
 */
public class MeRoutes implements Backend.Routes {
    private static final String POST = "/json/post.action";
    private static final String[][] SETTING_KEYS = {{"add_friend_check", "addFriendCheck"}, {"name_friend", "nameAddFriend"},
            {"tel_friend", "telAddFriend"}, {"room_no_show", "roomNoShow"}, {"base_info_show", "baseInfoShow"},
            {"xq_show", "xqShow"}, {"search_friend", "searchFriend"}};

    private final List<JSONObject> versions = new CopyOnWriteArrayList<>();
    private final List<JSONObject> posters = new CopyOnWriteArrayList<>();
    private final Map<String, String> boundAccounts = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> circleLists = new ConcurrentHashMap<>();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.on("/json/team/myself", "order_money_total", r -> {
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal month = BigDecimal.ZERO;
            Calendar now = Calendar.getInstance();
            for (JSONObject order : backend.area(TeamRoutes.class).orders(r.str("wkid"))) {
                BigDecimal fee = amount(order, "jqMoney").add(amount(order, "syMoney"));
                total = total.add(fee);
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(order.getLongValue("createTime"));
                if (at.get(Calendar.YEAR) == now.get(Calendar.YEAR) && at.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                    month = month.add(fee);
                }
            }
            JSONObject response = new JSONObject();
            response.put("myTotalFee", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
            response.put("myMonthTotalFee", month.setScale(2, RoundingMode.HALF_UP).toPlainString());
            return Backend.ok(response);
        });
        backend.on(POST, "Version", r -> {
            JSONObject newest = null;
            for (JSONObject version : versions) {
                if (version.getIntValue("clientType") == r.integer("clientType", 1)
                        && (newest == null || version.getIntValue("versionNo") > newest.getIntValue("versionNo"))) {
                    newest = version;
                }
            }
            return Backend.ok(newest);
        });
        backend.on(POST, "EditSetting", r -> {
            JSONObject user = signedIn(r);
            if (user == null) return Backend.fail("04", "登录已失效，请重新登录");
            JSONObject parameter = r.content.getJSONObject("parameter");
            JSONObject setting = user.getJSONObject("usetting") != null ? user.getJSONObject("usetting") : new JSONObject();
            for (String key : parameter == null ? new LinkedHashSet<String>() : parameter.keySet()) {
                String field = settingField(key);
                int value = parameter.getIntValue(key);
                if (field == null || (value != 0 && value != 1)) return Backend.fail("01", "无效的设置：" + key);
                setting.put(field, value);
            }
            user.put("usetting", setting);
            return Backend.ok(setting);
        });
        backend.on(POST, "AccountBinding", r -> {
            String wkId = r.wkId();
            if ("get".equals(r.str("action"))) {
                String account = boundAccounts.get(wkId);
                JSONObject answer = Backend.ok(null);
                answer.put("msg", account == null ? "尚未绑定账号" : "已绑定账号：" + account);
                answer.put("response", account == null ? "" : account);
                return answer;
            }
            String account = r.str("account").trim();
            if (account.isEmpty()) return Backend.fail("01", "请输入要绑定的账号");
            for (Map.Entry<String, String> bound : boundAccounts.entrySet()) {
                if (bound.getValue().equals(account) && !bound.getKey().equals(wkId)) {
                    return Backend.fail("02", "该账号已被其他用户绑定");
                }
            }
            boundAccounts.put(wkId, account);
            JSONObject answer = Backend.ok(account);
            answer.put("msg", "绑定成功");
            return answer;
        });
        backend.on(POST, "EditPassword", r -> {
            JSONObject user = accounts().user(r.wkId());
            if (user == null) return Backend.fail("03", "用户不存在");
            if (!user.getString("psw").equals(r.str("oldPassword"))) return Backend.fail("01", "原密码错误");
            String password = r.str("newPassword");
            if (password.length() < 6 || password.length() > 16) return Backend.fail("01", "新密码须为6-16位");
            user.put("psw", password);
            return Backend.ok(null);
        });
        backend.on(POST, "CircleBlacklist", r -> {
            String wkId = r.wkId();
            Set<String> list = circleList(wkId, r.integer("type", 0));
            String other = r.str("userId");
            if ("add".equals(r.str("action"))) {
                if (accounts().user(other) == null || other.equals(wkId)) return Backend.fail("03", "用户不存在");
                list.add(other);
            } else if ("remove".equals(r.str("action"))) {
                list.remove(other);
            }
            List<JSONObject> item = new ArrayList<>();
            for (String id : list) {
                JSONObject user = accounts().user(id);
                JSONObject one = new JSONObject();
                one.put("wkId", id);
                one.put("name", user.getString("name"));
                one.put("picUrl", user.getString("picUrl"));
                item.add(one);
            }
            return Backend.ok(Backend.items(item));
        });
        backend.on(POST, "ShareContent", r -> {
            JSONObject share = new JSONObject();
            share.put("title", r.str("title"));
            if ("优和分享".equals(r.str("title"))) {
                JSONObject user = accounts().user(r.str("id"));
                if (user == null || user.getString("myCode").isEmpty()) return Backend.fail("01", "请先完善个人资料");
                share.put("link", backend.baseUrl() + "/invite?code=" + user.getString("myCode"));
            } else {
                share.put("link", backend.baseUrl() + "/share?title=" + r.str("title") + "&id=" + r.str("id"));
            }
            List<JSONObject> item = new ArrayList<>();
            item.add(share);
            return Backend.ok(Backend.items(item));
        });
        backend.on("/json/hbpic/list", r -> {
            int type = r.integer("pType", -1);
            List<JSONObject> item = new ArrayList<>();
            for (JSONObject poster : posters) {
                if (type == -1 || poster.getIntValue("pType") == type) item.add(poster);
            }
            return Backend.ok(Backend.items(item));
        });
    }

    /** Puts an app version on offer; versionSrc is where the apk is downloaded. */
    public void offerVersion(int versionNo, String versionName, String versionDesc, String versionSrc) {
        JSONObject version = new JSONObject();
        version.put("id", versions.size() + 1);
        version.put("clientType", 1);
        version.put("versionNo", String.valueOf(versionNo));
        version.put("versionName", versionName);
        version.put("versionDesc", versionDesc);
        version.put("versionSrc", versionSrc);
        versions.add(version);
    }

    /** Adds an invitation poster picture (url2x) of a type. */
    public void addPoster(int pType, String url2x) {
        JSONObject poster = new JSONObject();
        poster.put("id", backend.newId());
        poster.put("pType", pType);
        poster.put("url2x", url2x);
        posters.add(poster);
    }

    /** A user's circle block list: type 0 who may not see the user's circle, 1 whose circle the user doesn't see. */
    public Set<String> circleList(String wkId, int type) {
        return circleLists.computeIfAbsent(wkId + "#" + type, k -> new LinkedHashSet<>());
    }

    public String boundAccount(String wkId) {
        return boundAccounts.get(wkId);
    }

    /** The caller's user if the head carries that user's current token. */
    private JSONObject signedIn(Backend.Request r) {
        JSONObject user = accounts().user(r.wkId());
        return user != null && user.getString("token").equals(r.head.getString("token")) ? user : null;
    }

    private AccountRoutes accounts() {
        return backend.area(AccountRoutes.class);
    }

    private static BigDecimal amount(JSONObject order, String key) {
        BigDecimal value = order.getBigDecimal(key);
        return value == null ? BigDecimal.ZERO : value;
    }

    private static String settingField(String key) {
        for (String[] pair : SETTING_KEYS) {
            if (pair[0].equals(key)) return pair[1];
        }
        return null;
    }
}
