/*
 * Fills a grid with goods that the caller passes to addData and opens a goods detail screen for
 * the tapped cell. onCreateView only inflates the layout and sets the click listener, so nothing
 * appears until addData runs, and it must run after onCreateView since it needs item_select_grid.
 * A cell shows title, price and image, and the original price struck through unless it equals the
 * price.
 */
package com.example.administrator.zhiliangshoppingmallstudio.home_item_select;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.CommodityDetailsActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformGridView;

import java.util.List;

/**
 * 甄选农药
 */

public class HomePesticideFragment  extends Fragment implements AdapterView.OnItemClickListener{

    private List<ItemSelectEntity> data;
    private CommonAdapter<ItemSelectEntity> adapter;
    private ReformGridView item_select_grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the returned view is not attached here.
        View view = inflater.inflate(R.layout.item_select_fragment,null);
        item_select_grid =(ReformGridView) view.findViewById(R.id.item_select_grid);
        item_select_grid.setOnItemClickListener(this);
        return view;
    }

    public void addData(List<ItemSelectEntity> data){
        // The list is kept by reference for onItemClick, so tapped positions map to the same
        // entries the grid shows. Every call creates a fresh adapter and swaps it in.
        this.data = data;

        adapter = new CommonAdapter<ItemSelectEntity>(getActivity(),data,R.layout.home_item_select_item) {
            @Override
            public void convert(ViewHolder helper, ItemSelectEntity item, int position) {
                // Text and image come from data.get(position) on the list given to addData rather
                // than from the item argument.
                helper.setText(R.id.goods_name,data.get(position).getTitle());
                helper.setText(R.id.goods_price,data.get(position).getPrice());
                ImageView imageview = helper.getView(R.id.goods_img);
                Glide.with(getActivity()).load(data.get(position).getImgUrl()).error(R.drawable.activity_gray).into(imageview);
                TextView originalPrice = helper.getView(R.id.goods_price_line);
                // OR-ing the strike-through bit into the current flags keeps the others, and
                // applying it again to a reused cell has no further effect.
                originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                originalPrice.setText(data.get(position).getOriginalPrice());
                // The comparison is on strings: a price of "5" and an original price of "5.0"
                // differ, so the struck price stays visible. Both branches set visibility so a
                // reused cell does not carry over the last item's choice.
                if(data.get(position).getPrice().equals(data.get(position).getOriginalPrice())){
                    originalPrice.setVisibility(View.GONE);
                }else{
                    originalPrice.setVisibility(View.VISIBLE);
                }
            }
        };
        item_select_grid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Built with the application context, but launched through this fragment.
        Intent intent = new Intent(ZhiLiangShoppingMallApp.getContext(), CommodityDetailsActivityNew.class);
        intent.putExtra("goodsID", data.get(position).getGoodsId());
        intent.putExtra("shopid", data.get(position).getShopId());
        startActivity(intent);
    }
}
