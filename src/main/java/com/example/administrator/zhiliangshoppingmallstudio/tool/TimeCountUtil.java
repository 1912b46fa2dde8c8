/*
 * Runs a verification-code button through a countdown. While ticking, the button is disabled and
 * gray and shows the remaining seconds. On finish it is enabled, green and relabelled. The caller
 * builds it with the total time and the interval and must call start().
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;

/**
 * 获取验证码按钮的倒计时
 */
public class TimeCountUtil extends CountDownTimer {

    private TextView mButton;

    /**
     * @param context           调用的界面
     * @param millisInFuture    总时长
     * @param countDownInterval 计时的时间间隔
     * @param button            获取验证码按钮
     */
    public TimeCountUtil(Context context, long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        mButton = button;
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        // cancel() does not call onFinish, so a cancelled countdown leaves the button disabled
        // until the caller restores it.
        mButton.setText("获取验证码");
        mButton.setClickable(true);
        mButton.setEnabled(true);
        mButton.setBackgroundResource(R.drawable.fillet_green);
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        // The locked state is reapplied on every tick, so the button stays disabled even if
        // something re-enables it mid-count.
        mButton.setClickable(false);
        mButton.setEnabled(false);
        // Shows whole seconds, truncated: 59999 ms left shows "59s".
        mButton.setText(millisUntilFinished / 1000 + "s");
        mButton.setBackgroundResource(R.drawable.fillet_gray);
    }
}
