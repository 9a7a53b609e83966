/*
 * Backs UpdateGroupReMsg.CREATOR: createFromParcel delegates to the Parcel constructor, and
 * newArray returns an array of nulls of the requested size.
 */
package com.baidu.fb.push.rcvmsg;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdateGroupReMsgCreator implements
		Parcelable.Creator<UpdateGroupReMsg> {
	public final UpdateGroupReMsg createFromParcel(Parcel parcel) {
		return new UpdateGroupReMsg(parcel);
	}

	public final UpdateGroupReMsg[] newArray(int size) {
		return new UpdateGroupReMsg[size];
	}
}
