/*
 * Wraps a server message whose handling in process() only forwards it to
 * LoginHelper.reflectReceiverMsg. Its parcel form is the single int resultCode, which the Parcel
 * constructor reads back through CREATOR.
 */
package com.baidu.fb.push.rcvmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.fb.activity.login.LoginHelper;

/**
 * 被其它设备挤下线的Message
 * 
 * 
 */
public class DisconnectMsg extends ReceiveMsg {

	/**
	 * Defaults to -1 when no code was set; process() never reads it.
	 */
	private int resultCode = -1;

	public final int getResultCode() {
		return resultCode;
	}

	public final void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	@Override
	public final void process() {
		LoginHelper.reflectReceiverMsg(this);
	}

	@Override
	public final int getMessageType() {
		return 1002;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeInt(this.resultCode);
	}

	public static final Parcelable.Creator<DisconnectMsg> CREATOR = new DisconnectMsgCreator();

	public DisconnectMsg() {
	}

	public DisconnectMsg(Parcel parcel) {
		this.resultCode = parcel.readInt();
	}
}
