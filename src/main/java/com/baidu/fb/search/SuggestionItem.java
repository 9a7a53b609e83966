package com.baidu.fb.search;

/**
 * 建议条目
 */
public final class SuggestionItem {

    /**
     * 搜索类型
     */
    private SuggestionType suggestionType;

    /**
     * 唯一Id
     */
    private String uid;

    /**
     * 第一行展示数据
     */
    private String text1;

    /**
     * 第二行展示数据
     */
    private String text2;

    /**
     * 超链接
     */
    private String text2Url;

    /**
     * 图标1
     */
    private String icon1;

    /**
     * 图标2
     */
    private String icon2;

    /**
     * 是否置顶
     */
    public boolean pinned;

    /**
     * 是否隐藏
     */
    public boolean hidden;
    
    /**
     * The item's index as delivered by the search service, separate from its row index in the
     * adapter.
     */
    private int position;

    /**
     * 获取唯一ID
     *
     * @return 唯一ID
     */
    public final String getUid() {
        return uid;
    }
    
    /**
     * 设置position，记录在服务出的索引值
     * @param position 索引值
     */
    public final void setPosition(int position){
    	this.position = position;
    }

    /**
     * 设置条目类型
     *
     * @param st 条目类型
     */
    public final void setSuggestionType(SuggestionType st) {
        suggestionType = st;
    }

    /**
     * 设置唯一ID
     *
     * @param uid 唯一ID
     */
    public final void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 获取第一行展示文字
     *
     * @return 文字
     */
    public final String getText1() {
        return text1;
    }

    /**
     * 设置第一行展示文字
     *
     * @param t 第一行文字
     */
    public final void setText1(String t) {
        text1 = t;
    }

    /**
     * 获取第二行文字
     *
     * @return 第二行文字
     */
    public final String getText2() {
        return text2;
    }

    /**
     * 设置第二行文字
     *
     * @param t 第二行文字
     */
    public final void setText2(String t) {
        text2 = t;
    }

    /**
     * 获取第二行超链接
     *
     * @return 超链接
     */
    public final String getText2Url() {
        return text2Url;
    }

    /**
     * 设置第二行超链接
     *
     * @param u 超链接
     */
    public final void setText2Url(String u) {
        text2Url = u;
    }

    /**
     * 获取图标1
     *
     * @return 图标1
     */
    public final String getIcon1() {
        return icon1;
    }

    /**
     * 设置图标1
     *
     * @param i 图标
     */
    public final void setIcon1(String i) {
        icon1 = i;
    }

    /**
     * 获取图标2
     *
     * @return 图标2
     */
    public final String getIcon2() {
        return icon2;
    }

    /**
     * 设置图标2
     *
     * @param i 图标2
     */
    public final void setIcon2(String i) {
        icon2 = i;
    }

    /**
     * 获取条目类型
     *
     * @return 条目类型
     */
    public final SuggestionType getSuggestionType() {
        return suggestionType;
    }
    /**
     * 获取原始索引值
     * @return 索引值
     */
    public final int getPosition(){
    	return position;
    }

    @Override
    public final String toString() {
        StringBuilder buf = new StringBuilder(200);

        // Always prints "query: null"; the item holds no query.
        buf.append("query: ").append((String) null).append('\n');
        buf.append("uid: ").append(uid).append('\n');
        buf.append("text1: ").append(text1).append('\n');
        buf.append("text2: ").append(text2).append('\n');
        buf.append("text2Url: ").append(text2Url).append('\n');
        buf.append("icon1: ").append(icon1).append('\n');
        buf.append("icon2: ").append(icon2).append('\n');
        // Throws NullPointerException if setSuggestionType was never called.
        buf.append("suggestion type: ").append(suggestionType.name()).append('\n');

        return buf.toString();
    }

}
