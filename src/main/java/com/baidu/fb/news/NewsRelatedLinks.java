package com.baidu.fb.news;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.campaign.request.ActivityRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.data.RelatedStock;
import com.baidu.fb.news.data.RelatedStockAndIndex;
import com.baidu.fb.widget.TwoButtonDialog;
import com.google.gson.Gson;

import dalberen.pb.RelativeHotspot;
import dalberen.pb.RelativeStock;
import dalberen.pb.RelativeTag;

import java.util.List;

/**
 * <p/>
 * 资讯浏览界面的关联股票、概念、活动的链接创建器
 */
public final class NewsRelatedLinks implements MessageTask.TaskConfig {

    /**
     * 创建HTML连接格式的关联股票的字符串
     * <p/>
     * 方法为static形式处理无需new操作
     *
     * @param stocks 一组关联股票的引用列表
     */
    public static String buildStockLinks(List<RelatedStock> stocks) {
        // The builder stays empty for a null or empty list, so callers get an empty string, never
        // null.
        StringBuilder resultLinks = new StringBuilder();

        if (stocks != null) {
            int stockSize = stocks.size();
            for (int i = 0; i < stockSize; i++) {
                // The separator goes before every item except the first, so nothing trails the
                // last link; two stocks A and B give <a…>A</a>&nbsp;&nbsp;&nbsp;&nbsp;<a…>B</a>.
                if (i != 0) {
                    resultLinks.append("&nbsp;&nbsp;&nbsp;&nbsp;");
                }
                // The name is used both in the query and as the visible text. Values are inserted
                // as they are, with no URL or HTML encoding, and a null field is formatted as the
                // text null.
                String url = String.format("<a href=\"bdstock://news?exchange=%s&code=%s&name=%s\">%s</a>",
                        stocks.get(i).exchange, stocks.get(i).code, stocks.get(i).name, stocks.get(i).name);
                resultLinks.append(url);
            }
        }

        return resultLinks.toString();
    }

    /**
     * 创建HTML连接格式的关联股票的字符串
     * <p/>
     * 方法为static形式处理无需new操作
     *
     * @param stocks 一组关联股票的引用列表
     */
    public static String buildStockLinksLimited(List<RelatedStock> stocks, int maxCount) {
        StringBuilder resultLinks = new StringBuilder();

        if (stocks != null) {
            // Taking the smaller of size and maxCount caps the output: five stocks with maxCount 3
            // give three links, and a maxCount of zero or less gives an empty string.
            int stockSize = Math.min(stocks.size(), maxCount);
            for (int i = 0; i < stockSize; i++) {
                if (i != 0) {
                    resultLinks.append("&nbsp;&nbsp;&nbsp;&nbsp;");
                }
                String url = String.format("<a href=\"bdstock://news?exchange=%s&code=%s&name=%s\">%s</a>",
                        stocks.get(i).exchange, stocks.get(i).code, stocks.get(i).name, stocks.get(i).name);
                resultLinks.append(url);
            }
        }

        return resultLinks.toString();
    }

    /**
     * 对服务器返回的关联股票信息进行解析
     *
     * @param relatedStocks 服务器返回的关联股票的json字符串
     */
    public static List<RelatedStock> parseRelatedStocks(String relatedStocks) {
        Gson gson = new Gson();

        List<RelatedStock> stocks = null;
        // A null or empty string skips Gson and returns null, not an empty list, so callers must
        // check for null; malformed JSON makes Gson throw, and that is not caught here.
        if (!TextUtils.isEmpty(relatedStocks)) {
            // The TypeToken subclass keeps the generic type List<RelatedStock>, which Gson needs
            // to build RelatedStock elements instead of generic maps.
            stocks = gson.fromJson(relatedStocks, new RelatedStockListType().getType());
        }

        return stocks;
    }

