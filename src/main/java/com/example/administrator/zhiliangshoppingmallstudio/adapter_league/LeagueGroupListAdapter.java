/*
 * Shows group-purchase goods as grid cells with image, name, group price, purchased volume and end
 * time. Tapping a cell opens GroupGoodDetailActivity for that group. setData replaces the backing
 * list by reference and refreshes it. Images load through the app-wide Universal Image Loader
 * instance.
 */
package com.example.administrator.zhiliangshoppingmallstudio.adapter_league;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_league.GroupGoodDetailActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.league.leaguegroupfragment.Records;

import java.util.ArrayList;
import java.util.List;

/**
 * 联盟集采（进行中、历史）的宫格：商品图、名称、集采价、已集采数量、截止日期；点开集采详情。
 */
public class LeagueGroupListAdapter extends CommonAdapter<Records> {
    public LeagueGroupListAdapter(Context context) {
        super(context, new ArrayList<Records>(), R.layout.group_good_list_item);
    }

    public void setData(List<Records> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder helper, Records item, int position) {
        // The shared loader's downloader passes network URIs through
        // ZhiLiangShoppingMallApp.rewriteServerUrl before fetching.
        ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getGoodimg(),
                (ImageView) helper.getView(R.id.group_good_item_image_iv));
        helper.setText(R.id.group_good_item_name_tv, item.getGoodname());
        // Example: volume 12 and end time E give "已集采12  截止E", with two spaces before 截止.
        helper.setText(R.id.group_good_item_count_tv, "已集采" + item.getVolume() + "  截止" + item.getEndtime());
        // The price is shown exactly as the server string, after a yen sign. No number formatting
        // is applied.
        helper.setText(R.id.group_good_item_price_tv, "¥" + item.getGroupprice());
        // The id is captured in a final local so the click listener opens the group this cell
        // shows, even after the view is recycled.
        final String groupid = item.getGroupid();
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is given the id under the extra key "groupid".
                mContext.startActivity(new Intent(mContext, GroupGoodDetailActivity.class).putExtra("groupid", groupid));
            }
        });
    }
}
