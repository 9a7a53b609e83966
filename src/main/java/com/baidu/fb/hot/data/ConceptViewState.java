/*
 * Keeps a page's view state as plain getters and setters with no checks. It holds the paging
 * position, the sort and filter choices, a timestamp, ratio, score and display strings, plus a
 * second group of vote counts and spare columns. Nothing validates ranges, so callers decide what
 * page sizes, sort types and filter types mean.
 */
package com.baidu.fb.hot.data;

/**
 * 热点页面状态保持结构
 */
public final class ConceptViewState {

    /**
     * Both paging values start at 0; no setter rejects a negative index or a zero size.
     */
    private int pageIndex;

    private int pageSize;

    /**
     * The text fields start as empty strings, so their getters return "" until a setter stores
     * something else, null included.
     */
    private String name = "";

    /**
     * Sort type, sort order and filter type all default to 0.
     */
    private int sortType = 0;

    private int sortOrder = 0;

    private int filterType = 0;

    /**
     * Stays 0 until setTimestamp is called.
     */
    private long timestamp;

    private float ratio;

    private float score;

    private String code = "";

    private String title = "";

    private String subtitle = "";

    private String footer = "";

    public String getName() {
        return name;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Accepts null, after which getName returns null instead of the "" default.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getSortType() {
        return sortType;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFilterType() {
        return filterType;
    }

    /**
     * Any int is stored as given, including 0 or a negative size.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public float getRatio() {
        return ratio;
    }

    public float getScore() {
        return score;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFooter() {
        return footer;
    }

    // The vote state kept in the like table: the click flag, the counts and spare columns.
    private int clickFlag;
    /**
     * The counts start at 0, and their setters accept any int, negatives included.
     */
    private int likeCount;
    private int dislikeCount;
    private int reservedInt1;
    private int reservedInt2;
    private float reservedFloat1;
    private float reservedFloat2;
    /**
     * Unlike the strings above, these four have no initializer, so their getters return null until
     * set.
     */
    private String reservedString1;
    private String reservedString2;
    private String reservedString3;
    private String reservedString4;

    /**
     * Plain read of the click flag; no other field here is derived from it.
     */
    public int getClickFlag() {
        return clickFlag;
    }

    public void setClickFlag(int clickFlag) {
        this.clickFlag = clickFlag;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(int dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public int getReservedInt1() {
        return reservedInt1;
    }

    /**
     * The spare slots carry no meaning in this class; each getter returns exactly what its setter
     * last stored.
     */
    public void setReservedInt1(int reservedInt1) {
        this.reservedInt1 = reservedInt1;
    }

    public int getReservedInt2() {
        return reservedInt2;
    }

    public void setReservedInt2(int reservedInt2) {
        this.reservedInt2 = reservedInt2;
    }

    public float getReservedFloat1() {
        return reservedFloat1;
    }

    public void setReservedFloat1(float reservedFloat1) {
        this.reservedFloat1 = reservedFloat1;
    }

    public float getReservedFloat2() {
        return reservedFloat2;
    }

    public void setReservedFloat2(float reservedFloat2) {
        this.reservedFloat2 = reservedFloat2;
    }

    public String getReservedString1() {
        return reservedString1;
    }

    public void setReservedString1(String reservedString1) {
        this.reservedString1 = reservedString1;
    }

    public String getReservedString2() {
        return reservedString2;
    }

    public void setReservedString2(String reservedString2) {
        this.reservedString2 = reservedString2;
    }

    public String getReservedString3() {
        return reservedString3;
    }

    public void setReservedString3(String reservedString3) {
        this.reservedString3 = reservedString3;
    }

    public String getReservedString4() {
        return reservedString4;
    }

    public void setReservedString4(String reservedString4) {
        this.reservedString4 = reservedString4;
    }
}
