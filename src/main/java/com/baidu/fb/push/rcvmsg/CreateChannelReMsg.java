/*
 * Carries the server's reply to a channel create or re-login request. process() acts on the
 * result: a zero resultCode hands the message to LoginHelper and marks PushEngine connected, while
 * any other code marks it disconnected and stops the connection. The parcel form is resultCode
 * then channelName, which the Parcel constructor reads back in the same order through CREATOR.
 */
package com.baidu.fb.push.rcvmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.msgcenter.PushEngine;

/**
 * 连接创建/重新登陆返回的结果
 * 
 * 服务器->client
 * 
 */
public class CreateChannelReMsg extends ReceiveMsg {

	/**
	 * Starts at -1, so process() treats a message whose code was never set as a failure.
	 */
	private int resultCode = -1;

	private String channelName = "";

	public final int getResultCode() {
		return resultCode;
	}

	public final void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public final void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public final String getChannelName() {
		return this.channelName;
	}

	@Override
	public final void process() {
		if (resultCode != 0) {
			PushEngine.getInstance().setConnected(false);
			// Every nonzero code except 1002 also clears the stored channel. With 1002, the
			// channel is kept and only the connection is stopped.
			if (resultCode != 1002) {
				PushConfig.clearChannel();
			}
			PushEngine.getInstance().stopConnection(resultCode);
		} else {
			// 返回给应用层
			LoginHelper.reflectReceiverMsg(this);
			PushEngine.getInstance().setConnected(true);
		}
	}

	@Override
	public final int getMessageType() {
		return 1000;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeInt(this.resultCode);
		parcel.writeString(this.channelName);
	}

	public static final Parcelable.Creator<CreateChannelReMsg> CREATOR = new CreateChannelReMsgCreator();

	public CreateChannelReMsg() {
	}

	public CreateChannelReMsg(Parcel parcel) {
		this.resultCode = parcel.readInt();
		this.channelName = parcel.readString();
	}
}
