/*
 * Binds each path in the caller's list to one grid cell, recycling cell views. getView branches on
 * the path: either an add placeholder with a click callback, or a Glide image load. The list is
 * kept by reference, so the caller edits it and then notifies the adapter.
 */
package com.example.administrator.zhiliangshoppingmallstudio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import java.util.ArrayList;

/**
 * 发布问题/评价的图片格子：每个路径一格（本地路径或网址），"" 为“添加图片”格，
 * 点击它交给 GetImage.getImage() 去选图；点击真实图片交给 GridView 的 onItemClick（查看/删除）。
 */
public class ReleaseAskingQuestionsGridViewAdapter extends BaseAdapter {

    /**
     * Implemented by the screen that owns the grid; called only when the add cell is tapped.
     */
    public interface GetImage {
        void getImage();
    }

    private final Context context;
    private final ArrayList<String> picPaths;
    private final GetImage getImage;

    public ReleaseAskingQuestionsGridViewAdapter(Context context, ArrayList<String> picPaths, GetImage getImage) {
        this.context = context;
        this.picPaths = picPaths;
        this.getImage = getImage;
    }

    @Override
    public int getCount() {
        return picPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return picPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.release_asking_questions_grid_item, parent, false);
        }
        // Views are looked up on every bind because no holder is cached in the view's tag.
        ImageView imageview = (ImageView) convertView.findViewById(R.id.imageview);
        View addText = convertView.findViewById(R.id.add_textview);
        String path = picPaths.get(position);
        if ("".equals(path)) {
            addText.setVisibility(View.VISIBLE);
            // Clears any Glide request left over from the cell's earlier use, so a late image load
            // cannot replace the placeholder.
            Glide.clear(imageview);
            imageview.setImageResource(R.drawable.online_question_background_default);
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getImage.getImage();
                }
            });
        } else {
            addText.setVisibility(View.GONE);
            // setOnClickListener(null) still leaves the view clickable, so setClickable(false)
            // follows; otherwise the image would swallow taps meant for the GridView's item click.
            imageview.setOnClickListener(null);
            imageview.setClickable(false);
            Glide.with(context).load(path).error(R.drawable.online_question_background_default).into(imageview);
        }
        return convertView;
    }
}
