/*
 * Stand-in for Rong Cloud IM (io.rong.imkit / io.rong.imlib), which is not served here and whose
 * chat servers cannot be reached. There is no server, so connect always fails through the callback
 * the app passes (an empty token as onTokenIncorrect, any other as onError(NET_UNAVAILABLE)) and
 * chat screens are never opened. Registered providers and listeners are kept, and the user and
 * group info caches live in memory.
 */
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final String TAG = "RongIM";

    private static RongIM instance;
    private static Context appContext;

    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    private static RongIMClient.OnReceiveMessageListener onReceiveMessageListener;
    private static RongIMClient.ConnectionStatusListener connectionStatusListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;
    private static ConversationBehaviorListener conversationBehaviorListener;

    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unReadObservers = new LinkedHashMap<>();
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Map<String, Group> groupInfoCache = new HashMap<>();
    private boolean newComingMessageIcon;
    private boolean unreadMessageIcon;

    private RongIM() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        getInstance();
    }

    public static synchronized RongIM getInstance() {
        if (instance == null) {
            instance = new RongIM();
        }
        return instance;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.length() == 0) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onError(RongIMClient.ErrorCode.NET_UNAVAILABLE);
                }
            }
        });
    }

    /**
     * isCacheUserInfo is ignored and the provider is only stored, never asked, in this stub; the
     * real kit calls it for users it has not cached and keeps the results when the flag is true.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /**
     * Likewise only stored: the group provider is never called and its cache flag is dropped.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    /**
     * Observers are kept with their conversation types but never told a count in this stub,
     * whereas the real kit reports unread totals to them as they change.
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        if (observer != null) {
            unReadObservers.put(observer, types);
        }
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unReadObservers.remove(observer);
    }

    /**
     * Both icon flags are only recorded here; no chat screen exists to show them.
     */
    public void enableNewComingMessageIcon(boolean enable) {
        newComingMessageIcon = enable;
    }

    public void enableUnreadMessageIcon(boolean enable) {
        unreadMessageIcon = enable;
    }

    public void disconnect() {
        // never connected: nothing to close
    }

    /**
     * Forgets the cached user and group info of the session.
     */
    public void logout() {
        disconnect();
        userInfoCache.clear();
        groupInfoCache.clear();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    public void refreshGroupInfoCache(Group group) {
        if (group != null) {
            groupInfoCache.put(group.getId(), group);
        }
    }

    /**
     * No conversation is ever stored locally, so removing one always succeeds.
     */
    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        answerTrue(callback);
    }

    /**
     * No message is ever stored locally, so clearing them always succeeds.
     */
    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        answerTrue(callback);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Log.w(TAG, "no chat server: private chat with " + targetId + " not opened");
    }

    public void startGroupChat(Context context, String targetId, String title) {
        Log.w(TAG, "no chat server: group chat " + targetId + " not opened");
    }

    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        Log.w(TAG, "no chat server: conversation list not opened");
    }

    private static void answerTrue(final RongIMClient.ResultCallback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(true);
            }
        });
    }

    public interface UserInfoProvider {

        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {

        Group getGroupInfo(String groupId);
    }

    public interface ConversationListBehaviorListener {

        boolean onConversationClick(Context context, View view, UIConversation conversation);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);
    }

    public interface ConversationBehaviorListener {

        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);
    }
}
