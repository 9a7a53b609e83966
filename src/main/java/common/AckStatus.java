/*
 * Lists acknowledgement outcomes as a Wire ProtoEnum, and each constant carries the integer that
 * getValue returns for encoding.
 */
package common;

import com.squareup.wire.ProtoEnum;

public enum AckStatus implements ProtoEnum {
	//消息接收成功
    RECEIVED(0),
    //已经收到过该消息
    ALREADY_HAVE(1),
    //消息包未完成
    NOT_COMPLETE(2);

    private final int value;

    AckStatus(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
