/*
 * Lists image files from DCIM, Pictures and the configured app folder as a grid, newest first. It
 * reads the static config set by ImageSelector.open and records selections directly in
 * config.pathList. Single-select returns at the first tap. Multi-select toggles paths up to
 * maxSize and returns on 完成. The optional camera cell launches a capture into a CropParams file
 * and returns that photo once it is taken. Every exit through finishWithResult sets RESULT_OK with
 * the last path and the whole list.
 */
package com.example.administrator.zhiliangshoppingmallstudio.choice_photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.crop_activity.CropHelper;
import com.example.administrator.zhiliangshoppingmallstudio.crop_activity.CropParams;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 图片选择器：列出相册（DCIM、Pictures 和本应用的照片目录）里的图片，单选时点一张即返回，
 * 多选时最多选 maxSize 张后点"完成"。showCamera 时第一格为拍照
 */
public class ImageSelectorActivity extends ImmerseWhiteActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * This marks the camera cell in images and is compared with equals.
     */
    private static final String CAMERA = "";
    /**
     * This internal request code for the camera is separate from config.requestCode, which is what
     * the caller receives.
     */
    private static final int REQUEST_CAMERA = 128;

    /** ImageSelector.open 交来的设置 */
    static ImageConfig config;

    private final List<String> images = new ArrayList<>();
    private CommonAdapter<String> adapter;
    private TextView submit;
    /**
     * Created when the camera is launched and read in onActivityResult, so it must survive until
     * the photo comes back.
     */
    private CropParams cropParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_selector_activity);
        // config must already be set by ImageSelector.open; otherwise this first access fails.
        tintManager.setStatusBarTintColor(config.steepToolBarColor);
        findViewById(R.id.image_selector_title_layout).setBackgroundColor(config.titleBgColor);
        TextView back = (TextView) findViewById(R.id.image_selector_back);
        back.setTextColor(config.titleTextColor);
        back.setOnClickListener(this);
        ((TextView) findViewById(R.id.image_selector_title)).setTextColor(config.titleTextColor);
        submit = (TextView) findViewById(R.id.image_selector_submit);
        submit.setTextColor(config.titleSubmitTextColor);
        // Single-select needs no 完成 button, because a tap returns immediately.
        submit.setVisibility(config.singleSelect ? View.GONE : View.VISIBLE);
        submit.setOnClickListener(this);

        // The camera cell is added first, so with showCamera every image's grid position is one
        // more than its index in findImages.
        if (config.showCamera)
            images.add(CAMERA);
        // The directories are scanned on the UI thread during onCreate.
        images.addAll(findImages());
        adapter = new CommonAdapter<String>(this, images, R.layout.image_selector_item) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                ImageView image = helper.getView(R.id.image_selector_image);
                if (CAMERA.equals(item)) {
                    image.setImageResource(R.drawable.image_selector_camera);
                } else {
                    config.loader.displayImage(ImageSelectorActivity.this, item, image);
                }
                // In multi-select, chosen images are dimmed to half opacity. In single-select
                // nothing is dimmed.
                image.setAlpha(config.pathList.contains(item) && !config.singleSelect ? 0.5f : 1f);
            }
        };
        GridView grid = (GridView) findViewById(R.id.image_selector_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        showCount();
    }

    /** 各相册目录下的图片，新的在前 */
    private List<String> findImages() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        collect(new File(Environment.getExternalStorageDirectory(), config.filePath), files);
        // Files are sorted by lastModified, newest first. Long.compare avoids the overflow that
        // subtracting the two times could cause.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // Removes duplicate paths when the folders overlap. For example, the default filePath
        // "/Pictures" usually resolves to the same folder as the public Pictures directory, so
        // each file there would otherwise appear twice. The first, newest copy is kept.
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            if (!paths.contains(file.getAbsolutePath()))
                paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static void collect(File dir, List<File> files) {
        // listFiles returns null when the directory does not exist or cannot be read, and then the
        // folder is skipped.
        File[] children = dir.listFiles();
        if (children == null)
            return;
        for (File child : children) {
            String name = child.getName().toLowerCase();
            // Directories whose names start with a dot are not descended into, which skips hidden
            // folders.
            if (child.isDirectory() && !name.startsWith(".")) {
                collect(child, files);
            } else if (name.matches(".+\\.(jpg|jpeg|png|gif|webp|bmp)")) {
                files.add(child);
            }
        }
    }

    private void showCount() {
        // Example: 2 chosen with maxSize 9 shows "完成(2/9)".
        submit.setText("完成(" + config.pathList.size() + "/" + config.maxSize + ")");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = images.get(position);
        if (CAMERA.equals(path)) {
            cropParams = new CropParams();
            // The capture is written to the new CropParams file, which onActivityResult adds to
            // the selection.
            startActivityForResult(CropHelper.buildCaptureIntent(cropParams.uri), REQUEST_CAMERA);
        } else if (config.singleSelect) {
            // Single-select replaces any earlier path so the list holds exactly this one.
            config.pathList.clear();
            config.pathList.add(path);
            finishWithResult();
        } else if (config.pathList.contains(path)) {
            config.pathList.remove(path);
        } else if (config.pathList.size() >= config.maxSize) {
            CustomToast.show(this, "最多选择" + config.maxSize + "张");
        } else {
            config.pathList.add(path);
        }
        // Rebinds every cell so the dimming matches the new selection.
        adapter.notifyDataSetChanged();
        showCount();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_selector_back) {
            finish();
        } else if (!config.pathList.isEmpty()) {
            finishWithResult();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the capture is cancelled, the selection stays as it was and the picker stays open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // In single-select, the captured photo replaces any chosen path.
            if (config.singleSelect)
                config.pathList.clear();
            config.pathList.add(cropParams.uri.getPath());
            finishWithResult();
        }
    }

    /**
     * Requires a non-empty pathList. cropImagePath is the last path added, which is the newest
     * selection or the captured photo.
     */
    private void finishWithResult() {
        setResult(RESULT_OK, new Intent()
                .putExtra("cropImagePath", config.pathList.get(config.pathList.size() - 1))
                .putStringArrayListExtra("select_result", config.pathList));
        finish();
    }
}
