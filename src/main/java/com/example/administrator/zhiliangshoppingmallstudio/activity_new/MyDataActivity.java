/*
 * Shows and edits the signed-in user's profile: head image, nickname, phone, region, cultivated
 * area, ID number and two ID-card photos, all seeded from a Data object passed in the launching
 * Intent. A click on one of the three pictures sets click_type, then goes through a runtime
 * permission check to an action sheet offering camera, gallery or viewing. Camera, crop and
 * gallery results reach postHeadImageToServer through onActivityResult or onPhotoCropped, and the
 * upload response is written into whichever URL field click_type selects. Save validates the form
 * and sends everything through HttpHelper; its answer arrives in taskFinish or taskError, told
 * apart by flag strings. The address, bank card and phone screens hand back their changes through
 * the request/result code pairs 200/201, 100/101 and 300/301.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_account.IntegralResultActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.GlideLoader;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.ImageConfig;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.ImageSelector;
import com.example.administrator.zhiliangshoppingmallstudio.crop_activity.BasePhotoCropActivity;
import com.example.administrator.zhiliangshoppingmallstudio.crop_activity.CropHelper;
import com.example.administrator.zhiliangshoppingmallstudio.crop_activity.CropParams;
import com.example.administrator.zhiliangshoppingmallstudio.data.my.UpLoadPictureGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new.Banklist;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new.Data;
import com.example.administrator.zhiliangshoppingmallstudio.data.upload_photo.CDImage;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.BitmapUtil;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SoftInputUtil;
import com.example.administrator.zhiliangshoppingmallstudio.tool.StringTool;
import com.example.administrator.zhiliangshoppingmallstudio.view.ActionSheetDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.AskDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.DialogInterface;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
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
import java.util.regex.Pattern;

import org.json.JSONObject;

/***
 * 个人资料界面
 *
 */
