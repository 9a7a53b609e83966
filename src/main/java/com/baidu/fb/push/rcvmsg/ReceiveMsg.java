/*
 * Base for received messages: each subclass supplies a type code and a process() handler, and
 * getMsgId() returns -1 unless a subclass overrides it.
 */
package com.baidu.fb.push.rcvmsg;

import android.os.Parcelable;

/**
 * 接收的消息抽象基类
 * 
 * 服务器->client
 * 
 * 
 */
public abstract class ReceiveMsg implements Parcelable {

	/**
	 * 获得消息的类型
	 * 
	 * @return 消息的类型
	 */
	public abstract int getMessageType();

	/**
	 * 消息的处理
	 */
	public abstract void process();

	public long getMsgId() {
		return -1;
	}
}
