/*
 * A string message fixed at construction, read back through getMessage.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view.IDPhotoUpload;

/**
 * EventBus 消息：验证码界面把输入的验证码（或 "onBackPressed"）交给绑卡界面
 */
public class MessageEvent {

    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
