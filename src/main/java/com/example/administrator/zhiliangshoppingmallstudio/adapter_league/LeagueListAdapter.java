/*
 * Shows leagues as rows with avatar, league name, member count and topic count. This adapter
 * handles no clicks. setData replaces the whole list by reference and refreshes it.
 */
package com.example.administrator.zhiliangshoppingmallstudio.adapter_league;

import android.content.Context;
import android.widget.ImageView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.league.leaguelistacitivty.Records;

import java.util.ArrayList;
import java.util.List;

/**
 * 联盟列表（明星、活跃、最新、乡镇）：头像、名称、人数、话题数。行的点击由LeagueListActivity按位置处理。
 */
public class LeagueListAdapter extends CommonAdapter<Records> {
    public LeagueListAdapter(Context context) {
        super(context, new ArrayList<Records>(), R.layout.league_list_item);
    }

    public void setData(List<Records> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder helper, Records item, int position) {
        // The avatar URL loads through the shared Universal Image Loader, so its host is subject
        // to the app's server rewrite.
        ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getAllianceimg(),
                (ImageView) helper.getView(R.id.league_item_head_imageview));
        helper.setText(R.id.league_item_name_textview, item.getAlliancename());
        // Example: pnum 8 and noticecount 3 give "成员：8人  话题：3".
        helper.setText(R.id.league_item_info_textview, "成员：" + item.getPnum() + "人  话题：" + item.getNoticecount());
    }
}
