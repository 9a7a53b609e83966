/*
 * Holds one server-delivered message, whose fields are filled through setters. process() uses
 * MessageDao to handle each message id at most once: an id that MessageDao does not have yet is
 * forwarded to LoginHelper, stored, then dispatched. Every id, new or repeated, is then recorded
 * with insertMsgId. A Parcel is read by position, so writeToParcel and the Parcel constructor must
 * keep their fields in the same order.
 */
package com.baidu.fb.push.rcvmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.push.db.MessageDao;

import common.NetworkType;

/**
 * 服务器下发的消息
 * 
 * 
 * 
 */
public class PushMsg extends ReceiveMsg {

	/**
	 * Stays -1 until set. process() uses it as the duplicate-check key, so every message left at
	 * -1 is checked against the same id.
	 */
	private long msgId = -1;

	private String title = "";

	private int sendLimit = 10;

	private int recvLimit = 10;

	private String content = "";

	private String url = "";

	private int actionType = 1;

	private long timestamp = 0;

	/**
	 * Defaults to 1, which is also the value markRead() sets.
	 */
	private int readState = 1;

	private String extra = "";

	/**
	 * May stay null. writeToParcel then writes 0 in its place, and the constructor rebuilds it
	 * with NetworkType.valueOf on whatever int it reads.
	 */
	private NetworkType networkType;

	private int status = 0;

	private String uid;

	public final void setSendLimit(int sendLimit) {
		this.sendLimit = sendLimit;
	}

	public final void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public final void setNetworkType(NetworkType networkType) {
		this.networkType = networkType;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return title;
	}

	public final void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	@Override
	public final void process() {
		// The duplicate check runs first, so a message whose id is already known is not forwarded,
		// stored or dispatched a second time.
		if (!MessageDao.getInstance().hasMessage(msgId)) {
			// 返回给应用层
			LoginHelper.reflectReceiverMsg(this);
			MessageDao.getInstance().insertMessage(this);
			LoginHelper.dispatchPushMsg(this);
		}
		// This also runs for repeated ids, so the id is recorded whether or not the body was new.
		MessageDao.getInstance().insertMsgId(this);
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	@Override
	public final int getMessageType() {
		return 1003;
	}

	public final void setRecvLimit(int recvLimit) {
		this.recvLimit = recvLimit;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final int getSendLimit() {
		return this.sendLimit;
	}

	public final String getContent() {
		return content;
	}

	public final String getUrl() {
		return url;
	}

	public final int getActionType() {
		return actionType;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final void markRead() {
		this.readState = 1;
	}

	public final int getReadState() {
		return readState;
	}

	public final String getExtra() {
		return extra;
	}

	public final int getStatus() {
		return status;
	}

	public final int getRecvLimit() {
		return recvLimit;
	}

	@Override
	public final long getMsgId() {
		return msgId;
	}

	public final NetworkType getNetworkType() {
		return networkType;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeLong(this.msgId);
		parcel.writeString(this.title);
		parcel.writeInt(this.sendLimit);
		parcel.writeInt(this.recvLimit);
		parcel.writeString(this.content);
		parcel.writeString(this.url);
		parcel.writeInt(this.actionType);
		parcel.writeLong(this.timestamp);
		parcel.writeInt(this.readState);
		parcel.writeString(this.extra);
		parcel.writeInt(this.status);
		// Written last as an int via getValue(), or 0 when null. The constructor's final readInt
		// must stay paired with this write.
		if (this.networkType == null)
			parcel.writeInt(0);
		else
			parcel.writeInt(this.networkType.getValue());
	}

	public static final Parcelable.Creator<PushMsg> CREATOR = new PushMsgCreator();

	public PushMsg() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. Adding or reordering a field
	 * means changing both methods together; otherwise every later value comes from the wrong
	 * position.
	 */
	public PushMsg(Parcel parcel) {
		this.msgId = parcel.readLong();
		this.title = parcel.readString();
		this.sendLimit = parcel.readInt();
		this.recvLimit = parcel.readInt();
		this.content = parcel.readString();
		this.url = parcel.readString();
		this.actionType = parcel.readInt();
		this.timestamp = parcel.readLong();
		this.readState = parcel.readInt();
		this.extra = parcel.readString();
		this.status = parcel.readInt();
		this.networkType = NetworkType.valueOf(parcel.readInt());
	}
}
