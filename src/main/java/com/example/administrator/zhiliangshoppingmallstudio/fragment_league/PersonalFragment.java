/*
 * Shows the logged-in user's personal center: profile header, counters, order-status shortcuts and
 * a role-dependent menu grid. When the page becomes visible and the user is logged in, refresh
 * shows a loading dialog and requests profile data through HttpHelper. taskFinish parses the reply
 * into personalBean, fills the views, rebuilds both grids through initMenu and saves profile
 * fields to shared preferences. When logged out, refresh resets the views to placeholders instead.
 * Clicks on fixed views go to onClick and grid cells to MyOnClickListener, and both send
 * logged-out users to login except for a few entries. Scan payment, sign-in and points screens
 * report back through onActivityResult.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_league;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.AddressListActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.CaptureActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.CouponActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.PayActivity2;
import com.example.administrator.zhiliangshoppingmallstudio.activity.SettingActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_account.InviteCodeActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_account.MyAccountActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_league.GroupGoodMyListActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_league.IntegralListActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_league.LeagueActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_league.SignInActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.CommodityOrderActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.MyCollectionsActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.MyRefundListActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.HomeActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.MyActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.MyDataActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.MyMemberListActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.MyProtocolActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.MySellFoodListActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.Online_Question_Home_Activity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.CookieWebViewActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.JavaScriptWebViewActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.PrefectureActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new.AllianceStateBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new.MyFragmentNewBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new.Myinfonum;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.Constant;
import com.example.administrator.zhiliangshoppingmallstudio.tool.IntentUtils;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SystemBarTintManager;
import com.example.administrator.zhiliangshoppingmallstudio.view.AskDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CircleImageView;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.DialogInterface;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyAlertDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformGridView;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联盟个人中心
 */
