/*
 * Stand-in backend, neighbour circle: dynamics (posts with text and picture links), their comments,
 * replies and praises, kept in memory and listed newest first, paged by time. A user's circle leaves out the
 * dynamics of those who blocked him; each act on a dynamic is noticed through the chat service (CMD "0"-"6") to
 * every user whose circle lists it, the one who acted included.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CircleRoutes implements Backend.Routes {
    private static final String PATH = "/json/qmgs.action";

    /** All dynamics, newest first. */
    private final List<JSONObject> dynamics = new ArrayList<>();
    private long lastTime;
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.on("/json/hJson-NeighborCircle.action", r -> post(r.wkId(), r.str("text"), r.integer("power", 0), r.str("sign"),
                r.content.getJSONArray("neighborCircleContents")));
        backend.on(PATH, "NeighborCircleList", r -> list(r.wkId(), r.str("wkId"), r.content.getLongValue("time"), r.str("flag"),
                r.integer("pageSize", 10)));
        backend.on(PATH, "NeighborCircleDetail", r -> {
            JSONObject dynamic = dynamic(r.str("id"));
            return dynamic == null ? gone() : Backend.ok(dynamic);
        });
        backend.on(PATH, "PersonNewCircle", r -> personNew(r.str("wkId")));
        backend.on(PATH, "NeighborCircleComment", r -> comment(r.wkId(), r.str("wId"), r.str("text"), ""));
        backend.on(PATH, "NeighborCircleReply", r -> comment(r.wkId(), r.str("wId"), r.str("text"), r.str("replyId")));
        backend.on(PATH, "NeighborCirclePraise", r -> praise(r.wkId(), r.str("wId")));
        backend.on(PATH, "NeighborCircleDel", r -> delete(r.wkId(), r.str("wId"), r.integer("type", 0), r.str("comId")));
    }

    /** Stores a new dynamic of wkId; pics are {"picUrl"} objects. */
    public synchronized JSONObject post(String wkId, String text, int power, String sign, JSONArray pics) {
        if (text.trim().isEmpty() && (pics == null || pics.isEmpty())) return Backend.fail("01", "请输入内容");
        JSONObject dynamic = by(wkId, "picUrl");
        dynamic.put("sign", sign);
        dynamic.put("wkId", wkId);
        dynamic.put("content", text);
        dynamic.put("power", power);
        dynamic.put("neighborCircleContents", pics == null ? new JSONArray() : pics);
        dynamic.put("neighborCircleComs", new JSONArray());
        dynamic.put("neighborCirclePraises", new JSONArray());
        dynamics.add(0, dynamic);
        notice(dynamic, wkId, "0", "neighborCircle", dynamic, "");
        return Backend.ok(dynamic);
    }

    /** Up to pageSize dynamics viewer sees of wkId (all when empty), newest first; flag "1" only those older than time. */
    private synchronized JSONObject list(String viewer, String wkId, long time, String flag, int pageSize) {
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject dynamic : dynamics) {
            if (page.size() < pageSize && (wkId.isEmpty() || wkId.equals(dynamic.getString("wkId"))) && listed(dynamic, viewer)
                    && (!"1".equals(flag) || dynamic.getLongValue("createTime") < time)) {
                page.add(dynamic);
            }
        }
        return Backend.ok(Backend.items(page));
    }

    /** The newest dynamic of wkId (none if he has none), with "totalCout" his number of dynamics. */
    private synchronized JSONObject personNew(String wkId) {
        List<JSONObject> his = new ArrayList<>();
        for (JSONObject dynamic : dynamics) {
            if (wkId.equals(dynamic.getString("wkId"))) his.add(dynamic);
        }
        JSONObject answer = Backend.ok(his.isEmpty() ? null : his.get(0));
        answer.put("totalCout", his.size());
        return answer;
    }

    /** Adds wkId's comment to the dynamic wId, as a reply to its comment replyId when that is given. */
    public synchronized JSONObject comment(String wkId, String wId, String text, String replyId) {
        if (text.trim().isEmpty()) return Backend.fail("01", "请输入评论内容");
        JSONObject dynamic = dynamic(wId);
        if (dynamic == null) return gone();
        JSONObject com = by(wkId, "picurl");
        com.put("wId", wId);
        com.put("comId", wkId);
        com.put("text", text);
        JSONObject replied = null;
        if (!replyId.isEmpty()) {
            replied = find(dynamic.getJSONArray("neighborCircleComs"), "id", replyId);
            if (replied == null) return Backend.fail("01", "该评论已删除");
            com.put("replyName", replied.getString("name"));
        }
        dynamic.getJSONArray("neighborCircleComs").add(com);
        notice(dynamic, wkId, replied == null ? "1" : "2", "neighborCircleCom", com, replied == null ? "" : replied.getString("comId"));
        return Backend.ok(com);
    }

    /** wkId praises the dynamic wId, once. */
    public synchronized JSONObject praise(String wkId, String wId) {
        JSONObject dynamic = dynamic(wId);
        if (dynamic == null) return gone();
        if (find(dynamic.getJSONArray("neighborCirclePraises"), "zId", wkId) != null) return Backend.fail("01", "您已赞过");
        JSONObject praise = by(wkId, "picurl");
        praise.put("wId", wId);
        praise.put("zId", wkId);
        praise.put("isShowPraise", 1);
        dynamic.getJSONArray("neighborCirclePraises").add(praise);
        notice(dynamic, wkId, "3", "neighborCirclePraise", praise, "");
        return Backend.ok(praise);
    }

    /** type 1: wkId's own dynamic; 2: his praise of it; 3: its comment comId, his own or on his dynamic. */
    private synchronized JSONObject delete(String wkId, String wId, int type, String comId) {
        JSONObject dynamic = dynamic(wId);
        if (dynamic == null) return gone();
        boolean own = wkId.equals(dynamic.getString("wkId"));
        if (type == 1) {
            if (!own) return Backend.fail("01", "只能删除自己的动态");
            dynamics.remove(dynamic);
            notice(dynamic, wkId, "4", "neighborCircle", dynamic, "");
        } else if (type == 2) {
            JSONObject praise = find(dynamic.getJSONArray("neighborCirclePraises"), "zId", wkId);
            if (praise == null) return Backend.fail("01", "您还没有赞过");
            dynamic.getJSONArray("neighborCirclePraises").remove(praise);
            notice(dynamic, wkId, "6", "neighborCirclePraise", praise, "");
        } else if (type == 3) {
            JSONObject com = find(dynamic.getJSONArray("neighborCircleComs"), "id", comId);
            if (com == null) return Backend.fail("01", "该评论已删除");
            if (!own && !wkId.equals(com.getString("comId"))) return Backend.fail("01", "只能删除自己的评论");
            dynamic.getJSONArray("neighborCircleComs").remove(com);
            notice(dynamic, wkId, "5", "neighborCircleCom", com, "");
        } else {
            return Backend.fail("01", "未知的删除类型");
        }
        return Backend.ok(null);
    }

    /** Whether the dynamic shows in the circle of viewer: not when its author blocked him. */
    private boolean listed(JSONObject dynamic, String viewer) {
        return !backend.area(MessageRoutes.class).blacklist(dynamic.getString("wkId")).contains(viewer);
    }

    /** Tells each user whose circle lists the dynamic of wkId's act; IsPrompt 1 for its author and for prompted. */
    private void notice(JSONObject dynamic, String wkId, String action, String attribute, JSONObject record, String prompted) {
        for (JSONObject user : backend.area(AccountRoutes.class).users()) {
            String to = user.getString("wkId");
            if (listed(dynamic, to)) {
                Backend.notice(wkId, to, action, attribute, record, "IsPrompt",
                        to.equals(dynamic.getString("wkId")) || to.equals(prompted) ? 1 : 0);
            }
        }
    }

    public synchronized JSONObject dynamic(String id) {
        for (JSONObject dynamic : dynamics) {
            if (dynamic.getString("id").equals(id)) return dynamic;
        }
        return null;
    }

    /** A new record by the user wkId: id, time, his name and face (under faceKey). */
    private JSONObject by(String wkId, String faceKey) {
        JSONObject user = backend.area(AccountRoutes.class).user(wkId);
        JSONObject record = new JSONObject();
        record.put("id", backend.newId());
        record.put("name", user == null ? "" : user.getString("name"));
        record.put(faceKey, user == null ? "" : user.getString("picUrl"));
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        record.put("createTime", lastTime);
        return record;
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (Object item : list) {
            if (value.equals(((JSONObject) item).getString(key))) return (JSONObject) item;
        }
        return null;
    }

    private static JSONObject gone() {
        return Backend.fail("01", "该动态已删除");
    }
}
