/*
 * Shows the signed-in user's avatar, nickname and four pending-order badges, and sends taps on its
 * rows to other screens. Each time the page becomes visible to the user, refresh reads the login
 * flag from the app's shared preferences. If the user is logged in, it asks HttpHelper for this
 * user's data, and taskFinish parses the reply and fills the views. If not, it resets the views to
 * a logged-out state. The shared loading overlay MainActivity.loadView is shown at the start of
 * refresh and hidden again by the logged-out branch, taskFinish and taskError. The views exist
 * only after onCreateView, and refresh's isVisible check keeps it from touching them earlier.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment.home_page_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.AddressListActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.CouponActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.MainActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.SettingActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.CommodityOrderActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.MyCollectionsActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.MyDataActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.my.MyFragmentDataGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SystemBarTintManager;
import com.example.administrator.zhiliangshoppingmallstudio.view.CircleImageView;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;

/**
 * Acts as its own click listener for every row and as the callback target handed to HttpHelper.
 */
public class MyFragment extends Fragment implements View.OnClickListener, HttpHelper.TaskListener {

    /**
     * Clickable rows: each one gets this fragment as its listener in initViews, and onClick tells
     * them apart by view id.
     */
    private RelativeLayout my_orders;
    private RelativeLayout payment;
    private RelativeLayout delivery;
    private RelativeLayout receipt;
    private RelativeLayout comment;
    private RelativeLayout my_coupons;
    private RelativeLayout my_data_layout;
    private RelativeLayout my_adress;
    private RelativeLayout my_collections;
    private RelativeLayout setting_layout;

    private CircleImageView head_image;
    private TextView nike_name;

    /**
     * Count badges are hidden when their count string is exactly "0" and otherwise show that
     * string.
     */
    private TextView pending_payment_num;
    private TextView pending_deliver_num;
    private TextView pending_goods_receipt_num;
    private TextView pending_evaluate_num;
    /**
     * Root view, inflated once and returned again on later onCreateView calls so the bound fields
     * stay valid.
     */
    private View view;
    protected SystemBarTintManager tintManager;

    @Override
    public void setUserVisibleHint( boolean isVisibleToUser ) {
        super.setUserVisibleHint( isVisibleToUser );
        refresh();
    }

