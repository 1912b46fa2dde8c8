/*
 * Shows a paged list of online questions inside a pull-to-refresh scroll view, with like, share,
 * image and video actions on each row. Requests go out through static HttpHelper calls after
 * passing this fragment, a TaskListener, to HttpHelper.getInstance, and every reply comes back to
 * taskFinish or taskError. pageIndex, refresh_flag, like_position and share_position are shared
 * between the request methods and those callbacks. The first page loads once the view exists and
 * the fragment is visible; later pages load when the list is scrolled to the bottom, and a refresh
 * reloads every page loaded so far in one request.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.VideoPlayActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LogisticsImgActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.Online_Question_Home_Activity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.Online_Question_NetFriend_Activity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.ProfessorListActivity;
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
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformListView;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.example.administrator.zhiliangshoppingmallstudio.view.SharePopupWindow;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as click listener, HTTP result listener and refresh callback for its own views, so all
 * network results for this screen end up in one place.
 */
public class RecommendFragment extends Fragment implements View.OnClickListener, HttpHelper.TaskListener, RefreshView.Refresh {
    private View view;
    private ScrollView scrollview;
    private LinearLayout content_layout;
    private RefreshView refreshView;

    private ReformListView listview;
    private RelativeLayout question_more_layout;

    /**
     * Backing list shared by the row adapter, the like and share counters in taskFinish, and
     * seeImage, which reads rows by adapter position.
     */
    private List<Records> listview_data;
    private LoadingDialog dialog;
    private CommonAdapter<Records> listviewAdapter;

    /**
     * Row positions of a pending share or like request, or -1 when none is pending; taskFinish
     * reads them to know which row to update and then resets both.
     */
    private int share_position = -1;
    private int like_position = -1;

    /**
     * Next page to request: loadMoreData uses it and then increments it, so after loading pages 1
     * and 2 it holds 3.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

    /**
     * Lets taskError show the network failure toast only once until refresh sets it back to true.
     */
    boolean toastFlag = true;

    /**
     * Shows the loading dialog when it exists, then requests the next page.
     */
    private void getData() {
        if (dialog != null) {
            dialog.show();
        }
        loadMoreData();
    }

