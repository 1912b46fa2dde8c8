/*
 * Fetches the protocols for the user id stored in shared preferences and shows each one's title
 * and sign time in a list. Tapping a row opens a dialog with that protocol's title and full
 * content. A loading dialog is shown before the single request and dismissed in both taskFinish
 * and taskError. The result is copied into the `protocols` list that the adapter reads.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyAlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的协议：我签过的协议列表，点一份显示其内容
 */
public class MyProtocolActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener, AdapterView.OnItemClickListener {

    /**
     * Backing list handed to the adapter. It is refilled in place, so `notifyDataSetChanged` alone
     * is enough to show a new result.
     */
    private final List<JSONObject> protocols = new ArrayList<>();
    private CommonAdapter<JSONObject> adapter;
    private TextView empty_textview;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_protocol_activity);
        ((TextView) findViewById(R.id.top_center_tv)).setText("我的协议");
        findViewById(R.id.top_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        empty_textview = (TextView) findViewById(R.id.protocol_empty_textview);
        // Binds one JSON object per row. `optString` gives an empty string for a missing key, so a
        // row with no title or time still binds.
        adapter = new CommonAdapter<JSONObject>(this, protocols, R.layout.my_protocol_item) {
            @Override
            public void convert(ViewHolder helper, JSONObject item, int position) {
                helper.setText(R.id.protocol_title_textview, item.optString("title"));
                helper.setText(R.id.protocol_time_textview, "签订时间：" + item.optString("signtime"));
            }
        };
        ListView listView = (ListView) findViewById(R.id.protocol_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadingDialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        loadingDialog.show();
        HttpHelper.getInstance(this);
        // An empty user id is sent when none is stored.
        HttpHelper.getMyProtocolListData(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header rows are added to the list view, so the click position indexes `protocols`
        // directly.
        JSONObject protocol = protocols.get(position);
        new MyAlertDialog(this).builder(true)
                .setTitle(protocol.optString("title"))
                .setMsg(protocol.optString("content"))
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // Dismissed before the flag is checked, so the dialog closes for any reply.
        loadingDialog.dismiss();
        if ("getMyProtocolListData_success".equals(flag)) {
            try {
                // Expects an object whose `data` key holds an array. The list is cleared only
                // after that array is found, so a reply without it keeps the old rows. A failure
                // partway through the loop leaves the rows added so far.
                JSONArray list = new JSONObject(jsonString).getJSONArray("data");
                protocols.clear();
                for (int i = 0; i < list.length(); i++) {
                    protocols.add(list.getJSONObject(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.show(this, "网络请求失败，请稍后重试");
            }
            // Runs after the catch too, so the list and the empty text always reflect whatever
            // `protocols` now holds.
            adapter.notifyDataSetChanged();
            empty_textview.setVisibility(protocols.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        loadingDialog.dismiss();
        // The empty text is not touched here, so it keeps its layout state after a failed load.
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }
}
