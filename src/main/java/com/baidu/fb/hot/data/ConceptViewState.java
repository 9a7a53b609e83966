package com.baidu.fb.hot.data;

/**
 * 热点页面状态保持结构
 */
public final class ConceptViewState {

    /**
     * Paging, sort and filter state kept so the view can be restored; ints default to 0 and
     * strings to empty.
     */
    private int pageIndex;

    private int pageSize;

    /**
     * Starts empty, not null, but setName can store null, so callers of getName should not assume
     * a non-null value.
     */
    private String name = "";

    /**
     * Sort type, sort order and filter type all start at 0, so a new state uses the 0 variant of
     * each until a setter changes it.
     */
    private int sortType = 0;

    private int sortOrder = 0;

    private int filterType = 0;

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
}
