package com.example.administrator.zhiliangshoppingmallstudio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.IndustryInformationItemWebActivity;
import com.example.administrator.zhiliangshoppingmallstudio.data.food_column_fragment.Records;

import java.util.List;

/**
 * 首页滚动资讯（VerticalRollView）的适配器：每条资讯一行标题，点击打开资讯详情
 */
public class VerticalRollViewAdapter extends BaseAdapter {
    private List<Records> list;
    private Context context;

    public VerticalRollViewAdapter(List<Records> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Records getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vertical_roll_view_item, parent, false);
        }
        final Records item = list.get(position);
        ((TextView) convertView.findViewById(R.id.roll_title_textview)).setText(item.getNewstitle());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 与资讯列表点击时传的参数相同
                Intent intent = new Intent(context, IndustryInformationItemWebActivity.class);
                intent.putExtra("title", "资讯");
                intent.putExtra("标题", item.getNewstitle());
                intent.putExtra("简介", item.getNewsintro());
                intent.putExtra("图片", item.getMainimgpath());
                intent.putExtra("新闻链接后缀", item.getNewsid());
                intent.putExtra("newsId", item.getNewsid());
                intent.putExtra("newsType", item.getCategoryid());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
