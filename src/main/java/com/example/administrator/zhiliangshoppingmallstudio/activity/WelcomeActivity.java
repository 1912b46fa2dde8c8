/*
 * Shows a full-screen splash, wipes stored preferences when the app version code changes, and may
 * show a remote ad image before opening HomeActivity. initView asks HttpHelper for the ad, and
 * taskFinish fills adPath, visitPath and the display time. Two seconds later a posted Runnable
 * either loads the image through Glide or goes straight home. Glide then calls onResourceReady,
 * which starts the countdown, or onException, which goes home. timer is non-null only while a
 * countdown runs, and that gates both the skip button and the ad tap.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.HomeActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.welcome.WelcomeBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.google.gson.Gson;

/**
 * 描述：欢迎界面
 */

public class WelcomeActivity extends FragmentActivity implements HttpHelper.TaskListener, View.OnClickListener, RequestListener {
    private TextView welcome_time_textview;
    private ImageView welcome_ad_image, welcome_start_image;
    private LinearLayout welcome_time_layout;
    private CountDownTimer timer;
    private Handler handler = new Handler();
    /**
     * Countdown length in milliseconds. taskFinish sets it to the server's seconds times 1000, so
     * "5" gives 5000. It falls back to 3000 when that value is missing or not a number.
     */
    private long IMAGE_TIME_END=3000;
    /**
     * Set when Glide fails to load the ad, and checked before the countdown starts, so a failed
     * image never shows a timer.
     */
    private boolean stateError=false;
    private String adPath = "";
    private String visitPath = "";
    /**
     * Set only by tapping the ad. It makes jumpMainActivity pass visitPath on, and makes onFinish
     * skip its own jump.
     */
    private boolean flag=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //让标题栏消失
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.welcome_activity_online);
        //版本号变化时清空本地存储
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The stored version is a string, so versionCode is concatenated with "" before the
            // comparison. A first run and any version change both wipe every preference. On
            // commit, clear is applied before the put, so the new version key survives.
            if (!ZhiLiangShoppingMallApp.sharedPreferences.contains("version") || !("" + info.versionCode).equals(ZhiLiangShoppingMallApp.sharedPreferences.getString("version", ""))) {
                ZhiLiangShoppingMallApp.editor.clear();
                ZhiLiangShoppingMallApp.editor.putString("version", info.versionCode + "");
                ZhiLiangShoppingMallApp.editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    private void initView() {
        welcome_time_textview = (TextView) findViewById(R.id.welcome_time_textview);
        welcome_ad_image = (ImageView) findViewById(R.id.welcome_ad_image);
        welcome_time_layout = (LinearLayout) findViewById(R.id.welcome_time_layout);
        welcome_start_image= (ImageView) findViewById(R.id.welcome_start_image);

        welcome_time_layout.setOnClickListener(this);
        HttpHelper.getInstance(this);
        HttpHelper.getWelcomeAd();

        // adPath is read once, two seconds after launch. A reply that has not set it by then, or
        // one without an http image address, sends the user straight home.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (WelcomeActivity.this != null) {
                        if(adPath!=null&&adPath.startsWith("http")) {
                            Glide.with(WelcomeActivity.this).load(adPath).listener(WelcomeActivity.this).into(welcome_ad_image);
                            welcome_ad_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tap counts only while a countdown runs and the ad has an
                                    // http target. Clickable is then turned off, so a second tap
                                    // cannot start another jump.
                                    if(timer!=null&&visitPath!=null&&visitPath.startsWith("http")) {
                                        welcome_ad_image.setClickable(false);
                                        flag=true;
                                        jump();
                                    }
                                }
                            });
                        }else{
                            jumpMainActivity();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    jumpMainActivity();
                }
            }
        },2000);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.welcome_time_layout){
            jump();
        }
    }

    /**
     * Does nothing unless timer is set, so taps before the countdown starts, or after an earlier
     * jump nulled it, are ignored. Cancelling first keeps onFinish from also firing.
     */
    private void jump() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            jumpMainActivity();
        }
    }

    /**
     * Finishing here removes the splash from the back stack. The visitUrl extra is added only
     * after an ad tap.
     */
    private void jumpMainActivity() {
        Intent intent=new Intent(this,HomeActivity.class);
        if(flag){
            intent.putExtra("visitUrl",visitPath);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        try {
            if ("getWelcomeAd_success".equals(flag)) {
                WelcomeBean welcomeBean=new Gson().fromJson(jsonString,WelcomeBean.class);
                if(welcomeBean.getOpflag()){
                    try {
                        // Only the first entity is used. An empty list or non-numeric seconds
                        // falls into the inner catch and restores 3000 ms. An empty list then
                        // makes the get(0) calls below throw into the outer catch, which clears
                        // both paths.
                        IMAGE_TIME_END=Long.valueOf(welcomeBean.getEntity().get(0).getSecond()) * 1000;
                    } catch (Exception e) {
                        IMAGE_TIME_END=3000;
                        e.printStackTrace();
                    }
                    adPath=welcomeBean.getEntity().get(0).getImgurl();
                    visitPath=welcomeBean.getEntity().get(0).getVisiturl();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            adPath="";
            visitPath="";
        }
    }

    @Override
    public void taskError(String flag, String customString) {

    }

    //创建倒计时类
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 2500 ms left shows "2".
            String msg = millisUntilFinished / 1000 + "";
            welcome_time_textview.setText(msg);
        }

        @Override
        public void onFinish() {
            if(!flag){
                jumpMainActivity();
            }
        }
    }

    private void CountDownTimer(){
        //广告图加载失败则直接进入主页
        if (stateError) {
            jumpMainActivity();
        } else {
            welcome_start_image.setVisibility(View.GONE);
            welcome_time_layout.setVisibility(View.VISIBLE);
            timer = new MyCountDownTimer(IMAGE_TIME_END, 1000);
            timer.start();
        }
    }

    @Override
    public boolean onException(Exception e, Object o, Target target, boolean b) {
        stateError=true;
        jumpMainActivity();
        return false;
    }

    @Override
    public boolean onResourceReady(Object o, Object o2, Target target, boolean b, boolean b1) {
        CountDownTimer();
        // Returning false lets Glide put the loaded image into welcome_ad_image.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks stops the two-second Runnable from loading an image or
        // opening HomeActivity after this screen is gone. Cancelling the timer does the same for
        // onFinish.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
    }
}
