/*
 * Shows the people invited by the current user in a paged CustomListView, and opens a detail
 * screen for those flagged as members. The user id is read from shared preferences. initData sends
 * it with the list's own page index and size, and refreshData simply repeats that request. The
 * reply arrives in taskFinish, which hands the records and page index to the list, or in
 * taskError, which shows a toast and marks the list as empty. The list calls convertData back to
 * fill each row.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.MyMemberDetailActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.invite.InvitePersonBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.invite.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomHeader;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomListView;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.google.gson.Gson;

public class MyInvitePersonList extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener,
        CustomListView.LoadingData, CustomHeader.HeaderListener, AdapterView.OnItemClickListener {

    //我邀请的人列表
    private CustomHeader my_person_header;
    private CustomListView my_person_clistview;
    /**
     * Read from the "userid" preference, and it is an empty string when none is stored.
     */
    private String mFarmerId;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_invite_person_list_activity);
        initView();
        initData();
    }

    private void initData() {
        if (dialog != null) {
            dialog.show();
        }
        HttpHelper.getInstance(this);
        // Paging is kept by CustomListView, so this request always asks for whatever page the list
        // currently expects.
        HttpHelper.getZlFarmerInfoInvitePersonList(mFarmerId, my_person_clistview.getPageIndex(), my_person_clistview.getPageSize());
    }

    private void initView() {
        dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        my_person_header = (CustomHeader) findViewById(R.id.my_person_header);
        my_person_clistview = (CustomListView) findViewById(R.id.my_person_clistview);
        mFarmerId = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        // Registers this activity as the list's data source, which is how refreshData and
        // convertData get called.
        my_person_clistview.initListView(R.layout.my_member_list_listview_item, this);
        my_person_clistview.setItemListener(this);
        my_person_header.setHeaderListener(this);
    }

    @Override
    public void refreshData() {
        initData();
    }

    @Override
    public void convertData(ViewHolder helper, Object item, int position) {
        Records data = (Records) item;
        // The avatar is loaded when a non-empty URL is present, otherwise the default image is
        // shown. The placeholder and error image cover loading and failure.
        if (data.getHeadimg() != null && !"".equals(data.getHeadimg())) {
            // 显示头像
            ImageView heand_imageview = (ImageView) helper.getView(R.id.head_imageview);
            Glide.with(this)
                    .load(data.getHeadimg())
                    .placeholder(R.drawable.league_heading)
                    .error(R.drawable.league_heading)
                    .into(heand_imageview);
        }
        // When the URL is null or empty, the default drawable is loaded into the view, so the row
        // does not keep an image from earlier use.
        if (data.getHeadimg() != null && !"".equals(data.getHeadimg())) {
            // 显示头像
            ImageView heand_imageview = (ImageView) helper.getView(R.id.head_imageview);
            Glide.with(this)
                    .load(data.getHeadimg())
                    .placeholder(R.drawable.league_heading).
                    error(R.drawable.league_heading).
                    into(heand_imageview);
        } else {
            ImageView heand_imageview = (ImageView) helper.getView(R.id.head_imageview);
            Glide.with(this)
                    .load(R.drawable.league_heading)
                    .into(heand_imageview);
        }
        helper.setText(R.id.item_name_textview, data.getName());
        helper.setText(R.id.item_yjml_textview, data.getFarmerorder());
        helper.setText(R.id.item_cgdd_textview, data.getShoporder());
        helper.setText(R.id.item_zljf_textview, data.getFinancialservice());

        ImageView more_imageview = (ImageView) helper.getView(R.id.more_imageview);
        // "1" shows the arrow and "0" hides it while keeping its space. Any other value leaves the
        // visibility as it already was.
        if ("1".equals(data.getIsmember())) {
            more_imageview.setVisibility(View.VISIBLE);
        } else if ("0".equals(data.getIsmember())) {
            more_imageview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaced by every successful list response.
     */
    private InvitePersonBean bean;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Records record = (Records) parent.getItemAtPosition(position);
        // Only members open the detail screen, which receives the record's userid under
        // "farmerid". Other rows do nothing.
        if ("1".equals(record.getIsmember())) {
            startActivity(new Intent(this, MyMemberDetailActivity.class).putExtra("farmerid", record.getUserid()));
        } else if ("0".equals(record.getIsmember())) {

        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if (flag.equalsIgnoreCase("getZlFarmerInfoInvitePersonList_success")) {
            bean = new Gson().fromJson(jsonString, InvitePersonBean.class);
            if (bean.getOpflag()) {
                if (bean.getData() != null) {
                    // The page index comes from the server reply, and a null data object leaves
                    // the list unchanged.
                    my_person_clistview.loadData(bean.getData().getRecords(), bean.getData().getPageindex());
                }
            } else {
                // On a failed opflag the server's own message is shown.
                CustomToast.show(this, bean.getOpmessage());
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        CustomToast.show(this, "网络请求失败");
        // Marks the list as having no data after a failed request.
        my_person_clistview.noData();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void leftOnClickListener() {
        finish();
    }
}
