/*
 * Shows one professor's profile, a praise button, an ask button, and a paged list of the questions
 * the professor has received. The profile and praise requests use `professorid`, while the
 * question list and the ask screen also use `farmerid`; both ids come from the intent. The profile
 * and the first question page are requested together in onCreate, and replies are told apart by
 * flag. A successful praise re-requests the profile so the shown praise count updates.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.onlinequestion.OnlineQuestionBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.onlinequestion.Records;
import com.example.administrator.zhiliangshoppingmallstudio.data.professor_list.ProfessorEntityBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.http.OpFlagGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家主页：专家资料、点赞、向专家提问，以及专家收到的问题（分页）。
 * extras：professorid（专家id）、farmerid（专家的farmerid）
 */
public class ProfessorHomePageActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener, ListViewOnScrollListener.LoadMoreListener {
    /**
     * Number of questions asked for on each page.
     */
    private static final int PAGE_SIZE = 10;
    private String professorid;
    private String farmerid;
    /**
     * Next question page to request. It is incremented on every successful list reply, whether or
     * not records came back.
     */
    private int pageIndex = 1;
    private List<Records> data = new ArrayList<>();
    private CommonAdapter<Records> adapter;
    private ListViewOnScrollListener scrollListener;
    private TextView praiseTextview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.professor_home_page_activity);
        professorid = getIntent().getStringExtra("professorid");
        farmerid = getIntent().getStringExtra("farmerid");
        ((TextView) findViewById(R.id.title_textview)).setText("专家主页");
        findViewById(R.id.left_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        praiseTextview = (TextView) findViewById(R.id.professor_praise_textview);
        praiseTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpHelper.getInstance(ProfessorHomePageActivity.this);
                // Sends the praise for this professor with the stored user id. The reply arrives
                // as `postPraiseForProfessor_success`.
                HttpHelper.postPraiseForProfessor(professorid, userid());
            }
        });
        findViewById(R.id.professor_ask_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the question form with both ids, so the question is addressed to this
                // professor.
                startActivity(new Intent(ProfessorHomePageActivity.this, ReleaseAskingQuestionsActivity.class)
                        .putExtra("professorid", professorid).putExtra("farmerid", farmerid));
            }
        });
        ListView listview = (ListView) findViewById(R.id.professor_question_listview);
        adapter = new CommonAdapter<Records>(this, data, R.layout.professor_question_item) {
            @Override
            public void convert(ViewHolder helper, Records item, int position) {
                helper.setText(R.id.question_farmername_textview, item.getFarmername());
                helper.setText(R.id.question_memo_textview, item.getQuestionmemo());
                helper.setText(R.id.question_time_textview, item.getAsktime());
                helper.setText(R.id.question_answernum_textview, "回答 " + item.getAnswernum());
            }
        };
        listview.setAdapter(adapter);
        scrollListener = new ListViewOnScrollListener(adapter, 0);
        scrollListener.setLoadMoreListener(this);
        listview.setOnScrollListener(scrollListener);

        HttpHelper.getInstance(this);
        // Profile and first question page are requested back to back. Either reply may arrive
        // first, and each is handled under its own flag.
        HttpHelper.getProfessorEntity(professorid, userid());
        loadMoreData();
    }

    private static String userid() {
        // Returns "" when no user id is stored.
        return ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
    }

    @Override
    public void loadMoreData() {
        HttpHelper.getInstance(this);
        HttpHelper.getProfessorQuestionList(farmerid, userid(), pageIndex, PAGE_SIZE);
    }

    @Override
    public void taskFinish(String flag, String json) {
        Gson gson = new Gson();
        if ("getProfessorEntity_success".equals(flag)) {
            ProfessorEntityBean bean = gson.fromJson(json, ProfessorEntityBean.class);
            if (!bean.getOpflag()) {
                CustomToast.show(this, bean.getOpmessage());
                return;
            }
            ProfessorEntityBean.Entity entity = bean.getEntity();
            ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(entity.getHeadimg(),
                    (ImageView) findViewById(R.id.professor_headimg_imageview), ZhiLiangShoppingMallApp.getProfessorOptions());
            ((TextView) findViewById(R.id.professor_professorname_textview)).setText(entity.getProfessorname());
            ((TextView) findViewById(R.id.professor_title_textview)).setText(entity.getTitle());
            ((TextView) findViewById(R.id.professor_categoryname_textview)).setText(entity.getCategoryname());
            ((TextView) findViewById(R.id.professor_memo_textview)).setText(entity.getProfessormemo());
            praiseTextview.setText("赞 " + entity.getPraisenum());
        } else if ("postPraiseForProfessor_success".equals(flag)) {
            OpFlagGsonBean bean = gson.fromJson(json, OpFlagGsonBean.class);
            CustomToast.show(this, bean.getOpmessage());
            if (bean.isOpflag()) {
                // Re-requests the profile so the praise count comes from the server rather than
                // being changed locally.
                HttpHelper.getProfessorEntity(professorid, userid());
            }
        } else if ("getProfessorQuestionList_success".equals(flag)) {
            scrollListener.loadMoreCompelete();
            // Incremented before the reply is checked. For example, if page 3 comes back empty,
            // the next scroll asks for page 4.
            pageIndex++;
            OnlineQuestionBean bean = gson.fromJson(json, OnlineQuestionBean.class);
            // Guards against a missing `data` or `records`, so a false or partial reply adds
            // nothing.
            if (bean.getOpflag() && bean.getData() != null && bean.getData().getRecords() != null) {
                data.addAll(bean.getData().getRecords());
                adapter.notifyDataSetChanged();
            }
            // The no-data text is updated after every list reply, so it is visible only while no
            // questions have been added.
            findViewById(R.id.professor_nodata_textview).setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void taskError(String flag, String message) {
        // Releases the scroll listener for any failed request, including profile and praise.
        scrollListener.loadMoreCompelete();
        CustomToast.show(this, "网络请求失败");
    }
}
