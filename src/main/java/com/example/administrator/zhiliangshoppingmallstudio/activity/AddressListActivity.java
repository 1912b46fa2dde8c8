/*
 * Shows the logged-in user's shipping addresses and lets the user add, edit or delete one, or make
 * one the default. All of this goes through HttpHelper calls whose replies come back to taskFinish
 * or taskError, keyed by a flag string. onCreate binds the views and loads the list; taskFinish
 * rebuilds data and the adapter, and a delete or default reply triggers a reload or a return. When
 * CLASS_TYPE is EditOrderActivityNewActivity, tapping a row sets it as the default and, once the
 * server confirms, finishes with result code 34 carrying that address. Deletion goes through
 * AskDialog, whose confirm callback sends the request, and without a login each request path opens
 * LoginActivityNew instead.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.edit_order.AddressListEntity;
import com.example.administrator.zhiliangshoppingmallstudio.data.edit_order.AddressListGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.AskDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.DialogInterface;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener, View.OnClickListener , DialogInterface {
	private ListView address_list_view;
	private TextView top_center_tv;
	private ImageView top_left_img;
	private CommonAdapter<AddressListEntity> adapter;
	private Button add_new_address;
	private List<AddressListEntity> data;
	private AddressListEntity addressListEntity;
	/**
	 * Page number sent with each list request; it is only ever set to 1, and each request asks for
	 * 10 records.
	 */
	private int pageIndex = 1;
	/**
	 * Reused for both add and edit, so extras from an earlier edit stay on it; STATE tells the
	 * editor which mode applies.
	 */
	private Intent modifyIntent = new Intent();
	/**
	 * Result returned when a chosen default address is confirmed; it is only handed to setResult,
	 * never started.
	 */
	private Intent resultIntent = new Intent();
	private int REQUEST_CODE = 1;
	private ImageView nodata_imageview;
	/**
	 * Caller tag read from the launching intent; it decides whether rows can be picked for an
	 * order.
	 */
	private String CLASS_TYPE;
	/**
	 * Index of the row tapped in order-selection mode; it stays at -1 until then, and only a value
	 * of 0 or more lets a default-address reply finish with that row.
	 */
	private int setResultFlag = -1;
	private LoadingDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_list_activity);
		dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
		address_list_view = (ListView) findViewById(R.id.address_list_view);
		top_center_tv = (TextView) findViewById(R.id.top_center_tv);
		top_left_img = (ImageView) findViewById(R.id.top_left_img);
		add_new_address = (Button) findViewById(R.id.add_new_address);
		nodata_imageview = (ImageView) findViewById(R.id.nodata_imageview);

		top_center_tv.setText("收货地址");
		top_left_img.setImageResource(R.drawable.back_left);
		top_left_img.setOnClickListener(this);
		add_new_address.setOnClickListener(this);
		modifyIntent.setClass(this, CreateNewAddressActivity.class);
		resultIntent.setClass(this, EditOrderActivity.class);

		// Read once here; taskFinish and every row binding later call equals on it.
		CLASS_TYPE = getIntent().getStringExtra("CLASS_TYPE");
		getAddressList();
	}

	/**
	 * Shows the loading dialog and requests page pageIndex of the stored user's addresses; the
	 * reply is handled in taskFinish under getAddressList_success.
	 */
	private void getAddressList() {
		if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined",
				false)) {
			if (dialog != null) {
				dialog.show();
			}
			String userID = ZhiLiangShoppingMallApp.sharedPreferences.getString(
					"userid", "");
			HttpHelper.getInstance(this);
			HttpHelper.getAddressList(userID, pageIndex, 10);

		} else {
			startActivity(new Intent(this, LoginActivityNew.class));
		}
	}

	// 删除地址
	private void deleteAddress(String addressId) {
		if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined",
				false)) {
			AskDialog.setDialogInterface( this);
			AskDialog.showDialog( false, false, "温馨提示",
					"删除地址", true, this, 0, "AddressListActivity", addressId);
		} else {
			startActivity(new Intent(this, LoginActivityNew.class));
		}
	}

	/**
	 * Marks an address as the default on the server; the getAddressDefault_success reply finishes
	 * the activity only after a row tap in order-selection mode.
	 */
	private void setAddressDefault(String addressId) {
		if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined",
				false)) {
			if (dialog != null) {
				dialog.show();
			}
			String userID = ZhiLiangShoppingMallApp.sharedPreferences.getString(
					"userid", "");
			HttpHelper.getInstance(this);
			HttpHelper.getAddressDefault(userID, addressId);
		} else {
			startActivity(new Intent(this, LoginActivityNew.class));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean bool = false;
		Intent intent = new Intent();
		// Back on ACTION_DOWN returns the address count with code 34 and consumes the key; any
		// other back action falls through into default and goes to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				try {
					// If data is still null because no list reply has arrived, the exception is
					// caught and the activity finishes with no result set.
					setResult(34, intent.putExtra("address_size", data.size()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
				bool = true;
				break;
			}
		default:
			bool = super.onKeyDown(keyCode, event);
			break;

		}
		return bool;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Same as the back key: report the address count with code 34, then close.
		case R.id.top_left_img:
			try {
				setResult(34, intent.putExtra("address_size", data.size()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
			break;
		case R.id.add_new_address:
			// STATE NEW marks a create request; request code 24 makes onActivityResult reload the
			// list when the editor returns.
			modifyIntent.putExtra("STATE", "NEW");
			startActivityForResult(modifyIntent, 24);
			break;
		}

	}

	@Override
	public void taskFinish(String flag, String jsonString) {
		if (flag.equals("getAddressList_success")) {
			AddressListGsonBean addressListGsonBean = HttpHelper
					.getGsonInstance().fromJson(jsonString,
							AddressListGsonBean.class);
			// A new list replaces data on every reply, so rows removed on the server disappear
			// here.
			data = new ArrayList<AddressListEntity>();
			int size = addressListGsonBean.getData().getRecords().size();
			// In order-selection mode an empty reply skips building the adapter; data stays empty,
			// so the no-data image below is shown.
			if (size == 0 && CLASS_TYPE.equals("EditOrderActivityNewActivity")) {

			} else {

				for (int i = 0; i < size; i++) {
					addressListEntity = new AddressListEntity();
					// Copies each server record into the entity the adapter shows; a statue of "1"
					// marks the default address.
					AddressListGsonBean.DataBean.RecordsBean recordsBean = addressListGsonBean
							.getData().getRecords().get(i);
					addressListEntity.setName(recordsBean.getContactsuser());
					addressListEntity.setPhoneNum(recordsBean.getContactstel());
					addressListEntity.setAddress(recordsBean.getAddress());
					addressListEntity.setAddressId(recordsBean.getId());
					addressListEntity.setStatue(recordsBean.getStatue());
					addressListEntity
							.setProvincename(recordsBean.getProvincename());
					addressListEntity.setProvince(recordsBean.getProvince());
					addressListEntity.setCityname(recordsBean.getCityname());
					addressListEntity.setCity(recordsBean.getCity());
					addressListEntity
							.setCountyname(recordsBean.getCountyname());
					addressListEntity.setCounty(recordsBean.getCounty());
					addressListEntity.setVillagename(recordsBean
							.getVillagename());
					addressListEntity.setVillage(recordsBean.getVillage());
					data.add(addressListEntity);
				}
				// A fresh adapter is built over the new list each time rather than notifying the
				// old one.
				addData();
			}
			if (data.size() ==0) {
				nodata_imageview.setVisibility(View.VISIBLE);
				address_list_view.setVisibility(View.GONE);
			} else {
				nodata_imageview.setVisibility(View.GONE);
				address_list_view.setVisibility(View.VISIBLE);
			}

		} else if (flag.equals("getAddressDel_success")) {
			// Clears and redraws before reloading, so the deleted row is not shown while the
			// request runs.
			data.clear();
			adapter.notifyDataSetChanged();
			getAddressList();
		}else if ("getAddressDefault_success".equals(flag) && setResultFlag >= 0) {
			resultIntent.putExtra("address_size", data.size());
			resultIntent.putExtra("ADDRESS_ID", data.get(setResultFlag).getAddressId());
			resultIntent.putExtra("NAME", data.get(setResultFlag).getName());
			resultIntent.putExtra("PHOME", data.get(setResultFlag).getPhoneNum());
			resultIntent.putExtra("ADDRESS", data.get(setResultFlag).getAddress());
			resultIntent.putExtra("ADDRESS_FLAG", true); // 设置了默认地址
			setResult(34, resultIntent);
			finish();
		}
		// Dismissed for every flag, including ones not handled above.
		if (dialog != null) {
			dialog.dismiss();
		}

	}

	@Override
	public void taskError(String flag, String customString) {
		if (dialog != null) {
			dialog.dismiss();
		}
		CustomToast.show(this, "网络异常，请稍后重试");
	}

	/**
	 * Binds one row per address; every listener captures position and reads data at click time, so
	 * it sees statues changed by other rows.
	 */
	public void addData() {
		adapter = new CommonAdapter<AddressListEntity>(this, data,
				R.layout.address_list_item) {

			@Override
			public void convert(ViewHolder helper, AddressListEntity item,
					final int position) {
				helper.setText(
						R.id.address_name_phone,
						"收 货 人 ： "
								+ data.get(position).getName()
								+ "    " + data.get(position).getPhoneNum());
				// The address text joins the province, city, county and village names with no
				// separator, then adds the street address.
				helper.setText(R.id.address,
						"收货地址： " + data.get(position).getProvincename()
						+ data.get(position).getCityname()
						+ data.get(position).getCountyname()
						+ data.get(position).getVillagename()
								+ data.get(position).getAddress());
				ImageView address_modify = (ImageView) helper.getView(R.id.address_modify);
				ImageView address_del = (ImageView) helper.getView(R.id.address_del);
				final CheckBox checkBox = (CheckBox) helper
						.getView(R.id.goods_management_check_box);
				RelativeLayout address_list_layout = (RelativeLayout) helper
						.getView(R.id.address_list_layout);

				// Rows become clickable only when an address is being picked for an order.
				if (CLASS_TYPE.equals("EditOrderActivityNewActivity")) {
					address_list_layout
							.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									setResultFlag = position;
									// A row with no county code cannot be used; the user is told
									// to add the address again, and no request is sent.
									if (data.get(setResultFlag).getCounty() == null || "".equals(data.get(setResultFlag).getCounty())) {
										CustomToast.show(AddressListActivity.this, "请重新添加地址");
										return;
									}
									setAddressDefault(data.get(position)
											.getAddressId());
								}
							});
				}

				address_modify.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The editor receives the row's fields under these keys; STATE MODIFY
						// marks an edit, and request code 24 triggers a reload on return.
						modifyIntent.putExtra("ADDRESS_NAME", data.get(position)
								.getName());
						modifyIntent.putExtra("ADDRESS_PHOME", data.get(position)
								.getPhoneNum());
						modifyIntent.putExtra("ADDRESS_ADDRESS", data.get(position)
								.getAddress());
						modifyIntent.putExtra("ASSRESS_ID", data.get(position)
								.getAddressId());
						modifyIntent.putExtra("ASSRESS_PROVINCE_NAME", data.get(position)
								.getProvincename());
						modifyIntent.putExtra("ASSRESS_PROVINCE", data.get(position)
								.getProvince());
						modifyIntent.putExtra("ASSRESS_CITY_NAME", data.get(position)
								.getCityname());
						modifyIntent.putExtra("ASSRESS_CITY", data.get(position)
								.getCity());
						modifyIntent.putExtra("ASSRESS_DISTRICT_NAME", data.get(position)
								.getCountyname());
						modifyIntent.putExtra("ASSRESS_DISTRICT", data.get(position)
								.getCounty());
						modifyIntent.putExtra("ASSRESS_VILIAGE_NAME", data.get(position)
								.getVillagename());
						modifyIntent.putExtra("ASSRESS_VILIAGE", data.get(position)
								.getVillage());
						modifyIntent.putExtra("STATE", "MODIFY");
						startActivityForResult(modifyIntent, 24);
					}
				});

				address_del.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteAddress(data.get(position).getAddressId());
					}
				});

				// This is attached before setChecked below, so binding itself fires the listener;
				// the first check returns when the box already matches the row's statue.
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// A state that already matches data is being restored while binding.
						if (isChecked == "1".equals(data.get(position).getStatue())) {
							return;
						}
						// Checking a box makes that row the only one with statue "1" locally,
						// redraws the list, then sends the default request; unchecking only
						// changes local state.
						if (isChecked) {
							for (int i = 0; i < data.size(); i++) {
								data.get(i).setStatue("0");
							}
							data.get(position).setStatue("1");
							adapter.notifyDataSetChanged();
							setAddressDefault(data.get(position)
									.getAddressId());
						} else {
							data.get(position).setStatue("0");
						}
					}
				});

				// Any statue other than "1" leaves the box unchecked.
				if (data.get(position).getStatue().equals("1")) {
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}
				if (data.get(position).getStatue().equals("1")) {
					checkBox.setChecked(true);
					adapter.notifyDataSetChanged();
				}
			}
		};
		address_list_view.setAdapter(adapter);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from request 24, saved or cancelled, resets to the first page and reloads,
		// since resultCode is not checked.
		if (requestCode == 24 && requestCode == 24) {
			pageIndex = 1;
			getAddressList();
		}
	}

	@Override
	public void dialogCancel(int positon, String from, String id) {
	}

	@Override
	public void dialogConfirm(AlertDialog alertDialog, int positon, String from,
			String id) {
		// The from tag picks out prompts opened by this screen; id is the address id given to
		// AskDialog in deleteAddress, and success comes back as getAddressDel_success.
		if ("AddressListActivity".equals(from)) {
			alertDialog.dismiss();
			if (dialog != null) {
				dialog.show();
			}
			HttpHelper.getInstance(this);
			HttpHelper.getAddressDel(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""), id);
		}
	}

}
