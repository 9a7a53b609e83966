/*
 * Holds one subscription tag: its id and name, a subscriber count, subscribed, synced and checked
 * flags, a tag flag, a modify time and reserved values. Three constructors fill progressively more
 * of these, from the id alone up to id, name, count, both flags and tag flag; every other change
 * goes through setters that store their argument unchecked. No field is derived from another, so
 * callers keep any relation between them themselves.
 */
package com.baidu.fb.news.data;

import java.io.Serializable;

/**
 * 订阅数据
 */
public class NewsSubscribeData implements Serializable {
    private String tagId;
    /**
     * Starts at 0; nothing keeps it non-negative.
     */
    private long subCount;

    private String tagName;
    /**
     * subscribed and synced are independent: setSubscribed leaves synced as it was, and the
     * reverse.
     */
    private boolean subscribed = false;
    private boolean synced = false;
    /**
     * Defaults to 2 for the one- and two-argument constructors; the six-argument constructor
     * overrides it with its tagFlag argument.
     */
    private int tagFlag = 2;
    /**
     * Written only by setChecked; it starts false whichever constructor is used.
     */
    private boolean checked = false;
    /**
     * Zero until setModifyTime is called; NewsSubscribeQuery stores the current time for a zero.
     */
    private long modifyTime = 0;
    /**
     * Reserved ints and floats start at 0, while the reserved strings below start as empty
     * strings, so their getters return "" rather than null until set.
     */
    private int reservedInt1;
    private int reservedInt2;
    private float reservedFloat1;
    private float reservedFloat2;
    private String reservedString1 = "";
    private String reservedString2 = "";
    private String reservedString3 = "";
    private String reservedString4 = "";

    /**
     * Only tagId is set; tagName stays null, while the reserved strings start as empty strings.
     */
    public NewsSubscribeData(String tagId) {
        this.tagId = tagId;
    }

    /**
     * subCount stays 0 and subscribed and synced stay false until set.
     */
    public NewsSubscribeData(String tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
    }

    /**
     * The reserved values, checked and modifyTime are not taken here and keep their defaults.
     */
    public NewsSubscribeData(String tagId, String tagName, long subCount,
                             boolean subscribed, boolean synced, int tagFlag) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.subCount = subCount;
        this.subscribed = subscribed;
        this.synced = synced;
        // Assigned after the other fields, replacing the default of 2; for example new
        // NewsSubscribeData("a", "b", 0, false, false, 0) reports getTagFlag() as 0.
        this.tagFlag = tagFlag;
    }

    public final String getTagId() {
        return tagId;
    }

    public final void setReservedFloat1(float reservedFloat1) {
        this.reservedFloat1 = reservedFloat1;
    }

    /**
     * Any int is accepted, so passing 2 restores the value the shorter constructors start with.
     */
    public final void setTagFlag(int tagFlag) {
        this.tagFlag = tagFlag;
    }

    /**
     * Stored as given, negative values included.
     */
    public final void setSubCount(long subCount) {
        this.subCount = subCount;
    }

    /**
     * Replacing the id changes which tag this record refers to; other fields are left as they
     * were.
     */
    public final void setTagId(String id) {
        this.tagId = id;
    }

    public final void setSynced(boolean synced) {
        this.synced = synced;
    }

    public final String getTagName() {
        return tagName;
    }

    public final void setReservedFloat2(float reservedFloat2) {
        this.reservedFloat2 = reservedFloat2;
    }

    public final void setReservedInt1(int reservedInt1) {
        this.reservedInt1 = reservedInt1;
    }

    /**
     * Passing 0 returns the field to its initial value.
     */
    public final void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Accepts null, which puts the name back to what the one-argument constructor leaves.
     */
    public final void setTagName(String name) {
        this.tagName = name;
    }

    public final void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public final long getSubCount() {
        return subCount;
    }

    public final void setReservedInt2(int reservedInt2) {
        this.reservedInt2 = reservedInt2;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public final void setReservedString1(String reservedString1) {
        this.reservedString1 = reservedString1;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void setReservedString2(String reservedString2) {
        this.reservedString2 = reservedString2;
    }

    public final boolean isSynced() {
        return synced;
    }

    public final void setReservedString3(String reservedString3) {
        this.reservedString3 = reservedString3;
    }

    public final boolean isSubscribed() {
        return subscribed;
    }

    public final void setReservedString4(String reservedString4) {
        this.reservedString4 = reservedString4;
    }

    public final boolean isChecked() {
        return checked;
    }

    /**
     * Returns 2 unless the six-argument constructor or setTagFlag changed it.
     */
    public final int getTagFlag() {
        return tagFlag;
    }

    public final long getModifyTime() {
        return modifyTime;
    }

    public final int getReservedInt1() {
        return reservedInt1;
    }

    public final int getReservedInt2() {
        return reservedInt2;
    }

    public final float getReservedFloat1() {
        return reservedFloat1;
    }

    public final float getReservedFloat2() {
        return reservedFloat2;
    }

    public final String getReservedString1() {
        return reservedString1;
    }

    public final String getReservedString2() {
        return reservedString2;
    }

    public final String getReservedString3() {
        return reservedString3;
    }

    public final String getReservedString4() {
        return reservedString4;
    }
}
