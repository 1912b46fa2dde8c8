/*
 * Shows one image from the "IMAGE_URL" extra full screen in a zoomable TouchImageView, with a
 * black status bar. While the image loader downloads it, a text view shows the percentage loaded;
 * the text is shown when loading starts and hidden when loading completes, fails or is cancelled.
 * Tapping the title bar closes the screen.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SystemBarTintManager;
import com.example.administrator.zhiliangshoppingmallstudio.view.TouchImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.text.NumberFormat;

public class SeeImgActivity extends ImmerseWhiteActivity implements View.OnClickListener {
    private TouchImageView touchImageView;
    private TextView progressText;

    private RelativeLayout title_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置状态栏颜色
        initStatusBar();

        setContentView(R.layout.see_img_activity);
        touchImageView = (TouchImageView) findViewById(R.id.touch_image);
        progressText = (TextView) findViewById(R.id.progress_text);
        title_layout = (RelativeLayout)findViewById(R.id.title_layout);

        title_layout.setOnClickListener(this);

        // A missing extra passes null to the loader.
        String url = getIntent().getStringExtra("IMAGE_URL");

        // The first listener only toggles the progress text, and the second one updates its
        // percentage while bytes arrive.
        ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(url,
                touchImageView, ZhiLiangShoppingMallApp.getNostra13DisplayImageOptions(), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressText.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressText.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                progressText.setVisibility(View.GONE);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // A new formatter per update uses the default locale, so the decimal separator
                // follows the device settings.
                NumberFormat numberFormat = NumberFormat.getInstance();

                numberFormat.setMaximumFractionDigits(2);//控制保留小数点后2位

                // Converts bytes received to a percentage, e.g. current 512 of total 2048 gives
                // 0.25 * 100 = 25, shown as "25%"; 1 of 3 gives 33.333…, trimmed to "33.33%".
                String result = numberFormat.format((float) current / (float) total * 100);//计算百分比

                progressText.setText(result+"%");//显示加载百分比
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout:
                finish();
                break;
        }
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        // On KITKAT and later the status bar is also made translucent; both branches then tint it
        // black through tintManager.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            tintManager = new SystemBarTintManager(this);

            tintManager.setStatusBarTintColor(Color.parseColor("#000000"));
            tintManager.setStatusBarTintEnabled(true);
        } else {
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(Color.parseColor("#000000"));
            tintManager.setStatusBarTintEnabled(true);
        }
    }
}
