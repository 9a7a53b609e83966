/*
 * Describes one news item: identity and text, read, collected, important and synced flags, counts
 * and times, related stocks, and a block of reserved values. There are four constructors: an empty
 * one, a short one for title, time and id, and two full ones that also fill relatedStocks, either
 * parsed from a string by NewsRelatedLinks or taken as a list, and then derive relatedStockCode
 * from it. relatedStocks and relatedStockCode have no setters, so only those two constructors
 * write them and no later setter refreshes them. Every other field is a plain getter and setter
 * pair that stores values unchecked.
 */
package com.baidu.fb.news.data;

import com.baidu.fb.news.NewsRelatedLinks;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻数据
 */
public class NewsListData implements Serializable {
    /**
     * Null after the no-argument constructor; the other constructors and setNid store whatever id
     * they are given.
     */
    private String nid;
    /**
     * Starts as an empty string, but the constructors and setTitle can still store null.
     */
    private String title = "";
    private String tag; //标签
    /**
     * datetime and publishTime are separate fields; no code here copies one into the other.
     */
    private long datetime;
    private boolean read = false;
    private boolean collected = false;
    private boolean important = false;
    /**
     * Starts at 0; setCommentCount is its only writer.
     */
    private long commentCount = 0;
    /**
     * Starts at -1 rather than 0, so -1 tells a position setPosition never changed apart from a
     * stored 0.
     */
    private int position = -1;

    /**
     * Unlike digest, detail and the other text fields below, these five start null, so their
     * getters can return null after the no-argument or short constructor.
     */
    private String abs;
    private String site;
    private String url;
    private String tagName;
    private String tagId;

    /**
     * No setter; written only by the two full constructors, so it stays null after the other two.
     */
    private String relatedStockCode;
    private List<RelatedStock> relatedStocks;

    private int level;
    private int type;
    private float score;
    private float weight;
    /**
     * A plain stored count; it is not derived from the size of relatedStocks.
     */
    private int relatedCount = 0;
    /**
     * These text fields start as empty strings and change only through their setters.
     */
    private String digest = "";
    private String detail = "";
    private String imageUrl = "";
    private String shareUrl = "";
    private long publishTime;
    private String author = "";
    private String subtitle = "";
    private boolean synced = false;
    /**
     * Starts at 0 and no constructor sets it.
     */
    private int collectionType;
    private String other1;
    private String other2;
    /**
     * Zero until set; NewsListQuery stores the current time for a zero.
     */
    private long modifyTime;
    /**
     * Independent of collected: reset and setCollected leave collectTime as it was.
     */
    private long collectTime;
    /**
     * topType and authorId are reachable only through their own setters; no constructor takes
     * them.
     */
    private int topType;
    private String authorId;
    /**
     * The reserved ints and floats start at 0 and the reserved strings at null, unlike
     * NewsSubscribeData, whose reserved strings start empty.
     */
    private int reservedInt1;
    private int reservedInt2;
    private float reservedFloat1;
    private float reservedFloat2;
    private String reservedString1;
    private String reservedString2;
    private String reservedString3;
    private String reservedString4;


    /**
     * Leaves every field at its initializer: nid, url, abs, site, the tag fields and
     * relatedStockCode stay null and position stays -1.
     */
    public NewsListData() {
    }

    /**
     * Only title, datetime and nid are set; abs, site, relatedStocks and relatedStockCode stay
     * null.
     */
    public NewsListData(String title, long datetime, String nid) {
        this.title = title;
        this.datetime = datetime;
        this.nid = nid;

    }

    /**
     * relatedStocks arrives as a string and is parsed here; read and collected come from the
     * caller.
     */
    public NewsListData(String id, String title, String abs, String site, String url, String tagName,
                        String tagId, long datetime, String relatedStocks, boolean read, boolean isCollected) {
        this.nid = id;
        this.title = title;
        this.abs = abs;
        this.site = site;
        this.url = url;
        this.tagName = tagName;
        this.tagId = tagId;
        this.datetime = datetime;
        // Must be assigned before the two calls below, since both read this.relatedStocks rather
        // than the string argument.
        this.relatedStocks = NewsRelatedLinks.parseRelatedStocks(relatedStocks);
        this.read = read;
        this.collected = isCollected;
        // Its return value is discarded; only the capped call on the next line is stored in
        // relatedStockCode.
        NewsRelatedLinks.buildStockLinks(this.relatedStocks);
        // 4 is passed as the limit argument; the list overload passes the same literal, so
        // changing one without the other makes the two constructors build relatedStockCode
        // differently.
        this.relatedStockCode = NewsRelatedLinks.buildStockLinksLimited(this.relatedStocks, 4);
    }

