/*
 * Runs the screen where a user applies to return an order. On start it shows a loading dialog and
 * fires two HttpHelper requests, one for the list of return reasons and one for the order's goods
 * and amounts; results come back through taskFinish or taskError, which branch on a flag string.
 * The user picks a reason on a bottom wheel dialog, and may attach one photo from the camera or
 * gallery after a runtime-permission check. The photo is uploaded on its own with xUtils, and the
 * returned server path is kept in picPath until the commit button sends it along with the reason.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_mall;

import android.Manifest.permission;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.GlideLoader;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.ImageConfig;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.ImageSelector;
import com.example.administrator.zhiliangshoppingmallstudio.crop_activity.CropHelper;
import com.example.administrator.zhiliangshoppingmallstudio.crop_activity.CropParams;
import com.example.administrator.zhiliangshoppingmallstudio.data.codelist.CodeListBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.codelist.Codelist;
import com.example.administrator.zhiliangshoppingmallstudio.data.refund.Goodorder;
import com.example.administrator.zhiliangshoppingmallstudio.data.refund.RefundBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.upload_photo.CDImage;
import com.example.administrator.zhiliangshoppingmallstudio.data.upload_photo.Opfileupload;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.http.OpFlagGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.tool.BitmapUtil;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SoftInputUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.ActionSheetDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.AskDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.DialogInterface;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.wheelview.StrericWheelAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.view.wheelview.WheelView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as HttpHelper's result listener, the click listener for its own views, and the button
 * handler for the AskDialog shown when permissions are refused.
 */
public class RefundActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener, View.OnClickListener, DialogInterface {

    private ImageView left_imageview;
    private TextView title_textview;
    private ListView listview;
    private TextView money_textview,order_num_textview;
    private LinearLayout edittext_layout;
    private RelativeLayout reason_layout;
    private TextView reason_textview;
    private EditText refund_edittext;
    private ImageView refund_imageview;
    private TextView commit_textview;


    /**
     * Reason codes from the server; data holds their display names at the same indexes. Both stay
     * null until getSpinnerData succeeds.
     */
    private ArrayList<Codelist> list;
    private String[] data;
    private WheelView wheelView;
    /**
     * Index into both list and data; -1 means no reason chosen yet, and commit refuses to send
     * while it is negative.
     */
    private int select_position = -1;
    private AlertDialog alertDialog;

    private CropParams mCropParams;
    /**
     * File location the camera app writes to. It is saved in onSaveInstanceState and restored in
     * onCreate so that onActivityResult can still find the photo if the activity was recreated
     * while the camera was in front.
     */
    private Uri mCaptureUri;
    public ArrayList<String> path = new ArrayList<String>();
    private ImageConfig imageConfig;
    /**
     * Server path of the uploaded photo. It stays empty if no upload succeeded, and that empty
     * string is what commit sends.
     */
    private String picPath = "";

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the layout and requests are set up, so a returning camera result sees
        // the old URI.
        if (savedInstanceState != null)
            mCaptureUri = savedInstanceState.getParcelable("captureUri");
        setContentView(R.layout.refund_activity);

