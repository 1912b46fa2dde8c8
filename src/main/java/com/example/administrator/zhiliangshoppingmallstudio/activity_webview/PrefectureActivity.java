/*
 * Loads a regional zone web page whose address comes either from the intent or from the server.
 * Without a url extra, initPage asks for the zone of the city extra. taskFinish loads that zone's
 * url; on failure it shows a toast and requests the full zone list, which showRegions turns into
 * an action sheet whose items load their own url. The optional right title text sends the same
 * full-list request so the user can switch regions. All loads pass through the parent's loadPage,
 * so the first page loaded sets the site that receives the cookie and the bridge.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_webview;

import android.os.Bundle;
import android.view.View;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.ActionSheetDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地区专区（网页）：有 url 时直接打开；否则按 city 查询所在地区的专区（getPrefectureDataByCity），
 * 没有时从全部专区（getPrefectureData）中选择。right 为 true 时标题栏右侧可切换地区
 */
public class PrefectureActivity extends CookieWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("right", false)) {
            right_textview.setVisibility(View.VISIBLE);
            right_textview.setOnClickListener(this);
        }
    }

    @Override
    protected void initPage() {
        // Without a url extra, the page stays blank until the city request answers.
        if (getIntent().hasExtra("url")) {
            loadPage(getIntent().getStringExtra("url"));
        } else {
            HttpHelper.getInstance(this);
            HttpHelper.getPrefectureDataByCity(getIntent().getStringExtra("city"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_textview) {
            HttpHelper.getInstance(this);
            HttpHelper.getPrefectureData();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            if ("getPrefectureDataByCity_success".equals(flag)) {
                // optBoolean treats a missing opflag as false, so a reply without it falls back to
                // the full list.
                if (json.optBoolean("opflag")) {
                    loadPage(json.getJSONObject("entity").getString("url"));
                } else {
                    // 所在城市没有专区：从全部专区中选择
                    CustomToast.show(this, json.optString("opmessage"));
                    HttpHelper.getInstance(this);
                    HttpHelper.getPrefectureData();
                }
            } else if ("getPrefectureData_success".equals(flag)) {
                if (json.optBoolean("opflag")) {
                    showRegions(json.getJSONArray("list"));
                } else {
                    CustomToast.show(this, json.optString("opmessage"));
                }
            } else {
                // Other flags go to the parent, so the jinFuPay flow still works on these pages.
                super.taskFinish(flag, jsonString);
            }
        } catch (Exception e) {
            // Any JSON error, including a missing entity or list, is only logged; nothing is
            // loaded or shown.
            e.printStackTrace();
        }
    }

    /**
     * 列出各地区专区，选中后打开其网页
     */
    private void showRegions(JSONArray regions) throws Exception {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
        for (int i = 0; i < regions.length(); i++) {
            // Declared final so each item's listener keeps its own region; the which argument is
            // not needed because of this.
            final JSONObject region = regions.getJSONObject(i);
            dialog.addSheetItem(region.getString("regionalname"), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            loadPage(region.optString("url"));
                        }
                    });
        }
        dialog.show();
    }
}