    /**
     * 订阅数达到上限时弹出提示对话框，返回是否已弹出
     */
    public static boolean tryShowSubscribeLimitDialog(Context context) {
        boolean limited = false;
        // The test is isSubscribeAtLimit, so the dialog appears once the user's own subscriptions
        // reach the cap, not only when they pass it.
        if (NewsSubscribeManager.isSubscribeAtLimit()) {
            // Both the cancel and OK listeners are built around this dialog, and the OK listener
            // also receives the context.
            TwoButtonDialog dialog = new TwoButtonDialog(context);
            dialog.setTitleText(context.getString(R.string.news_search_add_sub_most))
                    .setCancelButton(context.getString(R.string.btn_cancel),
                            new DismissDialogClickListener(dialog))
                    .setOkButton(context.getString(R.string.go_delete),
                            new SubscribeDialogClickListener(context, dialog));
            dialog.show();
            // True tells the caller that the dialog is showing, so it can stop its subscribe
            // action; false means nothing was shown.
            limited = true;
        }
        return limited;
    }

    /**
     * 创建HTML连接格式的关联股票的字符串
     * <p/>
     * 方法为static形式处理无需new操作
     *
     * @param stocks 一组关联股票的引用列表
     */
    public static String buildRelativeStockLinks(List<RelativeStock> stocks) {
        StringBuilder resultLinks = new StringBuilder();

        if (stocks != null) {
            int stockSize = stocks.size();
            for (int i = 0; i < stockSize; i++) {
                if (i != 0) {
                    resultLinks.append("&nbsp;&nbsp;&nbsp;&nbsp;");
                }
                // Gives the same output as buildStockLinks, but reads the protobuf RelativeStock
                // fields stockCode and stockName.
                String url = String.format("<a href=\"bdstock://news?exchange=%s&code=%s&name=%s\">%s</a>",
                        stocks.get(i).exchange, stocks.get(i).stockCode, stocks.get(i).stockName,
                        stocks.get(i).stockName);
                resultLinks.append(url);
            }
        }

        return resultLinks.toString();
    }

    /**
     * 创建关联股票/指数与热点混合的HTML连接字符串
     */
    public static String buildMixedLinks(List<Object> stocks, int maxCount) {
        StringBuilder resultLinks = new StringBuilder();

        if (stocks != null) {
            // maxCount counts list slots, not links written. An element of neither type writes
            // nothing but still uses a slot and gets a separator, so [stock, other, hotspot] with
            // maxCount 3 yields the stock link, two separators in a row, then the hotspot link.
            int stockSize = Math.min(stocks.size(), maxCount);
            for (int i = 0; i < stockSize; i++) {
                if (i != 0) {
                    resultLinks.append("&nbsp;&nbsp;&nbsp;&nbsp;");
                }
                if (stocks.get(i) instanceof RelatedStockAndIndex) {
                    final RelatedStockAndIndex stockAndIndex = (RelatedStockAndIndex) stocks.get(i);
                    // Stock and index entries carry an extra asset parameter that plain stock
                    // links lack.
                    String url = String.format("<a href=\"bdstock://news?exchange=%s&code=%s&name=%s&asset=%s\">%s</a>",
                            stockAndIndex.getExchange(), stockAndIndex.getCode(), stockAndIndex.getName(),
                            stockAndIndex.getAsset(), stockAndIndex.getName());
                    resultLinks.append(url);
                } else if (stocks.get(i) instanceof RelativeHotspot) {
                    RelativeHotspot hotspot = (RelativeHotspot) stocks.get(i);
                    String url = String.format("<a href=\"bdstock://hot?id=%s&name=%s\">%s</a>",
                            hotspot.id, hotspot.name, hotspot.name);
                    resultLinks.append(url);
                }
            }
        }

        return resultLinks.toString();
    }

    /**
     * 创建HTML连接格式的热点的字符串
     * <p/>
     * 方法为static形式处理无需new操作
     *
     * @param hotspots 一组热点的引用列表
     */
    public static String buildHotspotLinks(List<RelativeHotspot> hotspots) {
        StringBuilder resultLinks = new StringBuilder();

        if (hotspots != null) {
            // No cap applies here; buildHotspotLinksLimited is the variant that stops at maxCount.
            int counter = hotspots.size();
            for (int i = 0; i < counter; i++) {
                if (i != 0) {
                    resultLinks.append("&nbsp;&nbsp;&nbsp;&nbsp;");
                }
                String hotspotString = String.format("<a href=\"bdstock://hot?id=%s&name=%s\">%s</a>",
                        hotspots.get(i).id, hotspots.get(i).name, hotspots.get(i).name);
                resultLinks.append(hotspotString);
            }
        }

        return resultLinks.toString();
    }

