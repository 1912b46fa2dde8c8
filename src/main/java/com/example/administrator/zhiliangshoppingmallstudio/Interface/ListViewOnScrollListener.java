/*
 * Triggers a load-more callback when scrolling stops with the last row in view. onScroll keeps
 * firstVisibleItem plus visibleItemCount, and onScrollStateChanged compares it with the adapter
 * count plus the header count given to the constructor. isLoad stays true after a trigger, so
 * callers must call loadMoreCompelete or no further loads fire.
 */
package com.example.administrator.zhiliangshoppingmallstudio.Interface;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class ListViewOnScrollListener implements AbsListView.OnScrollListener{
    private LoadMoreListener loadMoreListener;
    private BaseAdapter adapter;
    private int lastItemIndex;
    private int headerView;

    /** 是否正在加载 */
    private boolean isLoad = false;

    public ListViewOnScrollListener(BaseAdapter adapter, int headerView) {
        this.adapter = adapter;
        this.headerView = headerView;
    }

    /** 加载更多完成，请调用此方法 */
    public void loadMoreCompelete() {
        isLoad = false;
    }

    public void setLoadMoreListener(LoadMoreListener mlLoadMoreListener) {
        this.loadMoreListener = mlLoadMoreListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (adapter.getCount()+headerView == lastItemIndex && scrollState == SCROLL_STATE_IDLE &&  !isLoad) {
            // This is set even when no listener is attached, so without one, later loads never
            // fire.
            isLoad = true;
            if (loadMoreListener != null) {
                loadMoreListener.loadMoreData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItemIndex = firstVisibleItem + visibleItemCount;
    }

    public interface LoadMoreListener {
        void loadMoreData();
    }
}
