/*
 * Holds immutable settings for ImageSelectorActivity: the thumbnail loader, colours, single or
 * multi selection, the selection limit, an extra photo folder, the camera cell and the result
 * request code. Builder fills in the defaults, the setters change them, and build copies every
 * field into a new ImageConfig. The selected paths list is the one exception, because it is passed
 * by reference and the selector changes it.
 */
package com.example.administrator.zhiliangshoppingmallstudio.choice_photo;

import java.util.ArrayList;

/**
 * 图片选择器的设置，由 ImageConfig.Builder 建立
 */
public class ImageConfig {

    final ImageLoader loader;
    /**
     * These are ARGB colour ints applied to the status bar tint, the title bar background, the
     * submit text and the back/title text.
     */
    final int steepToolBarColor, titleBgColor, titleSubmitTextColor, titleTextColor;
    final boolean singleSelect;
    /**
     * The limit applies only to multi-select. Single-select replaces the one chosen path.
     */
    final int maxSize;
    /** 已选择的图片路径，与调用者共用同一个 List */
    final ArrayList<String> pathList;
    /** 本应用保存照片的目录（外部存储下），也在其中找图片 */
    final String filePath;
    final boolean showCamera;
    /**
     * The selector returns its result to the caller under this request code.
     */
    final int requestCode;

    private ImageConfig(Builder builder) {
        loader = builder.loader;
        steepToolBarColor = builder.steepToolBarColor;
        titleBgColor = builder.titleBgColor;
        titleSubmitTextColor = builder.titleSubmitTextColor;
        titleTextColor = builder.titleTextColor;
        singleSelect = builder.singleSelect;
        maxSize = builder.maxSize;
        pathList = builder.pathList;
        filePath = builder.filePath;
        showCamera = builder.showCamera;
        requestCode = builder.requestCode;
    }

    public static class Builder {
        private final ImageLoader loader;
        /**
         * Both bars default to opaque 0xFF3F51B5, and the text defaults below are opaque white.
         */
        private int steepToolBarColor = 0xFF3F51B5, titleBgColor = 0xFF3F51B5;
        private int titleSubmitTextColor = 0xFFFFFFFF, titleTextColor = 0xFFFFFFFF;
        private boolean singleSelect;
        private int maxSize = 9;
        /**
         * Each builder starts with its own new list unless pathList supplies one.
         */
        private ArrayList<String> pathList = new ArrayList<>();
        /**
         * The path is resolved against the external storage root, not the public Pictures
         * directory. With the default value, both usually name the same folder, and findImages
         * removes the duplicates.
         */
        private String filePath = "/Pictures";
        private boolean showCamera;
        private int requestCode = 1000;

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public Builder steepToolBarColor(int color) {
            steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        /**
         * There is no setter to switch back to multi-select once this is called.
         */
        public Builder singleSelect() {
            singleSelect = true;
            return this;
        }

        /**
         * Ignored when singleSelect is on.
         */
        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * The list is kept by reference, and the selector adds, removes and clears paths in it.
         * The caller's list therefore reflects the final choice, and paths already in it start out
         * selected.
         */
        public Builder pathList(ArrayList<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder showCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Every config built from one builder shares the same pathList.
         */
        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
