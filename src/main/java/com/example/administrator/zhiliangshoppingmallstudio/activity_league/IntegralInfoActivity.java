/*
 * Loads one points-redeemable goods item by the "goodId" intent extra, shows its images, name,
 * points cost, details and notes, and lets the user submit a redemption order with name, phone and
 * address. Requests go through HttpHelper, and results arrive later through taskFinish or
 * taskError, told apart by flag strings. The loaded entity is shared state: the submit listener is
 * attached only after a successful load, so an order always uses that item's id, name and cost.
 * When a "consignee" extra is passed, the screen instead shows that recipient's details read-only
 * and hides the submit button.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.integral.IntegralInfoBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.integral.IntegralMsgBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.StringTool;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.Arrays;

public class IntegralInfoActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener {

    private TextView title_textview,integral_info_title_textview,integral_info_num_textview,integral_info_detail_textview,
            integral_info_attention_textview,integral_info_submit_textview;
    private ImageView left_imageview;

    private Banner integral_banner;

    private EditText integral_name_edittext,integral_phone_edittext,integral_address_edittext;

    private IntegralInfoBean.EntityBean entity;

    /**
     * Result code handed to setResult after a successful order, together with an "integral" extra
     * holding the item's points cost.
     */
    private int INTEGRAL_STATE=700;

    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_info_activity);
        initView();
        // initView always creates the dialog first, so the load request is sent on every create.
        if (dialog!=null){
            dialog.show();
            // getInstance is called with this activity, which implements HttpHelper.TaskListener,
            // before each request in this class.
            HttpHelper.getInstance(this);
            HttpHelper.getIntegralGoodsInfo(getIntent().getStringExtra("goodId"));
        }
    }

    private void initView() {
        dialog=new LoadingDialog(this,"正在加载中...", R.anim.frame2);

        title_textview=(TextView)findViewById(R.id.title_textview);
        left_imageview=(ImageView)findViewById(R.id.left_imageview);

        integral_banner=(Banner)findViewById(R.id.integral_info_banner);
        integral_info_title_textview=(TextView)findViewById(R.id.integral_info_title_textview);
        integral_info_num_textview=(TextView)findViewById(R.id.integral_info_num_textview);
        integral_info_detail_textview=(TextView)findViewById(R.id.integral_info_detail_textview);
        integral_info_attention_textview=(TextView)findViewById(R.id.integral_info_attention_textview);
        integral_info_submit_textview=(TextView)findViewById(R.id.integral_info_submit_textview);

        integral_name_edittext=(EditText)findViewById(R.id.integral_name_edittext);
        integral_phone_edittext=(EditText)findViewById(R.id.integral_phone_edittext);
        integral_address_edittext=(EditText)findViewById(R.id.integral_address_edittext);
        // The submit button gets no listener here; taskFinish attaches it only after a successful
        // load that allows submitting.
        left_imageview.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_imageview:
                finish();
                break;
            case R.id.integral_info_submit_textview:
                // Checks run in order and stop at the first failure: a non-blank name, a phone
                // accepted by StringTool.isMobileNumberNew, then a non-blank address.
                String phone=""+integral_phone_edittext.getText();
                if ("".equals(integral_name_edittext.getText().toString().trim())) {
                    CustomToast.show(IntegralInfoActivity.this, "请输入姓名");
                } else if (!StringTool.isMobileNumberNew(phone)) {
                    CustomToast.show(IntegralInfoActivity.this, "请输入正确手机号");
                } else if ("".equals(integral_address_edittext.getText().toString().trim())) {
                    CustomToast.show(IntegralInfoActivity.this, "请输入正确的地址");
                } else {
                    if (dialog!=null) dialog.show();
                    // Submit stays disabled while the order is in flight so repeated taps do not
                    // send duplicate orders. It is re-enabled when the server rejects the order or the
                    // request fails.
                    integral_info_submit_textview.setEnabled(false);
                    HttpHelper.getInstance(this);
                    // Concatenation turns every argument into a string; user id and nickname
                    // default to empty when missing from shared preferences.
                    HttpHelper.addIntegralGoodOrder(""+entity.getId(),""+entity.getGoodname(),
                            ZhiLiangShoppingMallApp.sharedPreferences.getString("userid",""),
                            ZhiLiangShoppingMallApp.sharedPreferences.getString("nickname",""),
                            ""+integral_name_edittext.getText(),""+integral_phone_edittext.getText(),
                            ""+integral_address_edittext.getText(),""+entity.getIntegral());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if ("getIntegralGoodsInfo_success".equals(flag)){
            IntegralInfoBean integralInfoBean=new Gson().fromJson(jsonString,IntegralInfoBean.class);
            // On a false opflag nothing is shown and the submit button keeps no listener, though
            // the loading dialog is still dismissed below.
            if (integralInfoBean.isOpflag()){
                entity=integralInfoBean.getEntity();
                // The img field is a comma-separated list, so "a.jpg,b.jpg" gives two banner
                // pages, each drawn by GlideImageLoader.
                integral_banner.setBannerStyle(1)
                        .setImages(Arrays.asList(entity.getImg().split(",")))
                        .setImageLoader(new GlideImageLoader())
                        .start();
                integral_info_title_textview.setText(entity.getGoodname());
                title_textview.setText(entity.getGoodname());
                // An empty points cost is shown as 0.
                integral_info_num_textview.setText(""+(entity.getIntegral().equals("")?"0":entity.getIntegral()));
                // Turns literal backslash-n sequences in the server text into real line breaks.
                integral_info_detail_textview.setText("【商品详情】\n"+entity.getIntro().replace("\\n","\n"));
                integral_info_attention_textview.setText("【注意事项】\n"+entity.getAttention().replace("\\n","\n"));

                // 未传入或为空的积分按0处理
                int useIntegral=(getIntent().getStringExtra("integral")==null||"".equals(getIntent().getStringExtra("integral")))?0:Integer.parseInt(getIntent().getStringExtra("integral"));
                // A non-empty cost or integral extra must be plain digits, since Integer.parseInt
                // throws otherwise.
                int needIntegral=entity.getIntegral().equals("")?0:Integer.parseInt(entity.getIntegral());
                if (getIntent().getStringExtra("consignee")==null||getIntent().getStringExtra("consignee").equals("")){
                    // Submitting is allowed when the integral extra is exactly empty, or when the
                    // cost fits the user's points: cost 500 with 800 points enables it, while cost
                    // 500 with 300 shows the insufficient-points label and disables it. A missing
                    // extra counts as 0 points, so then only a zero-cost item can be submitted.
                    if ("".equals(getIntent().getStringExtra("integral"))||needIntegral<=useIntegral){
                        integral_info_submit_textview.setVisibility(View.VISIBLE);
                        integral_info_submit_textview.setEnabled(true);
                        integral_info_submit_textview.setOnClickListener(this);
                    }else{
                        integral_info_submit_textview.setText("积分不足");
                        integral_info_submit_textview.setVisibility(View.VISIBLE);
                        integral_info_submit_textview.setEnabled(false);
                        integral_info_submit_textview.setOnClickListener(null);
                    }
                }else{
                    // Read-only mode: the fields are filled from the consignee, address and tel
                    // extras and locked against editing.
                    integral_name_edittext.setText(getIntent().getStringExtra("consignee"));
                    integral_name_edittext.setEnabled(false);
                    integral_name_edittext.setFocusableInTouchMode(false);
                    integral_address_edittext.setText(getIntent().getStringExtra("address"));
                    integral_address_edittext.setEnabled(false);
                    integral_address_edittext.setFocusableInTouchMode(false);
                    integral_phone_edittext.setText(getIntent().getStringExtra("tel"));
                    integral_phone_edittext.setEnabled(false);
                    integral_phone_edittext.setFocusableInTouchMode(false);
                    integral_info_submit_textview.setVisibility(View.INVISIBLE);
                }
            }
            if (dialog!=null) dialog.dismiss();
        }

        if ("addIntegralGoodOrder_success".equals(flag)){
            IntegralMsgBean integralMsgBean=new Gson().fromJson(jsonString,IntegralMsgBean.class);
            // An order counts as placed only when opflag is true and flag is "1"; then the button
            // is disabled, the result is returned and the screen closes.
            if (integralMsgBean.isOpflag()&&integralMsgBean.getFlag().equals("1")){
                if (dialog!=null) dialog.dismiss();
                integral_info_submit_textview.setEnabled(false);
                integral_info_submit_textview.setOnClickListener(null);
                setResult(INTEGRAL_STATE,new Intent().putExtra("integral",entity.getIntegral()));
                CustomToast.show(IntegralInfoActivity.this,integralMsgBean.getOpmessage());
                finish();
            }else{
                // Any other reply re-enables the button and restores its listener so the user can
                // retry, then shows the server message.
                if (dialog!=null) dialog.dismiss();
                integral_info_submit_textview.setEnabled(true);
                integral_info_submit_textview.setOnClickListener(this);
                CustomToast.show(IntegralInfoActivity.this,integralMsgBean.getOpmessage());
            }
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // The dialog is dismissed for every error, but only an order error re-enables submit, so a
        // failed item load leaves the button without a listener.
        if (dialog!=null) dialog.dismiss();
        if ("addIntegralGoodOrder_error".equals(flag)){
            integral_info_submit_textview.setEnabled(true);
            CustomToast.show(IntegralInfoActivity.this,customString);
        }
    }

    /**
     * Banner calls displayImage for each entry of the split img list; a failed load shows the
     * activity_gray drawable.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).error(R.drawable.activity_gray).into(imageView);
        }
    }
}
