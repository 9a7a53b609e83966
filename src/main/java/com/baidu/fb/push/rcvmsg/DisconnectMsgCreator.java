/*
 * Backs DisconnectMsg.CREATOR by rebuilding a DisconnectMsg from a Parcel, and allocates
 * DisconnectMsg arrays of the given size.
 */
package com.baidu.fb.push.rcvmsg;

import android.os.Parcel;
import android.os.Parcelable;

final class DisconnectMsgCreator implements Parcelable.Creator<DisconnectMsg> {
	public final DisconnectMsg createFromParcel(Parcel parcel) {
		return new DisconnectMsg(parcel);
	}

	public final DisconnectMsg[] newArray(int size) {
		return new DisconnectMsg[size];
	}
}
