/*
 * Binds league announcement records into league_announcement_item rows, in one of two display
 * modes chosen by type. The list starts empty, and setData replaces it. Convert sets the line
 * limit and the time text for every row in both modes.
 */
package com.example.administrator.zhiliangshoppingmallstudio.adapter_league;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.data.league.leagueannouncementactivity.Records;

import java.util.ArrayList;
import java.util.List;

/**
 * 联盟公告：type 1 为联盟公告页的预览（每条两行），其他为全部公告（全文和发布人）。
 */
public class LeagueAnnouncementAdapter extends CommonAdapter<Records> {
    private final int type;

    public LeagueAnnouncementAdapter(Context context, int type) {
        super(context, new ArrayList<Records>(), R.layout.league_announcement_item);
        this.type = type;
    }

    public void setData(List<Records> data) {
        // The caller's list is used as the backing list by reference, so later edits to it appear
        // at the next refresh.
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder helper, Records item, int position) {
        TextView content = helper.getView(R.id.announcement_content_textview);
        content.setText(item.getContent());
        // The line limit is set on every bind, not only in preview mode, because a recycled row
        // keeps whatever limit it was last given.
        content.setMaxLines(type == 1 ? 2 : Integer.MAX_VALUE);
        // Preview rows show only the creation time. Other rows show the publisher name, two
        // spaces, then the time.
        helper.setText(R.id.announcement_time_textview, type == 1 ? item.getCreatetime() : item.getFarmername() + "  " + item.getCreatetime());
    }
}
