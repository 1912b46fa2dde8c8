/*
 * One uploaded file's path, returned as a plain String.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.upload_photo;

public class Opfileupload {

    private String filepath;

    public String getFilepath() {
        return filepath;
    }
}
