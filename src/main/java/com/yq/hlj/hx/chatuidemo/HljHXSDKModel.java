package com.yq.hlj.hx.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

import com.j256.ormlite.dao.Dao;
import com.yq.hlj.bean.chat.GroupMember;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.hx.applib.controller.HXSDKHelper;
import com.yq.hlj.hx.applib.model.HXSDKModel;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The chat side's local store: every known user is a row of the HXFriend table (keyed by wkId); which of them
 * are the signed-in user's contacts is kept per user in preferences; group nicknames are kept while signed in.
 */
public class HljHXSDKModel extends HXSDKModel {
    private static final String CONTACTS = "hx_contacts";

    private final Context context;
    private final Map<String, GroupMember> groupMembers = new HashMap<>();

    public HljHXSDKModel(Context context) {
        this.context = context;
    }

    private Dao<HXFriend, String> dao() throws SQLException {
        return DatabaseHelper.getHelper(context).getClassDao(HXFriend.class);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(CONTACTS, Context.MODE_PRIVATE);
    }

    private String owner() {
        String id = HXSDKHelper.getInstance().getHXId();
        return id == null ? "" : id;
    }

    private Set<String> contactIds() {
        return new HashSet<>(prefs().getStringSet(owner(), new HashSet<String>()));
    }

    /** The signed-in user's contacts by username (the three fixed rows included). */
    public Map<String, HXFriend> getContactList() {
        Map<String, HXFriend> contacts = new Hashtable<>();
        try {
            for (String id : contactIds()) {
                HXFriend friend = dao().queryForId(id);
                if (friend != null) {
                    contacts.put(friend.getUsername() != null ? friend.getUsername() : id, friend);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return contacts;
    }

    public boolean saveContactList(List<HXFriend> contactList) {
        Set<String> ids = contactIds();
        for (HXFriend friend : contactList) {
            if (!insertMsFriend(friend)) {
                return false;
            }
            ids.add(friend.getWkId());
        }
        return prefs().edit().putStringSet(owner(), ids).commit();
    }

    /** Removes the users from the contacts (the fixed rows "item_..." stay); their rows stay as known users. */
    public boolean deleteContactList(List<HXFriend> contactList) {
        Set<String> ids = contactIds();
        for (HXFriend friend : contactList) {
            if (friend.getWkId() != null && !friend.getWkId().startsWith("item_")) {
                ids.remove(friend.getWkId());
            }
        }
        return prefs().edit().putStringSet(owner(), ids).commit();
    }

    public boolean addContact(HXFriend friend) {
        List<HXFriend> list = new ArrayList<>();
        list.add(friend);
        return saveContactList(list);
    }

    public boolean deleteContact(HXFriend friend) {
        List<HXFriend> list = new ArrayList<>();
        list.add(friend);
        return deleteContactList(list);
    }

    /** Keeps a user (a contact or someone who wrote), replacing the kept row. */
    public boolean insertMsFriend(HXFriend friend) {
        if (friend.getWkId() == null) {
            friend.setWkId(friend.getUsername());
        }
        if (friend.getUsername() == null) {
            friend.setUsername(friend.getWkId());
        }
        try {
            dao().createOrUpdate(friend);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public List<HXFriend> getFriendsByWkids(List<String> wkIds) {
        List<HXFriend> friends = new ArrayList<>();
        try {
            for (String wkId : wkIds) {
                HXFriend friend = dao().queryForId(wkId);
                if (friend != null) {
                    friends.add(friend);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return friends;
    }

    /** The member's nickname in the group, or null when not known yet. */
    public GroupMember getFriendListByWkIdAndGroupId(String wkId, String groupId) {
        return groupMembers.get(groupId + "/" + wkId);
    }

    public boolean insertMsGroupMembers(GroupMember member) {
        groupMembers.put(member.getGroupId() + "/" + member.getWkId(), member);
        return true;
    }

    /** Groups whose messages are not notified; the app keeps this per conversation (ConversationSetting) instead. */
    public List<String> getDisabledGroups() {
        return new ArrayList<>();
    }

    /** Users whose messages are not notified; the app keeps this per conversation (ConversationSetting) instead. */
    public List<String> getDisabledIds() {
        return new ArrayList<>();
    }

    @Override
    public void closeDB() {
        groupMembers.clear();
    }
}
