/*
 * Stand-in backend, messages: friends (lists, requests with a note, accept, delete), blacklists, finding users by
 * phone, chat groups with their members and nicknames, and the groups' account books. Like the real server, it
 * keeps the chat service's blacklist (the chat stand-in, in this process) in step with its own, and tells the one
 * blocked or let go by a CMD "Black" (handle 1 / 0) from the one who blocks.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps friends, blacklists, pending friend requests, groups and group account-book entries in
 * memory, and takes people and names from AccountRoutes. A friend request is stored under its
 * addressee and then its sender, so AcceptInvitation treats fromWkId as the addressee and toWkId
 * as the sender, removes that request and makes the two friends both ways. Adding or removing a
 * blacklist entry changes the chat library's contact blacklist only when the blocker is the
 * current chat user, and then sends the Black notice with handle 1 or 0. Each group keeps a member
 * set that starts with its owner; any member may add existing users, but only the owner may remove
 * others. Account-book entries are returned newest first, filtered by group and type, and then
 * paged.
 */
public class MessageRoutes implements Backend.Routes {
    private static final String POST = "/json/post.action";
    private static final String FRIENDS = "/json/QmgsJson-UsrFriends.action";
    private static final String GROUPS = "/json/QmgsJson-GroupInfoinit.action";
    private static final String USER_INFO = "/json/QmgsJson-UsrInfoinit.action";

