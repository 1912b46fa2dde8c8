/*
 * Shows a paged list of field-management news records for one category, filtered by a grain type
 * picked from a bottom wheel dialog, with pull-to-refresh, scroll-triggered load-more and a detail
 * web page per tap. The first page is requested by whichever of setUserVisibleHint or
 * onActivityCreated sees the fragment shown while refresh_view is still hidden. refresh_view
 * becomes visible only after a successful response, so it doubles as the "already loaded" marker.
 * Every request goes through getDatas, and responses come back to taskFinish or taskError. These
 * share pageIndex, isRefresh and codevalue to decide whether a response replaces or extends the
 * list.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.JavaScriptWebViewActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.data.field_management.Grainlist;
import com.example.administrator.zhiliangshoppingmallstudio.data.field_management_new.FieldManagementNewList;
import com.example.administrator.zhiliangshoppingmallstudio.data.field_management_new.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.example.administrator.zhiliangshoppingmallstudio.view.wheelview.StrericWheelAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.view.wheelview.WheelView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FieldManagementFragment extends Fragment implements HttpHelper.TaskListener, ListViewOnScrollListener.LoadMoreListener, RefreshView.Refresh, View.OnClickListener {

    private View view;

    private List<Records> list;
    private CommonAdapter<Records> adapter;

    private RefreshView refresh_view;
    private ListView listView;

    /**
     * Grain code passed in at construction; on first load it is matched against the codevalue of
     * each grainlist entry to preselect a type.
     */
    private String graintype = "";
    private AlertDialog alertDialog;

    private LoadingDialog dialog;
    /**
     * One-based page number sent with every request; loadMoreData raises it before asking, and
     * taskError lowers it again when a load-more fails.
     */
    private int pageIndex = 1;

    private ListViewOnScrollListener listener;
    private String[] grainTypeKeys;
    private String[] grainTypeValues;
    /**
     * Index into grainlist and the wheel arrays of the currently confirmed grain type; the wheel
     * dialog opens on it.
     */
    private int location = 0;
    private WheelView wheelView;

    private RelativeLayout graintype_layout;
    private TextView graintype_text;
    /**
     * True for a refresh or a type change, so the next successful response replaces the list
     * instead of appending to it.
     */
    private boolean isRefresh = false;

    /**
     * Empty until a type is matched or confirmed; while empty, every request falls back to the
     * first grainlist entry.
     */
    private String codevalue = "";
    private String oneCategoryid;

    private List<Grainlist> grainlist;

    public FieldManagementFragment() {
    }

    @SuppressLint("ValidFragment")
    public FieldManagementFragment(String oneCategoryid, List<Grainlist> grainlist, String graintype) {
        this.oneCategoryid = oneCategoryid;
        this.grainlist = grainlist;
        this.graintype = graintype;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the cached view on later calls, so initViews runs once and the loaded records
        // survive the view being requested again.
        if (view != null)
            return view;
        view = inflater.inflate(R.layout.field_management_fragment_layout, container, false);
        initViews();
        return view;
    }

    private void initViews() {

        graintype_layout = (RelativeLayout) view.findViewById(R.id.graintype_layout);
        graintype_layout.setOnClickListener(this);
        graintype_text = (TextView) view.findViewById(R.id.crop_text);

        refresh_view = (RefreshView) view.findViewById(R.id.refresh_view);
        refresh_view.setRefresh(this);
        list = new ArrayList<>();
        listView = (ListView) view.findViewById(R.id.listview);
        // Each row shows the record's title, intro, visit count with a reading suffix, and its
        // main image loaded through Glide.
        adapter = new CommonAdapter<Records>(getActivity(),list,R.layout.field_management_list_item) {
            @Override
            public void convert(ViewHolder helper, Records item, int position) {
                helper.setText(R.id.title_text,item.getNewstitle());
                helper.setText(R.id.introduction_text,item.getNewsintro());
                helper.setText(R.id.see_number_text,item.getVisitnum()+" 阅读");
                ImageView imageView = (ImageView) helper.getView(R.id.image);
                Glide.with(getActivity()).load(item.getMainimgpath()).into(imageView);
            }
        };
        listView.setAdapter(adapter);
        // The scroll listener calls loadMoreData on this fragment and must be released with
        // loadMoreCompelete after each response or error.
        listener = new ListViewOnScrollListener(adapter, 0);
        listener.setLoadMoreListener(this);
        listView.setOnScrollListener(listener);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail page URL is built from the tapped record's newsid; the same URL is
                // also passed under the "newsid" key, with title, intro and image path for
                // sharing.
                Intent intent = new Intent(getActivity(), JavaScriptWebViewActivity.class);
                intent.putExtra("title", "田间管理");
                intent.putExtra("isUrl", "https://www.mall.example/app/rapast/appHtml/fieldManagement_detail.jsp?newsid="+list.get(position).getNewsid());
                intent.putExtra("newsid", "https://www.mall.example/app/rapast/appHtml/fieldManagement_detail.jsp?newsid="+list.get(position).getNewsid());
                intent.putExtra("newstitle", list.get(position).getNewstitle());
                intent.putExtra("newsintro", list.get(position).getNewsintro());
                intent.putExtra("imaPath", list.get(position).getMainimgpath());
                intent.putExtra("share_flag", "FieldManagementFragment");
                startActivity(intent);
            }
        });

        // Builds parallel arrays where key i and value i come from the same grainlist entry; the
        // label starts on the first name, so grainlist must hold at least one entry.
        if (grainlist != null){
            grainTypeKeys = new String[grainlist.size()];
            grainTypeValues = new String[grainlist.size()];
            for (int i = 0;i<grainlist.size();i++){
                grainTypeKeys[i] = grainlist.get(i).getCodevalue();
                grainTypeValues[i] = grainlist.get(i).getCodename();
            }
            graintype_text.setText(grainTypeValues[0]);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // 可见且尚未加载过数据时加载第一页
        if (isVisibleToUser && isVisible()) {
            if (refresh_view.getVisibility() != View.VISIBLE) {
                dialog = new LoadingDialog(getActivity(),"正在加载中...",R.anim.frame2);
                dialog.show();
                if (grainlist != null){
                    // Example: graintype equals the codevalue of entry 2, so codevalue, the label
                    // and location are set from entry 2 and that code is requested; with no match
                    // codevalue stays empty and entry 0 is requested.
                    if (!"".equals(graintype)){
                        for (int i = 0;i<grainlist.size();i++){
                            if (graintype.equals(grainlist.get(i).getCodevalue())){
                                codevalue = graintype;
                                graintype_text.setText(grainlist.get(i).getCodename());
                                location = i;
                                break;
                            }
                        }
                        getDatas("".equals(codevalue) ? grainlist.get(0).getCodevalue() : codevalue);
                    }else {
                        getDatas(grainlist.get(0).getCodevalue());
                    }

                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Covers a fragment that was already marked user-visible before its view existed, which
        // setUserVisibleHint skipped; the loading steps are the same.
        if (getUserVisibleHint()) {
            if (refresh_view.getVisibility() != View.VISIBLE) {
                dialog = new LoadingDialog(getActivity(),"正在加载中...",R.anim.frame2);
                dialog.show();
                if (grainlist != null){
                    if (!"".equals(graintype)){
                        for (int i = 0;i<grainlist.size();i++){
                            if (graintype.equals(grainlist.get(i).getCodevalue())){
                                codevalue = graintype;
                                graintype_text.setText(grainlist.get(i).getCodename());
                                location = i;
                                break;
                            }
                        }
                        getDatas("".equals(codevalue) ? grainlist.get(0).getCodevalue() : codevalue);
                    }else {
                        getDatas(grainlist.get(0).getCodevalue());
                    }

                }
            }
        }
        super.onActivityCreated(savedInstanceState);
    }


    public void getDatas(String codevalue){
        // Page size is fixed at 10, and the flags matched in taskFinish and taskError begin with
        // the tag passed here.
        HttpHelper.getInstance(this).getFieldManagementNewLists(oneCategoryid,codevalue,pageIndex + "", "10", "FieldManagementFragment");
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if ("FieldManagementFragmentgetFieldManagementNewLists_success".equals(flag)){
            Log.e("田间管理数据：",jsonString);
            Gson gson = new Gson();
            try {
                FieldManagementNewList fieldManagementNewList = gson.fromJson(jsonString,FieldManagementNewList.class);
                // The loading dialog is dismissed for any parsed response, before opflag is
                // checked.
                dialog.dismiss();
                if (fieldManagementNewList.getOpflag()){
                    // The clear happens only once new data has arrived, so the old rows stay on
                    // screen during a refresh; load-more responses are appended.
                    if (list != null && list.size() > 0 && isRefresh){
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Showing refresh_view marks the first load as done, so later visibility
                    // callbacks no longer start one.
                    refresh_view.setVisibility(View.VISIBLE);
                    refresh_view.stopRefresh();
                    listener.loadMoreCompelete();
                    List<Records> newslists = fieldManagementNewList.getNewslist().getRecords();
                    if (newslists != null && newslists.size() > 0){
                        list.addAll(newslists);
                        adapter.notifyDataSetChanged();
                    }
                    // An empty page shows a "no more data" toast and leaves pageIndex advanced; a
                    // null record list shows nothing.
                    if (newslists != null && newslists.size() == 0){
                        CustomToast.show(getActivity(),"没有更多数据了");
                    }
                }
            } catch (Exception e) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if ("FieldManagementFragmentgetFieldManagementNewLists_error".equals(flag)){
            if (dialog != null){
                dialog.dismiss();
            }
            refresh_view.stopRefresh();
            listener.loadMoreCompelete();
            // Example: a load-more for page 3 fails, pageIndex drops to 2, and the next scroll
            // asks for page 3 again; a refresh stays on page 1.
            if (!isRefresh && pageIndex > 1){
                pageIndex--;
            }
        }
    }

    @Override
    public void loadMoreData() {
        isRefresh = false;
        // Relies on the dialog created by the first load.
        dialog.show();
        pageIndex++;
        if ("".equals(codevalue)){
            getDatas(grainlist.get(0).getCodevalue());
        }else {
            getDatas(codevalue);
        }
    }

    @Override
    public void refresh() {
        isRefresh = true;
        pageIndex = 1;
        // Updates the RefreshView's own text views to the refreshing state before reloading page
        // 1.
        refresh_view.mTextView.setText("正在刷新");
        refresh_view.flashView.setShowText("正在为您刷新");
        if ("".equals(codevalue)){
            getDatas(grainlist.get(0).getCodevalue());
        }else {
            getDatas(codevalue);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.graintype_layout:
                // The arrays exist only when grainlist was given, so without it the tap does
                // nothing.
                if (grainTypeKeys != null){
                    initRoller(grainTypeKeys,grainTypeValues);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 弹出作物类型选择框
     */
    private void initRoller(final String[] key, final String[] value) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu, null);
        wheelView = (WheelView) view.findViewById(R.id.timeWheel);
        wheelView.setAdapter(new StrericWheelAdapter(value));
        wheelView.setCurrentItem(location);
        wheelView.setCyclic(false);
        wheelView.setInterpolator(new AnticipateOvershootInterpolator());

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    // The wheel position is read only on confirm, so cancelling keeps the previous
                    // location.
                    location = wheelView.getCurrentItem();
                    alertDialog.dismiss();
                    graintype_text.setText(value[location]);
                    // With no loading dialog yet, the label changes but no request is made and
                    // codevalue stays unchanged.
                    if (dialog != null){
                        pageIndex = 1;
                        isRefresh = true;
                        dialog.show();
                        getDatas(key[location]);
                        // Stored after the request so later refreshes and load-mores use the newly
                        // chosen code.
                        codevalue = key[location];
                    }

                }
            }
        });
        alertDialog=new AlertDialog.Builder(getActivity()).create();

        // Size, position and content are applied after show(), since a created AlertDialog sets up
        // its own window content when it is first shown.
        alertDialog.show();

        android.view.WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();

        // Full display width, content height and bottom gravity make the wheel appear as a bottom
        // sheet.
        params.width = getActivity().getWindowManager().getDefaultDisplay()
                .getWidth();
        getActivity().getWindowManager().getDefaultDisplay().getHeight();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        Window window = alertDialog.getWindow();
        window.setAttributes(params);
        window.setContentView(view);
        alertDialog.getWindow().setContentView(view);
    }

}
