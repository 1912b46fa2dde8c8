/*
 * Shows and manages the images of one loan material, identified by the "id" extra. Adding and
 * deleting are allowed only when "status" is "0" or "3". pictures and pictureIds are parallel
 * lists. While editable, pictures gets one trailing "" slot for the grid adapter. An add goes
 * getImage, then the selector (request 1000), then onActivityResult, then upLoadPic, then
 * uploadMaterialsImage. An add or a delete reloads the list through getData. The next button
 * returns 1001 with the next position, or only closes when the position is -1.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ReleaseAskingQuestionsGridViewAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.GlideLoader;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.ImageConfig;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.ImageSelector;
import com.example.administrator.zhiliangshoppingmallstudio.data.materials.materials_img.MaterialsImgBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.materials.materials_img.Zlbwangshengdetaillist;
import com.example.administrator.zhiliangshoppingmallstudio.data.upload_photo.CDImage;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.ActionSheetDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformGridView;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 上传一项贷款材料的图片（id 为该项材料），材料清单待提交（status 0）或未通过（3）时可添加、删除图片。
 * “下一项”返回 1001 和下一项的 position，由材料清单打开下一项；最后一项（position -1）只关闭本页。
 */
public class MyMaterialsUploadImageActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener,
        ReleaseAskingQuestionsGridViewAdapter.GetImage {

    /**
     * Passed to upLoadPic and also used to build the success flag taskFinish matches, so both must
     * stay the same string.
     */
    private static final String UPLOAD_FOLDER = "AndroidMaterials";

    private String infonameid;
    private boolean editable;
    /**
     * Entry i of pictures and of pictureIds describe the same image. The trailing "" added when
     * editable has no id.
     */
    private final ArrayList<String> pictures = new ArrayList<>();
    private final ArrayList<String> pictureIds = new ArrayList<>();
    private ReleaseAskingQuestionsGridViewAdapter adapter;
    private TextView commentText;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.materials_upload_image_activity);
        infonameid = getIntent().getStringExtra("id");
        String status = getIntent().getStringExtra("status");
        // Any other status, including a missing one, makes the screen read-only: no "" slot and no
        // delete item.
        editable = "0".equals(status) || "3".equals(status);
        dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        findViewById(R.id.left_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_textview)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.requirement_textview)).setText("材料要求：" + getIntent().getStringExtra("requirement"));
        commentText = (TextView) findViewById(R.id.comment_textview);

        // -1 is the default when no "position" extra is sent. It marks the last item, labels the
        // button "完成" and sets no result.
        final int next = getIntent().getIntExtra("position", -1);
        TextView nextText = (TextView) findViewById(R.id.next_textview);
        nextText.setText(next == -1 ? "完成" : "下一项：" + getIntent().getStringExtra("next"));
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (next != -1) {
                    setResult(1001, new Intent().putExtra("position", next));
                }
                finish();
            }
        });

        ReformGridView gridView = (ReformGridView) findViewById(R.id.gridview);
        adapter = new ReleaseAskingQuestionsGridViewAdapter(this, pictures, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pictureDialog(position);
            }
        });
        getData();
    }

    /**
     * The loading dialog shown here is closed in taskFinish or taskError.
     */
    private void getData() {
        dialog.show();
        HttpHelper.getInstance(this);
        HttpHelper.getMaterialsImageData(infonameid);
    }

    /** 查看图片；可编辑时也可删除 */
    private void pictureDialog(final int position) {
        ActionSheetDialog sheet = new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("查看", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Viewed on a copy with the "" slot removed. Only one "" is ever appended,
                        // and it is last, so position still points to the same image.
                        ArrayList<String> images = new ArrayList<>(pictures);
                        images.remove("");
                        startActivity(new Intent(MyMaterialsUploadImageActivity.this, LogisticsImgActivity.class)
                                .putExtra("position", position).putExtra("IMAGE_URL_ACTIVITY", "MyMaterialsUploadImageActivity")
                                .putExtra("data", images));
                    }
                });
        if (editable) {
            sheet.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    dialog.show();
                    HttpHelper.getInstance(MyMaterialsUploadImageActivity.this);
                    // The server call gets the id at the tapped index plus the material id. The
                    // reply triggers a reload.
                    HttpHelper.deleteMaterialsImage(pictureIds.get(position), infonameid);
                }
            });
        }
        sheet.show();
    }

    @Override
    public void getImage() {
        // Single selection, no preselected paths and no camera. The result comes back under
        // request code 1000.
        ImageSelector.open(this, new ImageConfig.Builder(new GlideLoader())
                .singleSelect()
                .mutiSelectMaxSize(1)
                .pathList(new ArrayList<String>())
                .filePath("/Zlw_Shop/Pictures")
                .showCamera(false)
                .requestCode(1000)
                .build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing intent or a missing "cropImagePath" does nothing.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null && data.getStringExtra("cropImagePath") != null) {
            dialog.show();
            HttpHelper.getInstance(this);
            HttpHelper.upLoadPic(data.getStringExtra("cropImagePath"), UPLOAD_FOLDER);
        }
    }

    @Override
    public void taskFinish(String taskFlag, String response) {
        dialog.dismiss();
        try {
            if ("getMaterialsImageData_success".equals(taskFlag)) {
                MaterialsImgBean bean = new Gson().fromJson(response, MaterialsImgBean.class);
                if (!bean.getOpflag()) {
                    CustomToast.show(this, bean.getOpmessage());
                    return;
                }
                // Both lists are cleared before the refill, so a reload replaces the grid rather
                // than adding to it.
                pictures.clear();
                pictureIds.clear();
                for (Zlbwangshengdetaillist picture : bean.getZlbwangshengdetaillist()) {
                    pictures.add(picture.getPicture());
                    pictureIds.add(picture.getId());
                }
                // The "" slot goes after the real images, which keeps their indices equal to those
                // in pictureIds.
                if (editable) {
                    pictures.add("");
                }
                String comment = bean.getZlbwangngshenginfoname().getComment();
                // The comment line is hidden when the comment is null or empty. Its text is still
                // set, so it shows only when there is a comment.
                commentText.setVisibility(comment == null || "".equals(comment) ? View.GONE : View.VISIBLE);
                commentText.setText("审核意见：" + comment);
                adapter.notifyDataSetChanged();
            } else if (("upLoadPic_success_" + UPLOAD_FOLDER).equals(taskFlag)) {
                // Takes the path of the first uploaded file. The dialog is shown again because it
                // was dismissed at the top of this method.
                CDImage image = new Gson().fromJson(response, CDImage.class);
                dialog.show();
                HttpHelper.getInstance(this);
                HttpHelper.uploadMaterialsImage(infonameid, image.getOpfileupload().get(0).getFilepath());
            } else if ("uploadMaterialsImage_success".equals(taskFlag) || "deleteMaterialsImage_success".equals(taskFlag)) {
                // Both replies toast the server message and reload, whatever their opflag.
                JSONObject json = new JSONObject(response);
                CustomToast.show(this, json.optString("opmessage"));
                getData();
            }
        } catch (Exception e) {
            // Parse errors, a null image list or an empty upload list all end here with the
            // generic toast.
            dialog.dismiss();
            CustomToast.show(this, "网络请求失败，请稍后重试");
        }
    }

    @Override
    public void taskError(String taskFlag, String message) {
        dialog.dismiss();
        // An image upload failure gets its own message. Every other failure shows the generic one.
        CustomToast.show(this, "upLoadPic_error".equals(taskFlag) ? "上传图片失败，请您稍后重试" : "网络请求失败，请稍后重试");
    }
}
