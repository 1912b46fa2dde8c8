/*
 * Lets a logged-in user post a question, with up to three pictures or with one video, optionally
 * sent to one expert. In onCreate, the "type" extra picks the picture grid or the video picker.
 * The crop-type list then arrives through taskFinish and fills the choice row that sets category.
 * Picture paths collect in picPaths behind a trailing "" add-slot, while the video Uri and its
 * base64 thumbnail are kept in fields. release checks the inputs, base64-encodes every file in
 * memory and sends one request. Its success reply ends the activity with result 1001.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ReleaseAskingQuestionsGridViewAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.GlideLoader;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.ImageConfig;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.ImageSelector;
import com.example.administrator.zhiliangshoppingmallstudio.data.codelist.Codelist;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.ActionSheetDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformGridView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 提问：type 0 带图片（最多 3 张），type 1 带一段视频；带 professorid/farmerid 时向该专家提问。
 * 图片和视频以 base64 随问题一起提交；发布成功后返回 1001。
 */
public class ReleaseAskingQuestionsActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener,
        ReleaseAskingQuestionsGridViewAdapter.GetImage {

    /**
     * Prefixes the flag of the question-type request, so taskFinish matches TAG +
     * "getQuestionTypeListData_success". It also tells the image viewer which screen opened it.
     */
    private static final String TAG = "ReleaseAskingQuestionsActivity";
    /**
     * Upper bound on real pictures. The "" add-slot is dropped once picPaths grows past this size.
     */
    private static final int MAX_IMAGES = 3;
    private static final int REQUEST_IMAGE = 1000;
    private static final int REQUEST_VIDEO = 2000;

    /**
     * 1 means a video question, and any other value means a picture question. It comes from the
     * "type" extra and defaults to 0.
     */
    private int type;
    private String forwardprofessorid;
    /**
     * Stays "" until a crop-type choice is clicked, because no choice is preselected. While it is
     * "", release refuses to send.
     */
    private String category = "";
    /**
     * Selected picture paths, followed by a "" entry while fewer than MAX_IMAGES are chosen. The
     * adapter shows that "" entry as the add button.
     */
    private final ArrayList<String> picPaths = new ArrayList<>();
    /**
     * Handed to the selector as its path list and cleared before each open. The chosen picture
     * itself comes back through the "cropImagePath" extra.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private ReleaseAskingQuestionsGridViewAdapter gridViewAdapter;
    private LinearLayout typeLayout;
    private EditText contentEdit;
    private ImageView videoImage;
    private TextView videoText;
    private Uri videoUri;
    /**
     * Base64 JPEG of a frame from the chosen video. It stays "" for picture questions, or when no
     * frame could be read.
     */
    private String videoPhoto = "";
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_asking_questions_activity);
        type = getIntent().getIntExtra("type", 0);
        // 向专家提问时，问题转给专家的 farmerid（“向我提问”按它查询）
        forwardprofessorid = getIntent().getStringExtra("farmerid") == null ? "" : getIntent().getStringExtra("farmerid");
        dialog = new LoadingDialog(this, "正在发布...", R.anim.frame2);

        findViewById(R.id.left_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_textview)).setText("".equals(forwardprofessorid) ? "我要提问" : "向专家提问");
        TextView releaseText = (TextView) findViewById(R.id.right_textview);
        releaseText.setText("发布");
        releaseText.setVisibility(View.VISIBLE);
        releaseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        typeLayout = (LinearLayout) findViewById(R.id.type_layout);
        contentEdit = (EditText) findViewById(R.id.content_edittext);

        ReformGridView gridView = (ReformGridView) findViewById(R.id.gridview);
        View videoLayout = findViewById(R.id.video_layout);
        // Only one attachment mode is wired up. In video mode gridViewAdapter stays null, and in
        // picture mode videoImage and videoText are never looked up.
        if (type == 1) {
            gridView.setVisibility(View.GONE);
            videoImage = (ImageView) findViewById(R.id.video_imageview);
            videoText = (TextView) findViewById(R.id.video_textview);
            videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_VIDEO);
                }
            });
        } else {
            videoLayout.setVisibility(View.GONE);
            // Seeds the list with the add-slot alone, so the grid starts with just the add button.
            picPaths.add("");
            gridViewAdapter = new ReleaseAskingQuestionsGridViewAdapter(this, picPaths, this);
            gridView.setAdapter(gridViewAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    imageDialog(position);
                }
            });
        }

        // Loads the crop types shown in typeLayout. The reply is handled in taskFinish under the
        // TAG-prefixed flag.
        HttpHelper.getInstance(this);
        HttpHelper.getQuestionTypeListData(TAG);
    }

    /** 已选图片：查看或删除 */
    private void imageDialog(final int position) {
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("查看", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Passes the viewer a copy without the "" add-slot. Because that slot is
                        // always last, position still points at the same picture in the copy.
                        ArrayList<String> images = new ArrayList<>(picPaths);
                        images.remove("");
                        startActivity(new Intent(ReleaseAskingQuestionsActivity.this, LogisticsImgActivity.class)
                                .putExtra("position", position).putExtra("IMAGE_URL_ACTIVITY", TAG).putExtra("data", images));
                    }
                })
                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // After a removal the list is below MAX_IMAGES again, so the add-slot
                        // comes back if it was dropped. For example, three pictures with no slot
                        // become two pictures plus "".
                        picPaths.remove(position);
                        if (!picPaths.contains("")) {
                            picPaths.add("");
                        }
                        gridViewAdapter.notifyDataSetChanged();
                    }
                }).show();
    }

    @Override
    public void getImage() {
        // Called by the grid adapter through the GetImage interface. Opens the selector for one
        // picture, without the camera option, under REQUEST_IMAGE.
        selectedPaths.clear();
        ImageSelector.open(this, new ImageConfig.Builder(new GlideLoader())
                .singleSelect()
                .mutiSelectMaxSize(1)
                .pathList(selectedPaths)
                .filePath("/Zlw_Shop/Pictures")
                .showCamera(false)
                .requestCode(REQUEST_IMAGE)
                .build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_IMAGE && data.getStringExtra("cropImagePath") != null) {
            // Inserts before the last entry, which is the "" add-slot, so new pictures keep their
            // order and the slot stays at the end. For example, [a, b, ""] becomes [a, b, c, ""],
            // which is size 4 > 3, so the slot is removed and [a, b, c] remains.
            picPaths.add(picPaths.size() - 1, data.getStringExtra("cropImagePath"));
            if (picPaths.size() > MAX_IMAGES) {
                picPaths.remove("");
            }
            gridViewAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_VIDEO && data.getData() != null) {
            videoUri = data.getData();
            videoText.setText(videoUri.getLastPathSegment());
            // Clears the old thumbnail first, so a failed frame read on a new video does not send
            // the previous video's thumbnail.
            videoPhoto = "";
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                Bitmap frame;
                try {
                    retriever.setDataSource(this, videoUri);
                    frame = retriever.getFrameAtTime();
                } finally {
                    // Releases the retriever whether or not the frame read throws.
                    retriever.release();
                }
                if (frame != null) {
                    videoImage.setImageBitmap(frame);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    videoPhoto = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void release() {
        // Without a login it opens the login screen and sends nothing.
        if (!ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
            startActivity(new Intent(this, LoginActivityNew.class));
            return;
        }
        String content = contentEdit.getText().toString().trim();
        // Checks run in a fixed order (crop type, then text, then video in video mode), and only
        // the first problem found is shown.
        if ("".equals(category)) {
            CustomToast.show(this, "请选择作物类型");
        } else if ("".equals(content)) {
            CustomToast.show(this, "请输入您的问题");
        } else if (type == 1 && videoUri == null) {
            CustomToast.show(this, "请选择视频");
        } else {
            try {
                ArrayList<String> images = new ArrayList<>();
                String video = "";
                if (type == 1) {
                    // Whole files are read into memory and encoded before the request. If any open
                    // or read throws, the catch below shows a toast and nothing is sent.
                    video = base64(getContentResolver().openInputStream(videoUri));
                } else {
                    for (String path : picPaths) {
                        // Skips the "" add-slot, so images holds one base64 string per chosen
                        // picture, in grid order.
                        if (!"".equals(path)) {
                            images.add(base64(new FileInputStream(path)));
                        }
                    }
                }
                dialog.show();
                HttpHelper.getInstance(this);
                // A picture question sends an empty video and, since no video was picked, an empty
                // thumbnail. A video question sends an empty image list.
                HttpHelper.releaseAskingQuestions(category, content, images,
                        ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""), forwardprofessorid, type, videoPhoto, video);
            } catch (Exception e) {
                CustomToast.show(this, "读取文件失败");
            }
        }
    }

    /**
     * Reads the stream to its end in 8 KB chunks, closes it, and returns the bytes as base64
     * without line breaks.
     */
    private static String base64(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    public void taskFinish(String taskFlag, String response) {
        if ((TAG + "getQuestionTypeListData_success").equals(taskFlag)) {
            try {
                // Each parsed type becomes an unselected choice in typeLayout. Clicking a choice
                // stores its codename as the category that release sends.
                for (final Codelist item : Online_Question_Home_Activity.parseTypes(response)) {
                    Online_Question_Home_Activity.addChoice(typeLayout, item.getCodename(), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            category = item.getCodename();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("releaseAskingQuestions_success".equals(taskFlag)) {
            dialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                CustomToast.show(this, jsonObject.optString("opmessage"));
                // When opflag is false, the server message is shown and the page stays open, so
                // the user can edit and send again.
                if (jsonObject.optBoolean("opflag")) {
                    setResult(1001);
                    finish();
                }
            } catch (Exception e) {
                CustomToast.show(this, "发布失败，请您稍后重试");
            }
        }
    }

    @Override
    public void taskError(String taskFlag, String message) {
        // Runs for every failed request, including the type-list load, which does not show the
        // dialog.
        dialog.dismiss();
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }
}
