/*
 * Lists recommended subscription tags held as SuggestionItem rows, each with an always-unchecked
 * box and a name. The ArrayAdapter superclass gets no list, so getCount and getView use the items
 * field instead. The adapter is its own click listener. A box click reports the item to
 * RecommendListener.onCheck and records a tap event when the item's text matches a tag in
 * sourcesByTag. A name click opens NewsTagActivity for that item.
 */
package com.baidu.fb.news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.news.activity.NewsTagActivity;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.search.SuggestionItem;

import java.util.HashMap;
import java.util.List;

public final class RecommendAdapter extends ArrayAdapter<NewsSubscribeData> implements View.OnClickListener {
    private Context context;
    private List<SuggestionItem> items;
    private RecommendListener listener;

    /**
     * log sources
     */
    private HashMap<String, String[]> sourcesByTag = new HashMap<>();

    public RecommendAdapter(Context context,
            List<SuggestionItem> listRecommend, RecommendListener listener) {
        super(context, R.layout.list_item_news_recommond);
        this.context = context;
        this.items = listRecommend;
        this.listener = listener;

        // The keys are localized tag display strings, so an item's text1 must equal one exactly to
        // be logged. Each value holds the two event arguments passed to
        // LogUtil.recordUserTapEvent, here the same id twice.
        sourcesByTag.put(context.getString(R.string.news_log_tag_economy),
                new String[]{"A_News_Subscribe_amount_economy", "A_News_Subscribe_amount_economy"});
        sourcesByTag.put(context.getString(R.string.news_log_tag_industry),
                new String[]{"A_News_Subscribe_amount_industry", "A_News_Subscribe_amount_industry"});
        sourcesByTag.put(context.getString(R.string.news_log_tag_hot),
                new String[]{"A_News_Subscribe_amount_hot", "A_News_Subscribe_amount_hot"});
        sourcesByTag.put(context.getString(R.string.news_log_tag_report),
                new String[]{"A_News_Subscribe_amount_report", "A_News_Subscribe_amount_report"});
        sourcesByTag.put(context.getString(R.string.news_log_tag_hk),
                new String[]{"A_News_Subscribe_amount_hk", "A_News_Subscribe_amount_hk"});
        sourcesByTag.put(context.getString(R.string.news_log_tag_us),
                new String[]{"A_News_Subscribe_amount_us", "A_News_Subscribe_amount_us"});
        sourcesByTag.put(context.getString(R.string.news_log_tag_newstock),
                new String[]{"A_News_Subscribe_amount_newstock", "A_News_Subscribe_amount_newstock"});
        sourcesByTag.put(context.getString(R.string.news_log_tag_company),
                new String[]{"A_News_Subscribe_amount_company", "A_News_Subscribe_amount_company"});
        sourcesByTag.put(context.getString(R.string.news_log_tag_stockindex),
                new String[]{"A_News_Subscribe_amount_stockindex", "A_News_Subscribe_amount_stockindex"});
    }

    @Override
    public int getCount() {
        // Counts the suggestion list, not the superclass's empty one. Null means no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_news_recommond, null);
            holder = new RecommendHolder();
            holder.checkView = (ImageView) convertView.findViewById(R.id.itemIvSubscribeCheck);
            holder.nameView = (TextView) convertView.findViewById(R.id.itemIvSubscribeName);
            convertView.setTag(holder);
        }
        else {
            holder = (RecommendHolder) convertView.getTag();
        }

        final SuggestionItem item = items.get(position);
        // Every row shows the unchecked icon in its day or night variant. The checked state is not
        // drawn here and is left to the listener.
        holder.checkView.setImageResource(LoginHelper.chooseByNightMode(
                R.drawable.edit_checkbox_normal,
                R.drawable.edit_checkbox_normal_dark));

        // An empty text1 leaves the name untouched, so a recycled row keeps its previous name.
        if (!TextUtils.isEmpty(item.getText1())) {
            holder.nameView.setText(item.getText1());
        }

        // Both views carry the item itself, so onClick can act on it without a position.
        holder.checkView.setTag(item);
        holder.nameView.setTag(item);

        holder.checkView.setOnClickListener(this);
        holder.nameView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, since the box and the name share this one listener.
        switch (v.getId()) {
            case R.id.itemIvSubscribeCheck:
                // Without a listener, box clicks do nothing and no event is logged.
                if (v.getTag() != null && v.getTag() instanceof SuggestionItem && listener != null) {
                    SuggestionItem data = (SuggestionItem) v.getTag();

                    listener.onCheck(data);

                    // Logging happens after onCheck and only for texts found in the map. Other
                    // items are still reported, but nothing is logged for them.
                    String[] sources = sourcesByTag.get(data.getText1());
                    if (sources != null) {
                        LogUtil.recordUserTapEvent(context, sources[0], sources[1]);
                    }
                }
                break;
            case R.id.itemIvSubscribeName:
                // Name taps work even without a listener and open the tag page by uid and display
                // text.
                if (v.getTag() != null && v.getTag() instanceof SuggestionItem) {
                    SuggestionItem data = (SuggestionItem) v.getTag();
                    NewsTagActivity.start(context, data.getUid(), data.getText1());
                }
                break;
            default:
                break;
        }
    }

    final class RecommendHolder {
        ImageView checkView;
        TextView nameView;
    }

    /**
     * Called once per box click with the tapped suggestion.
     */
    public interface RecommendListener {
        public void onCheck(SuggestionItem data);
    }
}
