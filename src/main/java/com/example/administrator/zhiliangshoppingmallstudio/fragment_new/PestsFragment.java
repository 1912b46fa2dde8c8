/*
 * Shows a paged grid of news items for one sub-category, filtered by a crop type the user picks on
 * a wheel. The crop list, the category id and an optional preset crop code arrive only through the
 * constructor. The first load runs when the fragment is both visible and has its view, and only
 * while refresh_view is still hidden. codevalue holds the crop currently in use; while it is
 * empty, refresh and paging use the first crop's code. A touch released at the very bottom of the
 * scroll view advances pageIndex and fetches the next page. Any failure steps pageIndex back
 * through restoreAfterFailure.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.JavaScriptWebViewActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.data.field_management.Grainlist;
import com.example.administrator.zhiliangshoppingmallstudio.data.field_management_new.FieldManagementNewList;
import com.example.administrator.zhiliangshoppingmallstudio.data.field_management_new.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformGridView;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.example.administrator.zhiliangshoppingmallstudio.view.wheelview.StrericWheelAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.view.wheelview.WheelView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PestsFragment extends Fragment implements HttpHelper.TaskListener,
		RefreshView.Refresh, View.OnClickListener {
	private View view;
	private ReformGridView gridView;
	private List<Records> list;
	private RefreshView refresh_view;
	private CommonAdapter<Records> adapter;
	private LoadingDialog dialog;
	private ScrollView scrollview;
	private List<Grainlist> grainlist;
	private TextView graintype_text;
	/**
	 * Filled together with grainTypeKeys from grainlist, so index i in both arrays refers to the
	 * same crop.
	 */
	private String[] grainTypeValues;// 元素为农作物类型名字的数组
	private String[] grainTypeKeys;// 元素为农作物类型ID的数组
	/**
	 * An empty string means no preset, and the first load uses the first crop's code.
	 */
	private String graintype="";// 初始选中的农作物类型编码
	private AlertDialog alertDialog;// 弹出PopMenu的容器
	private WheelView wheelView;
	private int pageIndex = 1;
	private RelativeLayout graintype_layout;// 农作物类型布局
	/**
	 * Index into both arrays; the wheel opens on it and confirming a choice updates it, while
	 * cancelling leaves it unchanged.
	 */
	private int location = 0;// 当前选中的农作物类型在列表中的位置
	private boolean isRefresh = false;
	/**
	 * Stays empty until a preset crop matches or the user confirms a choice on the wheel.
	 */
	private String codevalue="";// 种植物类型序列号
	private String twoCategoryid;

	public PestsFragment() {

	}

	/**
	 * These values live only in fields, not arguments. A fragment built through the no-argument
	 * constructor has a null grainlist, so its picker arrays stay null and the first load is
	 * skipped.
	 */
	@SuppressLint("ValidFragment")
	public PestsFragment(String twoCategoryid,List<Grainlist> grainlist,String graintype) {
		this.twoCategoryid = twoCategoryid;
		this.grainlist = grainlist;
		this.graintype = graintype;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view != null) {
			return view;
		}
		view = inflater.inflate(R.layout.pests_fragment_layout, container,
				false);
		initViews();
		return view;
	}

	private void initViews() {
		graintype_layout = (RelativeLayout) view
				.findViewById(R.id.graintype_layout);
		graintype_layout.setOnClickListener(this);

		graintype_text = (TextView) view.findViewById(R.id.crop_text);

		refresh_view = (RefreshView) view.findViewById(R.id.refresh_view);
		refresh_view.setRefresh(this);
		list = new ArrayList<Records>();
		gridView = (ReformGridView) view.findViewById(R.id.gridview);
		adapter = new CommonAdapter<Records>(getActivity(), list,
				R.layout.pests_fragment_grid_item) {
			@Override
			public void convert(ViewHolder helper, Records item, int position) {
				helper.setText(R.id.title, item.getNewstitle());
				ImageView imageView = helper.getView(R.id.image);
				Glide.with(getActivity()).load(item.getMainimgpath()).into(imageView);
			}
		};
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						JavaScriptWebViewActivity.class);//病虫害内容网页
				intent.putExtra("title", "病虫害");
				intent.putExtra("isUrl","https://www.mall.example/zl/rapast/appHtml/pests_detail.jsp?newsid="+list.get(position).getNewsid());
				intent.putExtra("newsid","https://www.mall.example/zl/rapast/appHtml/pests_detail.jsp?newsid="+list.get(position).getNewsid());// 新闻详情地址

				intent.putExtra("newstitle", list.get(position).getNewstitle());// 页面标题

				intent.putExtra("newsintro", list.get(position).getNewsintro());// 页面简介

				intent.putExtra("imaPath", list.get(position).getMainimgpath());// 题图路径
				intent.putExtra("share_flag", "PestsFragment");// 标记该webview为分享所用
				startActivity(intent);
			}
		});

		if (grainlist != null) {
			grainTypeKeys = new String[grainlist.size()];
			grainTypeValues = new String[grainlist.size()];
			for (int i = 0; i < grainlist.size(); i++) {
				grainTypeKeys[i] = grainlist.get(i).getCodevalue();
				grainTypeValues[i] = grainlist.get(i).getCodename();
			}
			// The label starts on the first crop; the first load may replace it with the preset
			// crop's name.
			graintype_text.setText(grainTypeValues[0]);

		}

		scrollview = (ScrollView) view.findViewById(R.id.scrollview);
		refresh_view.setContentView(scrollview);

		final LinearLayout contentLayout = (LinearLayout) view
				.findViewById(R.id.content_layout);

		// 手指抬起时若已滚动到底部，则加载下一页
		scrollview.setOnTouchListener(new View.OnTouchListener() {
			private int lastY = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The bottom is detected by exact equality: with content 2000 px tall and a
					// viewport of 800 px, it triggers only at scrollY 1200.
					lastY = scrollview.getScrollY();
					if (lastY == contentLayout.getHeight()
							- scrollview.getHeight()) {
						isRefresh = false;
						dialog.show();
						// getDatas sends pageIndex unchanged, so it is advanced before the call;
						// restoreAfterFailure steps it back if the request fails.
						pageIndex++;
						if ("".equals(codevalue)) {
							getDatas(grainlist.get(0).getCodevalue());
						} else {
							getDatas(codevalue);
						}
					}
				}

				// Returning false leaves the touch to the ScrollView, so normal scrolling still
				// works.
				return false;
			}
		});
	}

	/**
	 * 判断该fragment可见
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		/*
		 * 判断该fragment是否已创建并显示，数据尚未加载时才请求数据
		 */
		if (isVisibleToUser && isVisible()) {
			if (refresh_view.getVisibility() != View.VISIBLE) {
				dialog = new LoadingDialog(getActivity(), "正在加载中...",
						R.anim.frame2);
				if (grainlist != null) {
					dialog.show();
					// The loop only sets the label, codevalue and location when a crop matches.
					// The request uses graintype either way, and on no match codevalue stays
					// empty, so later pages use the first crop's code.
					if (!"".equals(graintype)) {
						for(int i=0;i<grainlist.size();i++){
							if(graintype.equals(grainlist.get(i).getCodevalue())){
								codevalue=graintype;
								graintype_text.setText(grainlist.get(i).getCodename());
								location=i;
								break;
							}
						}
						getDatas(graintype);
					}else {
						getDatas(grainlist.get(0).getCodevalue());
					}
				}
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Mirrors setUserVisibleHint for a fragment that is already visible when its activity is
		// created, when the earlier hint found isVisible() false.
		if (getUserVisibleHint()) {
			if (refresh_view.getVisibility() != View.VISIBLE) {
				dialog = new LoadingDialog(getActivity(), "正在加载中...",
						R.anim.frame2);
				if (grainlist != null) {
					dialog.show();
					if (!"".equals(graintype)) {
						for(int i=0;i<grainlist.size();i++){
							if(graintype.equals(grainlist.get(i).getCodevalue())){
								codevalue=graintype;
								graintype_text.setText(grainlist.get(i).getCodename());
								location=i;
								break;
							}
						}
						getDatas(graintype);
					}else {
						getDatas(grainlist.get(0).getCodevalue());
					}
				}
			}
		}
		super.onActivityCreated(savedInstanceState);
	}

	public void getDatas(String codevalue) {
		// The page goes out as a string with a fixed size of 10; the result flags checked in
		// taskFinish and taskError begin with the same "PestsFragment" tag.
		HttpHelper.getInstance(PestsFragment.this)
				.getFieldManagementNewLists(twoCategoryid, codevalue, pageIndex + "",
						"10","PestsFragment");//农田管理，获取新闻列表（二级列表）
	}

	@Override
	public void taskFinish(String flag, String jsonString) {
		if ("PestsFragmentgetFieldManagementNewLists_success".equals(flag)) {
			Gson gson = new Gson();
			try {
				FieldManagementNewList fieldManagementNewList = gson.fromJson(
						jsonString, FieldManagementNewList.class);
				// Dismissed before the opflag check, so the dialog closes on both outcomes.
				dialog.dismiss();
				if (fieldManagementNewList.getOpflag()) {
					if (list != null && list.size() > 0) {
						if (isRefresh) {
							list.clear();
							adapter.notifyDataSetChanged();
						}
					}
					// Making refresh_view visible marks the first load as done for the visibility
					// guards.
					refresh_view.setVisibility(View.VISIBLE);
					refresh_view.stopRefresh();
					final List<Records> newslists = fieldManagementNewList
							.getNewslist().getRecords();
					if (newslists != null && newslists.size() > 0) {
						list.addAll(newslists);
						adapter.notifyDataSetChanged();
					}
					// An empty page shows the no-more-data toast, and a null list changes nothing.
					if (newslists != null && newslists.size() == 0) {
						CustomToast.show(getActivity(), "没有更多数据了");
					}
				} else {
					restoreAfterFailure();
				}
			} catch (Exception e) {
				// Parse failures or a missing newslist end here and close the dialog without a message.
				dialog.dismiss();
				restoreAfterFailure();
			}
		}
	}

	@Override
	public void taskError(String flag, String customString) {
		if ("PestsFragmentgetFieldManagementNewLists_error".equals(flag)) {
			if (dialog != null) {
				dialog.dismiss();
			}
			restoreAfterFailure();
		}
	}

	private void restoreAfterFailure() {
		refresh_view.stopRefresh();
		// The pageIndex > 1 guard keeps it at 1 or above; a failed refresh leaves it at 1.
		if (!isRefresh && pageIndex > 1) {
			pageIndex--;
		}
	}

	@Override
	public void refresh() {
		isRefresh = true;
		// With isRefresh set, the next successful page clears the old rows before adding the new
		// ones.
		pageIndex = 1;
		refresh_view.mTextView.setText("正在刷新");
		refresh_view.flashView.setShowText("正在为您刷新");
		if ("".equals(codevalue)) {
			getDatas(grainlist.get(0).getCodevalue());
		} else {
			getDatas(codevalue);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.graintype_layout:
			initRoller(grainTypeKeys, grainTypeValues);
			break;
		}
	}

	/**
	 * @Description 弹出选择农作物类型的滚轮，确定后按所选类型重新加载列表
	 * @param key
	 *            农作物类型ID的数组
	 * @param value
	 *            农作物类型名字的数组
	 * 
	 */
	private void initRoller(final String[] key, final String[] value) {
		View popView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pop_menu, null);// 装在弹出的PopMenu的视图
		this.wheelView = (WheelView) popView.findViewById(R.id.timeWheel);// 创建选择轮
		this.wheelView.setAdapter(new StrericWheelAdapter(value));// 滚轮选项为农作物类型名字
		this.wheelView.setCurrentItem(location);// 设置轮选中的项，其中每一列使用location表示
		this.wheelView.setCyclic(false);// 不能循环滚动
		this.wheelView.setInterpolator(new AnticipateOvershootInterpolator());// 抛动效果
		// 取消按钮
		popView.findViewById(R.id.btnCancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (alertDialog != null && alertDialog.isShowing()) {
							alertDialog.dismiss();
						}
					}
				});
		// 确定按钮
		popView.findViewById(R.id.btnConfirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (alertDialog != null && alertDialog.isShowing()) {
							// 点击该按钮后弹出层取消显示，
							location = wheelView.getCurrentItem();
							alertDialog.dismiss();
							graintype_text.setText(value[location]);
							if (dialog != null) {
								// A confirmed crop restarts at page 1 and replaces the rows. All
								// of this sits inside dialog != null, so before the first load has
								// created the dialog, only the label changes.
								pageIndex = 1;
								isRefresh = true;
								dialog.show();
								getDatas(key[location]);
								// Stored after the request is sent; later refreshes and page loads
								// use this code.
								codevalue=key[location];
							}
						}
					}
				});
		// 创建一个AlertDialog
		alertDialog = new AlertDialog.Builder(getActivity()).create();
		// The dialog is shown first; the width, height, gravity and content below are applied to
		// its window afterwards.
		alertDialog.show();
		// 下面设置alertDialog的位置信息
		WindowManager.LayoutParams params = alertDialog.getWindow()
				.getAttributes();
		// 设置宽度为全屏
		params.width = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		final int screenHeight = getActivity().getWindowManager()
				.getDefaultDisplay().getHeight();
		int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = dialogHeight;
		// Full screen width, content height and bottom gravity place the wheel as a panel along
		// the bottom edge.
		params.gravity = Gravity.BOTTOM;
		Window window = alertDialog.getWindow();
		window.setAttributes(params);
		window.setContentView(popView);

		// 将popView装在alertDialog中
		alertDialog.getWindow().setContentView(popView);
	}
}
