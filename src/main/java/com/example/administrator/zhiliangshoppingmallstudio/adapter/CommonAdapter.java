/*
 * A base list adapter for one row layout. getView gets a recycled or new ViewHolder for that
 * layout, passes it with the item and position to the subclass's convert, and returns the holder's
 * root view.
 */
package com.example.administrator.zhiliangshoppingmallstudio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用的单布局适配器。保留调用者传入的List（不复制），调用者改动List后调用notifyDataSetChanged即可
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem has no such check, but it is only asked for
        // positions below this count.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so convert must set every field it uses, or values from an earlier item
        // will remain visible.
        final ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    /**
     * 为一行的控件填充数据
     */
    public abstract void convert(ViewHolder helper, T item, int position);
}
