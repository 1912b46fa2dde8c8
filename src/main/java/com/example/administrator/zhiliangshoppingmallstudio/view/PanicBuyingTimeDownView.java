/*
 * A text view that counts down days, hours, minutes and seconds. It reposts itself as a Runnable
 * every second on its own message queue and stops at zero.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 抢购倒计时：setTimes给出{天, 时, 分, 秒}，第一次run()开始每秒减一并显示，到零停止
 */
public class PanicBuyingTimeDownView extends TextView implements Runnable {

    private long days;
    private long hours;
    private long minutes;
    private long seconds;
    private boolean run = false;

    public PanicBuyingTimeDownView(Context context) {
        super(context);
    }

    public PanicBuyingTimeDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanicBuyingTimeDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 只替换剩余时间，不启动计时
     */
    public void setTimes(int[] times) {
        // times needs at least four entries, in the order days, hours, minutes, seconds.
        days = times[0];
        hours = times[1];
        minutes = times[2];
        seconds = times[3];
    }

    /**
     * True from the first run() until the count reaches zero.
     */
    public boolean isRun() {
        return run;
    }

    @Override
    public void run() {
        // The first call only marks the timer as running and shows the current time; the reposted
        // calls do the counting down.
        if (!run) {
            run = true;
        } else {
            // Converts to total seconds minus one and splits the result back into units. For
            // example, 0d 1h 0m 0s gives 3599, shown as 0天00时59分59秒.
            long left = ((days * 24 + hours) * 60 + minutes) * 60 + seconds - 1;
            if (left >= 0) {
                days = left / 86400;
                hours = left / 3600 % 24;
                minutes = left / 60 % 60;
                seconds = left % 60;
            }
        }
        setText(String.format("%d天%02d时%02d分%02d秒", days, hours, minutes, seconds));
        // At zero nothing more is posted and run becomes false. A start with all zeros therefore
        // shows zeros once and stops.
        if (days + hours + minutes + seconds > 0) {
            postDelayed(this, 1000);
        } else {
            run = false;
        }
    }
}