public class MyDataActivity extends BasePhotoCropActivity implements View.OnClickListener, HttpHelper.TaskListener, DialogInterface {
    /**
     * Profile model read from the "data" extra; the save request takes most of its fields from
     * here, and it is replaced whole when the address or bank card screen returns one.
     */
    private Data data;
    private LinearLayout head_layout;
    private ImageView user_img;
    private EditText nick_name;//昵称
    private TextView tel_textview,bound_tel_textview;//手机号码
    private EditText card_textview;//身份号
    private TextView cartexplain_textview;//认证说明
    private ImageView card_front_imageview;//证正面
    private ImageView card_contrary_imageview;//反面
    private TextView top_center_tv, top_right_tv;
    private TextView bank_textview;
    private EditText area_edittext;
    private TextView address_textview;
    private LinearLayout address_layout, bank_layout;
    private ImageView top_left_img;
    /**
     * Taken from the "banklist" extra and only passed on, unchanged, to the bank card screen.
     */
    private ArrayList<Banklist> banklist;//银行卡信息
    private LoadingDialog loadingDialog;
    /**
     * userImg and the two card URLs hold the remote addresses of the current pictures; they start
     * from data and are overwritten after each successful upload, and the save request sends
     * whatever they hold at that moment.
     */
    private String cartexplain, userImg, card_front_url, card_conrtrary_url, infoString;
    private int code;
    /**
     * Built in init for a single pick with no camera tile; its request code 1000 is the one
     * onActivityResult reads the "cropImagePath" result from.
     */
    private ImageConfig imageConfig;//相册选择框
    private ArrayList<String> mSelectPath;
    /**
     * Request code whose result branch reads a "select_result" path list and uploads it through
     * HttpHelper.
     */
    private static final int REQUEST_IMAGE = 2;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;//请求读写权限
    /**
     * Handed to the image picker config as its pathList.
     */
    public ArrayList<String> path = new ArrayList<>();//照片选择器已选择结果
    private CropParams mCropParams;
    /**
     * File path of the current camera capture, saved under "cameraPath" in onSaveInstanceState and
     * read back in onCreate.
     */
    private String mCameraPath;
    /**
     * 0 means the card front, 1 the card back and 2 the head image; the upload and crop handlers
     * use it to decide which view and URL field to update, and with -1 they update none.
     */
    private int click_type = -1;//点击类型，点击正面，反面，还是头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the layout is built, so that a camera result arriving after the activity
        // was recreated still finds the captured file.
        if (savedInstanceState != null)
            mCameraPath = savedInstanceState.getString("cameraPath");
        setContentView(R.layout.my_data_activity);
        // init dereferences data straight away, so this screen must be started with a "data"
        // extra; "cartexplain" and "banklist" are only displayed or forwarded.
        cartexplain = getIntent().getStringExtra("cartexplain");
        data = (Data) getIntent().getSerializableExtra("data");
        banklist = (ArrayList<Banklist>) getIntent().getSerializableExtra("banklist");
        initView();
        init();
    }

    private void initView() {
        head_layout = (LinearLayout) findViewById(R.id.head_layout);
        head_layout.setOnClickListener(this);
        user_img = (ImageView) findViewById(R.id.user_img);
        nick_name = (EditText) findViewById(R.id.nick_name);
        tel_textview = (TextView) findViewById(R.id.tel_textview);
        bound_tel_textview=(TextView) findViewById(R.id.bound_tel_textview);
        bound_tel_textview.setOnClickListener(this);
        card_textview = (EditText) findViewById(R.id.card_textview);
        cartexplain_textview = (TextView) findViewById(R.id.cartexplain_textview);
        card_front_imageview = (ImageView) findViewById(R.id.card_front_imageview);
        card_contrary_imageview = (ImageView) findViewById(R.id.card_contrary_imageview);
        top_center_tv = (TextView) findViewById(R.id.top_center_tv);
        top_center_tv.setText("个人信息");
        top_left_img = (ImageView) findViewById(R.id.top_left_img);
        top_left_img.setImageResource(R.drawable.back_black);
        top_left_img.setOnClickListener(this);
        top_right_tv = (TextView) findViewById(R.id.top_right_tv);
        top_right_tv.setText("保存");
        top_right_tv.setOnClickListener(this);
        address_layout = (LinearLayout) findViewById(R.id.address_layout);
        address_textview = (TextView) findViewById(R.id.account_one_textview);
        address_layout.setOnClickListener(this);
        area_edittext = (EditText) findViewById(R.id.area_edittext);
        bank_layout = (LinearLayout) findViewById(R.id.bank_layout);
        bank_textview = (TextView) findViewById(R.id.bank_textview);
        bank_layout.setOnClickListener(this);
        card_front_imageview.setOnClickListener(this);
        card_contrary_imageview.setOnClickListener(this);
    }

    private void init() {
        loadingDialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        // The three picture URLs are copied into fields because uploads replace them independently
        // of data; Glide falls back to the bundled placeholders when a load fails.
        userImg = data.getHeadimg();
        card_front_url = data.getCardimg1();
        card_conrtrary_url = data.getCardimg2();
        Glide.with(this).load(userImg).error(R.drawable.head_icon).into(user_img);
        nick_name.setText(data.getFarmername());
        tel_textview.setText(data.getTel());
        // The bind button reads as a rebind only when a phone number is already present; otherwise
        // it keeps its layout text.
        if (data.getTel()!=null&&!"".equals(data.getTel())){
            bound_tel_textview.setText("重新绑定");
        }
        // Joins the non-empty region names with dashes and strips one trailing dash; for example
        // province "A", city "B" and an empty district give "A-B-" and then "A-B", and an empty
        // city gives "A-C".
        StringBuffer sb = new StringBuffer();
        if (!"".equals(data.getProvincename()))
            sb.append(data.getProvincename() + "-");
        if (!"".equals(data.getCityname()))
            sb.append(data.getCityname() + "-");
        if (!"".equals(data.getDistrictname()))
            sb.append(data.getDistrictname());
        if (sb.toString().endsWith("-"))
            sb.deleteCharAt(sb.length() - 1);
        address_textview.setText(sb.toString());
        area_edittext.setText(data.getCultivated());
        card_textview.setText(data.getCardid());
        cartexplain_textview.setText(cartexplain);
        Glide.with(this).load(card_front_url).error(R.drawable.card_front).into(card_front_imageview);
        Glide.with(this).load(card_conrtrary_url).error(R.drawable.card_contrary).into(card_contrary_imageview);
        // The picker is limited to one photo, saves under the given folder and returns through
        // request code 1000.
        imageConfig = new ImageConfig.Builder(new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.title_background_color))
                .titleBgColor(getResources().getColor(R.color.title_background_color))
                .titleSubmitTextColor(getResources().getColor(R.color.title_color))
                .titleTextColor(getResources().getColor(R.color.title_color))
                .singleSelect()
                .mutiSelectMaxSize(1)
                .pathList(path)
                .filePath("/Zlw_Shop/Pictures")
                .showCamera(false)
                .requestCode(1000)
                .build();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, so that no open IME covers the dialogs or screens
        // this opens.
        SoftInputUtil.hideSoftInput(this, nick_name);
        // One Intent is shared by the cases that open another screen; each case sets its own
        // target class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.top_left_img:
                finish();
                break;

            case R.id.top_right_tv:
                SoftInputUtil.hideSoftInput(this, nick_name);
                // Checks run in order and only the first failure is shown; nothing is sent until
                // all of them pass.
                if ("".equals(userImg)) {
                    CustomToast.show(this, "请上传头像");
                } else if ("".equals(nick_name.getText().toString().trim())) {
                    CustomToast.show(this, "请输入姓名");
                } else if ("".equals(tel_textview.getText().toString().trim())) {
                    CustomToast.show(this, "请输入手机号");
                } else if (!StringTool.isMobileNumberNew(tel_textview.getText().toString().trim())) {
                    CustomToast.show(this, "请检查手机号");
                } else if (!"".equals(area_edittext.getText().toString().trim())&&Pattern.compile("^(0|[1-9][0-9]{0,9})(\\.[0-9])?$").matcher(area_edittext.getText().toString().trim()).matches()!=true) {
                    CustomToast.show(this, "请检查耕地面积");
                } else {
                    if (loadingDialog != null)
                        loadingDialog.show();
                    // The answer is handled in taskFinish under the "updateMyData_success" flag or
                    // in taskError under "updateMyData_error"; both close the loading dialog shown
                    // just above.
                    HttpHelper.getInstance(this);
                    // Region, town, village, address, farmer type and completion status come from
                    // data, so changes returned by the address screen are included; the user id
                    // comes from shared preferences and is an empty string if it was never stored.
                    HttpHelper.updateMyData(nick_name.getText().toString().trim(), data.getFarmertype() + "", tel_textview.getText().toString().trim(),
                            data.getProvince(), data.getCity(), data.getDistrict(), data.getAddress(), card_textview.getText().toString().trim(),
                            card_front_url, card_conrtrary_url, data.getCompletestatus() + "", ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""), userImg,data.getTown(),data.getTownname(),data.getVillage(),data.getVillagename(),area_edittext.getText().toString().trim());
                }
                break;
            case R.id.address_layout:
                // The address screen edits a copy of data and returns it with result code 201.
                intent.setClass(MyDataActivity.this, MyAddressActivity.class);
                intent.putExtra("data", data);
                startActivityForResult(intent, 200);
                break;
            case R.id.bank_layout:
                // The bank card screen gets both data and the card list, and returns a new data
                // with result code 101.
                intent.setClass(MyDataActivity.this, MyBankCardActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("banklist", banklist);
                startActivityForResult(intent, 100);
                break;
            case R.id.head_layout:
                // click_type is set before the permission flow because everything after it, from
                // the "查看" item to the view updated after upload, depends on it.
                click_type = 2;
                applyJurisdiction();

                break;
            case R.id.bound_tel_textview:
                // The phone screen returns the new number as the "tel" extra with result code 301.
                startActivityForResult(new Intent(this,MyChangeTelActivity.class),300);
                break;
            case R.id.card_front_imageview:
                click_type = 0;
                applyJurisdiction();

                break;
            case R.id.card_contrary_imageview:
                click_type = 1;
                applyJurisdiction();
                break;
            default:
                break;
        }
    }

    /**
     * 不同版本进行不同处理
     */
    private void applyJurisdiction() {
        // Before API 23 permissions are granted at install time, so the action sheet opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            // Read and write storage are requested together if either one is missing, and camera
            // is added on its own; request code 1 is the one onRequestPermissionsResult handles.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.CAMERA);
            }
            if (list != null && list.size() > 0) {
                String[] arr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    arr[i] = list.get(i);
                }
                // The sheet is not shown here; it opens from onRequestPermissionsResult once the
                // user answers.
                ActivityCompat.requestPermissions(MyDataActivity.this, arr, 1);
            } else {
                showAlertDialog();
            }
        } else {
            showAlertDialog();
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
                        // Every requested permission must be granted; a single denial shows the
                        // explanation dialog instead of the sheet, and an empty result array
                        // leaves permissionFlag true.
                        for (int i = 0; i < grantResults.length; i++) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                permissionFlag = false;
                                break;
                            }
                        }
                        if (permissionFlag) {
                            showAlertDialog();
                        } else {
                            // The explanation dialog reports back through dialogCancel and
                            // dialogConfirm on this activity, with request code 0.
                            AskDialog.setDialogInterface(this);
                            AskDialog.showDialog(false, false, "温馨提示", "系统检测到您读写权限和相机权限未开启，请到设置中开启权限", false, this, 0, "MyDataActivity", "");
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
    public void dialogCancel(int requestCode, String userdefinedText, String notAskingSign) {

    }

    @Override
    public void dialogConfirm(AlertDialog dialog, int requestCode, String userdefinedText, String notAskingSign) {

        // Confirming the explanation dialog only closes it.
        dialog.dismiss();
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // The loading dialog is closed for every flag before the result is examined.
        if (loadingDialog != null)
            loadingDialog.dismiss();

        // Result of the HttpHelper gallery upload; the first returned file path becomes the head
        // image and is also written into data, whatever click_type is.
        if (flag.equals("upLoadPic_success_AndroidYJMLHeaderPhoto")) {
            UpLoadPictureGsonBean upLoadPictureGsonBean = HttpHelper.getGsonInstance().fromJson(jsonString, UpLoadPictureGsonBean.class);
            ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(upLoadPictureGsonBean.getOpfileupload().get(0).getFilepath(), user_img, ZhiLiangShoppingMallApp.getNostra13DisplayImageOptions());
            userImg = upLoadPictureGsonBean.getOpfileupload().get(0).getFilepath();
            data.setHeadimg(userImg);
        } else if ("updateMyData_success".equals(flag)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                CustomToast.show(this, jsonObject.optString("opmessage"));
                // opflag is compared as the string "true"; on success an integral award screen may
                // open, the village id is saved to preferences and the screen closes, and on
                // failure it stays open showing the server's message.
                if ("true".equals(jsonObject.optString("opflag"))) {
                    if(jsonObject.optBoolean("integarltag")){
                        startActivity(new Intent(this, IntegralResultActivity.class)
                                .putExtra("integral", jsonObject.optString("integral")));
                    }
                    ZhiLiangShoppingMallApp.editor.putString("village",data.getVillage());
                    ZhiLiangShoppingMallApp.editor.commit();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.show(this, "网络请求失败，请稍后重试");
            }
        }


    }

    @Override
    public void taskError(String flag, String customString) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // Other error flags only close the loading dialog.
        if ("updateMyData_error".equals(flag) || "upLoadPic_error".equals(flag)) {
            CustomToast.show(this, "网络请求失败，请稍后重试");
        }
    }

    /**
     * 拍照---使用系统相机，支持剪切过程。
     * 从相册选择---打开图片选择器，进行选择。
     * 已有图片时可查看。
     */
    private void showAlertDialog() {
        try {
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(MyDataActivity.this)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Each capture gets fresh CropParams. Its uri is where the camera
                            // writes; the crop callbacks read mCropParams, the request 128 branch
                            // reads its path from mCameraPath, which is kept if the screen is recreated.
                            mCropParams = new CropParams();
                            mCameraPath = mCropParams.uri.getPath();
                            Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
                            startActivityForResult(intent, 128);
                        }
                    })
                    .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            ImageSelector.open(MyDataActivity.this, imageConfig);


                        }
                    });
            // A "查看" item is added only when the URL for the clicked picture is non-empty, and it
            // opens the image viewer with that URL; click_type -1 matches no case and adds
            // nothing.
            switch (click_type) {
                case 0:
                    if (card_front_url != null && !"".equals(card_front_url))
                        actionSheetDialog.addSheetItem("查看", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                startActivity(
                                        new Intent(MyDataActivity.this, LogisticsImgActivity.class)
                                                .putExtra("IMAGE_URL", card_front_url)
                                );
                            }
                        });
                    break;
                case 1:
                    if (card_conrtrary_url != null && !"".equals(card_conrtrary_url))
                        actionSheetDialog.addSheetItem("查看", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        startActivity(
                                                new Intent(MyDataActivity.this, LogisticsImgActivity.class)
                                                        .putExtra("IMAGE_URL", card_conrtrary_url)
                                        );
                                    }
                                });
                    break;
                case 2:
                    if (userImg != null && !"".equals(userImg))
                        actionSheetDialog.addSheetItem("查看", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        startActivity(
                                                new Intent(MyDataActivity.this, LogisticsImgActivity.class)
                                                        .putExtra("IMAGE_URL", userImg)
                                        );
                                    }
                                });
                    break;
            }
            actionSheetDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 上传照片到服务器
     */
    private void postHeadImageToServer(final String imagePath, final Bitmap bitmap) {
        // Posts the file directly with xUtils as the multipart field "ElectronicContracts", not
        // through HttpHelper, so the answer goes to handleHeadImageReturnData and not to
        // taskFinish.
        if (loadingDialog != null)
            loadingDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("ElectronicContracts", new File(imagePath));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://upload.example/app/UIController/upload.json?modelForder=AndroidYJMLPhoto",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 上传成功，保存图片地址
                        String returnJson = responseInfo.result;
                        // The bitmap from onPhotoCropped goes along so it can be recycled once the
                        // response is handled.
                        handleHeadImageReturnData(returnJson, bitmap);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure the preview already shown by onPhotoCropped stays, but the
                        // URL field keeps its old value, so saving sends the previous picture.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        CustomToast.show(MyDataActivity.this, "上传图片失败,请您稍后重试");
                    }
                });
    }

    /***
     * 处理请求服务器返回的结果
     *
     * @param result
     */
    private void handleHeadImageReturnData(String result, Bitmap bitmap) {
        Gson gson = new Gson();
        CDImage cdImage = gson.fromJson(result, CDImage.class);
        // A response that does not parse, or that lacks opfileupload or has it empty, counts as a
        // failed upload.
        if (cdImage == null || cdImage.getOpfileupload() == null || cdImage.getOpfileupload().isEmpty()) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            CustomToast.show(MyDataActivity.this, "上传图片失败,请您稍后重试");
            return;
        }
        // Only the first uploaded file's path is used; it goes into the URL field selected by
        // click_type and is reloaded from the server into the matching view.
        if (click_type == 0) {
            card_front_url = cdImage.getOpfileupload().get(0).getFilepath();
            Glide.with(this).load(card_front_url).into(card_front_imageview);
        } else if (click_type == 1) {
            card_conrtrary_url = cdImage.getOpfileupload().get(0).getFilepath();
            Glide.with(this).load(card_conrtrary_url).into(card_contrary_imageview);
        } else if (click_type == 2) {
            userImg = cdImage.getOpfileupload().get(0).getFilepath();
            Glide.with(this).load(userImg).into(user_img);
        }
        // Camera and gallery uploads pass null here; only the cropped bitmap has to be recycled.
        if (bitmap != null) {
            bitmap.recycle();
        }
        // Deletes the crop output at the current CropParams uri; it is null until the camera
        // option has been chosen once.
        if (getCropParams() != null) {
            // 处理下把剪切好的照片删除
            CropHelper.clearCachedCropFile(getCropParams().uri);
        }
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        // The cropped image is decoded from mCropParams.uri only to confirm the crop produced a
        // picture; if decoding returns null, nothing is previewed or uploaded.
        Bitmap bitmap = CropHelper.decodeUriAsBitmap(this, mCropParams.uri);
        if (bitmap != null) {
            String path = uri.getPath();
            // The local file is shown straight away as a preview, before the upload returns the
            // remote URL.
            if (click_type == 0)
                Glide.with(this).load(path).into(card_front_imageview);
            else if (click_type == 1)
                Glide.with(this).load(path).into(card_contrary_imageview);
            else if (click_type == 2)
                Glide.with(this).load(path).into(user_img);
            postHeadImageToServer(path, bitmap);
        }
    }

    @Override
    public CropParams getCropParams() {
        // Read by the crop base class and by handleHeadImageReturnData; it stays null until a
        // capture starts.
        return mCropParams;
    }

    /**
     * Requests one permission, first showing an explanation dialog when the system says a
     * rationale is due; that dialog asks again only on the positive button, and its cancel button
     * requests nothing.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MyDataActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore the capture path if the system destroys this activity
        // while the camera app is in front.
        outState.putString("cameraPath", mCameraPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The bank card result only replaces data; the fields shown on screen are not reloaded.
        if (requestCode == 100 && resultCode == 101 && data != null) {
            this.data = (Data) data.getSerializableExtra("data");
        }
        if (requestCode == 200 && resultCode == 201 && data != null) {
            this.data = (Data) data.getSerializableExtra("data");
            // An empty province clears the text; otherwise the three names are always joined, so
            // an empty district gives "A-B-", unlike the empty-skipping join in init.
            address_textview.setText("".equals(this.data.getProvincename()) ? "" : this.data.getProvincename() + "-" + this.data.getCityname() + "-" + this.data.getDistrictname());
        }
        if (requestCode == 300 && resultCode == 301 && data != null) {
            // The new number is only shown here; save reads and validates it from this view.
            tel_textview.setText(data.getStringExtra("tel"));
        }
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            // The image picker returns a single cropped file path, and it is uploaded without a
            // bitmap to recycle.
            String path = data.getStringExtra("cropImagePath");
            postHeadImageToServer(path, null);
        } else if (requestCode == 128 && resultCode == RESULT_OK) {
            //相机
            if (Build.BRAND.trim().toUpperCase().equals("SAMSUNG")) {
                postHeadImageToServer(mCameraPath, null);
            } else {
                String path = BitmapUtil.creatFile(MyDataActivity.this, mCameraPath).getPath();
                postHeadImageToServer(path, null);
            }
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The selected paths are joined by newlines and trimmed, so one selection becomes one
            // path; BitmapUtil.creatFile gets 500 and 500 with it, and the upload result returns
            // through taskFinish, which updates only the head image.
            mSelectPath = data.getStringArrayListExtra("select_result");
            StringBuilder sb = new StringBuilder();
            for (String p : mSelectPath) {
                sb.append(p);
                sb.append("\n");
            }
            HttpHelper.upLoadPic(BitmapUtil.creatFile(MyDataActivity.this, sb.toString().trim(), 500, 500).getPath(), "AndroidYJMLHeaderPhoto");
        }
    }

}
