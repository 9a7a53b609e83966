/*
 * A BaseRequest that also carries a tag string, which stays null until setTag is called.
 */
package com.baidu.fb.net.response;

public class TaggedRequest<T> extends BaseRequest<T> {
    private String tag;

    public TaggedRequest(int p_cmd) {
        super(p_cmd);
    }

    public final void setTag(String p_tag) {
        tag = p_tag;
    }

    public final String getTag() {
        return tag;
    }
}
