/*
 * Binds the alliances in a group purchase to rows showing avatar, name, count and countdown text.
 * setData swaps the list reference and refreshes. Each convert recomputes the countdown from the
 * end date and the clock, so repeated notifyDataSetChanged calls keep it moving.
 */
package com.example.administrator.zhiliangshoppingmallstudio.adapter_league;

import android.content.Context;
import android.widget.ImageView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_good_details.GroupGoodDetailsBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 集采详情里正在拼这件商品的联盟：头像、名称、已集采数量和剩余时间。
 * 详情页的倒计时每秒刷新一次，剩余时间在每次绑定时按截止日期和当前时间算出。
 */
public class GroupGoodDetailLeagueAdapter extends CommonAdapter<GroupGoodDetailsBean.Grouplist> {
    public GroupGoodDetailLeagueAdapter(Context context) {
        // Starts with an empty list, so no rows show until setData is called.
        super(context, new ArrayList<GroupGoodDetailsBean.Grouplist>(), R.layout.group_good_detail_league_item);
    }

    public void setData(List<GroupGoodDetailsBean.Grouplist> data) {
        // A null list is accepted here because getCount treats it as empty.
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder helper, GroupGoodDetailsBean.Grouplist item, int position) {
        ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getAllianceimg(),
                (ImageView) helper.getView(R.id.league_item_head_imageview));
        helper.setText(R.id.league_item_name_textview, item.getAlliancename());
        helper.setText(R.id.league_item_info_textview, "已集采" + item.getCount() + "件  " + remaining(item.getEndtime()));
    }

    /** 截止日期（yyyy-MM-dd，当天结束时截止）还剩的天、时、分、秒。 */
    private static String remaining(String endtime) {
        try {
            // The end date is parsed as midnight in the device's time zone and one day is added,
            // so the deadline falls at the end of that day.
            long left = new SimpleDateFormat("yyyy-MM-dd").parse(endtime).getTime() + 24L * 3600 * 1000 - new Date().getTime();
            if (left <= 0) {
                return "已结束";
            }
            left /= 1000;
            // For example, 90061 seconds left gives 1天1时1分1秒 (86400 + 3600 + 60 + 1).
            return "剩余" + left / 86400 + "天" + left % 86400 / 3600 + "时" + left % 3600 / 60 + "分" + left % 60 + "秒";
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }
}