    private final Map<String, Set<String>> friends = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> blacklists = new ConcurrentHashMap<>();
    /** Pending friend requests by addressee, then by sender. */
    private final Map<String, Map<String, JSONObject>> requests = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> groups = new LinkedHashMap<>();
    private final List<JSONObject> bookEntries = new ArrayList<>();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.on(POST, "FriendList", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (String id : friendsOf(r.str("wkId"))) {
                if (accounts().user(id) != null) list.add(person(id));
            }
            return Backend.ok(Backend.items(list));
        });
        backend.on(POST, "DeleteFriend", r -> {
            if (!friendsOf(r.str("wkId")).remove(r.str("friendWkId"))) return Backend.fail("01", "对方不是你的好友");
            friendsOf(r.str("friendWkId")).remove(r.str("wkId"));
            return Backend.ok(null);
        });
        backend.on(POST, "AddBlackList", r -> {
            if (accounts().user(r.str("blackWkId")) == null) return Backend.fail("03", "用户不存在");
            blacklist(r.str("wkId")).add(r.str("blackWkId"));
            if (r.str("wkId").equals(EMChatManager.getInstance().getCurrentUser())) {
                EMContactManager.getInstance().addUserToBlackList(r.str("blackWkId"), false);
            }
            Backend.notice(r.str("wkId"), r.str("blackWkId"), "Black", "handle", "1");
            return Backend.ok(null);
        });
        backend.on(POST, "DelBlackList", r -> {
            blacklist(r.str("wkId")).remove(r.str("blackWkId"));
            if (r.str("wkId").equals(EMChatManager.getInstance().getCurrentUser())) {
                EMContactManager.getInstance().deleteUserFromBlackList(r.str("blackWkId"));
            }
            Backend.notice(r.str("wkId"), r.str("blackWkId"), "Black", "handle", "0");
            return Backend.ok(null);
        });
        backend.on(FRIENDS, "Phonebook", r -> {
            List<JSONObject> found = new ArrayList<>();
            for (Object phone : r.content.getJSONArray("phones")) {
                JSONObject user = accounts().byPhone(String.valueOf(phone));
                if (user != null) {
                    JSONObject one = person(user.getString("wkId"));
                    one.put("mobile", user.getString("mobile"));
                    one.put("isFriend", friendsOf(r.wkId()).contains(user.getString("wkId")) ? 1 : 0);
                    found.add(one);
                }
            }
            return Backend.ok(Backend.items(found));
        });
        backend.on(FRIENDS, "ApplyList", r -> Backend.ok(Backend.items(new ArrayList<>(requestsTo(r.wkId()).values()))));
        backend.on(FRIENDS, "AddContactApply", r -> {
            String from = r.str("fromWkId");
            String to = r.str("toWkId");
            if (accounts().user(to) == null) return Backend.fail("03", "用户不存在");
            if (from.equals(to)) return Backend.fail("01", "不能添加自己为好友");
            if (friendsOf(from).contains(to)) return Backend.fail("02", "对方已是你的好友");
            if (blacklist(to).contains(from)) return Backend.fail("04", "对方拒绝接收你的请求");
            JSONObject request = person(from);
            request.put("action", "AddContactApply");
            request.put("fromWkId", from);
            request.put("toWkId", to);
            request.put("text", r.str("text"));
            request.put("time", System.currentTimeMillis());
            requestsTo(to).put(from, request);
            return Backend.ok(null);
        });
        backend.on(FRIENDS, "AcceptInvitation", r -> {
            if (requestsTo(r.str("fromWkId")).remove(r.str("toWkId")) == null) return Backend.fail("01", "没有这条好友申请");
            friendsOf(r.str("fromWkId")).add(r.str("toWkId"));
            friendsOf(r.str("toWkId")).add(r.str("fromWkId"));
            return Backend.ok(null);
        });
        backend.on(FRIENDS, "RefuseInvitation", r -> {
            requestsTo(r.str("fromWkId")).remove(r.str("toWkId"));
            return Backend.ok(null);
        });
        backend.on(FRIENDS, "DeleteContact", r -> Backend.ok(null));
        backend.on(GROUPS, "GroupsList", r -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject group : groups()) {
                if (members(group).contains(r.str("wkId"))) mine.add(groupAnswer(group));
            }
            return Backend.ok(Backend.items(mine));
        });
        backend.on(GROUPS, "GroupsByIds", r -> {
            List<JSONObject> found = new ArrayList<>();
            for (String id : r.str("groupIds").split(",")) {
                JSONObject group = group(id.trim());
                if (group != null) found.add(groupAnswer(group));
            }
            return Backend.ok(Backend.items(found));
        });
        backend.on(GROUPS, "CreateGroup", r -> {
            List<String> members = new ArrayList<>();
            for (Object id : r.content.getJSONArray("members")) members.add(String.valueOf(id));
            return Backend.ok(groupAnswer(createGroup(r.str("wkId"), members)));
        });
        backend.on(GROUPS, "UserAddToGroup", r -> {
            JSONObject group = group(r.str("groupId"));
            if (group == null || !members(group).contains(r.str("wkId"))) return Backend.fail("01", "你不在该群中");
            for (Object id : r.content.getJSONArray("members")) {
                if (accounts().user(String.valueOf(id)) != null) members(group).add(String.valueOf(id));
            }
            return Backend.ok(Backend.items(groupAnswer(group).getJSONArray("member")));
        });
        backend.on(GROUPS, "UserReduceToGroup", r -> {
            JSONObject group = group(r.str("groupId"));
            if (group == null) return Backend.fail("01", "群不存在");
            if (!group.getString("ownerId").equals(r.str("wkId"))) return Backend.fail("01", "只有群主可以移除成员");
            if (r.str("userId").equals(r.str("wkId"))) return Backend.fail("01", "群主不能移除自己");
            if (!members(group).remove(r.str("userId"))) return Backend.fail("01", "该用户不在群中");
            return Backend.ok(null);
        });
        backend.on(GROUPS, "GroupAccounts", r -> {
            JSONObject group = group(r.str("comId"));
            if (group == null || !members(group).contains(r.str("wkId"))) return Backend.fail("01", "你不在该群中");
            List<JSONObject> entries = new ArrayList<>();
            synchronized (bookEntries) {
                for (int i = bookEntries.size() - 1; i >= 0; i--) {
                    JSONObject entry = bookEntries.get(i);
                    if (entry.getString("groupId").equals(r.str("comId")) && entry.getIntValue("type") == r.integer("type", 0)) {
                        entries.add(entry);
                    }
                }
            }
            return Backend.ok(Backend.page(entries, r.integer("pageNum", 1), r.integer("pageSize", 10)));
        });
        backend.on(USER_INFO, "GroupShowName", r -> {
            JSONObject group = group(r.str("groupId"));
            if (group == null || !members(group).contains(r.str("userId"))) return Backend.fail("01", "该用户不在群中");
            JSONObject response = new JSONObject();
            response.put("showname", name(r.str("userId")));
            return Backend.ok(response);
        });
    }

    /** A new group of the owner and the members, named after them until it gets a name. */
    public JSONObject createGroup(String ownerWkId, List<String> memberWkIds) {
        JSONObject group = new JSONObject();
        group.put("groupId", backend.newId());
        group.put("groupName", "");
        group.put("ownerId", ownerWkId);
        group.put("tag", 0);
        Set<String> members = new LinkedHashSet<>();
        members.add(ownerWkId);
        members.addAll(memberWkIds);
        List<String> names = new ArrayList<>();
        for (String id : members) names.add(name(id));
        group.put("groupNameCache", String.join("、", names));
        group.put("members", members);
        synchronized (groups) {
            groups.put(group.getString("groupId"), group);
        }
        return group;
    }

    /** Records an entry in a group's account book (type 1 income, 0 expenditure) by the member wkId. */
    public JSONObject addBookEntry(String groupId, int type, String wkId, String title, String money, String memo) {
        JSONObject entry = new JSONObject();
        entry.put("id", backend.newId());
        entry.put("groupId", groupId);
        entry.put("type", type);
        entry.put("wkId", wkId);
        entry.put("name", name(wkId));
        entry.put("title", title);
        entry.put("money", money);
        entry.put("memo", memo);
        entry.put("createTime", System.currentTimeMillis());
        synchronized (bookEntries) {
            bookEntries.add(entry);
        }
        return entry;
    }

    public Set<String> friendsOf(String wkId) {
        return friends.computeIfAbsent(wkId, k -> ConcurrentHashMap.newKeySet());
    }

    public Set<String> blacklist(String wkId) {
        return blacklists.computeIfAbsent(wkId, k -> ConcurrentHashMap.newKeySet());
    }

    /** Pending friend requests to wkId, by sender. */
    public Map<String, JSONObject> requestsTo(String wkId) {
        return requests.computeIfAbsent(wkId, k -> new ConcurrentHashMap<>());
    }

    public JSONObject group(String groupId) {
        synchronized (groups) {
            return groups.get(groupId);
        }
    }

    @SuppressWarnings("unchecked")
    public Set<String> members(JSONObject group) {
        return (Set<String>) group.get("members");
    }

    private List<JSONObject> groups() {
        synchronized (groups) {
            return new ArrayList<>(groups.values());
        }
    }

    /** The group as the app's UGroup reads it, its members as GMember. */
    private JSONObject groupAnswer(JSONObject group) {
        JSONObject answer = new JSONObject();
        for (String key : new String[]{"groupId", "groupName", "groupNameCache", "ownerId", "tag"}) {
            answer.put(key, group.get(key));
        }
        JSONArray member = new JSONArray();
        for (String id : members(group)) {
            JSONObject one = new JSONObject();
            one.put("groupId", group.getString("groupId"));
            one.put("wkId", id);
            member.add(one);
        }
        answer.put("member", member);
        return answer;
    }

    /** A user as the app's HXFriend reads him. */
    private JSONObject person(String wkId) {
        JSONObject user = accounts().user(wkId);
        JSONObject one = new JSONObject();
        one.put("wkId", wkId);
        one.put("username", wkId);
        one.put("name", user == null ? "" : user.getString("name"));
        one.put("picUrl", user == null ? "" : user.getString("picUrl"));
        one.put("signature", user == null ? "" : user.getString("signature"));
        return one;
    }

    private String name(String wkId) {
        return person(wkId).getString("name");
    }

    private AccountRoutes accounts() {
        return backend.area(AccountRoutes.class);
    }
}
