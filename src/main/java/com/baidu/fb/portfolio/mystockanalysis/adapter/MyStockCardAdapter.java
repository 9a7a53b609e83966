/*
 * Outer list adapter for the daily-analysis card stream. Each MyStockData is drawn as one of three
 * row types chosen by its getType value: 0 is a card with a header and a nested list of the user's
 * stocks, 1 is a card with a nested list of recommended stocks, and 2 is an add-stock prompt or an
 * empty message. Nested lists get a fresh child adapter on every bind. Click listeners for inner
 * rows, the add button and the share button are created here and read this adapter's
 * package-visible context. setItems replaces the cards and the page key that recommendation
 * adapters receive.
 */
package com.baidu.fb.portfolio.mystockanalysis.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.ImageLoaderUtil;
import com.baidu.fb.portfolio.mystockanalysis.model.MyStockData;
import com.baidu.fb.portfolio.mystockanalysis.view.TopChildListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的点评卡片容器适配器
 *
 */
public final class MyStockCardAdapter extends BaseAdapter {
    /**
     * 布局管理器
     */
    private LayoutInflater inflater;
    /**
     * 沪深点评适配器
     */
    private RecommendAdapter recommendAdapter;
    /**
     * 我的盈亏适配器
     */
    private MyStockAnalysisAdapter childAdapter;
    /**
     * 我的点评卡片列表
     */
    private List<MyStockData> cards;

    /**
     * 分组id，传给推荐适配器
     */
    private String pageDate;

    /**
     * Package-visible so the click listeners in this package can open screens and log events with
     * it.
     */
    Context context;

