/*
 * Shows a paged, searchable list of experts fetched from the server, and lets the user open an
 * expert's home page or start a question to that expert. initView builds the adapter and listeners
 * and sends the first request. Pull-to-refresh, the search field's right-hand icon, its send key
 * and the scroll listener's load-more callback all go through initProfessorInfoList, which
 * requests the page held in pageIndex and then advances it. Replies arrive in taskFinish or
 * taskError. These read refresh_flag and isLoadMore, set before each request, to decide whether to
 * replace or append rows, whether to roll pageIndex back and which message to show.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.professor_list.ProfessListBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.professor_list.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SoftInputUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CircleImageView;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ProfessorListActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener, RefreshView.Refresh, ListViewOnScrollListener.LoadMoreListener, AdapterView.OnItemClickListener {

    private TextView title_textview;
    private ImageView left_imageview;
    private RefreshView professor_refreshview;
    private ListView professor_listview;
    private ImageView professor_nodata_imageview;
    private EditText professor_search_edittext;
    /**
     * Number of the next page to request. initProfessorInfoList sends the current value and then
     * increments it, so after the first load it is 2. Refresh and search reset it to 1. A failed
     * request that is not a refresh decrements it, so the same page is asked for again.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Set just before a refresh or search request, so that the next successful non-empty or empty
     * reply replaces the list instead of appending to it. It is cleared once that reply is applied
     * or parsing fails.
     */
    private boolean refresh_flag = false;//判断是否刷新
    /**
     * Set when the request came from the load-more callback and cleared by refresh and search. It
     * only decides whether an empty page shows the no-more-data toast.
     */
    private boolean isLoadMore = false;//判断是刷新还是加载更多
    private LoadingDialog dialog;
    private CommonAdapter<Records> professorAdapter;
    /**
     * Backing list shared with professorAdapter. Row clicks index into it by position, so it must
     * stay in step with what the adapter shows.
     */
    private List<Records> data;
    private ListViewOnScrollListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.professor_list_activity);
        initView();
    }


    private void initView() {
        title_textview = (TextView) findViewById(R.id.title_textview);
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        professor_refreshview = (RefreshView) findViewById(R.id.professor_refreshview);
        professor_listview = (ListView) findViewById(R.id.professor_listview);
        professor_nodata_imageview = (ImageView) findViewById(R.id.professor_nodata_imageview);
        professor_search_edittext = (EditText) findViewById(R.id.professor_search_edittext);

        // The dialog is shown here, before the first request that initProfessorInfoList sends at
        // the end of this method. taskFinish or taskError dismiss it.
        dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        dialog.show();
        title_textview.setText("在线专家");
        professor_search_edittext.setImeOptions(EditorInfo.IME_ACTION_SEND); //设置键盘的动作按钮

        left_imageview.setOnClickListener(this);

        data = new ArrayList<>();
        // Binds each Records item to a row: avatar through the app's image loader, then name,
        // title and category. The row's info view opens ReleaseAskingQuestionsActivity for that
        // item.
        professorAdapter = new CommonAdapter<Records>(this, data, R.layout.professor_list_item) {
            @Override
            public void convert(ViewHolder helper, final Records item, int position) {

                CircleImageView head_imageview = (CircleImageView) helper.getView(R.id.professor_headimg_imageview);
                head_imageview.setBorderColor(android.R.color.transparent);
                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getHeadimg(), head_imageview, ZhiLiangShoppingMallApp.getProfessorOptions());
                helper.setText(R.id.professor_professorname_textview, item.getProfessorname());
                helper.setText(R.id.professor_title_textview, item.getTitle());
                helper.setText(R.id.professor_categoryname_textview, item.getCategoryname());

                // A new listener is attached each time the row is bound and captures the final
                // item, so a click uses the record bound most recently to this row.
                helper.getView(R.id.professor_info_textview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ProfessorListActivity.this, ReleaseAskingQuestionsActivity.class);
                        intent.putExtra("professorid", item.getProfessorid());   //专家id
                        intent.putExtra("farmerid", item.getFarmerid());   //专家的farmerid
                        ProfessorListActivity.this.startActivity(intent);
                    }
                });
            }
        };
        professor_listview.setAdapter(professorAdapter);

        // This activity is registered as the scroll listener's LoadMoreListener, so loadMoreData
        // is invoked from it. taskFinish and taskError call loadMoreCompelete after each reply.
        listener = new ListViewOnScrollListener(professorAdapter, 0);
        listener.setLoadMoreListener(this);
        professor_listview.setOnScrollListener(listener);
        professor_listview.setOnItemClickListener(this);
        professor_refreshview.setRefresh(this);

        professor_search_edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The soft keyboard is hidden on every touch of the field, before any hit test.
                SoftInputUtil.hideSoftInput(ProfessorListActivity.this, professor_search_edittext);
                // Index 2 of getCompoundDrawables is the right-hand drawable, used here as the
                // search button.
                Drawable drawable = professor_search_edittext.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (motionEvent.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // A touch counts as a tap on the icon when it lands in the rightmost strip the
                // drawable covers. For example, with a field 600 px wide, 20 px right padding and
                // a 40 px icon, x must exceed 540.
                if (motionEvent.getX() > professor_search_edittext.getWidth()
                        - professor_search_edittext.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {

                    // A search is a refresh that uses the field's text: it goes back to page 1 and
                    // lets the reply replace the list.
                    dialog.show();
                    refresh_flag = true;
                    isLoadMore = false;
                    pageIndex = 1;
                    initProfessorInfoList();
                }
                // Returning false leaves the touch for the EditText to handle itself, even after a
                // search was started.
                return false;
            }
        });

        professor_search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                boolean flag = false;
                // Accepts the keyboard's send action, set by setImeOptions above, or an Enter key
                // event. keyEvent can be null for IME actions, hence the null check.
                if (i == EditorInfo.IME_ACTION_SEND
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    dialog.show();
                    refresh_flag = true;
                    isLoadMore = false;
                    pageIndex = 1;
                    initProfessorInfoList();
                    flag = true;
                }
                // Returns true, consuming the action, only when a search was started.
                return flag;
            }
        });


        initProfessorInfoList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_imageview:
                ProfessorListActivity.this.finish();

                break;
            default:
                break;

        }

    }

    @Override
    public void refresh() {
        // The refresh view's mTextView and flashView fields are updated directly to show
        // refreshing text while the request runs.
        professor_refreshview.mTextView.setText("正在刷新");
        professor_refreshview.flashView.setShowText("正在为您刷新");
        refresh_flag = true;
        isLoadMore = false;

        dialog.show();
        pageIndex = 1;
        initProfessorInfoList();


    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        try {
            // Only replies flagged getProfessorInfoList_success are handled. Any other flag skips
            // straight to dismissing the dialog.
            if (flag.equalsIgnoreCase("getProfessorInfoList_success")) {
                ProfessListBean professorBean =
                        new Gson().fromJson(jsonString, ProfessListBean.class);
                if (professorBean.getOpflag()) {

                    //刷新完成，清除头和尾
                    professor_refreshview.stopRefresh();
                    //加载完毕
                    listener.loadMoreCompelete();
                    // A non-empty page replaces the list if refresh_flag is set and is appended
                    // otherwise. For example, a second page of 15 after a first page of 15 leaves
                    // 30 rows.
                    if (professorBean.getData().getRecords().size() > 0) {
                        if (refresh_flag) {
                            data.clear();
                            refresh_flag = false;
                        }
                        data.addAll(professorBean.getData().getRecords());
                        professorAdapter.notifyDataSetChanged();
                        //刷新完成，清除头和尾
                        professor_refreshview.stopRefresh();
                        professor_nodata_imageview.setVisibility(View.GONE);
                    } else {
                        // An empty page after a refresh or search empties the list and shows the
                        // no-data image. An empty first load leaves the image untouched, because
                        // refresh_flag is still false then.
                        if (refresh_flag) {
                            //更新数据清除原来的数据
                            data.clear();
                            refresh_flag = false;
                            professorAdapter.notifyDataSetChanged();
                            professor_nodata_imageview.setVisibility(View.VISIBLE);
                        }
                        // An empty page reached through load-more is reported by toast as the end
                        // of the list.
                        if (isLoadMore) {
                            CustomToast.show(ProfessorListActivity.this, "没有更多数据了");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure, such as malformed JSON or a missing data object, stops both
            // indicators and clears refresh_flag, so the next reply is not treated as a refresh.
            e.printStackTrace();
            professor_refreshview.stopRefresh();
            listener.loadMoreCompelete();
            refresh_flag = false;
        }

        // The dialog is dismissed after every reply, whatever the flag or outcome.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if (dialog != null) {
            dialog.dismiss();
            CustomToast.show(ProfessorListActivity.this, "网络请求失败");
        }
        //加载完毕
        listener.loadMoreCompelete();
        // A failed refresh stops the pull indicator. Any other failed request takes pageIndex back
        // by one: a failed load of page 3 moved it to 4, and this returns it to 3.
        if (refresh_flag) {
            professor_refreshview.stopRefresh();
        } else {
            pageIndex--;
        }
    }

    @Override
    public void loadMoreData() {
        // refresh_flag is left as it is, so the reply is appended whenever that flag is false.
        isLoadMore = true;
        initProfessorInfoList();
    }

    private void initProfessorInfoList() {
        HttpHelper.getInstance(this);
        // Sends the current page, then increments pageIndex. The Editable is turned into a String
        // by concatenation, so the current search text goes with every page request.
        HttpHelper.getProfessorInfoList(pageIndex++, pageSize, professor_search_edittext.getText() + "");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(this, ProfessorHomePageActivity.class);
        intent.putExtra("professorid", data.get(position).getProfessorid());   //专家id
        intent.putExtra("farmerid", data.get(position).getFarmerid());   //专家的farmerid
        startActivity(intent);

    }
}
