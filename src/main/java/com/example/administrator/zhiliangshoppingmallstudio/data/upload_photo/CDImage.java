/*
 * Wraps an upload reply as a list of Opfileupload entries, each holding one stored file path.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.upload_photo;

import java.util.List;

public class CDImage {

    private List<Opfileupload> opfileupload;

    public List<Opfileupload> getOpfileupload() {
        return opfileupload;
    }
}
