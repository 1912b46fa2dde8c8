/*
 * Month calendar built entirely in code. It holds a header row with previous, title and next
 * labels, a weekday row starting on Sunday, and six rows of seven day cells, all created once in
 * the constructor. setMonthData reuses the same 42 cells for any month: it hides cells outside the
 * month and calls the date-loading listener for each real day so the caller can style that cell.
 * Clicks on the header go to OnMonthClickListener, which has one method per header label.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view.datepicker.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 月历：标题行（上月 / "yyyy年M月" / 下月）、星期行和6行7列的日期格。
 * 每填一个日期格就回调OnDateLoadingListener，由调用者设置它的样式。
 */
public class MonthView extends LinearLayout implements View.OnClickListener {

    /**
     * The order matches Calendar.DAY_OF_WEEK minus one, with Sunday at index 0.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView preMonth;
    private final TextView nextMonth;
    private final TextView monthTitle;
    /**
     * Six weeks of seven cells is enough for any month; a 31-day month that starts on Saturday
     * spans all six rows.
     */
    private final TextView[] cells = new TextView[42];
    private OnMonthClickListener onMonthClickListener;
    private OnDateLoadingListener onDateLoadingListener;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Rows are appended in order, so the header, the weekday row and the six cell rows stack
        // top to bottom.
        LinearLayout header = row();
        preMonth = cell(header, "上月");
        monthTitle = cell(header, "");
        nextMonth = cell(header, "下月");
        preMonth.setOnClickListener(this);
        monthTitle.setOnClickListener(this);
        nextMonth.setOnClickListener(this);
        LinearLayout week = row();
        for (String day : WEEK) {
            cell(week, day).setTextColor(Color.GRAY);
        }
        for (int i = 0; i < cells.length; i++) {
            // Starts a new row every seven cells.
            if (i % 7 == 0) {
                week = row();
            }
            cells[i] = cell(week, "");
        }
    }

    /**
     * Each call appends a full-width row directly to this layout.
     */
    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * Each label sits centered in a wrapper with weight 1, so every row splits its width into
     * equal columns; the label is returned, not the wrapper, for text and styling.
     */
    private TextView cell(LinearLayout row, String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        LinearLayout box = new LinearLayout(getContext());
        box.setGravity(Gravity.CENTER);
        box.addView(cell, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        row.addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    public TextView getPreMonth() {
        return preMonth;
    }

    public TextView getNextMonth() {
        return nextMonth;
    }

    /**
     * 显示year年month月（month为1~12）
     */
    public void setMonthData(int year, int month) {
        monthTitle.setText(year + "年" + month + "月");
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, month and day 1 take effect.
        calendar.clear();
        // Calendar months count from 0, hence month - 1.
        calendar.set(year, month - 1, 1);
        // Column of the month's first day: Sunday gives 0 and Saturday gives 6.
        int first = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            // Example: a month that starts on Wednesday has first = 3, so cells 0 to 2 get days -2
            // to 0 and are hidden, and cell 3 shows day 1.
            int dayOfMonth = i - first + 1;
            TextView cell = cells[i];
            if (dayOfMonth < 1 || dayOfMonth > days) {
                cell.setText("");
                // Removes any background a previous month's listener gave this cell; INVISIBLE,
                // unlike GONE, keeps the grid shape.
                cell.setBackgroundResource(0);
                cell.setVisibility(INVISIBLE);
            } else {
                cell.setText(String.valueOf(dayOfMonth));
                cell.setVisibility(VISIBLE);
                // Visible cells keep any styling an earlier listener call applied unless the
                // listener resets it.
                if (onDateLoadingListener != null) {
                    onDateLoadingListener.onDateLoadingListener(cell, new Day(year, month, dayOfMonth));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, header clicks do nothing.
        if (onMonthClickListener == null) {
            return;
        }
        if (v == preMonth) {
            onMonthClickListener.onPreMonthClickListener(v);
        } else if (v == nextMonth) {
            onMonthClickListener.onNextMonthClickListener(v);
        } else {
            onMonthClickListener.onMonthClickListener(v);
        }
    }

    public void setOnMonthClickListener(OnMonthClickListener onMonthClickListener) {
        this.onMonthClickListener = onMonthClickListener;
    }

    public void setOnDateLoadingListener(OnDateLoadingListener onDateLoadingListener) {
        this.onDateLoadingListener = onDateLoadingListener;
    }

    public interface OnMonthClickListener {
        void onMonthClickListener(View v);

        void onPreMonthClickListener(View v);

        void onNextMonthClickListener(View v);
    }

    public interface OnDateLoadingListener {
        void onDateLoadingListener(View v, Day day);
    }

    /**
     * 月历中的一天
     */
    public static class Day {
        private final int year;
        private final int month;
        private final int day;

        public Day(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /**
         * "yyyy-MM-dd"，与服务器的签到日期格式相同
         */
        public String getDate() {
            // Zero-padded, so month 3 and day 5 appear as 03 and 05, and a year is padded to four
            // digits.
            return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
        }
    }
}
