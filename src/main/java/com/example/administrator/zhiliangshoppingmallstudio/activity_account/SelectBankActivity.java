/*
 * Shows the bound bank cards passed in by the caller and returns the index of the tapped row. The
 * list arrives as the serializable extra "data" and is handed to AccountBankAdapter. A row tap
 * sets result code 1001 with an int extra "position" and closes the screen; the back arrow closes
 * it with no result.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter_account.AccountBankAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.account.MyAccountBean;

import java.util.ArrayList;

public class SelectBankActivity extends ImmerseWhiteActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    //控件相关
    private ImageView left_imageview;
    private TextView title_textview;
    private ListView listview;
    /**
     * Comes from the caller's intent; the returned position is an index into this list.
     */
    private ArrayList<MyAccountBean.BindCardInfoListBean> data;
    private AccountBankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_bank_activity);
        initView();
        init();
    }

    //组件初始化 findViewById
    private void initView() {
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        title_textview = (TextView) findViewById(R.id.title_textview);
        listview = (ListView) findViewById(R.id.listview);
    }

    //设置适配器，传递初始化下来的数据
    private void init() {
        //公共
        left_imageview.setOnClickListener(this);
        title_textview.setText("选择银行卡");
        //初始化Data
        data = (ArrayList<MyAccountBean.BindCardInfoListBean>) getIntent().getSerializableExtra("data");
        //设置绑定适配器
        adapter = new AccountBankAdapter(SelectBankActivity.this);
        // The adapter is attached first and filled afterwards through setData.
        listview.setAdapter(adapter);
        //初始化
        adapter.setData(data);
        //设置点击事件
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageview:
                // No setResult here, so the caller gets Activity.RESULT_CANCELED with no data.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 1001 is not RESULT_OK (-1), so the caller has to test for 1001 to see a selection.
        setResult(1001, new Intent().putExtra("position", position));
        finish();
    }
}
