/*
 * Shows the records for the user stored in shared preferences in a paged, pull-to-refresh list
 * with a no-data image, and opens a web page carrying a tapped record's id and memo. getData
 * requests the next page of 10, advancing PageIndex as it sends. refresh reloads, in one request
 * from page 1, everything loaded so far. taskFinish parses the response into data, the list the
 * adapter shows, and requestFailed rolls PageIndex back for failed load-more requests.
 * refresh_flag tells these paths whether to replace or append, and loading waits until the
 * fragment is visible and its views exist.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.AdvertisementWebActivity;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UnuseFragment extends Fragment implements HttpHelper.TaskListener, CompoundButton.OnCheckedChangeListener,
        DialogInterface, RefreshView.Refresh, ListViewOnScrollListener.LoadMoreListener {
    private View view;
    private ListView listview;
    private RefreshView refreshView;
    private List<Records> data;
    private CommonAdapter<Records> adapter;
    /**
     * Set by refresh(). It is cleared when a refresh response with records arrives or when the
     * request fails.
     */
    private boolean refresh_flag = false;
    /**
     * Next page to request. After pages 1 and 2 have been sent, it holds 3.
     */
    private int PageIndex = 1;
    private LoadingDialog dialog;
    private ListViewOnScrollListener listener;
    private String title;
    private String memo;
    private String userid;
    private ImageView nodata_imageview;

    public UnuseFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() keeps refreshView from being read before onCreateView, and a refreshView
        // that is not VISIBLE means nothing is shown yet. After a response with no records
        // refreshView is GONE, so becoming visible again sends another request.
        if (isVisibleToUser && isVisible()) {
            if (refreshView.getVisibility() != View.VISIBLE) {
                getData();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Handles a fragment that was already marked visible before its activity was created.
        if (getUserVisibleHint()) {
            if (refreshView.getVisibility() != View.VISIBLE) {
                getData();
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused. initViews must run before init, because init wires
        // the listview and refreshView it finds.
        if (view == null) {
            view = inflater.inflate(R.layout.unuse_fragment, container, false);
            initViews();
            init();
        }
        return view;
    }

    private void initViews() {
        refreshView = (RefreshView) view.findViewById(R.id.refreshView);
        listview = (ListView) view.findViewById(R.id.listview);
        nodata_imageview = (ImageView) view.findViewById(R.id.nodata_imageview);
    }

    private void init() {
        // Creating the dialog here lets taskFinish and taskError dismiss it even when getData has
        // not run.
        dialog = new LoadingDialog(getActivity(), "\u6b63\u5728\u52a0\u8f7d\u4e2d...", R.anim.frame2);
        data = new ArrayList<Records>();
        //创建适配器
        adapter = new CommonAdapter<Records>(getActivity(), data, R.layout.my_activity_coupon_item) {
            @Override
            public void convert(ViewHolder helper, Records item, int position) {
                //通过辅助类ViewHolder对控件进行数据适配
                helper.setText(R.id.activity_activityname, item.getActivename());
                helper.setText(R.id.activity_memo, item.getMemo());
                helper.setText(R.id.activity_endtime, item.getEnddate());
                //设置状态显示和字体颜色
                helper.setText(R.id.activity_status, "\u53ef\u53c2\u4e0e");
                TextView activity_status = (TextView) helper.getView(R.id.activity_status);
                activity_status.setTextColor(getResources().getColor(R.color.red));
                ImageView activity_iv = (ImageView) helper.getView(R.id.activity_iv);
                //设置活动图片
                Glide
                        .with(getActivity())
                        .load(item.getImgurl())
                        .error(R.drawable.activity_newactivity)
                        .into(activity_iv);
                //把已过期图片隐藏
                ImageView activity_expired_iv = (ImageView) helper.getView(R.id.activity_expired_iv);
                // INVISIBLE rather than GONE keeps the icon's space, so every row keeps the same
                // layout.
                activity_expired_iv.setVisibility(View.INVISIBLE);
            }


        };
        listview.setAdapter(adapter);


        refreshView.setRefresh(this);
        // The scroll listener calls loadMoreData when more rows are wanted, and loadMoreCompelete
        // must be called after each response.
        listener = new ListViewOnScrollListener(adapter, 0);
        listener.setLoadMoreListener(this);
        listview.setOnScrollListener(listener);


        //设置Listview每一项的点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //跳转到二维码页面
                Intent intent = new Intent(getActivity(), AdvertisementWebActivity.class);
                intent.putExtra("title", title);
                try {
                    // The record id and the URL-encoded memo, or an empty string for a null memo,
                    // go into the query. If encoding throws, the url extra is left out but the
                    // activity still starts.
                    intent.putExtra("url", "https://www.mall.example/zl/rapast/appHtml/quick_response_code.jsp?code=" + data.get(position).getId() + "&content=" + URLEncoder.encode(data.get(position).getMemo() != null ? data.get(position).getMemo() : "", "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
    }


    /**
     * Returns str URL-encoded as UTF-8, for example a space becomes +. Null yields an empty
     * string, and an encoding failure returns str unchanged.
     */
    public static String getDecoderUTF8(String str) {
        String strTemp = str;
        if (str == null) {
            strTemp = "";
        } else {
            try {
                strTemp = URLEncoder.encode(str, "UTF-8");// 进行编码
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return strTemp;
    }

    /**
     * These three interface callbacks have no behavior in this fragment.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    @Override
    public void dialogConfirm(AlertDialog alertDialog, int Postition, String Data, String other) {

    }

    @Override
    public void dialogCancel(int Postition, String Data, String other) {

    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // The dialog is dismissed for every flag, before the flag is checked.
        if (dialog != null) {
            dialog.dismiss();
        }
        Gson gson = new Gson();
        if ("getUnuseListData_success".equals(flag)) {
            Log.e("\u65b0\u6d3b\u52a8\u6570\u636e\uff1a", jsonString);
            UnuseBean unuseListBean = gson.fromJson(jsonString, UnuseBean.class);
            if (unuseListBean.getOpflag()) {
                refreshView.setVisibility(View.VISIBLE);
                listener.loadMoreCompelete();
                refreshView.stopRefresh();
                // Records arrived: a refresh replaces the list and clears refresh_flag, while a
                // load-more appends.
                if (unuseListBean.getData().getRecords().size() > 0) {
                    if (refresh_flag) {
                        data.clear();
                        refresh_flag = false;
                    }
                    data.addAll(unuseListBean.getData().getRecords());

                } else {
                    // An empty page empties the list on a refresh, while a load-more gives back
                    // the page number it advanced. refresh_flag is not cleared on this path.
                    if (refresh_flag) {
                        data.clear();
                    } else {
                        PageIndex--;
                    }
                    //当Size为0时,显示吐司提示加载不出更多
                    if (data.size() != 0) {
                        CustomToast.show(getActivity(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                    }
                }
                //当Size为零时 显示没有数据图片
                if (data.size() == 0) {
                    nodata_imageview.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                } else {
                    nodata_imageview.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            } else {
                // An opflag of false counts as a failure: the page counter is rolled back and an
                // error toast is shown, while the list keeps its contents.
                requestFailed();
                CustomToast.show(getActivity(), "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }

        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Only this flag is handled. It hides the list and shows the no-data image even when
        // records were already loaded.
        if ("getUnuseListData_error".equals(flag)) {
            requestFailed();
            nodata_imageview.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the refresh indicator and signals the scroll listener. A load-more failure undoes
     * getData's increment: sending page 3 left PageIndex at 4, and this sets it back to 3.
     */
    private void requestFailed() {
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

    //加载数据方法
    private void getData() {
        // userid is re-read from shared preferences on each load, defaulting to empty. refresh
        // sends the value stored here, so getData must have run first.
        userid = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity(), "\u6b63\u5728\u52a0\u8f7d\u4e2d...", R.anim.frame2);
        }
        dialog.show();
        HttpHelper.getInstance(this);
        // PageIndex is sent and then incremented, with a page size of 10.
        HttpHelper.getUnunseListData(userid, 0,PageIndex++, 10);
    }

    @Override
    public void refresh() {
        refreshView.mTextView.setText("\u6b63\u5728\u5237\u65b0");
        refreshView.flashView.setShowText("\u6b63\u5728\u4e3a\u60a8\u5237\u65b0");
        refresh_flag = true;
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity(), "\u6b63\u5728\u52a0\u8f7d\u4e2d...", R.anim.frame2);
        }
        dialog.show();
        HttpHelper.getInstance(this);
        // Reloads page 1 with a size covering every page loaded so far. With PageIndex at 3 after
        // pages 1 and 2, it asks for 20 records and leaves PageIndex at 3, so the next load-more
        // asks for page 3 of 10, starting at record 21. With PageIndex at 1, the size sent is 0.
        HttpHelper.getUnunseListData(userid, 0,1, (PageIndex-1) * 10);
    }
}
