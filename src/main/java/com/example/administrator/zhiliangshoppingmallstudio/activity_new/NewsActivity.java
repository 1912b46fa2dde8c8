/*
 * Lists news by category and can search within a category. The category list comes from
 * `getTitles`, and each category becomes a ViewPager page holding a PolicyPursuitFragment, with an
 * IndicatorBar for the tabs. Entering a keyword swaps the pager for a result list; results are
 * fetched for the category of the page currently shown. More pages are requested as the list
 * scrolls to its end. `pageIndex` starts at 1, is reset for each new search, and only advances
 * when a page brings records.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.data.food_column_fragment.FoodColumn;
import com.example.administrator.zhiliangshoppingmallstudio.data.food_column_fragment.Records;
import com.example.administrator.zhiliangshoppingmallstudio.data.titles.Newscategory;
import com.example.administrator.zhiliangshoppingmallstudio.data.titles.Titles;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_new.PolicyPursuitFragment;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SoftInputUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.IndicatorBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表（首页标志进入）：按资讯分类分页签，每页一个PolicyPursuitFragment；
 * 顶部搜索框按标题关键字搜索当前分类的资讯，清空搜索框回到分页签。
 */
public class NewsActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener, ListViewOnScrollListener.LoadMoreListener {
    /**
     * Number of records asked for on each search page.
     */
    private static final int PAGE_SIZE = 15;
    /**
     * Filled from the `getTitles` reply. Its order matches the pager positions and the indicator
     * titles, so `categories.get(viewPager.getCurrentItem())` is the visible tab's category.
     */
    private final List<Newscategory> categories = new ArrayList<>();
    /**
     * Backing list for the search adapter. Pages are appended and the list is emptied on each new
     * search.
     */
    private final List<Records> results = new ArrayList<>();
    private ViewPager viewPager;
    private ListView searchListview;
    private EditText searchEdittext;
    private CommonAdapter<Records> searchAdapter;
    private ListViewOnScrollListener scrollListener;
    /**
     * Next search page to request. It is reset to 1 in `search` and incremented only after a
     * non-empty page.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity);
        ((TextView) findViewById(R.id.title_textview)).setText("资讯");
        findViewById(R.id.left_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.news_viewpager);
        searchListview = (ListView) findViewById(R.id.news_search_listview);
        searchEdittext = (EditText) findViewById(R.id.news_search_edittext);
        searchAdapter = new CommonAdapter<Records>(this, results, R.layout.industry_information_instant_news_list_item) {
            @Override
            public void convert(ViewHolder helper, Records item, int position) {
                helper.setText(R.id.title, item.getNewstitle());
                helper.setText(R.id.date, item.getPublishtime());
                helper.setText(R.id.comment_number, item.getNewscomment() + "条评论");
                Glide.with(NewsActivity.this).load(item.getMainimgpath()).placeholder(R.drawable.activity_gray)
                        .error(R.drawable.activity_gray).dontAnimate().into((ImageView) helper.getView(R.id.content_image));
            }
        };
        searchListview.setAdapter(searchAdapter);
        // The scroll listener calls back into `loadMoreData`. `loadMoreCompelete` is called in
        // both result callbacks to release it for the next page.
        scrollListener = new ListViewOnScrollListener(searchAdapter, 0);
        scrollListener.setLoadMoreListener(this);
        searchListview.setOnScrollListener(scrollListener);
        searchListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The search list has no header rows added, so the position indexes `results`
                // directly.
                Records item = results.get(position);
                startActivity(new Intent(NewsActivity.this, NewsDetailActivity.class)
                        .putExtra("newsTitle", item.getNewstitle()).putExtra("newsId", item.getNewsid())
                        .putExtra("newsIntro", item.getNewsintro()).putExtra("newsImg", item.getMainimgpath()));
            }
        });
        searchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or a hardware Enter. `event` is null for
                // IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    SoftInputUtil.hideSoftInput(NewsActivity.this, searchEdittext);
                    search();
                    // Returning true consumes the action so the editor does nothing further with
                    // it.
                    return true;
                }
                return false;
            }
        });
        HttpHelper.getInstance(this);
        HttpHelper.getTitles();
    }

    private void search() {
        // Whitespace-only text counts as empty. For example, "  " trims to "", which shows the
        // tabs again instead of searching.
        boolean searching = !"".equals(searchEdittext.getText().toString().trim());
        searchListview.setVisibility(searching ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(searching ? View.GONE : View.VISIBLE);
        findViewById(R.id.news_indicatorbar).setVisibility(searching ? View.GONE : View.VISIBLE);
        // Old results are cleared on every call, whether or not a new search follows.
        results.clear();
        searchAdapter.notifyDataSetChanged();
        if (searching) {
            // A new keyword starts from the first page again.
            pageIndex = 1;
            loadMoreData();
        }
    }

    @Override
    public void loadMoreData() {
        // If the categories have not loaded, the search is sent with an empty category id.
        // Otherwise it uses the category of the page currently on screen.
        String categoryid = categories.isEmpty() ? "" : categories.get(viewPager.getCurrentItem()).getCategoryid();
        HttpHelper.getInstance(this);
        HttpHelper.getKeywordsSearch(categoryid, searchEdittext.getText().toString().trim(), pageIndex, PAGE_SIZE);
    }

    @Override
    public void taskFinish(String flag, String json) {
        Gson gson = new Gson();
        if ("getTitles_success".equals(flag)) {
            Titles titles = gson.fromJson(json, Titles.class);
            if (!titles.getOpflag()) {
                CustomToast.show(this, "网络请求异常，请您稍后重试");
                return;
            }
            categories.addAll(titles.getNewscategory());
            List<String> names = new ArrayList<>();
            for (Newscategory category : categories) {
                names.add(category.getCategoryname());
            }
            IndicatorBar indicatorBar = (IndicatorBar) findViewById(R.id.news_indicatorbar);
            indicatorBar.setTitles(names);
            // Builds one PolicyPursuitFragment per category, passing that category's id and name.
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return new PolicyPursuitFragment(categories.get(position).getCategoryid(), categories.get(position).getCategoryname());
                }

                @Override
                public int getCount() {
                    return categories.size();
                }
            });
            indicatorBar.setViewPager(viewPager);
        } else if ("getKeywordsSearch_success".equals(flag)) {
            // The scroll listener is released before parsing, so a later scroll can ask again even
            // when this page is empty.
            scrollListener.loadMoreCompelete();
            FoodColumn bean = gson.fromJson(json, FoodColumn.class);
            // An empty page or a false opflag leaves `pageIndex` unchanged. The toast depends on
            // whether anything is already listed: a first search with 0 records shows "没有找到相关资讯",
            // while an empty later page shows "没有更多数据了".
            if (bean.getOpflag() && bean.getData().getRecords().size() > 0) {
                pageIndex++;
                results.addAll(bean.getData().getRecords());
                searchAdapter.notifyDataSetChanged();
            } else {
                CustomToast.show(this, results.isEmpty() ? "没有找到相关资讯" : "没有更多数据了");
            }
        }
    }

    @Override
    public void taskError(String flag, String message) {
        // Released for any failed request, including `getTitles`.
        scrollListener.loadMoreCompelete();
        CustomToast.show(this, "网络请求失败，请您稍后重试");
    }
}
