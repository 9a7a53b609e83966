package com.baidu.fb.comment.data;

/**
 * 评论数据类
 * 
 */
public final class CommentReplyData extends CommentBase {

    /**
     * title
     */
    public final String title;

    /**
     * subtitle
     */
    public final String subtitle;

    /**
     * summary
     */
    public final String summary;

    /**
     * detail
     */
    public final String detail;

    /**
     * footer
     */
    public final String footer;

    /**
     * label
     */
    public final String label;

    /**
     * tag
     */
    public final String tag;

    /**
     * @param itemtype
     *            String
     * @param cmtid
     *            String
     * @param title
     *            String
     * @param subtitle
     *            String
     * @param summary
     *            String
     * @param data
     *            String
     * @param detail
     *            String
     * @param footer
     *            String
     * @param label
     *            String
     * @param tag
     *            String
     */
    public CommentReplyData(String itemtype, String cmtid, String title, String subtitle, String summary, String data,
            String detail, String footer, String label, String tag) {
        // itemtype, cmtid and data are passed to CommentBase; the other text fields are final and
        // set only once here.
        super(itemtype, cmtid, data);
        // None of the strings are checked, so any of them may be null.
        this.title = title;
        this.subtitle = subtitle;
        this.summary = summary;
        this.detail = detail;
        this.footer = footer;
        this.label = label;
        this.tag = tag;
    }
}