    /**
     * busikey seeds pageDate until setItems supplies a new key.
     */
    public MyStockCardAdapter(Context context, String busikey) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        pageDate = busikey;
    }

    /**
     * 构建卡片视图
     *
     * @param position
     * @param view
     * @return
     */
    @SuppressLint("InflateParams")
    View buildCardView(int position, View view) {
        // Serves both getView, with a recycled or null view, and ShareClickListener, which passes
        // null to get a fresh card to render off screen.
        CardHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_mystockanalysis_card, null);
            holder = new CardHolder();
            view.findViewById(R.id.card_top_layout);
            holder.line = view.findViewById(R.id.card_top_line);
            holder.image = (ImageView) view.findViewById(R.id.card_top_img);
            holder.title = (TextView) view.findViewById(R.id.card_top_title);
            holder.subtitle = (TextView) view.findViewById(R.id.card_top_subtitle);
            holder.childList = (TopChildListView) view
                    .findViewById(R.id.card_child_listview);
            holder.shareLayout = view.findViewById(R.id.share_layout);
            view.findViewById(R.id.card_share_img_layout);

            view.setTag(holder);
        } else {
            holder = (CardHolder) view.getTag();
        }

        MyStockData card = cards.get(position);
        ImageLoaderUtil.loadImage(holder.image, card.getTopImg());
        holder.title.setText(card.getTopTitle1());
        holder.subtitle.setText(card.getTopTitle2());
        // The default colour is replaced only by a seven-character value starting with '#', e.g.
        // "#ff6600"; "#f60" or an empty value keeps the default. Night mode reads the card's night
        // colour and day mode reads its day colour.
        String colorStr = "#6dafff";
        if (CommonEnv.getNightMode()) {
            if (!TextUtils.isEmpty(card.getNightColor()) && card.getNightColor().charAt(0) == '#' && card.getNightColor().length() == 7) {
                colorStr = card.getNightColor();
            }
        } else {
            if (!TextUtils.isEmpty(card.getDayColor()) && card.getDayColor().charAt(0) == '#' && card.getDayColor().length() == 7) {
                colorStr = card.getDayColor();
            }
        }
        // A value that passes the length check but is not valid hex, e.g. "#zzzzzz", makes
        // parseColor throw IllegalArgumentException; the catch then leaves the line's previous
        // colour in place.
        try {
            holder.line.setBackgroundColor(Color.parseColor(colorStr));
        } catch (Exception e) {

        }

        // A new child adapter is built on every bind and stored in the field, so the field refers
        // only to the most recently bound card's list.
        childAdapter = new MyStockAnalysisAdapter(context);
        holder.childList.setAdapter(childAdapter);

        childAdapter.setReports(card.getMyStockInType());

        // The listener captures this card, so an inner row's position maps back to this card's own
        // stock list.
        holder.childList.setOnItemClickListener(new MyStockItemClickListener(this, card));

        // The listener keeps the outer position and rebuilds that card from cards when the button
        // is clicked.
        holder.shareLayout.setOnClickListener(
                new ShareClickListener(this, position));

        return view;
    }

    /**
     * 设置卡片数据
     *
     * @param items
     * @param key
     */
    public final void setItems(ArrayList<MyStockData> items, String key) {
        // items is kept by reference; key becomes the page key that recommendation adapters
        // receive on their next bind.
        cards = items;
        pageDate = key;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return LoginHelper.isListEmpty(cards) ? 0 : cards.size();
    }

    @Override
    public final Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * getType must return 0, 1 or 2, the range that getViewTypeCount allows ListView to use for
     * recycling.
     */
    @Override
    public final int getItemViewType(int position) {
        return cards.get(position).getType();
    }

    /**
     * 获取类型数
     */
    @Override
    public final int getViewTypeCount() {
        // Three types: my-stock card (0), recommendation card (1) and add prompt (2).
        return 3;
    }

    /**
     * 构建视图
     */
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // ListView recycles a view only within its own type, so a recycled view's tag always holds
        // the holder class that matches its case.
        switch (getItemViewType(position)) {
            case 2:
                AddCardHolder addHolder;
                if (view == null) {
                    view = inflater.inflate(
                            R.layout.list_item_mystockanalysis_add, null);
                    addHolder = new AddCardHolder();
                    addHolder.layout = view.findViewById(R.id.add_layout);
                    addHolder.image = (ImageView) view.findViewById(R.id.add_view);
                    addHolder.emptyText = (TextView) view.findViewById(R.id.add_nodata);

                    view.setTag(addHolder);
                } else {
                    addHolder = (AddCardHolder) view.getTag();
                }
                MyStockData addData = cards.get(position);
                // When isAdded is true, the add button is shown and wired to open stock search;
                // otherwise only the empty-data text is shown.
                if (addData.isAdded()) {
                    addHolder.layout.setVisibility(View.VISIBLE);
                    addHolder.emptyText.setVisibility(View.GONE);
                    addHolder.image.setOnClickListener(new AddStockClickListener(this));
                } else {
                    addHolder.layout.setVisibility(View.GONE);
                    addHolder.emptyText.setVisibility(View.VISIBLE);
                }

                break;
            case 0:
                view = buildCardView(position, view);
                break;
            case 1:
                RecommendCardHolder recommendHolder;
                if (view == null) {
                    view = inflater
                            .inflate(
                                    R.layout.list_item_mystockanalysis_recommend,
                                    null);

                    recommendHolder = new RecommendCardHolder();
                    recommendHolder.childList = (TopChildListView) view
                            .findViewById(R.id.recommend_child_listview);

                    view.setTag(recommendHolder);
                } else {
                    recommendHolder = (RecommendCardHolder) view.getTag();
                }

                MyStockData recommendData = cards.get(position);

                // Like the child adapter above, a fresh RecommendAdapter is built per bind with
                // the current pageDate, which setStocks passes again.
                recommendAdapter = new RecommendAdapter(context, pageDate);
                recommendHolder.childList.setAdapter(recommendAdapter);
                recommendAdapter.setStocks(recommendData.getRecommendStock(), pageDate);
                recommendHolder.childList
                        .setOnItemClickListener(new RecommendItemClickListener(this, recommendData));
                break;
            // Any other type returns the incoming view unchanged.
            default:
                break;
        }

        return view;
    }

    /**
     * 沪深点评数据持有者
     *
     */
    static final class RecommendCardHolder {
        /**
         * 列表
         */
        TopChildListView childList;

    }

    /**
     * 我的盈亏卡片对应数据持有者
     *
     */
    static final class CardHolder {
        /**
         * 标签分割线
         */
        View line;
        /**
         * 左上角 图像
         */
        ImageView image;
        /**
         * 左上角 标题
         */
        TextView title;
        /**
         * 左上角 副标题
         */
        TextView subtitle;
        /**
         * 冠军榜组件 用于显示股票
         */
        TopChildListView childList;

        /**
         * Share button area; buildCardView attaches a ShareClickListener to it.
         */
        View shareLayout;
    }

	/**
     * 添价按钮数据持有者
	 * 
	 */
	static final class AddCardHolder {
		/**
		 * 布局
		 */
		View layout;
		/**
		 * 点击按钮
		 */
		ImageView image;
		/**
		 * 空text 
		 */
		TextView emptyText;
	}

}
