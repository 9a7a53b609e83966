/*
 * Opens the destination of a tapped carousel item on the headlines page, choosing the screen from
 * the item's target type and passing its target id.
 */
package com.baidu.fb.news.fragment;

import com.baidu.fb.news.activity.NewsActivity;
import com.baidu.fb.news.activity.NewsTopicActivity;
import com.baidu.fb.news.view.ImportantCarouselHeaderView;
import com.baidu.fb.webview.page.WebActivity;

import dalberen.pb.Carousel;

/**
 * 说明 頭條頂部滑動條目監聽器
 */
final class NewsTagImportCarouselListener implements ImportantCarouselHeaderView.OnCarouselItemClickListener {

    private NewsTagImportFragment fragment;

    NewsTagImportCarouselListener(NewsTagImportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Carousel item) {
        if (item != null && item.target_type != null) {
            // Type 1 opens a topic, 2 opens an article by id, and 3 launches a web page as a
            // campaign with target_id as its argument; any other type, a null item or a null type
            // does nothing.
            switch (item.target_type.intValue()) {
            case 1:
                // 专题
                NewsTopicActivity.start(fragment.getActivity(), item.target_id);
                break;
            case 2:
                // 新闻id
                NewsActivity.openNewsById(fragment.getActivity(), item.target_id);
                break;
            case 3:
                WebActivity.launchPage(fragment.getActivity(), WebActivity.From.CAMPAIN, item.target_id);
                break;
            default:
                break;
            }
        }
    }
}
