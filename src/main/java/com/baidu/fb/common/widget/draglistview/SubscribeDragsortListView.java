/*
 * Both constructors pass straight to DragSortListView, so long-press dragging and drop reporting
 * work exactly as they do there.
 */
package com.baidu.fb.common.widget.draglistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 订阅页的拖动排序列表，放在可滚动的页面里，高度由页面按条目数设置
 */
public class SubscribeDragsortListView extends DragSortListView {

    public SubscribeDragsortListView(Context context) {
        super(context);
    }

    public SubscribeDragsortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
