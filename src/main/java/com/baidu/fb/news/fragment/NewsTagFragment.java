/*
 * Lists news for a subscribed tag, sending both tagid and tagname. changeTag lets one instance
 * switch tags: it swaps the fields, points updateTimeKey at the new tag and clears the list, and
 * the caller must then request data. A refresh asks for page 0; loadMore asks for page 1 with type
 * lt and the last item's datetime as createtime.
 */
package com.baidu.fb.news.fragment;

import android.text.TextUtils;

import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.news.request.TagNewsRequest;

/**
 * 资讯标签Fragment实现
 */
public class NewsTagFragment extends NewsListFragment {

    /**
     * 构造函数
     */
    public NewsTagFragment() {
        super();
    }

    /**
     * 构造函数
     * 
     * @param tagId 标签Id
     * @param tagName 标签名称
     */
    public NewsTagFragment(String tagId, String tagName) {
        super();
        this.tagId = tagId;
        this.tagName = tagName;
        this.showTimestamp = false;
        this.setUpdateTimeKey(tagName);
    }

    /**
     * 设置更新时间Key
     * @param tagName 标签名称
     */
    private void setUpdateTimeKey(String tagName) {
        updateTimeKey = "newsTagUpdataTime_NewsTagFragment" + tagName;
    }

    /**
     * 切换标签
     * 
     * @param tagId 标签id
     * @param tagName 标签名字
     */
    public final void changeTag(String tagId, String tagName) {
        // A null name or an unchanged name is ignored, so a new id under the same name does not
        // switch tags.
        if (null != tagName && !tagName.equals(this.tagName)) {
            this.tagId = tagId;
            this.tagName = tagName;
            setUpdateTimeKey(tagName);
            newsList.clear();
            // The label is recomputed because updateTimeKey now points to the new tag's stored
            // time.
            this.updateLastUpdatedLabel();
        }
    }

    /**
     * 加载请求数据
     */
    @Override
    public final void requestData(boolean force) {
        if (shouldUpdate() || force) {
            // 请求第一页
            TagNewsRequest request = null;
            if (!TextUtils.isEmpty(tagId) || !TextUtils.isEmpty(tagName)) {
                // A missing id or name becomes an empty string before sending. The request is
                // skipped only when both are empty.
                if (TextUtils.isEmpty(tagId)) {
                    tagId = "";
                }
                if (TextUtils.isEmpty(tagName)) {
                    tagName = "";
                }
                request = new TagNewsRequest();
                request.pageNo = 0;
                request.setPriority(newsList == null ? 0 : newsList.size());
                request.loadMore = force;
                request.putParam("tagid", tagId);
                request.putParam("tagname", tagName);
                addTask(request);
                // Jumps back to the top for the refreshed page.
                if (null != this.listView) {
                    this.listView.setSelection(0);
                }
            }
        }
    }

    /**
     * 记录用户自定义标签点击操作日志
     */
    @Override
    public final String[] getLogParams() {
        return new String[] { "A_News_Subscribe_item", "A_News_Subscribe_item" };
    }

    /**
     * 永远不需要重新加载
     */
    @Override
    public final boolean needsReload() {
        return false;
    }

    @Override
    public final void loadMore() {
        TagNewsRequest request = new TagNewsRequest();
        request.pageNo = 1;
        request.putParam("tagid", tagId);
        request.putParam("tagname", tagName);
        request.putParam("type", "lt");
        request.setPriority(newsList.size());

        // With an empty list, the current time is sent as createtime.
        if (newsList.size() > 0) {
            request.putParam("createtime", newsList.get(newsList.size() - 1).getDatetime());
        } else {
            request.putParam("createtime", DateUtils.getTimeMillis());
        }

        addTask(request);
    }
}
