/*
 * Describes a sector (industry or concept) related to a stock in search results, and can be passed
 * between screens as a Parcelable.
 */
package com.baidu.fb.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 股票搜索结果中的相关板块（行业或概念）
 */
public final class RelativePlate implements Parcelable {

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new RelativePlateCreator();

    /**
     * 板块代码
     */
    private String code;

    /**
     * 板块名称
     */
    private String name;

    /**
     * 板块类型，行业或概念
     */
    private String type;

    public RelativePlate() {
    }

    /**
     * Reads code, name and type in the same order writeToParcel writes them. Changing one order
     * without the other mixes up the fields.
     */
    RelativePlate(Parcel source) {
        code = source.readString();
        name = source.readString();
        type = source.readString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(type);
    }
}
