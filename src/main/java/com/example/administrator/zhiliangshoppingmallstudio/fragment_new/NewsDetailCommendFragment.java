/*
 * Shows a paged list of comments on one news item and lets a logged-in user post a comment, like a
 * comment, reply to one or complain about one. Comments are kept as raw JSONObjects in list, which
 * the CommonAdapter renders through fillItem. pageIndex and isRefresh together decide how the next
 * page response is applied: a refresh restarts at page 1 and replaces the list, while a load-more
 * appends. Other successful responses show the server message; when opflag is true they reload
 * from page 1, except for the complaint flag, which only shows the message.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyInputDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯详情的评论页：分页的评论列表，可点赞、回复评论、投诉；没有评论时点击抢沙发。
 * 参数：newsId。发表评论后由NewsDetailActivity调用refresh()
 */
public class NewsDetailCommendFragment extends Fragment implements HttpHelper.TaskListener,
        ListViewOnScrollListener.LoadMoreListener {

    private static final int PAGE_SIZE = 10;
    private static final int COMMENT = 0; // 评论文章
    private static final int REPLY = 1; // 回复评论
    private static final int COMPLAINT = 2; // 投诉评论

    private String newsId;
    /**
     * Advances only after a page response with opflag true, so a failed or errored request asks
     * for the same page again.
     */
    private int pageIndex = 1;// 下一次请求的页数
    /**
     * Set by refresh and cleared by loadMoreData. It tells the next page response whether to
     * replace the list or append to it.
     */
    private boolean isRefresh = false;
    /**
     * Shared with the adapter, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<JSONObject> list = new ArrayList<>();
    private CommonAdapter<JSONObject> adapter;
    private ListViewOnScrollListener listener;
    private TextView emptyTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_detail_commend_fragment, container, false);
        // The arguments must contain newsId. It is read here, before refresh below sends the first
        // request.
        newsId = getArguments().getString("newsId");
        emptyTextView = (TextView) view.findViewById(R.id.commend_empty_textview);
        emptyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-state text opens the comment dialog; the login check happens
                // inside input.
                input(COMMENT, null, "优质评论将会被优先展示");
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.commend_listview);
        adapter = new CommonAdapter<JSONObject>(getActivity(), list, R.layout.news_detail_commend_item) {
            @Override
            public void convert(ViewHolder helper, final JSONObject item, int position) {
                fillItem(helper, item);
            }
        };
        listView.setAdapter(adapter);
        // The scroll listener calls loadMoreData when more rows are wanted. loadMoreCompelete is
        // called back after each page response in taskFinish and on every error in taskError.
        listener = new ListViewOnScrollListener(adapter, 0);
        listener.setLoadMoreListener(this);
        listView.setOnScrollListener(listener);
        refresh();
        return view;
    }

    private void fillItem(ViewHolder helper, final JSONObject item) {
        // optString returns an empty string for a missing key, so absent fields show as blank
        // text.
        helper.setText(R.id.commend_name_textview, item.optString("farmername"));
        helper.setText(R.id.commend_time_textview, item.optString("createtime"));
        helper.setText(R.id.commend_content_textview, item.optString("content"));
        // A praisestatus of "1" marks the current user's own like; status "1" with count 5 shows
        // "已赞 5".
        helper.setText(R.id.commend_praise_textview,
                ("1".equals(item.optString("praisestatus")) ? "已赞 " : "赞 ") + item.optString("praisenum"));
        // 对这条评论的回复：“甲 回复 乙：内容”
        StringBuilder replies = new StringBuilder();
        JSONArray replyList = item.optJSONArray("replylist");
        // A missing replylist counts as no replies. Lines are joined with newlines, with none
        // before the first; two replies give "A 回复 B：hi\nC 回复 A：ok".
        for (int i = 0; replyList != null && i < replyList.length(); i++) {
            JSONObject reply = replyList.optJSONObject(i);
            replies.append(i > 0 ? "\n" : "").append(reply.optString("farmername")).append(" 回复 ")
                    .append(reply.optString("replyfarmername")).append("：").append(reply.optString("content"));
        }
        helper.setText(R.id.commend_reply_list_textview, replies.toString());
        // Hidden when there are no replies, so an empty block takes no space.
        helper.getView(R.id.commend_reply_list_textview).setVisibility(replies.length() > 0 ? View.VISIBLE : View.GONE);
        // The gray drawable shows while the avatar loads and also if loading fails.
        Glide.with(getActivity()).load(item.optString("headimg")).placeholder(R.drawable.activity_gray)
                .error(R.drawable.activity_gray).dontAnimate().into((ImageView) helper.getView(R.id.commend_head_imageview));

        // Listeners are set again on every bind because recycled rows must act on the item they
        // currently show.
        helper.getView(R.id.commend_praise_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking requires login; otherwise checkLogin opens the login page and no request
                // is sent.
                if (checkLogin()) {
                    HttpHelper.getInstance(NewsDetailCommendFragment.this);
                    HttpHelper.newsPraise(item.optString("commentid"), userid());
                }
            }
        });
        helper.getView(R.id.commend_reply_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input(REPLY, item, "回复 " + item.optString("farmername"));
            }
        });
        helper.getView(R.id.commend_complaint_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input(COMPLAINT, item, "请输入投诉理由");
            }
        });
    }

    /**
     * 登录后才能输入；提交评论、回复或投诉
     */
    private void input(final int kind, final JSONObject item, String hint) {
        if (!checkLogin()) {
            return;
        }
        // Login is checked first, so the dialog appears only for a logged-in user.
        final MyInputDialog dialog = new MyInputDialog(getActivity()).builder(false)
                .setEditTextHint(hint).setGravity(Gravity.BOTTOM);
        dialog.setCommitOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = dialog.getCommitMessage();
                HttpHelper.getInstance(NewsDetailCommendFragment.this);
                // kind picks the endpoint. COMMENT posts against newsId, REPLY also sends the
                // comment's id and its author's farmerid, and COMPLAINT sends only the comment id.
                if (kind == COMMENT) {
                    HttpHelper.commitReplyData(newsId, userid(), content);
                } else if (kind == REPLY) {
                    HttpHelper.commitCommendReplyData(newsId, item.optString("commentid"), userid(),
                            item.optString("farmerid"), content);
                } else {
                    HttpHelper.commitComplaintData(item.optString("commentid"), userid(), content);
                }
            }
        });
        dialog.show();
    }

    /**
     * 未登录时打开登录页面
     */
    private boolean checkLogin() {
        // Login state comes from the hasLogined flag in the app preferences, which counts as false
        // when it is unset.
        if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
            return true;
        }
        startActivity(new Intent(getActivity(), LoginActivityNew.class));
        return false;
    }

    private String userid() {
        // Returns an empty string when no user id is stored.
        return ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
    }

    /**
     * 从第一页重新加载评论
     */
    public void refresh() {
        pageIndex = 1;
        isRefresh = true;
        getCommends();
    }

    @Override
    public void loadMoreData() {
        // pageIndex is left as is, so the request asks for the page after the last one that
        // loaded.
        isRefresh = false;
        getCommends();
    }

    private void getCommends() {
        HttpHelper.getInstance(this);
        HttpHelper.getNewsCommendData(newsId, userid(), pageIndex, PAGE_SIZE);
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // A response can arrive after the fragment is detached; without an activity, nothing is
        // shown or changed.
        if (getActivity() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            if ("getNewsCommendData_success".equals(flag)) {
                // Called before the opflag check, so the loading state ends even when the server
                // reports failure.
                listener.loadMoreCompelete();
                if (!json.optBoolean("opflag")) {
                    CustomToast.show(getActivity(), json.optString("opmessage"));
                    return;
                }
                JSONArray records = json.getJSONObject("data").getJSONArray("records");
                // For example, refresh sets page 1, a successful response moves it to 2, and the
                // next load-more asks for page 2.
                pageIndex++;
                // A refresh replaces the list even when it comes back empty. On load-more, an
                // empty page only shows a no-more-data toast.
                if (isRefresh) {
                    list.clear();
                } else if (records.length() == 0) {
                    CustomToast.show(getActivity(), "没有更多数据了");
                }
                for (int i = 0; i < records.length(); i++) {
                    list.add(records.getJSONObject(i));
                }
                adapter.notifyDataSetChanged();
                // The empty text appears only when no comments are loaded, and tapping it invites
                // the first comment.
                emptyTextView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            } else if ("commitComplaintData_success".equals(flag)) {
                CustomToast.show(getActivity(), json.optString("opmessage"));
            } else if (flag.endsWith("_success")) { // 评论、回复、点赞后刷新
                CustomToast.show(getActivity(), json.optString("opmessage"));
                // The list reloads only when the server reports success.
                if (json.optBoolean("opflag")) {
                    refresh();
                }
            }
        } catch (Exception e) {
            // Malformed JSON, or a missing data or records object, ends handling here with only a
            // stack trace.
            e.printStackTrace();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // Runs only while attached. For any flag it ends the loading state and shows one generic
        // failure toast.
        if (getActivity() != null) {
            listener.loadMoreCompelete();
            CustomToast.show(getActivity(), "网络请求失败，请稍后重试！");
        }
    }
}
