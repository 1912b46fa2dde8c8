/*
 * Shows alliance group-buying records in a grid, fetched ten per page for one alliance id: the
 * ongoing list when type is 1, the history list when it is 2. getData asks for the next page when
 * the scroll listener wants more, or when the tab becomes visible with nothing shown. refresh
 * reloads every row shown so far in one request. Replies come back through taskFinish or
 * taskError, which share pageIndex and refresh_flag with the request methods to decide whether to
 * append, replace or roll back the page counter. Each successful reply also rewrites both tab
 * titles on the activity's static indicator bar.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_league;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_league.LeagueGroupActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter_league.LeagueGroupListAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.data.league.leaguegroupfragment.LeagueGroupBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.league.leaguegroupfragment.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//联盟集采Fragment
public class LeagueGroupFragment extends Fragment implements HttpHelper.TaskListener, RefreshView.Refresh, ListViewOnScrollListener.LoadMoreListener {
    private View view;
    private RefreshView refreshview;
    private GridView gridview;
    private ImageView nodata_imageview;

    private LeagueGroupListAdapter adapter;
    private List<Records> data;
    private ListViewOnScrollListener listener;
    private LoadingDialog dialog;

    /**
     * 1 asks for ongoing records and 2 for history; with any other value getData and refresh show
     * the dialog but send no request.
     */
    private int type = 1;
    private String allianceid = "";
    /**
     * Next page to request, counting from 1. It is advanced as each load is sent, so after pages 1
     * to 3 it is 4.
     */
    private int pageIndex = 1;
    /**
     * Set by refresh so the next reply replaces the list instead of appending to it, and so a
     * failed refresh does not roll back pageIndex.
     */
    private boolean refresh_flag = false;

    public LeagueGroupFragment() {

    }

    /**
     * Gives type and allianceid as arguments too, so an instance the system recreates with the
     * empty constructor gets them back in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public LeagueGroupFragment(int type, String allianceid) {
        this.type = type;
        this.allianceid = allianceid;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putString("allianceid", allianceid);
        setArguments(arguments);
    }

    /**
     * refreshview is null until onCreateView runs; onActivityCreated covers a tab that is already
     * visible at that point. A GONE refreshview means nothing is shown, which taskFinish also sets
     * for an empty list. Such a tab reloads each time it becomes visible, and each reload asks for
     * the same page again.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (refreshview != null) {
                if (refreshview.getVisibility() == View.GONE) {
                    getData();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads both values back from the arguments, overwriting the fields the constructor set.
        // The fragment must therefore carry these argument keys, as the two-argument constructor
        // provides.
        type = getArguments().getInt("type");
        allianceid = getArguments().getString("allianceid");
        view = LayoutInflater.from(getActivity()).inflate(R.layout.leaguegroupfragment, null);
        initView();
        init();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            if (refreshview != null) {
                if (refreshview.getVisibility() == View.GONE) {
                    getData();
                }
            }
        }
    }

    private void initView() {
        refreshview = view.findViewById(R.id.refreshview);
        gridview = view.findViewById(R.id.gridview);
        nodata_imageview = view.findViewById(R.id.nodata_imageview);
    }

    private void init() {
        // A fresh list each time the view is built; the adapter receives it through setData in
        // taskFinish, not here.
        data = new ArrayList<>();
        adapter = new LeagueGroupListAdapter(getActivity());
        gridview.setAdapter(adapter);
        refreshview.setRefresh(this);
        // loadMoreData is wired here as the scroll listener's load-more callback, and every reply
        // calls loadMoreCompelete on it.
        listener = new ListViewOnScrollListener(adapter, 0);
        listener.setLoadMoreListener(this);
        gridview.setOnScrollListener(listener);
        dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);

    }

    private void getData() {
        if (dialog != null) {
            dialog.show();
        }
        if (type == 1) {//获得进行中的集采数据
            HttpHelper.getInstance(this);
            // Sends the current page with size 10, then advances pageIndex. taskFinish and
            // taskError step it back when the page comes back empty or fails, so the same page is
            // asked for again.
            HttpHelper.getLeagueGroupDoingData(pageIndex++, 10, allianceid);
        } else if (type == 2) {//历史数据
            HttpHelper.getInstance(this);
            HttpHelper.getLeagueGroupDoneData(pageIndex++, 10, allianceid);
        }
    }

    @Override
    public void loadMoreData() {
        getData();
    }

    @Override
    public void refresh() {
        refreshview.mTextView.setText("正在刷新");
        refreshview.flashView.setShowText("正在为您刷新");
        refresh_flag = true;
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
        }
        if (dialog != null) {
            dialog.show();
        }

        // Reloads from page 1 with a page size that covers every row loaded so far: after pages 1
        // to 3, pageIndex is 4 and the size is 30. pageIndex is not changed, so the next scroll
        // load still asks for page 4. Before any load, the size is 0.
        if (type == 1) {
            HttpHelper.getInstance(this);
            HttpHelper.getLeagueGroupDoingData(1, (pageIndex - 1) * 10, allianceid);
        } else if (type == 2) {
            HttpHelper.getInstance(this);
            HttpHelper.getLeagueGroupDoneData(1, (pageIndex - 1) * 10, allianceid);
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // Replies for both request kinds and both types end here, and flag is not read. The reply
        // must parse to a LeagueGroupBean with an opflag.
        LeagueGroupBean bean = new Gson().fromJson(jsonString, LeagueGroupBean.class);

        if (bean.getOpflag()) {
            refreshview.setVisibility(View.VISIBLE);
            listener.loadMoreCompelete();
            refreshview.stopRefresh();
            // An empty page is asked for again by the next load.
            if (!refresh_flag && bean.getAlliancelist().getRecords().isEmpty()) {
                pageIndex--;
            }

            // A refresh reply replaces the whole list; clearing refresh_flag here makes later
            // loads append again.
            if (refresh_flag) {
                data.clear();
                refresh_flag = false;
            }
            data.addAll(bean.getAlliancelist().getRecords());

            // Toasts only when earlier rows are shown and this reply added none, meaning the list
            // has reached its end.
            if ((data.size() != 0) && (bean.getAlliancelist().getRecords().size() == 0)) {
                CustomToast.show(getActivity(), "没有更多数据了");
            }
            // An empty list sets refreshview to GONE, which makes the tab reload the next time it
            // becomes visible.
            if (data.size() == 0) {
                nodata_imageview.setVisibility(View.VISIBLE);
                refreshview.setVisibility(View.GONE);
            } else {
                nodata_imageview.setVisibility(View.GONE);
                refreshview.setVisibility(View.VISIBLE);
            }
            adapter.setData(data);

            // Counts in the reply set both tab titles on the activity's static indicator bar,
            // whichever tab made the request.
            LeagueGroupActivity.indicatorbar.setTitles(Arrays.asList("进行中(" + bean.getBuyingcount().getBuyingcount() + ")",
                    "历史集采(" + bean.getGroupbuyingcount().getGroupbuyingcount() + ")"));

            // Selects the indicator position for this fragment's type: 0 for ongoing, 1 for
            // history.
            if (type == 1) {
                LeagueGroupActivity.indicatorbar.onPageSelected(0);
            } else if (type == 2) {
                LeagueGroupActivity.indicatorbar.onPageSelected(1);
            }
        } else {
            // Shows the server's message. A failed load rolls pageIndex back to the page it asked
            // for; a failed refresh leaves it alone, since refresh did not advance it.
            CustomToast.show(getActivity(), bean.getOpmessage());
            listener.loadMoreCompelete();
            refreshview.stopRefresh();
            if (!refresh_flag) {
                pageIndex--;
            }
            refresh_flag = false;
        }
        // The loading dialog is closed after either branch.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // Only these two flags show the network toast, but any error rolls back pageIndex the same
        // way as a failed reply in taskFinish.
        if (("getLeagueGroupDoingData_error".equals(flag)) || ("getLeagueGroupDoneData_error".equals(flag))) {
            CustomToast.show(getActivity(), "网络请求失败，请稍后重试");
        }
        listener.loadMoreCompelete();
        refreshview.stopRefresh();
        if (!refresh_flag) {
            pageIndex--;
        }
        refresh_flag = false;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