    public void refresh() {
        // Both checks are needed: the hint alone can be true before the view exists, and isVisible
        // is false until the view is created and attached, so calls made before then do nothing.
        if ( isVisible() && getUserVisibleHint() ) {
            // The overlay is shown before branching, so each branch must hide it again: the
            // logged-out branch does so directly, and the network path does so in taskFinish or
            // taskError.
            MainActivity.loadView.setVisibility(View.VISIBLE);
            // The default of false means a missing key counts as logged out.
            if ( ZhiLiangShoppingMallApp.sharedPreferences.getBoolean( "hasLogined", false ) ) {
                String userID = ZhiLiangShoppingMallApp.sharedPreferences.getString( "userid", "" );
                HttpHelper.getInstance( this ).getMyFragmentData( userID );
            } else {
                // Logged-out state: placeholder name and default avatar, with all four badges
                // hidden so counts from an earlier login don't linger.
                nike_name.setText( "未登录" );
                head_image.setImageResource( R.drawable.head_icon );
                pending_payment_num.setVisibility( View.GONE );
                pending_deliver_num.setVisibility( View.GONE );
                pending_goods_receipt_num.setVisibility( View.GONE );
                pending_evaluate_num.setVisibility( View.GONE );
                MainActivity.loadView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHiddenChanged( boolean hidden ) {
        super.onHiddenChanged( hidden );
        // The boolean is joined to an empty string, so the toast reads "true" when the fragment is
        // hidden and "false" when it is shown again.
        CustomToast.show( getActivity(), hidden + "" );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle saveInstanceState ) {
        super.onCreateView( inflater, container, saveInstanceState );

        // The inflated view is kept and reused on later calls
        if ( view == null ) {
            // With a null parent, the layout_* attributes on the layout's root are not resolved
            // against the container.
            view = inflater.inflate( R.layout.my_fragment, null );
            // Runs only on the first inflation, so views are looked up and listeners attached
            // once.
            initViews();
        }
        return view;
    }

    private void initViews() {

        my_orders = (RelativeLayout) view.findViewById( R.id.my_orders );
        my_orders.setOnClickListener( this );
        payment = (RelativeLayout) view.findViewById( R.id.payment );
        payment.setOnClickListener( this );
        delivery = (RelativeLayout) view.findViewById( R.id.delivery );
        delivery.setOnClickListener( this );
        receipt = (RelativeLayout) view.findViewById( R.id.receipt );
        receipt.setOnClickListener( this );
        comment = (RelativeLayout) view.findViewById( R.id.comment );
        comment.setOnClickListener( this );
        my_coupons = (RelativeLayout) view.findViewById( R.id.my_coupons );
        my_coupons.setOnClickListener( this );
        my_data_layout = (RelativeLayout) view.findViewById( R.id.my_data_layout );
        my_data_layout.setOnClickListener( this );
        my_adress = (RelativeLayout) view.findViewById( R.id.my_adress );
        my_adress.setOnClickListener( this );
        my_collections = (RelativeLayout) view.findViewById( R.id.my_collections );
        my_collections.setOnClickListener( this );
        setting_layout = (RelativeLayout) view.findViewById( R.id.setting_layout );
        setting_layout.setOnClickListener( this );

        head_image = (CircleImageView) view.findViewById( R.id.head_image );
        // A transparent border leaves only the circular avatar image visible.
        head_image.setBorderColor( getResources().getColor( android.R.color.transparent ) );
        nike_name = (TextView) view.findViewById( R.id.nike_name );

        pending_payment_num = (TextView) view.findViewById( R.id.pending_payment_num );
        pending_deliver_num = (TextView) view.findViewById( R.id.pending_deliver_num );
        pending_goods_receipt_num = (TextView) view.findViewById( R.id.pending_goods_receipt_num );
        pending_evaluate_num = (TextView) view.findViewById( R.id.pending_evaluate_num );
    }

    @Override
    public void onClick( View v ) {
        // Settings opens whether or not the user is logged in; every other row needs a login.
        if ( v.getId() == R.id.setting_layout ) {
            Intent settingIntent = new Intent( ZhiLiangShoppingMallApp.getContext(), SettingActivity.class );
            startActivity( settingIntent );
        } else {
            if ( !ZhiLiangShoppingMallApp.sharedPreferences.getBoolean( "hasLogined", false ) ) {
                // Any other row tapped while logged out opens the login screen instead of its
                // target.
                startActivity( new Intent( getActivity(), LoginActivityNew.class ) );
            } else {
                // The intent has no target yet; each case below sets one, and these cases plus the
                // settings check cover all ten rows registered in initViews.
                Intent intent = new Intent();
                switch ( v.getId() ) {
                    case R.id.my_data_layout:
                        intent.setClass( getActivity(), MyDataActivity.class );
                        break;
                    case R.id.my_orders:
                        // The five order rows open the same order screen and differ only in this
                        // "index" extra: 0 for my_orders, then 1 to 4 for payment, delivery,
                        // receipt and comment.
                        intent.putExtra( "index", 0 );
                        intent.setClass( getActivity(), CommodityOrderActivity.class );
                        break;
                    case R.id.payment:
                        intent.putExtra( "index", 1 );
                        intent.setClass( getActivity(), CommodityOrderActivity.class );
                        break;
                    case R.id.delivery:
                        intent.putExtra( "index", 2 );
                        intent.setClass( getActivity(), CommodityOrderActivity.class );
                        break;
                    case R.id.receipt:
                        intent.putExtra( "index", 3 );
                        intent.setClass( getActivity(), CommodityOrderActivity.class );
                        break;
                    case R.id.comment:
                        intent.putExtra( "index", 4 );
                        intent.setClass( getActivity(), CommodityOrderActivity.class );
                        break;
                    case R.id.my_coupons:
                        intent.setClass( getActivity(), CouponActivity.class);
                        // The coupon screen is opened with a "type" extra of 2.
                        intent.putExtra("type",2);
                        break;
                    case R.id.my_collections:
                        intent.setClass( getActivity(), MyCollectionsActivity.class );
                        break;
                    case R.id.my_adress:
                        // Passes the string "MainActivity" as CLASS_TYPE to the address list.
                        intent.putExtra( "CLASS_TYPE", "MainActivity" );
                        intent.setClass( getActivity(), AddressListActivity.class );
                        break;
                }
                startActivity( intent );
            }
        }
    }

    @Override
    public void taskFinish( String flag, String jsonString ) {
        // Only the success flag is parsed; any other flag skips straight to hiding the overlay.
        if ( flag.equals( "getMyFragmentData_success" ) ) {
            MyFragmentDataGsonBean myFragmentDataGsonBean = HttpHelper.getGsonInstance()
                    .fromJson( jsonString, MyFragmentDataGsonBean.class );
            // The avatar URL from the reply is loaded into head_image by the app's shared image
            // loader with its shared display options.
            ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage( myFragmentDataGsonBean.getShopuser().getHeadimg(), head_image,
                    ZhiLiangShoppingMallApp.getNostra13DisplayImageOptions() );
            nike_name.setText( myFragmentDataGsonBean.getShopuser().getNickname() );
            // The count arrives as a string and is compared as text. For example, "3" shows a
            // badge reading 3, and "0" hides it.
            if ( "0".equals( myFragmentDataGsonBean.getWaitpaycount().getWaitpaycount() ) ) {
                pending_payment_num.setVisibility( View.GONE );
            } else {
                pending_payment_num.setVisibility( View.VISIBLE );
                pending_payment_num.setText( myFragmentDataGsonBean.getWaitpaycount().getWaitpaycount() );
            }
            if ( "0".equals( myFragmentDataGsonBean.getWaittakeovercount().getWaittakeovercount() ) ) {
                pending_deliver_num.setVisibility( View.GONE );
            } else {
                pending_deliver_num.setVisibility( View.VISIBLE );
                pending_deliver_num.setText( myFragmentDataGsonBean.getWaittakeovercount().getWaittakeovercount() );
            }
            // The receipt and review badges follow the same rule, each reading its value from its
            // own count object.
            if ( "0".equals( myFragmentDataGsonBean.getWaitgetgoodscount().getWaittakeovercount() ) ) {
                pending_goods_receipt_num.setVisibility( View.GONE );
            } else {
                pending_goods_receipt_num.setVisibility( View.VISIBLE );
                pending_goods_receipt_num.setText( myFragmentDataGsonBean.getWaitgetgoodscount().getWaittakeovercount() );
            }
            if ( "0".equals( myFragmentDataGsonBean.getWaitbbscount().getWaittakeovercount() ) ) {
                pending_evaluate_num.setVisibility( View.GONE );
            } else {
                pending_evaluate_num.setVisibility( View.VISIBLE );
                pending_evaluate_num.setText( myFragmentDataGsonBean.getWaitbbscount().getWaittakeovercount() );
            }
        }

        // Hidden for every flag, so the overlay shown by refresh never stays up after a reply.
        MainActivity.loadView.setVisibility(View.GONE);
    }

    @Override
    public void taskError( String flag, String customString ) {
        // On failure only the overlay is hidden; the name, avatar and badges keep whatever they
        // showed before.
        MainActivity.loadView.setVisibility(View.GONE);
    }

}
