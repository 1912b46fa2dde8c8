package com.example.administrator.zhiliangshoppingmallstudio.data.eventbus;

/**
 * EventBus event posted by WXPayEntryActivity with the WeChat pay result code (0 paid, -1 error,
 * -2 cancelled).
 */
public class WXPayEvent {

    private int result;
    private String resultMsg;

    public WXPayEvent(int result, String resultMsg) {
        this.result = result;
        this.resultMsg = resultMsg;
    }

    public int getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
