/*
 * Shows a paged list of news records for one category, with a single banner image as the list
 * header. The first load starts when the fragment is both visible and has its view. Either
 * setUserVisibleHint or onActivityCreated can trigger it, and only while refreshView is still
 * hidden. Requests go through the HttpHelper singleton with this fragment as listener, and results
 * return to taskFinish or taskError keyed by flag strings. pageIndex always names the next page to
 * fetch: refresh resets it to 1 and sets isRefresh, so the next successful page replaces the rows
 * instead of being appended. The scroll listener calls loadMoreData to fetch further pages.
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
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.IndustryInformationItemWebActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter2;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.data.carousel.Carousel;
import com.example.administrator.zhiliangshoppingmallstudio.data.carousel.CarouselList;
import com.example.administrator.zhiliangshoppingmallstudio.data.food_column_fragment.FoodColumn;
import com.example.administrator.zhiliangshoppingmallstudio.data.food_column_fragment.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 政策追踪
 * 
 */
@SuppressLint("ValidFragment")
public class NewsFragment extends Fragment implements RefreshView.Refresh,
		HttpHelper.TaskListener, ListViewOnScrollListener.LoadMoreListener, ContextToTop {
	/**
	 * Inflated once and kept, so later onCreateView calls return the same tree with its list and
	 * listeners intact.
	 */
	private View view;
	private RefreshView refreshView;
	private List<Records> list;// 进入专区页面列表信息的集合
	private CommonAdapter2<Records> adapter;//政策追踪item的适配器
	private ListViewOnScrollListener listener;
	/**
	 * Each request posts pageIndex++, so this is always the page the next request will ask for.
	 */
	private int pageIndex = 1;// 当前请求的数据的页数
	private int pageSize = 15;// 每页请求的数据的条数
	private ListView listView;
	private LoadingDialog dialog;
	/**
	 * Set by refresh and cleared by loadMoreData; a successful page that arrives while it is true
	 * clears the old rows first.
	 */
	private boolean isRefresh = false;
	private Carousel carousel;
	private View topView;// 滚动图片的view
	private String categoryid;
	private String newsTitle;

	/**
	 * The values also go into the arguments because onCreateView reads them back from there.
	 */
	public NewsFragment(String categoryid, String newsTitle) {
		this.categoryid = categoryid;
		this.newsTitle = newsTitle;
		Bundle arguments = new Bundle();
		arguments.putString("categoryid", categoryid);
		arguments.putString("newsTitle", newsTitle);
		setArguments(arguments);
	}

	/**
	 * The system recreates the fragment with this constructor; categoryid and newsTitle then come
	 * back from its arguments.
	 */
	public NewsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read from the arguments on every call, so both constructors end with the same field
		// values.
		categoryid = getArguments().getString("categoryid");
		newsTitle = getArguments().getString("newsTitle");
		if (view != null) {

			return view;
		}
		view = inflater.inflate(R.layout.policy_pursuit_fragment, container,
				false);

		initViews();

		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		/*
		 * 判断该fragment是否已创建并显示，数据尚未加载时才请求数据
		 */
		if (isVisibleToUser && isVisible()) {
			// refreshView becomes visible only after the first successful page, so this guard
			// requests the initial page once; later visibility changes skip it.
			if (refreshView.getVisibility() != View.VISIBLE) {
				dialog = new LoadingDialog(getActivity(), "正在加载中...",
						R.anim.frame2);
				dialog.show();
				getPolicyPursuit();
				// taskFinish and taskError recognize the carousel result by flags that begin with
				// this same tag.
				HttpHelper.getInstance(this).getTopCarousel("PolicyPursuitFragment",
						"3", "0");
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Covers a fragment that is already visible when its activity is created, because an
		// earlier setUserVisibleHint(true) found isVisible() false and did nothing.
		if (getUserVisibleHint()) {

			if (refreshView.getVisibility() != View.VISIBLE) {

				dialog = new LoadingDialog(getActivity(), "正在加载中...",
						R.anim.frame2);
				dialog.show();

				getPolicyPursuit();
				HttpHelper.getInstance(this).getTopCarousel("PolicyPursuitFragment",
						"3", "0");
			}
		}
		super.onActivityCreated(savedInstanceState);
	}

	private void getPolicyPursuit() {
		// Post-increment: the first call requests page 1 and leaves pageIndex at 2.
		HttpHelper.getInstance(this).getPolicyPursuit2(categoryid, pageIndex++,
				pageSize);
	}

	private void initViews() {
		refreshView = (RefreshView) view.findViewById(R.id.policy_refresh_view);
		refreshView.setRefresh(this);

		list = new ArrayList<Records>();
		// 顶部滚动图片
		topView = View.inflate(getActivity(), R.layout.policy_top_layout, null);
		listView = (ListView) view.findViewById(R.id.polict_listview);
		// Added as non-selectable, so taps on the banner never reach onItemClick and the position
		// subtraction below never goes negative.
		listView.addHeaderView(topView, null, false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the carousel header, so the rest index list one lower; list must
				// stay in the order the adapter shows it.
				position -= listView.getHeaderViewsCount();
				String title = list.get(position).getNewstitle();
				String synopsis = list.get(position).getNewsintro();
				String content = list.get(position).getNewscontent();
				String time = list.get(position).getPublishtime();
				String img = list.get(position).getMainimgpath();
				// The same newsid is sent both as the link suffix and as newsId.
				String newslink = list.get(position).getNewsid();
                Intent intent=new Intent();
				intent.putExtra("标题", title);
				intent.putExtra("简介", synopsis);
				intent.putExtra("图片", img);
				intent.putExtra("新闻链接后缀", newslink);
				intent.putExtra("title", newsTitle);
				intent.putExtra("newsId", newslink);
				intent.putExtra("newsType", list.get(position).getCategoryid());
				intent.setClass(getActivity(),IndustryInformationItemWebActivity.class);
				startActivity(intent);

			}
		});

		adapter = new CommonAdapter2<Records>(getActivity(), list,
				R.layout.industry_information_political_pursuit_list_item, "") {
			@Override
			public void convert(ViewHolder helper, Records item, int position) {
				helper.setText(R.id.textView1, item.getNewstitle());
				helper.setText(R.id.textView2, item.getPublishtime());

				helper.setText(R.id.textView3, item.getVisitnum() + " 阅读");

				ImageView contentImage = helper
						.getView(R.id.imageView001);
				Glide.with(getActivity()).load(item.getMainimgpath())// 内容的题图
						.placeholder(R.drawable.activity_gray)
						.error(R.drawable.activity_gray).dontAnimate()
						.into(contentImage);
			}

		};
		listView.setAdapter(adapter);

		// Calls loadMoreData at the list end; each response path calls loadMoreCompelete to end
		// that pending load.
		listener = new ListViewOnScrollListener(adapter, 0);
		listener.setLoadMoreListener(this);
		listView.setOnScrollListener(listener);
	}

	@Override
	public void taskFinish(String flag, String jsonString) {
		// The list flag is matched ignoring case, while the carousel flag below must match
		// exactly.
		if (flag.equalsIgnoreCase("getPolicyPursuit_success")) {
			Gson gson = new Gson();
			//政策追踪的实体类
			FoodColumn food = gson.fromJson(jsonString, FoodColumn.class);
			if (food.getOpflag()) {
				// Old rows are cleared only when the refreshed page arrives, so they stay on
				// screen while the request runs.
				if (list != null && list.size() > 0) {
					if (isRefresh) {
						list.clear();
						adapter.notifyDataSetChanged();
					}

				}
				dialog.dismiss();
				// Making refreshView visible marks the first load as done for the guards in
				// setUserVisibleHint and onActivityCreated.
				refreshView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				refreshView.stopRefresh();
				listener.loadMoreCompelete();
				List<Records> records = food.getData().getRecords();
				// An empty page shows the no-more-data toast and leaves the list unchanged; a null
				// records list changes nothing.
				if(records != null){
					if(records.size()!=0){
						list.addAll(records);
						adapter.notifyDataSetChanged();
					}else{
						CustomToast.show(getActivity(), "没有更多数据了");
					}
				}
			} else {
				// On opflag false the dialog is closed and refresh and load-more are ended.
				dialog.dismiss();
				refreshView.stopRefresh();
				listener.loadMoreCompelete();
			}

		} else if (flag.equals("PolicyPursuitFragmentgetTopCarousel_success")) {
			/*
			 * 显示顶部的滚动图片列表
			 */
			Gson gson = new Gson();
			carousel = gson.fromJson(jsonString, Carousel.class);
			if (topView != null) {
				if (carousel != null && carousel.getOpflag()) {
					if (carousel.getList() != null
							&& carousel.getList().size() > 0) {
						topView.findViewById(R.id.policy_top_relativelayout)
								.setVisibility(View.VISIBLE);
						ImageView imageView = (ImageView) topView
								.findViewById(R.id.policy_top_imageview);
						// Only the first carousel entry is shown, however many the list holds.
						Glide.with(getActivity()).load(carousel.getList().get(0).getImgurl())
								.placeholder(R.drawable.activity_gray)
								.error(R.drawable.activity_gray).dontAnimate()
								.into(imageView);

						// A click handler is attached only when that entry's visiturl starts with
						// "http".
						if ((carousel.getList().get(0).getVisiturl()
								.startsWith("http"))) {
							imageView.setClickable(true);
							imageView
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// The carousel field is read at click time, so a newer
											// carousel response changes where the tap leads.
											Intent intent = new Intent();
											intent.putExtra("share_flag",
													"false");
											intent.putExtra(
													"url",
													carousel.getList().get(0)
															.getVisiturl());
											intent.putExtra(
													"title",
													carousel.getList().get(0)
															.getRemark());
											intent.setClass(getActivity(),
													IndustryInformationItemWebActivity.class);
											startActivity(intent);
										}
									});

						}
					} else {
						topView.findViewById(R.id.policy_top_relativelayout)
								.setVisibility(View.GONE);
					}

				} else {
					topView.findViewById(R.id.policy_top_relativelayout)
							.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void taskError(String flag, String customString) {
		// The dialog is closed for every failed request; a carousel error also hides the
		// banner, any other error ends refresh and load-more, and a failed non-refresh request
		// steps pageIndex back so the same page is requested again.
		dialog.dismiss();
		if (flag.equals("PolicyPursuitFragmentgetTopCarousel_error")) {
			if (topView != null) {
				topView.findViewById(R.id.policy_top_relativelayout)
						.setVisibility(View.GONE);
			}
		} else {
			if (!isRefresh) {
				pageIndex--;
			}
			refreshView.stopRefresh();
			listener.loadMoreCompelete();
		}
	}

	@Override
	public void refresh() {
		refreshView.mTextView.setText("正在刷新");
		refreshView.flashView.setShowText("正在为您刷新");
		// Together with the post-increment below, this requests page 1 and leaves pageIndex at 2.
		pageIndex = 1;
		isRefresh = true;
		HttpHelper.getInstance(this).getPolicyPursuit2(categoryid, pageIndex++,
				pageSize);
	}

	@Override
	public void loadMoreData() {
		// Cleared so the response is appended rather than replacing the rows.
		isRefresh = false;
		dialog.show();
		getZhiLiangRecommend();
	}

	private void getZhiLiangRecommend() {
		// Every load-more fetches the next page and also requests the banner again.
		HttpHelper.getInstance(this).getPolicyPursuit2(categoryid, pageIndex++,
				pageSize);
		HttpHelper.getInstance(this).getTopCarousel("PolicyPursuitFragment",
				"3", "0");
	}

	@Override
	public void toTop(int id) {
		// Acts only for id 3; setSelection(0) scrolls back to the top of the list, where the
		// banner header sits.
		if (id == 3) {
			if (listView != null && listView.getVisibility() != View.GONE) {
				listView.setSelection(0);
			}
		}
	}
}
