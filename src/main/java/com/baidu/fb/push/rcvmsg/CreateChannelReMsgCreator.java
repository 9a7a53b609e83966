/*
 * Backs CreateChannelReMsg.CREATOR: createFromParcel delegates to the Parcel constructor, and
 * newArray returns an array of nulls of the requested size.
 */
package com.baidu.fb.push.rcvmsg;

import android.os.Parcel;
import android.os.Parcelable;

final class CreateChannelReMsgCreator implements
		Parcelable.Creator<CreateChannelReMsg> {
	public final CreateChannelReMsg createFromParcel(Parcel parcel) {
		return new CreateChannelReMsg(parcel);
	}

	public final CreateChannelReMsg[] newArray(int size) {
		return new CreateChannelReMsg[size];
	}
}
