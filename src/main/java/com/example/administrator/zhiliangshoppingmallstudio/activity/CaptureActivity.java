/*
 * Stand-in for the QR scanner: the camera is a device and is not rebuilt. The text a scan would
 * read is typed in, and "确定" hands it back as a scan would (result 456, extra "data").
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;

/**
 * 扫一扫：扫到的内容以结果码 456、extra "data" 交回调用者
 */
public class CaptureActivity extends ImmerseWhiteActivity implements View.OnClickListener {

    public static final int RESULT_SCANNED = 456;

    private EditText capture_edittext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);
        capture_edittext = (EditText) findViewById(R.id.capture_edittext);
        findViewById(R.id.capture_back_imageview).setOnClickListener(this);
        findViewById(R.id.capture_confirm_textview).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_back_imageview:
                finish();
                break;
            case R.id.capture_confirm_textview:
                String text = capture_edittext.getText().toString().trim();
                if (text.isEmpty()) {
                    CustomToast.show(this, "未扫描到内容");
                    return;
                }
                setResult(RESULT_SCANNED, new Intent().putExtra("data", text));
                finish();
                break;
        }
    }
}
