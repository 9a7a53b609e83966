// Stand-in for the Baidu share SDK (com.baidu.cloudsdk): what a share carries.
package com.baidu.cloudsdk.social.share;

import android.graphics.Bitmap;
import android.net.Uri;

public class ShareContent {
    private String title;
    private String content;
    private String linkUrl;
    private Bitmap imageData;
    private Uri imageUri;
    private int wxMediaObjectType;
    private int qqRequestType;

    public ShareContent(String title, String content, String linkUrl) {
        this.title = title;
        this.content = content;
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public void setImageData(Bitmap bitmap) {
        imageData = bitmap;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri uri) {
        imageUri = uri;
    }

    public int getWXMediaObjectType() {
        return wxMediaObjectType;
    }

    /** WeChat's kind of message (2: image). */
    public void setWXMediaObjectType(int type) {
        wxMediaObjectType = type;
    }

    public int getQQRequestType() {
        return qqRequestType;
    }

    /** QQ's kind of share (5: image only). */
    public void setQQRequestType(int type) {
        qqRequestType = type;
    }
}
