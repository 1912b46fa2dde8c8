/*
 * Shows a paged list of online questions. Pages are asked for through HttpHelper, and results come
 * back to taskFinish or taskError, which branch on a flag string. Pull-to-refresh and
 * scroll-to-end share one loading dialog and one data list, and they coordinate through PageIndex
 * and refresh_flag. A like or share click stores its row in like_position or share_position, and
 * the likeOrShare result then updates that row's count before both positions are reset.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.VideoPlayActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LogisticsImgActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.Online_Question_NetFriend_Activity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.onlinequestion.OnlineQuestionBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.onlinequestion.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CircleImageView;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformGridView;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.example.administrator.zhiliangshoppingmallstudio.view.SharePopupWindow;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * TaskListener receives HTTP results, Refresh receives pull-to-refresh, and LoadMoreListener
 * receives the scroll-to-end event.
 */
public class NewestFragment extends Fragment implements HttpHelper.TaskListener, RefreshView.Refresh, ListViewOnScrollListener.LoadMoreListener {
    private View view;
    // listview + RefreshView
    private RefreshView refreshView;
    private ListView listview;
    //adapter + data + 更多监听器
    private CommonAdapter<Records> adapter;
    /**
     * The adapter's backing list; the row positions in like_position, share_position and seeImage
     * index into it.
     */
    private ArrayList<Records> data;
    private ListViewOnScrollListener listener;
    //刷新标志
    private boolean refresh_flag = false;
    /**
     * Next page to request. getData post-increments it, so loads ask for pages 1, 2, 3 and so on.
     * It is stepped back when a load-more request fails.
     */
    private int PageIndex = 1;
    /**
     * Used as the page size in getData and as the multiplier for refresh's request size.
     */
    private int pageSize = 15;
    //转发的位置
    private int share_position = -1;
    //点赞的位置
    private int like_position = -1;
    /**
     * Created on first use by refresh or getData, and dismissed at the end of every taskFinish and
     * taskError.
     */
    private LoadingDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not applied.
        view = inflater.inflate(R.layout.newest_fragment, null);
        initView();
        init();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads only when the list area is hidden, which happens when data is empty. isVisible()
        // is false before onCreateView has run, so refreshView is not read while it is still null.
        if (isVisibleToUser && isVisible() && refreshView.getVisibility() != View.VISIBLE) {
            getData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initView() {
        refreshView = (RefreshView) view.findViewById(R.id.refreshView);
        listview = (ListView) view.findViewById(R.id.listview);
    }

    private void init() {
        data = new ArrayList<>();
        // Binds each Records item to a row. Because rows are recycled, every listener and
        // visibility is set again on each call.
        adapter = new CommonAdapter<Records>(getActivity(), data, R.layout.online_question_item) {
            @Override
            public void convert(ViewHolder helper, final Records item, final int position) {
                //设置头像
                CircleImageView head_imageview = helper.getView(R.id.head_imageview);
                head_imageview.setBorderColor(android.R.color.transparent);
                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getHeadimg(), head_imageview,
                        ZhiLiangShoppingMallApp.getMineOptions());
                //用户名
                if ("".equals(item.getFarmername())) {
                    helper.setText(R.id.name_textview, "匿名用户");
                } else {
                    helper.setText(R.id.name_textview, item.getFarmername());
                }
                //提问时间
                helper.setText(R.id.time_textview, item.getAsktime());
                //用户地址
                StringBuffer sb = new StringBuffer("");
                if (!"".equals(item.getProvince())) {
                    sb.append(item.getProvince() + "-");
                }
                if (!"".equals(item.getCity())) {
                    sb.append(item.getCity() + "-");
                }
                if (!"".equals(item.getDistrict())) {
                    sb.append(item.getDistrict());
                }
                if (sb.toString().endsWith("-")) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                helper.setText(R.id.address_textview, sb.toString().trim());
                // 问题内容
                TextView ask_textview = helper.getView(R.id.ask_textview);
                // Other categories get a bracketed prefix. With category "X" and memo "Y" the text
                // is "【作物 X】Y", and the theme-colour span runs from 0 to indexOf("】")+1, covering
                // the prefix and its closing bracket.
                if (item.getCategory().contains("其")) {
                    ask_textview.setText(item.getQuestionmemo());
                } else {
                    String string = "【作物 " + item.getCategory() + "】" + item.getQuestionmemo();
                    SpannableString sp = new SpannableString(string);
                    sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 0, string.indexOf("】") + 1,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ask_textview.setText(sp);
                }

                //初始化ReformGridView
                ReformGridView gridview = helper.getView(R.id.gridview);
                // Holds either nothing or all three image fields, empty ones included. The inner
                // convert draws only values starting with "http", so empty slots show no image.
                final ArrayList<String> image_data = new ArrayList<>();
                if (!"".equals(item.getImageone())) {
                    image_data.add(item.getImageone());
                    image_data.add(item.getImagetwo());
                    image_data.add(item.getImagethree());
                }
                final CommonAdapter<String> gridview_adapter = new CommonAdapter<String>(getActivity(),image_data,R.layout.one_imageview_layout) {
                    @Override
                    public void convert(ViewHolder helper, String imageUrl, int position) {
                        if (imageUrl.startsWith("http")) {
                            ImageView middle_imageview = helper.getView(R.id.middle_imageview);
                            // Videoorimg "2" marks a video, so a play icon is laid over the
                            // thumbnail.
                            if ("2".equals(item.getVideoorimg())) {
                                middle_imageview.setVisibility(View.VISIBLE);
                                middle_imageview.setImageResource(R.drawable.video_play);
                            } else {
                                middle_imageview.setVisibility(View.GONE);
                            }
                            ImageView imageview = helper.getView(R.id.imageview);
                            Glide.with(getActivity()).load(imageUrl).error(R.drawable.online_question_background_default).into(imageview);
                        }
                    }
                };
                gridview.setAdapter(gridview_adapter);
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position_2, long id) {
                        // position_2 is the image slot in the grid and position is the row in
                        // data. An empty slot opens the question detail instead of the viewer.
                        switch (position_2) {
                            case 0:
                                if ("".equals(item.getImageone())) {
                                    jumpDetail(item);
                                    return;
                                }
                                seeImage(position, 0, item.getVideoorimg(), item.getVideopath());
                                break;
                            case 1:
                                if ("".equals(item.getImagetwo())) {
                                    jumpDetail(item);
                                    return;
                                }
                                seeImage(position, 1, item.getVideoorimg(), item.getVideopath());
                                break;
                            case 2:
                                if ("".equals(item.getImagethree())) {
                                    jumpDetail(item);
                                    return;
                                }
                                seeImage(position, 2, item.getVideoorimg(), item.getVideopath());
                                break;
                        }
                    }
                });
                //赞数
                TextView collect_textview = helper.getView(R.id.collect_textview);
                collect_textview.setText("赞  " + item.getFavour());
                //赞图标
                ImageView collect_imageview = helper.getView(R.id.collect_imageview);
                if ("0".equals(item.getFavourstatus())) {
                    collect_imageview.setImageResource(R.drawable.online_question_collect);
                } else if ("1".equals(item.getFavourstatus())) {
                    collect_imageview.setImageResource(R.drawable.online_question_collect2);
                }
                //转发数
                helper.setText(R.id.share_textview, "转发  " + item.getSharenum());
                //评论数
                helper.setText(R.id.question_textview, "评论  " + item.getAnswernum());
                //找到整Item布局
                LinearLayout layout = helper.getView(R.id.layout);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpDetail(item);
                    }
                });
                //设置点赞和分享事件
                if ("0".equals(item.getFavourstatus())) {
                    helper.getView(R.id.collect_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //判断是否登录
                            like_position = position;
                            if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                                // Every HttpHelper request in this class is preceded by
                                // getInstance with this fragment as the TaskListener. "0" is the
                                // type sent for a like, and shareNumAddOne sends "1".
                                HttpHelper.getInstance(NewestFragment.this);
                                HttpHelper.likeOrShare(item.getQuestionid(),
                                        ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""), "0");
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivityNew.class));
                                like_position = -1;
                            }
                        }
                    });
                } else {
                    helper.getView(R.id.collect_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                helper.getView(R.id.share_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Kept so shareNumAddOne can find the row later. It is cleared to -1 only
                        // after a likeOrShare result.
                        share_position = position;
                        String newstitle = item.getQuestionmemo();
                        String newsintro = item.getQuestionmemo();
                        String newsId = item.getQuestionid();
                        String imaPath = item.getImageone();
                        final SharePopupWindow share = new SharePopupWindow(getActivity(), newstitle, newsId, newsintro, imaPath,
                                "question");
                        // The popup is given this fragment and a class flag, together with the
                        // add-one flag.
                        share.setShareAddOneFlag(true);
                        share.setFragment(NewestFragment.this);
                        share.setClass_flag("NewestFragment");
                        share.showShareWindow();
                        share.showAtLocation(listview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                });
                //是否显示奖励标志
                ImageView awardImage = helper.getView(R.id.awardstatus_imageview);
                if ("1".equals(item.getAwardstatus())) {
                    awardImage.setVisibility(View.VISIBLE);
                } else {
                    awardImage.setVisibility(View.GONE);
                }
            }
        };
        listview.setAdapter(adapter);
        //设置刷新事件
        refreshView.setRefresh(this);
        // Calls loadMoreData when the list is scrolled to its end. loadMoreCompelete is called
        // after each response to allow the next call.
        listener = new ListViewOnScrollListener(adapter, 0);
        listener.setLoadMoreListener(this);
        listview.setOnScrollListener(listener);
    }

    /**
     * Both the detail screen and the login screen are reached from this gate, and the Records item
     * goes along as the "data" extra.
     */
    public void jumpDetail(Records item) {
        if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
            Intent intent = new Intent(getActivity(), Online_Question_NetFriend_Activity.class);
            intent.putExtra("data", item);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), LoginActivityNew.class));
        }
    }

    /**
     * location is the row in data and position is the tapped image slot. Type "2" plays videoPath.
     * Otherwise the row's non-empty images are collected, and if location is past the end of data
     * an empty list is sent.
     */
    private void seeImage(int location, int position, String type, String videoPath) {
        if ("2".equals(type)) {
            startActivity(new Intent(getActivity(), VideoPlayActivity.class).putExtra("path", videoPath));
        } else {
            ArrayList<String> img_list = new ArrayList<String>();
            if (location < data.size()) {
                Records item = data.get(location);
                if (!"".equals(item.getImageone())) {
                    img_list.add(item.getImageone());
                }
                if (!"".equals(item.getImagetwo())) {
                    img_list.add(item.getImagetwo());
                }
                if (!"".equals(item.getImagethree())) {
                    img_list.add(item.getImagethree());
                }
            }
            Intent intent = new Intent(getActivity(), LogisticsImgActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("IMAGE_URL_ACTIVITY", "Online_Question_Home_Activity");
            intent.putExtra("data", img_list);
            startActivity(intent);
        }
    }

    //加载更多事件
    @Override
    public void loadMoreData() {
        getData();
    }


    //刷新事件
    @Override
    public void refresh() {
        // Asks for page 1 sized to cover every page loaded so far. After pages 1 and 2, PageIndex
        // is 3, so the size is 15 × 2 = 30. PageIndex is not changed here, which is why
        // requestFailed leaves it alone after a refresh. Before any page has loaded the size
        // passed is 0.
        refreshView.mTextView.setText("正在刷新");
        refreshView.flashView.setShowText("正在为您刷新");
        refresh_flag = true;
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
        }
        dialog.show();
        HttpHelper.getInstance(NewestFragment.this);
        HttpHelper.getOnlineQuestionData("", ZhiLiangShoppingMallApp
                .sharedPreferences.getString("userid", ""), "", "", "", "", "", 1, pageSize * (PageIndex - 1), "", "");
    }

    private void getData() {
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
        }
        dialog.show();
        //获取数据
        HttpHelper.getInstance(NewestFragment.this);
        HttpHelper.getOnlineQuestionData("", ZhiLiangShoppingMallApp
                .sharedPreferences.getString("userid", ""), "", "", "", "", "", PageIndex++, pageSize, "", "");
    }

    /**
     * 转发次数增加1
     */
    public void shareNumAddOne() {
        HttpHelper.getInstance(NewestFragment.this);
        // Relies on share_position still holding the row stored by the share click. No user id is
        // sent.
        HttpHelper.likeOrShare(data.get(share_position).getQuestionid(), "",
                "1");
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        Gson gson = new Gson();
        // Page responses: on success, refresh and load-more are ended first, then the records are
        // merged.
        if ("getOnlineQuestionData_success".equals(flag)) {
            OnlineQuestionBean onlineQuestionBean = gson.fromJson(jsonString, OnlineQuestionBean.class);
            // On a false opflag the server message is shown, refresh stops and load-more is re-armed.
            // The list is left as it was.
            if (onlineQuestionBean.getOpflag()) {
                refreshView.setVisibility(View.VISIBLE);
                listener.loadMoreCompelete();
                refreshView.stopRefresh();
                // Non-empty pages are appended; after a refresh the old rows are removed first.
                if (onlineQuestionBean.getData().getRecords().size() > 0) {
                    // refresh_flag is cleared on a non-empty response or a failure. After an empty refresh
                    // it stays true, so the next non-empty page also clears the list first.
                    if (refresh_flag) {
                        data.clear();
                        refresh_flag = false;
                    }
                    data.addAll(onlineQuestionBean.getData().getRecords());
                } else {
                    if (refresh_flag) {
                        data.clear();
                    }
                    // The toast appears only when rows remain, so an empty list stays silent.
                    if (data.size() != 0) {
                        CustomToast.show(getActivity(), "没有更多数据了");
                    }
                }
                // Hiding refreshView for an empty list makes setUserVisibleHint load again the
                // next time the page becomes visible.
                if (data.size() == 0) {
                    refreshView.setVisibility(View.GONE);
                } else {
                    refreshView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            } else {
                requestFailed();
                CustomToast.show(getActivity(), onlineQuestionBean.getOpmessage());
            }
        }
        if ("likeOrShare_success".equals(flag)) {
            //成功之后改变状态
            try {
                // A like takes priority over a share if both positions are set. Counts are parsed
                // and incremented, so "12" becomes "13". A count that is not a number is caught
                // here, the row is left unchanged, and the positions are still reset below.
                if (like_position != -1) {
                    data.get(like_position).setFavourstatus("1");
                    data.get(like_position).setFavour(Integer.parseInt(data.get(like_position).getFavour().toString().trim()) + 1
                            + "");
                } else if (share_position != -1) {
                    data.get(share_position).setSharenum(Integer.parseInt(data.get(share_position).getSharenum().toString().trim()) + 1
                            + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
            share_position = -1;
            like_position = -1;
        }
        // Runs for every flag, including ones with no branch above.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The dialog is dismissed for any error, but only these flags show a toast. like_position
        // and share_position are reset after a likeOrShare error.
        if ("getOnlineQuestionData_error".equals(flag)) {
            requestFailed();
        }
        if ("likeOrShare_error".equals(flag)) {
            like_position = -1;
            share_position = -1;
        }
        if ("getOnlineQuestionData_error".equals(flag) || "likeOrShare_error".equals(flag) ||
                "Online_Question_Home_ActivitygetQuestionTypeListData_error".equals(flag)) {
            CustomToast.show(getActivity(), "网络请求失败，请稍后重试");
        }
    }

    /** A failed or refused page: refresh and load-more end, and the page is asked for again. */
    private void requestFailed() {
        // A refresh never advances PageIndex, so only a failed load steps it back. This lets the
        // next loadMoreData ask for the same page again.
        if (refresh_flag) {
            refresh_flag = false;
        } else {
            PageIndex--;
        }
        // Allows scroll-to-end to fire again after the failure.
        listener.loadMoreCompelete();
        refreshView.stopRefresh();
    }
}
