/*
 * Collects cardholder name, card number, ID number and phone to bind a bank card for the user
 * stored under "userid". The card number can also come from a photo. applyJurisdiction checks
 * permissions and camera starts the capture. onActivityResult then hands the file to Bank, and
 * handler writes the recognised number back. Commit validates the form and calls checkBankCard,
 * and a positive reply in taskFinish opens VerifyCodeActivity. A later MessageEvent from EventBus
 * sends commitBankcardData with payPwd; its success posts a refresh event and closes the screen.
 * loadingDialog is shown before each request and dismissed in the matching callback.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.CookieWebViewActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.crop_activity.CropHelper;
import com.example.administrator.zhiliangshoppingmallstudio.crop_activity.CropParams;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.account.MyAccountBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.alibank.AliBankBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.password.PayPasswordBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.Bank;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.http.OpFlagGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.tool.BitmapUtil;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SoftInputUtil;
import com.example.administrator.zhiliangshoppingmallstudio.tool.StringTool;
import com.example.administrator.zhiliangshoppingmallstudio.view.AskDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomHeader;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.DialogInterface;
import com.example.administrator.zhiliangshoppingmallstudio.view.IDPhotoUpload.MessageEvent;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：添加银行卡
 */

public class AddBankActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener, DialogInterface, CustomHeader.HeaderListener {
    private CustomHeader bank_custom_header;
    private EditText bank_name_edittext, bank_bankAcctNo_edittext, bank_certNo_edittext,
            bank_phone_edittext;
    private ImageView bank_camera_imageview;
    private CheckBox bank_agree_checkbox;
    private TextView bank_agree_textview,commit_textview;
    /**
     * These five fixed values are sent unchanged with the check and commit requests; nothing on
     * this screen edits them.
     */
    private String certType = "51";
    private String bankName = "华夏银行";
    private String cardNature = "0";
    private String bankNo = "304100040000";
    private String cardType = "0";

    private AliBankBean bean;
    private Handler handler;

    /**
     * Read once in onCreate; an empty string is sent if no user id is stored.
     */
    private String farmerId;

    private PayPasswordBean payPwdBean;
    /**
     * Set in initData and sent with commitBankcardData. It stays null when the intent has no
     * payPwdBean extra. taskFinish blanks it whenever a check fails, so a later commit then sends
     * an empty password.
     */
    private String payPwd;

    private CropParams mCropParams;
    /**
     * Path of the photo being taken. It is written to the saved state and read back in onCreate,
     * so onActivityResult can still find the file if the activity was recreated while the camera
     * app was open.
     */
    private String mCameraPath;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            mCameraPath = savedInstanceState.getString("cameraPath");
        // 注册事件
        EventBus.getDefault().register(this);

