/*
 * Shows one question's detail, passed in as the "data" extra, with a paged list of its answers
 * below, and lets a logged-in user post a reply. onCreate calls initViews, which fills the header
 * with updateTopUi, binds an empty answer list and requests page 1. HttpHelper results come back
 * through taskFinish and taskError, which tell requests apart by flag strings. Answer pages are
 * appended to list, and a posted reply clears the list and reloads from page 1. Who a reply goes
 * to depends on the shared problemEdit hint and bereplayuserid. list and adapter must exist before
 * any answer response arrives.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.VideoPlayActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_account.IntegralResultActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.online_question_net_friend.Online_Question_NetFriend;
import com.example.administrator.zhiliangshoppingmallstudio.data.online_question_net_friend.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.NetDetector;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SoftInputUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CircleImageView;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformGridView;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformListView;
import com.example.administrator.zhiliangshoppingmallstudio.view.SharePopupWindow;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title:   在线提问-网友问答详情
 */

public class Online_Question_NetFriend_Activity extends ImmerseWhiteActivity implements View.OnClickListener,
HttpHelper.TaskListener {

    /**
     * Shown only when a later page is requested by releasing the scroll at the bottom. It is
     * dismissed in taskFinish and taskError, including after the first request, which never shows
     * it.
     */
    private LoadingDialog dialog;
    /**
     * Wraps list, so list changes appear after notifyDataSetChanged.
     */
    private CommonAdapter<Records> adapter;

    /**
     * Created in bindListViewDatas and null until then. taskFinish appends each received page to
     * it.
     */
    private List<Records> list;
    /**
     * One-based page number sent with every answer request. It goes up on a bottom release, goes
     * back down on a request error (never below 1), and returns to 1 after a reply is posted.
     */
    private int pageIndex = 1;

    /**
     * The question record from the intent. It is a different Records type from the answer rows
     * held in list.
     */
    private com.example.administrator.zhiliangshoppingmallstudio.data.onlinequestion.Records data;
    /**
     * While this is empty, getAnswersList sends no request.
     */
    private String questionid = "";//问题ID

    private EditText problemEdit;//问答输入框
    private TextView sendText;//发送按钮
    private ScrollView scrollView;
    private ReformListView listView;
    private RelativeLayout bottom_layout;//布局
    private TextView comment_text;//回答数
    private ListViewOnScrollListener listener;//滚动监听类
    private ImageView awardImage;//悬赏状态
    /**
     * Reused for every answer-page parse in taskFinish.
     */
    private Gson gson = new Gson();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_question_netfriend_activity);

        initViews();
    }

    private void initViews() {
        // The dialog is only built here; the first page request below loads without showing it.
        dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);

        bottom_layout = (RelativeLayout) findViewById(R.id.answer_layout);

        problemEdit = (EditText) findViewById(R.id.editText);

        sendText = (TextView) findViewById(R.id.send_text);
        sendText.setOnClickListener(this);

        comment_text = (TextView) findViewById(R.id.comment_text);

        ImageView backImage = (ImageView) findViewById(R.id.close_icon);//关闭
        backImage.setOnClickListener(this);

        ImageView shareImage = (ImageView) findViewById(R.id.shareicon);//分享
        // Made invisible, and no click listener is registered on it here.
        shareImage.setVisibility(View.INVISIBLE);

        //滑到底部松手时加载下一页
        final LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // On finger release, compares the scroll offset with the largest possible offset. For
        // example, content 2000 px tall in an 800 px viewport loads the next page only at scrollY
        // 1200. Only the position at the moment of release counts. Returning false leaves normal
        // scrolling intact.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    lastY = scrollView.getScrollY();
                    if (lastY == contentLayout.getHeight() - scrollView.getHeight()) {
                        dialog.show();
                        pageIndex++;
                        getAnswersList();
                    }
                }
                return false;
            }
        });

        // The extra is required, because updateTopUi dereferences it immediately.
        data = (com.example.administrator.zhiliangshoppingmallstudio.data.onlinequestion.Records) getIntent().getSerializableExtra("data");
        updateTopUi(data);
        questionid = data.getQuestionid();//获取问题ID
        // Must run before getAnswersList so that list and adapter exist when the response reaches
        // taskFinish.
        bindListViewDatas();//绑定ListView
        getAnswersList();//获取回答列表
    }

    /**
     *@Description 获取回答列表
     */
    private void getAnswersList() {
        if (!"".equals(questionid)) {
            Log.e("questionid", questionid);
            // The page number goes out as a string with a fixed page size of 10. The result
            // arrives in taskFinish under "getAnswersList_success" or in taskError.
            HttpHelper.getInstance(this).getAnswersList(questionid, "" + pageIndex, "10");
        }
    }

    /**
     *@Description 更新UI
     */
    private void updateTopUi(final com.example.administrator.zhiliangshoppingmallstudio.data.onlinequestion.Records data) {
        CircleImageView head_imageview = (CircleImageView) findViewById(R.id.head_imageview);//头像
        head_imageview.setBorderColor(android.R.color.transparent);
        ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(data.getHeadimg(), head_imageview, ZhiLiangShoppingMallApp.getMineOptions());

        TextView name_textview = (TextView) findViewById(R.id.name_textview);//昵称
        // An empty nickname shows the anonymous-user label instead.
        if ("".equals(data.getFarmername())) {
            name_textview.setText("匿名用户");
        } else {
            name_textview.setText(data.getFarmername());
        }

        TextView time_textview = (TextView) findViewById(R.id.time_textview);//时间
        time_textview.setText(data.getAsktime());

        TextView address_textview = (TextView) findViewById(R.id.account_one_textview);//地址
        // Joins the non-empty parts with dashes. "A", "B", "C" gives "A-B-C". "A", "", "" gives
        // "A-", and the trailing dash is then removed, leaving "A".
        StringBuffer sb = new StringBuffer("");
        if(!"".equals(data.getProvince())){
            sb.append(data.getProvince()+"-");
        }
        if(!"".equals(data.getCity())){
            sb.append(data.getCity()+"-");
        }
        if(!"".equals(data.getDistrict())){
            sb.append(data.getDistrict());
        }
        if(sb.toString().endsWith("-")){
            sb.deleteCharAt(sb.length()-1);
        }
        address_textview.setText(sb.toString().trim());

        TextView ask_textview = (TextView) findViewById(R.id.ask_textview);//问题
        // A category containing "其" shows only the question text. Any other category gets a
        // coloured prefix. For category 小麦 the string is "【作物 小麦】…", where "】" sits at index 6, so
        // the span covers 0 to 7, the whole bracket.
        if (data.getCategory().contains("其")) {
            ask_textview.setText(data.getQuestionmemo());
        } else {
            String string = "【作物 " + data.getCategory() + "】" + data.getQuestionmemo();
            SpannableString sp = new SpannableString(string);
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 0,
                    string.indexOf("】") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ask_textview.setText(sp);
        }

        final ReformGridView gridview = (ReformGridView) findViewById(R.id.gridview);//GridView
        // Collects only non-empty image URLs, in order one, two, three. The grid shows one cell
        // per entry.
        final ArrayList<String> image_data = new ArrayList<>();
        if (!"".equals(data.getImageone())) {
            image_data.add(data.getImageone());
        }
        if (!"".equals(data.getImagetwo())) {
            image_data.add(data.getImagetwo());
        }
        if (!"".equals(data.getImagethree())) {
            image_data.add(data.getImagethree());
        }

        CommonAdapter<String> gridview_adapter = new CommonAdapter<String>(this, image_data, R.layout.one_imageview_layout) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                // Items not starting with "http" get no image or overlay set.
                if (item.startsWith("http")) {
                    ImageView middle_imageview = helper.getView(R.id.middle_imageview);

                    // A videoorimg of "2" marks the question as video, so every cell gets the play
                    // overlay.
                    if ("2".equals(data.getVideoorimg())) {
                        middle_imageview.setVisibility(View.VISIBLE);
                        middle_imageview.setImageResource(R.drawable.video_play);
                    } else {
                        middle_imageview.setVisibility(View.GONE);
                    }

                    ImageView imageview = helper.getView(R.id.imageview);
                    Glide.with(Online_Question_NetFriend_Activity.this).
                            load(item).
                            error(R.drawable.online_question_background_default).
                            into(imageview);
                }
            }
        };
        gridview.setAdapter(gridview_adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For video, passes the video path, the tapped cell's thumbnail, and its window
                // position and size to the player. Otherwise the image viewer gets the full URL
                // list and the tapped index.
                if ("2".equals(data.getVideoorimg())) {
                    int[] location = new int[2];
                    view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                    String imagePath = "";
                    // Maps grid positions 0 to 2 straight to the imageone, imagetwo and imagethree
                    // fields.
                    switch (position) {
                        case 0:
                            imagePath = data.getImageone();
                            break;
                        case 1:
                            imagePath = data.getImagetwo();
                            break;
                        case 2:
                            imagePath = data.getImagethree();
                            break;
                        default:
                            break;
                    }
                    startActivity(new Intent(Online_Question_NetFriend_Activity.this, VideoPlayActivity.class).
                            putExtra("path", data.getVideopath()).
                            putExtra("imagePath", imagePath).
                            putExtra("x", location[0]).
                            putExtra("y", location[1]).
                            putExtra("width", view.getWidth()).
                            putExtra("height", view.getHeight()));
                } else {
                    Intent intent = new Intent(Online_Question_NetFriend_Activity.this, LogisticsImgActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("IMAGE_URL_ACTIVITY","Online_Question_Home_Activity");//键值，用于传入图片点击查看大图以后返回的页面
                    intent.putExtra("data", image_data);
                    startActivity(intent);
                }
            }
        });

        TextView titleText = (TextView) findViewById(R.id.title);//标题
        // Uses the raw farmername with no anonymous fallback. onClick compares the hint against
        // this exact "回复：" + farmername text to decide the reply target.
        titleText.setText(data.getFarmername() + "发起的");
        problemEdit.setHint("回复：" + data.getFarmername());

        awardImage = (ImageView) findViewById(R.id.awardstatus_imageview);
        // The award icon is visible only when awardstatus is "1".
        if("1".equals(data.getAwardstatus())){
            awardImage.setVisibility(View.VISIBLE);
        }else{
            awardImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;

            case R.id.shareicon://分享
                SharePopupWindow share = new SharePopupWindow(this, data.getQuestionmemo(),
                        questionid,data.getQuestionmemo(),
                        data.getImageone(),"question");
                share.setShareAddOneFlag(true);
                share.setClass_flag("Online_Question_NetFriend_Activity");
                share.showShareWindow();
                share.showAtLocation(scrollView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.send_text:
                //回答
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before any check, so it closes even when the send is
                // rejected.
                imm.hideSoftInputFromWindow(problemEdit.getWindowToken(), 0); //强制隐藏键盘
                // A user who is not logged in is sent to the login screen, and the typed text
                // stays in the box.
                if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                    String inputContent = problemEdit.getText().toString().trim();
                    if (inputContent == null || "".equals(inputContent)) {
                        CustomToast.show(this, "请您输入回复内容");
                    } else {
                        if (NetDetector.isNetworkConnected(this)) {
                            // A hint still equal to the default means the reply goes to the
                            // question's asker (farmerid). Otherwise it goes to bereplayuserid,
                            // set by the last reply button tapped. An answerer whose name equals
                            // the asker's also produces the default hint, so the reply goes to the
                            // asker.
                            if (problemEdit.getHint().toString().toString().equals("回复：" + data.getFarmername())) {
                                HttpHelper.getInstance(this).questionAnswering(inputContent, ZhiLiangShoppingMallApp.sharedPreferences.getString(
                                        "userid", ""), data.getQuestionid(), data.getFarmerid());
                            } else {
                                HttpHelper.getInstance(this).questionAnswering(inputContent, ZhiLiangShoppingMallApp.sharedPreferences.getString(
                                        "userid", ""), data.getQuestionid(), bereplayuserid);
                            }
                        } else {
                            CustomToast.show(this, "确保网络畅通");
                        }
                    }
                } else {
                    startActivity(new Intent(this, LoginActivityNew.class));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // Handles a page of answers for the current pageIndex.
        if ("getAnswersList_success".equals(flag)) {
            try {
                // Any parse failure, or a null data object, lands in the catch below and shows the
                // failure toast.
                Online_Question_NetFriend online = gson.fromJson(jsonString, Online_Question_NetFriend.class);
                dialog.dismiss();
                if (online.getOpflag()) {
                    scrollView.setVisibility(View.VISIBLE);
                    bottom_layout.setVisibility(View.VISIBLE);

                    List<Records> lists = online.getData().getRecords();
                    // A non-empty page is appended, and the total is refreshed from the server. An
                    // empty page shows "no more data" only when earlier rows exist, so an empty
                    // first page shows nothing.
                    if (lists != null && lists.size() > 0) {
                        list.addAll(lists);
                        adapter.notifyDataSetChanged();
                        updateCommentNumber(online);
                    } else if (lists != null && lists.size() == 0 && list.size() != 0) {
                        CustomToast.show(this, "没有更多数据了");
                    }
                } else {
                    CustomToast.show(this, "获取数据失败，请您稍后重试");
                }
            } catch (Exception e) {
                CustomToast.show(this, "获取数据失败，请您稍后重试");
            }
        }

        //回复 成功
        if (flag.equals("questionAnswering_success")) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.getBoolean("opflag")) {
                    CustomToast.show(this, jsonObject.getString("opmessage"));
                    if (list != null) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        problemEdit.setText("");
                        problemEdit.setHint("回复：" + data.getFarmername());
                        getAnswersList();//重新获取列表
                    }
                    // When integarltag is true, the points screen opens with the returned
                    // "integral" value. A missing key raises JSONException and shows the
                    // send-failure toast.
                    if(jsonObject.getBoolean("integarltag")){
                        startActivity(new Intent(this, IntegralResultActivity.class).putExtra("integral",jsonObject.getString("integral")));
                    }
                } else {
                    CustomToast.show(this, jsonObject.getString("opmessage"));
                }
            } catch (JSONException e) {
                CustomToast.show(this, "发送失败，请您稍后重试");
            }
        }
    }

    /**
     *@Description 更新回答数
     */
    private void updateCommentNumber(Online_Question_NetFriend online) {
        // The count shown is the server's totalcount, not the number of rows loaded so far.
        comment_text.setText(online.getData().getTotalcount() + "条回答");
    }

    @Override
    public void taskError(String flag, String customString) {
        if ("getAnswersList_error".equals(flag)) {
            // Rolls back the increment made on the bottom release, so the next release asks for
            // the same page again. Page 1 is never decremented.
            if (pageIndex > 1) {
                pageIndex--;
            }
            // dialog is always created in initViews, so in practice the toast always shows here.
            if (dialog != null) {
                dialog.dismiss();
                CustomToast.show(this, "获取数据失败，请您稍后重试");
            }
        }
    }

    /**
     *@Description  绑定ListView
     */
    private String bereplayuserid = "";
    private void bindListViewDatas() {
        //ListView
        list = new ArrayList<>();
        listView = (ReformListView) findViewById(R.id.listview);
        adapter = new CommonAdapter<Records>(this, list, R.layout.answer_listview_item) {
            @Override
            public void convert(ViewHolder helper, final Records item, int position) {
                CircleImageView imageView = helper.getView(R.id.head_portrait);//头像
                imageView.setBorderColor(android.R.color.transparent);
                Glide.with(Online_Question_NetFriend_Activity.this).
                        load(item.getHeadimg()).
                        placeholder(R.drawable.online_question_head).
                        error(R.drawable.online_question_head).
                        into(imageView);

                TextView nickname = helper.getView(R.id.nickname);//昵称
                // Identity "1" marks an expert. With an empty name, only the expert label is
                // shown, fully in the theme colour. Otherwise "(置粮专家)" is appended, and the span
                // from "(" to the end colours just that suffix.
                if("1".equals(item.getIdentity())){
                    //置粮专家身份
                    if ("".equals(item.getFarmername())) {
                        nickname.setText("置粮专家");
                        nickname.setTextColor(getResources().getColor(R.color.theme_color));
                    } else {
                        String string = item.getFarmername() + "(置粮专家)";
                        SpannableString sp = new SpannableString(string);
                        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)),
                                string.indexOf("("), string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        nickname.setText(sp);
                    }
                }else{
                    if ("".equals(item.getFarmername())) {
                        nickname.setText("匿名用户");
                    } else {
                        nickname.setText(item.getFarmername());
                    }
                    // Puts the colour back to black, in case this TextView was last given the
                    // theme colour by the expert branch.
                    nickname.setTextColor(Color.BLACK);
                }

                // Same dash-joining rule as the header address, so empty parts leave no stray
                // dash.
                StringBuffer sb = new StringBuffer("");
                if(!"".equals(item.getProvince())){
                    sb.append(item.getProvince()+"-");
                }
                if(!"".equals(item.getCity())){
                    sb.append(item.getCity()+"-");
                }
                if(!"".equals(item.getDistrict())){
                    sb.append(item.getDistrict());
                }
                if(sb.toString().endsWith("-")){
                    sb.deleteCharAt(sb.length()-1);
                }
                helper.setText(R.id.position, sb.toString().trim());//地址

                // An empty bereplayuserid means a plain answer. Otherwise the text is " 回复
                // name:memo", coloured from index 4 to the first colon. For name "B" the text is "
                // 回复 B:ok", and the span 4 to 5 colours just "B". A colon inside the name ends the
                // span early.
                if("".equals(item.getBereplayuserid())) {
                    helper.setText(R.id.comment, item.getAnswermome());//评论
                }else{
                    TextView comment = helper.getView(R.id.comment);
                    String string = " 回复 "+item.getBereplayusername()+":"+item.getAnswermome();
                    SpannableString sp = new SpannableString(string);
                    sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 4,string.indexOf(":"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    comment.setText(sp);
                }

                helper.setText(R.id.time, item.getAnswertime());//时间

                TextView replyText = helper.getView(R.id.reply);//回复
                // Tapping reply retargets the input box to this answerer. It sets the hint to
                // their name, which makes onClick use bereplayuserid, and stores their farmerid.
                replyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateEditText(item.getFarmername());
                        bereplayuserid = item.getFarmerid();
                    }
                });

                TextView gradeTv = helper.getView(R.id.gradeanswer_textview);//最佳回答
                // The best-answer tag is visible only when gradeanswer is "1".
                if("1".equals(item.getGradeanswer())){
                    gradeTv.setVisibility(View.VISIBLE);
                }else{
                    gradeTv.setVisibility(View.GONE);
                }
            }
        };
        listView.setAdapter(adapter);
        // Tapping a row rather than its reply button hides the keyboard and restores the default
        // hint, so the next send goes to the asker again.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(problemEdit.getWindowToken(), 0); //强制隐藏键盘
                problemEdit.setHint("回复：" + data.getFarmername());
            }
        });
    }

    /**
     * 更新回复框
     */
    private void updateEditText(String name) {
        // The hint change is skipped while problemEdit is null. Any error from requesting focus or
        // showing the keyboard is caught and printed.
        if(problemEdit!=null){
            problemEdit.setHint("回复：" + name);
        }
        try{
            problemEdit.requestFocus();
            SoftInputUtil.showSoftInput(this, problemEdit);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *@Description 分享数+1
     */
    public void shareNumAddOne(){
        // The instance returned here is discarded. The share count is then raised through the
        // static likeOrShare, with the question ID, an empty second argument and "1".
        HttpHelper.getInstance(this);
        HttpHelper.likeOrShare(data.getQuestionid(),"","1");
    }
}
