// Stand-in for the EaseMob chat SDK (not served by any registry): contacts kept as an in-memory list, blacklists per signed-in user.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {

    private static final EMContactManager INSTANCE = new EMContactManager();

    private final List<String> contacts = new ArrayList<String>();
    /** Each user's blacklist, by chat user name. */
    private final Map<String, List<String>> blackLists = new HashMap<String, List<String>>();
    private EMContactListener contactListener;

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }

    public synchronized List<String> getContactUserNames() {
        return new ArrayList<String>(contacts);
    }

    /** Adds the user straight away (there is no one to ask) and tells the contact listener. */
    public void addContact(String username, String reason) {
        synchronized (this) {
            if (contacts.contains(username)) {
                return;
            }
            contacts.add(username);
        }
        if (contactListener != null) {
            contactListener.onContactAdded(Collections.singletonList(username));
        }
    }

    public void deleteContact(String username) {
        synchronized (this) {
            if (!contacts.remove(username)) {
                return;
            }
        }
        if (contactListener != null) {
            contactListener.onContactDeleted(Collections.singletonList(username));
        }
    }

    /** The signed-in user's own list. */
    private List<String> blackList() {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (!blackLists.containsKey(user)) {
            blackLists.put(user, new ArrayList<String>());
        }
        return blackLists.get(user);
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<String>(blackList());
    }

    /** The chat server is this stand-in, so the signed-in user's blacklist is the one kept here. */
    public List<String> getBlackListUsernamesFromServer() {
        return getBlackListUsernames();
    }

    public synchronized void saveBlackList(List<String> usernames) {
        blackList().clear();
        if (usernames != null) {
            blackList().addAll(usernames);
        }
    }

    /** both: whether the blocked user also stops receiving this user's messages; either way the user is listed. */
    public synchronized void addUserToBlackList(String username, boolean both) {
        if (!blackList().contains(username)) {
            blackList().add(username);
        }
    }

    public synchronized void deleteUserFromBlackList(String username) {
        blackList().remove(username);
    }
}
