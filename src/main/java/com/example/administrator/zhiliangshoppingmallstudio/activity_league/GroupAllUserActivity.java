/*
 * Shows the members of a group in a grid and lets the user open a private chat with one of them.
 * onCreate keeps the allianceid extra and calls initView. initView shows a loading dialog, binds
 * an adapter to the shared lists field, and requests the member list through HttpHelper.
 * taskFinish parses the response into lists and refreshes the grid, and both callbacks close the
 * dialog. A tapped member starts a RongIM private chat only when the user is logged in, is not
 * tapping themselves, and RongCloud is connected.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.HomeActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_farmer.FarmerBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_farmer.Farmerlist;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CircleImageView;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformGridView;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 群内所有用户详情
 */
public class GroupAllUserActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener {
    private TextView title_textview;
    private ImageView left_imageview;
    private ReformGridView gridView;
    /**
     * Backing list shared with the adapter. Only taskFinish fills it, and item clicks read it by
     * grid position.
     */
    private List<Farmerlist> lists = new ArrayList<>();
    private CommonAdapter<Farmerlist> adapter;
    private LoadingDialog dialog;
    /**
     * Used only as the target id for the group chat started in onClick; the member request does
     * not use it.
     */
    private String allianceid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_all_user_activity);
        allianceid = getIntent().getStringExtra("allianceid");
        initView();
    }

    private void initView() {
        // Shown before the request is sent. It is dismissed in taskFinish or taskError.
        dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        dialog.show();
        title_textview = (TextView) findViewById(R.id.title_textview);
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        gridView = (ReformGridView) findViewById(R.id.group_user_gridview);
        title_textview.setText("成员管理");
        left_imageview.setOnClickListener(this);

        // convert runs once per visible cell, binding the head image and nickname of the
        // Farmerlist at that position.
        adapter = new CommonAdapter<Farmerlist>(this, lists, R.layout.group_user_list_item) {

            @Override
            public void convert(ViewHolder helper, Farmerlist item, int position) {
                CircleImageView head_imageview = (CircleImageView) helper.getView(R.id.group_img_imageview);
                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getHeadimg(), head_imageview, ZhiLiangShoppingMallApp.getMineOptions());
                helper.setText(R.id.group_nickname_textview, item.getFarmername() + "");
            }
        };

        gridView.setAdapter(adapter);

        // The activity, which implements HttpHelper.TaskListener, is handed to
        // HttpHelper.getInstance just before the request.
        HttpHelper.getInstance(this);
        // The request is keyed by the stored village preference, or an empty string if none is
        // stored. Its reply is handled in taskFinish under the getAlliancePersonById_success flag.
        HttpHelper.getAlliancePersonById(ZhiLiangShoppingMallApp.sharedPreferences.getString("village", ""));
        gridView.setOnItemClickListener(new mOnItemClickListener());
    }

    class mOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid has no header rows, so position indexes lists directly.
            final Farmerlist user = lists.get(position);
            // A user who is not logged in is sent to the login screen instead of a chat.
            if (!ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false))
                startActivity(new Intent(GroupAllUserActivity.this, LoginActivityNew.class));
            else {
                // Compares the member's id with the stored userid to block a chat with oneself.
                if (user.getFarmerid().equals(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""))) {
                    CustomToast.show(GroupAllUserActivity.this, "不允许与自己聊天！");
                } else {
                    // When RongCloud is not connected, the tap does nothing and shows no message.
                    if (HomeActivity.isRongCloudConnect) {
                        String nickName = "匿名好友";
                        // A null or empty member name falls back to the default nickname set just
                        // above.
                        if (user.getFarmername() != null && !user.getFarmername().equals("") && user.getFarmername().length() != 0) {
                            nickName = user.getFarmername();
                        }
                        // 开启私聊
                        RongIM.getInstance().startPrivateChat(GroupAllUserActivity.this, user.getFarmerid(), nickName);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageview:
                finish();
                break;
            case R.id.group_chat_textview:
                // 群聊
                if (HomeActivity.isRongCloudConnect)
                    RongIM.getInstance().startGroupChat(this, allianceid, getIntent().getStringExtra("groupName"));
                break;
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        try {
            // Other flags are ignored, but the dialog is still dismissed below.
            if (flag.equalsIgnoreCase("getAlliancePersonById_success")) {
                FarmerBean farmerBean = new Gson().fromJson(jsonString, FarmerBean.class);
                // The list is only appended to when opflag is true and the list has entries, so a
                // failed or empty reply leaves the grid as it was.
                if (farmerBean.getOpflag() && farmerBean.getFarmerlist().size() > 0) {
                    lists.addAll(farmerBean.getFarmerlist());
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // The catch covers both Gson parse errors and a null bean or list, and the dismiss
            // after it still runs.
            e.printStackTrace();
            Log.e("GroupInfoActivity", "解析异常" + e.getMessage());
        }
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void taskError(String flag, String customString) {
        // The failure toast is shown only when the dialog exists.
        if (dialog != null) {
            dialog.dismiss();
            CustomToast.show(this, "网络请求失败");
        }
    }
}