    /**
     * 创建HTML连接格式的热点的字符串
     * <p/>
     * 方法为static形式处理无需new操作
     *
     * @param hotspots 一组热点的引用列表
     */
    public static String buildHotspotLinksLimited(List<RelativeHotspot> hotspots, int maxCount) {
        StringBuilder resultLinks = new StringBuilder();

        if (hotspots != null) {
            int counter = Math.min(hotspots.size(), maxCount);
            for (int i = 0; i < counter; i++) {
                if (i != 0) {
                    resultLinks.append("&nbsp;&nbsp;&nbsp;&nbsp;");
                }
                String hotspotString = String.format("<a href=\"bdstock://hot?id=%s&name=%s\">%s</a>",
                        hotspots.get(i).id, hotspots.get(i).name, hotspots.get(i).name);
                resultLinks.append(hotspotString);
            }
        }

        return resultLinks.toString();
    }

    /**
     * 创建HTML连接格式的专题、概念的字符串
     * <p/>
     * 方法为static形式处理无需new操作
     *
     * @param tags 一组专题、概念的引用列表
     */
    public static String buildTagLinks(List<RelativeTag> tags, int maxCount) {
        StringBuilder resultLinks = new StringBuilder();

        if (tags != null) {
            int counter = Math.min(tags.size(), maxCount);
            for (int i = 0; i < counter; i++) {
                if (i != 0) {
                    resultLinks.append("&nbsp;&nbsp;&nbsp;&nbsp;");
                }
                RelativeTag tag = tags.get(i);
                String tagString = String.format("<a href=\"bdnews://moretags?id=%s&name=%s\">%s</a>",
                        tag.tagId, tag.tagName, tag.tagName);
                resultLinks.append(tagString);
            }
        }

        return resultLinks.toString();
    }

    /** 发送活动请求并生成响应 */
    @Override
    public final ResponseMessage<?> process(Request2<?> r) {
        // The cast throws ClassCastException for any request that is not an ActivityRequest.
        ActivityRequest request = (ActivityRequest) r;

        // This ContentRequest is the response returned on every path; it keeps the original
        // request and collects the data and error fields set below.
        ContentRequest<dalberen.pb.HasNewMarketActivity> contentReq =
                new ContentRequest<dalberen.pb.HasNewMarketActivity>(request.getCommand());
        contentReq.setRequest(request);

        // The HTTP call reuses the request's command, URL and body bytes, and tells the protobuf
        // layer to decode the reply into HasNewMarketActivity.
        HttpRequest httpRequest = new ProtobufRequest<dalberen.pb.HasNewMarketActivity>(request.getCommand(),
                1, request.getUrl(),
                dalberen.pb.HasNewMarketActivity.class,
                request.getBodyBytes());
        httpRequest.setLongTimeout();

        // 检测网络状况
        if (NetUtil.isNetOk()) {
            NetworkResponse res = AdvertisementCacheEntry.sendRequest(httpRequest);
            dalberen.pb.HasNewMarketActivity msg = null;
            if (res != null) {
                msg = (dalberen.pb.HasNewMarketActivity) res.data;
                // The transport error code and message are copied first, so they remain when the
                // call failed or returned no body.
                contentReq.setErrorCode(res.getErrorCode());
                contentReq.setErrorMessage(res.getErrorMessage());
            }

            // A reply is used only if it has no error and a decoded body; the server's own errorNo
            // and errorMsg then replace the transport values set above.
            if (res == null || res.hasError()) {
                // 请求失败，不解析返回内容
            } else if (msg == null) {
                // 无返回数据
            } else {
                // 使用服务器返回的数据和错误信息
                contentReq.setData(msg);
                contentReq.setErrorCode(msg.errorNo);
                contentReq.setErrorMessage(msg.errorMsg);
            }
        } else {
            contentReq.setData(null);
            // With no network, no request is sent, and the code -10 marks the result for the
            // caller.
            contentReq.setErrorCode(-10);
        }

        return contentReq;
    }

}
