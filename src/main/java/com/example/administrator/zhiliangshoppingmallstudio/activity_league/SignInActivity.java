/*
 * Shows a sign-in calendar. On creation it requests the user's signed-in dates for the current
 * month, and each HttpHelper reply arrives in taskFinish or taskError, keyed by a flag string.
 * Successful replies append dates to arrSign and call setMonthData, which moves mYear/mMonth and
 * redraws the MonthView; onDateLoadingListener colours each day cell, marking today and signed
 * dates. Tapping the sign-in image plays a GIF once through Glide and sends the sign-in request at
 * the same time; onResourceReady schedules the handler for when the GIF ends, and the handler
 * settles the button and animates today's cell according to isError. The month arrows and a
 * year/month wheel picker fetch other months; closing or Back returns signState with isSign.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.signin.SignInBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SystemBarTintManager;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.datepicker.util.DataUtils;
import com.example.administrator.zhiliangshoppingmallstudio.view.datepicker.util.MeasureUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.datepicker.view.MonthView;
import com.example.administrator.zhiliangshoppingmallstudio.view.wheelview.StrericWheelAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.view.wheelview.WheelView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @ClassName SignInActivity
 * <p/>
 * 签到
 */
public class SignInActivity extends ImmerseWhiteActivity implements MonthView.OnMonthClickListener, View.OnClickListener, MonthView.OnDateLoadingListener, RequestListener, HttpHelper.TaskListener {


    private ImageView sign_in_loading;             // 签到加载中
    private ImageView sign_in_close;               // 关闭签到
    private TextView integral_textview;            // 积分显示

    private LoadingDialog dialog;                  // 最上面的加载框

    private MonthView monthView;                   // 月份日历
    private LinearLayout sign_in_title_wheelview;  // 日历的标题月份
    private LinearLayout sign_in_wheelview;        // 选择年月的wheelview
    private WheelView year_Wheleview;              // 选择的年wheelview
    private WheelView month_Wheleview;             // 选择的月wheelview
    private TextView sign_in_cancel;               // 选择年月的取消按钮
    private TextView sign_in_confirm;              // 选择年月的确定按钮

    /**
     * Start values only; setMonthData replaces both with the month of each successful reply, and
     * mMonth runs 1 to 12, not Calendar's 0 to 11.
     */
    private int mYear = 2017;                      // 年
    private int mMonth = 0;                        // 月
    /**
     * Server date of today, taken from the first reply; it stays empty until then, which turns off
     * today highlighting and the wheel picker.
     */
    private String mToday = "";                   // 当前日期

