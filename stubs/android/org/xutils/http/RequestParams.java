/*
 * Stand-in for xUtils 3's org.xutils.http.RequestParams (library not served): the URL, the timeout
 * and the body fields of a POST. The body is a url-encoded form, or multipart/form-data once a
 * file has been added.
 */
package org.xutils.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RequestParams {

    private static final String CHARSET = "UTF-8";

    private final String uri;
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>(); // String or File
    private long cacheMaxAge;
    private int connectTimeout = 15000;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    /** Kept as given; answers to POST requests are never cached. */
    public void setCacheMaxAge(long cacheMaxAge) {
        this.cacheMaxAge = cacheMaxAge;
    }

    /** Milliseconds allowed for connecting and for each read. */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void addBodyParameter(String name, String value) {
        names.add(name);
        values.add(value == null ? "" : value);
    }

    public void addBodyParameter(String name, File file) {
        names.add(name);
        values.add(file);
    }

    String getUri() {
        return uri;
    }

    int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Here multipart follows only from a File value being present; xUtils 3's RequestParams can
     * also be switched to multipart with setMultipart, which this stub does not offer.
     */
    private boolean isMultipart() {
        for (Object value : values) {
            if (value instanceof File) {
                return true;
            }
        }
        return false;
    }

    String getContentType() {
        return isMultipart() ? "multipart/form-data; boundary=" + boundary
                : "application/x-www-form-urlencoded; charset=" + CHARSET;
    }

    /** The body in order, as byte arrays and files whose contents go in between. */
    List<Object> getBodyParts() throws UnsupportedEncodingException {
        List<Object> parts = new ArrayList<>();
        if (!isMultipart()) {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < names.size(); i++) {
                if (i > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(names.get(i), CHARSET)).append('=')
                        .append(URLEncoder.encode((String) values.get(i), CHARSET));
            }
            parts.add(form.toString().getBytes(CHARSET));
            return parts;
        }
        for (int i = 0; i < names.size(); i++) {
            Object value = values.get(i);
            StringBuilder head = new StringBuilder("--").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(names.get(i)).append('"');
            if (value instanceof File) {
                String type = URLConnection.guessContentTypeFromName(((File) value).getName());
                head.append("; filename=\"").append(((File) value).getName()).append("\"\r\nContent-Type: ")
                        .append(type == null ? "application/octet-stream" : type);
            } else {
                head.append("\r\nContent-Type: text/plain; charset=").append(CHARSET);
            }
            head.append("\r\n\r\n");
            parts.add(head.toString().getBytes(CHARSET));
            parts.add(value instanceof File ? value : ((String) value).getBytes(CHARSET));
            parts.add("\r\n".getBytes(CHARSET));
        }
        parts.add(("--" + boundary + "--\r\n").getBytes(CHARSET));
        return parts;
    }
}
