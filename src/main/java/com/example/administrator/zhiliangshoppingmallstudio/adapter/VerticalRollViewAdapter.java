/*
 * Adapts news records into one-line title rows for a vertical roller; tapping a row opens
 * IndustryInformationItemWebActivity with the record's fields as extras.
 */
package com.example.administrator.zhiliangshoppingmallstudio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.IndustryInformationItemWebActivity;
import com.example.administrator.zhiliangshoppingmallstudio.data.food_column_fragment.Records;

import java.util.List;

/**
 * 首页滚动资讯（VerticalRollView）的适配器：每条资讯一行标题，点击打开资讯详情
 */
public class VerticalRollViewAdapter extends CommonAdapter<Records> {

    /**
     * The argument order is list then context, the reverse of CommonAdapter.
     */
    public VerticalRollViewAdapter(List<Records> list, Context context) {
        super(context, list, R.layout.vertical_roll_view_item);
    }

    @Override
    public void convert(ViewHolder helper, final Records item, int position) {
        helper.setText(R.id.roll_title_textview, item.getNewstitle());
        // The listener is replaced on every bind, so a recycled row opens the record now bound to
        // it rather than an earlier one.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 与资讯列表点击时传的参数相同
                Intent intent = new Intent(mContext, IndustryInformationItemWebActivity.class);
                intent.putExtra("title", "资讯");
                intent.putExtra("标题", item.getNewstitle());
                intent.putExtra("简介", item.getNewsintro());
                intent.putExtra("图片", item.getMainimgpath());
                // The news id is sent under two keys, and the category id is sent as newsType, for
                // the receiving activity to read.
                intent.putExtra("新闻链接后缀", item.getNewsid());
                intent.putExtra("newsId", item.getNewsid());
                intent.putExtra("newsType", item.getCategoryid());
                mContext.startActivity(intent);
            }
        });
    }
}
