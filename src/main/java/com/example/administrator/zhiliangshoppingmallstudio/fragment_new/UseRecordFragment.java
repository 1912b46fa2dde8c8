/*
 * Shows the user's coupon use records as a paged list with pull-to-refresh and
 * scroll-to-load-more. getData requests page PageIndex of 10 records and advances PageIndex, while
 * refresh re-requests everything loaded so far as one page; both show a shared LoadingDialog, and
 * taskFinish or taskError handle the reply by its flag. A load starts from setUserVisibleHint or
 * onActivityCreated when the fragment is visible but the list is not shown. refresh_flag tells
 * taskFinish to replace data rather than append, and loadingPage tells undoPageAdvance whether an
 * empty or failed reply must step PageIndex back.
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

/**
 * 优惠券使用记录Fragment
 */

public class UseRecordFragment extends Fragment implements HttpHelper.TaskListener,
        CompoundButton.OnCheckedChangeListener,DialogInterface,RefreshView.Refresh,
        ListViewOnScrollListener.LoadMoreListener{

    /**
     * Rows shown by the adapter; created once in init and refilled in place with clear and addAll,
     * so the adapter keeps working on the same list.
     */
    private List<Records> data;
    private RefreshView refreshView;
    private ListView listview;
    /**
     * Set by refresh so the next non-empty successful reply clears data before adding, because
     * that reply already holds every record loaded so far.
     */
    private boolean refresh_flag = false;

    /**
     * Inflated once and returned again by onCreateView, so the adapter, data and paging state
     * survive the view being requested again.
     */
    private View view;
    private ListViewOnScrollListener listener;
    private ImageView nodata_imageview;

    private LoadingDialog dialog;
    private CommonAdapter<Records> adapter;
    private String userid;
    /**
     * Next page getData will request, starting at 1; after pages 1 and 2 have been requested it is
     * 3.
     */
    private int PageIndex = 1;
    /**
     * True while the pending request came from getData; set there and cleared by refresh or
     * undoPageAdvance, so only a page advance is ever rolled back.
     */
    private boolean loadingPage = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads when shown to the user while the list is not visible, that is before the first
        // successful load or after an empty or failed reply hid it. isVisible() is checked first
        // and is false until the fragment's view exists, so refreshView is only read after
        // onCreateView.
        if (isVisibleToUser&&isVisible()&&refreshView.getVisibility()!= View.VISIBLE) {
            getData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Covers a fragment that is already the visible page when it is created; the view exists
        // by now, so refreshView can be read directly.
        if (getUserVisibleHint()&&refreshView.getVisibility() != View.VISIBLE) {
            getData();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view keeps init from running again, which would replace data and
        // the adapter and lose the loaded pages.
        if (view != null) {
            return view;
        } else {
            view = inflater.inflate(R.layout.userecord_fragment, container, false);
            initViews();
            init();
            return view;
        }
    }

    private void initViews() {
        refreshView = (RefreshView)view.findViewById(R.id.refreshView);
        listview = (ListView)view.findViewById(R.id.listview);
        nodata_imageview = (ImageView)view.findViewById(R.id.nodata_imageview);
    }


    /**
     * Builds the adapter over data, then routes pull-to-refresh to refresh() and the scroll
     * listener's load-more to loadMoreData().
     */
    private void init() {
        data = new ArrayList<>();

        adapter = new CommonAdapter<Records>(getActivity(),data,R.layout.my_activity_coupon_item) {
            @Override
            public void convert(ViewHolder helper, Records item,int position) {
                //活动标题
                helper.setText(R.id.activity_activityname,item.getActivename());
                // Each row is drawn in gray with the status fixed to 已参与, whatever the record
                // holds.
                TextView activity_activityname =helper.getView(R.id.activity_activityname);
                activity_activityname.setTextColor(getResources().getColor(R.color.gray_9));

                //活动简介
                helper.setText(R.id.activity_memo,item.getMemo());
                TextView activity_memo = helper.getView(R.id.activity_memo);
                activity_memo.setTextColor(getResources().getColor(R.color.gray_9));
                //截止时间
                helper.setText(R.id.activity_endtime,item.getEnddate());
                //参与状态
                TextView activity_status = helper.getView(R.id.activity_status);
                helper.setText(R.id.activity_status,"已参与");
                activity_status.setTextColor(getResources().getColor(R.color.gray_9));
                ImageView activity_iv = helper.getView(R.id.activity_iv);
                // If the image fails to load, Glide shows activity_gray in its place.
                Glide.with(getActivity()).load(item.getImgurl()).error(R.drawable.activity_gray).into(activity_iv);

                //优惠状态盖戳
                ImageView acitity_expired_iv = helper.getView(R.id.activity_expired_iv);
                acitity_expired_iv.setVisibility(View.INVISIBLE);

            }
        };
        listview.setAdapter(adapter);
        refreshView.setRefresh(this);
        listener = new ListViewOnScrollListener(adapter,0);
        listener.setLoadMoreListener(this);
        listview.setOnScrollListener(listener);
    }

    /**
     * These three callbacks come from the implemented interfaces and do nothing here.
     */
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
        // The loading dialog is dismissed for any flag, but only the record-list success flag is
        // parsed below.
        if(dialog!= null){
            dialog.dismiss();
        }

        Gson gson = new Gson();
        if("getUseRecordListData_success".equals(flag)){
            Log.e("UseRecord",jsonString);
            UnuseBean unuseListBean = gson.fromJson( jsonString, UnuseBean.class );
            // If the server reports failure, a toast is shown, the loading state ends and
            // PageIndex is restored; the list stays as it was.
            if(unuseListBean.getOpflag()){
                // The list container is shown and both load indicators are stopped before the
                // reply's records are inspected.
                refreshView.setVisibility(View.VISIBLE);
                listener.loadMoreCompelete();
                refreshView.stopRefresh();
                if(unuseListBean.getData().getRecords().size() > 0){
                    // A refresh reply replaces the list, since it was requested with size
                    // (PageIndex-1)*10 and so already holds every earlier page.
                    if(refresh_flag){
                        data.clear();
                        refresh_flag = false;
                    }
                    data.addAll(unuseListBean.getData().getRecords());
                }else{
                    // An empty page means nothing lies past what is loaded: a refresh leaves the
                    // list empty, and a page advance is undone so the next scroll asks for the
                    // same page. Example: with pages 1 and 2 loaded PageIndex is 3; getData sends
                    // page 3 and sets it to 4; the empty reply brings it back to 3.
                    if(refresh_flag){
                        data.clear();
                    }
                    undoPageAdvance();
                    // The no-more-data toast appears only when records are already shown; an empty
                    // list gets the no-data image instead.
                    if (data.size() != 0) {
                        CustomToast.show(getActivity(), "没有更多数据了");
                    }
                }
                // Exactly one of the no-data image and the list is visible; hiding the list also
                // makes the next visibility change call getData.
                if(data.size() == 0){
                    nodata_imageview.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                }else{
                    nodata_imageview.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }else{
                refreshView.stopRefresh();
                listener.loadMoreCompelete();
                undoPageAdvance();
                CustomToast.show(getActivity(), "网络请求失败，请稍后重试");
            }

        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if(dialog!= null){
            dialog.dismiss();
        }
        // On a request error the list is hidden and the no-data image shown even when data still
        // holds earlier pages; because refreshView is then not VISIBLE, the next time the fragment
        // becomes visible getData runs again.
        if("getUseRecordListData_error".equals(flag)){
            refreshView.stopRefresh();
            listener.loadMoreCompelete();
            undoPageAdvance();
            nodata_imageview.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }
    }

    /**
     * Steps PageIndex back by one only when the pending request was a getData page advance, then
     * clears the mark so a second call changes nothing.
     */
    private void undoPageAdvance() {
        if (loadingPage) {
            PageIndex--;
            loadingPage = false;
        }
    }

    @Override
    public void loadMoreData() {
        // Called by the scroll listener for more rows; it continues from the current PageIndex.
        getData();
    }

    @Override
    public void refresh() {
        refreshView.mTextView.setText("正在刷新");
        refreshView.flashView.setShowText("正在为您刷新");
        // refresh_flag makes taskFinish replace data; loadingPage is cleared so an empty or failed
        // refresh does not move PageIndex, which stays unchanged so load-more continues after the
        // reloaded pages.
        refresh_flag = true;
        loadingPage = false;
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity(),"正在加载中...",R.anim.frame2);
        }
        dialog.show();
        // This fragment, as the TaskListener, is passed in before the request. Example: after
        // pages 1 and 2, PageIndex is 3, so the request below asks for page 1 with 20 records.
        HttpHelper.getInstance(this);
        // 重新加载第一页，条数为已加载的全部数据
        HttpHelper.getUseRecordListData(userid,1,1,(PageIndex-1) * 10);
    }

    private void getData() {

        // userid is read from shared preferences on every load, with an empty string when absent,
        // and kept for refresh to reuse.
        userid = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid","");
        // One LoadingDialog is created lazily and shared by getData and refresh.
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity(),"正在加载中...",R.anim.frame2);
        }
        dialog.show();
        HttpHelper.getInstance(this);
        // Marks this request as a page advance before PageIndex++ sends the current page and
        // advances the counter ahead of the reply, so undoPageAdvance can take it back.
        loadingPage = true;
        HttpHelper.getUseRecordListData(userid,1,PageIndex++,10);
    }
}
