// Stand-in for the EaseMob chat SDK (not served by any registry): in-memory login, conversations and message delivery; a message sent to oneself comes back as incoming,
// and the server's messages (its notices) reach their addressee at once when he is signed in here, else when he next signs in here.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final EMChatOptions options = new EMChatOptions();
    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    /** Conversations deleted with their messages kept; getConversation brings them back. */
    private final Map<String, EMConversation> kept = new HashMap<String, EMConversation>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners =
            new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    /** The server's messages to users not signed in here, kept until they sign in. */
    private final Map<String, List<EMMessage>> waiting = new HashMap<String, List<EMMessage>>();
    private String currentUser;
    private String lastUser;
    private String currentUserNick;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    /** Always succeeds, on the calling thread. Another user's login starts with no conversations. */
    public void login(String username, String password, EMCallBack callback) {
        synchronized (conversations) {
            if (lastUser == null || !lastUser.equals(username)) {
                conversations.clear();
                kept.clear();
            }
        }
        currentUser = username;
        lastUser = username;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
        List<EMMessage> kept = waiting.remove(username);
        if (kept != null) {
            for (EMMessage message : kept) {
                receive(message);
            }
        }
    }

    public void logout() {
        currentUser = null;
        currentUserNick = null;
    }

    public void logout(EMCallBack callback) {
        logout();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public boolean updateCurrentUserNick(String nick) {
        currentUserNick = nick;
        return true;
    }

    /** The chat server drops this login (error: an EMError code, e.g. the account signed in elsewhere). */
    public void disconnect(int error) {
        currentUser = null;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
        if (isConnected()) {
            listener.onConnected();
        }
    }

    /** Conversations live in memory only, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The live table; callers lock it while walking it. */
    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** The conversation with a user or group, made when there is none yet. */
    public EMConversation getConversation(String username) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null) {
                conversation = kept.remove(username);
                if (conversation == null) {
                    conversation = new EMConversation(username);
                }
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    public boolean deleteConversation(String username) {
        return deleteConversation(username, false, true);
    }

    /** Removes the conversation from the list; with deleteMessages false its messages come back with it later. */
    public boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
        synchronized (conversations) {
            EMConversation conversation = conversations.remove(username);
            if (conversation != null && !deleteMessages) {
                kept.put(username, conversation);
            } else {
                kept.remove(username);
            }
            return conversation != null;
        }
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    public void markAllConversationsAsRead() {
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                conversation.markAllMessagesAsRead();
            }
        }
    }

    public EMMessage getMessage(String msgId) {
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                EMMessage message = conversation.getMessage(msgId);
                if (message != null) {
                    return message;
                }
            }
        }
        return null;
    }

    /** Puts the message's body on the stored message with the same id; false when none is stored. */
    public boolean updateMessageBody(EMMessage message) {
        EMMessage stored = getMessage(message.getMsgId());
        if (stored == null) {
            return false;
        }
        stored.addBody(message.getBody());
        return true;
    }

    /** Marks a received message of the conversation with username as read. */
    public void ackMessageRead(String username, String msgId) {
        EMConversation conversation = conversations.get(username);
        EMMessage message = conversation == null ? null : conversation.getMessage(msgId);
        if (message != null) {
            message.setUnread(false);
        }
    }

    /**
     * Stores the message as sent in the conversation with its addressee (command messages are not
     * stored) and reports success. A one-to-one message to the logged-in user arrives back as new.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        message.direct = EMMessage.Direct.SEND;
        if (message.getFrom() == null) {
            message.setFrom(currentUser);
        }
        if (message.getType() != EMMessage.Type.CMD) {
            getConversation(message.getTo()).addMessage(message);
        }
        message.status = EMMessage.Status.SUCCESS;
        if (callback != null) {
            callback.onSuccess();
        }
        if (message.getChatType() == EMMessage.ChatType.Chat && currentUser != null
                && currentUser.equals(message.getTo())) {
            receive(message.copyAsReceived());
        }
    }

    /** The chat server passes on a message the app's server sends (from and to set); it arrives on the main thread, in the order sent. */
    public void deliverFromServer(EMMessage message) {
        final EMMessage received = message.copyAsReceived();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (received.getTo().equals(currentUser)) {
                    receive(received);
                } else {
                    List<EMMessage> kept = waiting.get(received.getTo());
                    if (kept == null) {
                        kept = new ArrayList<EMMessage>();
                        waiting.put(received.getTo(), kept);
                    }
                    kept.add(received);
                }
            }
        });
    }

    private void receive(EMMessage message) {
        EMNotifierEvent.Event event;
        if (message.getType() == EMMessage.Type.CMD) {
            event = EMNotifierEvent.Event.EventNewCMDMessage;
        } else {
            String key = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
            getConversation(key).addMessage(message);
            event = EMNotifierEvent.Event.EventNewMessage;
        }
        List<EMEventListener> targets = new ArrayList<EMEventListener>();
        synchronized (eventListeners) {
            for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
                if (entry.getValue().isEmpty() || entry.getValue().contains(event)) {
                    targets.add(entry.getKey());
                }
            }
        }
        EMNotifierEvent notifierEvent = new EMNotifierEvent(event, message);
        for (EMEventListener listener : targets) {
            listener.onEvent(notifierEvent);
        }
    }

    public void registerEventListener(EMEventListener listener) {
        registerEventListener(listener, new EMNotifierEvent.Event[0]);
    }

    /** Only the given kinds of event reach the listener; none given means all. */
    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        synchronized (eventListeners) {
            eventListeners.put(listener, Arrays.asList(events));
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (eventListeners) {
            eventListeners.remove(listener);
        }
    }

    public String getIncomingCallBroadcastAction() {
        return "com.easemob.chat.INCOMING_CALL";
    }

    /** No message here is marked silent, so every one may be notified. */
    public boolean isSlientMessage(EMMessage message) {
        return false;
    }

    /** There are no voice calls in this stand-in, so none is in progress to end. */
    public void endCall() {
    }
}
