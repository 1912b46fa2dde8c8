/*
 * Shows a paged, pull-to-refresh list of news records for one category and opens a web activity
 * for a tapped record. The first page is requested only once the fragment is both visible to the
 * user and has its views. Until the first successful response makes it visible, the hidden
 * RefreshView serves as the "nothing loaded yet" marker. refresh() and loadMoreData() both call
 * HttpHelper, and pageIndex is advanced as each request is sent. taskFinish appends the parsed
 * records to the list behind the adapter, clearing it first after a refresh, while failures of a
 * load-more step pageIndex back.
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

public class RelatedIndustryFragment extends Fragment implements 
RefreshView.Refresh,
HttpHelper.TaskListener,
ListViewOnScrollListener.LoadMoreListener,
ContextToTop
{
	private View view;
	private RefreshView refreshView;
	private ListView listView;
	private List<Records> list;
	private CommonAdapter2<Records> adapter;
	private LoadingDialog dialog;
	/**
	 * Next page number to request. It is incremented as each request is sent, so once page 1 has
	 * been requested it holds 2.
	 */
	private int pageIndex=1;
	private int pageSize=15;
	private String categoryid ;
	/**
	 * Set by refresh() and cleared by loadMoreData(). It decides whether a successful response
	 * replaces the list and whether a failure rolls pageIndex back.
	 */
	private boolean isRefresh=false;
	private ListViewOnScrollListener listener;
	private String newsTitle;
	/**
	 * The system recreates the fragment with this constructor; categoryid and newsTitle then
	 * come back from its arguments.
	 */
	public RelatedIndustryFragment() {
		super();
	}
	/**
	 * Both values go into the argument Bundle as well as the fields, because onCreateView rereads
	 * them from the arguments, so a fragment rebuilt through the no-argument constructor still
	 * gets them.
	 */
	public RelatedIndustryFragment(String categoryid,String newsTitle) {
		super();
		this.categoryid = categoryid;
		this.newsTitle = newsTitle;
		Bundle arguments = new Bundle();
		arguments.putString("categoryid", categoryid);
		arguments.putString("newsTitle", newsTitle);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments() is dereferenced directly, so the fragment must have been created with
		// arguments, as the two-argument constructor does.
		categoryid = getArguments().getString("categoryid");
		newsTitle = getArguments().getString("newsTitle");
		// The inflated view is kept in the field, so initViews runs once per instance and the list
		// and adapter survive later onCreateView calls.
		if (view == null) {
			view = inflater.inflate(R.layout.related_industry_fragment, container, false);
			initViews();
		}
		return view;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is false before the view exists, which keeps refreshView from being read
		// before initViews. A RefreshView that is not yet VISIBLE means no page has loaded, so the
		// first page is fetched only once.
		if (isVisibleToUser && isVisible()) {
			if (refreshView.getVisibility()!=View.VISIBLE) {
				dialog = new LoadingDialog(getActivity(), "\u6b63\u5728\u52a0\u8f7d\u4e2d...", R.anim.frame2);
				dialog.show();
				getRelatedIndustry();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Covers a fragment already marked visible before its activity was created, when
		// setUserVisibleHint ran too early to load.
		if (getUserVisibleHint()) {
			if (refreshView.getVisibility()!=View.VISIBLE) {
				dialog = new LoadingDialog(getActivity(), "\u6b63\u5728\u52a0\u8f7d\u4e2d...", R.anim.frame2);
				dialog.show();
				getRelatedIndustry();
			}
		}
		super.onActivityCreated(savedInstanceState);
	}
	private void initViews() {
		refreshView = (RefreshView) view.findViewById(R.id.food_refresh_view);//刷新图
		refreshView.setRefresh(this);
		list = new ArrayList<Records>();
		View.inflate(getActivity(), R.layout.food_column_top_layout, null);
		listView = (ListView) view.findViewById(R.id.food_listview);
		// Reads the tapped record from list, the same list the adapter shows. newsId is passed
		// under two keys, and the fragment's own newsTitle is passed as title.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				String newstitle = list.get(position).getNewstitle();
				String newsintro = list.get(position).getNewsintro();
				String newscontent = list.get(position).getNewscontent();
				String publishtime = list.get(position).getPublishtime();
				String mainimgpath = list.get(position).getMainimgpath();
				String newsId = list.get(position).getNewsid();

				Intent intent = new Intent(getActivity(),IndustryInformationItemWebActivity.class);
				intent.putExtra("title", newsTitle);
				intent.putExtra("\u6807\u9898", newstitle);
				intent.putExtra("\u7b80\u4ecb", newsintro);
				intent.putExtra("\u56fe\u7247", mainimgpath);
				intent.putExtra("\u65b0\u95fb\u94fe\u63a5\u540e\u7f00", newsId);
				intent.putExtra("newsId", newsId);
				intent.putExtra("newsType", list.get(position).getCategoryid());
				startActivity(intent);
			}
		});
		adapter = new CommonAdapter2<Records>(getActivity(), list, R.layout.industry_information_food_column_list_item,"") {
			@Override
			public void convert(ViewHolder helper, Records item, int position) {
				helper.setText(R.id.title, item.getNewstitle());
				helper.setText(R.id.date, item.getPublishtime());
				helper.setText(R.id.comment_number, item.getVisitnum() + " \u9605\u8bfb");
				ImageView contentImage = (ImageView) helper.getView(R.id.content_image);
				// The same gray drawable shows while loading and on failure, and dontAnimate skips
				// Glide's transition.
				Glide.with(getActivity()).load(item.getMainimgpath()).placeholder(R.drawable.activity_gray).error(R.drawable.activity_gray).dontAnimate()
					.into(contentImage);
			}
		};
		listView.setAdapter(adapter);
		listView.setLayoutAnimation(getAnimationController());
		// The scroll listener calls back into loadMoreData, and it must be told through
		// loadMoreCompelete when each response has been handled.
		listener =new ListViewOnScrollListener(adapter, 0);
		listener.setLoadMoreListener(this);
		listView.setOnScrollListener(listener);
	}

	/**
	 * Each row fades in from alpha 0 while sliding down from one row height above its place, over
	 * 300 ms. With a delay of 0.5, each next row starts 150 ms (0.5 × 300) after the previous one,
	 * top to bottom.
	 */
	private LayoutAnimationController getAnimationController() {
		int duration=300;
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);
		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF,
				0.0f,Animation.RELATIVE_TO_SELF, -1.0f,Animation.RELATIVE_TO_SELF,
				0.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}
	@Override
	public void refresh() {
		refreshView.mTextView.setText("\u6b63\u5728\u5237\u65b0");
		refreshView.flashView.setShowText("\u6b63\u5728\u4e3a\u60a8\u5237\u65b0");
				// Restarts at page 1. The post-increment below sends page 1 and leaves pageIndex
				// at 2 for the next load-more.
				pageIndex = 1;
				isRefresh=true;
				HttpHelper.getInstance(this); 
				HttpHelper.getRelatedIndustry(categoryid, pageIndex++, pageSize);
		
	}
	@Override
	public void taskFinish(String flag, String jsonString) {
				// Any other flag is ignored, leaving the dialog and refresh indicator as they
				// were.
				if (flag.equalsIgnoreCase("getRelatedIndustry_success")) {
					Gson gson =new Gson();
					FoodColumn food = gson.fromJson(jsonString, FoodColumn.class);
					if(food.getOpflag()){
						// The old content is dropped only after a refresh, so a load-more response
						// is appended to what is already shown.
						if (list!=null && list.size()>0) {
							if (isRefresh) {
								list.clear();
								adapter.notifyDataSetChanged();
							}
						}
				dialog.dismiss();
				// Making refreshView visible also marks the first load as done for the checks in
				// setUserVisibleHint and onActivityCreated.
				refreshView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				refreshView.stopRefresh();
				listener.loadMoreCompelete();
				List<Records> records = food.getData().getRecords();
				
					// A null record list adds nothing and shows no toast. An empty one shows a
					// toast and keeps pageIndex advanced.
					if (records != null) {
						if (records.size() != 0) {
							list.addAll(records);
							adapter.notifyDataSetChanged();
						} else {
							CustomToast.show(getActivity(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
						}
					}

				
					}else{
						// A response with opflag false undoes the increment of a load-more
						// request, so the same page is asked for next time. After a refresh,
						// pageIndex stays at 2.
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
			// A failed non-refresh request steps pageIndex back so the same page is requested again.
			if (!isRefresh) {
				pageIndex--;
			}
			dialog.dismiss();
			refreshView.stopRefresh();
			listener.loadMoreCompelete();
	}
	@Override
	public void loadMoreData() {
		// Clearing isRefresh makes the next success append and lets a failure roll pageIndex back.
		isRefresh=false;
		dialog.show();
		getRelatedIndustry();
	}
	private void getRelatedIndustry() {
		HttpHelper.getInstance(this);
		HttpHelper.getRelatedIndustry(categoryid, pageIndex++, pageSize);
	}
	@Override
	public void toTop(int flag) {
		//滚动条回到最顶
		if (flag==4) {
			// Only flag 4 scrolls, and the null check covers calls that arrive before initViews
			// has run.
			if (listView!=null&&listView.getVisibility()!=View.GONE) {
				listView.setSelection(0);
			}
		}
	}

	
}