public class PersonalFragment extends Fragment implements View.OnClickListener,
		HttpHelper.TaskListener,DialogInterface {

	protected SystemBarTintManager tintManager;
	private View view;
	private TextView title_textview,personal_nick_textview,personal_level_textview,personal_village_textview;
	private ImageView left_imageview, right_imageview,personal_sign_imageview;
	private ScrollView scrollview;
	private RelativeLayout personal_detail_layout;
	private TextView  personal_collect_textview, personal_phone_textview, personal_chat_textview,
	personal_order_textview,personal_chatnum_textview, personal_mygroupbuy_textview, personal_coupon_textview, personal_sell_textview, personal_myagriorder_textview;
	/**
	 * strOrder and intOrderImg are read by the same grid position, so they must keep the same
	 * length and order. Each label is also the switch key in MyOnClickListener, so renaming one
	 * means changing its case too.
	 */
	private String [] strOrder = new String []{"待付款","待发货","待收货","待评价","退货"};
	private int [] intOrderImg = new int[]{R.drawable.personal_center_payment,R.drawable.personal_center_delivergoods,R.drawable.personal_center_takedelivery,R.drawable.personal_center_appraise,R.drawable.personal_center_refund};
	private List<String> strMenu ;
	private List<Intent> actMenu ;
	private List<Integer> intMenuImg ;
	private ReformGridView personal_order_list;
	private ReformGridView personal_menu_list;
	private CommonAdapter<String> adapterOrder,adapterMenu;
	private boolean updateOrder = false;
	private LoadingDialog dialog;
	private CircleImageView personal_headimg_imageview;
	/**
	 * Request codes that onActivityResult branches on; the scanner uses the literal 123, so these
	 * must stay different from it and from each other.
	 */
	private int SIGN_STATE=100;
	private int INTEGRAL_STATE=700;
	/**
	 * Stays null until the first successful profile reply. Several click paths read it, so before
	 * that reply they either hit a catch block or must not be reachable.
	 */
	private MyFragmentNewBean personalBean;
	/**
	 * Badge text per order cell, in strOrder order; an entry of "0" hides that cell's badge.
	 */
	private String [] orderNum;
	/**
	 * Filled from a scanned QR code in onActivityResult and sent to PayActivity2 once the server
	 * confirms the scan in taskFinish.
	 */
	private String ORDER_SELL_PRICE = "",ORDER_SERIAL = "",agent = "";

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Pager adapters can call this before the view exists, so refresh's visibility check turns
		// such early calls into no-ops.
		super.setUserVisibleHint(isVisibleToUser);
		refresh();
	}

	private boolean hasLogined() {
		// Reads the login flag from the app-wide shared preferences and treats a missing key as
		// logged out.
		return ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined",false);
	}

	public void refresh(){
		// Does nothing unless the fragment is both on screen and marked visible to the user, so
		// hidden pages make no network requests.
		if(isVisible()&&getUserVisibleHint()){
			if(hasLogined()){
					// The dialog is created once and reused; taskFinish and taskError dismiss it
					// when a reply or error arrives.
					if(dialog==null)dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
					dialog.show();
					// Passes this fragment, which implements HttpHelper.TaskListener, to
					// HttpHelper before the request; the reply comes back to taskFinish under the
					// flag getMyFragmentNewData_success.
					HttpHelper.getInstance(this);
					HttpHelper.getMyFragmentNewData(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
					this.refreshChatMsg();
			}else{
				// Every view is null-checked because refresh can run before onCreateView has
				// called initViews.
				if (personal_headimg_imageview!=null)personal_headimg_imageview.setImageResource(R.drawable.head_icon);
				if (personal_nick_textview!=null)personal_nick_textview.setText("登录/注册");
				if (personal_level_textview!=null)personal_level_textview.setVisibility(View.INVISIBLE);
				if (personal_village_textview!=null)personal_village_textview.setVisibility(View.INVISIBLE);
				if (personal_sign_imageview!=null) personal_sign_imageview.setImageResource(R.drawable.sign_in_state_on);
				if(personal_mygroupbuy_textview!=null&&personal_coupon_textview!=null&&personal_sell_textview!=null&&personal_myagriorder_textview!=null){
					personal_mygroupbuy_textview.setText("0笔 \n\n "+"我的集采");
					personal_coupon_textview.setText("0张\n\n"+"优惠券");
					personal_sell_textview.setText("0笔\n\n"+"一键卖粮");
					personal_myagriorder_textview.setText("0笔\n\n"+"订单农业");
				}
				// While logged out all badges are reset to "0", and initMenu("","") builds only
				// the 9 base menu entries with no role-specific ones.
				orderNum = new String[strOrder.length];
        		for (int i=0;i<orderNum.length;i++) {
        			orderNum[i]="0";
				}
        		this.initMenu("","");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is kept and returned on later calls, so views are looked up only once.
		// That early return also skips the chat-badge refresh below, which therefore runs only on
		// the first inflate.
		if (view != null) {
			return view;
		}else{
			// Inflated without a parent; the fragment manager attaches the returned view.
			view = inflater.inflate(R.layout.personal_fragment, null, false);
			initViews();
		}
		this.refreshChatMsg();
		return view;
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		// Only finds views and sets the title bar. Click listeners are attached later in initMenu,
		// so fixed views ignore taps until the first refresh has run.
		left_imageview = (ImageView) view.findViewById(R.id.left_imageview);
		title_textview = (TextView) view.findViewById(R.id.title_textview);
		right_imageview = (ImageView) view.findViewById(R.id.right_imageview);
		scrollview = (ScrollView) view.findViewById(R.id.scrollview);
		personal_collect_textview = (TextView) view.findViewById(R.id.personal_collect_textview);
		personal_phone_textview = (TextView) view.findViewById(R.id.personal_phone_textview);
		personal_chat_textview = (TextView) view.findViewById(R.id.personal_chat_textview);
		personal_order_textview = (TextView) view.findViewById(R.id.personal_order_textview);
		personal_sign_imageview = (ImageView) view.findViewById(R.id.personal_sign_imageview);
		personal_village_textview = (TextView) view.findViewById(R.id.personal_village_textview);
		personal_headimg_imageview = (CircleImageView) view.findViewById(R.id.personal_headimg_imageview);
		personal_level_textview = (TextView) view.findViewById(R.id.personal_level_textview);
		personal_mygroupbuy_textview = (TextView) view.findViewById(R.id.personal_mygroupbuy_textview);
		personal_coupon_textview = (TextView) view.findViewById(R.id.personal_coupon_textview);
		personal_sell_textview = (TextView) view.findViewById(R.id.personal_sell_textview);
		personal_nick_textview = (TextView) view.findViewById(R.id.personal_nick_textview);
		personal_myagriorder_textview = (TextView) view.findViewById(R.id.personal_myagriorder_textview);
		personal_detail_layout = (RelativeLayout) view.findViewById(R.id.personal_detail_layout);
		personal_order_list = (ReformGridView)view.findViewById(R.id.personal_order_list);
		personal_menu_list = (ReformGridView)view.findViewById(R.id.personal_menu_list);
		personal_chatnum_textview = (TextView)view.findViewById(R.id.personal_chatnum_textview);
		
		left_imageview.setVisibility(View.GONE);
		right_imageview.setImageResource(R.drawable.personal_center_set);
		right_imageview.setVisibility(View.VISIBLE);
		title_textview.setText("个人中心");
		
		//修改默认色值
		personal_headimg_imageview.setBorderColor(0);
	}

	@Override
	public void onClick(View v) {
		// Settings and the customer-service phone are handled before the login check, so they work
		// while logged out.
		if (v.getId()==R.id.right_imageview) {
			Intent(SettingActivity.class);
			return;
		}else if(v.getId()==R.id.personal_phone_textview){
			dialogCustomer();
			return;
		}
		// Every other fixed view needs a login; a logged-out tap opens the login screen and
		// returns.
		if(!hasLogined()){
			this.startActivity(new Intent(getActivity(), LoginActivityNew.class));
			return;
		}
		switch (v.getId()) {
			case R.id.personal_detail_layout://个人信息
				// personalBean is still null if no profile reply has arrived yet; the catch turns
				// the resulting exception into a printed stack trace and no screen opens.
				try {
					startActivity(new Intent(getActivity(),MyDataActivity.class)
							.putExtra("cartexplain",personalBean.getCartexplain())
							.putExtra("data",personalBean.getData())
							.putExtra("banklist",(ArrayList)personalBean.getBanklist()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.personal_sign_imageview://签到
				try {
					// The listener is removed so repeated taps cannot open SignInActivity twice.
					// onActivityResult attaches it again for SIGN_STATE, and the catch attaches it
					// again if the launch throws.
					personal_sign_imageview.setOnClickListener(null);
					startActivityForResult(new Intent(getActivity(),SignInActivity.class)
							.putExtra("isSign",personalBean.isSignin()),SIGN_STATE);
				} catch (Exception e) {
					personal_sign_imageview.setOnClickListener(this);
					e.printStackTrace();
				}
				break;
			case R.id.personal_mygroupbuy_textview://我的集采
				startActivity(new Intent(getActivity(),GroupGoodMyListActivity.class));
				break;
			case R.id.personal_coupon_textview://优惠券
				startActivity(new Intent(getActivity(),CouponActivity.class).putExtra("type", 2));
				break;
			case R.id.personal_sell_textview://一键卖粮
				startActivity(new Intent(getActivity(),MySellFoodListActivity.class));
				break;
			case R.id.personal_myagriorder_textview://订单农业
				Intent intent = new Intent(getActivity(),JavaScriptWebViewActivity.class);
				intent.putExtra("title","订单农业");
				// The web page address gets the stored user id appended as the farmerid query
				// parameter.
				intent.putExtra("isUrl","https://mall.example/zl/rapast/weixin/contract_farming/contract_farmingApplylist.htm"+"?farmerid="+ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
				startActivity(intent);
				break;
			case R.id.personal_collect_textview://我的收藏
				Intent(MyCollectionsActivity.class);
				break;
			case R.id.personal_chat_textview://聊天
				// Three outcomes: if connected, open the private and group conversation list. If
				// not connected but a non-empty token is stored, HomeActivity reconnects and this
				// tap opens nothing. Otherwise a toast asks the user to log in again.
				if(HomeActivity.isRongCloudConnect&&hasLogined()){
					Map<String, Boolean> map = new HashMap<>();
					map.put(Conversation.ConversationType.PRIVATE.getName(), false);
					map.put(Conversation.ConversationType.GROUP.getName(), false);
					RongIM.getInstance().startConversationList(getActivity(), map);
				}else if (!HomeActivity.isRongCloudConnect&& ZhiLiangShoppingMallApp.sharedPreferences.contains("RongCloudToken")&&!ZhiLiangShoppingMallApp.sharedPreferences.getString("RongCloudToken","").equals("")) {
					HomeActivity.mainActivity.rongCloudConnect(ZhiLiangShoppingMallApp.sharedPreferences.getString("RongCloudToken", ""));//未连接但有token时，重新连接融云
				}else{
					CustomToast.show(getActivity(), "无法连接聊天服务器，请重新登录!");
				}

				break;
			case R.id.personal_order_textview://订单
				// Index 0 is passed here, while the order-status cells pass 1 to 4 in strOrder
				// order.
				startActivity(new Intent(getActivity(),CommodityOrderActivity.class).putExtra("index", 0));
				break;
			default:
				break;
		}
	}

	@Override
	public void taskFinish(String flag, String jsonString) {
		// Replies are told apart by the flag string. Each block is a separate if, and the loading
		// dialog is dismissed at the end whatever the flag was.
		if (flag.equals("getMyFragmentNewData_success")) {
			personalBean = new Gson().fromJson(jsonString, MyFragmentNewBean.class);
			// When opflag is false, the dialog is dismissed and the method returns early, leaving
			// the screen as it was before.
			if(!personalBean.getOpflag()) {
				if (null!=dialog) dialog.dismiss();
				return;
			}
			if(null!=scrollview) scrollview.setVisibility(View.VISIBLE);
			// A non-empty head image address is loaded with Glide, with the default head icon on
			// error; a null or empty one shows the default icon directly.
			if (personalBean.getData()!=null&&personalBean.getData().getHeadimg()!=null&&!"".equals(personalBean.getData().getHeadimg())) {
				Glide.with(getActivity()).load(personalBean.getData().getHeadimg()).error(R.drawable.head_icon).into(personal_headimg_imageview);
			}else{
				Glide.with(getActivity()).load(R.drawable.head_icon).into(personal_headimg_imageview);
			}
			personal_nick_textview.setText(""+personalBean.getData().getFarmername());
			// An empty level leaves the label's visibility unchanged; while logged out refresh
			// sets it to INVISIBLE.
			if (!"".equals(personalBean.getData().getUserlevel())) {
				personal_level_textview.setText(""+personalBean.getData().getUserlevel());
				personal_level_textview.setVisibility(View.VISIBLE);
			}
			if (!"".equals(personalBean.getZlAllianceInfo().getAlliancename())) {
				personal_village_textview.setText("所属联盟："+personalBean.getZlAllianceInfo().getAlliancename());
				personal_village_textview.setVisibility(View.VISIBLE);
			}else{
				personal_village_textview.setVisibility(View.GONE);
			}
			personal_mygroupbuy_textview.setText(personalBean.getMyinfonum().getMygroupbuynum()+"笔 \n\n "+"我的集采");
			personal_coupon_textview.setText(personalBean.getMyinfonum().getCouponnum()+"张\n\n"+"优惠券");
			personal_sell_textview.setText(personalBean.getMyinfonum().getSellordernum()+"笔\n\n"+"一键卖粮");
			personal_myagriorder_textview.setText(personalBean.getMyinfonum().getMyagriordernum()+"笔\n\n"+"订单农业");
			if (personalBean.isSignin()) {
				personal_sign_imageview.setImageResource(R.drawable.sign_in_state_on);
			}else{
				personal_sign_imageview.setImageResource(R.drawable.sign_in_state);
			}
			// The "com" field can be missing, an empty string or an object. optString returns ""
			// when it is missing, which clears the commissioner id. For an object it returns the
			// object's JSON text, which is not empty, so the id is read from the object.
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				String s=jsonObject.optString("com");
				if("".equals(s)) {
					ZhiLiangShoppingMallApp.commissionerid = "";
				}else{
					JSONObject com=jsonObject.optJSONObject("com");
					ZhiLiangShoppingMallApp.commissionerid=com.optString("commissionerid");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// initMenu creates adapterOrder, so it must run before the notifyDataSetChanged call
			// below. It also decides which role entries the menu shows, for example userlevelcode
			// "1" adds the member survey.
			initMenu(personalBean.getData().getUserlevelcode(),personalBean.getData().getIszlCommissioner());
			updateOrder = true;
			Myinfonum mInfo = personalBean.getMyinfonum();
			// Built in strOrder order: waiting to pay, to ship, to receive, to review, then
			// returns.
			orderNum = new String [] {mInfo.getWaitpaynum(),mInfo.getWaitdelivernum(),mInfo.getWaittakenum(),mInfo.getWaitcommentnum(),mInfo.getReturnsalse()};
			// convert reads orderNum when a cell is drawn, so the new counts show after this
			// redraw.
			adapterOrder.notifyDataSetChanged();

			// Saves profile fields for use elsewhere. RongCloudToken takes the value of easemobid,
			// which is the token the chat reconnect paths in this class read back.
			ZhiLiangShoppingMallApp.editor.putString("nickname",personalBean.getData().getFarmername());
			ZhiLiangShoppingMallApp.editor.putString("headimg",personalBean.getData().getHeadimg());
			ZhiLiangShoppingMallApp.editor.putString("allianceimg",personalBean.getZlAllianceInfo().getAllianceimg());
			ZhiLiangShoppingMallApp.editor.putString("village",personalBean.getData().getVillage());
			ZhiLiangShoppingMallApp.editor.putString("cardId",personalBean.getData().getCardid());
			ZhiLiangShoppingMallApp.editor.putString("bankList",new Gson().toJson(personalBean.getBanklist()));
			ZhiLiangShoppingMallApp.editor.putString("RongCloudToken",personalBean.getData().getEasemobid());
			ZhiLiangShoppingMallApp.editor.commit();
		}
		// Alliance status: flag 1 opens LeagueActivity with the stored village as allianceid when
		// chat is connected, or starts a reconnect when a token is stored. Flags 2 and 3 show the
		// server message in an AskDialog, which dialogConfirm closes.
		if (flag.equals("getAllianceInfobyFarmerid_success")) {
			AllianceStateBean stateBean = new Gson().fromJson(jsonString, AllianceStateBean.class);
			switch (stateBean.getFlag()) {
			case 1:
				if(HomeActivity.isRongCloudConnect){
					startActivity(new Intent(getActivity(),LeagueActivity.class).
							putExtra("allianceid",ZhiLiangShoppingMallApp.sharedPreferences.getString("village", "")));
				}else if (!HomeActivity.isRongCloudConnect&& ZhiLiangShoppingMallApp.sharedPreferences.contains("RongCloudToken")&&!ZhiLiangShoppingMallApp.sharedPreferences.getString("RongCloudToken","").equals("")) {
					HomeActivity.mainActivity.rongCloudConnect(ZhiLiangShoppingMallApp.sharedPreferences.getString("RongCloudToken", ""));//未连接但有token时，重新连接融云
				}
				break;
			case 2:
				AskDialog.setDialogInterface(this);
				AskDialog.showDialog(false, false,"温馨提示",
						stateBean.getMessage(), false, getActivity(),0,"PersonalFragment","");
				break;
			case 3:
				AskDialog.setDialogInterface(this);
				AskDialog.showDialog(false, false,"温馨提示",
						stateBean.getMessage(), false, getActivity(),0,"PersonalFragment","");
				break;

			default:
				break;
			}
		}
		// The scan-payment check: opflag must be the string "true" before PayActivity2 opens with
		// the values saved from the scan; otherwise the server's opmessage is shown.
		if("getQRcodePayData_success".equals(flag)){
			try {
				JSONObject jsonObject= new JSONObject(jsonString);
				if("true".equals(jsonObject.optString("opflag"))){
					startActivity(new Intent(getActivity(), PayActivity2.class)
							.putExtra("ORDER_SELL_PRICE", ORDER_SELL_PRICE)
							.putExtra("ORDER_SERIAL", ORDER_SERIAL)
							.putExtra("flag",agent));
				}else{
					CustomToast.show(getActivity(), jsonObject.optString("opmessage"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (null!=dialog) {
			dialog.dismiss();
		}
	}
	@Override
	public void taskError(String flag, String customString) {
		if (flag.equals("getAllianceInfobyFarmerid_error")) {
			new Intent(getActivity(),LeagueActivity.class).
					putExtra("allianceid",ZhiLiangShoppingMallApp.sharedPreferences.getString("village", ""));
		}
		// A failed payment check shows a generic network error; the dialog is then closed below
		// for every error flag.
		if("getQRcodePayData_error".equals(flag)){
			CustomToast.show(getActivity(), "网络请求失败，请稍后重试");
		}
		if (null!=dialog) {
			dialog.dismiss();
		}
	}

	/**初始化菜单栏*/
	private void initMenu(String userLevelCode,String IszlCommissioner){
		// Created again on each initMenu call over the fixed order labels. Each cell gets its icon
		// from intOrderImg at the same position, a click listener keyed by its label, and a badge
		// from orderNum.
		adapterOrder = new CommonAdapter<String>(
				getActivity(),
				Arrays.asList(strOrder),
				R.layout.personal_fragment_list_item) {

			@Override
			public void convert(ViewHolder helper, String item, int position) {
					TextView txtTit = (TextView) helper.getView(R.id.personal_title_txt);
					txtTit.setText(item);
					txtTit.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(intOrderImg[position]), null, null);
					txtTit.setOnClickListener(new MyOnClickListener(item));

					TextView msg = (TextView) helper.getView(R.id.personal_new_txt);
					// Example: with orderNum {"2","0","0","1","0"}, only the first and fourth
					// cells show badges, reading "2" and "1". A null or empty orderNum hides every
					// badge.
					if (orderNum!=null&&orderNum.length>0&&!"0".equals(orderNum[position])) {
						msg.setText(""+orderNum[position]);
						msg.setVisibility(View.VISIBLE);
					}else{
						msg.setText("");
						msg.setVisibility(View.GONE);
					}
			}
		};
		personal_order_list.setAdapter(adapterOrder);
		
		// The menu is rebuilt on every call, so role entries come and go with the latest profile
		// reply.
		strMenu = new ArrayList<String>();
		strMenu.add("我的账户");
		strMenu.add("我的积分");
		strMenu.add("置粮金服");
		strMenu.add("扫码支付");
		strMenu.add("我的提问");
		//专家才有向我提问
		if("2".equals(userLevelCode)) strMenu.add("向我提问");
		//佣金专员才有我的会员列表
		if(!"0".equals(IszlCommissioner)&&!"".equals(IszlCommissioner))
			strMenu.add("我的会员");
		//联盟长身份才有会员调查
		if("1".equals(userLevelCode)) strMenu.add("会员调查");
		// strMenu and intMenuImg are read by the same position, so both lists must add entries
		// under the same conditions and in the same order. Example: userLevelCode "2" with
		// IszlCommissioner "0" gives 10 entries in each list (the 5 base entries, 向我提问, then the 4
		// tail entries).
		strMenu.add("收货地址");
		strMenu.add("邀请码");
		strMenu.add("材料上传");
		strMenu.add("我的活动");
		
		// These icons must match strMenu entry for entry.
		intMenuImg = new ArrayList<Integer>();
		intMenuImg.add(R.drawable.personal_center_account);
		intMenuImg.add(R.drawable.personal_cente_integral);
		intMenuImg.add(R.drawable.personal_center_finance);
		intMenuImg.add(R.drawable.smzf);
		intMenuImg.add(R.drawable.personal_center_ask);
		//专家才有向我提问
		if("2".equals(userLevelCode)) intMenuImg.add(R.drawable.personal_center_quiz);
		//佣金专员才有我的会员列表
		if(!"0".equals(IszlCommissioner)&&!"".equals(IszlCommissioner))
			intMenuImg.add(R.drawable.personal_center_members);
		//联盟长身份才有会员调查
		if("1".equals(userLevelCode))
		intMenuImg.add(R.drawable.hydc);
		intMenuImg.add(R.drawable.personal_center_address);
		intMenuImg.add(R.drawable.personal_center_code);
		intMenuImg.add(R.drawable.my_materials);
		intMenuImg.add(R.drawable.personal_center_activity);
		
		// Each cell gets its icon from intMenuImg.get(position) and a MyOnClickListener keyed by
		// its label text.
		adapterMenu = new CommonAdapter<String>(
				getActivity(),
				strMenu,
				R.layout.personal_fragment_list_item) {

			@Override
			public void convert(ViewHolder helper, String item, int position) {
				TextView txtTit = (TextView) helper.getView(R.id.personal_title_txt);
				txtTit.setText(item);
				txtTit.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(intMenuImg.get(position)), null, null);

				TextView view = (TextView) helper.getView(R.id.personal_new_txt);
				txtTit.setOnClickListener(new MyOnClickListener(item));
			}
		};
		personal_menu_list.setAdapter(adapterMenu);
		
		// Listeners on the fixed views are attached here, so they become active only after the
		// first refresh, whether logged in or logged out.
		personal_detail_layout.setOnClickListener(this);
		right_imageview.setOnClickListener(this);
		personal_collect_textview.setOnClickListener(this);
		personal_phone_textview.setOnClickListener(this);
		personal_chat_textview.setOnClickListener(this);
		personal_order_textview.setOnClickListener(this);
		personal_sign_imageview.setOnClickListener(this);
		personal_mygroupbuy_textview.setOnClickListener(this);
		personal_coupon_textview.setOnClickListener(this);
		personal_sell_textview.setOnClickListener(this);
		personal_myagriorder_textview.setOnClickListener(this);
	}


	/**
	 * Handles taps on both grids. The label text passed in is the only thing that picks the
	 * action, so it must equal a case label below exactly.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private String flagClass;
		public MyOnClickListener(String flagClass) {
			this.flagClass = flagClass;
		}
		@Override
		public void onClick(View view) {
			/**材料上传不需要登录即可进*/
			if ("材料上传".equals(flagClass)) {
				startActivity(new Intent(getActivity(), PrefectureActivity.class)
						.putExtra("right",false)
						.putExtra("url",Constant.WEB_URL_LOAN)
				);
				return;
			}else if(!hasLogined()){
				startActivity(new Intent(getActivity(), LoginActivityNew.class));
				return;
			}
			switch (flagClass) {
			// The order-status labels map to order-list index 1 through 4; returns open a separate
			// refund list.
			case "待付款"://待付款
				startActivity(new Intent(getActivity(),CommodityOrderActivity.class).putExtra("index", 1));
				break;
			case "待发货"://待发货
				startActivity(new Intent(getActivity(),CommodityOrderActivity.class).putExtra("index", 2));
				break;
			case "待收货"://待收货
				startActivity(new Intent(getActivity(),CommodityOrderActivity.class).putExtra("index", 3));
				break;
			case "待评价"://待评价
				startActivity(new Intent(getActivity(),CommodityOrderActivity.class).putExtra("index", 4));
				break;
			case "退货"://退货
				startActivity(new Intent(getActivity(),MyRefundListActivity.class));
				break;
			case "我的账户"://我的账户
				// Opens the account when name and phone are both non-empty, or when the ID card
				// number is non-empty. Example: name "A", phone "" and card "" fail both tests, so
				// the prompt dialog opens instead.
				if((null!=personalBean.getData().getFarmername()&&null!=personalBean.getData().getTel()&&!"".equals(personalBean.getData().getFarmername())&&!"".equals(personalBean.getData().getTel()))||( null!=personalBean.getData().getCardid()&&!"".equals(personalBean.getData().getCardid()))){
					startActivity(new Intent(getActivity(),MyAccountActivity.class));
				}else{
					String msg;
					if (null!=personalBean.getData().getCardid()&&!"".equals(personalBean.getData().getCardid())) {
						msg="请完善姓名和手机号";
					}else{
						msg="请完善身份证号";
					}
					MyAlertDialog dialog = new MyAlertDialog(getActivity()).builder(false)
							.setTitle("温馨提示")
							.setMsg(msg)
							.setView(null)
							.setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
					dialog.setPositiveButton("确认", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Confirming opens the profile editor with the same extras the header
							// tap sends.
							startActivity(new Intent(getActivity(),MyDataActivity.class)
									.putExtra("cartexplain",personalBean.getCartexplain())
									.putExtra("data",personalBean.getData())
									.putExtra("banklist",(ArrayList)personalBean.getBanklist()));
						}
					});
					dialog.show();
				}
				break;
			case "我的积分"://我的积分
				// The current points value is passed in; the returned value is handled under
				// INTEGRAL_STATE in onActivityResult.
				startActivityForResult(new Intent(getActivity(),IntegralListActivity.class)
						.putExtra("integral", personalBean.getMyinfonum().getIntegral()),INTEGRAL_STATE);
				break;
			case "置粮金服"://置粮金服
				startActivity(new Intent(getActivity(),CookieWebViewActivity.class)
						.putExtra("title", flagClass)
						.putExtra("url","https://mall.example/zl/rapast/weixin/loan/page/apply_list.jsp")
						.putExtra("applyFlag",""));
				break;
			case "收货地址"://收货地址
				startActivity(new Intent(getActivity(),AddressListActivity.class).putExtra("CLASS_TYPE", "MainActivity"));
				break;
			case "扫码支付"://扫码支付
				// Request code 123 routes the scan result to the payment branch of
				// onActivityResult, and the "real" extra names this fragment to the scanner.
				startActivityForResult(new Intent(getActivity(),CaptureActivity.class).putExtra("real", "PersonalFragment")
						,123);
				break;
			case "我的提问"://我的提问
				startActivity(new Intent(getActivity(),Online_Question_Home_Activity.class).putExtra("myAsk", "myAsk"));
				break;
			case "向我提问"://向我提问
				startActivity(new Intent(getActivity(),Online_Question_Home_Activity.class)
						.putExtra("myAsk", "askProfessor")
						.putExtra("forwardprofessorid",""+personalBean.getData().getFarmerid()));
				break;

				case "我的会员"://我的会员
						// commissionerid is the value set from the "com" field in taskFinish.
						startActivity(new Intent(getActivity(),MyMemberListActivity.class).putExtra("id",ZhiLiangShoppingMallApp.commissionerid));
					break;
			case "会员调查":
				startActivity(new Intent(getActivity(),CookieWebViewActivity.class)
						.putExtra("title", flagClass)
						.putExtra("url","https://mall.example/zl/rapast/weixin/loan/page/DDReport_list.jsp"));
				break;
			case "我的协议":
				startActivity(new Intent(getActivity(),MyProtocolActivity.class));
				break;
			case "邀请码"://邀请码
				startActivity(new Intent(getActivity(),InviteCodeActivity.class));
				break;
			case "我的活动"://我的活动
				startActivity(new Intent(getActivity(),MyActivity.class));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void dialogConfirm(AlertDialog alertDialog, int position, String type,String otherMessage) {
		// Only closes the AskDialog opened for alliance states 2 and 3; cancel does nothing extra.
		alertDialog.dismiss();
	}

	@Override
	public void dialogCancel(int position, String type, String otherMessage) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The scanned text is split on "-". At least three parts are needed, and the first must
		// start with "agent". Example: "agentA-S1-9.9" gives agent "agentA", serial "S1" and price
		// "9.9".
		if(requestCode==123&&resultCode==CaptureActivity.RESULT_SCANNED){
			if (data!=null) {
				String [] payData = data.getStringExtra("data").split("-");
				if(payData!=null&&payData.length>2&&payData[0].startsWith("agent")){
					agent =payData[0];
					ORDER_SELL_PRICE = payData[2];
					ORDER_SERIAL = payData[1];
					HttpHelper.getInstance(this);
					// The price is kept locally and only the serial and agent are sent; the reply
					// arrives as getQRcodePayData_success or getQRcodePayData_error.
					HttpHelper.getQRcodePayData(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""),
							ORDER_SERIAL, agent);
				}else{
					CustomToast.show(getActivity(), "对不起，二维码信息不正确，无法支付");
				}
			}
		}else if(requestCode==SIGN_STATE){
			// The unsigned icon is shown only when result data came back with isSign false. Any
			// other case, including no data, shows the signed icon. The listener removed in
			// onClick is attached again, and the profile is reloaded.
			if(null!=data&&!data.getBooleanExtra("isSign",false)){
				personal_sign_imageview.setImageResource(R.drawable.sign_in_state);
				personalBean.setSignin(false);
			}else{
				personal_sign_imageview.setImageResource(R.drawable.sign_in_state_on);
			}
			personal_sign_imageview.setOnClickListener(this);
			if(dialog==null)dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
			dialog.show();
			HttpHelper.getInstance(this);
			HttpHelper.getMyFragmentNewData(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
		}else if(requestCode==INTEGRAL_STATE){
			// The new points value is written only into the in-memory bean, so the next profile
			// reply replaces it.
			if(null!=data&&!"".equals(data.getStringExtra("integral")))
			personalBean.getMyinfonum().setIntegral(""+data.getStringExtra("integral"));
		}
	}


	/************************************************************************************************************************/
	/*******************************************************-共用部分-*********************************************************/
	/************************************************************************************************************************/




	/**
	 * 通过intent的方式，通过指定的class进行页面跳转
	 * */
	private void Intent(Class<?> activity) {
		// Starts the screen from the inflated view's context with no extras and no result; it
		// needs onCreateView to have run first.
		Intent intent = new Intent(getActivity(), activity);
		view.getContext().startActivity(intent);
	}

	/**
	 * 拨打电话
	 */
	private void dialogCustomer() {
		// The confirm button dials the shown number through IntentUtils; the cancel button has an
		// empty handler.
		MyAlertDialog dialog = new MyAlertDialog(getActivity()).builder(false)
				.setTitle("客服")
				.setMsg("400-000-0000")
				.setView(null)
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		dialog.setPositiveButton("呼叫", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.call(getActivity(), "400-000-0000");
			}
		});
		dialog.show();
	}

	/**
	 * 刷新聊天未读数
	 * */
	public void refreshChatMsg(){
		// Reads the unread count kept in HomeActivity. Zero or less hides the badge, and the null
		// check covers calls from refresh made before the views exist.
		if(null!=personal_chatnum_textview){
			if(HomeActivity.unReadMessageNum>0){
				personal_chatnum_textview.setText(""+HomeActivity.unReadMessageNum);
				personal_chatnum_textview.setVisibility(View.VISIBLE);
			}else{
				personal_chatnum_textview.setVisibility(View.GONE);
			}
		}
	}

}
