/*
 * Lists network kinds as a Wire ProtoEnum and turns integer codes back into constants through
 * valueOf.
 */
package common;

import com.squareup.wire.ProtoEnum;

public enum NetworkType implements ProtoEnum {
	//未知网络
	UNKNOWN(0),
	//WIFI网络
	WIFI(1),
	//2G网络
	MOBILE_2G(2),
	//3G网络
	MOBILE_3G(3),
	//4G网络
	MOBILE_4G(4);
	
	private final int value;
	private NetworkType(int value){
		this.value = value;
	}
	
	@Override
	public final int getValue(){
		return  value;
	}
	
	/**
	 * This overload takes an int, not a name. Any code outside 0 to 4, such as 7 or -1, falls to
	 * UNKNOWN instead of throwing.
	 */
	public static NetworkType valueOf(int value){
		switch (value) {
		case 0:return UNKNOWN;
		case 1:return WIFI;
		case 2:return MOBILE_2G;
		case 3:return MOBILE_3G;
		case 4:return MOBILE_4G;
		default:return UNKNOWN;
		}
	}
}
