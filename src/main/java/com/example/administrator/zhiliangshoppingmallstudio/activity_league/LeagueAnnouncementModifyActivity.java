/*
 * Lets the user change an alliance's image and intro text. onCreate loads the current values, and
 * a tap on the image opens a single-image picker. The picked path is uploaded, and the returned
 * file path becomes allianceimg. Save sends the alliance id, allianceimg and the text; allianceimg
 * is written by both the load and the upload and read by save. A successful save sets result code
 * 101 and finishes.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.GlideLoader;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.ImageConfig;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.ImageSelector;
import com.example.administrator.zhiliangshoppingmallstudio.data.my.UpLoadPictureGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 联盟管理员修改联盟头像和简介：点头像从相册选一张图上传。保存成功后以结果101返回，联盟公告页随之重新加载。
 */
public class LeagueAnnouncementModifyActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener {
    private EditText content_edittext;
    private ImageView head_imageview;
    private String allianceid;
    /**
     * If save runs before the load or an upload sets it, this empty string is what gets sent as
     * the image.
     */
    private String allianceimg = "";
    private ImageConfig imageConfig;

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
        head_imageview.setOnClickListener(this);
        // 单选一张，不拍照；以默认的requestCode 1000返回
        imageConfig = new ImageConfig.Builder(new GlideLoader()).singleSelect().mutiSelectMaxSize(1).build();
        HttpHelper.getInstance(this);
        // Fills the image and text; until this result arrives the inputs are empty.
        HttpHelper.getModifyLeagueAnnouncementData(allianceid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageview:
                finish();
                break;
            case R.id.heading_imageview: // 换联盟头像
                ImageSelector.open(this, imageConfig);
                break;
            case R.id.modify_save_textview:
                String content = content_edittext.getText().toString().trim();
                // Only the text is required; the image may still be the loaded one or empty.
                if ("".equals(content)) {
                    CustomToast.show(this, "请输入联盟简介");
                    return;
                }
                HttpHelper.getInstance(this);
                // Sends whichever image is current: the loaded one unless an upload has since
                // replaced it.
                HttpHelper.commitModifyLeagueAnnouncementData(allianceid, allianceimg, content);
                break;
        }
    }

    /** 选好的图（requestCode 1000，路径在cropImagePath）上传，地址作为新头像。 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code does nothing.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            HttpHelper.getInstance(this);
            // The second argument is appended to the result flag, which is why the upload branch
            // below matches "upLoadPic_success_AndroidzlAllianceImg".
            HttpHelper.upLoadPic(data.getStringExtra("cropImagePath"), "AndroidzlAllianceImg");
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // The upload result is handled first and returns early, so it never reaches the JSON
        // parsing below.
        if ("upLoadPic_success_AndroidzlAllianceImg".equals(flag)) {
            UpLoadPictureGsonBean upload = new Gson().fromJson(jsonString, UpLoadPictureGsonBean.class);
            // A null or empty file list counts as a failure, and the previous image is kept.
            if (upload.getOpfileupload() == null || upload.getOpfileupload().isEmpty()) {
                CustomToast.show(this, "上传图片失败，请您稍后重试");
                return;
            }
            // Only the first uploaded file is used.
            allianceimg = upload.getOpfileupload().get(0).getFilepath();
            ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(allianceimg, head_imageview);
            return;
        }
        try {
            JSONObject answer = new JSONObject(jsonString);
            // A failed load is ignored silently and the inputs stay empty.
            if ("getModifyLeagueAnnouncementData_success".equals(flag) && answer.optBoolean("opflag")) {
                JSONObject info = answer.getJSONObject("allianceinfo");
                allianceimg = info.optString("allianceimg");
                content_edittext.setText(info.optString("content"));
                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(allianceimg, head_imageview);
            } else if ("commitModifyLeagueAnnouncementData_success".equals(flag)) {
                CustomToast.show(this, answer.optString("opmessage"));
                if (answer.optBoolean("opflag")) {
                    // 101 is the result code that the opening page checks before reloading.
                    setResult(101);
                    finish();
                }
            }
        } catch (Exception e) {
            // Any parse error, including a missing "allianceinfo", shows this message.
            CustomToast.show(this, "数据解析失败");
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // One generic message for every failed request, upload included.
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }
}