        setContentView(R.layout.add_bank_activity);
        farmerId = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        initView();
        init();
        initData();
    }

    private void initView() {
        InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Hides any soft keyboard as the screen opens.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        bank_custom_header = (CustomHeader) findViewById(R.id.bank_custom_header);
        bank_name_edittext = (EditText) findViewById(R.id.bank_name_edittext);
        bank_bankAcctNo_edittext = (EditText) findViewById(R.id.bank_bankAcctNo_edittext);
        bank_certNo_edittext = (EditText) findViewById(R.id.bank_certNo_edittext);
        bank_camera_imageview= (ImageView) findViewById(R.id.bank_camera_imageview);
        bank_phone_edittext = (EditText) findViewById(R.id.bank_phone_edittext);
        bank_agree_textview = (TextView) findViewById(R.id.bank_agree_textview);
        bank_agree_checkbox = (CheckBox) findViewById(R.id.bank_agree_checkbox);
        commit_textview = (TextView) findViewById(R.id.commit_textview);


        bank_agree_textview.setOnClickListener(this);
    }

    private void init() {
        bank_custom_header.setHeaderListener(this);
        loadingDialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);

        bank_camera_imageview.setOnClickListener(this);
        commit_textview.setOnClickListener(this);

        // Receives the card-recognition result from Bank. Every message first dismisses the
        // loading dialog. arg1 1 carries the JSON reply in obj, and arg1 2 means recognition
        // failed. Any other value only closes the dialog.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                if (msg.arg1 == 1) {
                    bean = new Gson().fromJson(msg.obj.toString(), AliBankBean.class);

                    // Only status "0" with msg "ok" counts as a recognised card; its number
                    // replaces whatever was typed in the card field.
                    if ("0".equals(bean.getStatus()) && "ok".equals(bean.getMsg())) {
                        bank_bankAcctNo_edittext.setText(bean.getResult().getNumber());
                    } else {
                        CustomToast.show(AddBankActivity.this, "对不起，信息读取失败");
                    }
                } else if (msg.arg1 == 2) {
                    CustomToast.show(AddBankActivity.this, "对不起，信息读取失败");
                }
            }
        };

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 500);
    }

    private void initData() {
        if (getIntent().getStringExtra("payPwdBean") != null) {
            payPwdBean = new Gson().fromJson(getIntent().getStringExtra("payPwdBean"), PayPasswordBean.class);

            // When the pay-password data already holds an ID number, the name and ID fields are
            // filled from it and made read-only. Both requests therefore send those values.
            // Without an ID number, both fields stay editable.
            if (payPwdBean.getUsersign().getCertNo() != null && !"".equals(payPwdBean.getUsersign().getCertNo())) {
                bank_name_edittext.setText("" + payPwdBean.getUsersign().getUserName());
                bank_certNo_edittext.setText("" + payPwdBean.getUsersign().getCertNo());
                bank_name_edittext.setEnabled(false);
                bank_certNo_edittext.setEnabled(false);
            }

            payPwd= getIntent().getStringExtra("payPwd") != null ? getIntent().getStringExtra("payPwd") : "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_camera_imageview:
                applyJurisdiction();
                break;
            case R.id.bank_agree_textview:
                startActivity(new Intent(this, CookieWebViewActivity.class).putExtra("url", "https://www.mall.example/app/rapast/appHtml/html/payment_agreement.html").putExtra("title", "用户协议"));
                break;
            case R.id.commit_textview:
                // Checks run in this order, and only the first failure is reported. An unticked
                // agreement box is reported even when every field is empty.
                if (!bank_agree_checkbox.isChecked()) {
                    CustomToast.show(this, "请阅读并接受 《用户协议》");
                } else if ("".equals(bank_name_edittext.getText().toString().trim())) {
                    CustomToast.show(this, "请输入持卡人姓名");
                } else if ("".equals(bank_bankAcctNo_edittext.getText().toString().trim())) {
                    CustomToast.show(this, "请输入银行卡卡号");
                } else if (!StringTool.validateIdCard(bank_certNo_edittext.getText().toString().trim()) || "".equals(bank_certNo_edittext.getText().toString().trim())) {
                    CustomToast.show(this, "请检查身份证号");
                } else if ("".equals(bank_phone_edittext.getText().toString().trim())) {
                    CustomToast.show(this, "请填写手机号");
                } else if (!StringTool.isMobileNumberNew(bank_phone_edittext.getText().toString().trim())) {
                    CustomToast.show(this, "手机号格式不合法");
                } else {
                    SoftInputUtil.hideSoftInput(this,bank_name_edittext);

                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }

                    HttpHelper.getInstance(this);
                    // The reply arrives in taskFinish as checkBankCard_success, or in taskError.
                    HttpHelper.checkBankCard(farmerId, bank_name_edittext.getText().toString().trim(), certType, bank_certNo_edittext.getText().toString().trim(), cardType, bank_bankAcctNo_edittext.getText().toString().trim(), bank_phone_edittext.getText().toString().trim(), cardNature);
                }
                break;
            case R.id.left_imageview:
                SoftInputUtil.hideSoftInput(this,bank_name_edittext);
                // finish runs 100 ms later on the Timer's background thread, after the keyboard
                // has been asked to hide.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        finish();
                    }
                },100);
                break;
        }
    }

    private void applyJurisdiction() {// 申请权限
        // Below API 23, permissions are granted at install, so the camera opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检测版本是否是6.0以上
            List<String> list = new ArrayList();
            // Both storage permissions are requested together when either is missing, and CAMERA
            // is added on its own. With storage granted and camera denied, only CAMERA is
            // requested. Request code 1 is matched in onRequestPermissionsResult.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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
                ActivityCompat.requestPermissions(this,
                        arr,
                        1);
            } else {
                camera();
            }
        } else {
            camera();
        }
    }

    private void camera() {
        // A new CropParams each time gives the capture its own output uri. onActivityResult reads
        // its path back through mCameraPath, which is kept if the screen is recreated meanwhile.
        mCropParams = new CropParams();
        mCameraPath = mCropParams.uri.getPath();
        Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
        startActivityForResult(intent, 128);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            switch (requestCode) {
                case 1:
                    if (grantResults != null) {
                        boolean allGranted = true;
                        for (int i = 0; i < grantResults.length; i++) {
                            // 0 is PackageManager.PERMISSION_GRANTED, so any denied entry shows
                            // the explanation dialog instead of opening the camera.
                            if (grantResults[i] != 0) {
                                allGranted = false;
                                break;
                            }
                        }
                        if (allGranted) {
                            camera();
                        } else {
                            //给用户弹个框解释为什么需要这个权限
                            AskDialog.setDialogInterface(this);
                            AskDialog.showDialog(false, false, "温馨提示", "系统检测到您读写权限和相机权限未开启，请到设置中开启权限", false, this, 0, "AddBankActivity", "");
                        }
                    }
                    break;
                default:
                    break;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void dialogCancel(int position, String type, String otherMessage) {

    }

    @Override
    public void dialogConfirm(AlertDialog alertDialog, int position, String type, String otherMessage) {
        // The dialog only informs; confirming just closes it.
        alertDialog.dismiss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", mCameraPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 128 is the code used in camera(). A cancelled capture does nothing and leaves the card
        // number as it is.
        if (requestCode == 128 && resultCode == Activity.RESULT_OK) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            File picture = BitmapUtil.creatFile(this, mCameraPath, 10);
            // The result returns as a Message to handler, which also closes the loading dialog
            // shown above.
            new Bank().getBankNumber(picture.getPath(), handler);
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        Log.e("####","####"+jsonString);
        // The server message is shown whether or not opflag is set. Only on success is the refresh
        // event posted and the screen closed.
        if ("commitBankcardData_success".equals(flag)) {
            OpFlagGsonBean bean = new Gson().fromJson(jsonString, OpFlagGsonBean.class);
            CustomToast.show(this, bean.getOpmessage());
            if (bean.isOpflag()) {
                //发送刷新元数据
                EventBus.getDefault().post(new MyAccountBean.BindCardInfoListBean());
                finish();
            }
        } else if ("checkPayPassword_success".equals(flag)) {
            try {
                JSONObject jObject = new JSONObject(jsonString);
                // A failure is opflag false or a flag other than "1"; the pay password is then
                // blanked and the server message shown.
                if (!jObject.getBoolean("opflag") || !"1".equals(jObject.getString("flag"))) {
                    payPwd="";
                    CustomToast.show(this, jObject.getString("opmessage"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if ("checkBankCard_success".equals(flag)) {
            try {
                JSONObject jObject = new JSONObject(jsonString);
                // Success needs opflag true and flag "1". The phone and card number are passed to
                // VerifyCodeActivity as currently typed.
                if (jObject.getBoolean("opflag") && "1".equals(jObject.getString("flag"))) {
                    startActivity(new Intent(this, VerifyCodeActivity.class).putExtra("payPhone", bank_phone_edittext.getText().toString().trim()).putExtra("payBankCard", bank_bankAcctNo_edittext.getText().toString().trim()));
                } else {
                    payPwd="";
                    CustomToast.show(this, jObject.getString("opmessage"));
                }
            } catch (JSONException e) {
                // A reply missing opflag, flag or opmessage throws JSONException, which is only
                // logged, so no message is shown. The dialog is still closed below.
                e.printStackTrace();
            }
        }

        // Runs for every flag, including ones not handled above.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Only a failed commit shows a toast; other failed requests just close the dialog.
        if ("commitBankcardData_error".equals(flag)) {
            CustomToast.show(this, "网络请求失败，请稍后重试");
        }
    }

    @Override
    public void leftOnClickListener() {
        // The header's back button closes at once, without the keyboard step used for
        // left_imageview.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so the bus stops delivering
        // events to this instance.
        super.onDestroy();
        // 注销注册事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches dialogs and views. An "onBackPressed" message
     * closes the screen. Any other message submits the card with the current form values and
     * payPwd. The reply comes back as commitBankcardData_success or commitBankcardData_error.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(MessageEvent message) {
        if ("onBackPressed".equals(message.getMessage())) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            finish();
        } else {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            HttpHelper.getInstance(this);
            HttpHelper.commitBankcardData(farmerId, bank_name_edittext.getText().toString().trim(), certType, bank_certNo_edittext.getText().toString(), bankNo, bank_bankAcctNo_edittext.getText().toString(), bank_phone_edittext.getText().toString(), payPwd, bankName, cardNature);
        }
    }
}
