package com.baidu.fb.personal.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who a personal page belongs to: user name, user id and head (portrait) address.
 */
public class PersonalBaseInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new PersonalBaseInfoCreator();

    String name;
    String id;
    String head;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getHead() {
        return head;
    }

    public final void setHead(String head) {
        this.head = head;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as PersonalBaseInfoCreator reads: name, id, head.
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(head);
    }
}
