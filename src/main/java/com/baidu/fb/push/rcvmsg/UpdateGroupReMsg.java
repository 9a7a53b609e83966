/*
 * Carries the server's result for a group update. process() first forwards the message to
 * LoginHelper in every case. Only when resultCode is 0 and updateType is 1 does it also delete,
 * through MessageDao, the stored messages and failed message ids for groupName. The parcel form is
 * resultCode, groupId, groupName, groupDesc and updateType, read back in that order by the Parcel
 * constructor.
 */
package com.baidu.fb.push.rcvmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.push.db.MessageDao;

/**
 * 更新组返回的结果
 * 
 * 服务器->client
 * 
 * 
 */
public class UpdateGroupReMsg extends ReceiveMsg {

	/**
	 * Defaults to -1, so a result that was never set does not trigger the deletions in process().
	 */
	private int resultCode = -1;

	private String groupId = "";

	private String groupName = "";

	private String groupDesc = "";

	/**
	 * Also defaults to -1; only the value 1 makes process() delete local data.
	 */
	private int updateType = -1;

	public final void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public final void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public final int getResultCode() {
		return resultCode;
	}

	public final void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	public final void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	@Override
	public final void process() {
		LoginHelper.reflectReceiverMsg(this);
		if (resultCode == 0) {
			if (updateType == 1) {
				// Both deletions take groupName, not groupId, so a groupName left unset passes the
				// default empty string.
				MessageDao.getInstance().deleteMessagesByGroup(groupName);
				MessageDao.getInstance().deleteFailedMsgIds(groupName);
			}
		}
	}

	public final void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}

	@Override
	public final int getMessageType() {
		return 1001;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getGroupId() {
		return groupId;
	}

	public final String getGroupName() {
		return groupName;
	}

	public final String getGroupDesc() {
		return groupDesc;
	}

	public final int getUpdateType() {
		return updateType;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeInt(this.resultCode);
		parcel.writeString(this.groupId);
		parcel.writeString(this.groupName);
		parcel.writeString(this.groupDesc);
		parcel.writeInt(this.updateType);
	}

	public static final Parcelable.Creator<UpdateGroupReMsg> CREATOR = new UpdateGroupReMsgCreator();

	public UpdateGroupReMsg() {
	}

	public UpdateGroupReMsg(Parcel parcel) {
		this.resultCode = parcel.readInt();
		this.groupId = parcel.readString();
		this.groupName = parcel.readString();
		this.groupDesc = parcel.readString();
		this.updateType = parcel.readInt();
	}
}
