/*
 * Shows a paged list of news records for one category, 15 per page, with pull-to-refresh,
 * scroll-triggered load-more, a fade-and-slide row animation and a detail screen per tap. The
 * first page loads once, from setUserVisibleHint or onActivityCreated, whichever sees the fragment
 * shown while refreshView is still hidden. Each request hands the server the current pageIndex and
 * then increments it, so pageIndex always holds the next page to fetch. taskFinish and taskError
 * step it back when a load-more fails, and isRefresh decides whether a successful response
 * replaces or extends the list. toTop lets a caller scroll the list back to its first row.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ContextToTop;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.IndustryInformationItemWebActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter2;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.data.food_column_fragment.FoodColumn;
import com.example.administrator.zhiliangshoppingmallstudio.data.food_column_fragment.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FoodColumnFragment extends Fragment implements RefreshView.Refresh, HttpHelper.TaskListener, ListViewOnScrollListener.LoadMoreListener, ContextToTop {

    private View view;

    private ListView listView;
    private CommonAdapter2<Records> adapter;
    private List<Records> list;

    private RefreshView refreshView;
    private LoadingDialog dialog;

    /**
     * Next page to request; getFoodColumn sends it and then increments it, so the first load sends
     * 1 and leaves 2.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

    private ListViewOnScrollListener listener;
    /**
     * True while a refresh is pending, so its response clears the list and a failure does not step
     * pageIndex back.
     */
    private boolean isRefresh = false;

    private String categoryid;
    private String newsTitle;

    public FoodColumnFragment() {
    }

    /**
     * Both values are also stored in the arguments Bundle, so onCreateView can read them after the
     * fragment is recreated through the no-argument constructor.
     */
    public FoodColumnFragment(String categoryid, String newsTitle) {
        this.categoryid = categoryid;
        this.newsTitle = newsTitle;
        Bundle arguments = new Bundle();
        arguments.putString("categoryid", categoryid);
        arguments.putString("newsTitle", newsTitle);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the arguments before the cached-view check, so a fragment built without arguments
        // fails here.
        categoryid = getArguments().getString("categoryid");
        newsTitle = getArguments().getString("newsTitle");
        // Reuses the inflated view so initViews runs once and loaded records are kept.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.food_column_fragment, container, false);
        initViews();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // 可见且尚未加载过数据时加载第一页
        if (isVisibleToUser && isVisible()) {
            // refreshView becomes visible only after the first successful response, so this starts
            // the first load at most once.
            if (refreshView.getVisibility() != View.VISIBLE) {
                dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
                dialog.show();
                getFoodColumn();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Handles a fragment that was already user-visible before its view existed, a case
        // setUserVisibleHint skipped because isVisible() was false.
        if (getUserVisibleHint()) {
            if (refreshView.getVisibility() != View.VISIBLE) {
                dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
                dialog.show();
                getFoodColumn();
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 按栏目分页获取新闻
     */
    private void getFoodColumn() {
        // The post-increment leaves pageIndex on the following page whether or not this request
        // succeeds.
        HttpHelper.getInstance(this).getFoodColumn(categoryid, pageIndex++, pageSize);
    }

    private void initViews() {
        refreshView = (RefreshView) view.findViewById(R.id.food_refresh_view);
        refreshView.setRefresh(this);
        list = new ArrayList<>();
        View.inflate(getActivity(), R.layout.food_column_top_layout, null);
        listView = (ListView) view.findViewById(R.id.food_listview);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into list.
                String newstitle = list.get(position).getNewstitle();
                String newsintro = list.get(position).getNewsintro();
                list.get(position).getNewscontent();
                list.get(position).getPublishtime();
                String mainimgpath = list.get(position).getMainimgpath();
                String newsId = list.get(position).getNewsid();

                Intent intent = new Intent();
                // The column title heads the detail screen, and the record id is passed under two
                // keys alongside title, intro, image and category.
                intent.putExtra("title", newsTitle);
                intent.putExtra("标题", newstitle);
                intent.putExtra("简介", newsintro);
                intent.putExtra("图片", mainimgpath);
                intent.putExtra("新闻链接后缀", newsId);
                intent.putExtra("newsId", newsId);
                intent.putExtra("newsType", list.get(position).getCategoryid());
                intent.setClass(getActivity(), IndustryInformationItemWebActivity.class);
                startActivity(intent);
            }
        });

        adapter = new CommonAdapter2<Records>(getActivity(), list, R.layout.industry_information_food_column_list_item,"") {
            @Override
            public void convert(ViewHolder helper, Records item, int position) {

                helper.setText(R.id.title, item.getNewstitle());
                helper.setText(R.id.date, item.getPublishtime());
                helper.setText(R.id.comment_number, item.getVisitnum() + " 阅读");

                ImageView contentImage = (ImageView) helper.getView(R.id.content_image);

                // A gray drawable stands in while the image loads and when it fails, and
                // dontAnimate shows the result without a transition.
                Glide.with(getActivity())
                        .load(item.getMainimgpath())
                        .placeholder(com.example.administrator.zhiliangshoppingmallstudio.R.drawable.activity_gray)
                        .error(com.example.administrator.zhiliangshoppingmallstudio.R.drawable.activity_gray)
                        .dontAnimate()
                        .into(contentImage);

            }
        };
        listView.setAdapter(adapter);

        listView.setLayoutAnimation(getAnimationController());

        listener = new ListViewOnScrollListener(adapter, 0);
        listener.setLoadMoreListener(this);
        listView.setOnScrollListener(listener);
    }

    private LayoutAnimationController getAnimationController() {
        // Each row fades from 0 to 1 alpha while sliding down from one row-height above its place,
        // over 300 ms.
        int duration = 300;
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(duration);
        set.addAnimation(animation);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(duration);
        set.addAnimation(animation);
        // A delay of 0.5 of the duration starts each row 150 ms after the one above it, in
        // top-to-bottom order.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    @Override
    public void refresh() {
        refreshView.mTextView.setText("正在刷新");
        refreshView.flashView.setShowText("正在为您刷新");

        pageIndex = 1;
        isRefresh = true;
        // Requests page 1 and leaves pageIndex at 2, the same state getFoodColumn would leave.
        HttpHelper.getInstance(this).getFoodColumn(categoryid, pageIndex++, pageSize);
    }

    /**
     * 请求成功且返回的记录为空列表时，表示没有更多数据
     */
    @Override
    public void taskFinish(String flag, String jsonString) {
        if (flag.equalsIgnoreCase("getFoodColumn_success")) {
            Gson gson = new Gson();
            // Malformed JSON throws out of this method, since nothing here catches it.
            FoodColumn food = gson.fromJson(jsonString, FoodColumn.class);
            if (food.getOpflag()) {
                // Clears only on a refresh, and only once new data has arrived, so load-more pages
                // are appended.
                if (list != null && list.size() > 0 && isRefresh){
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                dialog.dismiss();
                // Showing refreshView marks the first load as done for the visibility checks.
                refreshView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                refreshView.stopRefresh();
                listener.loadMoreCompelete();
                List<Records> records = food.getData().getRecords();
                // An empty page shows a "no more data" toast and keeps pageIndex advanced; a null
                // record list shows nothing.
                if (records != null) {
                    if (records.size() != 0) {
                        list.addAll(records);
                        adapter.notifyDataSetChanged();
                    } else {
                        CustomToast.show(getActivity(), "没有更多数据了");
                    }
                }
            } else {
                // Example: a load-more sent page 3 and left pageIndex at 4; an opflag of false
                // drops it back to 3 so the same page is asked for next time.
                if (!isRefresh) {
                    pageIndex--;
                }
                dialog.dismiss();
                refreshView.stopRefresh();
                listener.loadMoreCompelete();
            }
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // This handler runs for every failed request, with no check on the flag. A failed
        // non-refresh request steps pageIndex back so the same page is requested again.
        if (!isRefresh) {
            pageIndex--;
        }
        dialog.dismiss();
        refreshView.stopRefresh();
        listener.loadMoreCompelete();
    }

    @Override
    public void loadMoreData() {
        // Relies on the dialog created by the first load.
        isRefresh = false;
        dialog.show();
        getFoodColumn();
    }

    @Override
    public void toTop(int index) {
        // Only index 2 scrolls, and only when the list exists and is not GONE; setSelection(0)
        // jumps straight to the first row.
        if (index == 2 && listView != null && listView.getVisibility() != View.GONE) {
            listView.setSelection(0);
        }
    }
}
