package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;

import org.json.JSONObject;

/**
 * 联盟管理员修改联盟简介。保存成功后以结果101返回，联盟公告页随之重新加载。
 */
public class LeagueAnnouncementModifyActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener {
    private EditText content_edittext;
    private ImageView head_imageview;
    private String allianceid;
    private String allianceimg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.league_announcement_modify_activity);
        allianceid = getIntent().getStringExtra("allianceid");
        ((TextView) findViewById(R.id.title_textview)).setText("修改联盟信息");
        findViewById(R.id.left_imageview).setOnClickListener(this);
        findViewById(R.id.modify_save_textview).setOnClickListener(this);
        content_edittext = (EditText) findViewById(R.id.modify_content_edittext);
        head_imageview = (ImageView) findViewById(R.id.heading_imageview);
        HttpHelper.getInstance(this);
        HttpHelper.getModifyLeagueAnnouncementData(allianceid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageview:
                finish();
                break;
            case R.id.modify_save_textview:
                String content = content_edittext.getText().toString().trim();
                if ("".equals(content)) {
                    CustomToast.show(this, "请输入联盟简介");
                    return;
                }
                HttpHelper.getInstance(this);
                HttpHelper.commitModifyLeagueAnnouncementData(allianceid, allianceimg, content);
                break;
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        try {
            JSONObject answer = new JSONObject(jsonString);
            if ("getModifyLeagueAnnouncementData_success".equals(flag) && answer.optBoolean("opflag")) {
                JSONObject info = answer.getJSONObject("allianceinfo");
                allianceimg = info.optString("allianceimg");
                content_edittext.setText(info.optString("content"));
                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(allianceimg, head_imageview);
            } else if ("commitModifyLeagueAnnouncementData_success".equals(flag)) {
                CustomToast.show(this, answer.optString("opmessage"));
                if (answer.optBoolean("opflag")) {
                    setResult(101);
                    finish();
                }
            }
        } catch (Exception e) {
            CustomToast.show(this, "数据解析失败");
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }
}
