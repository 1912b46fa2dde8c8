/*
 * Shows one member's profile, fetched with the "farmerid" intent extra. onCreate binds the views,
 * then init builds an empty key/value list and sends the detail request while a loading dialog is
 * shown. The answer arrives through taskFinish or taskError, told apart by flag strings.
 * taskFinish parses the JSON into the bean field and fills the header views, eight list rows, the
 * promise text and two ID photos. Row taps and the phone dialog read that same bean, so they
 * depend on a successful response having arrived first.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.CommodityOrderActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.CookieWebViewActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.JavaScriptWebViewActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_member_detail.Entity;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_member_detail.MemberDetailBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.IntentUtils;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.IDPhotoUpload.IDPhotoUploadControl;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyAlertDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员详情
 */
public class MyMemberDetailActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener {
    /**
     * Made visible in taskFinish once the response reports opflag true.
     */
    private ScrollView scrollview;
    private ImageView head_imageview;
    private TextView name_textview;
    private TextView tel_textview;
    private TextView location_textview;
    private TextView promise_textview;
    /**
     * Receives the ID-card images in slots 1 and 2; initView calls setIsUpload(false) on it before
     * any image is loaded.
     */
    private IDPhotoUploadControl account_upload_view;
    private LoadingDialog loadingDialog;
    private TextView title_textview;
    private ImageView left_imageview;
    /**
     * Reads the same list object as data, so rows appended to data appear once
     * notifyDataSetChanged is called.
     */
    private CommonAdapter<Pairs> adapter;
    /**
     * Row models in display order; the click handler maps list positions 2 to 6 onto these
     * indexes, so adding or reordering rows in taskFinish changes which screen a tap opens.
     */
    private List<Pairs> data;
    private ListView listview;
    /**
     * Last parsed response; null until taskFinish runs, and read by the row click handler and the
     * phone dialog.
     */
    private MemberDetailBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before init, because init attaches listeners and the adapter to the
        // views that initView looks up.
        setContentView(R.layout.my_member_detail_activity);
        initView();
        init();
    }

    private void initView() {
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        title_textview = (TextView) findViewById(R.id.title_textview);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        head_imageview = (ImageView) findViewById(R.id.head_imageview);
        name_textview = (TextView) findViewById(R.id.name_textview);
        tel_textview = (TextView) findViewById(R.id.tel_textview);
        location_textview = (TextView) findViewById(R.id.location_textview);
        listview = (ListView) findViewById(R.id.listview);
        promise_textview = (TextView) findViewById(R.id.promise_textview);
        account_upload_view = (IDPhotoUploadControl) findViewById(R.id.account_upload_view);
        account_upload_view.setIsUpload(false);
    }

    private void init() {
        // Shown just before the request at the end of init; both taskFinish and taskError dismiss
        // it.
        loadingDialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);

        title_textview.setText("会员信息");
        left_imageview.setOnClickListener(this);
        tel_textview.setOnClickListener(this);
        data = new ArrayList<>();
        // Each row shows its key and value; hasMore toggles the more_imageview arrow and
        // hasDivider toggles the divider, using GONE so a hidden element takes no space.
        adapter = new CommonAdapter<Pairs>(this, data, R.layout.my_member_detail_listview_item) {
            @Override
            public void convert(ViewHolder helper, Pairs item, int position) {
                helper.setText(R.id.key_textview, item.getKey());
                helper.setText(R.id.value_textview, item.getValue());
                // Both branches set visibility explicitly, so the result never depends on the
                // view's previous state.
                if (item.isHasMore()) {
                    helper.getView(R.id.more_imageview).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.more_imageview).setVisibility(View.GONE);
                }
                if (item.isHasDivider()) {
                    helper.getView(R.id.divider_view).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.divider_view).setVisibility(View.GONE);
                }
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent();
                    // Positions follow the add order in taskFinish: 2 contract farming, 3 drone
                    // orders, 4 grain-selling orders, 5 financial service, 6 mall orders, each
                    // keyed by the member's farmerid. Rows 0, 1 and 7 match no case and leave the
                    // intent without a target.
                    switch (position) {
                        case 2:
                            intent.setClass(MyMemberDetailActivity.this, JavaScriptWebViewActivity.class);
                            intent.putExtra("title", "订单农业");
                            // The URL carries the logged-in user's id from shared preferences (an
                            // empty string if unset) as well as the member's farmerid.
                            intent.putExtra("isUrl", "https://www.mall.example/zl/rapast/weixin/" +
                                    "contract_farming/contract_farmingApplylist.htm?farmerid=" + ZhiLiangShoppingMallApp
                                    .sharedPreferences.getString("userid", "") + "&memberid=" + bean.getEntity().getFarmerid());
                            break;
                        case 3:
                            intent.setClass(MyMemberDetailActivity.this, JavaScriptWebViewActivity.class);
                            intent.putExtra("title", "植保飞防");
                            intent.putExtra("isUrl", "https://www.mall.example/zl/rapast/appHtml/uav_myorder_list.jsp?memberid=" +
                                    bean.getEntity().getFarmerid());
                            break;
                        case 4:
                            intent.setClass(MyMemberDetailActivity.this, MySellFoodListActivity.class);
                            // The title is built from the member's name, and the orders are looked
                            // up under the member's farmerid passed as "userid".
                            intent.putExtra("title", bean.getEntity().getName()+"的卖粮订单");
                            intent.putExtra("userid", bean.getEntity().getFarmerid());
                            break;
                        case 5:
                            // This screen takes its address under the "url" extra, unlike the
                            // JavaScript web view cases, which use "isUrl".
                            intent.setClass(MyMemberDetailActivity.this, CookieWebViewActivity.class);
                            intent.putExtra("title", "置粮金服");
                            intent.putExtra("url", "https://www.mall.example/zl/rapast/weixin/zhiliangdai/page/apply_list.jsp?memberid=" + bean.getEntity()
                                    .getFarmerid());
                            break;
                        case 6:
                            // Opens the mall order list at index 0 for this member, with "visible"
                            // passed as false.
                            intent.setClass(MyMemberDetailActivity.this, CommodityOrderActivity.class);
                            intent.putExtra("index", 0);
                            intent.putExtra("farmerid", bean.getEntity().getFarmerid());
                            intent.putExtra("visible", false);
                            break;
                    }
                    // Runs for every position; the catch keeps any exception from startActivity or
                    // from reading bean from ending the activity.
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // getInstance is called with this activity before the static request, and the result comes
        // back through taskFinish or taskError.
        HttpHelper.getInstance(this);
        HttpHelper.getMemberDetailData(getIntent().getStringExtra("farmerid"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tel_textview:
                // The dialog shows the member's phone number; the cancel listener is empty, and
                // only the call button acts, passing the number to IntentUtils.call.
                MyAlertDialog dialog = new MyAlertDialog(MyMemberDetailActivity.this)
                        .builder(false)
                        .setTitle("拨号")
                        .setMsg(bean.getEntity().getTel())
                        .setView(null)
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                dialog.setPositiveButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.call(MyMemberDetailActivity.this, bean.getEntity().getTel());
                    }
                });
                dialog.show();
                break;
            // The back arrow closes the screen.
            case R.id.left_imageview:
                finish();
                break;
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // Dismissed before the flag is checked, so the dialog closes whatever the outcome.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Gson gson = new Gson();
        // Flags other than the detail success flag are ignored.
        if ("getMemberDetailData_success".equals(flag)) {
            bean = gson.fromJson(jsonString, MemberDetailBean.class);
            // When opflag is false, only the server's opmessage is shown and the profile is not
            // filled.
            if (bean.getOpflag()) {
                scrollview.setVisibility(View.VISIBLE);
                Entity entity = bean.getEntity();
                // An empty head image URL skips loading and leaves the layout's image. A null URL
                // is replaced with "http" so that load gets a non-null string, and the error
                // drawable covers a failed load.
                if(!"".equals(entity.getHeadimg())){
                    Picasso.with(MyMemberDetailActivity.this)
                            .load(
                                    entity.getHeadimg() == null ||
                                            "".equals(entity.getHeadimg()) ?
                                            "http" : entity.getHeadimg())
                            .placeholder(R.drawable.league_heading)
                            .error(R.drawable.league_heading)
                            .into(head_imageview);
                }
                name_textview.setText(entity.getName());
                tel_textview.setText(entity.getTel());
                // Address parts are joined with no separator, from province down to tun.
                location_textview.setText(entity.getProvince()+entity.getCity()+entity.getCounty()+entity.getVilage()+entity.getCun()+entity.getTun());
                // hasMore is true for rows 2 to 6, the ones the click handler opens; hasDivider is
                // true only for rows 0, 1, 2 and 7.
                data.add(new Pairs("耕地面积(亩)", entity.getUnitarea(), false, true));
                data.add(new Pairs("置粮卡号", entity.getBankcardno(), false, true));
                // A non-empty unit is appended in brackets, so unit "5" gives the label "订单农业(5)";
                // an empty unit leaves the bare label.
                data.add(new Pairs("订单农业"+("".equals(bean.getContractfarmingunit())?"":"("+bean.getContractfarmingunit()+")"), bean.getContractfarming(), true, true));
                data.add(new Pairs("无人机飞防"+("".equals(bean.getUavorderunit())?"":"("+bean.getUavorderunit()+")"), bean.getUavorder(), true, false));
                data.add(new Pairs("一键卖粮"+("".equals(bean.getFarmerorderunit())?"":"("+bean.getFarmerorderunit()+")"), bean.getFarmerorder(), true, false));
                data.add(new Pairs("金融服务"+("".equals(bean.getFinancialserviceunit())?"":"("+bean.getFinancialserviceunit()+")"), bean.getFinancialservice(), true, false));
                data.add(new Pairs("商城订单"+("".equals(bean.getShoporderunit())?"":"("+bean.getShoporderunit()+")"), bean.getShoporder(), true, false));
                data.add(new Pairs("身份证号", entity.getCard(), false, true));
                // Needed because the rows were added to the shared list after the adapter was
                // built.
                adapter.notifyDataSetChanged();
                promise_textview.setText(bean.getPromise());


                // Each card image is loaded only when it is non-empty and starts with "http"; the
                // second argument picks slot 1 or 2 of the upload view.
                if (!"".equals(entity.getCardimg()) && entity.getCardimg().startsWith("http")) {
                    account_upload_view.loadImage(entity.getCardimg(), 1);
                }
                if (!"".equals(entity.getCardimg2()) && entity.getCardimg2().startsWith("http")) {
                    account_upload_view.loadImage(entity.getCardimg2(), 2);
                }
            } else {
                CustomToast.show(MyMemberDetailActivity.this, bean.getOpmessage());
            }
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // The dialog is dismissed for any flag, but only the detail error flag shows the retry
        // toast.
        if ("getMemberDetailData_error".equals(flag)) {
            CustomToast.show(this, "网络请求失败，请稍后重试");
        }
    }

    /**
     * Row model for the detail list: a label, a value, whether to show the more arrow, and whether
     * to show the divider.
     */
    class Pairs {
        private String key;
        private String value;
        private boolean hasMore;
        private boolean hasDivider;

        public Pairs(String key, String value, boolean hasMore, boolean hasDivider) {
            this.key = key;
            this.value = value;
            this.hasMore = hasMore;
            this.hasDivider = hasDivider;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public boolean isHasDivider() {
            return hasDivider;
        }

        public void setHasDivider(boolean hasDivider) {
            this.hasDivider = hasDivider;
        }
    }
}
