/*
 * Runs the carousel's auto-advance loop: each MSG_AUTO_SCROLL_NEXT moves the owner's pager one
 * page forward and then posts the next message, so the loop repeats until stopAutoScroll removes
 * it.
 */
package com.baidu.fb.news.view;

import android.os.Handler;
import android.os.Message;

final class CarouselHandler extends Handler {
    private ImportantCarouselHeaderView owner;

    CarouselHandler(ImportantCarouselHeaderView headerView){
        this.owner = headerView;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case ImportantCarouselHeaderView.MSG_AUTO_SCROLL_NEXT:
                // An empty list ends the loop, because nothing is reposted.
                if (owner.carousels == null || owner.carousels.size() == 0) {
                    break;
                }

                // While the user is dragging, the step is skipped but the loop keeps going.
                if (!owner.scrolling){
                    int size = owner.carousels.size() + 1;
                    // With the padded list [C,A,B,C,A] and currentPosition 3, this gives 4, the
                    // trailing copy, which onPageSelected maps back to 1.
                    int position = (owner.currentPosition + 1) % owner.carousels.size();
                    owner.viewPager.setCurrentItem(position, true);

                    if (position == size) {
                        owner.viewPager.setCurrentItem(1, false);
                    }
                }
                owner.handler.sendEmptyMessageDelayed(ImportantCarouselHeaderView.MSG_AUTO_SCROLL_NEXT,
                        ImportantCarouselHeaderView.MIN_AUTO_SCROLL_TIME);

                break;
            default:
                break;
        }
    }
}
