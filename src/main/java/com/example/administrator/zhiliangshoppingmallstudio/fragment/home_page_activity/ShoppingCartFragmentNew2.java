/*
 * Shows the user's shopping cart, read from a local database, as an expandable list of shops and
 * their goods, and below it a paged grid of recommended goods fetched over HTTP. Database rows go
 * into good_DataBases; getShopps groups the current user's rows by shop into rootShoppList, and
 * that one list is shared by ExpandableListAdapter and every CustomOnCheckedChangeListener.
 * Checkbox listeners change the check flags and recompute the counts and totals through
 * isAllSelected, and onClick acts on the checked goods to delete, collect, edit quantities or
 * settle. HTTP results come back through taskFinish and taskError, and the cart badge count is
 * pushed to the ShowDataBaseDatasCount callback. initView must run before fresh, onClick or
 * deleteShoppingCart, since they all use the views and adapter it sets up.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment.home_page_activity;

import static com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp.sharedPreferences;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.CommodityDetailsActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.activity.EditOrderActivityNewActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.EditOrderActivityNewActivity.DeleteShoppingCart;
import com.example.administrator.zhiliangshoppingmallstudio.activity.MainActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.PayResultActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.MallOrderBalanceActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.commoditylists.CommodityLists;
import com.example.administrator.zhiliangshoppingmallstudio.data.commoditylists.Records;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Good;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Good_DataBase;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Shopp;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper.TaskListener;
import com.example.administrator.zhiliangshoppingmallstudio.tool.DataBaseUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformGridView;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.NestedExpandaleListView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车底部标签对应的内容
 */
@SuppressLint("InflateParams")
public class ShoppingCartFragmentNew2 extends Fragment implements OnClickListener, TaskListener, OnTouchListener, DeleteShoppingCart {
	/**
	 * Root view, kept across onCreateView calls so that initView runs only once per fragment
	 * instance.
	 */
	private View view;

	/**
	 * Recommended goods gathered across all pages loaded so far; it is the backing list of the
	 * grid adapter, and taskFinish appends each new page to it.
	 */
	private List<Records> lists;
	private ReformGridView gridView;
	private CommonAdapter<Records> adapter;
	/**
	 * The last recommendation response parsed by taskFinish.
	 */
	private CommodityLists commodityLists;

	/**
	 * Next recommendation page to request, starting at 1; each request post-increments it.
	 */
	private int pageIndex = 1;

	/**
	 * Registers the receiver of the cart badge count.
	 */
	public void setShowDataBaseDatasCount(ShowDataBaseDatasCount showDataBaseDatasCount) {
		this.showDataBaseDatasCount = showDataBaseDatasCount;
	}

	/**
	 * Gets the summed goodcount of the current user's rows; the delete click, the grid cart icon
	 * and fresh call it without a null check, so it must be set before any of those run.
	 */
	private ShowDataBaseDatasCount showDataBaseDatasCount;

