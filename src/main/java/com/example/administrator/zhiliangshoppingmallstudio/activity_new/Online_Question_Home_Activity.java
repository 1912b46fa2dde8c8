/*
 * Shows a paged list of questions in one of three modes, chosen by the `myAsk` extra; the mode and
 * `forwardprofessorid` are passed straight into every list request. Except in askProfessor mode, a
 * row of crop-type buttons is built from the question-type reply. Picking a type resets the page
 * and the list, then reloads. Each row shows up to three media thumbnails in a grid. A thumbnail
 * tap opens the video player or the image viewer, and a tap on the row opens the question detail
 * for logged-in users, or the login screen otherwise. Scrolling to the end requests the next page
 * via `getData`.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.VideoPlayActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.codelist.Codelist;
import com.example.administrator.zhiliangshoppingmallstudio.data.onlinequestion.OnlineQuestionBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.onlinequestion.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线问答列表：全部问题（可按作物类型筛选），extra myAsk="myAsk" 为我的提问，
 * myAsk="askProfessor"（带 forwardprofessorid）为向我提问的问题。
 * 点击问题进入 Online_Question_NetFriend_Activity，点击图片查看大图，视频进入 VideoPlayActivity。
 */
public class Online_Question_Home_Activity extends ImmerseWhiteActivity implements HttpHelper.TaskListener,
        ListViewOnScrollListener.LoadMoreListener {

    /**
     * Also used as the request tag and as the prefix of the type-list success flag, and passed to
     * the image viewer as `IMAGE_URL_ACTIVITY`.
     */
    private static final String TAG = "Online_Question_Home_Activity";

    private String flag;                 // "" / myAsk / askProfessor
    private String forwardprofessorid;
    private String category = "";        // 作物类型筛选，"" 为全部
    /**
     * Next page to request. It advances only when a page returns records and goes back to 1 when
     * the type filter changes.
     */
    private int pageIndex = 1;
    private final int pageSize = 15;
    /**
     * Backing list for the adapter. Pages are appended, and it is cleared only when a type button
     * is clicked.
     */
    private final ArrayList<Records> data = new ArrayList<>();
    private CommonAdapter<Records> adapter;
    private ListViewOnScrollListener scrollListener;
    private LinearLayout typeLayout;
    private TextView emptyText;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_question_home_activity);
        // A missing extra becomes "", which selects the all-questions mode and title.
        flag = getIntent().getStringExtra("myAsk") == null ? "" : getIntent().getStringExtra("myAsk");
        forwardprofessorid = getIntent().getStringExtra("forwardprofessorid") == null ? "" : getIntent().getStringExtra("forwardprofessorid");
        dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        findViewById(R.id.left_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_textview)).setText(
                "myAsk".equals(flag) ? "我的提问" : "askProfessor".equals(flag) ? "向我提问" : "在线问答");
        typeLayout = (LinearLayout) findViewById(R.id.type_layout);
        emptyText = (TextView) findViewById(R.id.empty_textview);
        ListView listview = (ListView) findViewById(R.id.listview);
        initAdapter();
        listview.setAdapter(adapter);
        scrollListener = new ListViewOnScrollListener(adapter, 0);
        scrollListener.setLoadMoreListener(this);
        listview.setOnScrollListener(scrollListener);

        HttpHelper.getInstance(this);
        // In askProfessor mode no type list is requested, so `typeLayout` stays empty and the
        // filter stays "".
        if (!"askProfessor".equals(flag)) {
            // 作物类型只用于筛选全部问题和我的提问
            HttpHelper.getQuestionTypeListData(TAG);
        }
        getData();
    }

    private void initAdapter() {
        adapter = new CommonAdapter<Records>(this, data, R.layout.online_question_item) {
            @Override
            public void convert(ViewHolder helper, final Records item, int position) {
                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getHeadimg(),
                        (ImageView) helper.getView(R.id.head_imageview), ZhiLiangShoppingMallApp.getMineOptions());
                // An empty farmer name is shown as "匿名用户".
                helper.setText(R.id.name_textview, "".equals(item.getFarmername()) ? "匿名用户" : item.getFarmername());
                helper.setText(R.id.time_textview, item.getAsktime());
                // Joins province, city and district, then collapses repeated dashes and trims them
                // from the ends. For example, "广东", "" and "天河" give "广东--天河", then "广东-天河"; three
                // empty parts give "--", then "-", then "".
                helper.setText(R.id.address_textview, (item.getProvince() + "-" + item.getCity() + "-" + item.getDistrict())
                        .replaceAll("-+", "-").replaceAll("^-|-$", ""));
                // When the category text contains "其", only the memo is shown. Otherwise it is
                // prefixed with "【作物 category】".
                helper.setText(R.id.ask_textview, item.getCategory().contains("其") ? item.getQuestionmemo()
                        : "【作物 " + item.getCategory() + "】" + item.getQuestionmemo());
                helper.setText(R.id.collect_textview, "赞  " + item.getFavour());
                helper.setText(R.id.share_textview, "转发  " + item.getSharenum());
                helper.setText(R.id.question_textview, "评论  " + item.getAnswernum());
                // The award badge is shown only when `awardstatus` is exactly "1".
                helper.getView(R.id.awardstatus_imageview).setVisibility("1".equals(item.getAwardstatus()) ? View.VISIBLE : View.GONE);
                // Keeps only the non-null, non-empty image fields, in order. Grid positions index
                // this list, so a question with only `imagetwo` set shows one cell at position 0.
                final ArrayList<String> images = new ArrayList<>();
                for (String image : new String[]{item.getImageone(), item.getImagetwo(), item.getImagethree()}) {
                    if (image != null && !"".equals(image)) {
                        images.add(image);
                    }
                }
                // A new inner adapter is created each time the row is bound, so the grid always
                // shows this item's images.
                ReformGridView gridview = helper.getView(R.id.gridview);
                gridview.setAdapter(new CommonAdapter<String>(Online_Question_Home_Activity.this, images, R.layout.one_imageview_layout) {
                    @Override
                    public void convert(ViewHolder helper, String imageUrl, int position) {
                        ImageView play = helper.getView(R.id.middle_imageview);
                        // When `videoorimg` is "2", every thumbnail in the grid gets the play
                        // overlay.
                        play.setVisibility("2".equals(item.getVideoorimg()) ? View.VISIBLE : View.GONE);
                        play.setImageResource(R.drawable.video_play);
                        Glide.with(Online_Question_Home_Activity.this).load(imageUrl)
                                .error(R.drawable.online_question_background_default).into((ImageView) helper.getView(R.id.imageview));
                    }
                });
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // For a video question any thumbnail plays `videopath`, and the tapped
                        // image is passed as the poster.
                        if ("2".equals(item.getVideoorimg())) {
                            startActivity(new Intent(Online_Question_Home_Activity.this, VideoPlayActivity.class)
                                    .putExtra("path", item.getVideopath()).putExtra("imagePath", images.get(position)));
                        } else {
                            // Opens the image viewer with the whole image list and the tapped
                            // index.
                            startActivity(new Intent(Online_Question_Home_Activity.this, LogisticsImgActivity.class)
                                    .putExtra("position", position).putExtra("IMAGE_URL_ACTIVITY", TAG).putExtra("data", images));
                        }
                    }
                });
                helper.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpDetail(item);
                    }
                });
            }
        };
    }

    /**
     * The loading dialog is shown for every page, including scroll-triggered ones. The request
     * carries the current category, page, mode and `forwardprofessorid`, with the other filters
     * left blank.
     */
    private void getData() {
        dialog.show();
        HttpHelper.getInstance(this);
        HttpHelper.getOnlineQuestionData("", ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""), category,
                "", "", "", "", pageIndex, pageSize, flag, forwardprofessorid);
    }

    private void jumpDetail(Records item) {
        // Reads the `hasLogined` flag, which defaults to false, so a user with no stored flag is
        // sent to login.
        if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
            startActivity(new Intent(this, Online_Question_NetFriend_Activity.class).putExtra("data", item));
        } else {
            startActivity(new Intent(this, LoginActivityNew.class));
        }
    }

    /** 作物类型按钮：点选后从第一页重新加载 */
    private void addTypeButton(final String name, final String value) {
        // A button starts out selected when its value equals the current filter, so "全部" with
        // value "" is selected on first load.
        addChoice(typeLayout, name, value.equals(category), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new filter starts again from page 1 with an empty list before reloading.
                category = value;
                pageIndex = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
    }

    /** 单选按钮行：加一个按钮，点中它时只选中它，再执行 then */
    static void addChoice(final LinearLayout layout, String name, boolean selected, final View.OnClickListener then) {
        // Inflated against `layout` with attachToRoot false so the layout params apply, then added
        // explicitly below.
        TextView button = (TextView) LayoutInflater.from(layout.getContext()).inflate(R.layout.question_type_item, layout, false);
        button.setText(name);
        button.setSelected(selected);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselects every child except the clicked one. Any non-button children in
                // `layout` are deselected as well.
                for (int i = 0; i < layout.getChildCount(); i++) {
                    layout.getChildAt(i).setSelected(layout.getChildAt(i) == v);
                }
                then.onClick(v);
            }
        });
        layout.addView(button);
    }

    /** getQuestionTypeList.json 的回复：{"opflag":true,"data":[{"codevalue":..,"codename":..}]} */
    static List<Codelist> parseTypes(String response) throws Exception {
        // Takes the `data` array out of the reply and maps it to Codelist with Gson. A reply
        // without that array throws, and the caller catches it.
        return new Gson().fromJson(new JSONObject(response).getJSONArray("data").toString(),
                new TypeToken<List<Codelist>>() {
                }.getType());
    }

    @Override
    public void loadMoreData() {
        getData();
    }

    @Override
    public void taskFinish(String taskFlag, String response) {
        // Dismissed for any reply, including the type list.
        if (dialog != null) {
            dialog.dismiss();
        }
        // The type-list request was tagged with TAG, so its success flag carries the same prefix.
        if ((TAG + "getQuestionTypeListData_success").equals(taskFlag)) {
            try {
                // "全部" is added first so it sits leftmost. Each type then uses its codename as
                // both the label and the filter value.
                addTypeButton("全部", "");
                for (Codelist type : parseTypes(response)) {
                    addTypeButton(type.getCodename(), type.getCodename());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("getOnlineQuestionData_success".equals(taskFlag)) {
            // Released before parsing so the next scroll can request again.
            scrollListener.loadMoreCompelete();
            OnlineQuestionBean bean = new Gson().fromJson(response, OnlineQuestionBean.class);
            if (bean.getOpflag()) {
                List<Records> records = bean.getData().getRecords();
                // A non-empty page is appended and advances the page. An empty page toasts only
                // when rows already exist; an empty first page just shows the empty text.
                if (records.size() > 0) {
                    data.addAll(records);
                    pageIndex++;
                } else if (data.size() > 0) {
                    CustomToast.show(this, "没有更多数据了");
                }
                emptyText.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                // With a false opflag the server message is shown, and the list and empty text
                // stay as they were.
                CustomToast.show(this, bean.getOpmessage());
            }
        }
    }

    @Override
    public void taskError(String taskFlag, String message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Released for any failed request, including the type list.
        scrollListener.loadMoreCompelete();
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }
}
