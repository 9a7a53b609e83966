/*
 * When tapped, clears the selected stock: it empties the page's trade data, blanks the name field
 * and drops the suggestion list.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.view.View;

import java.util.List;

/**
 * 清除股票
 */
final class CallPageClearClickListener implements View.OnClickListener {

    /**
     * {@link com.baidu.fb.tradesdk.trade.view.CallPage}
     */
    private CallPage page;

    /**
     * 构造函数
     */
    CallPageClearClickListener(CallPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.tradeStruct.clearData();
        // The name watcher is detached while the text is cleared so that blanking the field does
        // not fire it, then reattached for later typing.
        page.nameEdit.removeTextChangedListener(page.nameWatcher);
        page.nameEdit.setText(null);
        page.nameEdit.addTextChangedListener(page.nameWatcher);
        page.suggestPopup.setSearchResults((List) null);
    }
}
