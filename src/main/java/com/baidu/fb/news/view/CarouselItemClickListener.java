/*
 * Forwards a tap on a carousel page to the owner's item listener with the carousel at the owner's
 * currentPosition, an index into the padded list, rather than the tapped page's own index.
 */
package com.baidu.fb.news.view;

import android.view.View;

final class CarouselItemClickListener implements View.OnClickListener {
    private ImportantCarouselHeaderView.CarouselPagerAdapter adapter;

    CarouselItemClickListener(ImportantCarouselHeaderView.CarouselPagerAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.owner.itemClickListener.onItemClick(adapter.owner.carousels
                .get(adapter.owner.currentPosition));
    }
}
