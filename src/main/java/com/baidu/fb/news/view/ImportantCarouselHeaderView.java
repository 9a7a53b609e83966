/*
 * Full-width image carousel header. setCarousels copies the items and, when there are at least
 * two, pads the list with the last item in front and the first at the end, so the pager can scroll
 * past either end; it then rebuilds the dot indicators and restarts the auto-advance loop run by
 * CarouselHandler. onPageSelected maps pager positions back to a real item and dot, and
 * onPageScrollStateChanged snaps the pager onto currentPosition without animation once it goes
 * idle, which turns a landing on a padding copy into a jump to the matching real page. The pager
 * adapter and its click listener read the shared list, currentPosition and itemClickListener.
 */
package com.baidu.fb.news.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.squareup.picasso.Picasso;

import dalberen.pb.Carousel;

import java.util.ArrayList;
import java.util.List;

/**
 * 重要资讯头部轮播图
 *
 */
public class ImportantCarouselHeaderView extends FrameLayout implements
		ViewPager.OnPageChangeListener {
	/**
	 * Delay in milliseconds between auto-advance steps.
	 */
	static final int MIN_AUTO_SCROLL_TIME = 5 * 1000;
	static final int MSG_AUTO_SCROLL_NEXT = 1;

	private Context context;
	FbBaseViewPager viewPager;
	private LinearLayout contentLayout;
	private TextView titleView;
	private LinearLayout indicatorLayout;
	private ImageView[] indicators;
	/**
	 * Padded when cycle is true: real items [A,B,C] become [C,A,B,C,A], and getCount returns this
	 * padded size.
	 */
	List<Carousel> carousels = new ArrayList<Carousel>();
	private CarouselPagerAdapter adapter;
	/**
	 * Pager index into the padded list, not an indicator index.
	 */
	int currentPosition = 0;
	OnCarouselItemClickListener itemClickListener;
	private int width;
	/**
	 * 是否是循环播放,如果轮播到最后一张,为了循环播放,则需要添加首尾图片,继续循环
	 */
	private boolean cycle = false;
	Handler handler;

	/**
	 * True from the start of a user drag until the pager returns to idle; CarouselHandler skips
	 * its step meanwhile.
	 */
	boolean scrolling = false;

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public ImportantCarouselHeaderView(Context context) {
		super(context);

		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View view = inflater
				.inflate(R.layout.news_view_carousel, this, true);
		viewPager = (FbBaseViewPager) view
				.findViewById(R.id.carousel_viewpager);
		contentLayout = (LinearLayout) view
				.findViewById(R.id.carousel_layout);
		titleView = (TextView) view.findViewById(R.id.carousel_title);
		indicatorLayout = (LinearLayout) view
				.findViewById(R.id.carousel_indicator);

		width = DisplayUtils.getScreenWidth(FbApplication.getInstance());
		// The height is the screen width divided by a fixed ratio.
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(width,
				(int) (width / 2.0032258f)));

		adapter = new CarouselPagerAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

		setScrollable(true);

		handler = new CarouselHandler(this);
	}

	/**
	 * 设置当前的指示器
	 *
	 * @param position
	 *            指示器位置
	 */
	private void setIndicator(int position) {
		if (indicators == null) {
			return;
		}

		// Out-of-range indexes leave the dots and the title unchanged.
		if (position < 0 || position >= indicators.length) {
			return;
		}

		for (int i = 0; i < indicators.length; i++) {
			if (i == position) {
				Picasso.with(context).load(R.drawable.carousel_indicator_check)
                        .into(indicators[position]);
			} else {
                Picasso.with(context).load(R.drawable.carousel_indicator_uncheck)
                        .into(indicators[i]);
			}
		}

        final TextView titleV = titleView;
        String title = "";
        // The title comes from currentPosition in the padded list, not from position.
        Carousel carousel = carousels.get(currentPosition);
        title = carousel.title;

        // An empty title keeps the previous text.
        if (titleV != null && !TextUtils.isEmpty(title)) {
            titleV.setText(title);
        }
	}

	/**
	 * 启动自动循环
	 */
	public final void startAutoScroll() {
		if (carousels != null && carousels.size() > 1) {
			handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL_NEXT,
					MIN_AUTO_SCROLL_TIME);
		}
	}

	/**
	 * 停止自动循环
	 */
	public final void stopAutoScroll() {
		handler.removeMessages(MSG_AUTO_SCROLL_NEXT);
	}

	/**
	 * 设置轮播图列表
	 *
	 * @param carousels
	 */
	public final void setCarousels(List<Carousel> carousels) {
		// Null or empty input is ignored, and the previous items stay shown.
		if (carousels == null || carousels.size() == 0) {
			return;
		}

		this.carousels.clear();
		this.carousels.addAll(carousels);

		setCycle(carousels.size() > 1);
		if (cycle) {
			this.carousels.add(0, carousels.get(carousels.size() - 1));
			this.carousels.add(carousels.get(0));
			adapter.notifyDataSetChanged();
			// Page 1 is the first real item once padding is added.
			viewPager.setCurrentItem(1);
		} else {
			adapter.notifyDataSetChanged();
			viewPager.setCurrentItem(0);
		}

		indicatorLayout.removeAllViews();

		if (cycle) {
			// One dot per real item: the two padding copies are excluded.
			indicators = new ImageView[this.carousels.size() - 2];
		} else {
			indicators = new ImageView[this.carousels.size()];
		}

		for (int i = 0; i < indicators.length; ++i) {
			indicators[i] = new ImageView(context);
			indicators[i].setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			if (indicators.length > 1) {
				// Every dot but the last gets 4 dp of right padding as spacing.
				if (i < indicators.length - 1) {
					int pad = DisplayUtils.dpToPx(context, 4.0f);
					indicators[i].setPadding(0, 0, pad, 0);
				}
			}

			indicatorLayout.addView(indicators[i]);
		}

		// A single dot is hidden but keeps its space.
		if (indicators.length > 1) {
			indicatorLayout.setVisibility(VISIBLE);
		} else {
			indicatorLayout.setVisibility(INVISIBLE);
		}

		setIndicator(0);

		// Pending steps are removed first so that only one message chain runs after a reload.
		this.handler.removeMessages(MSG_AUTO_SCROLL_NEXT);
		startAutoScroll();
	}

	/**
	 * 设置列表是否可见
	 */
	public final void setContentVisible(boolean animate) {
		setVisibility(animate ? View.VISIBLE : View.GONE);

		if (contentLayout != null) {
			contentLayout.setVisibility(animate ? View.VISIBLE : View.GONE);
		}
		if (viewPager != null) {
			viewPager.setVisibility(animate ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 轮播图片点击事件监听器
	 */
	public interface OnCarouselItemClickListener {
		/**
		 * 点击某一个item项
		 *
		 * @param carousel
		 */
		void onItemClick(Carousel carousel);
	}

	/**
	 * 轮播图片点击事件监听器
	 *
	 * @param listener 监听器
	 */
	public final void setOnViewPagerItemClickListener(
			OnCarouselItemClickListener listener) {
		itemClickListener = listener;
	}

	final class CarouselPagerAdapter extends PagerAdapter {
		ImportantCarouselHeaderView owner;

		private CarouselPagerAdapter(ImportantCarouselHeaderView headerView) {
			this.owner = headerView;
		}

		@Override
		public final int getCount() {
			return carousels == null ? 0 : carousels.size();
		}

		@Override
		public final int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild its pages after notifyDataSetChanged, so the
			// pages follow the new list.
			return POSITION_NONE;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			int carouselIndex = -1;
			View view = null;

			if (carousels != null && !carousels.isEmpty()) {
				carouselIndex = position % carousels.size();
			}

			if (carouselIndex != -1) {
				Carousel carousel = carousels.get(carouselIndex);

				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(new FrameLayout.LayoutParams(
						DisplayUtils.getScreenWidth(FbApplication.getInstance()),
						FrameLayout.LayoutParams.WRAP_CONTENT));


                // The default drawable is loaded first and stays if the item has no picture URL;
                // otherwise the URL load replaces it.
                Picasso.with(context).load(R.drawable.news_topic_home_default)
                        .into(imageView);

				if (carousel != null && !TextUtils.isEmpty(carousel.picurl)) {
                    Picasso.with(context).load(carousel.picurl)
                            .into(imageView);
				}

				// The listener is attached only if one was set before the page was created; pages
				// built earlier get none.
				if (itemClickListener != null) {
					imageView.setOnClickListener(new CarouselItemClickListener(this));
				}
				container.addView(imageView);
				view = imageView;
			}

			// Returns null when the list is empty.
			return view;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position,
				Object object) {
			if (object != null && container != null) {
				container.removeView((View) object);
			}
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// A user drag sets scrolling; reaching idle ends it after snapping onto currentPosition,
		// which is how a stop on a padding copy turns into the real page.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			scrolling = true;
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			viewPager.setCurrentItem(currentPosition, false);
			scrolling = false;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (carousels == null || carousels.size() == 0) {
			return;
		}

		// size is the index of the trailing copy.
		int size = carousels.size() - 1;
		currentPosition = position;

		if (cycle) {
			// With [C,A,B,C,A], position 0 maps to 3, position 4 maps to 1, and any other position
			// keeps its index; the dot is then currentPosition minus 1, so 3 gives dot 2.
			if (position == 0) {
				currentPosition = size - 1;
			} else if (position == size) {
				currentPosition = 1;
			}

			position = currentPosition - 1;
		}
		setIndicator(position);
	}

    /**
     *
     * @param scrollable true：可滚动 false：不可滚动
     */
    public void setScrollable(boolean scrollable) {
        viewPager.setScrollable(scrollable);
    }
}
