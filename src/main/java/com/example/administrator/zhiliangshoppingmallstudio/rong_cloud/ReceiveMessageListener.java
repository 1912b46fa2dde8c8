/*
 * Hands every incoming message straight back to the SDK: onReceived ignores the message and the
 * left count and always returns false.
 */
package com.example.administrator.zhiliangshoppingmallstudio.rong_cloud;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 收到融云消息：返回false，由融云照常显示通知。
 */
public class ReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    @Override
    public boolean onReceived(Message message, int left) {
        return false;
    }
}
