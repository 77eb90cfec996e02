/*
 * Stand-in backend, travel notes (head "TourStrategy" on /json/HzdJson-Serviceinit.action, the action picks the
 * operation): notes stored per author, recommended and category lists, details, likes, comments and replies,
 * search history and search over stored notes (and what other areas register), and the spring-festival campaign
 * on /json/QmgsJson-activity.action. A comment or reply is noticed to the one it answers through the chat service
 * (CMD "TourStrategy").
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class TravelRoutes implements Backend.Routes {
    public static final String PATH = "/json/HzdJson-Serviceinit.action";
    private static final String CAMPAIGN = "/json/QmgsJson-activity.action";
    private static final int PAGE_SIZE = 10;
    /** The note categories; the index is the categary value. */
    private static final String[] CATEGORIES = {"游记", "路书", "直播", "汽车评测", "保养技术"};

    private final Map<String, Backend.Handler> actions = new HashMap<>();
    /** Notes by id, the last written last. */
    private final Map<String, JSONObject> notes = new LinkedHashMap<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    /** All comments and replies by id; a reply's "parent" is its top comment's id. */
    private final Map<String, JSONObject> comments = new LinkedHashMap<>();
    private final Map<String, List<String>> history = new HashMap<>();
    private final Map<String, Integer> searched = new HashMap<>();
    /** The notes the recommended feed has given each user: the app keeps them, so the feed gives each once. */
    private final Map<String, Set<String>> given = new HashMap<>();
    private final Map<String, String[]> searchCategories = new LinkedHashMap<>();
    private final Map<String, Function<String, List<JSONObject>>> searchSources = new HashMap<>();
    /** Who reported a share of the campaign to WeChat moments. */
    private final Set<String> campaignShared = new HashSet<>();
    private final Set<String> campaignClaimed = new HashSet<>();
    /** The campaign's time window (ms); it runs for 30 days from the stand-in's start. */
    private final long campaignBegin = System.currentTimeMillis();
    private final long campaignEnd = campaignBegin + 30L * 24 * 3600 * 1000;
    private String campaignId;
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        campaignId = backend.newId();
        backend.on(PATH, "TourStrategy", this::serve);
        action("categary", r -> {
            List<JSONObject> types = new ArrayList<>();
            for (String name : CATEGORIES) types.add(json("value", name));
            return Backend.ok(Backend.items(types));
        });
        action("list", this::list);
        action("detail", r -> {
            JSONObject note = visible(r.str("id"), r.wkId());
            if (note == null) return Backend.fail("01", "该游记已删除");
            note.put("browse_count", note.getIntValue("browse_count") + 1);
            return Backend.ok(Backend.items(single(view(note, r.wkId()))));
        });
        action("add", r -> save(r, null));
        action("update", r -> save(r, r.str("id")));
        action("delete", r -> {
            JSONObject note = notes.get(r.str("id"));
            if (note == null || !note.getString("creater").equals(r.wkId())) return Backend.fail("01", "只能删除自己的游记");
            notes.remove(r.str("id"));
            return Backend.ok(null);
        });
        action("review", this::review);
        action("get_comments", r -> Backend.ok(Backend.page(threads(r.str("key_id")), Math.max(1, r.integer("page", 1)), PAGE_SIZE)));
        action("add_comment", this::addComment);
        action("del_comment", r -> {
            JSONObject comment = comments.get(r.str("comment_id"));
            if (comment == null || !comment.getString("from_wkid").equals(r.wkId())) return Backend.fail("01", "只能删除自己的评论");
            comment.put("isDeleted", 1);
            comment.put("deleted", System.currentTimeMillis());
            countComments(comment.getString("key_id"));
            return Backend.ok(null);
        });
        action("comment_detail", r -> {
            JSONObject comment = comments.get(r.str("comment_id"));
            JSONObject note = notes.get(r.str("key_id"));
            if (comment == null || note == null) return Backend.fail("01", "该评论已删除");
            String top = comment.getString("parent").isEmpty() ? comment.getString("id") : comment.getString("parent");
            JSONObject detail = new JSONObject();
            detail.put("comments", single(thread(comments.get(top))));
            detail.put("tourStrategy", view(note, r.wkId()));
            detail.put("comments_count", note.getIntValue("comment_count"));
            return Backend.ok(detail);
        });
        action("get_addr", r -> {
            JSONObject answer = Backend.ok(null);
            answer.put("msg", r.str("location").matches("[0.,-]*") ? "" : r.str("location"));
            return answer;
        });
        for (int i = 0; i < CATEGORIES.length; i++) searchCategories.put(String.valueOf(i), new String[]{CATEGORIES[i]});
        action("search_categary", r -> {
            List<JSONObject> items = new ArrayList<>();
            for (Map.Entry<String, String[]> category : searchCategories.entrySet()) {
                items.add(json("key", category.getKey(), "value", category.getValue()[0]));
            }
            return Backend.ok(Backend.items(items));
        });
        action("get", r -> {
            List<JSONObject> items = new ArrayList<>();
            for (String keyword : history(r.wkId())) items.add(json("keyword", keyword));
            List<String> hot = new ArrayList<>(searched.keySet());
            hot.sort((a, b) -> searched.get(b) - searched.get(a));
            JSONObject answer = Backend.ok(Backend.items(items));
            answer.put("hotkeys", hot.subList(0, Math.min(10, hot.size())));
            return answer;
        });
        action("remove_all", r -> {
            history(r.wkId()).clear();
            JSONObject answer = Backend.ok(null);
            answer.put("msg", "已清空搜索记录");
            return answer;
        });
        action("remove", r -> {
            history(r.wkId()).remove(r.str("keyword"));
            return Backend.ok(null);
        });
        action("search", this::search);
        backend.on(CAMPAIGN, "TimeScope", r -> Backend.ok(json("begin_time", campaignBegin, "end_time", campaignEnd)));
        backend.on(CAMPAIGN, "CheckUserStatus", r -> campaignStatus(r.wkId()));
        backend.on(CAMPAIGN, "ShareSuccess", r -> {
            synchronized (this) {
                campaignShared.add(r.wkId());
            }
            JSONObject answer = Backend.ok(null);
            answer.put("msg", "分享成功");
            return answer;
        });
    }

    /** One request of head "TourStrategy" on PATH, by its action. */
    public synchronized JSONObject serve(Backend.Request r) throws Exception {
        Backend.Handler handler = actions.get(r.str("action"));
        return handler == null ? Backend.fail("01", "unknown action " + r.str("action")) : handler.handle(r);
    }

    /** Serves another action under head "TourStrategy" on PATH (the trips area shares the path). */
    public void action(String name, Backend.Handler handler) {
        actions.put(name, handler);
    }

    /** Lets search reach another area's records: items in the shape of a list row, with categary = key. */
    public synchronized void searchable(String key, String name, Function<String, List<JSONObject>> source) {
        searchCategories.put(key, new String[]{name});
        searchSources.put(key, source);
    }

    public synchronized JSONObject note(String id) {
        return notes.get(id);
    }

    public synchronized List<JSONObject> notesOf(String wkId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject note : notes.values()) {
            if (note.getString("creater").equals(wkId)) found.add(note);
        }
        return found;
    }

    public synchronized JSONObject comment(String id) {
        return comments.get(id);
    }

    /**
     * "list" serves three callers: with "creater" the author's notes (drafts too for the author himself), with
     * "key" one category, else the recommended feed (all categories, the running campaign first; each note once to a
     * user, newest first, as the app appends the notes it stored before).
     */
    private JSONObject list(Backend.Request r) {
        String creater = r.str("creater");
        boolean recommended = creater.isEmpty() && !r.content.containsKey("key");
        List<JSONObject> rows = new ArrayList<>();
        long now = System.currentTimeMillis();
        if (recommended && r.integer("page", 1) <= 1 && now >= campaignBegin && now <= campaignEnd) {
            rows.add(json("id", campaignId, "data_id", campaignId, "title", "春运市场活动", "categary", 100,
                    "categary_cn", "活动", "is_banner", 1, "thumbnail", "", "creater", "", "creater_cn", "",
                    "last_updated", campaignBegin, "owner_wkid", r.wkId()));
        }
        Set<String> givenToUser = recommended ? given.computeIfAbsent(r.wkId(), k -> new HashSet<String>()) : new HashSet<String>();
        for (JSONObject note : newestFirst()) {
            if (givenToUser.contains(note.getString("id"))) continue;
            boolean mine = note.getString("creater").equals(r.wkId());
            if (!creater.isEmpty() ? creater.equals(note.getString("creater")) && (mine || note.getIntValue("is_draft") == 1)
                    : note.getIntValue("is_draft") == 1 && (recommended || note.getIntValue("categary") == r.integer("categary", 0))
                    && note.getString("title").contains(r.str("key"))) {
                rows.add(view(note, r.wkId()));
            }
        }
        JSONObject page = Backend.page(rows, Math.max(1, r.integer("page", 1)), PAGE_SIZE);
        for (Object row : page.getJSONArray("item")) givenToUser.add(((JSONObject) row).getString("id"));
        return Backend.ok(page);
    }

    private JSONObject save(Backend.Request r, String id) {
        JSONObject note = id == null ? new JSONObject() : notes.get(id);
        if (note == null || id != null && !note.getString("creater").equals(r.wkId())) return Backend.fail("01", "只能编辑自己的游记");
        if (r.str("title").trim().isEmpty()) return Backend.fail("01", "标题不能为空");
        JSONArray info = r.content.getJSONArray("tourStrategyInfo");
        if (info == null || info.isEmpty()) return Backend.fail("01", "内容不能为空");
        JSONObject user = backend.area(AccountRoutes.class).user(r.wkId());
        if (user == null) return Backend.fail("03", "用户不存在");
        int categary = Math.max(0, Math.min(CATEGORIES.length - 1, r.integer("categary", 0)));
        List<String> pics = new ArrayList<>();
        for (int i = 0; i < info.size(); i++) {
            if ("1".equals(info.getJSONObject(i).getString("type_sig"))) pics.add(info.getJSONObject(i).getString("content"));
        }
        if (id == null) {
            id = backend.newId();
            note.put("id", id);
            note.put("data_id", id);
            note.put("creater", r.wkId());
            note.put("createtime", String.valueOf(System.currentTimeMillis()));
            note.put("browse_count", 0);
            note.put("review_count", 0);
            note.put("comment_count", 0);
            note.put("is_banner", 0);
            note.put("from_where", "");
        }
        note.put("creater_cn", user.getString("name"));
        note.put("creater_head", user.getString("picUrl"));
        note.put("title", r.str("title").trim());
        note.put("thumbnail", r.str("thumbnail"));
        note.put("categary", categary);
        note.put("categary_cn", CATEGORIES[categary]);
        note.put("is_draft", r.integer("is_draft", 1));
        note.put("tourStrategyInfo", info);
        note.put("infos", pics);
        note.put("last_updated", System.currentTimeMillis());
        notes.remove(id);
        notes.put(id, note);
        return Backend.ok(json("id", id));
    }

    /** handle 0 likes, 1 takes the like back; the author hears of a like. */
    private JSONObject review(Backend.Request r) {
        JSONObject note = visible(r.str("id"), r.wkId());
        if (note == null) return Backend.fail("01", "该游记已删除");
        Set<String> liked = likes.computeIfAbsent(note.getString("id"), k -> new HashSet<String>());
        boolean like = r.integer("handle", 0) == 0;
        if (like ? !liked.add(r.wkId()) : !liked.remove(r.wkId())) return Backend.fail("01", like ? "您已赞过" : "您还未赞过");
        note.put("review_count", liked.size());
        if (like) notice(note, r.wkId(), note.getString("creater"), backend.newId(), "", "", 3);
        JSONObject answer = Backend.ok(null);
        answer.put("msg", like ? "点赞成功" : "已取消点赞");
        return answer;
    }

    /** A comment on the note key_id, or with comment_id a reply to that comment (kept under its top comment). */
    private JSONObject addComment(Backend.Request r) {
        JSONObject note = visible(r.str("key_id"), r.wkId());
        if (note == null) return Backend.fail("01", "该游记已删除");
        if (r.str("comment").trim().isEmpty()) return Backend.fail("01", "评论内容不能为空");
        JSONObject target = r.str("comment_id").isEmpty() ? null : comments.get(r.str("comment_id"));
        if (!r.str("comment_id").isEmpty() && (target == null || target.getIntValue("isDeleted") == 1)) {
            return Backend.fail("01", "该评论已删除");
        }
        JSONObject user = backend.area(AccountRoutes.class).user(r.wkId());
        String id = backend.newId();
        JSONObject comment = json("id", id, "key_id", note.getString("id"), "comment", r.str("comment").trim(),
                "from_wkid", r.wkId(), "from_cn", user == null ? "" : user.getString("name"),
                "from_head", user == null ? "" : user.getString("picUrl"), "created", System.currentTimeMillis(),
                "deleted", 0, "isDeleted", 0, "categary", 0, "parent", "", "to_wkid", "", "to_cn", "");
        String to = note.getString("creater");
        if (target != null) {
            comment.put("parent", target.getString("parent").isEmpty() ? target.getString("id") : target.getString("parent"));
            comment.put("to_wkid", target.getString("from_wkid"));
            comment.put("to_cn", target.getString("from_cn"));
            to = target.getString("from_wkid");
        }
        comments.put(id, comment);
        countComments(note.getString("id"));
        notice(note, r.wkId(), to, id, comment.getString("comment"), target == null ? "" : target.getString("comment"), 0);
        JSONObject answer = Backend.ok(comment);
        answer.put("msg", "评论成功");
        return answer;
    }

    /** Sends "to" the CMD "TourStrategy" with its content (a CommentsNoticeListBean), unless he acted himself. */
    private void notice(JSONObject note, String from, String to, String commentId, String text, String parentText, int type) {
        if (to.isEmpty() || to.equals(from)) return;
        JSONObject user = backend.area(AccountRoutes.class).user(from);
        Backend.notice(from, to, "TourStrategy", "content", json("key_id", note.getString("id"),
                "comment_id", commentId, "tourstrategy_tit", note.getString("title"), "from_wkid", from,
                "from_cn", user == null ? "" : user.getString("name"), "from_head", user == null ? "" : user.getString("picUrl"),
                "comment_str", text, "parent_comment_str", parentText, "type", type, "time", System.currentTimeMillis()));
    }

    private JSONObject search(Backend.Request r) {
        String key = r.str("key").trim();
        if (!key.isEmpty()) {
            List<String> mine = history(r.wkId());
            mine.remove(key);
            mine.add(0, key);
            searched.merge(key, 1, Integer::sum);
        }
        JSONArray chosen = r.content.getJSONArray("categary");
        Set<String> keys = new HashSet<>();
        if (chosen != null) {
            for (int i = 0; i < chosen.size(); i++) {
                if (searchCategories.containsKey(chosen.getString(i))) keys.add(chosen.getString(i));
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject note : newestFirst()) {
            if (note.getIntValue("is_draft") == 1 && (keys.isEmpty() || keys.contains(note.getString("categary")))
                    && note.getString("title").contains(key)) {
                rows.add(view(note, r.wkId()));
            }
        }
        for (Map.Entry<String, Function<String, List<JSONObject>>> source : searchSources.entrySet()) {
            if (keys.isEmpty() || keys.contains(source.getKey())) rows.addAll(source.getValue().apply(key));
        }
        return Backend.ok(Backend.page(rows, Math.max(1, r.integer("page", 1)), PAGE_SIZE));
    }

    /** 0 not begun, 3 over, 2 claimed before, else 1: the claim is made now. */
    private synchronized JSONObject campaignStatus(String wkId) {
        long now = System.currentTimeMillis();
        int status = now < campaignBegin ? 0 : now > campaignEnd ? 3 : campaignClaimed.add(wkId) ? 1 : 2;
        String[] tips = {"活动尚未开始", "领取成功", "您已领取过了", "活动已结束"};
        return Backend.ok(json("status", status, "msg", tips[status]));
    }

    private JSONObject visible(String id, String wkId) {
        JSONObject note = notes.get(id);
        return note == null || note.getIntValue("is_draft") != 1 && !note.getString("creater").equals(wkId) ? null : note;
    }

    /** A copy of the note as wkId sees it. */
    private JSONObject view(JSONObject note, String wkId) {
        JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(note));
        Set<String> liked = likes.get(note.getString("id"));
        copy.put("has_praised", liked != null && liked.contains(wkId) ? 1 : 0);
        copy.put("praise", note.getIntValue("review_count"));
        copy.put("owner_wkid", wkId);
        return copy;
    }

    private List<JSONObject> newestFirst() {
        List<JSONObject> all = new ArrayList<>(notes.values());
        Collections.reverse(all);
        return all;
    }

    /** The note's top comments, newest first, each with its replies. */
    private List<JSONObject> threads(String keyId) {
        List<JSONObject> tops = new ArrayList<>();
        for (JSONObject comment : comments.values()) {
            if (comment.getString("key_id").equals(keyId) && comment.getString("parent").isEmpty()) tops.add(0, thread(comment));
        }
        return tops;
    }

    private JSONObject thread(JSONObject top) {
        JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(top));
        List<JSONObject> replies = new ArrayList<>();
        for (JSONObject comment : comments.values()) {
            if (comment.getString("parent").equals(top.getString("id"))) replies.add(comment);
        }
        copy.put("sub_comments", replies);
        return copy;
    }

    private void countComments(String keyId) {
        int count = 0;
        for (JSONObject comment : comments.values()) {
            if (comment.getString("key_id").equals(keyId) && comment.getIntValue("isDeleted") == 0) count++;
        }
        JSONObject note = notes.get(keyId);
        if (note != null) note.put("comment_count", count);
    }

    private List<String> history(String wkId) {
        return history.computeIfAbsent(wkId, k -> new ArrayList<String>());
    }

    private static List<JSONObject> single(JSONObject one) {
        List<JSONObject> list = new ArrayList<>();
        list.add(one);
        return list;
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject json = new JSONObject(new LinkedHashMap<String, Object>());
        for (int i = 0; i < keysAndValues.length; i += 2) json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return json;
    }
}
