/*
 * List adapter for news-tag suggestions with two row layouts: history rows when searchMode is
 * false, and rows with a subscribe checkbox when it is true. Each row view records the mode it was
 * built for, and getItemView rebuilds a recycled view whose mode differs from the current one. Row
 * clicks reach the package-level listener classes through view tags holding the SuggestionItem,
 * and those classes call back into openNewsTag and setCheckState here. Hint strings are loaded
 * from resources on first request and then cached.
 */
package com.baidu.fb.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.news.NewsSubscribeManager;
import com.baidu.fb.news.activity.NewsTagActivity;
import com.baidu.fb.search.request.NewsSearchRequest;

public final class SuggestionAdapter extends SearchAdapterBase {

    public interface ItemActionListener {
        void onItemAction(Request2<?> request2, int tag);
    }

    /**
     * Shared with SubscribeClickListener and the openNewsTag path, which report through it with
     * action 0 for opening a tag and 1 for a new subscription.
     */
    ItemActionListener listener;
    /**
     * Package-visible copy of the constructor's context, used for inflation, resources and
     * starting activities both here and in the click listeners.
     */
    Context context2;
    private boolean searchMode = false;

    public SuggestionAdapter(Context context, ItemActionListener listener) {
        super(context);
        this.listener = listener;
        this.context2 = context;
    }

    final class HistoryHolder {
        TextView nameView;
    }

    final class RecommendHolder {
        ImageView checkBox;
        TextView nameView;
    }

    /**
     * Starts NewsTagActivity for the item, then changes the item's own type to NEWS_ORDER before
     * wrapping it in the NewsSearchRequest passed with action 0.
     */
    static void openNewsTag(SuggestionAdapter adapter, SuggestionItem item) {
        NewsTagActivity.start(adapter.context2, item.getUid(), item.getText1());
        item.setSuggestionType(SuggestionType.NEWS_ORDER);
        adapter.listener.onItemAction(new NewsSearchRequest(adapter.context2, item), 0);
    }

    static void setCheckState(ImageView checkBox, boolean isChecked) {
        if (isChecked) {
            checkBox.setImageResource(LoginHelper.chooseByNightMode(
                    R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
        } else {
            checkBox.setImageResource(LoginHelper.chooseByNightMode(
                    R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
        }
    }

    @Override
    protected final View getItemView(int position, View itemView) {

        if (itemView != null) {
            // Every view this adapter returns carries this tag, set just before returning, so a
            // recycled view built in the other mode is discarded here and inflated anew.
            boolean oldSearchState = (Boolean) itemView.getTag(R.id.isSearchState);
            if (oldSearchState != searchMode) {
                itemView = null;
            }
        }

        if (!searchMode) {
            HistoryHolder historyHolder = null;
            if (itemView == null) {
                itemView = LayoutInflater.from(context2).inflate(
                        R.layout.list_item_news_recommond_history, null);
                historyHolder = new HistoryHolder();
                historyHolder.nameView = (TextView) itemView.findViewById(R.id.itemIvSubscribeName);
                // The holder goes in the view's default tag, while the mode uses the keyed
                // R.id.isSearchState tag, so the two never overwrite each other.
                itemView.setTag(historyHolder);
            } else {
                historyHolder = (HistoryHolder) itemView.getTag();
            }
            SuggestionItem item = items.get(position);
            // The item is stored on the clickable child so RecommendClickListener can read it back
            // from the view.
            historyHolder.nameView.setTag(item);
            if (!TextUtils.isEmpty(item.getText1())) {
                historyHolder.nameView.setText(item.getText1());
            }
            // A new listener is attached at each bind, replacing the one from the row's previous
            // item.
            historyHolder.nameView.setOnClickListener(new RecommendClickListener(this));
        } else {
            RecommendHolder holder = null;
            if (itemView == null) {
                itemView = LayoutInflater.from(context2).inflate(R.layout.list_item_news_recommond,
                        null);
                holder = new RecommendHolder();
                holder.checkBox = (ImageView) itemView.findViewById(R.id.itemIvSubscribeCheck);
                holder.nameView = (TextView) itemView.findViewById(R.id.itemIvSubscribeName);
                itemView.setTag(holder);
            } else {
                holder = (RecommendHolder) itemView.getTag();
            }

            SuggestionItem item = items.get(position);
            holder.checkBox.setTag(item);
            holder.nameView.setTag(item);
            boolean isFixOrder = false;
            // A uid equal to "order" followed by the name marks a fixed entry. For example, name
            // "Gold" with uid "orderGold" has its uid cleared to "" on the item itself before the
            // subscription lookups below.
            if (item != null && !TextUtils.isEmpty(item.getUid())
                    && item.getUid().equals("order" + item.getText1())) {
                isFixOrder = true;
            }
            if (isFixOrder) {
                item.setUid("");
            }
            String tagId = item.getUid();
            String tagName = item.getText1();
            if (!TextUtils.isEmpty(tagName)) {
                holder.nameView.setText(tagName);
            }

            // Fixed subscriptions show the default checkbox image and get no click listener, so
            // they cannot be toggled; other rows show checked or unchecked according to
            // isSubscribedAny.
            if (NewsSubscribeManager.isSubscribedFixed(tagId, tagName)) {
                holder.checkBox.setImageResource(LoginHelper.chooseByNightMode(
                        R.drawable.edit_checkbox_default, R.drawable.edit_checkbox_default_dark));
                holder.checkBox.setOnClickListener(null);
            } else {
                setCheckState(holder.checkBox,
                        NewsSubscribeManager.isSubscribedAny(tagId, tagName));
                holder.checkBox.setOnClickListener(new SubscribeClickListener(this));
            }
            holder.nameView.setOnClickListener(new NewsTagClickListener(this));
        }

        // Recorded on every returned view so the next getItemView can tell which layout a recycled
        // view holds.
        itemView.setTag(R.id.isSearchState, this.searchMode);
        return itemView;
    }

    @Override
    public final String getSearchHint() {
        // searchHint, noResultHint and emptyHint live in the base class; each is read from
        // resources on the first call, and the cached string is returned after that.
        if (searchHint == null) {
            searchHint = context2.getResources().getString(R.string.searchbox_news_order_hint);
        }
        return searchHint;
    }

    /**
     * Only changes the flag; rows already on screen switch layout when they are next bound.
     */
    public final void setSearchMode(boolean isNewsSearchMode) {
        searchMode = isNewsSearchMode;
    }

    @Override
    public final String getNoResultHint() {
        if (noResultHint == null) {
            noResultHint = context2.getResources().getString(R.string.no_news_order_search);
        }
        return noResultHint;
    }

    @Override
    public final String getEmptyHint() {
        if (emptyHint == null) {
            emptyHint = context2.getResources().getString(R.string.no_news_order_recommend);
        }
        return emptyHint;
    }
}