        initView();          //初始化控件
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("captureUri", mCaptureUri);
    }

    private void initView() {
        title_textview = (TextView) findViewById(R.id.title_textview);
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        listview = (ListView) findViewById(R.id.listview);
        money_textview = (TextView) findViewById(R.id.money_textview);
        order_num_textview = (TextView) findViewById(R.id.order_num_textview);
        edittext_layout = (LinearLayout) findViewById(R.id.edittext_layout);
        reason_layout = (RelativeLayout) findViewById(R.id.reason_layout);
        reason_textview = (TextView) findViewById(R.id.reason_textview);
        refund_edittext = (EditText) findViewById(R.id.refund_edittext);
        refund_imageview = (ImageView) findViewById(R.id.refund_imageview);
        commit_textview = (TextView) findViewById(R.id.commit_textview);
    }

    private void init() {
        left_imageview.setOnClickListener(this);
        title_textview.setText("申请退货");
        reason_layout.setOnClickListener(this);
        refund_imageview.setOnClickListener(this);
        commit_textview.setOnClickListener(this);

        loadingDialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);

        // Gallery picker limited to a single image, with no camera button. Request code 1000 is
        // the one onActivityResult matches for gallery results.
        imageConfig
                = new ImageConfig.Builder(
                // GlideLoader 可用自己用的缓存库
                new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.title_background_color))
                .titleBgColor(getResources().getColor(R.color.title_background_color))
                .titleSubmitTextColor(getResources().getColor(R.color.title_color))
                .titleTextColor(getResources().getColor(R.color.title_color))
                .singleSelect()
                .mutiSelectMaxSize(1)
                .pathList(path)
                .filePath("/Zlw_Shop/Pictures")
                // 不展示拍照按钮
                .showCamera(false)
                .requestCode(1000)
                .build();

        // One dialog covers both requests below; taskFinish and taskError dismiss it as soon as
        // the first of them answers.
        if (loadingDialog != null)
            loadingDialog.show();
        // Each static HttpHelper call is preceded by getInstance(this); the outcome is delivered
        // to taskFinish or taskError with a flag naming the request.
        HttpHelper.getInstance(this);
        HttpHelper.getSpinnerData(2);
        HttpHelper.getInstance(this);
        // The order id comes from the launching Intent's "orderId" extra. The commit later uses
        // the separate "orderNum" extra.
        HttpHelper.getRefundData(getIntent().getStringExtra("orderId"));
    }

    @Override
    public void onClick(View v) {
        // Any click first closes the soft keyboard so it does not cover the wheel dialog or the
        // action sheet.
        SoftInputUtil.hideSoftInput(this, refund_edittext);
        switch (v.getId()) {
            case R.id.left_imageview:
                finish();
                break;
            case R.id.reason_layout:
                // Tapping the reason row before the reason list has loaded does nothing.
                if (data != null)
                    initRoller();
                break;
            case R.id.refund_imageview:
                applyJurisdiction();
                break;
            case R.id.commit_textview:
                if (select_position < 0) {
                    CustomToast.show(this, "请选择退货原因");
                    return;
                }

                if (loadingDialog != null)
                    loadingDialog.show();
                // Disabled to block duplicate submits. It is re-enabled only when the server
                // reports failure or taskError gets commitRefundInfo_error; on success the screen
                // closes.
                commit_textview.setEnabled(false);

                HttpHelper.getInstance(this);
                // Sends the order number, the stored user id (empty if absent), the chosen reason
                // code, the free text only when that code is "5", and picPath. The "5" test
                // matches the one that shows the text box in initRoller.
                HttpHelper.commitRefundInfo(getIntent().getStringExtra("orderNum") , ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""), list.get(select_position).getCodevalue(),
                        "5".equals(list.get(select_position).getCodevalue())?refund_edittext.getText().toString().trim():"" , picPath);
                break;
        }
    }


    @Override
    public void taskFinish(String flag, String jsonString) {
        // Parses the JSON according to which request finished. Any flag not matched here, such as
        // an unknown one, still falls through to dismissing the loading dialog.
        Gson gson = new Gson();

        if ("getSpinnerData_success".equals(flag)) {
            CodeListBean bean = gson.fromJson(jsonString, CodeListBean.class);
            // When opflag is false, list and data keep their previous values, which stay null on
            // first load, so the reason row stays inert.
            if (bean.getOpflag()) {
                list = new ArrayList<>();
                list.addAll(bean.getCodelist());
                // Builds the display names in step with list; for example, three codes give data
                // of length 3, with data[1] being list.get(1)'s name. The wheel index can
                // therefore pick from either array.
                data = new String[list.size()];
                for (int m = 0; m < list.size(); m++) {
                    data[m] = list.get(m).getCodename();
                }
            }
        } else if ("commitRefundInfo_success".equals(flag)) {
            OpFlagGsonBean bean = gson.fromJson(jsonString, OpFlagGsonBean.class);

            CustomToast.show(this, bean.getOpmessage());

            // Success closes the screen after the toast. Failure re-enables the commit button so
            // the user can retry.
            if (bean.isOpflag()) {
                finish();
            } else {
                commit_textview.setEnabled(true);
            }

        } else if ("getRefundData_success".equals(flag)) {
            RefundBean bean = gson.fromJson(jsonString , RefundBean.class);
            if(bean.getOpflag()){
                initListView(bean);

                // Shows the shipping fee and the refundable amount from the order entity, each
                // prefixed with the currency sign.
                money_textview.setText("运费：¥ "+bean.getEntity().getSentprice()+"  可退金额：¥ "+bean.getEntity().getRefundprice());
                order_num_textview.setText("订单编号："+bean.getEntity().getOrdernum());
            }
        }

        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Reuses the settle-account goods row layout and hides the parts not needed here. The shop
     * header is shown only on row 0, because every good is shown under the single shop name from
     * the order entity.
     */
    private void initListView(final RefundBean bean) {
        CommonAdapter<Goodorder> adapter = new CommonAdapter<Goodorder>(this, bean.getEntity().getGoodorder(), R.layout.mall_settle_account_good_item) {
            @Override
            public void convert(ViewHolder helper, Goodorder item, int position) {
                // Rows are recycled by the ListView, so both branches must set the header's
                // visibility or a reused row could keep the wrong state.
                if(position == 0){
                    helper.getView(R.id.good_shop_layout).setVisibility(View.VISIBLE);
                    helper.setText(R.id.good_shop_title_layout , bean.getEntity().getShopname());
                }else{
                    helper.getView(R.id.good_shop_layout).setVisibility(View.GONE);
                }

                helper.getView(R.id.view).setVisibility(View.GONE);
                helper.getView(R.id.info_layout).setVisibility(View.GONE);
                Glide.with(RefundActivity.this).load(item.getImg()).error(R.drawable.activity_gray).into((ImageView) helper.getView(R.id.good_pic_imageview));
                helper.setText(R.id.good_title_textview , item.getGoodname());
                helper.setText(R.id.good_price_textview , "¥ "+item.getDiscountprice());
                helper.setText(R.id.good_original_count_textview , "x"+item.getGcount());
            }
        };
        listview.setAdapter(adapter);
    }

    @Override
    public void taskError(String flag, String customString) {
        // A failed commit re-enables the button; other failed requests only close the loading
        // dialog.
        if ("commitRefundInfo_error".equals(flag)) {
            commit_textview.setEnabled(true);
        }

        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Builds a new bottom-anchored, screen-wide dialog holding a non-cyclic wheel of reason names
     * each time the reason row is tapped. Confirming writes the choice back into select_position
     * and the reason label.
     */
    private void initRoller() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_menu, null);
        wheelView = (WheelView) view.findViewById(R.id.timeWheel);
        wheelView.setAdapter(new StrericWheelAdapter(data));
        // Opens on the previous choice, or on the first entry when nothing has been chosen yet.
        wheelView.setCurrentItem(select_position >= 0 ? select_position : 0);
        wheelView.setCyclic(false);
        wheelView.setInterpolator(new AnticipateOvershootInterpolator());
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    // The wheel's current index becomes the shared index into data and list used
                    // by both this dialog and the commit.
                    select_position = Integer.valueOf(wheelView.getCurrentItem());
                    reason_textview.setText(data[select_position]);
                    // Reason code "5" shows the free-text box, and any other code hides it; commit
                    // applies the same test to decide whether to send the text.
                    if("5".equals(list.get(select_position).getCodevalue())){
                        edittext_layout.setVisibility(View.VISIBLE);
                    }else{
                        edittext_layout.setVisibility(View.GONE);
                    }
                }
            }
        });
        alertDialog = new AlertDialog.Builder(this).create();
        // show() runs before the window attributes and content view are changed, because
        // AlertDialog sets up its own content when it is first shown and would replace a view
        // installed earlier.
        alertDialog.show();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        // Width is the full display width and height wraps the wheel, so with BOTTOM gravity the
        // dialog sits as a sheet along the screen's bottom edge.
        params.width = getWindowManager().getDefaultDisplay().getWidth();
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        Window window = alertDialog.getWindow();
        window.setAttributes(params);
        window.setContentView(view);
        alertDialog.getWindow().setContentView(view);
    }


    /**
     * On Android M and above, collects only the permissions not yet granted. Both storage
     * permissions are added together if either one is missing; for example, granted storage with a
     * missing camera permission gives an array of just CAMERA. Below M, or when nothing is
     * missing, the photo action sheet opens at once.
     */
    private void applyJurisdiction() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<String>();
            if (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission.WRITE_EXTERNAL_STORAGE);
                list.add(permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission.CAMERA);
            }
            if (list != null && list.size() > 0) {
                String[] arr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    arr[i] = list.get(i);
                }
                // Request code 1 is the one handled in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, arr, 1);
            } else {
                showDialog();
            }
        } else {
            showDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            switch (requestCode) {
                case 1:
                    if (grantResults != null) {
                        boolean permissionFlag = true;
                        for (int i = 0; i < grantResults.length; i++) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                permissionFlag = false;
                                break;
                            }
                        }
                        if (permissionFlag) {
                            if (requestCode == 1) {
                                showDialog();
                            }
                        } else {
                            // Registers this activity so the dialog's confirm button reaches
                            // dialogConfirm, which closes it.
                            AskDialog.setDialogInterface(this);
                            AskDialog.showDialog(false, false, "温馨提示", "系统检测到您读写权限和相机权限未开启，请到设置中开启权限", false, this, 0, "ReleaseAskingQuestionsActivity", "");
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dialogCancel(int dialogInterfaceNum, String dialogType, String useType) {
    }

    @Override
    public void dialogConfirm(AlertDialog alertDialog, int dialogInterfaceNum, String dialogType, String useType) {
        alertDialog.dismiss();
    }

    /**
     * Offers the camera, started with request code 128, or the gallery picker, using imageConfig
     * with request code 1000. Both results arrive in onActivityResult.
     */
    private void showDialog() {
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                // A fresh CropParams supplies a new target URI for each capture.
                                // It is copied to mCaptureUri so the result handler and any saved
                                // instance state refer to the same file.
                                mCropParams = new CropParams();
                                mCaptureUri = mCropParams.uri;


                                Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
                                startActivityForResult(intent, 128);

                            }
                        })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                ImageSelector.open(RefundActivity.this, imageConfig);
                            }
                        }).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {

            String path = data.getStringExtra("cropImagePath");
            // The picked path is passed through BitmapUtil.creatFile, and the path of the file it
            // returns is the one uploaded.
            File dst = BitmapUtil.creatFile(RefundActivity.this, path);

            postImageToServer(dst.getPath());
        } else if (requestCode == 128 && resultCode == RESULT_OK) {
            // The brand is trimmed and upper-cased before the compare. On SAMSUNG the captured
            // file is uploaded as is; on any other brand it first goes through
            // BitmapUtil.creatFile.
            if (Build.BRAND.trim().toUpperCase().equals("SAMSUNG")) {
                String path = mCaptureUri.getPath();
                postImageToServer(path);
            } else {

                String path = mCaptureUri.getPath();
                File dst = BitmapUtil.creatFile(RefundActivity.this, path);

                postImageToServer(dst.getPath());
            }
        }
    }

    /**
     * Sends the file as a multipart POST under the body field "ElectronicContracts". onStart shows
     * the loading dialog. On success the response body goes to handleNewImageReturnData, which
     * dismisses the dialog; on failure the dialog is dismissed and the user is told to retry.
     */
    private void postImageToServer(String str) {

        RequestParams params = new RequestParams();

        File file = new File(str);
        params.addBodyParameter("ElectronicContracts", file);

        HttpUtils http = new HttpUtils();

        http.send(HttpRequest.HttpMethod.POST,
                "https://www.mall-upload.example/zl/UIController/upload.json?modelForder=AndroidYJMLPhoto",

                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        if (loadingDialog != null) {
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        handleNewImageReturnData(responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        CustomToast.show(RefundActivity.this , "上传图片失败,请您稍后重试");
                    }
                });
    }

    /**
     * Keeps the file path of the first Opfileupload entry the server returns and shows that image
     * in refund_imageview, which is also the add-photo button. A null response or an empty upload
     * list shows an error and leaves picPath at its previous value.
     */
    private void handleNewImageReturnData(String result) {
        Gson gson = new Gson();
        CDImage cd = gson.fromJson(result, CDImage.class);
        if (cd == null || cd.getOpfileupload() == null || cd.getOpfileupload().isEmpty()) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            CustomToast.show(this , "上传图片失败,请您稍后重试");
            return;
        }

        picPath = cd.getOpfileupload().get(0).getFilepath();
        // Loading from picPath shows the server's copy, so the preview reflects what commit will
        // send; the add-picture drawable appears while loading and if the load fails.
        Glide.with(this).load(picPath).placeholder(R.drawable.add_pic).error(R.drawable.add_pic).into(refund_imageview);

        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
}