    /**
     * Takes an already parsed list and always clears read and collected, unlike the string overload
     * that takes them as arguments.
     */
    public NewsListData(String id, String title, String abs, String site, String url, String tagName,
                        String tagId, long datetime, List<RelatedStock> relatedStocks) {
        this.nid = id;
        this.title = title;
        this.abs = abs;
        this.site = site;
        this.url = url;
        this.tagName = tagName;
        this.tagId = tagId;
        this.datetime = datetime;
        // The list is stored by reference, so later changes to it by the caller show up here but
        // do not refresh relatedStockCode.
        this.relatedStocks = relatedStocks;
        this.read = false;
        this.collected = false;
        // Same call as in the string overload; its result is not kept here either.
        NewsRelatedLinks.buildStockLinks(this.relatedStocks);
        this.relatedStockCode = NewsRelatedLinks.buildStockLinksLimited(this.relatedStocks, 4);
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final int getRelatedCount() {
        return relatedCount;
    }

    public final long getPublishTime() {
        return publishTime;
    }

    public final String getNid() {
        return nid;
    }

    public final void setScore(float score) {
        this.score = score;
    }

    /**
     * Any int is stored; passing -1 puts the field back to its initial value.
     */
    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public final void setNid(String nid) {
        this.nid = nid;
    }

    /**
     * Writes only collected; collectTime and collectionType are not touched.
     */
    public final void setCollected(boolean collected) {
        this.collected = collected;
    }

    public final String getAbs() {
        return abs;
    }

    public final void setWeight(float weight) {
        this.weight = weight;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /**
     * No check for negative counts; the value is stored as given.
     */
    public final void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public final void setAbs(String abs) {
        this.abs = abs;
    }

    public final void setImportant(boolean important) {
        this.important = important;
    }

    public final String getSite() {
        return site;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public final void setSite(String site) {
        this.site = site;
    }

    public final String getUrl() {
        return url;
    }

    public final void setRelatedCount(int relatedCount) {
        this.relatedCount = relatedCount;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getTagName() {
        return tagName;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final long getDatetime() {
        return datetime;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setDigest(String digest) {
        this.digest = digest;
    }

    public final boolean isRead() {
        return read;
    }

    /**
     * Clears the collected state, so only a later server reply can set it again.
     */
    public final void reset() {
        // Has the same effect as setCollected(false); read, collectTime and collectionType keep
        // their values.
        this.collected = false;
    }

    /**
     * One-way: nothing in this class clears read once set.
     */
    public final void markRead() {
        this.read = true;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final String getTitle() {
        return title;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public final boolean isCollected() {
        return collected;
    }

    public final List<RelatedStock> getRelatedStocks() {
        return relatedStocks;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getRelatedStockCode() {
        return relatedStockCode;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final boolean isImportant() {
        return important;
    }

    public final String getTagId() {
        return tagId;
    }

    public final long getCommentCount() {
        return commentCount;
    }

    public final String getTag() {
        return tag;
    }

    public final int getPosition() {
        return position;
    }

    public final String getDigest() {
        return digest;
    }

    public final String getDetail() {
        return detail;
    }

    public final int getType() {
        return type;
    }

    public final int getLevel() {
        return level;
    }

    public final float getScore() {
        return score;
    }

    public final float getWeight() {
        return weight;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    public final String getAuthor() {
        return author;
    }

    public final boolean isSynced() {
        return synced;
    }

    /**
     * Only this setter writes synced; no constructor takes it, so it starts false.
     */
    public final void setSynced(boolean synced) {
        this.synced = synced;
    }

    public final int getCollectionType() {
        return collectionType;
    }

    public final void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }

    public final String getOther1() {
        return other1;
    }

    public final void setOther1(String other1) {
        this.other1 = other1;
    }

    public final String getOther2() {
        return other2;
    }

    public final void setOther2(String other2) {
        this.other2 = other2;
    }

    public final long getModifyTime() {
        return modifyTime;
    }

    /**
     * A 0 passed here cannot be told apart from a field never set.
     */
    public final void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public final long getCollectTime() {
        return collectTime;
    }

    /**
     * Stored as given, with no link to the collected flag or to modifyTime.
     */
    public final void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public final int getTopType() {
        return topType;
    }

    public final void setTopType(int topType) {
        this.topType = topType;
    }

    public final String getAuthorId() {
        return authorId;
    }

    public final void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public final int getReservedInt1() {
        return reservedInt1;
    }

    public final void setReservedInt1(int reservedInt1) {
        this.reservedInt1 = reservedInt1;
    }

    public final int getReservedInt2() {
        return reservedInt2;
    }

    public final void setReservedInt2(int reservedInt2) {
        this.reservedInt2 = reservedInt2;
    }

    public final float getReservedFloat1() {
        return reservedFloat1;
    }

    public final void setReservedFloat1(float reservedFloat1) {
        this.reservedFloat1 = reservedFloat1;
    }

    public final float getReservedFloat2() {
        return reservedFloat2;
    }

    public final void setReservedFloat2(float reservedFloat2) {
        this.reservedFloat2 = reservedFloat2;
    }

    public final String getReservedString1() {
        return reservedString1;
    }

    public final void setReservedString1(String reservedString1) {
        this.reservedString1 = reservedString1;
    }

    public final String getReservedString2() {
        return reservedString2;
    }

    public final void setReservedString2(String reservedString2) {
        this.reservedString2 = reservedString2;
    }

    public final String getReservedString3() {
        return reservedString3;
    }

    public final void setReservedString3(String reservedString3) {
        this.reservedString3 = reservedString3;
    }

    public final String getReservedString4() {
        return reservedString4;
    }

    public final void setReservedString4(String reservedString4) {
        this.reservedString4 = reservedString4;
    }
}