    /**
     * The post-increment moves pageIndex forward before any reply; taskError steps it back if the
     * page request fails, so the same page is asked for again.
     */
    private void loadMoreData() {
        HttpHelper.getInstance(this);
        HttpHelper.getOnlineQuestionData("1", ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""), "", "", "", "", "", pageIndex++, pageSize, "", "");
    }

    /**
     * isVisible() is only true once the view is attached, which keeps scrollview from being null
     * here. scrollview is set VISIBLE only in taskFinish, so once a reply has arrived, showing the
     * tab again does not fetch again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isVisible()) {
            if (!(scrollview.getVisibility() == View.VISIBLE)) {
                getData();
            }
        }
    }

    /**
     * Covers the case where the fragment was already marked visible before its view existed, when
     * setUserVisibleHint could not load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getUserVisibleHint()) {
            if (!(scrollview.getVisibility() == View.VISIBLE)) {
                getData();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept in a field and returned as is, so views, adapter and list data
        // survive a recreated view and no setup runs twice.
        if (view != null) {
            return view;
        }
        dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
        view = inflater.inflate(R.layout.recommend_fragment, null);
        initViews();

        initData();
        initAdapter();
        init();
        return view;
    }

    private void initViews() {
        refreshView = (RefreshView) view.findViewById(R.id.swipe_container);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        content_layout = (LinearLayout) view.findViewById(R.id.content_layout);
        question_more_layout = (RelativeLayout) view.findViewById(R.id.question_more_layout);
        listview = (ReformListView) view.findViewById(R.id.listview);
    }

    private void initData() {
        listview_data = new ArrayList<>();
    }

    private void initAdapter() {
        // convert fills one online_question_item row and installs that row's click handlers;
        // position is the row index later stored in like_position or share_position.
        listviewAdapter = new CommonAdapter<Records>(getActivity(), listview_data, R.layout.online_question_item) {
            @Override
            public void convert(ViewHolder helper, final Records item, final int position) {
                CircleImageView head_imageview = (CircleImageView) helper.getView(R.id.head_imageview);
                head_imageview.setBorderColor(android.R.color.transparent);
                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getHeadimg(), head_imageview, ZhiLiangShoppingMallApp.getMineOptions());
                // An empty farmer name is shown as an anonymous user.
                if ("".equals(item.getFarmername())) {
                    helper.setText(R.id.name_textview, "匿名用户");
                } else {
                    helper.setText(R.id.name_textview, item.getFarmername());
                }
                helper.setText(R.id.time_textview, item.getAsktime());
                // Joins province, city and district with hyphens and removes a trailing hyphen:
                // province A, city B and empty district give "A-B-" and then "A-B".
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

                TextView ask_textview = (TextView) helper.getView(R.id.ask_textview);
                // A category containing 其 shows the question text alone; any other category is
                // prefixed with a bracketed crop tag.
                if (item.getCategory().contains("其")) {
                    ask_textview.setText(item.getQuestionmemo());
                } else {
                    String string = "【作物 " + item.getCategory() + "】" + item.getQuestionmemo();
                    SpannableString sp = new SpannableString(string);
                    // The colour runs from index 0 to just after 】, so only the tag is in the
                    // theme colour and the question text keeps the default colour.
                    sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 0, string.indexOf("】") + 1, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                    ask_textview.setText(sp);
                }

                ReformGridView gridview = (ReformGridView) helper.getView(R.id.gridview);
                // All three image fields are added only when the first one is non-empty, so the
                // grid may hold empty strings; the cell adapter skips any value that does not
                // start with http.
                ArrayList<String> image_data = new ArrayList<>();
                if (!"".equals(item.getImageone())) {
                    image_data.add(item.getImageone());
                    image_data.add(item.getImagetwo());
                    image_data.add(item.getImagethree());
                }
                CommonAdapter<String> gridview_adapter = new CommonAdapter<String>(getActivity(), image_data, R.layout.one_imageview_layout) {
                    @Override
                    public void convert(ViewHolder helper, String imageUrl, int position) {
                        // When videoorimg is "2", a play icon is laid over each loaded image.
                        if (imageUrl.startsWith("http")) {
                            ImageView middle_imageview = (ImageView) helper.getView(R.id.middle_imageview);
                            if ("2".equals(item.getVideoorimg())) {
                                middle_imageview.setVisibility(View.VISIBLE);
                                middle_imageview.setImageResource(R.drawable.video_play);
                            } else {
                                middle_imageview.setVisibility(View.GONE);
                            }
                            ImageView imageview = (ImageView) helper.getView(R.id.imageview);
                            Glide.with(getActivity()).load(imageUrl).error(R.drawable.online_question_background_default).into(imageview);
                        }
                    }
                };
                gridview.setAdapter(gridview_adapter);
                // position2 is the grid cell and position the list row. A cell whose image field
                // is empty opens the question detail instead of the image viewer.
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                        switch (position2) {
                            case 0:
                                if ("".equals(item.getImageone())) {
                                    jumpDetail(item);
                                } else {
                                    seeImage(position, 0, item.getVideoorimg(), item.getVideopath());
                                }
                                break;
                            case 1:
                                if ("".equals(item.getImagetwo())) {
                                    jumpDetail(item);
                                } else {
                                    seeImage(position, 1, item.getVideoorimg(), item.getVideopath());
                                }
                                break;
                            case 2:
                                if ("".equals(item.getImagethree())) {
                                    jumpDetail(item);
                                } else {
                                    seeImage(position, 2, item.getVideoorimg(), item.getVideopath());
                                }
                                break;
                        }
                    }
                });

                TextView collect_textview = (TextView) helper.getView(R.id.collect_textview);
                collect_textview.setText("赞  " + item.getFavour());
                ImageView collect_imageview = (ImageView) helper.getView(R.id.collect_imageview);
                if ("0".equals(item.getFavourstatus())) {
                    collect_imageview.setImageResource(R.drawable.online_question_collect);
                } else if ("1".equals(item.getFavourstatus())) {
                    collect_imageview.setImageResource(R.drawable.online_question_collect2);
                }
                helper.setText(R.id.share_textview, "转发  " + item.getSharenum());
                helper.setText(R.id.question_textview, "评论  " + item.getAnswernum());

                LinearLayout layout = (LinearLayout) helper.getView(R.id.layout);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpDetail(item);
                    }
                });

                // Only an item not yet liked ("0") sends a like request; the row position is
                // stored first so taskFinish can update that row's counter.
                if ("0".equals(item.getFavourstatus())) {
                    helper.getView(R.id.collect_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            like_position = position;
                            if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                                HttpHelper.getInstance(RecommendFragment.this);
                                HttpHelper.likeOrShare(item.getQuestionid(), ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""), "0");
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivityNew.class));
                                // Without a login no request is sent, so the stored position is
                                // cleared to keep a later share reply from being read as a like.
                                like_position = -1;
                            }

                        }
                    });
                } else {
                    // An empty listener replaces any earlier one on this view, so an item already
                    // liked cannot send another like.
                    helper.getView(R.id.collect_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                // Stores the row for shareNumAddOne, which reads share_position to send the share
                // count request for this question.
                helper.getView(R.id.share_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share_position = position;
                        String newstitle = item.getQuestionmemo();
                        String newsintro = item.getQuestionmemo();
                        String newsId = item.getQuestionid();
                        String imaPath = item.getImageone();
                        SharePopupWindow share = new SharePopupWindow(getActivity(), newstitle, newsId, newsintro, imaPath, "question");
                        // Passes this fragment and a class flag to the popup along with the
                        // add-one flag.
                        share.setShareAddOneFlag(true);
                        share.setFragment(RecommendFragment.this);
                        share.setClass_flag("RecommendFragment");
                        share.showShareWindow();
                        share.showAtLocation(listview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                });

                // The award badge shows only when awardstatus is "1".
                ImageView awardImage = (ImageView) helper.getView(R.id.awardstatus_imageview);
                if ("1".equals(item.getAwardstatus())) {
                    awardImage.setVisibility(View.VISIBLE);
                } else {
                    awardImage.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Must run after initViews and initAdapter, since it wires the refresh view, the
     * more-questions link and the list adapter that they create.
     */
    private void init() {
        refreshView.setRefresh(this);
        refreshView.setContentView(scrollview);
        question_more_layout.setOnClickListener(this);
        listview.setAdapter(listviewAdapter);
        scrollview.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    lastY = scrollview.getScrollY();
                    // Loads the next page when the finger lifts with the view scrolled exactly to
                    // the bottom: content 2000 high in an 800 high scroll view means scrollY must
                    // equal 1200.
                    if (lastY == content_layout.getHeight() - scrollview.getHeight()) {
                        if (dialog == null) {
                            dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
                        }
                        dialog.show();
                        loadMoreData();
                    }
                    // 刷新标记的控件
                    if (scrollview.getScrollY() == 0) {
                        // At the very top, the refresh view is told to show its pull-to-refresh
                        // header.
                        refreshView.setShowRefreshView(true);
                    }
                }
                // Returning false leaves the touch to the ScrollView, so scrolling keeps working.
                return false;
            }
        });

    }

    /**
     * init registers this listener on question_more_layout; each case opens the matching activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.question_more_layout://在线提问
                startActivity(new Intent(getActivity(), Online_Question_Home_Activity.class));
                break;
            case R.id.professor_more_layout://专家在线
                startActivity(new Intent(getActivity(), ProfessorListActivity.class));
                break;
        }
    }

    /**
     * Handles replies by flag. Whatever the flag, and even if parsing throws, the views are made
     * visible, the refresh stops and the dialog closes, so the screen never stays stuck loading.
     */
    @Override
    public void taskFinish(String flag, String jsonString) {
        Gson gson = new Gson();
        try {
            if ("likeOrShare_success".equals(flag)) {
                try {
                    // A pending like wins over a pending share; the share count is raised only
                    // when no like is pending.
                    if (like_position != -1) {
                        listview_data.get(like_position).setFavourstatus("1");
                        // Counters are strings: a favour of "12" is trimmed, parsed, increased and
                        // stored as "13". A bad number is caught here so the list still redraws.
                        listview_data.get(like_position).setFavour(("" + (Integer.parseInt(listview_data.get(like_position).getFavour().toString().trim()) + 1)));
                    } else if (share_position != -1) {
                        listview_data.get(share_position).setSharenum("" + (Integer.parseInt(listview_data.get(share_position).getSharenum().toString().trim()) + 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listviewAdapter.notifyDataSetChanged();
                share_position = -1;
                like_position = -1;
            }
            // With refresh_flag set, the old rows are cleared first, because the refresh reply
            // already holds every page loaded so far.
            if ("getOnlineQuestionData_success".equals(flag)) {
                OnlineQuestionBean onlineQuestionBean = gson.fromJson(jsonString, OnlineQuestionBean.class);
                if (onlineQuestionBean.getOpflag()) {
                    if (refresh_flag) {
                        listview_data.clear();
                        refresh_flag = false;
                    }
                    if (onlineQuestionBean.getData().getRecords().size() > 0) {
                        listview_data.addAll(onlineQuestionBean.getData().getRecords());
                    } else {
                        // An empty page shows the no-more-data toast only when rows already exist,
                        // so an empty first load shows no toast.
                        if (listview_data.size() != 0) {
                            CustomToast.show(getActivity(), "没有更多数据了");
                        }
                    }
                    listviewAdapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(getActivity(), onlineQuestionBean.getOpmessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (scrollview != null && refreshView != null) {
            refreshView.setVisibility(View.VISIBLE);
            refreshView.stopRefresh();
            scrollview.setVisibility(View.VISIBLE);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The failure toast covers both the question list and the professor list flags, and is shown
     * at most once per refresh cycle.
     */
    @Override
    public void taskError(String flag, String customString) {
        if ("getOnlineQuestionData_error".equals(flag) || "getOnlineProfessor_error".equals(flag)) {
            if (toastFlag) {
                toastFlag = false;
                CustomToast.show(getActivity(), "网络请求失败,请您稍后重试");
            }
        }
        // A failed refresh did not move pageIndex, so only its flag is cleared; a failed page load
        // undoes the increment from loadMoreData.
        if ("getOnlineQuestionData_error".equals(flag)) {
            if (refresh_flag) {
                refresh_flag = false;
            } else {
                pageIndex--;
            }
        }
        if (refreshView != null) {
            refreshView.stopRefresh();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //进入详情
    public void jumpDetail(Records item) {
        // Opens the question detail with the Records item as an extra when logged in, and the
        // login screen otherwise.
        if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
            Intent intent = new Intent(getActivity(), Online_Question_NetFriend_Activity.class);
            intent.putExtra("data", item);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), LoginActivityNew.class));
        }
    }


    /**
     * location is the list row and position the tapped grid cell. Video items open the player with
     * the video path; others open the image viewer at that cell.
     */
    private void seeImage(int location, int position, String type, String videoPath) {
        if ("2".equals(type)) {
            startActivity(new Intent(getActivity(), VideoPlayActivity.class).putExtra("path", videoPath));
        } else {
            ArrayList<String> img_list = new ArrayList<String>();
            // Only non-empty image fields go into the list, and a row index past the end of the
            // data gives an empty list.
            if (location < listview_data.size()) {
                Records item = listview_data.get(location);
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
            // The extras tell the viewer which image to show first, which screen it was opened
            // from, and which URLs to show.
            Intent intent = new Intent(getActivity(), LogisticsImgActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("IMAGE_URL_ACTIVITY", "Online_Question_Home_Activity");
            intent.putExtra("data", img_list);
            startActivity(intent);
        }
    }

    /**
     * Sends the share count request ("1") with an empty user id for the row in share_position;
     * taskFinish then raises that row's share number.
     */
    public void shareNumAddOne() {
        HttpHelper.getInstance(this);
        HttpHelper.likeOrShare(listview_data.get(share_position).getQuestionid(), "", "1");
    }


    /**
     * Set by refresh and cleared by the next question list reply or error; it tells taskFinish to
     * replace the rows rather than append them.
     */
    private boolean refresh_flag = false;

    /**
     * Resets the toast flag and marks a refresh before sending the request, so both callbacks
     * treat the reply as a refresh.
     */
    @Override
    public void refresh() {
        refreshView.mTextView.setText("正在刷新");
        refreshView.flashView.setShowText("正在为您刷新");
        toastFlag = true;
        refresh_flag = true;
        HttpHelper.getInstance(this);
        // Requests page 1 with a size covering every page loaded so far: with pageIndex at 3, the
        // size is 15 × 2 = 30, and pageIndex stays the same.
        HttpHelper.getOnlineQuestionData("1", ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""), "", "", "", "", "", 1, pageSize * (pageIndex - 1), "", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a result for request code 10101, asks for coarse and fine location permissions with
        // request code 1.
        if (requestCode == 10101) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);

        }
    }


}
