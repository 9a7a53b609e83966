/*
 * Handles row taps. In edit mode it toggles the row's checkbox and the page's selection, keeping
 * the delete bar's all-selected flag in step; otherwise it stores the page in pendingItem and
 * opens it.
 */
package com.baidu.fb.personal.activity;

import android.view.View;
import android.widget.CheckBox;

import com.baidu.fb.R;
import com.baidu.fb.common.widget.PinnedHeaderListView;
import com.baidu.fb.news.activity.NewsActivity;
import com.baidu.fb.personal.Page;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsReportDetailActivity;

/**
 * 选项点击事件监听器实现类，完成选中条目或跳转到详情页的操作
 */
final class ItemClickListener extends PinnedHeaderListView.OnItemClickListener {

    private CollectionActivity act;

    ItemClickListener(CollectionActivity act) {
        this.act = act;
    }

    @Override
    public final void onItemClick(View view, int groupPosition, int childPosition) {
        if (act.editMode) {
            Page item = act.sections.get(groupPosition).pages.get(childPosition);
            // 当前为编辑状态，点击Item为选中或撤销选中该条目
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.deleteCheckBox);
            // The checkbox is flipped first, and its new state decides whether the page is added
            // or removed.
            checkBox.setChecked(!checkBox.isChecked());
            if (checkBox.isChecked()) {// 选中
                act.collectionManager.add(item);
                // Treats adapter count minus chapter count as the page total, one header per
                // chapter; e.g. two chapters of three pages give 8 - 2 = 6.
                if (act.collectionManager.size() == act.adapter.getCount() - act.sections.size()) {
                    act.deleteBar.setAllSelected(true);
                }
            } else {// 取消选中
                act.collectionManager.remove(item);
                if (act.deleteBar.isAllSelected()) {
                    act.deleteBar.setAllSelected(false);
                }
            }
        } else {
            Page item = act.sections.get(groupPosition).pages.get(childPosition);
            // Stored so onActivityResult can remove this page if the returned result marks it
            // false.
            act.pendingItem = item;
            // Levels 1 and 0 both open the report detail screen; any other level opens news, with
            // channel type 6 for names starting with BJH and 2 otherwise.
            if (item.level == 1) {
                StockDetailsReportDetailActivity.start(act, item.name, item.tag, item.level);
            } else if (item.level == 0) {
                StockDetailsReportDetailActivity.start(act, item.name, item.tag, item.level);

            } else {// 新闻
                int channelType;
                if (item.name.startsWith("BJH")) {
                    channelType = 6;
                } else {
                    channelType = 2;
                }
                NewsActivity.openNewsByIdWithStartForm(act, item.name, channelType);
            }
        }
    }
}
