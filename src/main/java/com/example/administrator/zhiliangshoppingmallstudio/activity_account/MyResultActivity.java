/*
 * Generic result screen driven entirely by its starting intent. It shows the "title" and "result"
 * strings, sets the success view from "SuccessViewType" (1 if absent), and lists the serializable
 * "data" list of Pairs as key and value rows. Both the back icon and the commit button close it.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.data.Pairs;
import com.example.administrator.zhiliangshoppingmallstudio.view.SuccessView;

import java.util.List;

/**
 * 成功页面
 */

public class MyResultActivity extends ImmerseWhiteActivity implements View.OnClickListener {
    private ImageView left_imageview;
    private TextView title_textview;
    private SuccessView successview;
    private TextView result_textview;
    private ListView listview;
    private CommonAdapter<Pairs> adapter;
    private TextView commit_textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_result_activity);

        initView();
        init();
    }

    private void initView() {
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        title_textview = (TextView) findViewById(R.id.title_textview);
        successview = (SuccessView) findViewById(R.id.successview);
        result_textview = (TextView) findViewById(R.id.result_textview);
        listview = (ListView) findViewById(R.id.listview);
        commit_textview = (TextView) findViewById(R.id.commit_textview);
    }

    private void init() {
        left_imageview.setOnClickListener(this);
        title_textview.setText(getIntent().getStringExtra("title"));
        result_textview.setText(getIntent().getStringExtra("result"));
        commit_textview.setOnClickListener(this);
        // When the caller passes no SuccessViewType, type 1 is used.
        successview.setType(getIntent().getIntExtra("SuccessViewType", 1));
        // The "data" extra is cast unchecked to List<Pairs>, so callers must put a serializable
        // list of Pairs under that key.
        adapter = new CommonAdapter<Pairs>(this, (List<Pairs>) getIntent().getSerializableExtra("data"), R.layout.my_result_activity_listview_item) {
            @Override
            public void convert(ViewHolder helper, Pairs item, int position) {
                helper.setText(R.id.item_name_textview, item.getKey());
                helper.setText(R.id.item_value_textview, item.getValue());
            }
        };
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageview:
            // Falls through, so the commit button closes the screen exactly like the back icon.
            case R.id.commit_textview:
                finish();
                break;
        }
    }
}
