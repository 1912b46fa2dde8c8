package com.example.administrator.zhiliangshoppingmallstudio.data.eventbus;

/**
 * EventBus event posted by PayActivity2 for the agricultural payment types.
 */
public class AgriPayEvent {

    private String type;
    private int code;

    public AgriPayEvent(String type, int code) {
        this.type = type;
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public int getCode() {
        return code;
    }
}
