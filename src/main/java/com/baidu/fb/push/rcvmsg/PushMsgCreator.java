/*
 * Supplies PushMsg.CREATOR, rebuilding a PushMsg through its Parcel constructor and creating
 * PushMsg arrays of the given size.
 */
package com.baidu.fb.push.rcvmsg;

import android.os.Parcel;
import android.os.Parcelable;

final class PushMsgCreator implements Parcelable.Creator<PushMsg> {
	public final PushMsg createFromParcel(Parcel parcel) {
		return new PushMsg(parcel);
	}

	public final PushMsg[] newArray(int size) {
		return new PushMsg[size];
	}
}
