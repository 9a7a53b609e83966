/*
 * Dialog without a title bar that shows the announcements passed to its constructor as a list and
 * gives its confirm button a DismissClickListener holding this dialog. The constructor only stores
 * the list. onCreate reads it when it builds the AnnounceDialogAdapter. The layout and views are
 * looked up by name through CPResourceUtil.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.adapter.AnnounceDialogAdapter;
import com.baidu.fb.tradesdk.trade.announce.data.Announce;

import java.util.List;

/**
 * 公告详情对话框
 * 
 */
public final class AnnounceDialog extends Dialog {
    // 公告列表
    private List<Announce.AnnounceInner> announces;

    private AnnounceDialogAdapter adapter;

    private final View.OnClickListener confirmListener = new DismissClickListener(this);

    /**
     * 构造函数
     * 
     * @param context 关联Activiy
     * @param announceItems 公告列表
     */
    public AnnounceDialog(Context context, List<Announce.AnnounceInner> announceItems) {
        super(context);
        // Read only in onCreate, so the list is handed to the adapter when the dialog is first
        // created.
        announces = announceItems;
    }

    /**
     * 创建
     * 
     * @param savedInstanceState 保存的实例
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(CPResourceUtil.getLayoutId("trade_announce_dialog"));
        // 内容
        ((Button) findViewById(CPResourceUtil.getIdId("Confirm")))
                .setOnClickListener(confirmListener);
        ListView listView = (ListView) findViewById(CPResourceUtil.getIdId("AnnnountContent"));
        // Dividers are removed. The cache colour hint is made fully transparent so the list does
        // not paint a solid background behind its rows while scrolling.
        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        adapter = new AnnounceDialogAdapter(announces, getContext());
        listView.setAdapter(adapter);
    }
}
