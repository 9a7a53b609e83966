/*
 * Holds one push channel's id and token as a mutable pair, which PushConfig fills either to save
 * it or from saved preferences.
 */
package com.baidu.fb.push.config;

public final class ChannelInfo {
	private String channelId;
	private String channelToken;
	
	public final String getChannelId() {
		return channelId;
	}
	public final void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	
	public final String getChannelToken() {
		return channelToken;
	}
	public final void setChannelToken(String channelToken) {
		this.channelToken = channelToken;
	}
}
