/*
 * Lets a user write a review of a group-bought item, attach up to two photos, and submit them. The
 * item arrives as a JSON "groupGood" extra and fills the header, including the computed saving.
 * Adding or replacing a photo runs through a permission check, an action sheet (camera or album),
 * then onActivityResult or onPhotoCropped, postImageToServer, and one of the two handle*ReturnData
 * methods that edit picPaths. Shared state decides the outcome: clickPicPosition chooses between
 * replacing a cell and appending, isFull tracks the two-photo limit, and mCameraPath carries the
 * capture file across the camera round trip. Submitting sends the text and the first two picPaths
 * entries through HttpHelper, and taskFinish closes the screen on success.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LogisticsImgActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ReleaseAskingQuestionsGridViewAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.GlideLoader;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.ImageConfig;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.ImageSelector;
import com.example.administrator.zhiliangshoppingmallstudio.crop_activity.BasePhotoCropActivity;
import com.example.administrator.zhiliangshoppingmallstudio.crop_activity.CropHelper;
import com.example.administrator.zhiliangshoppingmallstudio.crop_activity.CropParams;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_my_buyging.Records;
import com.example.administrator.zhiliangshoppingmallstudio.data.upload_photo.CDImage;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.BitmapUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.ActionSheetDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.AskDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.DialogInterface;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformGridView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 拼团商品评论界面
 */

public class GroupGoodCommentActivity extends BasePhotoCropActivity implements HttpHelper.TaskListener, View.OnClickListener, ReleaseAskingQuestionsGridViewAdapter.GetImage, DialogInterface {//集采评论界面

    /**
     * Handed to imageConfig as its pathList, so the album picker is built with this list.
     */
    public ArrayList<String> path = new ArrayList<String>();

    private ImageView left_imageview;//返回
    private TextView title_textview;//标题
    /**
     * Shows picPaths through gridViewAdapter, so every change to picPaths must be followed by
     * notifyDataSetChanged.
     */
    private ReformGridView gridView;//其查看图片gridview

    // 最多两张图片，未满时末尾为空字符串占位
    private ArrayList<String> picPaths;//图片路径集合


    /**
     * Built once in initView for single selection with request code 1000, which onActivityResult
     * matches for album results.
     */
    private ImageConfig imageConfig;//为了单次选择图片的标示
    private ReleaseAskingQuestionsGridViewAdapter gridViewAdapter;//集采图片适配器


    private ImageView group_my_headimg_imageview;//集采图片

    private TextView group_my_title_textview;//集采商品名

    private TextView group_my_person_textview;//集采几人团

    private TextView group_my_price_textview;//价格
    private TextView group_my_num_textView;//集采商品数量

    private EditText group_good_content_edittext;//集采评论内容

    private TextView group_good_submit_textview;//提交

    private TextView group_my_group_price_textview;//集采省钱

    /**
     * Parsed from the "groupGood" extra in initView. onClick later reads its goods id, name and
     * order id when submitting.
     */
    private Records records;//集采记录实体Records

    private LoadingDialog dialog;//加载对话框


    /**
     * Grid cell tapped last. It is read only when permission request code 2 is granted, to open
     * fourItemDialog for that cell.
     */
    private int click_position = -1;//点击的图片位置
    /**
     * True only while picPaths holds two real paths and no placeholder. The delete action uses it
     * to decide whether to put the placeholder back.
     */
    private boolean isFull = false;//控制是否选择满了

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture path saved in onSaveInstanceState, so a camera result still finds
        // its file if the activity was recreated while the camera was open.
        if (savedInstanceState != null)
            mCameraPath = savedInstanceState.getString("cameraPath");
        setContentView(R.layout.group_good_comment_activity);

