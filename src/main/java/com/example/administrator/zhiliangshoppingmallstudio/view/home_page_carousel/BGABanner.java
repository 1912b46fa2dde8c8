/*
 * Banner built from a ViewPager, with a bar for dots and a tip along its bottom edge, that pages
 * automatically every 3 s. With more than one item and auto play on, the adapter reports a large
 * fixed page count and reduces every page index modulo the item count, so paging wraps around from
 * the middle of that range in either direction; otherwise it shows exactly the items. setData
 * stores the lists, rebuilds the dots, moves the pager to a page for item 0 and restarts auto
 * play. Auto play also pauses while a finger is down and while the view is detached. Page content
 * comes from the Adapter callback, and a click reports an item's extra when one exists, otherwise
 * its model.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view.home_page_carousel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;

import java.util.List;

/**
 * 自动轮播的广告条：ViewPager循环翻页，底部有指示点和提示文字。
 * 触摸时、离开窗口时暂停轮播。回调里的position都是数据的真实下标。
 */
public class BGABanner extends RelativeLayout {
    private static final int AUTO_PLAY_INTERVAL = 3000;
    /** 循环翻页时虚拟页数的上限 */
    private static final int LOOP_COUNT = 10000;

    private final ViewPager mViewPager;
    private final LinearLayout mPointContainer;
    private final TextView mTipTv;
    /**
     * 0 means each page is a plain center-cropped ImageView; any other value is inflated once per
     * page.
     */
    private int mItemLayoutRes;
    /**
     * Its size is the item count used for paging, the dots and the modulo mapping; tips and extras
     * are read by the same index.
     */
    private List<String> mModels;
    private List<String> mTips;
    private List<String> mExtras;
    private Adapter mAdapter;
    private OnItemClickListener2 mOnItemClickListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private boolean mAutoPlayAble = true;
    /**
     * Set when startAutoPlay posts mAutoPlayTask and cleared in stopAutoPlay, so callbacks are
     * removed only when one may be pending.
     */
    private boolean mPlaying;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Moves forward one virtual page and reposts itself, so it repeats every 3 s until
            // removed.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int padding = dp(6);
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        // The side padding is twice the vertical padding: 12dp left and right, 6dp top and bottom.
        bottom.setPadding(padding * 2, padding, padding * 2, padding);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottom, bottomParams);

        mTipTv = new TextView(context);
        mTipTv.setTextColor(Color.WHITE);
        mTipTv.setSingleLine(true);
        // Through weight 1, the tip takes all the width the dots leave.
        bottom.addView(mTipTv, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mPointContainer = new LinearLayout(context);
        bottom.addView(mPointContainer, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Positions are reduced to the real item index; for example, virtual page 5002
                // with 3 items reports 5002 % 3 = 1. The count check prevents a modulo by zero.
                if (mOnPageChangeListener != null && count() > 0) {
                    mOnPageChangeListener.onPageScrolled(position % count(), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // With no items there is no modulo to take and no dots to update.
                if (count() == 0) {
                    return;
                }
                showPoint(position % count());
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position % count());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
        // Turning it on does not start playback by itself; the next setData, attach or touch
        // release does.
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    /** 每页一个ImageView；models是图片地址，extras是各页的访问地址（点击时作为model回调） */
    public void setData(List<String> models, List<String> tips, List<String> extras) {
        setData(0, models, tips, extras);
    }

    /** 每页由itemLayoutRes填充 */
    public void setData(int itemLayoutRes, List<String> models, List<String> tips) {
        setData(itemLayoutRes, models, tips, null);
    }

    private void setData(int itemLayoutRes, List<String> models, List<String> tips, List<String> extras) {
        mItemLayoutRes = itemLayoutRes;
        mModels = models;
        mTips = tips;
        mExtras = extras;
        mPointContainer.removeAllViews();
        // Dots are built only for two or more items, so one item or none shows no dots.
        for (int i = 0; count() > 1 && i < count(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(4);
            mPointContainer.addView(point, params);
        }
        // A new adapter instance replaces every old page.
        mViewPager.setAdapter(new BannerPagerAdapter());
        // Starts near the middle of the virtual range, on a multiple of count, so item 0 shows
        // first and the user can also scroll backward; for example, with 3 items: 5000 - 5000 % 3
        // = 4998, and 4998 % 3 = 0.
        int start = isLoop() ? LOOP_COUNT / 2 - (LOOP_COUNT / 2) % count() : 0;
        mViewPager.setCurrentItem(start, false);
        // Shows dot 0 and the first tip right away, matching the start page.
        showPoint(0);
        startAutoPlay();
    }

    /** 设置后重新填充所有页面 */
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        // If the pager has no adapter yet there are no pages to refill; otherwise POSITION_NONE
        // from getItemPosition makes the pager rebuild every page.
        if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        mOnItemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setPageTransformer(ViewPager.PageTransformer transformer) {
        mViewPager.setPageTransformer(true, transformer);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch down pauses playback; lifting or cancelling restarts it with a fresh 3 s wait.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before detaching, so the posted task does not keep running.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void startAutoPlay() {
        // Clears any pending task first, so repeated starts never stack two timers.
        stopAutoPlay();
        if (mAutoPlayAble && isLoop()) {
            mPlaying = true;
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    private void stopAutoPlay() {
        if (mPlaying) {
            mPlaying = false;
            removeCallbacks(mAutoPlayTask);
        }
    }

    private int count() {
        return mModels == null ? 0 : mModels.size();
    }

    private boolean isLoop() {
        // Looping needs auto play on and at least two items; with auto play off the pager shows
        // each item once, with no wrap.
        return mAutoPlayAble && count() > 1;
    }

    private void showPoint(int position) {
        for (int i = 0; i < mPointContainer.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Creates a new oval drawable for each dot on every page change; the selected dot uses
            // the theme color.
            dot.setColor(i == position ? getResources().getColor(R.color.theme_color) : Color.WHITE);
            mPointContainer.getChildAt(i).setBackgroundDrawable(dot);
        }
        // A missing or null tip shows empty text instead of throwing.
        boolean hasTip = mTips != null && position < mTips.size() && mTips.get(position) != null;
        mTipTv.setText(hasTip ? mTips.get(position) : "");
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // 10000 virtual pages while looping, otherwise the real item count.
            return isLoop() ? LOOP_COUNT : count();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the virtual page to its item; for example, page 4999 with 3 items is item 1.
            final int real = position % count();
            View item;
            if (mItemLayoutRes == 0) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                item = imageView;
            } else {
                item = LayoutInflater.from(getContext()).inflate(mItemLayoutRes, container, false);
            }
            // Without an Adapter, the pages are created but nothing fills them.
            if (mAdapter != null) {
                mAdapter.fillBannerItem(BGABanner.this, item, mModels.get(real), real);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The extra wins when the extras list covers this index; otherwise the
                        // model itself is reported.
                        Object model = mExtras != null && real < mExtras.size() ? mExtras.get(real) : mModels.get(real);
                        mOnItemClickListener.onBannerItemClick2(BGABanner.this, v, model, real);
                    }
                }
            });
            // The item view is both added and returned as the page key, matching the identity
            // check in isViewFromObject.
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 换了Adapter时让所有页面重新生成
            return POSITION_NONE;
        }
    }

    public interface Adapter {
        void fillBannerItem(BGABanner banner, View itemView, Object model, int position);
    }

    public interface OnItemClickListener2 {
        void onBannerItemClick2(BGABanner banner, View itemView, Object model, int position);
    }
}