	/**
	 * 当这个方法被调用时,说明调用者在操作这个Fragment(ShoppingCartFragmentNew2)
	 */

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Becoming visible while not yet shown requests the next page of 10 recommended items.
		// pageIndex advances on each request; taskError steps it back when the page fails.
		if (isVisibleToUser && !isVisible()) {// 此时,Fragment不可见,对可见过程进行一系列控制操作
			// The post-increment sends the current value and then advances it, so the first
			// request asks for page 1 and leaves pageIndex at 2.
			getShoppingCarCommodityLists("10", pageIndex++);
		} else {
			if (isVisible() && isVisibleToUser) {

			}
			super.setUserVisibleHint(isVisibleToUser);
		}
	}

	/**
	 * 拿到购物车商品列表
	 * 
	 * @param pageSize
	 * @param pageIndex
	 */
	private void getShoppingCarCommodityLists(String pageSize, int pageIndex) {
		// HttpHelper reports back to this fragment as its TaskListener, under the flags
		// "getShoppingCarCommodityLists_success" or "getShoppingCarCommodityLists_error".
		HttpHelper.getInstance(this).getShoppingCarCommodityLists(pageSize, pageIndex);
	}

	/**
	 * Time of the first tap in the current double-tap attempt on the title, in milliseconds.
	 */
	private long firstClick;
	/**
	 * Time of the second tap in that attempt.
	 */
	private long lastClick;
	/**
	 * Number of taps counted since firstClick; the local variables named count in onClick and in
	 * the grid adapter are separate from this field.
	 */
	private int count;
	private TextView collectionTextView;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Two ACTION_DOWN events within 1000 ms scroll the page to the top. For example, a tap at
		// 5000 sets count to 1 and firstClick to 5000; a tap at 5600 makes count 2, and since 600
		// < 1000 the page scrolls. A tap at 6800 sees 1800 > 1000, so count restarts and that tap
		// becomes the new first one.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A gap of over one second since the first tap starts a new attempt; a third tap
				// inside the second does nothing, because only a count of 2 triggers the scroll.
				if (firstClick != 0 && System.currentTimeMillis() - firstClick > 1000) {
					count = 0;
				}
				count++;
				if (count == 1) {
					firstClick = System.currentTimeMillis();
				} else if (count == 2) {
					lastClick = System.currentTimeMillis();
					if (lastClick - firstClick < 1000) {
						scrollView.scrollTo(0, 0);
					}
				}

				break;
		}
		// Returning true makes the title consume every touch it receives.
		return true;
	}

	@Override
	public void taskFinish(String flag, String jsonString) {

		// The flags are compared ignoring case, and the two checks are independent ifs rather than
		// an else chain.
		if (flag.equalsIgnoreCase("getShoppingCarCommodityLists_success")) {
			Gson gson = new Gson();
			// An opflag of false is handed to taskError under the error flag, so the page index is
			// rolled back just as it is for a network failure.
			commodityLists = gson.fromJson(jsonString, CommodityLists.class);
			if (commodityLists.getOpflag()) {

				// The first successful page reveals the root layout and hides MainActivity's
				// shared loading view.
				rootLayout.setVisibility(View.VISIBLE);
				MainActivity.loadView.setVisibility(View.GONE);

				// An empty page only shows the "no more data" toast; pageIndex stays advanced, so
				// the next pull-up asks for the page after it.
				List<Records> list = commodityLists.getData().getRecords();
				if (list != null) {
					if (list.size() != 0) {
						// lists is the grid adapter's own list, so appending to it and then
						// calling notifyDataSetChanged shows the new items.
						lists.addAll(list);
					} else {
						CustomToast.show(getActivity(), "没有更多数据");
					}

					adapter.notifyDataSetChanged();
				}

				// 加载完毕后结束刷新
				if (scrollView.isRefreshing()) {
					// Ends the pull-up animation started in onPullUpToRefresh.
					scrollView.onRefreshComplete();
				}

			} else {
				// Sends failure through taskError, so rollback, hiding the loader and the toast
				// are all handled in one place.
				taskError("getShoppingCarCommodityLists_error", "网络请求失败，请稍后重试");
			}
		}

		// The collect response is read for a boolean opflag; malformed JSON or a missing key
		// throws JSONException and shows the same failure toast.
		if (flag.equalsIgnoreCase("collectionShop_success")) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject.getBoolean("opflag")) {
					CustomToast.show(getActivity(), "收藏商品成功");
				} else {
					CustomToast.show(getActivity(), "收藏商品失败，请稍后重试");
				}
			} catch (JSONException e) {
				CustomToast.show(getActivity(), "收藏商品失败，请稍后重试");
				e.printStackTrace();
			}
		}

	}

	@Override
	public void taskError(String flag, String customString) {
		// A failed recommendation page ends the loading and is asked for again by the next pull-up.
		if (flag.equalsIgnoreCase("getShoppingCarCommodityLists_error")) {
			// Undoes the post-increment of the failed request so the retry asks for the same page
			// again; for example, if page 3 fails, pageIndex goes from 4 back to 3.
			pageIndex--;
			MainActivity.loadView.setVisibility(View.GONE);
			if (scrollView.isRefreshing()) {
				scrollView.onRefreshComplete();
			}
			CustomToast.show(getActivity(), customString);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are dispatched by view id; ids with no case here do nothing.
		switch (v.getId()) {

		// 删除按钮按下时节点
			case R.id.delete:
				// Fills selectGood_DataBases with the database rows of the checked goods, and
				// shows a toast if nothing is checked.
				getSelectedGoods(true);
				if (selectGood_DataBases.size() != 0) {

					DataBaseUtil dbUtil = new DataBaseUtil(getActivity());
					// Rows can be added more than once across rows, so duplicates are collapsed by
					// Good_DataBase equality before each id is deleted.
					selectGood_DataBases = (ArrayList<Good_DataBase>) removeSameGood_DataBase(selectGood_DataBases);
					for (int i = 0; i < selectGood_DataBases.size(); i++) {
						// Rows are deleted by their database id, not by goodid.
						dbUtil.delete(selectGood_DataBases.get(i).id);
					}
					// Resets the footer to the no-selection state, because the goods that were
					// checked no longer exist.
					deleteText.setText("删除");
					go_settlement_text.setText("去结算");
					go_settlement_checkBox.setChecked(false);
					totalText.setText("合计：¥0.00");
					totalPriceText.setText("¥0.00");

					selectedGoodsCount = 0;
					// rootShoppList is cleared and refilled in place instead of being reassigned,
					// because the adapter and the check-all listener both hold this same list
					// instance.
					good_DataBases = dataBaseUtil.getGood_DataBaseObjectList();
					rootShoppList.clear();
					shoppList = getShopps();
					rootShoppList.addAll(shoppList);
					expandableListAdapter.notifyDataSetChanged();

				}
				// Recomputes the badge as the sum of goodcount over the current user's rows; for
				// example, counts "2" and "3" give "5". A goodcount that fails to parse shows
				// "99", and no rows at all shows "0".
				good_DataBases = dataBaseUtil.getGood_DataBaseObjectList();
				if (good_DataBases != null && good_DataBases.size() > 0) {
					int count = 0;
					try {
						for (int i = 0; i < good_DataBases.size(); i++) {
							if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)
									&& ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "").equals(good_DataBases.get(i).userid)) {
								int goodCount = Integer.parseInt(good_DataBases.get(i).goodcount);
								count = count + goodCount;
							}
						}
						showDataBaseDatasCount.showDataBaseDatasCount(count + "");
					} catch (Exception e) {
						showDataBaseDatasCount.showDataBaseDatasCount("99");
					}
				} else {
					showDataBaseDatasCount.showDataBaseDatasCount("0");
				}
				break;

			case R.id.stroll:
				// Switches MainActivity's pager to page 1.
				MainActivity.viewPager.setCurrentItem(1);
				break;

			// 去结算和去结算下部的数量文字
			case R.id.go_settlement_text:

				// The footer text equals exactly "去结算" only while selectedGoodsCount is 0; with a
				// selection it reads "去结算(n)", so this text check tells whether anything is
				// selected.
				if (go_settlement_text.getText().toString().equals("去结算")) {
					CustomToast.show(getActivity(), "您未选择任何商品，无法结算");
				} else {
					// getDatas puts the checked goods, grouped by shop, into allShops before they
					// are passed on.
					getDatas();
					Intent intent = new Intent();
					intent.putExtra("shops", allShops);
					// isAllSelected fills originalPrice from count × Good.getPrice and totalPrice
					// from count × Good.getOriginalPrice, so "price" carries the sum of getPrice
					// values and "originalprice" the sum of getOriginalPrice values, each with two
					// decimals (12.5 becomes "12.50").
					intent.putExtra("price", df.format(originalPrice));
					intent.putExtra("originalprice", df.format(totalPrice));
					intent.putExtra("from", "ShoppingCartFragmentNew2");
					intent.setClass(getActivity(), MallOrderBalanceActivity.class);
					startActivity(intent);

				}
				break;

			case R.id.collection:
				// Checked goods ids joined by commas; the result is empty when nothing is checked,
				// and in that case no request is sent.
				String idsString = getSelectedGoods(true);
				if (!idsString.equals("")) {
					// The result comes back in taskFinish under "collectionShop_success".
					HttpHelper.getInstance(this).collectionShop(idsString, sharedPreferences.getString("userid", ""));
				}
				break;

			case R.id.edit:
				// The button label is the edit-mode state: "编辑" means view mode and "完成" means
				// edit mode, and fresh reads the same label.
				if (editFinishText.getText().toString().trim().equals("编辑")) {
					// Entering edit mode shows the collect and delete buttons in place of
					// settlement, and shows the selected quantity on the delete button.
					editFinishText.setText("完成");
					collectionTextView.setVisibility(View.VISIBLE);
					deleteText.setVisibility(View.VISIBLE);
					go_settlement_text.setVisibility(View.INVISIBLE);
					if (selectedGoodsCount == 0) {
						deleteText.setText("删除");
					} else {
						deleteText.setText("删除(" + selectedGoodsCount + ")");
					}
					// edit_flag makes getChildView show the quantity editor; the
					// notifyDataSetChanged call below rebinds every row so the editors appear.
					edit_flag = true;
					finish_flag = true;
					expandableListAdapter.notifyDataSetChanged();
				} else {

					// 判断文本输入框中的商品数量
					EditText edit;
					// Finishing an edit reads the quantity EditText of each visible child row in
					// on-screen order; shop rows have no R.id.count, so they return null and are
					// skipped.
					if (shopGoodList != null) {
						for (int k = 0; k < shopGoodList.getChildCount(); k++) {
							edit = (EditText) shopGoodList.getChildAt(k).findViewById(R.id.count);
							if (edit != null) {
								// An empty value or one with a leading zero rejects the whole
								// edit; for example "0" and "05" are rejected and "10" is
								// accepted.
								if ("".equals(edit.getText().toString().trim()) || edit.getText().toString().trim().startsWith("0")) {
									finish_flag = false;
									// 如果其中一条false则所有的都不保存
									change_list.clear();
									break;
								} else {
									change_list.add(edit.getText().toString().trim());
								}
							}
						}

						EditText ed;
						// Hides the soft keyboard and clears focus for each quantity field,
						// whether or not the values were valid.
						for (int ed_num = 0; ed_num < shopGoodList.getChildCount(); ed_num++) {

							ed = (EditText) shopGoodList.getChildAt(ed_num).findViewById(R.id.count);

							if (ed != null) {
								InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
								if (imm.isActive()) {
									imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
								}
								ed.clearFocus();

							}
						}
					}

					if (finish_flag) {
						if (expandableListAdapter != null) {
							// The collected values are matched to goods by position, group by
							// group and child by child, taking one value per good; goods past the
							// end of change_list still go to upDateGoodCount with whatever
							// changeCount they already hold.
							for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
								for (int j = 0; j < expandableListAdapter.getChildrenCount(i); j++) {
									Good good = (Good) expandableListAdapter.getChild(i, j);
									if (change_list.size() > 0) {
										good.setChangeCount(change_list.get(0));
										// 删除已经取到的商品数量
										change_list.remove(0);
									}
									// Writes the good's changeCount into every database row with
									// the same goodid.
									expandableListAdapter.upDateGoodCount(good);
								}
							}

						}

						// The label must go back to "编辑" before fresh runs, because fresh does
						// nothing while the label reads "完成".
						editFinishText.setText("编辑");
						collectionTextView.setVisibility(View.INVISIBLE);
						deleteText.setVisibility(View.INVISIBLE);
						go_settlement_text.setVisibility(View.VISIBLE);
						edit_flag = false;
						finish_flag = true;
						change_list.clear();
						fresh();
					} else {
						// An invalid quantity keeps edit mode open, and finish_flag is reset so
						// the next attempt starts out valid.
						CustomToast.show(getActivity(), "商品数量不正确");
						finish_flag = true;
					}
				}
				break;
		}

	}

	/**
	 * 合计处拿到商品
	 */
	private void getDatas() {
		// Copies each shop with only its checked goods, so the Shopp objects that the cart list
		// shows keep all of theirs.
		allShops.clear();
		// Builds a new Shopp for each shop that has checked goods; shops with no checked goods are
		// left out.
		ArrayList<Shopp> shops = new ArrayList<Shopp>();
		for (int i = 0; i < shoppList.size(); i++) {
			ArrayList<Good> goods = new ArrayList<Good>();
			for (int j = 0; j < shoppList.get(i).getGoods().size(); j++) {
				if (shoppList.get(i).getGoods().get(j).isGoodIsCheck()) {
					goods.add(shoppList.get(i).getGoods().get(j));
				}

			}
			if (goods.size() != 0) {
				Shopp shop = new Shopp();
				shop.setName(shoppList.get(i).getName());
				shop.setShopId(shoppList.get(i).getShopId());
				shop.setGoods(goods);
				shops.add(shop);
				allShops.add(shop);
			}
		}

	}

	/**
	 * Goods collected by the most recent getSelectedGoods call.
	 */
	private List<Good> selectedGoods = new ArrayList<Good>();
	/**
	 * Shops with only their checked goods, built by getDatas and sent as the "shops" extra.
	 */
	private ArrayList<Shopp> allShops = new ArrayList<Shopp>();
	/**
	 * Database rows of the checked goods for the current user, filled by deleteGoods and then
	 * deleted in the delete paths.
	 */
	private ArrayList<Good_DataBase> selectGood_DataBases = new ArrayList<Good_DataBase>();
	/**
	 * Set while the cart is in quantity-edit mode; getChildView reads it to choose between the
	 * editor and the "X n" label.
	 */
	private boolean edit_flag = false;
	/**
	 * Result of checking the quantities when an edit is finished; it is false when any field is
	 * empty or starts with zero.
	 */
	private boolean finish_flag = true;
	// 购物车购物车购物车购物车购物车上部空白文字和推荐的图片
	private RelativeLayout nullShoppCartLayout;
	// 购物车购物车购物车购物车购物车的那个文字下的商品选择的那部分
	private RelativeLayout recommendLayout;
	// 去结算的那部分
	private RelativeLayout editLayout;
	// 编辑的按钮
	private TextView editFinishText;
	// 去结算的复选框
	private CheckBox go_settlement_checkBox;
	// 合计文字
	private TextView totalText;
	// 合计文字
	private TextView totalPriceText;
	// 结算的按钮（下方）
	private TextView go_settlement_text;
	// 总的布局
	private RelativeLayout rootLayout;
	// 大的滑动方法
	private PullToRefreshScrollView scrollView;
	// 购物车商品的列表
	private NestedExpandaleListView shopGoodList;
	/**
	 * Delete button; while goods are selected its text carries the selected quantity, as in
	 * "删除(3)".
	 */
	private TextView deleteText;

	// 数据库相关
	private ArrayList<Shopp> shoppList;

	/**
	 * Cart list adapter; it is built over rootShoppList by isHaveShoppingCarts, fresh or the
	 * pull-down refresh.
	 */
	private ExpandableListAdapter expandableListAdapter;

	// 被选中的数目（）
	private int selectedGoodsCount = 0;
	// 记录选中之后的合计
	private double totalPrice = 0;
	// 记录选中之后的优惠合计
	private double originalPrice = 0;
	// 更改商品数量存储
	private List<String> change_list = new ArrayList<String>();
	// 所得金额格式化
	private DecimalFormat df = new DecimalFormat("######0.00");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Any view from an earlier call is returned as is; only the first call builds it.
		super.onCreateView(inflater, container, savedInstanceState);
		if (view != null) {
		} else {
			initView(inflater);
		}
		return view;
	}

	/**
	 * Row loaded by getShoppingCartNumber; addPhoppingCart reads its goodcount to increase an
	 * existing entry.
	 */
	private Good_DataBase good_DataBase;
	/**
	 * Long-lived database access used for reloads and updates.
	 */
	private DataBaseUtil dataBaseUtil;
	/**
	 * Snapshot of every cart row on the device, for all users; it is reloaded before each rebuild,
	 * and getShopps and deleteGoods filter it by userid.
	 */
	private ArrayList<Good_DataBase> good_DataBases;

	/**
	 * The steps run in dependency order: register the delete callback, build the grid, look up the
	 * views, load the database rows, then show the cart through isHaveShoppingCarts, which needs
	 * both the views and the rows, and last set up the refresh listeners.
	 */
	private void initView(LayoutInflater inflater) {
		// Registers this fragment with EditOrderActivityNewActivity, which can then call
		// deleteShoppingCart on it.
		EditOrderActivityNewActivity.setDeleteShoppingCart(this);
		view = inflater.inflate(R.layout.shopping_cart_null_all_new, null);
		// Stores the hosting activity in the static field used by jumpPayResultActivity.
		activity = getActivity();
		lists = new ArrayList<Records>();
		gridView = (ReformGridView) view.findViewById(R.id.gridview);
		// Each grid cell shows one recommended item: its image opens the details screen, and the
		// cart icon adds the item to the local cart.
		adapter = new CommonAdapter<Records>(getActivity(), lists, R.layout.shopping_cart_grid_item) {

			@Override
			public void convert(ViewHolder helper, final Records item, int position) {
				ImageView image = helper.getView(R.id.image);
				ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getImg(), image,
						ZhiLiangShoppingMallApp.getNostra13DisplayImageOptions());
				image.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("goodsID", item.getGoodsid());
						intent.setClass(getActivity(), CommodityDetailsActivityNew.class);
						startActivity(intent);
					}
				});
				helper.setText(R.id.text, item.getGoodname());
				helper.setText(R.id.price, "¥" + item.getDiscountprice());
				TextView originalPrice = helper.getView(R.id.original_price);
				// OR-ing STRIKE_THRU_TEXT_FLAG into the current paint flags strikes the original
				// price through while keeping the other flags.
				originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				originalPrice.setText("¥" + item.getPrice());

				ImageView carImage = helper.getView(R.id.car);
				carImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Items priced "待定" are refused because their price cannot be stored as a
						// number.
						if ("待定".equals(item.getDiscountprice())) {
							CustomToast.show(getActivity(), "商品价格待定,无法加入购物车");
						} else {
							// Inserts the item or increases its count, then recounts the badge
							// from the database; the cart list itself is rebuilt only by fresh or
							// the pull-down refresh.
							addPhoppingCart(item);
							good_DataBases = dataBaseUtil.getGood_DataBaseObjectList();
							if (good_DataBases != null && good_DataBases.size() > 0) {
								int count = 0;
								try {
									for (int i = 0; i < good_DataBases.size(); i++) {
										if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)
												&& ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "")
														.equals(good_DataBases.get(i).userid)) {
											int goodCount = Integer.parseInt(good_DataBases.get(i).goodcount);
											count = count + goodCount;
										}
									}
									showDataBaseDatasCount.showDataBaseDatasCount(count + "");
								} catch (Exception e) {
									showDataBaseDatasCount.showDataBaseDatasCount("99");
								}
							} else {
								showDataBaseDatasCount.showDataBaseDatasCount("0");
							}
						}
					}
				});

			}
		};
		gridView.setAdapter(adapter);
		rootLayout = (RelativeLayout) view.findViewById(R.id.layout);
		// 删除的布局
		editLayout = (RelativeLayout) view.findViewById(R.id.go_settlement_layout);

		// 删除的按钮
		deleteText = (TextView) view.findViewById(R.id.delete);
		deleteText.setOnClickListener(this);
		// 收藏
		collectionTextView = (TextView) view.findViewById(R.id.collection);
		collectionTextView.setOnClickListener(this);

		// 编辑完成的按钮
		editFinishText = (TextView) view.findViewById(R.id.edit);
		editFinishText.setOnClickListener(this);
		// 合计
		totalText = (TextView) view.findViewById(R.id.total_price);
		// 优惠合计
		totalPriceText = (TextView) view.findViewById(R.id.total_price_small_text);
		// Strikes through the text showing the sum of getOriginalPrice values.
		totalPriceText.getPaint().setFlags(totalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// 去结算(下边)
		go_settlement_text = (TextView) view.findViewById(R.id.go_settlement_text);
		go_settlement_text.setOnClickListener(this);
		// 消息
		ImageView messageImage = (ImageView) view.findViewById(R.id.category_message);
		messageImage.setOnClickListener(this);
		TextView strollText = (TextView) view.findViewById(R.id.stroll);
		strollText.setOnClickListener(this);
		// 无空局部的的布局
		nullShoppCartLayout = (RelativeLayout) view.findViewById(R.id.top_layout);
		// 大的界面推荐的
		recommendLayout = (RelativeLayout) view.findViewById(R.id.recommend_layout);
		// 去结算下面的
		go_settlement_checkBox = (CheckBox) view.findViewById(R.id.go_settlement_select);

		TextView shoppingCarTextView = (TextView) view.findViewById(R.id.shopping_car_title);

		// Double-tapping the title scrolls to the top through onTouch.
		shoppingCarTextView.setOnTouchListener(this);
		// 滑动界面
		scrollView = (PullToRefreshScrollView) view.findViewById(R.id.scrollView);
		// BOTH lets a pull-down reload the cart from the database and a pull-up load the next
		// recommendation page.
		scrollView.setMode(Mode.BOTH);
		// 商品信息
		shopGoodList = (NestedExpandaleListView) view.findViewById(R.id.listview);
		// 数据库存取类

		dataBaseUtil = new DataBaseUtil(getActivity());
		// Must be loaded before isHaveShoppingCarts, which reads good_DataBases.size().
		good_DataBases = dataBaseUtil.getGood_DataBaseObjectList();
		isHaveShoppingCarts();

		initRefresh();
	}

	/**
	 * Reloads the cart from the database and resets the selection; it does nothing in edit mode
	 * (label "完成") or when the user is not logged in.
	 */
	public void fresh() {
		if (!"完成".equals(editFinishText.getText().toString().trim())) {
			if (sharedPreferences.getBoolean("hasLogined", false)) {
				good_DataBases = dataBaseUtil.getGood_DataBaseObjectList();
				if (good_DataBases != null && good_DataBases.size() > 0) {
					int count = 0;
					try {
						for (int i = 0; i < good_DataBases.size(); i++) {
							if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)
									&& ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "").equals(good_DataBases.get(i).userid)) {
								int goodCount = Integer.parseInt(good_DataBases.get(i).goodcount);
								count = count + goodCount;
							}
						}
						showDataBaseDatasCount.showDataBaseDatasCount(count + "");
					} catch (Exception e) {
						showDataBaseDatasCount.showDataBaseDatasCount("99");
					}
				} else {
					showDataBaseDatasCount.showDataBaseDatasCount("0");
				}
				// When any rows exist, isHaveShoppingCarts also fills rootShoppList and sets a new
				// adapter; the clear below drops those entries so the list ends up with a single
				// copy of each shop.
				isHaveShoppingCarts();

				rootShoppList.clear();
				shoppList = getShopps();
				if (shoppList != null) {
					// With no shops for this user, the settlement footer is hidden.
					if (shoppList.size() == 0) {
						editLayout.setVisibility(View.GONE);

					} else {

						rootShoppList.addAll(shoppList);
					}

					// The adapter is still null here only if isHaveShoppingCarts has never taken
					// its non-empty branch.
					if (expandableListAdapter != null) {
						expandableListAdapter.notifyDataSetChanged();
					} else {
						expandableListAdapter = new ExpandableListAdapter(rootShoppList);
						shopGoodList.setAdapter(expandableListAdapter);
					}

					if (rootShoppList != null) {
						// All groups are expanded in code because group clicks are consumed and
						// cannot expand them.
						for (int i = 0; i < rootShoppList.size(); i++) {
							shopGoodList.expandGroup(i);
						}
					}
					deleteText.setText("删除");
					go_settlement_text.setText("去结算");
					go_settlement_checkBox.setChecked(false);
					totalText.setText("合计：¥0.00");
					totalPriceText.setText("¥0.00");
					selectedGoodsCount = 0;
					// Scrolls back to the top after the list is rebuilt.
					scrollView.scrollTo(0, 0);

				}
			}
		}
	}

	/**
	 * Picks the empty-cart layout or the cart list from whether the database holds any rows for
	 * any user. In the non-empty case it fills rootShoppList, attaches the check-all listener,
	 * sets a new adapter and expands every group.
	 */
	private void isHaveShoppingCarts() {
		if (good_DataBases.size() == 0) {
			// 上面
			nullShoppCartLayout.setVisibility(View.VISIBLE);
			// 中间
			recommendLayout.setVisibility(View.GONE);
			// 下边结算的那部分
			shopGoodList.setVisibility(View.GONE);
			editFinishText.setVisibility(View.GONE);
			editLayout.setVisibility(View.GONE);
		} else {
			nullShoppCartLayout.setVisibility(View.GONE);
			recommendLayout.setVisibility(View.VISIBLE);
			shopGoodList.setVisibility(View.VISIBLE);
			editFinishText.setVisibility(View.VISIBLE);

			editLayout.setVisibility(View.VISIBLE);

			// 判断是否登陆，登陆则取数据
			shoppList = getShopps();

			if (shoppList != null) {
				// Appends without clearing first; fresh and the pull-down refresh clear
				// rootShoppList right after calling this method.
				rootShoppList.addAll(shoppList);
			}
			// The 0, 0 positions are not read in the check-all case; that case works on the whole
			// list.
			go_settlement_checkBox.setOnCheckedChangeListener(new CustomOnCheckedChangeListener(0, 0, rootShoppList));
			shopGoodList.setGroupIndicator(null);
			shopGoodList.setOnGroupClickListener(new OnGroupClickListener() {

				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					// Returning true consumes group clicks, so groups stay as expandGroup left
					// them.
					return true;
				}
			});
			expandableListAdapter = new ExpandableListAdapter(rootShoppList);
			shopGoodList.setAdapter(expandableListAdapter);
			if (rootShoppList != null) {
				for (int i = 0; i < rootShoppList.size(); i++) {
					shopGoodList.expandGroup(i);
				}
			}
		}
	}

	/**
	 * The one list instance shared by the adapter and every checkbox listener; code always changes
	 * it in place with clear and addAll.
	 */
	private ArrayList<Shopp> rootShoppList = new ArrayList<Shopp>();

	/**
	 * One instance per checkbox, holding that checkbox's shop and good positions; the view id
	 * picks between check-all, shop and single-good handling.
	 */
	class CustomOnCheckedChangeListener implements OnCheckedChangeListener {
		private int shopIndex;
		private int goodIndex;
		private List<Shopp> shoppAndGoods;

		CustomOnCheckedChangeListener(int shopIndex, int goodIndex, List<Shopp> shoppAndGoods) {
			this.shopIndex = shopIndex;
			this.goodIndex = goodIndex;
			this.shoppAndGoods = shoppAndGoods;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only changes the user presses are handled, so setChecked calls made while binding
			// rows or by the other handlers here do not run these handlers again.
			if (buttonView.isPressed()) {
				switch (buttonView.getId()) {
					case R.id.go_settlement_select:
						if (isChecked) {
							for (int i = 0; i < shoppAndGoods.size(); i++) {
								shoppAndGoods.get(i).setShoppIsCheck(true);
								for (int j = 0; j < shoppAndGoods.get(i).getGoods().size(); j++) {
									shoppAndGoods.get(i).getGoods().get(j).setGoodIsCheck(true);
								}
							}
						} else {
							for (int i = 0; i < shoppAndGoods.size(); i++) {
								shoppAndGoods.get(i).setShoppIsCheck(false);
								for (int j = 0; j < shoppAndGoods.get(i).getGoods().size(); j++) {
									shoppAndGoods.get(i).getGoods().get(j).setGoodIsCheck(false);
								}
							}
							totalText.setText("合计：¥0.00");
							totalPriceText.setText("¥0.00");
							go_settlement_text.setText("去结算");
						}
						// Called to recompute the selection count and the totals; its return value
						// is ignored in this case.
						isAllSelected(shoppAndGoods);
						if (selectedGoodsCount == 0) {
							go_settlement_text.setText("去结算");
							deleteText.setText("删除");
						} else {
							go_settlement_text.setText("去结算" + "(" + selectedGoodsCount + ")");
							deleteText.setText("删除" + "(" + selectedGoodsCount + ")");
						}
						// totalText shows originalPrice and the struck-through totalPriceText
						// shows totalPrice, following the sums set up in isAllSelected.
						totalText.setText("合计：¥" + df.format(originalPrice));
						totalPriceText.setText("¥" + df.format(totalPrice));
						expandableListAdapter.notifyDataSetChanged();
						break;
					case R.id.group_checkbox:
						// shopIndex is the group position captured by getGroupView.
						Shopp shopp = shoppAndGoods.get(shopIndex);
						if (isChecked) {
							shopp.setShoppIsCheck(true);
							for (int i = 0; i < shopp.getGoods().size(); i++) {
								shopp.getGoods().get(i).setGoodIsCheck(true);
							}
						} else {
							shopp.setShoppIsCheck(false);
							// Clearing the check-all box in code does not reach its handler,
							// because that box is not pressed.
							go_settlement_checkBox.setChecked(false);
							for (int i = 0; i < shopp.getGoods().size(); i++) {
								shopp.getGoods().get(i).setGoodIsCheck(false);
							}
						}
						// Check-all is ticked only when every shop is ticked.
						if (isAllSelected(shoppAndGoods)) {// 全选
							go_settlement_checkBox.setChecked(true);
						} else {// 未全选
							go_settlement_checkBox.setChecked(false);
						}
						if (selectedGoodsCount == 0) {
							go_settlement_text.setText("去结算");
							deleteText.setText("删除");
						} else {
							go_settlement_text.setText("去结算" + "(" + selectedGoodsCount + ")");
							deleteText.setText("删除" + "(" + selectedGoodsCount + ")");
						}
						totalText.setText("合计：¥" + df.format(originalPrice));
						totalPriceText.setText("¥" + df.format(totalPrice));
						expandableListAdapter.notifyDataSetChanged();
						break;
					case R.id.child_checkbox:
						// goodIndex is the child position captured by getChildView.
						Good good = shoppAndGoods.get(shopIndex).getGoods().get(goodIndex);
						Shopp shoppObject = shoppAndGoods.get(shopIndex);
						if (isChecked) {
							good.setGoodIsCheck(true);
							// A shop is ticked only when every one of its goods is ticked.
							if (isShoppSelected(shoppObject)) {
								shoppObject.setShoppIsCheck(true);
							} else {
								shoppObject.setShoppIsCheck(false);
							}
						} else {
							good.setGoodIsCheck(false);
							shoppObject.setShoppIsCheck(false);
							go_settlement_checkBox.setChecked(false);

						}
						if (isAllSelected(shoppAndGoods)) {
							go_settlement_checkBox.setChecked(true);
						} else {
							go_settlement_checkBox.setChecked(false);
						}

						if (selectedGoodsCount == 0) {
							go_settlement_text.setText("去结算");
							deleteText.setText("删除");
						} else {
							go_settlement_text.setText("去结算" + "(" + selectedGoodsCount + ")");
							deleteText.setText("删除" + "(" + selectedGoodsCount + ")");
						}

						totalText.setText("合计：¥" + df.format(originalPrice));
						totalPriceText.setText("¥" + df.format(totalPrice));

						expandableListAdapter.notifyDataSetChanged();
						break;
				}
			}
		}

		/**
		 * Resets and recomputes selectedGoodsCount, totalPrice and originalPrice over every
		 * checked good, and reports whether every shop is checked. For example, good A (getPrice
		 * "10", getOriginalPrice "12", count "2") and good B ("5", "6", "1") both checked give a
		 * count of 3, totalPrice 2×12+1×6 = 30 and originalPrice 2×10+1×5 = 25.
		 */
		private boolean isAllSelected(List<Shopp> shoppAndGoods) {
			int checkCount = 0;
			selectedGoodsCount = 0;
			totalPrice = 0;
			originalPrice = 0;
			for (int i = 0; i < shoppAndGoods.size(); i++) {
				if (shoppAndGoods.get(i).isShoppIsCheck()) {
					checkCount++;
					shoppAndGoods.get(i).setShoppIsCheck(true);
				} else {
					shoppAndGoods.get(i).setShoppIsCheck(false);
				}
				for (int j = 0; j < shoppAndGoods.get(i).getGoods().size(); j++) {
					if (shoppAndGoods.get(i).getGoods().get(j).isGoodIsCheck()) {
						shoppAndGoods.get(i).getGoods().get(j).setGoodIsCheck(true);
						String price = shoppAndGoods.get(i).getGoods().get(j).getOriginalPrice();
						String originalPriceString = shoppAndGoods.get(i).getGoods().get(j).getPrice();
						String count = shoppAndGoods.get(i).getGoods().get(j).getCount();
						// The count adds quantities, not rows; a count or price that is not
						// numeric throws NumberFormatException, which is not caught here.
						selectedGoodsCount = selectedGoodsCount + Integer.parseInt(count);
						double priceDouble = Double.parseDouble(price);
						double originalPriceDouble = Double.parseDouble(originalPriceString);
						int countInt = Integer.parseInt(count);
						totalPrice = totalPrice + countInt * priceDouble;
						originalPrice = originalPrice + countInt * originalPriceDouble;
					} else {
						shoppAndGoods.get(i).getGoods().get(j).setGoodIsCheck(false);
					}
				}
			}
			// Compared against rootShoppList, the same list that every adapter built here is
			// given; an empty cart gives 0 == 0, which is true.
			return rootShoppList.size() == checkCount;
		}

		/**
		 * True when every good of the shop is checked; a shop with no goods also gives true.
		 */
		private boolean isShoppSelected(Shopp shoppObject) {
			int checkCount = 0;
			for (int i = 0; i < shoppObject.getGoods().size(); i++) {
				if (shoppObject.getGoods().get(i).isGoodIsCheck()) {

					checkCount++;
					shoppObject.getGoods().get(i).setGoodIsCheck(true);
				} else {
					shoppObject.getGoods().get(i).setGoodIsCheck(false);
				}
			}
			return shoppObject.getGoods().size() == checkCount;
		}
	}

	/**
	 * Binds shops as groups and their goods as children straight from the shared list, and reads
	 * edit_flag to choose between the quantity editor and the count label.
	 */
	private class ExpandableListAdapter extends BaseExpandableListAdapter {
		List<Shopp> shoppAndGoods;
		private int shoppFlag;
		private int goodFlag = 0;
		private int refreshFlag = 0;

		public int getRefreshFlag() {
			return refreshFlag;
		}

		private boolean isUpdateDatas;

		public void setRefreshFlag(int refreshFlag) {
			this.refreshFlag = refreshFlag;
		}

		public void setIsUpdateDatas(boolean isUpdateDatas) {
			this.isUpdateDatas = isUpdateDatas;
		}

		public void setShoppFlag(int flag) {
			this.shoppFlag = flag;
		}

		public void setGoodFlag(int flag) {
			this.goodFlag = flag;
		}

		/**
		 * Stores the list reference as given, so changes made later to rootShoppList show up after
		 * notifyDataSetChanged.
		 */
		public ExpandableListAdapter(List<Shopp> shoppAndGoods) {
			this.shoppAndGoods = shoppAndGoods;

		}

		/**
		 * Caches a child row's views in the row's tag so a recycled row is not searched again.
		 */
		class GoodHolder {
			ImageView goodPic;
			TextView goodName;
			TextView goodMemo;
			TextView goodPrice;
			TextView original_price_text;
			TextView goodCount;
			CheckBox checkBox;
			ImageView addCountImage;
			ImageView reduceImage;
			EditText changeCount;
			RelativeLayout add_reduce_layout;
			LinearLayout goodItemLayout;
		}

		@Override
		public int getGroupCount() {
			return shoppAndGoods.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return shoppAndGoods.get(groupPosition).getGoods().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return shoppAndGoods.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return shoppAndGoods.get(groupPosition).getGoods().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// A new group view is inflated on every call; convertView is not reused.
			View shopView = LayoutInflater.from(getActivity()).inflate(R.layout.shop_view, null);
			RelativeLayout shopItem = (RelativeLayout) shopView.findViewById(R.id.shop_item);
			// The empty listener makes the shop row take taps itself.
			shopItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			// 获取店铺信息
			Shopp shopp = shoppAndGoods.get(groupPosition);
			// 店铺名
			TextView shopNameText = (TextView) shopView.findViewById(R.id.shop_name);

			shopNameText.setText(shopp.getName());
			CheckBox cheBox = (CheckBox) shopView.findViewById(R.id.group_checkbox);
			// The box is set before its new listener is attached, and the change is not pressed,
			// so binding does not trigger the selection handlers.
			if (shoppAndGoods.get(groupPosition).isShoppIsCheck()) {
				cheBox.setChecked(true);
			} else {
				cheBox.setChecked(false);
			}
			// A new listener per bind captures this row's current group position.
			CustomOnCheckedChangeListener onCheckedChangeListener = new CustomOnCheckedChangeListener(groupPosition, 0, shoppAndGoods);
			cheBox.setOnCheckedChangeListener(onCheckedChangeListener);
			return shopView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
			GoodHolder goodHolder;
			// Inflates and caches the row views only when no recycled row is passed in.
			if (view == null) {
				view = LayoutInflater.from(getActivity()).inflate(R.layout.commodity_view, null);
				goodHolder = new GoodHolder();
				goodHolder.checkBox = (CheckBox) view.findViewById(R.id.child_checkbox);
				goodHolder.goodPic = (ImageView) view.findViewById(R.id.commodity_image);
				goodHolder.goodName = (TextView) view.findViewById(R.id.commodity_name);
				goodHolder.goodMemo = (TextView) view.findViewById(R.id.commodity_memo);
				goodHolder.goodPrice = (TextView) view.findViewById(R.id.price_text);
				// 原价的文字
				goodHolder.original_price_text = (TextView) view.findViewById(R.id.original_price_text);
				goodHolder.original_price_text.getPaint().setFlags(goodHolder.original_price_text.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				goodHolder.goodCount = (TextView) view.findViewById(R.id.commodity_count);
				goodHolder.add_reduce_layout = (RelativeLayout) view.findViewById(R.id.add_reduce_layout);
				goodHolder.changeCount = (EditText) view.findViewById(R.id.count);
				goodHolder.addCountImage = (ImageView) view.findViewById(R.id.add_image);
				goodHolder.reduceImage = (ImageView) view.findViewById(R.id.reduce_image);
				goodHolder.checkBox = (CheckBox) view.findViewById(R.id.child_checkbox);
				goodHolder.goodItemLayout = (LinearLayout) view.findViewById(R.id.good_item);
				view.setTag(goodHolder);
			} else {
				goodHolder = (GoodHolder) view.getTag();
			}
			final GoodHolder holder = goodHolder;
			final Good good = shoppAndGoods.get(groupPosition).getGoods().get(childPosition);
			ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(good.getLogo(), goodHolder.goodPic,
					ZhiLiangShoppingMallApp.getNostra13DisplayImageOptions());
			goodHolder.goodName.setText(good.getName());
			goodHolder.goodMemo.setText("产品详细：" + good.getMemo());
			goodHolder.goodPrice.setText("¥" + good.getPrice());
			goodHolder.original_price_text.setText("¥" + good.getOriginalPrice());
			// Shown as "X" plus the count, for example "X3".
			goodHolder.goodCount.setText("X" + good.getCount());
			if (edit_flag) {
				goodHolder.add_reduce_layout.setVisibility(View.VISIBLE);
				goodHolder.goodCount.setVisibility(View.GONE);
				// The editor value is taken from the label by dropping the leading "X", so "X3"
				// gives "3"; both branches fill it so the editor always starts at the stored
				// count.
				String num_string = holder.goodCount.getText().toString().trim();
				goodHolder.changeCount.setText(num_string.substring(1, num_string.length()));

			} else {
				goodHolder.add_reduce_layout.setVisibility(View.GONE);
				goodHolder.goodCount.setVisibility(View.VISIBLE);

				String num_string = holder.goodCount.getText().toString().trim();
				goodHolder.changeCount.setText(num_string.substring(1, num_string.length()));

			}
			if (shoppAndGoods.get(groupPosition).getGoods().get(childPosition).isGoodIsCheck()) {
				goodHolder.checkBox.setChecked(true);
			} else {
				goodHolder.checkBox.setChecked(false);
			}
			// The plus button changes only the EditText: empty becomes "1" and "3" becomes "4";
			// nothing is saved until the edit is finished.
			goodHolder.addCountImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("".equals(holder.changeCount.getText().toString())) {
						holder.changeCount.setText("1");
					} else {
						int count = Integer.parseInt(holder.changeCount.getText().toString());
						holder.changeCount.setText(count + 1 + "");
					}
				}
			});

			// The minus button never goes below 1, so "1" stays "1"; an empty field becomes "1".
			goodHolder.reduceImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("".equals(holder.changeCount.getText().toString())) {
						holder.changeCount.setText("1");
					} else {
						int count = Integer.parseInt(holder.changeCount.getText().toString());
						if (count != 1) {
							holder.changeCount.setText(count - 1 + "");
						}
					}
				}
			});
			// New listener per bind holding this row's group and child positions.
			CustomOnCheckedChangeListener onCheckedChangeListener = new CustomOnCheckedChangeListener(groupPosition, childPosition, shoppAndGoods);
			goodHolder.checkBox.setOnCheckedChangeListener(onCheckedChangeListener);

			// Tapping the row opens the details screen for this goods id.
			goodHolder.goodItemLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), CommodityDetailsActivityNew.class);
					intent.putExtra("goodsID", good.getGoodId());
					startActivity(intent);
				}
			});
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Matches rows by goodid alone across the whole snapshot and saves each match through
		 * dataBaseUtil.update.
		 */
		public void upDateGoodCount(Good good) {
			for (int i = 0; i < good_DataBases.size(); i++) {
				Good_DataBase good_DataBase = good_DataBases.get(i);
				if (good_DataBase.goodid != null && good_DataBase.goodid.equals(good.getGoodId())) {
					good_DataBase.goodcount = good.getChangeCount();
					dataBaseUtil.update(good_DataBase);
				}
			}
		}
	}

	/**
	 * Database id of the row found by getShoppingCartNumber, or 0 when there is none;
	 * addPhoppingCart then reads it to choose between insert and update.
	 */
	private int id = 0;

	/**
	 * 添加购物车前的查询
	 */
	private int getShoppingCartNumber(String goodID) {
		int i = 0;

		dbUtil = new DataBaseUtil(getActivity());
		good_DataBase = dbUtil.getGoodByGoodID(goodID);

		if (good_DataBase.goodcount == null) {
			id = 0;
			i = 0;
		} else {
			id = good_DataBase.id;
			i = 1;
		}

		return i;
	}

	/**
	 * 根据数据库中当前用户的商品生成按商铺分组的列表
	 * 
	 * @return 存储对应的商铺，一个商铺中有多个商品的实体对象
	 * 
	 */
	private ArrayList<Shopp> getShopps() {
		// Groups the logged-in user's rows into shops, with the shops from later rows first; when
		// the user is not logged in it opens the login screen and returns null.
		ArrayList<Shopp> list;

		if (sharedPreferences.getBoolean("hasLogined", false)) {
			String userID = sharedPreferences.getString("userid", "");
			list = new ArrayList<Shopp>();
			// Walking from the end puts shops from the most recently stored rows first.
			for (int i = good_DataBases.size() - 1; i >= 0; i--) {

				if (good_DataBases.get(i).userid.equals(userID)) {
					Shopp shopp = new Shopp();
					shopp.setName(good_DataBases.get(i).shopname);
					shopp.setShopId(good_DataBases.get(i).shopid);
					list.add(shopp);
					// Each new shop is added and then the list is deduplicated by Shopp equality,
					// keeping the first one seen.
					list = (ArrayList<Shopp>) removeSameData(list);
					// Attaches goods to the shop just created.
					getShopp_Commoditys(shopp, good_DataBases, list);
				}
			}
		} else {
			// 未登录
			startActivity(new Intent(getActivity(), LoginActivityNew.class));
			list = null;
		}

		return list;
	}

	/**
	 * 为商铺填入数据库中对应商铺id的商品
	 * 
	 * @param shopp
	 *            要填入商品的商铺
	 * 
	 * @param good_DataBases
	 *            数据库中的数据
	 *
	 * @param shoppList
	 *            去重后的商铺列表
	 */
	private void getShopp_Commoditys(Shopp shopp, ArrayList<Good_DataBase> good_DataBases, ArrayList<Shopp> shoppList) {
		// For every shop in the list, goodList is cleared and refilled with the rows whose shopid
		// matches, in newest-first order, and then handed to the shopp passed in; rows are matched
		// by shopid alone, not by userid.
		List<Good> goodList = new ArrayList<Good>();

		for (int i = 0; i < shoppList.size(); i++) {
			goodList.clear();
			for (int j = good_DataBases.size() - 1; j >= 0; j--) {

				if (good_DataBases.get(j).shopid.equals(shoppList.get(i).getShopId())) {
					Good good = new Good();
					good.setGoodId(good_DataBases.get(j).goodid);
					good.setLogo(good_DataBases.get(j).goodimagepath);
					good.setName(good_DataBases.get(j).goodname);
					good.setMemo(good_DataBases.get(j).goodproductdetailed);
					good.setPrice(good_DataBases.get(j).goodprice);
					good.setOriginalPrice(good_DataBases.get(j).goodoriginalprice);
					good.setCount(good_DataBases.get(j).goodcount);
					goodList.add(good);
				}
			}
			shopp.setGoods(goodList);
		}
	}

	/**
	 * Set by getShoppingCartNumber; addPhoppingCart and the delete paths create their own local
	 * DataBaseUtil instead.
	 */
	private DataBaseUtil dbUtil;

	@SuppressWarnings("unchecked")
	private List<Good_DataBase> removeSameGood_DataBase(List<Good_DataBase> shoppList) {
		// LinkedHashSet drops duplicates by Good_DataBase equality and keeps the order first seen;
		// for example [r1, r2, r1] becomes [r1, r2].
		Set<Good_DataBase> set = new LinkedHashSet<Good_DataBase>(shoppList);
		ArrayList<Good_DataBase> listWithoutDuplicateElements = new ArrayList<Good_DataBase>(set);
		return listWithoutDuplicateElements;
	}

	/**
	 * 去掉订单相同的店铺
	 * 
	 * @param shoppList
	 *            订单
	 * @return 订单
	 */
	@SuppressWarnings("unchecked")
	private List<Shopp> removeSameData(List<Shopp> shoppList) {
		// Same first-seen-order deduplication, applied to Shopp.
		Set<Shopp> set = new LinkedHashSet<Shopp>(shoppList);
		ArrayList<Shopp> listWithoutDuplicateElements = new ArrayList<Shopp>(set);
		return listWithoutDuplicateElements;
	}

	/**
	 * Adds one unit of a recommended item to the logged-in user's cart: a new row with count "1"
	 * when the goods id is not stored, otherwise the stored count plus one, so "2" becomes "3".
	 */
	private void addPhoppingCart(Records item) {
		DataBaseUtil dbUtil = new DataBaseUtil(getActivity());
		// Sets the id and good_DataBase fields, which the branch below depends on.
		getShoppingCartNumber(item.getGoodsid());
		Good_DataBase good_dataBase = new Good_DataBase();
		good_dataBase.id = id;
		// 登录

		if (sharedPreferences.getBoolean("hasLogined", false)) {
			String userID = sharedPreferences.getString("userid", "");
			good_dataBase.userid = userID;
			good_dataBase.shopid = item.getShopid();
			good_dataBase.shopname = item.getShopname();
			// 商品id
			good_dataBase.goodid = item.getGoodsid();
			// image的url
			good_dataBase.goodimagepath = item.getImg();
			// 商品名
			good_dataBase.goodname = item.getGoodname();
			// 商品的详细说明
			good_dataBase.goodproductdetailed = item.getFeature();
			// 商品的价格(打过折的)
			good_dataBase.goodprice = item.getDiscountprice();
			// 商品的原价
			good_dataBase.goodoriginalprice = item.getPrice();
			// 商品的数量，有数量的时候需要加上，默认为1
			good_dataBase.type = "0";
			if (id == 0) {
				good_dataBase.goodcount = "1";
				// Keeps the id returned by insert in the id field.
				id = dbUtil.insert(good_dataBase);
			} else {
				// good_DataBase here is the field just loaded by getShoppingCartNumber, so
				// lastCount is the stored quantity.
				int lastCount = Integer.parseInt(good_DataBase.goodcount);
				String currentCount = "1";
				int currentCountInt = Integer.parseInt(currentCount);
				int toadyCount = lastCount + currentCountInt;
				good_dataBase.goodcount = toadyCount + "";
				dbUtil.update(good_dataBase);
			}
			CustomToast.show(getActivity(), "添加商品成功");

		} else {
			// 未登录
			startActivity(new Intent(getActivity(), LoginActivityNew.class));
		}

	}

	/**
	 * Static, so that jumpPayResultActivity can start an activity without a fragment instance; it
	 * holds the activity from the most recent initView.
	 */
	private static Activity activity;

	/**
	 * Opens the pay result screen with the given price from the activity stored in initView.
	 */
	public static void jumpPayResultActivity(String sellPrice) {
		Intent intent = new Intent();
		intent.putExtra("price", sellPrice);
		intent.setClass(activity, PayResultActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 收集被选中的商品，返回以逗号分隔的商品id
	 * 
	 * @param flag
	 *            未选择任何商品时是否提示
	 */
	private String getSelectedGoods(boolean flag) {
		// Returns the checked goods ids joined by commas, e.g. ids 12 and 15 give "12,15"; the
		// trailing comma is dropped, and nothing checked gives "". selectedGoods and
		// selectGood_DataBases are cleared first, so each call holds only the goods checked now.
		selectedGoods.clear();
		selectGood_DataBases.clear();
		StringBuilder stringBuilder = new StringBuilder();
		String shopString;
		// Walks shoppList, whose Shopp objects are the same ones held in rootShoppList, so the
		// check flags set by the listeners are seen here.
		for (int i = 0; i < shoppList.size(); i++) {
			for (int j = 0; j < shoppList.get(i).getGoods().size(); j++) {
				Good good = shoppList.get(i).getGoods().get(j);
				if (good.isGoodIsCheck()) {
					stringBuilder.append(good.getGoodId());
					stringBuilder.append(",");
					selectedGoods.add(good);
					deleteGoods(good);
				}
			}
		}
		if (stringBuilder.length() >= 1) {
			// Drops the trailing comma.
			shopString = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
		} else {
			shopString = "";
			if (flag) {
				CustomToast.show(getActivity(), "您未选择任何商品");
			}
		}
		return shopString;
	}

	/**
	 * 删除时候的方法
	 * 
	 * @param good
	 */
	private void deleteGoods(Good good) {
		// Adds every row of the logged-in user with this goodid, so one selected goods item can
		// add several rows; other users' rows on this device stay.
		for (int i = 0; i < good_DataBases.size(); i++) {
			if (good_DataBases.get(i).goodid.equals(good.getGoodId())
					&& good_DataBases.get(i).userid.equals(sharedPreferences.getString("userid", ""))) {
				selectGood_DataBases.add(good_DataBases.get(i));
			}
		}
	}

	/**
	 * Called through the DeleteShoppingCart interface registered in initView: deletes the checked
	 * goods without a toast, hides the edit-mode buttons and rebuilds the list; the edit button's
	 * label is not changed here.
	 */
	@Override
	public void deleteShoppingCart() {
		getSelectedGoods(false);
		if (selectGood_DataBases.size() != 0) {

			DataBaseUtil dbUtil = new DataBaseUtil(getActivity());
			selectGood_DataBases = (ArrayList<Good_DataBase>) removeSameGood_DataBase(selectGood_DataBases);
			for (int i = 0; i < selectGood_DataBases.size(); i++) {
				dbUtil.delete(selectGood_DataBases.get(i).id);
			}

			deleteText.setText("删除");
			go_settlement_text.setText("去结算");
			collectionTextView.setVisibility(View.INVISIBLE);
			deleteText.setVisibility(View.INVISIBLE);
			go_settlement_text.setVisibility(View.VISIBLE);
			go_settlement_checkBox.setChecked(false);
			totalText.setText("合计：¥0.00");
			totalPriceText.setText("¥0.00");

			selectedGoodsCount = 0;
			good_DataBases = dataBaseUtil.getGood_DataBaseObjectList();
			rootShoppList.clear();
			shoppList = getShopps();
			rootShoppList.addAll(shoppList);
			expandableListAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * 刷新操作的方法
	 */
	private void initRefresh() {
		// Pull-down reloads the cart much as fresh does, but it also runs in edit mode, toasts
		// when the cart is empty and updates the last-refresh label; pull-up loads the next
		// recommendation page.
		scrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

				if (!sharedPreferences.getBoolean("hasLogined", false)) {
					// 未登录
					startActivity(new Intent(getActivity(), LoginActivityNew.class));
					// Without a login, the refresh animation is ended right away.
					scrollView.onRefreshComplete();
				} else {
					good_DataBases = dataBaseUtil.getGood_DataBaseObjectList();
					if (good_DataBases != null && good_DataBases.size() > 0) {
						int count = 0;
						try {
							for (int i = 0; i < good_DataBases.size(); i++) {
								if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)
										&& ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "")
												.equals(good_DataBases.get(i).userid)) {
									int goodCount = Integer.parseInt(good_DataBases.get(i).goodcount);
									count = count + goodCount;
								}
							}
							if (showDataBaseDatasCount != null) {
								showDataBaseDatasCount.showDataBaseDatasCount(count + "");
							}
						} catch (Exception e) {
							if (showDataBaseDatasCount != null) {
								showDataBaseDatasCount.showDataBaseDatasCount("99");
							}
						}
					} else {
						if (showDataBaseDatasCount != null) {
							showDataBaseDatasCount.showDataBaseDatasCount("0");
						}
					}

					isHaveShoppingCarts();
					rootShoppList.clear();
					shoppList = getShopps();
					if (shoppList != null) {
						if (shoppList.size() == 0) {
							CustomToast.show(getActivity(), "您的购物车是空的");
							editLayout.setVisibility(View.GONE);
						} else {

							rootShoppList.addAll(shoppList);
						}

						if (expandableListAdapter != null) {
							expandableListAdapter.notifyDataSetChanged();
						} else {
							expandableListAdapter = new ExpandableListAdapter(rootShoppList);
							shopGoodList.setAdapter(expandableListAdapter);
						}

						if (rootShoppList != null) {
							for (int i = 0; i < rootShoppList.size(); i++) {
								shopGoodList.expandGroup(i);
							}
						}
						deleteText.setText("删除");
						go_settlement_text.setText("去结算");
						go_settlement_checkBox.setChecked(false);
						totalText.setText("合计：¥0.00");
						totalPriceText.setText("¥0.00");
						selectedGoodsCount = 0;
						scrollView.onRefreshComplete();
						// The label shows the abbreviated date and time of this refresh.
						String lable = DateUtils.formatDateTime(ZhiLiangShoppingMallApp.getContext(), System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE);
						scrollView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新" + lable);
						scrollView.setScrollingWhileRefreshingEnabled(true);
					}
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Shows MainActivity's loading view; taskFinish or taskError hides it again.
				MainActivity.loadView.setVisibility(View.VISIBLE);
				// Requests page pageIndex and advances it; taskError steps it back if the page
				// fails.
				getShoppingCarCommodityLists("10", pageIndex++);
			}
		});

		// 访问完成后显示刷新文字为最后访问的时间
		String lable = DateUtils.formatDateTime(ZhiLiangShoppingMallApp.getContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE);
		// Sets the initial "last refreshed" label to the moment the fragment is set up.
		scrollView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新" + lable);
		// 原始刷新模式为both，可以上下拉动
		scrollView.setScrollingWhileRefreshingEnabled(true);
	}

	/**
	 * Receives the cart badge text: the summed goodcount of the current user's rows, "0" when
	 * there are no rows at all, or "99" when a count fails to parse.
	 */
	public interface ShowDataBaseDatasCount {
		void showDataBaseDatasCount(String count);
	}
}
