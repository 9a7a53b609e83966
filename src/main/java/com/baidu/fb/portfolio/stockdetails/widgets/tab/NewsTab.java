/*
 * Shows the first five news items for the current stock in a measured list view with a "more"
 * footer. loadData sends one request, and handleResponse replaces the adapter's items with
 * whatever the reply holds. A non-empty result shows the content and footer, and an empty one
 * hides them and shows the error state. NewsItemClickListener reads the package-private adapter
 * and the shared DATE_FORMAT.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.data.NewsItemHolder;
import com.baidu.fb.portfolio.request.NewsRequest;
import com.baidu.fb.portfolio.stockdetails.StockDetailMeasuredListView;
import com.baidu.fb.portfolio.stockdetails.adapter.NewsAdapter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 资讯Tab
 */
public class NewsTab extends ListTab {

    /**
     * A static shared formatter that NewsItemClickListener uses to turn notice timestamps into
     * yyyyMMdd strings, in the device's default locale.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    /**
     * 文本数据
     */
    private List<NewsItemHolder> newsList = null;

    /**
     * Package-private so NewsItemClickListener can ask it for ids, item kinds and holders by
     * position.
     */
    NewsAdapter adapter = null;

    @Override
    @SuppressLint("InflateParams")
    protected final void createView() {
        if (contentView == null) {
            contentView = new StockDetailMeasuredListView(context);

            footerView = LayoutInflater.from(context).inflate(R.layout.stockdetails_news_listview_footer, null);

            addHeaderFooter();
        }
        // Header and footer stay hidden until a non-empty response calls showHeaderFooter.
        hideHeaderFooter();

        // New listeners are attached on each createView call, even when the view is reused.
        contentView.setOnItemClickListener(new NewsItemClickListener(this));
        footerView.setOnClickListener(new NewsMoreClickListener(this));

        // The adapter is made once and set again on later calls, so items already loaded are kept.
        if (adapter == null) {
            adapter = new NewsAdapter(context, false, false);
        }

        contentView.setAdapter(adapter);

        contentView.setFocusable(false);
    }

    @Override
    public final void attachToLayout(FrameLayout container) {
        super.attachToLayout(container);
        if (newsList == null || newsList.size() == 0) {
            showEmptyState();
        }
    }

    @Override
    public final void handleResponse(final ResponseMessage<?> msg) {
        ContentRequest request = (ContentRequest) msg;

        // For a failed network reply (type 2), the data is ignored; loading is shown only if nothing is
        // displayed yet.
        if (msg.hasError() && request.type == 2) {
            if (newsList == null || newsList.size() == 0) {
                showLoading();
            }
        } else {

            // newsList is replaced by whatever the reply holds, even null, so an empty reply also
            // clears the items shown.
            List<NewsItemHolder> data = (List<NewsItemHolder>) request.getData();
            newsList = data;

            adapter.setItems(newsList);
            adapter.notifyDataSetChanged();

            if (data != null && data.size() > 0) {
                showContent();
                showHeaderFooter();
            } else {
                hideHeaderFooter();
                // A successful but empty reply hides the footer and shows the error state,
                // whatever was shown before.
                showError();
            }
        }
    }

    @Override
    protected final void loadData() {
        NewsRequest request = new NewsRequest<>();
        request.setNewsParams(listStruct.code, false);
        // stock_code is built from exchange plus code, while the list itself is keyed by code
        // through setNewsParams.
        request.putParam("stock_code", listStruct.exchange + listStruct.code);
        request.putParam("stock_name", listStruct.name);
        // Only the first page of five items is asked for. The footer leads to the full list.
        request.putParam("page", 1);
        request.putParam("pagesize", 5);

        sendRequest(request);
    }
}
