/*
 * Lists an alliance's announcements, with the alliance id taken from the "allianceid" extra and
 * the title from "title". The "isAm" extra decides whether the posting area is shown and whether a
 * long press offers deletion. load() is the single fetch path, called once in onCreate and again
 * after any successful post or delete. Delete passes the notice id through AskDialog as
 * otherMessage, and dialogConfirm receives it back. Post and delete results share one branch that
 * shows the server message and reloads on success.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter_league.LeagueAnnouncementAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.league.leagueannouncementactivity.LeagueAnnouncementBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.league.leagueannouncementactivity.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.AskDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.DialogInterface;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 联盟的全部公告。联盟管理员（isAm）可以发布新公告，长按一条公告可删除。返回时联盟公告页重新加载。
 */
public class LeagueAnnouncementListActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener, DialogInterface {
    /**
     * Final and updated in place with clear/addAll, then handed to the adapter.
     */
    private final List<Records> data = new ArrayList<>();
    private LeagueAnnouncementAdapter adapter;
    private EditText content_edittext;
    private String allianceid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.league_announcement_list_activity);
        allianceid = getIntent().getStringExtra("allianceid");
        // Final because the anonymous long-press listener below reads it.
        final boolean isAm = getIntent().getBooleanExtra("isAm", false);
        ((TextView) findViewById(R.id.title_textview)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.left_imageview).setOnClickListener(this);
        content_edittext = (EditText) findViewById(R.id.announcement_content_edittext);
        // For non-admins the posting area is hidden, though its click listener is still set.
        findViewById(R.id.announcement_issue_layout).setVisibility(isAm ? View.VISIBLE : View.GONE);
        findViewById(R.id.announcement_issue_textview).setOnClickListener(this);
        ListView listview = (ListView) findViewById(R.id.announcement_listview);
        adapter = new LeagueAnnouncementAdapter(this, 2);
        listview.setAdapter(adapter);
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (isAm) {
                    AskDialog.setDialogInterface(LeagueAnnouncementListActivity.this);
                    AskDialog.showDialog(true, true, "温馨提示", "确定删除这条公告吗？", true,
                            LeagueAnnouncementListActivity.this, position, "delLeagueAnnouncement", data.get(position).getNoticeid());
                }
                // Returning false for non-admins leaves the long press unconsumed.
                return isAm;
            }
        });
        // Loaded in onCreate and not onResume, so the list refreshes only after this page's own
        // post or delete.
        load();
    }

    private void load() {
        HttpHelper.getInstance(this);
        HttpHelper.getLeagueAnnouncementListData(1, 100, allianceid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageview:
                finish();
                break;
            case R.id.announcement_issue_textview: // 发布公告
                String content = content_edittext.getText().toString().trim();
                // Content is trimmed first, so input of only spaces is rejected.
                if ("".equals(content)) {
                    CustomToast.show(this, "请输入公告内容");
                    return;
                }
                HttpHelper.getInstance(this);
                HttpHelper.issueLeagueAnnouncement(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""), allianceid, content);
                break;
        }
    }

    @Override
    public void dialogCancel(int position, String type, String otherMessage) {
    }

    @Override
    public void dialogConfirm(AlertDialog dialog, int position, String type, String otherMessage) {
        dialog.dismiss();
        HttpHelper.getInstance(this);
        // otherMessage is the notice id captured at long-press time.
        HttpHelper.delLeagueAnnouncement(otherMessage);
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if ("getLeagueAnnouncementListData_success".equals(flag)) {
            LeagueAnnouncementBean bean = new Gson().fromJson(jsonString, LeagueAnnouncementBean.class);
            // On success the list is replaced in place; on failure the server message is shown and
            // the old list stays.
            if (bean.getOpflag()) {
                data.clear();
                data.addAll(bean.getRecords());
                adapter.setData(data);
            } else {
                CustomToast.show(this, bean.getOpmessage());
            }
        } else if ("issueLeagueAnnouncement_success".equals(flag) || "delLeagueAnnouncement_success".equals(flag)) {
            JSONObject answer;
            try {
                answer = new JSONObject(jsonString);
            } catch (Exception e) {
                // An unparsable answer is dropped silently, with no message.
                return;
            }
            CustomToast.show(this, answer.optString("opmessage"));
            if (answer.optBoolean("opflag")) {
                // The input is cleared after any successful post or delete, including a draft
                // typed before a delete.
                content_edittext.setText("");
                load();
            }
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }
}
