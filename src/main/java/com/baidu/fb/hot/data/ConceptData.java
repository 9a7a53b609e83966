/*
 * Holds one concept record as an Android Parcelable bean whose fields are reached through two sets
 * of accessors. One set is the getters and setters named after the fields. The other is the
 * concept, follow and stock accessors further down, which reuse those same fields under other
 * names, so a write through one name shows through the other. writeToParcel writes 27 values in a
 * fixed order, and ConceptDataCreator reads them back in exactly that order, so adding, removing
 * or moving a field means changing both places.
 */
package com.baidu.fb.hot.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ConceptData implements Parcelable {

    String name;

    String code;

    long date;

    String industry;

    float changeRate;

    long volume;

    String leader;

    String summary;

    String reason;

    String tag;

    float weight;

    float score;

    float heat;

    /**
     * hot and fresh (next field) double as the synced and followed flags, so setHot or setFresh
     * also changes isSynced or isFollowed.
     */
    boolean hot;

    boolean fresh;

    int rank;

    long count;

    int type;

    int level;

    int level2;

    float ratio;

    boolean pinned;

    boolean flagged;
    /**
     * These four start as empty strings rather than null, so their getters return "" on a new
     * object; a parcel read replaces them with whatever was written, which may be null if a setter
     * stored null.
     */
    String subtitle = "";
    String footer = "";
    String source = "";
    String link = "";

    /**
     * Android finds this public static field by name to rebuild the object from a Parcel;
     * ConceptDataCreator does the reading.
     */
    public static final Creator<ConceptData> CREATOR = new ConceptDataCreator();

    /**
     * Used by ConceptDataCreator, which then fills every parcelled field; here everything keeps
     * its default, and the four trailing strings stay empty.
     */
    public ConceptData() {

    }

    /**
     * Parameter order differs from field order: date comes before code, count comes before rank,
     * and the value passed as week lands in heat. For example new ConceptData("n", 5L, "c", ...)
     * gives name "n", date 5 and code "c". weight, ratio, level, level2, fresh, pinned, flagged
     * and checked are not set here and stay false or zero.
     */
    public ConceptData(String name, long date, String code,
                       String industry, float changeRate, long volume,
                       String leader, String summary, String reason, String tag, float score, float week,
                       boolean hot, long count, int rank, int type) {
        this.name = name;
        this.code = code;
        this.date = date;
        this.industry = industry;
        this.changeRate = changeRate;
        this.volume = volume;
        this.leader = leader;
        this.summary = summary;
        this.reason = reason;
        this.tag = tag;
        this.score = score;
        this.heat = week;
        this.hot = hot;
        this.count = count;
        this.rank = rank;
        this.type = type;
    }

    public final String getName() {
        return name;
    }

    public final void setChangeRate(float changeRate) {
        this.changeRate = changeRate;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setDate(long date) {
        this.date = date;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setHot(boolean hot) {
        this.hot = hot;
    }

    public final String getCode() {
        return code;
    }

    public final void setScore(float score) {
        this.score = score;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setVolume(long volume) {
        this.volume = volume;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setFresh(boolean fresh) {
        this.fresh = fresh;
    }

    public final long getDate() {
        return date;
    }

    public final void setHeat(float heat) {
        this.heat = heat;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setCount(long count) {
        this.count = count;
    }

    public final void setIndustry(String industry) {
        this.industry = industry;
    }

    public final void setPinned(boolean top) {
        this.pinned = top;
    }

    public final String getIndustry() {
        return industry;
    }

    public final void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public final void setLevel2(int level2) {
        this.level2 = level2;
    }

    public final void setLeader(String leader) {
        this.leader = leader;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no special contents flag is
        // reported.
        return 0;
    }

    public final float getChangeRate() {
        return changeRate;
    }

    public final void setWeight(float weight) {
        this.weight = weight;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getLeader() {
        return leader;
    }

    public final void setReason(String reason) {
        this.reason = reason;
    }

    public final int getType() {
        return type;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final int getRank() {
        return rank;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setFooter(String footer) {
        this.footer = footer;
    }

    public final String getReason() {
        return reason;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getTag() {
        return tag;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final float getScore() {
        return score;
    }

    public final float getHeat() {
        return heat;
    }

    public final boolean isHot() {
        return hot;
    }

    public final boolean isFresh() {
        return fresh;
    }

    public final long getCount() {
        return count;
    }

    public final boolean isPinned() {
        return pinned;
    }

    public final int getLevel() {
        return level;
    }

    public final int getLevel2() {
        return level2;
    }

    public final float getRatio() {
        return ratio;
    }

    public final float getWeight() {
        return weight;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getFooter() {
        return footer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout: ConceptDataCreator reads the same fields in the same
        // order, with rank and type coming right after leader rather than in declaration order.
        dest.writeString(name);
        dest.writeString(code);
        dest.writeLong(date);
        dest.writeString(industry);
        dest.writeFloat(changeRate);
        dest.writeLong(volume);
        dest.writeString(leader);
        dest.writeInt(rank);
        dest.writeInt(type);
        dest.writeString(summary);
        dest.writeString(reason);
        dest.writeString(tag);
        dest.writeFloat(score);
        dest.writeFloat(heat);
        // Booleans go out as one byte, 1 or 0, because Parcel has no boolean write here; the
        // reader treats any nonzero byte as true.
        dest.writeByte((byte) (hot ? 1 : 0));
        dest.writeByte((byte) (fresh ? 1 : 0));
        dest.writeLong(count);
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeByte((byte) (flagged ? 1 : 0));
        dest.writeInt(level);
        dest.writeInt(level2);
        dest.writeFloat(ratio);
        dest.writeFloat(weight);
        // Null strings are allowed: writeString records the null and readString hands it back as
        // null.
        dest.writeString(subtitle);
        dest.writeString(footer);
        dest.writeString(source);
        dest.writeString(link);
    }

    public final String getSource() {
        return source;
    }

    public final String getLink() {
        return link;
    }

    /*
     * The check state and the update time. These are not parcelled.
     */
    boolean checked;
    /**
     * Written by both setTimestamp and setUpdateTime; a copy rebuilt from a parcel has 0 here and
     * checked false.
     */
    long updateTime;

    /**
     * The id and name as ConceptQuery stores them: the conceptId column holds name, the
     * conceptName column code.
     */
    public final String getConceptId() {
        return name;
    }

    public final String getConceptName() {
        return code;
    }

    public final void setConceptId(String conceptId) {
        this.name = conceptId;
    }

    public final void setConceptName(String conceptName) {
        this.code = conceptName;
    }

    /**
     * Writes industry, so getIndustry returns the brief afterwards.
     */
    public final void setConceptBrief(String conceptBrief) {
        this.industry = conceptBrief;
    }

    /**
     * The time of the data, as the server stamped it.
     */
    public final void setTimestamp(long timestamp) {
        // Goes to updateTime, not date, so getDate is unaffected by this call.
        this.updateTime = timestamp;
    }

    /*
     * The follow state is kept in the fields that ConceptQuery stores: the flag (2 followed,
     * 3 unfollowed) in rank, followed in fresh, synced in hot and modifyTime in count; the brief
     * in industry, follow colour/index/percent/time in type/changeRate/leader/volume, and the
     * leading stock's code/name/exchange/close/change ratio in summary/reason/tag/score/heat.
     */
    public final int getConceptFlag() {
        // Shares rank with getState and getRank, so all three return the same number; for example
        // setConceptFlag(2) followed by getState() gives 2.
        return rank;
    }

    public final void setConceptFlag(int conceptFlag) {
        this.rank = conceptFlag;
    }

    /**
     * Reads fresh, so setFresh and setFollowed change the same state.
     */
    public final boolean isFollowed() {
        return fresh;
    }

    public final void setFollowed(boolean followed) {
        this.fresh = followed;
    }

    /**
     * Reads hot, so setHot(false) also marks the record unsynced.
     */
    public final boolean isSynced() {
        return hot;
    }

    public final void setSynced(boolean synced) {
        this.hot = synced;
    }

    /**
     * Another name for rank; a state written with setState replaces the concept flag and the rank.
     */
    public final int getState() {
        return rank;
    }

    public final void setState(int state) {
        this.rank = state;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Reads count, which the constructor's count argument and setCount also write.
     */
    public final long getModifyTime() {
        return count;
    }

    public final void setModifyTime(long modifyTime) {
        this.count = modifyTime;
    }

    public final long getUpdateTime() {
        return updateTime;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The follow colour is the same int getType returns.
     */
    public final int getFollowColor() {
        return type;
    }

    public final void setFollowColor(int followColor) {
        this.type = followColor;
    }

    /**
     * Stored in changeRate, so setChangeRate and setFollowIndex overwrite each other.
     */
    public final float getFollowIndex() {
        return changeRate;
    }

    public final void setFollowIndex(float followIndex) {
        this.changeRate = followIndex;
    }

    /**
     * Kept as a String in leader, so getLeader returns the same text.
     */
    public final String getFollowPercent() {
        return leader;
    }

    public final void setFollowPercent(String followPercent) {
        this.leader = followPercent;
    }

    /**
     * Held in the long volume field, which setVolume also writes.
     */
    public final long getFollowTime() {
        return volume;
    }

    public final void setFollowTime(long followTime) {
        this.volume = followTime;
    }

    /**
     * getSummary returns the same string, so a summary text and a stock code cannot both be held
     * on one record.
     */
    public final String getStockCode() {
        return summary;
    }

    public final void setStockCode(String stockCode) {
        this.summary = stockCode;
    }

    public final String getStockName() {
        return reason;
    }

    public final void setStockName(String stockName) {
        this.reason = stockName;
    }

    public final String getExchange() {
        return tag;
    }

    public final void setExchange(String exchange) {
        this.tag = exchange;
    }

    /**
     * Reads heat, which the constructor fills from its week argument.
     */
    public final float getNetChangeRatio() {
        return heat;
    }

    public final void setNetChangeRatio(float netChangeRatio) {
        this.heat = netChangeRatio;
    }

    /**
     * Reads score, shared with getScore and setScore.
     */
    public final float getClose() {
        return score;
    }

    public final void setClose(float close) {
        this.score = close;
    }
}
