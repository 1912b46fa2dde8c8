/*
 * A pull-to-refresh list that pages its data. refresh() and loadMoreData() set pageIndex and call
 * the host's refreshData(). The host then reports back with loadData() or noData(), and both of
 * those end the loading state in finishLoading(). initListView must be called before any refresh
 * or scroll, because it installs the adapter, the scroll listener and the callbacks.
 * loadedPageIndex and lastPageFull together decide whether scrolling to the bottom requests
 * another page.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表：下拉刷新（回到第1页）、滑到底部加载下一页，分页状态由本控件保存。
 * 页面在refreshData()里按getPageIndex()/getPageSize()请求数据，拿到后调用loadData，失败时调用noData
 */
public class CustomListView extends LinearLayout implements RefreshView.Refresh, ListViewOnScrollListener.LoadMoreListener {
    private static final int PAGE_SIZE = 10;

    private RefreshView refreshView;
    private ListView listView;
    private View emptyView;
    private List<Object> data = new ArrayList<Object>();
    private CommonAdapter<Object> adapter;
    private ListViewOnScrollListener scrollListener;
    private LoadingData loadingData;
    /**
     * 下一次请求的页码
     */
    private int pageIndex = 1;
    /**
     * 列表里已经加载到的页码
     */
    private int loadedPageIndex = 0;
    /**
     * 最后加载的一页是否满页（满页才可能还有下一页）
     */
    private boolean lastPageFull = false;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_custom_list_view, this, true);
        refreshView = (RefreshView) findViewById(R.id.custom_list_refreshview);
        listView = (ListView) findViewById(R.id.custom_list_listview);
        emptyView = findViewById(R.id.custom_list_empty_textview);
    }

    /**
     * @param itemLayoutId 每一行的布局
     * @param loadingData  请求数据和填充每一行的回调
     */
    public void initListView(int itemLayoutId, LoadingData loadingData) {
        this.loadingData = loadingData;
        // Each row is filled by the host's convertData through this adapter.
        adapter = new CommonAdapter<Object>(getContext(), data, itemLayoutId) {
            @Override
            public void convert(ViewHolder helper, Object item, int position) {
                CustomListView.this.loadingData.convertData(helper, item, position);
            }
        };
        listView.setAdapter(adapter);
        // The scroll listener calls back into loadMoreData when the list reaches the bottom.
        scrollListener = new ListViewOnScrollListener(adapter, 0);
        scrollListener.setLoadMoreListener(this);
        listView.setOnScrollListener(scrollListener);
        refreshView.setRefresh(this);
    }

    public void setItemListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * 放入一页数据：第1页替换原有数据，其它页追加
     *
     * @param pageIndex 服务器返回的页码
     */
    public void loadData(List<?> records, int pageIndex) {
        // A page of 0 or less from the server means "the page just requested" is used instead.
        int page = pageIndex > 0 ? pageIndex : this.pageIndex;
        // Page 1 replaces the list, so a refresh that returns nothing leaves it empty and shows
        // the empty view.
        if (page <= 1) {
            data.clear();
        }
        if (records != null) {
            data.addAll(records);
        }
        // Only a full page allows another request. For example, 10 records on page 2 lead to a
        // request for page 3, while 4 records stop paging.
        lastPageFull = records != null && records.size() >= PAGE_SIZE;
        loadedPageIndex = page;
        // This keeps the next request in step with the server's page number.
        this.pageIndex = page;
        adapter.notifyDataSetChanged();
        finishLoading();
    }

    /**
     * 请求失败或没有数据
     */
    public void noData() {
        // 回到列表里已有数据的页码
        pageIndex = loadedPageIndex > 0 ? loadedPageIndex : 1;
        finishLoading();
    }

    private void finishLoading() {
        refreshView.stopRefresh();
        if (scrollListener != null) {
            scrollListener.loadMoreCompelete();
        }
        // The empty view follows the list contents after every load, whether it succeeded or
        // failed.
        emptyView.setVisibility(data.isEmpty() ? VISIBLE : GONE);
    }

    @Override
    public void refresh() {
        refreshView.mTextView.setText("正在刷新");
        refreshView.flashView.setShowText("正在为您刷新");
        // A refresh always restarts at page 1. The page the host returns decides whether old rows
        // are cleared.
        pageIndex = 1;
        loadingData.refreshData();
    }

    @Override
    public void loadMoreData() {
        if (lastPageFull) {
            // The next page is counted from what was actually loaded, so after a failure the same
            // page is requested again.
            pageIndex = loadedPageIndex + 1;
            loadingData.refreshData();
        } else {
            // Without a full last page there is nothing more to fetch, so the load-more state ends
            // at once.
            scrollListener.loadMoreCompelete();
        }
    }

    public interface LoadingData {
        /**
         * 按getPageIndex()/getPageSize()请求数据
         */
        void refreshData();

        /**
         * 填充一行
         */
        void convertData(ViewHolder helper, Object item, int position);
    }
}
