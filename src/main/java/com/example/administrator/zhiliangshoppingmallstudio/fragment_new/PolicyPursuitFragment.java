/*
 * Shows a paged list of news records for one category, fetched through HttpHelper, with
 * pull-to-refresh, load-more on scroll and a tap-through to a detail screen. The first page is
 * requested when the fragment becomes visible, either in setUserVisibleHint or in
 * onActivityCreated. Each request comes back through taskFinish or taskError, where Gson parses
 * the JSON into FoodColumn and the spinners are stopped. The fields pageIndex and isRefresh are
 * shared by the initial load, refresh and load-more, and they decide which page is sent and
 * whether the old rows are replaced or kept.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ContextToTop;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.NewsDetailActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter2;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.data.carousel.Carousel;
import com.example.administrator.zhiliangshoppingmallstudio.data.food_column_fragment.FoodColumn;
import com.example.administrator.zhiliangshoppingmallstudio.data.food_column_fragment.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PolicyPursuitFragment extends Fragment implements RefreshView.Refresh, HttpHelper.TaskListener, ListViewOnScrollListener.LoadMoreListener, ContextToTop {
	private View view;
	private RefreshView refreshView;
	private LoadingDialog dialog;
	private View topView;
	private ListView listView;
	private List<Records> list;
	private CommonAdapter2<Records> adapter;
	private ListViewOnScrollListener listener;
	/**
	 * Next page number to request: every request sends the current value and then increments it,
	 * so the first load sends 1 and leaves 2.
	 */
	private int pageIndex = 1;
	private int pageSize = 15;
	/**
	 * Set by refresh() and cleared by loadMoreData(); taskFinish reads it to decide whether a
	 * successful response replaces the rows or is appended.
	 */
	private boolean isRefresh = false;

	private String categoryid;
	private Carousel carousel;
	private String newsTitle;

	public PolicyPursuitFragment() {
	}
	/**
	 * The category id given here is sent with every page request.
	 */
	@SuppressLint("ValidFragment")
	public PolicyPursuitFragment(String categoryid, String newsTitle) {
		this.categoryid = categoryid;
		this.newsTitle = newsTitle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls, so initViews runs once per instance
		// and the loaded rows survive when the view is requested again.
		if (view != null) {
			return view;
		} else {
			view = inflater.inflate(R.layout.policy_pursuit_fragment, container, false);
			initViews();
			return view;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// refreshView is made VISIBLE only by a successful taskFinish, so this starts the first
		// load only while no load has yet succeeded; isVisible() keeps it from running before the
		// view exists.
		if (isVisibleToUser && isVisible() && refreshView.getVisibility() != View.VISIBLE) {
			dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
			dialog.show();
			getZhiLiangRecommend();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Covers a fragment that is already visible to the user when it is created, where the
		// earlier visibility hint arrived before refreshView existed.
		if (this.getUserVisibleHint() && refreshView.getVisibility() != View.VISIBLE) {
			dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
			dialog.show();
			getZhiLiangRecommend();
		}
		super.onActivityCreated(savedInstanceState);
	}

	private void getPolicyPursuit() {
		HttpHelper.getInstance(this);
		HttpHelper.getPolicyPursuit(categoryid, pageIndex++, pageSize);
	}

	private void initViews() {
		refreshView = (RefreshView) view.findViewById(R.id.policy_refresh_view);
		refreshView.setRefresh(this);
		list = new ArrayList<>();
		topView = View.inflate(getActivity(), R.layout.policy_top_layout, null);
		listView = (ListView) view.findViewById(R.id.polict_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
				intent.putExtra("newsTitle", list.get(position).getNewstitle());
				intent.putExtra("newsId", list.get(position).getNewsid());
				intent.putExtra("newsIntro", list.get(position).getNewsintro());
				intent.putExtra("newsImg",list.get(position).getMainimgpath());
				startActivity(intent);
			}
		});
		adapter = new CommonAdapter2<Records>(getActivity(), list, R.layout.industry_information_instant_news_list_item, "") {

			@Override
			public void convert(ViewHolder helper, Records item, int position) {
				helper.setText(R.id.title,item.getNewstitle());
				helper.setText(R.id.date,item.getPublishtime());
				helper.setText(R.id.comment_number,item.getNewscomment()+"条评论");
				ImageView contentImage=(ImageView) helper.getView(R.id.content_image);
               // Uses the same grey drawable while loading and on failure; dontAnimate shows the
               // image without a transition.
               Glide.with(getActivity())
						.load(item.getMainimgpath())
						.placeholder(R.drawable.activity_gray)
						.error(R.drawable.activity_gray)
						.dontAnimate()
						.into(contentImage);
			}
		};
		listView.setAdapter(adapter);
		// The scroll listener calls loadMoreData() through LoadMoreListener; loadMoreCompelete()
		// must be called after each response so that it can trigger again.
		listener = new ListViewOnScrollListener(adapter, 0);
		listener.setLoadMoreListener(this);
		listView.setOnScrollListener(listener);
	}

	@Override
	public void taskFinish(String flag, String jsonString) {
		// Only the success flag is handled; any other flag reaching this method is ignored.
		if (flag.equalsIgnoreCase("getPolicyPursuit_success")) {
			Gson gson = new Gson();
			FoodColumn food = gson.fromJson(jsonString, FoodColumn.class);
			if (food.getOpflag()) {
				// Old rows are cleared only on a refresh and only after the new response has
				// arrived, so the previous rows stay on screen while the request is running.
				if (list != null && list.size() > 0) {
					if (isRefresh) {
						list.clear();
						adapter.notifyDataSetChanged();
					}
				}
				dialog.dismiss();
				refreshView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				refreshView.stopRefresh();
				listener.loadMoreCompelete();
				List<Records> records = food.getData().getRecords();
				// An empty page means there are no further records: a toast is shown and the rows
				// stay as they are.
				if (records != null) {
					if (records.size()!=0) {
						list.addAll(records);
						adapter.notifyDataSetChanged();
					}else {
						CustomToast.show(getActivity(),"没有更多数据了");
					}

				}
			}else {
				// The server reported failure: the spinners are stopped and the rows and pageIndex
				// are left unchanged.
				dialog.dismiss();
				refreshView.stopRefresh();
				listener.loadMoreCompelete();
			}
		}
	}

	@Override
	public void taskError(String flag, String customString) {
		// pageIndex was advanced when the request was sent; a failed non-refresh request steps it
		// back so the same page is requested again.
		if (!isRefresh) {
			pageIndex--;
		}
		dialog.dismiss();
		refreshView.stopRefresh();
		listener.loadMoreCompelete();
	}

	@Override
	public void refresh() {
		refreshView.mTextView.setText("正在刷新");
		refreshView.flashView.setShowText("正在为您刷新");
		// Reset to 1 and post-incremented below, so a refresh requests page 1 and the next
		// load-more requests page 2.
		pageIndex = 1;
		isRefresh = true;
		HttpHelper.getInstance(this);
		HttpHelper.getPolicyPursuit(categoryid,pageIndex++,pageSize);
	}

	@Override
	public void loadMoreData() {
		isRefresh = false;
		// Reuses the dialog created on the first load, which therefore has to have run before the
		// first scroll-triggered load.
		dialog.show();
		getZhiLiangRecommend();
	}

	private void getZhiLiangRecommend(){
		HttpHelper.getInstance(this);
		HttpHelper.getPolicyPursuit(categoryid,pageIndex++,pageSize);
	}

	@Override
	public void toTop(int position){
		// Acts only when the caller passes 3 and the list is not GONE; setSelection(0) jumps to
		// the first row.
		if (position == 3) {
			if (listView != null && listView.getVisibility() != View.GONE) {
				listView.setSelection(0);
			}
		}
	}
}
