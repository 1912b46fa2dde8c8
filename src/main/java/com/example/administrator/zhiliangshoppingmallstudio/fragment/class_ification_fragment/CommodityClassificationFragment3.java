/*
 * Shows one page of a category screen: a top picture, a list of second-level categories and a grid
 * of the third-level categories under the selected one. Tapping a list row stores the row in
 * mPosition and in the list adapter, refills threeMenus from cIfication and refreshes both views;
 * tapping a grid cell opens MallGoodSearchActivity with that cell's id as the goodtypet extra. The
 * grid adapter and getThreeMenuDatas share one threeMenus list object, so the grid changes only
 * because that list is cleared and refilled in place.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment.class_ification_fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.MallGoodSearchActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.classification.ClassIfication;
import com.example.administrator.zhiliangshoppingmallstudio.data.classification.Data;

import java.util.List;

/**
 * 分类页（一个一级分类一页）：左边二级分类，右边顶部图片和所选二级分类下的三级分类，点三级分类进入商品列表
 */
public class CommodityClassificationFragment3 extends Fragment {

    /** 选中的二级分类位置 */
    public int mPosition;
    private List<Data> twoMenus;
    /**
     * The same list object handed to gridViewAdapter; replacing it with a new list instead of
     * mutating it would leave the grid showing the old one.
     */
    private List<Data> threeMenus;
    private ClassIfication cIfication;
    private String topPicPath;
    private TwoMenuAdapter listViewAdapter;
    private CommonAdapter<Data> gridViewAdapter;

    /**
     * Assigns nothing: lists, adapters and topPicPath stay null and mPosition 0; only the other
     * constructor supplies them.
     */
    public CommodityClassificationFragment3() {
    }

    public CommodityClassificationFragment3(List oneMenus, List<Data> twoMenus, List<Data> threeMenus, ClassIfication cIfication,
                                            ViewPager viewPager, String topPicPath, int childIndex) {
        this.twoMenus = twoMenus;
        this.threeMenus = threeMenus;
        this.cIfication = cIfication;
        this.topPicPath = topPicPath;
        this.mPosition = childIndex;
        // Both adapters are built here with the application context, before any view exists;
        // childIndex becomes the highlighted row in both the fragment and the list adapter.
        listViewAdapter = new TwoMenuAdapter(ZhiLiangShoppingMallApp.getContext(), twoMenus, childIndex);
        gridViewAdapter = new CommonAdapter<Data>(ZhiLiangShoppingMallApp.getContext(), threeMenus, R.layout.commodity_classification_three_item) {
            @Override
            public void convert(ViewHolder helper, Data item, int position) {
                helper.setText(R.id.three_menu_textview, item.getClassname());
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commodity_classification_fragment3, container, false);
        ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(topPicPath, (ImageView) view.findViewById(R.id.class_top_image),
                ZhiLiangShoppingMallApp.getNostra13DisplayImageOptions());
        ListView listView = (ListView) view.findViewById(R.id.two_menu_listview);
        listView.setAdapter(listViewAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both position copies are set before notifyDataSetChanged, so getView highlights
                // the new row; for example tapping row 2 moves the highlight from row 0 to row 2.
                mPosition = position;
                listViewAdapter.mPosition = position;
                listViewAdapter.notifyDataSetChanged();
                // The list is refilled before the grid is notified, so the grid redraws from the
                // new entries; if the tapped row's id is "15", the grid then shows only level "3"
                // entries whose parentid is "15".
                getThreeMenuDatas(twoMenus.get(position).getId());
                gridViewAdapter.notifyDataSetChanged();
            }
        });
        GridView gridView = (GridView) view.findViewById(R.id.three_menu_gridview);
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads threeMenus at tap time, which matches what the grid shows because both use
                // the same list.
                startActivity(new Intent(getActivity(), MallGoodSearchActivity.class).putExtra("goodtypet", threeMenus.get(position).getId()));
            }
        });
        return view;
    }

    public List<Data> getTwoMenus() {
        return twoMenus;
    }

    public TwoMenuAdapter getListViewAdapter() {
        return listViewAdapter;
    }

    public CommonAdapter<Data> getGridViewAdapter() {
        return gridViewAdapter;
    }

    /**
     * 把三级分类换成id这个二级分类下的
     */
    public void getThreeMenuDatas(String id) {
        // Cleared first, so when no entry matches the grid ends up empty; matches keep their order
        // in cIfication.getData().
        threeMenus.clear();
        for (Data data : cIfication.getData()) {
            // The literal on the left makes a null level simply fail the test, but id must not be
            // null or equals throws NullPointerException.
            if ("3".equals(data.getLevel()) && id.equals(data.getParentid())) {
                threeMenus.add(data);
            }
        }
    }

    /**
     * 二级分类列表，选中的一项（mPosition）高亮
     */
    public static class TwoMenuAdapter extends BaseAdapter {
        /**
         * Public and written directly by the fragment's row listener; getView compares each
         * position with it.
         */
        public int mPosition;
        private final Context context;
        private final List<Data> menus;

        public TwoMenuAdapter(Context context, List<Data> menus, int mPosition) {
            this.context = context;
            this.menus = menus;
            this.mPosition = mPosition;
        }

        @Override
        public int getCount() {
            return menus.size();
        }

        @Override
        public Data getItem(int position) {
            return menus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given, so the row layout's root must be a TextView for the
            // cast to hold.
            TextView textView = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.commodity_classification_two_item, parent, false));
            textView.setText(menus.get(position).getClassname());
            boolean selected = position == mPosition;
            textView.setSelected(selected);
            // Both branches set colours on every call, because a recycled view still carries the
            // colours of the row it last showed: white with theme text when selected, light grey
            // with dark text otherwise.
            textView.setBackgroundColor(selected ? 0xFFFFFFFF : 0xFFF2F2F2);
            textView.setTextColor(ContextCompat.getColor(context, selected ? R.color.theme_color : R.color.common_text_dark));
            return textView;
        }
    }
}
