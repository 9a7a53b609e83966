/*
 * Handles taps on a thinkers row: logs the page's tap event, marks the tapped item read, redraws
 * the list and opens the article by its news id.
 */
package com.baidu.fb.news.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.news.activity.NewsActivity;
import com.baidu.fb.news.data.NewsThinkersListData;

/**
 * 说明 大咖item点击事件
 */
final class NewsTagThinkersItemClickListener implements AdapterView.OnItemClickListener {

    private NewsTagThinkersFragment fragment;

    NewsTagThinkersItemClickListener(NewsTagThinkersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // This fragment's getLogParams always returns two entries, so index 0 and index 1 both
        // exist.
        if (fragment.getLogParams() != null) {
            LogUtil.recordUserTapEvent(fragment.getActivity(), fragment.getLogParams()[0], fragment.getLogParams()[1]);
        }

        // Positions outside thinkersList are ignored; a valid tap passes the item's news id and
        // the start-form value 5 to openNewsByIdWithStartForm.
        if (position >= 0 && position < fragment.thinkersList.size()) {
            ((NewsThinkersListData) fragment.thinkersList.get(position)).markRead();// 条目点击后设置已读状态
            if (fragment.thinkersAdapter != null) {
                fragment.thinkersAdapter.notifyDataSetChanged();
            }
            // 传入当前新闻点击状态
            NewsActivity.openNewsByIdWithStartForm(fragment.getActivity(),
                    ((NewsThinkersListData) fragment.thinkersList.get(position)).getNewsId(), 5);
        }
    }
}
