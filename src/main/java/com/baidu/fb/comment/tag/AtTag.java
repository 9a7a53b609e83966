package com.baidu.fb.comment.tag;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user named with @ in a comment: user id, name and head, the text and the comment it answers.
 */
public class AtTag implements Parcelable {

    public static final Parcelable.Creator CREATOR = new AtTagCreator();

    public String id;
    public String name;
    public String head;
    public String content;
    public String commentId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as AtTagCreator reads: id, name, content.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(content);
    }
}
