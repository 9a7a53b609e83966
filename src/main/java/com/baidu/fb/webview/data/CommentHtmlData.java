/*
 * Carries stock fields passed in from a web page and turns them into the model used for commenting
 * on a stock, or into a unique stock key.
 */
package com.baidu.fb.webview.data;

import android.text.TextUtils;

import com.baidu.fb.comment.data.CommentStock;

/**
 * 评论股票：数据
 */
public class CommentHtmlData extends AbstractHtmlData {

    public String asset;

    public String exchange;

    public String code;

    public String name;

    public String arg1;

    /**
     * 获得唯一的股票code
     *
     * @return 股票代码
     */
    public String genUniqueCode() {
        // Plain concatenation: exchange "sh" and code "600000" give "sh600000". A null part
        // becomes the text "null".
        return exchange + code;
    }

    /**
     * 生成评论的股票model
     *
     * @return 评论的股票model
     */
    public CommentStock genCommentStock() {
        CommentStock stock = new CommentStock();
        // An empty or null asset maps to type 0. Any non-numeric asset text throws
        // NumberFormatException.
        stock.type = TextUtils.isEmpty(asset) ? 0 : Integer.parseInt(asset);
        stock.market = exchange;
        // The page sends no price, so it starts at zero.
        stock.price = 0f;
        stock.code = code;
        stock.name = name;
        return stock;
    }
}
