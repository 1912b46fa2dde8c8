/*
 * Lists the current user's expired entries, ten per page, each drawn greyed out with a fixed
 * expired status and an ended badge. getData reads userid from shared preferences and asks for the
 * next page when the scroll listener wants more, or when the tab becomes visible with the list not
 * shown. refresh reloads every row loaded so far as page 1. Replies arrive in taskFinish or
 * taskError, which use refresh_flag and PageIndex to choose between replacing the list, appending
 * to it or rolling the page counter back. The inflated view is kept in the view field and reused
 * on later onCreateView calls.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.myactivity_coupon.Records;
import com.example.administrator.zhiliangshoppingmallstudio.data.myactivity_coupon.UnuseBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.DialogInterface;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ExpiredFragment extends Fragment implements HttpHelper.TaskListener, CompoundButton.OnCheckedChangeListener, DialogInterface, RefreshView.Refresh, ListViewOnScrollListener.LoadMoreListener {
    private View view;

    private RefreshView refreshView;
    private ListView listview;
    private ImageView nodata_imageview;

    private CommonAdapter<Records> adapter;
    private List<Records> data;// 已过期列表
    private LoadingDialog dialog;
    private ListViewOnScrollListener listener;

    private String userid;
    private boolean refresh_flag = false;
    /**
     * Next page to request, counting from 1. getData advances it as each request is sent, and
     * onRequestFailed steps it back.
     */
    private int PageIndex = 1;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false until the view is attached, so refreshView is set before it is read
        // here. A list that is not VISIBLE triggers a load.
        if (isVisibleToUser && isVisible()) {
            if (refreshView.getVisibility() != View.VISIBLE) {
                getData();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getUserVisibleHint()) {
            // Covers a tab that is already visible at creation; refreshView was found in
            // onCreateView, which runs before this callback.
            if (refreshView.getVisibility() != View.VISIBLE) {
                getData();
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are inflated and wired only once; a later call returns the same view, keeping its
        // list and page counter.
        if (view == null) {
            view = inflater.inflate(R.layout.expired_fragment, container, false);
            initViews();
            init();
        }
        return view;
    }

    private void initViews() {
        refreshView = view.findViewById(R.id.refreshView);
        listview = view.findViewById(R.id.listview);
        nodata_imageview = view.findViewById(R.id.nodata_imageview);
    }

    private void init() {
        data = new ArrayList<>();
        // The adapter is built on the data list itself. taskFinish edits that list in place and
        // then calls notifyDataSetChanged.
        adapter = new CommonAdapter<Records>(getActivity(), data, R.layout.my_activity_coupon_item) {
            @Override
            public void convert(ViewHolder helper, Records item, int position) {
                //标题
                helper.setText(R.id.activity_activityname, item.getActivename());
                TextView activity_activityname = helper.getView(R.id.activity_activityname);
                activity_activityname.setTextColor(getResources().getColor(R.color.gray_9));// 设置为灰色

                helper.setText(R.id.activity_memo, item.getMemo());// 活动优惠
                TextView activity_memo = helper.getView(R.id.activity_memo);
                activity_memo.setTextColor(getResources().getColor(R.color.gray_9));// 设置为灰色

                helper.setText(R.id.activity_endtime, item.getEnddate());// 结束时间

                TextView activity_status = helper.getView(R.id.activity_status);// 状态
                // The status text is the same fixed string for every row and is not read from the
                // record.
                helper.setText(R.id.activity_status, "已过期");
                activity_status.setTextColor(getResources().getColor(R.color.gray_9));// 设置为灰色

                // 海报
                ImageView activity_iv = helper.getView(R.id.activity_iv);
                // The poster loads from the record's image URL and falls back to a grey drawable
                // on error.
                Glide.with(getActivity())
                        .load(item.getImgurl())
                        .error(R.drawable.activity_gray)
                        .into(activity_iv);

                // "已结束"提示
                ImageView expired_iv = helper.getView(R.id.activity_expired_iv);
                // The ended badge is made visible on every row; this adapter never hides it.
                expired_iv.setVisibility(View.VISIBLE);

            }
        };
        listview.setAdapter(adapter);
        refreshView.setRefresh(this);
        listener = new ListViewOnScrollListener(adapter, 0);
        listener.setLoadMoreListener(this);
        listview.setOnScrollListener(listener);
    }

    @Override
    public void dialogCancel(int position, String type, String otherMessage) {

    }

    @Override
    public void dialogConfirm(AlertDialog alertDialog, int position, String type, String otherMessage) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // The dialog is closed for any reply before the flag is checked; replies with other flags
        // are otherwise ignored.
        if (dialog != null) {
            dialog.dismiss();
        }

        Gson gson = new Gson();
        if ("getExpiredListData_success".equals(flag)) {
            Log.e("Expired", jsonString);
            UnuseBean unuseListBean = gson.fromJson(jsonString, UnuseBean.class);
            if (unuseListBean.getOpflag()) {
                refreshView.setVisibility(View.VISIBLE);
                listener.loadMoreCompelete();
                refreshView.stopRefresh();

                // A non-empty page replaces the list after a refresh and is appended otherwise.
                if (unuseListBean.getData().getRecords().size() > 0) {
                    if (refresh_flag) {
                        data.clear();
                        refresh_flag = false;
                    }
                    data.addAll(unuseListBean.getData().getRecords());

                } else {
                    // An empty page clears the list after a refresh. After a load it leaves
                    // PageIndex advanced, so the next load asks for the page after it.
                    if (refresh_flag) {
                        data.clear();
                    }
                    // The end-of-list toast appears only when rows are still shown.
                    if (data.size() != 0) {
                        CustomToast.show(getActivity(), "没有更多数据了");
                    }
                }

                // GONE marks the list as not shown, so setUserVisibleHint and onActivityCreated
                // load again the next time the tab is visible.
                if (data.size() == 0) {
                    nodata_imageview.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                } else {
                    nodata_imageview.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            } else {
                // A reply with opflag false shows a generic failure toast and is rolled back the
                // same way as a network error.
                CustomToast.show(getActivity(), "网络请求失败，请稍后重试");
                onRequestFailed();
            }
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // Every error flag closes the dialog, but only the expired-list error rolls back state.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Shows the no-data image only when no rows are loaded.
        if ("getExpiredListData_error".equals(flag)) {
            onRequestFailed();
            if (data.size() == 0) {
                nodata_imageview.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ends the scroll and pull states, then undoes the page advance of a failed load. A load sent
     * for page 3 leaves PageIndex at 4, and a failure returns it to 3. A failed refresh never
     * advanced it, so only its flag is cleared.
     */
    private void onRequestFailed() {
        listener.loadMoreCompelete();
        refreshView.stopRefresh();
        if (refresh_flag) {
            refresh_flag = false;
        } else {
            PageIndex--;
        }
    }

    @Override
    public void loadMoreData() {
        getData();
    }

    @Override
    public void refresh() {
        refreshView.mTextView.setText("正在刷新");
        refreshView.flashView.setShowText("正在为您刷新");
        // Marks the reply as a refresh so that taskFinish replaces the list.
        refresh_flag = true;

        if (dialog == null) {
            dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
        }
        dialog.show();
        HttpHelper.getInstance(this);
        // Asks for page 1 with a size covering every loaded row, using userid as last read by
        // getData. After pages 1 and 2, PageIndex is 3 and the size is 20; PageIndex stays as it
        // is.
        HttpHelper.getExpiredListData(userid, 2, 1, (PageIndex - 1) * 10);
    }

    private void getData() {
        // userid is read again on each load, defaulting to an empty string when none is stored.
        userid = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
        }
        dialog.show();
        HttpHelper.getInstance(this);
        // Sends the current page with size 10, then advances PageIndex.
        HttpHelper.getExpiredListData(userid, 2, PageIndex++, 10);
    }
}