    /**
     * Read from the launching intent and returned on close. When true, the sign-in image shows the
     * default picture and accepts taps; when false, it shows the selected picture and ignores
     * them.
     */
    private boolean isSign = false;                // 是否签到
    /**
     * Set only by a failed sign-in request and cleared at each new tap; the handler and the cell
     * colouring read it to decide how to show today.
     */
    private boolean isError = false;               // 是否中途出错
    /**
     * Replies are appended and never cleared, so dates from every fetched month stay here; cells
     * match them by string equality with day.getDate().
     */
    private List<String> arrSign = new ArrayList<>();      // 已经签到的日期列表
    private String farmerId = "";                  // 农场者ID
    /**
     * Cell view of today, captured while cells are coloured; null until a rendered month contains
     * mToday.
     */
    private TextView today;                        // 今天
    /**
     * Passed as the result code to setResult on close and Back; nothing here changes it.
     */
    private int signState = 100;                   // 签到

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(R.layout.sign_in_activity);
        // Must be read before initView, which picks the button image and listener from it.
        isSign = getIntent().getBooleanExtra("isSign", false);
        initView();
        if (dialog != null)
            dialog.show();
        farmerId = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        // Each request in this class is preceded by getInstance(this), passing this activity,
        // which implements HttpHelper.TaskListener.
        HttpHelper.getInstance(this);
        HttpHelper.getClickSigninAndDaysList(farmerId);

    }

    /**
     * 初始化沉浸式StatusBar
     */
    private void initStatusBar() {
        // The translucent status flag exists from KitKat on, so older versions keep the default
        // status bar; the tint paints a semi-transparent black behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(Color.parseColor("#5F000000"));
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    private void initView() {
        dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        sign_in_loading = (ImageView) findViewById(R.id.sign_in_loading);
        integral_textview = (TextView) findViewById(R.id.integral_textview);
        sign_in_close = (ImageView) findViewById(R.id.sign_in_close);
        monthView = (MonthView) findViewById(R.id.sign_in_monthview);
        year_Wheleview = (WheelView) findViewById(R.id.year_Wheleview);
        month_Wheleview = (WheelView) findViewById(R.id.month_Wheleview);
        sign_in_cancel = (TextView) findViewById(R.id.sign_in_cancel);
        sign_in_confirm = (TextView) findViewById(R.id.sign_in_confirm);
        sign_in_title_wheelview = (LinearLayout) findViewById(R.id.sign_in_title_wheelview);
        sign_in_wheelview = (LinearLayout) findViewById(R.id.sign_in_wheelview);
        sign_in_close.setOnClickListener(this);
        monthView.setOnMonthClickListener(this);
        monthView.setOnDateLoadingListener(this);
        sign_in_cancel.setOnClickListener(this);
        sign_in_confirm.setOnClickListener(this);
        if (!isSign) {
            sign_in_loading.setImageResource(R.drawable.sign_in_selected);
            sign_in_loading.setOnClickListener(null);
        } else {
            sign_in_loading.setImageResource(R.drawable.sign_in_default);
            sign_in_loading.setOnClickListener(this);
        }

        // setCompoundDrawables draws nothing for a drawable without bounds, so each arrow is given
        // its minimum size first.
        Drawable d1 = ContextCompat.getDrawable(this, R.drawable.sign_in_date_left);
        d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
        monthView.getPreMonth().setCompoundDrawables(d1, null, null, null);
        Drawable d2 = ContextCompat.getDrawable(this, R.drawable.sign_in_date_right);
        d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
        monthView.getNextMonth().setCompoundDrawables(d2, null, null, null);
    }

    @Override
    public void onMonthClickListener(View v) {
        // initWheleView installs empty click listeners on cancel and confirm, so the two lines
        // below must run after it to hand those buttons back to onClick.
        initWheleView(mYear, mMonth);
        sign_in_wheelview.setVisibility(View.VISIBLE);
        sign_in_title_wheelview.setVisibility(View.VISIBLE);
        sign_in_cancel.setOnClickListener(this);
        sign_in_confirm.setOnClickListener(this);
    }

    @Override
    public void onPreMonthClickListener(View v) {
        // Wraps across the year, e.g. month 1 of 2017 becomes 12 of 2016 and requests "2016-12";
        // the month is not zero-padded. The shown month changes only when the reply reaches
        // setMonthData.
        mMonth--;
        if (mMonth < 1) {
            mMonth = 12;
            mYear--;
        }
        if (dialog != null)
            dialog.show();
        HttpHelper.getInstance(this);
        HttpHelper.getSigninAndDaysListByMonth(farmerId, mYear + "-" + mMonth);
    }

    @Override
    public void onNextMonthClickListener(View v) {

        // Mirror of the previous-month case: month 12 of 2017 becomes 1 of 2018 and requests
        // "2018-1".
        mMonth++;
        if (mMonth > 12) {
            mMonth = 1;
            mYear++;
        }
        if (dialog != null)
            dialog.show();
        HttpHelper.getInstance(this);
        HttpHelper.getSigninAndDaysListByMonth(farmerId, mYear + "-" + mMonth);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_close:   // 关闭
                setResult(signState, new Intent().putExtra("isSign", isSign));
                finish();
                break;
            case R.id.sign_in_loading:  // 点击签到
                // The listener is removed at once, so repeated taps cannot send a second sign-in
                // request while the GIF plays.
                sign_in_loading.setOnClickListener(null);
                isError = false;
                // A loop count of 1 plays the GIF once, and this activity as listener gets
                // onResourceReady, which schedules the handler for the end of the GIF.
                Glide.with(this).load(R.drawable.sign_loading).listener(SignInActivity.this).into(new GlideDrawableImageViewTarget(sign_in_loading, 1));
                HttpHelper.getInstance(this);
                HttpHelper.addSigninIntegrationByDays(farmerId);
                break;
            case R.id.sign_in_cancel:
                sign_in_title_wheelview.setVisibility(View.GONE);
                sign_in_wheelview.setVisibility(View.GONE);
                break;
            case R.id.sign_in_confirm:
                if (dialog != null) {
                    dialog.show();
                }
                HttpHelper.getInstance(this);
                // The wheel values form the month key, e.g. year 2016 and month 5 give "2016-5".
                HttpHelper.getSigninAndDaysListByMonth(farmerId, year_Wheleview.getCurrentItemValue() + "-" + month_Wheleview.getCurrentItemValue());
                sign_in_title_wheelview.setVisibility(View.GONE);
                sign_in_wheelview.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(signState, new Intent().putExtra("isSign", isSign));
        finish();
    }

    @Override
    public void onDateLoadingListener(View v, MonthView.Day day) {
        TextView title = (TextView) v;
        // mToday is checked first, so no cell is treated as today before the first reply; today's
        // styling takes precedence over the signed-date background.
        if (!mToday.equals("") && mToday.equals(day.getDate())) {
            title.setTextColor(ContextCompat.getColor(this, R.color.theme_color));

            // sign_in_today_n is used when isSign and isError are both false, the same state the
            // handler leaves after a successful sign-in.
            if (!isSign && !isError) {
                title.setBackgroundResource(R.drawable.sign_in_today_n);
            } else
                title.setBackgroundResource(R.drawable.sign_in_today);
            today = title;
        } else if (arrSign.contains(day.getDate())) {
            title.setBackgroundResource(R.drawable.sign_in);
        } else {
            // Clears any background the cell had, so a date not in arrSign shows none.
            title.setBackgroundResource(0);
        }
        int padding = MeasureUtil.dp2px(this, 10);
        title.setPadding(padding, padding, padding, padding);
    }


    /**
     * Runs once the sign-in GIF has finished. If taskError has marked the request failed by then,
     * the button returns to the clickable default image; otherwise it is locked on the selected
     * image and isSign becomes false. In both cases today's cell plays the signin animation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isError) {   // 如果中途出错
                sign_in_loading.setImageResource(R.drawable.sign_in_default);
                sign_in_loading.setOnClickListener(SignInActivity.this);
            } else {
                sign_in_loading.setImageResource(R.drawable.sign_in_selected);
                sign_in_loading.setOnClickListener(null);
                if (today != null) {
                    today.setBackgroundResource(R.drawable.sign_in_today_n);
                }
                isSign = false;
            }
            Animation animation = AnimationUtils.loadAnimation(SignInActivity.this, R.anim.signin);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Reached only when today was non-null, because the animation is started on
                    // that cell alone; it reapplies the signed-today background after the
                    // animation.
                    if (!isError)
                        today.setBackgroundResource(R.drawable.sign_in_today_n);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            if (today != null)
                today.startAnimation(animation);

        }
    };

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        GifDrawable gif = (GifDrawable) resource;
        GifDecoder decoder = gif.getDecoder();
        // The wait is the sum of every frame delay plus 700 ms, e.g. 10 frames of 100 ms give 1700
        // ms before the handler runs.
        long dalyAll = 0;
        for (int i = 0; i < gif.getFrameCount(); i++) {
            dalyAll = dalyAll + decoder.getDelay(i);
        }
        handler.sendEmptyMessageDelayed(1, 700 + dalyAll);
        // Returning false lets Glide still put the GIF into the target view.
        return false;
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // After a sign-in attempt, the reply's nowtime chooses the shown month. A saveFlag of
        // false re-enables the button; true locks it and floats the "+integral" text for 2
        // seconds, hiding it when the animation ends.
        if ("addSigninIntegrationByDays_success".equals(flag)) {
            Gson gson = new Gson();
            SignInBean signInBean = gson.fromJson(jsonString, SignInBean.class);
            if (signInBean.isOpflag()) {
                arrSign.addAll(signInBean.getTimelist());
                setMonthData(signInBean.getNowtime());
                if (!signInBean.getSaveFlag()) {
                    isSign = true;
                    sign_in_loading.setImageResource(R.drawable.sign_in_default);
                    sign_in_loading.setOnClickListener(this);
                } else {
                    isSign = false;
                    sign_in_loading.setOnClickListener(null);
                    integral_textview.setText("+" + signInBean.getIntegral());
                    Animation a = AnimationUtils.loadAnimation(this, R.anim.integral_anim);
                    a.setDuration(2000);
                    integral_textview.setVisibility(View.VISIBLE);
                    a.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            integral_textview.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    integral_textview.startAnimation(a);
                }
            }
        }
        // Month-browsing replies use monthTime for the shown month and leave mToday untouched.
        if ("getSigninAndDaysListByMonth_success".equals(flag)) {
            Gson gson = new Gson();
            SignInBean signInBean = gson.fromJson(jsonString, SignInBean.class);
            if (signInBean.isOpflag()) {
                arrSign.addAll(signInBean.getTimelist());
                setMonthData(signInBean.getMonthTime());
            }
        }

        // Only this first-load reply sets mToday, which turns on today highlighting and the wheel
        // picker.
        if ("getClickSigninAndDaysList_success".equals(flag)) {
            Gson gson = new Gson();
            SignInBean signInBean = gson.fromJson(jsonString, SignInBean.class);
            if (signInBean.isOpflag()) {
                mToday = signInBean.getNowtime();
                arrSign.addAll(signInBean.getTimelist());

                setMonthData(signInBean.getNowtime());
            }
        }

        // Dismissed after every reply, including flags that none of the branches above match.
        if (dialog != null)
            dialog.dismiss();

    }

    @Override
    public void taskError(String flag, String customString) {
        // A failed sign-in re-enables the button and sets isError, so a handler message still
        // pending also keeps the default image.
        if ("addSigninIntegrationByDays_error".equals(flag)) {
            isSign = true;
            isError = true;
            sign_in_loading.setImageResource(R.drawable.sign_in_default);
            sign_in_loading.setOnClickListener(this);
        }

        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * 设置月份数据
     *
     * @param nowTime
     */
    public void setMonthData(String nowTime) {
        // Calendar months are 0-based, so e.g. Calendar.MONTH 2 becomes mMonth 3; parsing the
        // string is left to DataUtils.formatDateTime. Every caller here appends the reply's dates
        // to arrSign before calling this.
        Calendar c = DataUtils.formatDateTime(nowTime);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        monthView.setMonthData(mYear, mMonth);
    }

    /**
     * 初始化WheleView数据
     *
     * @param mYear 当前年份
     * @param mMonth 当前月份
     */
    public void initWheleView(int mYear, int mMonth) {

        // mToday gives the last selectable year; before the first reply the wheels are left unset.
        if (!mToday.equals("")) {
            String years = "";
            String months[] = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
            // Builds a comma list from 2015 to today's year, e.g. 2018 gives
            // "2015,2016,2017,2018,"; split drops the trailing empty entry, leaving four items.
            for (int i = 2015; i <= DataUtils.formatDateTime(mToday).get(Calendar.YEAR); i++) {
                years = years + i + ",";
            }
            year_Wheleview.setAdapter(new StrericWheelAdapter(years.split(",")));
            // Indexes are offsets from the first item of each list: year 2017 selects index 2 and
            // month 3 selects index 2. The parameters shadow the fields of the same names.
            year_Wheleview.setCurrentItem(mYear - 2015);
            year_Wheleview.setCyclic(false);
            month_Wheleview.setAdapter(new StrericWheelAdapter(months));
            month_Wheleview.setCurrentItem(mMonth - 1);
            month_Wheleview.setCyclic(false);
            // onMonthClickListener puts the activity back as listener on both buttons right after
            // this method returns.
            sign_in_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            sign_in_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }


}
