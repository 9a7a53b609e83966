/*
 * Specializes the related-links view for hotspot lists. setHot hands the list to the inherited
 * showItems, which later calls buildLinks with how many entries fit; this override turns that many
 * hotspots into link markup through NewsRelatedLinks.
 */
package com.baidu.fb.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.fb.news.NewsRelatedLinks;

import java.util.List;

import dalberen.pb.RelativeHotspot;

/**
 * 关联热点的链接文字
 */
public class FbRelatedHotTextView extends FbRelatedTextView {

    public FbRelatedHotTextView(Context context) {
        super(context);
    }

    public FbRelatedHotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FbRelatedHotTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHot(List<RelativeHotspot> hotspots) {
        showItems(hotspots);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected String buildLinks(List<?> hotspots, int count) {
        // The cast relies on the stored list holding RelativeHotspot entries, as setHot supplies
        // them.
        return NewsRelatedLinks.buildHotspotLinksLimited((List<RelativeHotspot>) hotspots, count);
    }
}
