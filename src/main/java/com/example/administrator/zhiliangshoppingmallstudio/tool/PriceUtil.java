/*
 * Formats product prices into TextViews and picks the member price or the discount price from the
 * login state in the app's shared preferences. isCommissionerPrice is true only when hasLogined is
 * true and commissionerFlag is stored as "1". Both setPrice overloads build an optional name
 * prefix and a ¥ prefix, then replace all of it with 待定 when the chosen price is null, empty or
 * 待定. Any exception while formatting also falls back to 待定.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.graphics.Paint;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;

import java.math.BigDecimal;

public class PriceUtil {

    public static boolean isCommissionerPrice(){
        if(ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined",false)
                && ZhiLiangShoppingMallApp.sharedPreferences.contains("commissionerFlag")
                && "1".equals(ZhiLiangShoppingMallApp.sharedPreferences.getString("commissionerFlag", ""))){
            return true;
        }
        return false;
    }

    /**设置产品的当前价格和原价
     * @param currentPriceTextview 设置的当前价格控件
     * @param originalPriceTextview 设置的原价控件
     * @param commissionerPrice 会员价
     * @param discountPrice 打折价
     * @param price 市场价
     * @param priceNameFlag 是否有"折扣价"或"会员价"前缀
     * @param samePrefixFlag 设置两种价格是否添加相同价格前缀“¥”
     * */
    public static void setPrice(TextView currentPriceTextview, TextView originalPriceTextview,
                                String commissionerPrice, String discountPrice, String price,
                                boolean priceNameFlag, boolean samePrefixFlag){
        try{
            StringBuffer currentPriceText=new StringBuffer("");
            StringBuffer originalPriceText=new StringBuffer("");
            boolean isCommissioner=false;
            String discountPriceStr=discountPrice;
            if(isCommissionerPrice()){
                isCommissioner=true;
                // For members, commissionerPrice replaces the discount price entirely, even when
                // it is empty, which then shows 待定.
                discountPriceStr=commissionerPrice;
            }
            String originalPriceStr=price;
            if(priceNameFlag){
                if(isCommissioner){
                    currentPriceText.append("会员价 ");
                    originalPriceText.append("市场价 ");
                }else{
                    currentPriceText.append("折扣价 ");
                    originalPriceText.append("市场价 ");
                }
            }
            if(samePrefixFlag){
                currentPriceText.append("¥ ");
                originalPriceText.append("¥ ");
            }

            //判断商品折扣价是否是待定
            if(discountPriceStr==null || "".equals(discountPriceStr) || "待定".equals(discountPriceStr)){//打折价为待定
                // New buffers drop the prefixes, so a pending price shows a plain 待定 and the
                // original price is blank.
                currentPriceText=new StringBuffer("待定");
                originalPriceText=new StringBuffer("");
            }else{//打折价不是待定，只有原价有效且高于打折价时才显示原价
                currentPriceText.append(discountPriceStr);
                // Example: a non-member with both flags, discount 88 and price 100 gets 折扣价 ¥ 88
                // and 市场价 ¥ 100; with price 80 the original text is empty. Both values are parsed
                // as BigDecimal here, so a non-numeric one throws and the catch shows 待定. When the
                // original price is empty, nothing is parsed and a non-numeric discount is shown
                // as written.
                if(originalPriceStr!=null && !"".equals(originalPriceStr) && !"待定".equals(originalPriceStr)
                        && new BigDecimal(originalPriceStr).compareTo(new BigDecimal(discountPriceStr))>0){
                    originalPriceText.append(originalPriceStr);
                }else{
                    originalPriceText=new StringBuffer("");
                }
            }

            currentPriceTextview.setText(currentPriceText.toString());
            originalPriceTextview.setText(originalPriceText.toString());
            // The strike-through flag is OR-ed in on every call, even when the text is empty, and
            // is never cleared here, so a reused TextView keeps it.
            originalPriceTextview.getPaint().setFlags(originalPriceTextview.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }catch(Exception e){
            e.printStackTrace();
            // The fallback sets both views, so no half-formatted text is left behind.
            currentPriceTextview.setText("待定");
            originalPriceTextview.setText("");
        }
    }

    /**设置产品的当前价格
     * @param currentPriceTextview 设置的当前价格控件
     * @param commissionerPrice 会员价
     * @param discountPrice 打折价
     * @param priceNameFlag 是否有"折扣价"或"会员价"前缀
     * @param samePrefixFlag 设置价格是否添加价格前缀“¥”
     * */
    public static void setPrice(TextView currentPriceTextview,String commissionerPrice, String discountPrice,
                                boolean priceNameFlag, boolean samePrefixFlag){
        try{
            StringBuffer currentPriceText=new StringBuffer("");
            boolean isCommissioner=false;
            String discountPriceStr=discountPrice;
            if(isCommissionerPrice()){
                isCommissioner=true;
                discountPriceStr=commissionerPrice;
            }
            if(priceNameFlag){
                if(isCommissioner){
                    currentPriceText.append("会员价 ");
                }else{
                    currentPriceText.append("折扣价 ");
                }
            }
            if(samePrefixFlag){
                currentPriceText.append("¥ ");
            }

            // Unlike the two-view overload, this one parses no number, so any non-empty value
            // other than 待定 is shown as given.
            if(discountPriceStr==null || "".equals(discountPriceStr) || "待定".equals(discountPriceStr)){//打折价为待定
                currentPriceText=new StringBuffer("待定");
            }else{//打折价不是待定
                currentPriceText.append(discountPriceStr);
            }

            currentPriceTextview.setText(currentPriceText.toString());
        }catch(Exception e){
            e.printStackTrace();
            currentPriceTextview.setText("待定");
        }
    }

}
