/*
 * A vertical container that places a pull-down header above its content and turns a downward drag
 * into a refresh request. onInterceptTouchEvent takes over a move once startDragging sees the
 * content at its top and a pull past the touch slop. From then on onTouchEvent sizes the header to
 * half the drag. On release the header either locks at refresh height and calls Refresh.refresh(),
 * or collapses. downY, isDragging and isRefreshing are shared by these handlers, and isRefreshing
 * blocks new pulls until stopRefresh clears it.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;

/**
 * 下拉刷新容器：包住列表或ScrollView。内容在顶部时下拉超过一定距离并松手，显示"正在刷新"的头部并回调refresh()；
 * 刷新结束后调用stopRefresh()收起头部
 */
public class RefreshView extends LinearLayout {
    /**
     * 头部的状态文字（下拉刷新/释放刷新/正在刷新）
     */
    public TextView mTextView;
    /**
     * 头部正在刷新时的闪光文字
     */
    public FlashTextView flashView;

    private View headerView;
    private View contentView;
    private Refresh refresh;
    /**
     * When false, startDragging never begins a pull.
     */
    private boolean showRefreshView = true;
    private boolean isRefreshing = false;
    private boolean isDragging = false;
    private float downY;
    private int touchSlop;
    /**
     * The header height needed to trigger a refresh is 60dp, and maxHeight caps the pull at 120dp;
     * at density 3 these are 180px and 360px.
     */
    private int refreshHeight;
    private int maxHeight;

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        refreshHeight = (int) (60 * density);
        maxHeight = (int) (120 * density);
        headerView = LayoutInflater.from(context).inflate(R.layout.view_refresh_header, this, false);
        mTextView = (TextView) headerView.findViewById(R.id.refresh_header_textview);
        flashView = (FlashTextView) headerView.findViewById(R.id.refresh_header_flashview);
        // Index 0 keeps the header above the content from XML; it starts at height 0 and hidden.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        headerView.setVisibility(GONE);
    }

    public void setRefresh(Refresh refresh) {
        this.refresh = refresh;
    }

    /**
     * 指定判断是否到顶的内容控件（ScrollView的页面用）
     */
    public void setContentView(View content) {
        this.contentView = content;
    }

    /**
     * 是否允许下拉刷新
     */
    public void setShowRefreshView(boolean show) {
        this.showRefreshView = show;
    }

    /**
     * 刷新结束，收起头部
     */
    public void stopRefresh() {
        // Resets to the collapsed idle state whether or not a refresh is running.
        isRefreshing = false;
        isDragging = false;
        setHeaderHeight(0);
        mTextView.setText("下拉刷新");
        flashView.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts afresh here, so a drag never carries over between
                // gestures.
                downY = ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture from the child, which receives a
                // cancel, and sends the following moves to onTouchEvent.
                return startDragging(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 子控件不处理的按下也接收，后面的移动才能到这里
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    return startDragging(event);
                }
                // 阻尼：头部高度为手指移动距离的一半
                int height = (int) Math.max(0, Math.min((event.getY() - downY) / 2, maxHeight));
                setHeaderHeight(height);
                mTextView.setText(height >= refreshHeight ? "释放刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releases from gestures that never became a drag are not consumed.
                if (!isDragging) {
                    return false;
                }
                isDragging = false;
                if (headerView.getLayoutParams().height >= refreshHeight) {
                    isRefreshing = true;
                    // The header snaps to the refresh height and stays there until stopRefresh.
                    setHeaderHeight(refreshHeight);
                    mTextView.setText("正在刷新");
                    flashView.setVisibility(VISIBLE);
                    // refresh is non-null here, because startDragging only begins a drag when it
                    // has been set.
                    refresh.refresh();
                } else {
                    setHeaderHeight(0);
                }
                return true;
        }
        // Other actions are consumed only while dragging.
        return isDragging;
    }

    /**
     * 内容在顶部且向下拉过一定距离时开始拖动头部
     */
    private boolean startDragging(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (dy > touchSlop && refresh != null && showRefreshView && !isRefreshing && isContentAtTop()) {
            isDragging = true;
            // Restarting from the current position makes the header grow from 0 instead of jumping
            // by the slop distance.
            downY = ev.getY();
            mTextView.setText("下拉刷新");
            flashView.setVisibility(GONE);
            return true;
        }
        return false;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
        // A header of height 0 is set to GONE, so a collapsed header takes no space.
        headerView.setVisibility(height > 0 ? VISIBLE : GONE);
    }

    /**
     * 内容是否已滚到顶部
     */
    private boolean isContentAtTop() {
        View target = contentView;
        if (target == null) {
            // Without setContentView, the children are searched in order, skipping the header, and
            // the first match is used.
            for (int i = 0; i < getChildCount() && target == null; i++) {
                View child = getChildAt(i);
                if (child != headerView) {
                    target = findScrollable(child);
                }
            }
        }
        // With no scrollable content found, the view counts as at the top and pulling is always
        // allowed. Otherwise it is at the top when the content cannot scroll further up.
        return target == null || !target.canScrollVertically(-1);
    }

    private View findScrollable(View view) {
        if (view instanceof AbsListView || view instanceof ScrollView) {
            // A hidden list or ScrollView is not used and its children are not searched; the
            // search continues with its siblings.
            return view.getVisibility() == VISIBLE ? view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Called once per release past refreshHeight, from the touch handling. New pulls stay blocked
     * until stopRefresh is called.
     */
    public interface Refresh {
        void refresh();
    }
}
