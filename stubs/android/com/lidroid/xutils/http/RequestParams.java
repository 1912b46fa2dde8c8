/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams (library not served): the file
 * fields of a multipart upload, read by HttpUtils.send.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final Map<String, File> fileParams = new LinkedHashMap<>();

    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    /** The file fields in the order they were added (used by HttpUtils). */
    public Map<String, File> getFileParams() {
        return Collections.unmodifiableMap(fileParams);
    }
}
