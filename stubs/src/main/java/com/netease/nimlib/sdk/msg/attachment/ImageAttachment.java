/* Stand-in for the NetEase IM SDK (com.netease.nimlib), not served: see NIMClient. */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

/** A picture: its file (where this device sent it) and its address on the IM server (once sent, or received). */
public class ImageAttachment implements MsgAttachment {
    private final String path;
    private String url;

    public ImageAttachment(String path) {
        this(path, null);
    }

    public ImageAttachment(String path, String url) {
        this.path = path;
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Sent, it carries the picture itself (name and bytes in Base64), which the IM server keeps and gives an address. */
    @Override
    public String toJson(boolean send) {
        try {
            JSONObject json = new JSONObject().put("path", path).put("url", url);
            File file = path == null ? null : new File(path);
            if (send && file != null && file.isFile()) {
                json.put("name", file.getName()).put("data", Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath())));
            }
            return json.toString();
        } catch (JSONException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
