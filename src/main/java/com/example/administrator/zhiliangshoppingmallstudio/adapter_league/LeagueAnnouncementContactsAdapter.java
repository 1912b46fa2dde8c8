/*
 * Shows the league's contact people as name and phone rows. Tapping a row opens a dialog that
 * offers to call that person. setData swaps the whole list and refreshes it. Each bind attaches a
 * fresh click listener that captures the row's own leader.
 */
package com.example.administrator.zhiliangshoppingmallstudio.adapter_league;

import android.content.Context;
import android.view.View;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.data.league.leagueannouncementactivity.LeagueAnnouncementBean;
import com.example.administrator.zhiliangshoppingmallstudio.tool.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 联盟联系人（盟主等）：姓名和电话，点开询问是否拨打。
 */
public class LeagueAnnouncementContactsAdapter extends CommonAdapter<LeagueAnnouncementBean.Leaderlist> {
    public LeagueAnnouncementContactsAdapter(Context context) {
        super(context, new ArrayList<LeagueAnnouncementBean.Leaderlist>(), R.layout.league_contacts_item);
    }

    public void setData(List<LeagueAnnouncementBean.Leaderlist> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder helper, LeagueAnnouncementBean.Leaderlist item, int position) {
        // The final copy lets the anonymous listener capture this row's leader.
        final LeagueAnnouncementBean.Leaderlist leader = item;
        helper.setText(R.id.contacts_name_textview, leader.getFarmername());
        helper.setText(R.id.contacts_tel_textview, leader.getTel());
        // The listener is replaced on every bind, so a recycled row always dials the leader it now
        // shows, not the one it showed before.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callDialog only builds the dialog; it is shown here. The prompt is "拨打" plus the
                // name plus "的电话", and the dial target is the leader's tel.
                IntentUtils.callDialog(mContext, "拨打" + leader.getFarmername() + "的电话", leader.getTel()).show();
            }
        });
    }
}
