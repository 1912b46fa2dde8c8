/*
 * Builds a two-level order screen from the shop names and goods passed in the launching intent.
 * initViews reads both lists, shows their sizes in toasts and binds the shop names to the outer
 * ReformListView. For each shop row, convert finds that row's inner ReformListView, and
 * addChildData gives it a fresh adapter over the goods list. setListViewHeightBasedOnChildren
 * works out a list's full height as the sum of its measured rows plus the dividers between them.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Good;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformListView;

import java.util.ArrayList;

/**
 * 填写订单
 */
public class EditOrderActivityNew extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener {


    private ReformListView shopNamelistView;
    /**
     * Shop names from the "shopNames" extra; each one becomes one outer row.
     */
    private ArrayList<String> shopNames;
    /**
     * Reassigned on every addChildData call, so it holds only the adapter of the most recently
     * bound shop row.
     */
    private CommonAdapter<Good> shopNameAdapter;
    /**
     * Goods from the "goods" extra; every shop row is bound to this whole list.
     */
    private ArrayList<Good> goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_order_activity_new);
        initViews();
    }

    /**
     * 加载数据
     */
    private void getJsonData() {
        HttpHelper.getInstance(this);
        // Asks for page 1 with up to 10 records for the stored userid, sending an empty string if
        // none is saved.
        HttpHelper.getAddressList(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""), 1, 10);
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if(flag.equals("getAddressList_success")){

        }
    }

    @Override
    public void taskError(String flag, String customString) {

    }

    @Override
    public void onClick(View v) {

    }
    /**
     * 初始化控件
     */
    private void initViews(){
        Intent intent = getIntent();
        // size() is called straight away on both extras, so the launching intent must supply
        // "shopNames" and "goods".
        shopNames = intent.getStringArrayListExtra("shopNames");
        CustomToast.show(this, "店铺数量"+shopNames.size());
        goods = (ArrayList<Good>) intent.getSerializableExtra("goods");
        CustomToast.show(this, "商品数量"+goods.size());
        shopNamelistView = (ReformListView) findViewById(R.id.listview);

        // This local adapter hides the shopNameAdapter field, which has a different element type.
        CommonAdapter<String> shopNameAdapter = new CommonAdapter<String>(this, shopNames, R.layout.edit_order_shop_view_item) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                helper.setText(R.id.shop_name, item);
                //一级列表插入二级列表的数据
                ReformListView reformListView = helper.getView(R.id.reformListView);
                addChildData(reformListView, position);
            }
        };
        shopNamelistView.setAdapter(shopNameAdapter);
    }

    /**
     * 设置ListView的高度
     * @param reformListView
     */
    private void setListViewHeightBasedOnChildren(ReformListView reformListView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = reformListView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0 ; i < len;i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, reformListView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = reformListView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one; three rows of 100px with a 2px
        // divider give 300 + 2*2 = 304.
        params.height = totalHeight + (reformListView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        reformListView.setLayoutParams(params);
    }
    /**
     * 添加子项数据
     */
    private void addChildData(ReformListView reformListView, int groupPosition){
        // A new adapter is made for each shop row over the same goods list; groupPosition is not
        // used to select items.
        shopNameAdapter = new CommonAdapter<Good>(this, goods, R.layout.commodity_view_new) {
            @Override
            public void convert(ViewHolder helper, Good item, int position) {

            }
        };
        reformListView.setAdapter(shopNameAdapter);
    }

}
