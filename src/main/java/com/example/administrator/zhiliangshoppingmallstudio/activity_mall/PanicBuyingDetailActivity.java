/*
 * Reuses the goods detail screen and changes only the details request, which goes to
 * getPanicBuyingDetail with the same goods ID and user ID.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_mall;

import com.example.administrator.zhiliangshoppingmallstudio.activity.CommodityDetailsActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;

/**
 * 抢购商品详情：与商品详情相同，价格为活动价（getPanicBuyingDetail）
 */
public class PanicBuyingDetailActivity extends CommodityDetailsActivityNew {

    @Override
    protected void requestDetails(String goodsID, String userid) {
        HttpHelper.getPanicBuyingDetail(goodsID, userid);
    }
}
