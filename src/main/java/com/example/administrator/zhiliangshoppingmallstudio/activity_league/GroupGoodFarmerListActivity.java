/*
 * Shows a grid of the users who joined a group buy. The list comes in as a JSON array in the
 * "farmerList" extra and is parsed with Gson into Farmerlist items. Each cell shows the user's
 * avatar and a display name, and the back button closes the screen.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.league.mygroupbuyingdetailactivity.Farmerlist;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 集采用户列表
 */
public class GroupGoodFarmerListActivity extends ImmerseWhiteActivity implements View.OnClickListener {
    private ImageView left_imageview;//返回
    private TextView title_textview;//标题

    private ReformGridView group_good_farmer_gridview;

    /**
     * Replaced entirely by the parsed list in initView before the adapter is built, so the adapter
     * sees the parsed data.
     */
    private List<Farmerlist> listFarmer = new ArrayList<>();
    private CommonAdapter<Farmerlist> adapterFarmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_good_farmer_activity);
        initView();
    }


    /**
     * 初始化控件并展示集采用户列表
     */
    private void initView() {
        group_good_farmer_gridview = (ReformGridView) findViewById(R.id.group_good_farmer_gridview);
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        title_textview = (TextView) findViewById(R.id.title_textview);

        title_textview.setText("集采用户");

        String person = getIntent().getStringExtra("farmerList");
        // A missing or empty extra closes the screen.
        if (person == null || "".equals(person)) {
            finish();
        }
        //转化成农户List
        listFarmer = new Gson().fromJson(person,
                new TypeToken<List<Farmerlist>>() {
                }.getType());

        // Built after parsing because the adapter is given the listFarmer reference current at
        // that point.
        adapterFarmer = getFarmerListAdapter();
        group_good_farmer_gridview.setAdapter(adapterFarmer);
        left_imageview.setOnClickListener(this);
    }

    /**
     * 获取集采用户列表Adapter
     *
     * @return CommonAdapter
     */
    private CommonAdapter<Farmerlist> getFarmerListAdapter() {
        return new CommonAdapter<Farmerlist>(this, listFarmer, R.layout.group_user_list_item) {
            @Override
            public void convert(ViewHolder helper, Farmerlist item, int position) {
                // Avatars load through the app's shared image loader with its mine-style display
                // options.
                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getHeadimg(),
                        (ImageView) helper.getView(R.id.group_img_imageview), ZhiLiangShoppingMallApp.getMineOptions());
                // Uses the farmer name unless it is null or empty, and then the phone number
                // instead. The "" prefix turns a null phone into the text "null".
                helper.setText(R.id.group_nickname_textview, "" + (item.getFarmername() == null || item.getFarmername().equals("") ? item.getTel() : item.getFarmername()));
            }
        };
    }


    /**
     * 实现onClick方法
     *
     * @param v 视图控件
     */
    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, and it finishes the screen.
        switch (v.getId()) {
            case R.id.left_imageview:
                finish();
                break;
        }
    }

}