        initView();

    }

    /**
     * findviewbyid
     */
    private void initView() {

        picPaths = new ArrayList<>();
        // Starts with a single empty placeholder, which the adapter presents as the add-image
        // cell.
        picPaths.add("");
        dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);


        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        title_textview = (TextView) findViewById(R.id.title_textview);
        group_my_headimg_imageview = (ImageView) findViewById(R.id.group_my_headimg_imageview);
        group_my_title_textview = (TextView) findViewById(R.id.group_my_title_textview);
        group_my_person_textview = (TextView) findViewById(R.id.group_my_person_textview);
        group_my_price_textview = (TextView) findViewById(R.id.group_my_price_textview);
        group_my_num_textView = (TextView) findViewById(R.id.group_my_num_textView);

        group_good_submit_textview= (TextView) findViewById(R.id.group_good_submit_textview);
        group_good_content_edittext= (EditText) findViewById(R.id.group_good_content_edittext);
        group_my_group_price_textview= (TextView) findViewById(R.id.group_my_group_price_textview);

        title_textview.setText("发表评价");
        left_imageview.setOnClickListener(this);
        group_good_submit_textview.setOnClickListener(this);


        //获取商品的详情
        records = new Gson().fromJson(getIntent().getStringExtra("groupGood"), Records.class);
        // Price and count are shown exactly as the record holds them, with no formatting.
        group_my_price_textview.setText("¥" + records.getPrice());
        group_my_num_textView.setText("x" + records.getCount());


        // 集采的省钱 (原价-团购价)*购买数量
        try {
            // Either price being empty or "待定" shows a saving of 0. Otherwise the saving is
            // (original − group price) × count, so original 10, price 8, count 3 gives 2 × 3 = 6,
            // shown as "集采省¥6".
            if ("".equals(records.getOriginalprice()) || "待定".equals(records.getOriginalprice()) || "".equals(records.getPrice()) || "待定".equals(records.getPrice())) {
                group_my_group_price_textview.setText("集采省¥" + 0);
            } else {
                // 购买数量
                BigDecimal data_number = new BigDecimal(records.getCount());

                //团购后的商品价格
                BigDecimal group_price = new BigDecimal(records.getPrice());
                //原价
                BigDecimal original_price = new BigDecimal(records.getOriginalprice().equals("") ? "0" : records.getOriginalprice());
                //集采省
                group_my_group_price_textview.setText("集采省¥" + original_price.subtract(group_price).multiply(data_number));


            }
        } catch (Exception e) {
            // A non-numeric or null value makes BigDecimal throw, and the saving then falls back
            // to 0 instead of crashing the screen.
            e.printStackTrace();
            group_my_group_price_textview.setText("集采省¥" + 0);

        }


        //商品名字
        group_my_title_textview.setText(records.getGoodname() + " " + records.getFeature());

        group_my_person_textview.setText(records.getPersonnum() + "人参团");

        //商品图片
        Glide.with(getApplicationContext())
                .load(records.getGoodimg())
                .error(R.drawable.activity_gray).into(group_my_headimg_imageview);


        // 图片
        gridView = (ReformGridView) findViewById(R.id.gridview);

        // The adapter gets this activity as its GetImage callback, so tapping the add cell reaches
        // getImage.
        gridViewAdapter = new ReleaseAskingQuestionsGridViewAdapter(this, picPaths, this);

        gridView.setAdapter(gridViewAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                click_position = i;
                // Request code 2 marks a tap on an existing cell. onRequestPermissionsResult maps
                // it to fourItemDialog(click_position).
                applyJurisdiction(2);
            }
        });

        //设置photo界面
        //用户使用哪个加载库
        imageConfig = new ImageConfig.Builder(
                new GlideLoader())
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
        switch (v.getId()) {
            case R.id.left_imageview:
                finish();
                break;
            case R.id.group_good_submit_textview:

                //提交
                String editText_conent=group_good_content_edittext.getText().toString().trim();
                // Input is trimmed first, so text of only spaces counts as empty and nothing is
                // sent.
                if("".equals(editText_conent)){
                    CustomToast.show(this, "请填写评价");
                    return;
                }
                if (dialog != null) {
                    dialog.show();
                }

                // With no photo added, index 0 is still the "" placeholder, so an empty url1 is
                // sent.
                String url1=picPaths.get(0);

                String url2="";
                // A size of 2 can mean [photo, ""] as well as two photos, so url2 may still be "".
                if(picPaths.size()==2){
                    url2=picPaths.get(1);
                }
                // Falls back to an empty user id when none is stored.
                String userid = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
                // The answer comes back through taskFinish or taskError with the request's flag.
                HttpHelper.getInstance(this).getGroupGoodsEvaluation(editText_conent, url1, url2, records.getGoodsid(), userid, records.getGoodname(), records.getOrderid());

                break;
        }
    }

    //返回数据处理
    @Override
    public void taskFinish(String flag, String jsonString) {
        // A successful review shows a toast and finishes the screen.
        if (flag.equals("getGroupGoodsEvaluation_success")) {//评价成功
            CustomToast.show(this, "评价成功");

            finish();
        } else if (flag.equals("upLoadPic_success_" + uploadFlag)) {//图片上传成功
            if (-1 < clickPicPosition) {
                handleNewImageReturnData(jsonString);
                return;
            }
            handleImageReturnData(jsonString);


        }

        // Reached for every flag except an image success. The image handlers dismiss the dialog
        // themselves.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // Only an upload error shows a toast here. Other errors just close the loading dialog.
        if ("upLoadPic_error".equals(flag)) {//图片上传失败
            CustomToast.show(this, "上传图片失败");
        }

        if (dialog != null) {
            dialog.dismiss();
        }

    }


    //拍照-查看弹出框
    private void fourItemDialog(final int position) {
        // Action sheet for an existing photo cell at position. Its actions view the photo, delete
        // it, or retake or re-pick it.
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("查看",
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                ArrayList<String> img_list = new ArrayList<String>();
                                img_list.addAll(picPaths);
                                // Drops the placeholder so the viewer gets only real paths.
                                // Position still indexes picPaths, which match while the
                                // placeholder sits last.
                                img_list.remove("");
                                Intent intent = new Intent(GroupGoodCommentActivity.this, LogisticsImgActivity.class);
                                intent.putExtra("position", position);
                                intent.putExtra("IMAGE_URL_ACTIVITY", "ReleaseAskingQuestionsActivity");
                                intent.putExtra("data", img_list);
                                startActivity(intent);
                            }
                        })
                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                // Removing from [a, b] at 0 leaves [b]. Because the list was full,
                                // the placeholder is then appended, giving [b, ""].
                                picPaths.remove(position);
                                if (isFull) {
                                    picPaths.add(picPaths.size(), "");
                                    isFull = false;
                                }
                                gridViewAdapter.notifyDataSetChanged();

                            }
                        })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                // Marks this cell for replacement, so the upload result goes to
                                // handleNewImageReturnData instead of appending.
                                clickPicPosition = position;


                                // A new CropParams is made for every capture. onPhotoCropped reads its
                                // uri afterwards, onActivityResult its path kept in mCameraPath.
                                mCropParams = new CropParams();
                                mCameraPath = mCropParams.uri.getPath();

                                Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);

                                // Request code 128 is the capture code that onActivityResult
                                // matches.
                                startActivityForResult(intent,
                                        128);


                            }
                        })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Same replace marker as the camera action. The picked path comes
                                // back to onActivityResult under code 1000.
                                clickPicPosition = position;
                                ImageSelector.open(GroupGoodCommentActivity.this, imageConfig);
                            }
                        }).show();
    }


    //权限申请
    @Override
    public void getImage() {

        // Adding a new image always appends.
        clickPicPosition = -1;
        //申请权限
        applyJurisdiction(1);
    }


    /**
     * Collects any missing storage and camera permissions and requests them with the given code.
     * When nothing is missing, or below Android 6.0, it goes straight to showDialog.
     */
    private void applyJurisdiction(int REQUEST_CODE) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> list = new ArrayList<>();

            //申请读写权限
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Both storage permissions are requested together when either one is missing.
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            }

            //申请相机权限

            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                list.add(Manifest.permission.CAMERA);

            }


            String[] arr;
            if (list == null || list.size() <= 0) {
                showDialog();
            } else {
                arr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    arr[i] = list.get(i);
                }

                // The answer arrives in onRequestPermissionsResult with the same code, 1 or 2.
                ActivityCompat.requestPermissions(this, arr, REQUEST_CODE);
            }
        } else {
            showDialog();
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            switch (requestCode) {
                case 1:
                case 2:
                    if (grantResults != null) {
                        // Proceeds only if every requested permission is granted. An empty result
                        // array also counts as granted.
                        boolean flag = true;
                        for (int i = 0; i < grantResults.length; i++) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                flag = false;
                                break;
                            }
                        }

                        if (flag) {
                            if (requestCode == 1)
                                showDialog();
                            else if (requestCode == 2)
                                fourItemDialog(click_position);

                        } else {

                            // Any denial shows an informational dialog instead. Its confirm button
                            // only dismisses it, and its cancel does nothing.
                            AskDialog.setDialogInterface(this);
                            AskDialog.showDialog(false, false, "温馨提示", "系统检测到您读写权限和相机权限未开启，请到设置中开启权限", false, this, 0, "GroupGoodCommentActivity", "");
                        }
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Camera or album sheet for adding a photo. It leaves clickPicPosition as getImage set it,
     * normally -1, so the upload appends.
     */
    private void showDialog() {
        new ActionSheetDialog(GroupGoodCommentActivity.this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {


                                mCropParams = new CropParams();
                                mCameraPath = mCropParams.uri.getPath();

                                Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);

                                startActivityForResult(intent,
                                        128);


                            }
                        })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                ImageSelector.open(GroupGoodCommentActivity.this, imageConfig);


                            }
                        }).show();
    }

    /*DialogInterface*/
    @Override
    public void dialogCancel(int flag, String from, String parameter) {

    }

    @Override
    public void dialogConfirm(AlertDialog alterDialog, int flag, String from, String parameter) {

        // Only closes the permission notice. No action follows.
        alterDialog.dismiss();
    }


    /**
     * -1 means the next uploaded image is appended. A cell index means the image replaces that
     * cell. Each replace path resets it to -1 afterwards.
     */
    private int clickPicPosition = -1;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the capture file path across recreation, paired with the restore in onCreate.
        outState.putString("cameraPath", mCameraPath);
    }

    //相册选择或拍照返回后上传图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Album results carry their file path in the "cropImagePath" extra. Without data nothing
        // is uploaded.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("cropImagePath");

            postImageToServer(path);

        } else if (requestCode == 128 && resultCode == RESULT_OK) {

            // Samsung devices upload the captured file as is. Other brands pass it through
            // BitmapUtil.creatFile first and upload the file that returns.
            if (Build.BRAND.trim().toUpperCase().equals("SAMSUNG")) {

                postImageToServer(mCameraPath);
            } else {
                postImageToServer(BitmapUtil.creatFile(this, mCameraPath).getPath());
            }


        }

    }



    //上传图片
    private void postImageToServer(String path) {


        RequestParams params = new RequestParams();
        // Sends the image as the multipart file field "ElectronicContracts".
        params.addBodyParameter("ElectronicContracts", new File(path));

        HttpUtils http = new HttpUtils();
        // uploadFlag is passed as the modelForder query value on the POST.
        http.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/zl/UIController/upload.json?modelForder=" + uploadFlag,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // Shows the loading dialog for the upload. The result handlers and
                        // uploadFailed dismiss it.
                        if (dialog != null) {
                            dialog.show();
                        }
                    }


                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {


                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {

                        // The raw response goes to the replace or append handler depending on
                        // whether a cell was targeted.
                        if (-1 < clickPicPosition)
                            handleNewImageReturnData(response.result);
                        else {
                            handleImageReturnData(response.result);

                        }

                    }


                    @Override
                    public void onFailure(HttpException error, String msg) {

                        uploadFailed();

                    }
                });

    }

    // A failed upload, or an answer without a file list, closes the dialog and tells the user.
    private void uploadFailed() {
        if (dialog != null) {
            dialog.dismiss();
        }
        CustomToast.show(this, "上传图片失败" + "," + "请您稍后重试");
    }

    //单个更新图片
    private void handleNewImageReturnData(String response) {
        Gson gson = new Gson();
        CDImage cd = gson.fromJson(response, CDImage.class);
        // A response that does not parse, or has no file entries, counts as a failed upload and
        // leaves picPaths untouched.
        if (cd == null || cd.getOpfileupload() == null || cd.getOpfileupload().isEmpty()) {
            uploadFailed();
            return;
        }

        // Only the first returned file path is used. It overwrites the targeted cell, so the list
        // size and isFull do not change.
        if (picPaths != null)
            picPaths.set(clickPicPosition, cd.getOpfileupload().get(0).getFilepath());

        // Reset so that the next upload appends unless a cell is chosen again.
        clickPicPosition = -1;
        gridViewAdapter.notifyDataSetChanged();
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    //获得图片
    private void handleImageReturnData(String response) {
        Gson gson = new Gson();
        CDImage cd = gson.fromJson(response, CDImage.class);
        // Same failure rule as the replace handler: nothing in the response, nothing added.
        if (cd == null || cd.getOpfileupload() == null || cd.getOpfileupload().isEmpty()) {
            uploadFailed();
            return;
        }

        // Appending moves the placeholder to the end. Starting from [""], it is removed, the path
        // a is added, and "" is re-added, giving [a, ""].
        picPaths.remove("");

        picPaths.add(cd.getOpfileupload().get(0).getFilepath());

        picPaths.add("");

        //已满
        if (3 == picPaths.size()) {
            // A second image gives [a, b, ""]. Size 3 drops the placeholder to keep [a, b] and
            // marks the list full.
            picPaths.remove("");
            isFull = true;
        }
        gridViewAdapter.notifyDataSetChanged();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Sent as the upload folder parameter, and also the suffix taskFinish matches for image upload
     * flags.
     */
    private static final String uploadFlag = "AndroidzlShopGoodsEvaluation";


    /*
    剪切工具类
     */
    private CropParams mCropParams;
    private String mCameraPath;

    @Override
    public CropParams getCropParams() {
        // Holds the params made for the latest capture, and stays null until the first camera
        // action.
        return mCropParams;
    }

    /**
     * 裁切成功后会调用这个函数，参数uri为裁切后文件的uri
     */
    @Override
    public void onPhotoCropped(Uri uri) {
        // 拿到剪切数据
        Bitmap bitmap = CropHelper.decodeUriAsBitmap(this, mCropParams.uri);
        // Decodes the image at mCropParams.uri only as a check. Nothing is uploaded when it cannot
        // be read, and the path uploaded comes from the uri argument.
        if (bitmap != null) {

            String path = uri.getPath();

            postImageToServer(path);

        }
    }

}
