/*
 * Bottom comment bar for stock pages that adds a row of text buttons on the right of the inherited
 * entry view, built in code in addModules. From the right edge the row is more, divider, sell,
 * divider, buy, divider, each placed LEFT_OF the one before by its id. The buy and sell pairs
 * start hidden and are shown either together with their trading labels or singly with the purchase
 * and redeem labels. The more button switches between the add-to-watchlist and more labels in the
 * checked or default colour. All other methods need addModules to have created these views.
 */
package com.baidu.fb.comment.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.CommonEnv;

/**
 * 股票评论栏
 */
public class StockCommentEntryView extends CommentEntryView {
    /**
     * Rightmost button; its label and colour switch between "加自选" and "更多".
     */
    private TextView moreButton;
    private View moreDivider;
    private TextView buyButton;
    private View buyDivider;
    private TextView sellButton;
    private View sellDivider;
    /**
     * Set only by showTradeButtons and hideTradeButtons; showing or hiding buy or sell singly
     * leaves it unchanged.
     */
    private boolean tradeButtonsShown;

    public StockCommentEntryView(Context context) {
        super(context);
    }

    public StockCommentEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockCommentEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 添加组件
     */
    @Override
    protected final void addModules() {
        // With a null context no buttons are built, and every later method that touches them needs
        // them to exist.
        if (context != null) {
            // 更多-center_vertical-align_parent_right
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            moreButton = new TextView(context);
            moreButton.setId(R.id.id_stock_comment_more);
            // Padding is 6 dp top and bottom and 16 dp at each side, converted to pixels for this
            // context.
            int paddingTop = DisplayUtils.dpToPx(context, 6.0f);
            int paddingBottom = DisplayUtils.dpToPx(context, 6.0f);
            int paddingStart = DisplayUtils.dpToPx(context, 16.0f);
            int paddingEnd = DisplayUtils.dpToPx(context, 16.0f);
            moreButton.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
            moreButton.setClickable(true);
            moreButton.setGravity(Gravity.CENTER);
            moreButton.setTextColor(defaultTextColor);
            // COMPLEX_UNIT_DIP: the text is 15dp and does not follow the system font scale.
            moreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
            moreButton.setLayoutParams(params);
            this.addView(moreButton);
            // 分隔线-center_vertical-leftOf-more
            params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 1.0f),
                    DisplayUtils.dpToPx(context, 26.0f));
            // Every view is placed LEFT_OF its predecessor's id, so each id must be set before the
            // next view's rules refer to it.
            params.addRule(RelativeLayout.LEFT_OF, moreButton.getId());
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            moreDivider = new View(context);
            moreDivider.setId(R.id.id_stock_comment_more_line);
            // Dividers are 1 by 26 dp and take the night- or day-mode separator colour when built;
            // later mode changes do not recolour them.
            moreDivider.setBackgroundColor(
                    LoginHelper.getNightModeColor(context, R.color.carrier_3_Light, R.color.carrier_3_Dark));
            moreDivider.setLayoutParams(params);
            this.addView(moreDivider);
            // 卖出-center_vertical-leftOf-line
            params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 58.0f),
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.LEFT_OF, moreDivider.getId());
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            sellButton = new TextView(context);
            sellButton.setId(R.id.id_stock_comment_sell);
            sellButton.setClickable(true);
            sellButton.setGravity(Gravity.CENTER);
            sellButton.setTextColor(defaultTextColor);
            sellButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
            sellButton.setLayoutParams(params);
            sellButton.setText("卖出");
            this.addView(sellButton);
            // 分隔线-center_vertical-leftOf-sell
            params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 1.0f),
                    DisplayUtils.dpToPx(context, 26.0f));
            params.addRule(RelativeLayout.LEFT_OF, sellButton.getId());
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            sellDivider = new View(context);
            sellDivider.setId(R.id.id_stock_comment_sell_line);
            sellDivider.setBackgroundColor(
                    LoginHelper.getNightModeColor(context, R.color.carrier_3_Light, R.color.carrier_3_Dark));
            sellDivider.setLayoutParams(params);
            this.addView(sellDivider);
            // 买入-center_vertical-leftOf-line
            params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 58.0f),
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.LEFT_OF, sellDivider.getId());
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            buyButton = new TextView(context);
            buyButton.setId(R.id.id_stock_comment_buy);
            buyButton.setClickable(true);
            buyButton.setGravity(Gravity.CENTER);
            buyButton.setTextColor(defaultTextColor);
            buyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
            buyButton.setLayoutParams(params);
            buyButton.setText("买入");
            this.addView(buyButton);
            // 分隔线-center_vertical-leftOf-buy
            params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 1.0f),
                    DisplayUtils.dpToPx(context, 26.0f));
            params.addRule(RelativeLayout.LEFT_OF, buyButton.getId());
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            buyDivider = new View(context);
            buyDivider.setId(R.id.id_stock_comment_buy_line);
            buyDivider.setBackgroundColor(
                    LoginHelper.getNightModeColor(context, R.color.carrier_3_Light, R.color.carrier_3_Dark));
            buyDivider.setLayoutParams(params);
            this.addView(buyDivider);

            // Buy and sell start hidden with their dividers; the more button and its divider stay
            // visible.
            hideTradeButtons();
        }
    }

    /**
     * 切换按钮状态
     *
     * @param buttonName 按钮名称
     */
    public final void updateMoreText(final String buttonName) {
        // Null or empty names are ignored; only the two exact labels below change anything, and
        // only while CommonEnv.isAnimationEnabled() is true.
        if (TextUtils.isEmpty(buttonName)) {
            return;
        }
        if (CommonEnv.isAnimationEnabled()) {
            // 加自选
            if (buttonName.equals("加自选")) {
                moreButton.setTextColor(checkedColor);
                moreButton.setText("加自选");
            }
            // 更多
            else if (buttonName.equals("更多")) {
                moreButton.setTextColor(defaultTextColor);
                moreButton.setText("更多");
            }
        }
    }

    /**
     * 显示买入卖出按钮
     */
    public final void showTradeButtons() {
        // Restores the trading labels, since showBuyButton and showSellButton may have replaced
        // them with "购买" and "赎回".
        tradeButtonsShown = true;
        buyButton.setText("买入");
        sellButton.setText("卖出");
        buyButton.setVisibility(View.VISIBLE);
        buyDivider.setVisibility(View.VISIBLE);
        sellButton.setVisibility(View.VISIBLE);
        sellDivider.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏买入卖出按钮
     */
    public final void hideTradeButtons() {
        // Hides both trade buttons and their dividers and clears the flag that isTradeButtonsShown
        // reports.
        tradeButtonsShown = false;
        buyButton.setVisibility(View.GONE);
        buyDivider.setVisibility(View.GONE);
        sellButton.setVisibility(View.GONE);
        sellDivider.setVisibility(View.GONE);
    }

    /**
     * 买入卖出是否显示
     *
     * @return 是否显示
     */
    public final boolean isTradeButtonsShown() {
        return tradeButtonsShown;
    }

    /**
     * 显示购买按钮
     */
    public final void showBuyButton() {
        // Reuses the buy slot with the "购买" label; tradeButtonsShown is not set.
        buyButton.setText("购买");
        buyButton.setVisibility(View.VISIBLE);
        buyDivider.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏购买按钮
     */
    public final void hideBuyButton() {
        buyButton.setVisibility(View.GONE);
        buyDivider.setVisibility(View.GONE);
    }

    /**
     * 显示赎回按钮
     */
    public final void showSellButton() {
        // Reuses the sell slot with the "赎回" label; tradeButtonsShown is not set.
        sellButton.setText("赎回");
        sellButton.setVisibility(View.VISIBLE);
        sellDivider.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏卖出按钮
     */
    public final void hideSellButton() {
        sellButton.setVisibility(View.GONE);
        sellDivider.setVisibility(View.GONE);
    }

    /**
     * 显示加自选按钮
     */
    public final void showAddToWatchlist() {
        // Same label and colour as updateMoreText's first case, but with no animation check, and
        // it also makes the button and its divider visible.
        moreButton.setText("加自选");
        moreButton.setTextColor(checkedColor);
        moreDivider.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);
    }

    /**
     * 显示更多按钮
     */
    public final void showMoreButton() {
        // Same as updateMoreText's second case without the animation check, also making the button
        // and divider visible.
        moreButton.setText("更多");
        moreButton.setTextColor(defaultTextColor);
        moreDivider.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);
    }

    /**
     * 买入点击事件
     *
     * @param listener 买入点击事件监听
     */
    public void setBuyClickListener(final View.OnClickListener listener) {
        // The listener stays on the view across label changes, so it handles both "买入" and "购买"
        // clicks.
        buyButton.setOnClickListener(listener);
    }

    /**
     * 更多点击事件
     *
     * @param listener 更多点击事件监听
     */
    public void setMoreClickListener(View.OnClickListener listener) {
        moreButton.setOnClickListener(listener);
    }

    /**
     * 卖出点击事件
     *
     * @param listener 卖出点击事件
     */
    public void setSellClickListener(View.OnClickListener listener) {
        // The listener stays on the view across label changes, so it handles both "卖出" and "赎回"
        // clicks.
        sellButton.setOnClickListener(listener);
    }
}
