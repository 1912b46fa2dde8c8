/*
 * Shows the paid amount after checkout and fills a grid with recommended goods fetched from the
 * server. onCreate binds the views, wires the buttons, then builds the adapter and starts the
 * request, so the views exist before init touches them. The activity is its own
 * HttpHelper.TaskListener: taskFinish parses the goods list into the shared lists field and
 * refreshes the adapter, and both taskFinish and taskError close the loading dialog. Tapping a
 * grid image opens that product's detail page, and the two text buttons close this screen and open
 * either the order list or the home screen.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.CommodityOrderActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.HomeActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.commoditylists.CommodityLists;
import com.example.administrator.zhiliangshoppingmallstudio.data.commoditylists.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.PriceUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付成功
 */
public class PayResultActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener, View.OnClickListener
{
    private ImageView back_image;
    private TextView review_order_textview, back_homepage_textview;

    private TextView price_textview;

    private GridView main_gridview;
    private LoadingDialog loadingDialog;

    /**
     * The adapter, the parsed response and the backing list are kept as fields so taskFinish can
     * reach them when the asynchronous result arrives.
     */
    private CommonAdapter<Records> adapter;
    private CommodityLists commodityLists;
    private List<Records> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payresultactivity);

        // Order matters: initClick and init both use views that initView looks up, so calling them
        // earlier would throw a NullPointerException.
        initView();
        initClick();
        init();
    }

    private void init()
    {
        // The adapter is given this same list object, and taskFinish later appends to it, so it
        // starts empty and the grid shows no cells until data arrives.
        lists = new ArrayList<>();

        // The caller passes the amount as the string extra "price"; "199.00" shows as "¥ 199.00",
        // and a missing extra yields null, which Java string concatenation renders as "¥ null".
        price_textview.setText("¥ " + getIntent().getStringExtra("price"));

        // convert runs once per visible cell and binds a Records item to the reused cell view held
        // by the ViewHolder.
        adapter = new CommonAdapter<Records>(this, lists, R.layout.payresultactivity_gridview_item)
        {
            @Override
            public void convert(ViewHolder helper, final Records item, int position)
            {
                ImageView image = helper.getView(R.id.imageview);
                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getImg(), image, ZhiLiangShoppingMallApp.getNostra13DisplayImageOptions());

                // A new listener is set on every bind because cells are reused, so each image must
                // capture the item it currently shows.
                image.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // 前往商品详情界面
                        Intent intent = new Intent(PayResultActivity.this, CommodityDetailsActivityNew.class);
                        intent.putExtra("goodsID", item.getGoodsid());
                        startActivity(intent);
                    }
                });

                //设置名字
                helper.setText(R.id.introduce_textview, item.getGoodname());

                //设置价格
                TextView now_price_textview = helper.getView(R.id.now_price_textview);
                TextView original_price_textview = helper.getView(R.id.original_price_textview);
                // The commissioner, discount and list prices all go to PriceUtil, which decides
                // what the two price views show; the two boolean flags are passed through
                // unchanged.
                PriceUtil.setPrice(now_price_textview, original_price_textview, item.getCommissionerprice(), item.getDiscountprice(), item.getPrice(), false, true);


            }
        };
        main_gridview.setAdapter(adapter);

        // The dialog is shown before the request so it stays up until taskFinish or taskError
        // dismisses it.
        loadingDialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        loadingDialog.show();
        // getInstance is given this activity, which implements TaskListener, before the static
        // request is issued.
        HttpHelper.getInstance(this);
        HttpHelper.getPayResultCommodityLists();
    }

    private void initView()
    {
        back_image = (ImageView) findViewById(R.id.back_image);
        review_order_textview = (TextView) findViewById(R.id.review_order_textview);
        back_homepage_textview = (TextView) findViewById(R.id.back_homepage_textview);


        price_textview = (TextView) findViewById(R.id.price_textview);
        main_gridview = (GridView) findViewById(R.id.main_gridview);
    }

    private void initClick()
    {
        back_image.setOnClickListener(this);
        review_order_textview.setOnClickListener(this);
        back_homepage_textview.setOnClickListener(this);
    }

    /**
     * Only the "getPayResultCommodityLists_success" flag is handled; any other flag skips parsing
     * but still closes the dialog below.
     */
    @Override
    public void taskFinish(String flag, String jsonString)
    {
        if("getPayResultCommodityLists_success".equals(flag))
        {
            Gson gson = new Gson();
            commodityLists = gson.fromJson(jsonString, CommodityLists.class);

            // When opflag is false, nothing is added and no message is shown.
            if (commodityLists.getOpflag())
            {
                List<Records> list = commodityLists.getData().getRecords();
                if (list!=null)
                {
                    // An empty records list shows a "no more data" toast, and the adapter is still
                    // notified; a null list skips both.
                    if (list.size()!=0)
                    {
                        lists.addAll(list);
                    }else
                    {
                        CustomToast.show(this, "没有更多数据");
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // This runs for every flag, so the dialog closes whether or not parsing added anything.
        if (loadingDialog!=null)
        {
            loadingDialog.dismiss();
        }
    }

    /**
     * A failed request only closes the dialog; the grid stays empty.
     */
    @Override
    public void taskError(String flag, String customString)
    {
        if (loadingDialog!=null)
        {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_image:
                finish();
                break;
            // Both navigation buttons call finish before starting the next activity, so this
            // screen is not left on the back stack.
            case R.id.review_order_textview:
                // 跳到“我的订单”界面
                finish();
                Intent intent = new Intent();
                // The order screen receives index 0 as its "index" extra.
                intent.putExtra("index", 0);
                intent.setClass(this, CommodityOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.back_homepage_textview:
                // 跳到主页
                finish();

                Intent intent1=new Intent(this, HomeActivity.class);
                // The home screen receives this class name as its "flag" extra.
                intent1.putExtra("flag", "PayResultActivity");
                startActivity(intent1);

                break;
        }
    }
}
