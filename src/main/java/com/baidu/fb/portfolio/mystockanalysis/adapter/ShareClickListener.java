/*
 * Turns one card into an image and opens the share menu. It rebuilds the card at the stored
 * position in a fresh view, shows the share header and divider, and hides the share button. It
 * then measures, lays out and draws the card off screen at full screen width, scales the bitmap
 * and hands it to ShareMenu, whose ShareCallback recycles the scaled copy.
 */
package com.baidu.fb.portfolio.mystockanalysis.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.share.ShareMenu;

/**
 * 分享卡片截图
 */
final class ShareClickListener implements View.OnClickListener {

    private int position;
    private MyStockCardAdapter adapter;

    ShareClickListener(MyStockCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        LogUtil.recordUserTapEvent(adapter.context, "A_Daily_Evening_My_Share", "A_Daily_Evening_My_Share");
        // Passing null forces a new view, so the visibility changes below do not touch the
        // on-screen card.
        View cardView = adapter.buildCardView(position, null);
        cardView.findViewById(R.id.card_share_img_layout).setVisibility(View.VISIBLE);
        cardView.findViewById(R.id.card_share_divider).setVisibility(View.VISIBLE);
        cardView.findViewById(R.id.share_layout).setVisibility(View.GONE);
        View layout = cardView.findViewById(R.id.card_layout);

        // 按屏幕宽度离屏测量并绘制卡片
        int width = DisplayUtils.getScreenWidth(layout.getContext());
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // An UNSPECIFIED height lets the card take whatever height its content needs.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout.measure(widthSpec, heightSpec);
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());


        // RGB_565 uses two bytes per pixel and has no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(),
                layout.getMeasuredHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        layout.draw(canvas);

        Bitmap scaled = LoginHelper.scaleBitmap(bitmap, 800, 1280);
        // Only the scaled copy outlives this method; ShareCallback recycles it when the share
        // ends.
        bitmap.recycle();

        // The cast requires the adapter's context to be an Activity.
        ShareMenu menu = new ShareMenu((Activity) adapter.context,
                adapter.context.getResources().getString(R.string.portfolio_analysis_share_default),
                scaled, CommonEnv.getNightMode());
        menu.showMenu(new ShareCallback(scaled));
    }
}
