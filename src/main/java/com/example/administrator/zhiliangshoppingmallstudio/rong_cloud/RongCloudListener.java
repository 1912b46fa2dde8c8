/*
 * One object that HomeActivity registers as several Rong callbacks at once. Every callback reaches
 * into the static HomeActivity.mainActivity, so that field must be set whenever a callback
 * arrives. The user and group providers fire a server request and return null, so the answer
 * arrives later through HomeActivity. The unread count and the kicked-offline state are pushed to
 * the home screen. Only the conversation long press is consumed; every other click falls through
 * to the SDK's default handling.
 */
package com.example.administrator.zhiliangshoppingmallstudio.rong_cloud;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.example.administrator.zhiliangshoppingmallstudio.activity_new.HomeActivity;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 融云的各个回调，由HomeActivity在连接成功后注册：用户和群的名字头像向服务器要（回答由HomeActivity写进融云的缓存），
 * 未读数显示在首页，被挤下线时提示，会话列表长按可删除会话。
 */
public class RongCloudListener implements RongIM.UserInfoProvider, RongIM.GroupInfoProvider, IUnReadMessageObserver,
        RongIMClient.ConnectionStatusListener, RongIM.ConversationListBehaviorListener, RongIM.ConversationBehaviorListener {

    @Override
    public UserInfo getUserInfo(String userId) {
        // getInstance is called with the home activity before the static request. The last
        // argument "1" marks a user lookup, and the group id is left empty. Null is returned at
        // once.
        HttpHelper.getInstance(HomeActivity.mainActivity);
        HttpHelper.rongCloudGetNameAndHeadimg(userId, "", "1");
        return null;
    }

    @Override
    public Group getGroupInfo(String groupId) {
        HttpHelper.getInstance(HomeActivity.mainActivity);
        // Mirror of getUserInfo: user id empty, group id set, type "2".
        HttpHelper.rongCloudGetNameAndHeadimg("", groupId, "2");
        return null;
    }

    @Override
    public void onCountChanged(int count) {
        // The count is stored first, so it is already in place when refreshUIWithMessage runs.
        HomeActivity.unReadMessageNum = count;
        HomeActivity.mainActivity.refreshUIWithMessage();
    }

    @Override
    public void onChanged(ConnectionStatus status) {
        // Only a kick by another client is handled; all other status changes are ignored.
        if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            HomeActivity.mainActivity.loginOutHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation conversation) {
        // false leaves opening the conversation to the SDK.
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, final UIConversation conversation) {
        // The dialog has a single item, so which is always 0 and is not checked.
        new AlertDialog.Builder(context).setItems(new String[]{"删除会话"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HomeActivity.mainActivity.delete(conversation);
            }
        }).show();
        // true marks the long press as handled, so the SDK skips its default long-press handling.
        return true;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user) {
        // false keeps the SDK's default portrait-click behavior.
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // false keeps the SDK's default message-click behavior.
        return false;
    }
}
