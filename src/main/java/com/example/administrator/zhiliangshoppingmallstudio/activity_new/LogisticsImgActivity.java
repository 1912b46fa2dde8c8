/*
 * Shows images full screen in one of two modes chosen by the launching Intent. When it carries a
 * "position" extra, the single image view and progress label are hidden and a swipeable pager
 * pages through the "data" URL list, starting at that index with an "n of total" title kept in
 * step with the page. Otherwise one "IMAGE_URL" is loaded into the zoomable view through the app's
 * shared Universal Image Loader, with a percentage label shown while it downloads. The status bar
 * is tinted black before the layout is set.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SystemBarTintManager;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.ExtendedViewPager;
import com.example.administrator.zhiliangshoppingmallstudio.view.TouchImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * 查看图片
 */
public class LogisticsImgActivity extends ImmerseWhiteActivity implements View.OnClickListener{
    /**
     * Zoomable view used only in single-image mode; it is hidden when the pager is used.
     */
    private TouchImageView touchImageView;
    private ImageView       option_back;
    /**
     * Percentage label for single-image loading; visible only between the loader's start callback
     * and its finish, fail or cancel callback.
     */
    private TextView        progressText;
    private TextView        titleText;

    private ExtendedViewPager   viewpager;
    /**
     * URL list for pager mode; it stays null in single-image mode, and the adapter and page
     * listener read it.
     */
    private ArrayList<String> data;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the window flag and tint are applied before any views
        // exist.
        initStatusBar();
        setContentView(R.layout.logistics_img_activity);
        touchImageView = (TouchImageView) findViewById(R.id.touch_image);
        progressText   = (TextView)findViewById(R.id.progress_text);
        option_back    = (ImageView)findViewById(R.id.option_back);

        viewpager      = (ExtendedViewPager) findViewById(R.id.viewpager);
        option_back.setOnClickListener(this);
        Intent intent = getIntent();
        intent.getStringExtra("IMAGE_URL_ACTIVITY");

        titleText = (TextView) findViewById(R.id.title);

        // The mere presence of "position" selects pager mode, even if its value is 0.
        if (intent.hasExtra("position")) {
            touchImageView.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            viewpager.setVisibility(View.VISIBLE);

            data = (ArrayList<String>) intent.getSerializableExtra("data");
            // Shown index is one-based: position 0 in a list of 5 gives "1 of 5".
            titleText.setText((intent.getIntExtra("position", 0) + 1) + " of " + data.size());
            PagerAdapter pagerAdapter = new PagerAdapter() {

                @Override
                public int getCount() {
                    return data.size();
                }

                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    return arg0 == arg1;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // A new zoomable view is built for each page and handed back as the page key,
                    // which is why isViewFromObject can compare by identity.
                    TouchImageView img = new TouchImageView(container.getContext());
                    Picasso.with(LogisticsImgActivity.this)
                            .load((data.get(position)!=null&&!"".equals(data.get(position)))?data.get(position):"http")
                            .placeholder(R.drawable.activity_gray)
                            .error(R.drawable.activity_gray)
                            .into(img);
                    container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    return img;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Pages the pager drops are removed from the container so only the views it
                    // keeps stay attached.
                    container.removeView((View) object);
                }
            };
            viewpager.setAdapter(pagerAdapter);
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Reads the pager's current item, which matches the selected index i here, and
                    // keeps the same one-based "n of total" format as the first title.
                    titleText.setText((viewpager.getCurrentItem()+1) + " of " + data.size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // Set after the adapter is attached so the starting index refers to an existing page.
            viewpager.setCurrentItem(intent.getIntExtra("position", 0));

        } else {

            String url = intent.getStringExtra("IMAGE_URL");
            ZhiLiangShoppingMallApp.nostra13ImageLoader.displayImage(url, touchImageView, ZhiLiangShoppingMallApp.getSeePhptoDisplayImageOptions(), new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String s, View view) {
                    // The label becomes visible only once loading actually starts, and each of the
                    // other three callbacks hides it again.
                    progressText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // A failed load shows a retry message and leaves the view with whatever the
                    // display options supply.
                    CustomToast.show(LogisticsImgActivity.this, "获取图片失败，请您稍后重试");
                    progressText.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    progressText.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    progressText.setVisibility(View.GONE);
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String s, View view, int i, int i2) {
                    NumberFormat numberFormat = NumberFormat.getInstance();
                    //设置精确到小数点后2位
                    numberFormat.setMaximumFractionDigits(2);
                    // Bytes read over total bytes as a percentage, at most two decimals: 512 of
                    // 2048 gives "25%", 1 of 3 gives "33.33%".
                    String result = numberFormat.format((float) i / (float) i2 * 100);
                    progressText.setText(result+"%");
                }
            });
        }
}

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.option_back:
                // Back icon just closes the viewer; there is no result to return.
                this.finish();
                break;
            default:
                break;
        }
    }
    /**
     * Both branches build the same black tint manager in the inherited tintManager field; only on
     * KitKat and later is the translucent status-bar flag added first, so content can draw under
     * the tinted bar.
     */
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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
