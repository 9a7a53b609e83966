/*
 * Lists client device kinds as a Wire ProtoEnum, and getValue returns each constant's fixed
 * integer code, starting from 0.
 */
package common;

import com.squareup.wire.ProtoEnum;

public enum DeviceType implements ProtoEnum {
    ANDROID(0),
    IOS(1),
    PC(2),
    WINPHONE(3);

    private final int value;

    DeviceType(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
