/*
 * Shows the points a user earned. With an integral extra it displays them at once. Otherwise it
 * shows an in-progress message and asks the server to grant sharing points for the newsId and
 * newsType extras and the saved userid; taskFinish or taskError then replaces that message. The OK
 * button closes the screen.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;

import org.json.JSONObject;

/**
 * 获得积分的提示页：带 integral 时直接显示 “+积分”；
 * 带 newsId/newsType 时（微信分享文章之后）先向服务器领取转发积分，再显示结果。
 */
public class IntegralResultActivity extends Activity implements HttpHelper.TaskListener, View.OnClickListener {

    private TextView integralText;
    private TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_result_activity);
        integralText = (TextView) findViewById(R.id.integral_textview);
        messageText = (TextView) findViewById(R.id.message_textview);
        findViewById(R.id.ok_button).setOnClickListener(this);

        String integral = getIntent().getStringExtra("integral");
        // Only null counts as absent: an empty integral extra still reaches showIntegral and
        // displays just "+".
        if (integral != null) {
            showIntegral(integral);
        } else {
            messageText.setText("正在领取积分…");
            HttpHelper.getInstance(this);
            HttpHelper.getTranspondIntegarl(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""),
                    getIntent().getStringExtra("newsId"), getIntent().getStringExtra("newsType"));
        }
    }

    private void showIntegral(String integral) {
        integralText.setText("+" + integral);
        messageText.setText("恭喜您获得" + integral + "积分");
    }

    @Override
    public void taskFinish(String taskFlag, String response) {
        // Replies with any other flag are ignored and leave the in-progress message on screen.
        if ("getTranspondIntegarl_success".equals(taskFlag)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Points are shown only when opflag and integarltag are both true, and a missing
                // key reads as false. Otherwise the server's opmessage is shown, or the default
                // text when that key is absent.
                if (jsonObject.optBoolean("opflag") && jsonObject.optBoolean("integarltag")) {
                    showIntegral(jsonObject.optString("integral"));
                } else {
                    messageText.setText(jsonObject.optString("opmessage", "本次分享未获得积分"));
                }
            } catch (Exception e) {
                messageText.setText("领取积分失败");
            }
        }
    }

    @Override
    public void taskError(String taskFlag, String message) {
        // Shown for any failed request, whatever its flag.
        messageText.setText("领取积分失败，请检查网络");
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
