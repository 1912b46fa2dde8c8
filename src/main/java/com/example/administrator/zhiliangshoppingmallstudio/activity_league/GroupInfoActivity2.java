/*
 * Shows the chat group of the alliance whose id is stored in preferences under "village". onCreate
 * requests the group's name and image, and taskFinish fills the header from the result. The chat
 * and member buttons both use groupName, which stays "" until that result arrives, so tapping
 * early passes an empty name.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.HomeActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.rong_cloud.UserInfoBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;

/**
 * 联盟主页的“联盟聊天”页：本人所在联盟（village）的群名和头像，进入联盟群聊（融云），查看群成员。
 */
public class GroupInfoActivity2 extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener {
    private TextView name_textview;
    private ImageView head_imageview;
    private String allianceid;
    private String groupName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_info_activity2);
        ((TextView) findViewById(R.id.title_textview)).setText("联盟聊天");
        findViewById(R.id.left_imageview).setOnClickListener(this);
        name_textview = (TextView) findViewById(R.id.group_name_textview);
        head_imageview = (ImageView) findViewById(R.id.group_head_imageview);
        findViewById(R.id.group_chat_textview).setOnClickListener(this);
        findViewById(R.id.group_member_textview).setOnClickListener(this);
        // Empty when no id is stored, and that empty id is then used for the request, the chat and
        // the member list.
        allianceid = ZhiLiangShoppingMallApp.sharedPreferences.getString("village", "");
        HttpHelper.getInstance(this);
        HttpHelper.rongCloudGetNameAndHeadimg("", allianceid, "2");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageview: // 关掉联盟主页（本页是它的一个页签）
                (getParent() != null ? getParent() : this).finish();
                break;
            case R.id.group_chat_textview: // 群聊
                // The chat opens only when HomeActivity's static connection flag is set; otherwise
                // a message is shown and nothing opens.
                if (HomeActivity.isRongCloudConnect) {
                    RongIM.getInstance().startGroupChat(this, allianceid, groupName);
                } else {
                    CustomToast.show(this, "聊天服务未连接，请稍后再试");
                }
                break;
            case R.id.group_member_textview: // 群成员
                startActivity(new Intent(this, GroupAllUserActivity.class).putExtra("allianceid", allianceid).putExtra("groupName", groupName));
                break;
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if ("rongCloudGetNameAndHeadimg_success".equals(flag)) {
            UserInfoBean bean = new Gson().fromJson(jsonString, UserInfoBean.class);
            // Both opflag and the alliance info must be present; otherwise the header stays blank
            // and no message is shown.
            if (bean.getOpflag() && bean.getZlallianceinfo() != null) {
                groupName = bean.getZlallianceinfo().getAlliancename();
                name_textview.setText(groupName);
                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(bean.getZlallianceinfo().getAllianceimg(), head_imageview);
            }
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // One generic message for every failed request.
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }
}
