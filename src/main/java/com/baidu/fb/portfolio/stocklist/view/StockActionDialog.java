/*
 * A small popup with a delete button and an optional pin-to-top button, shown next to an anchor
 * view. The content is inflated and measured once in the constructor, and its natural size is used
 * to place the popup. showAnchored works as a toggle: when the popup is hidden it shows it with
 * new click handlers and a matching background, and when it is showing it dismisses it.
 */
package com.baidu.fb.portfolio.stocklist.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.fb.R;

public final class StockActionDialog extends PopupWindow {

    /** 上下文对象 **/
    private Context context;

    /** 主视图 **/
    private View contentView;

    /** 删除自选股按钮 **/
    private Button deleteButton;

    /** 置顶按钮 **/
    private Button topButton;

    /**
     * 
     * @param context 上下文对象
     */
    public StockActionDialog(Activity context) {
        super(context);
        this.context = context;
        this.contentView = ((LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.portfolio_popup_window_edit, null);
        // Measure specs of 0 mean an unspecified size. This gives the content's natural width and
        // height, which showAnchored uses for its offsets.
        this.contentView.measure(0,0);
        this.deleteButton = (Button) this.contentView.findViewById(R.id.btn_delete);
        this.topButton = (Button) this.contentView.findViewById(R.id.btn_top);

        this.setContentView(this.contentView);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
    }

    /**
     * 用以在指定view附近的显示
     * 
     * @param anchor 锚定的View
     * @param above true弹框显示在anchor上方，false弹框显示在anchor下方
     * @param top 是否显示置顶按钮
     * @param deleteClick 删除按钮点击事件
     * @param topClick 置顶按钮点击事件
     */
    public final void showAnchored(View anchor, boolean above, boolean top, View.OnClickListener deleteClick, View.OnClickListener topClick) {
        if(!this.isShowing()){
            // Centers the popup on the anchor. For an anchor 300 px wide and content 120 px wide,
            // xOff is 150 - 60 = 90.
            int xOff = anchor.getWidth() / 2 - this.contentView.getMeasuredWidth() / 2;
            // showAsDropDown places the popup below the anchor's bottom edge. Moving it up by the
            // anchor height plus the content height puts it just above the anchor: for example,
            // -80 - 50 = -130.
            int yOff = above ? -anchor.getHeight() - this.contentView.getMeasuredHeight() : 0;

            // 添加按钮事件.
            this.deleteButton.setOnClickListener(deleteClick);
            this.topButton.setOnClickListener(topClick);
            
            // The background is chosen by which side the popup is on and by whether the top button
            // shows.
            if(above){
                this.setBackgroundDrawable(top ? this.contentView.getResources().getDrawable(R.drawable.popup_window_arrow_bottom_line_bg)
                        : this.contentView.getResources().getDrawable(R.drawable.popup_window_arrow_bottom_bg));
            }else{
                this.setBackgroundDrawable(top ? this.contentView.getResources().getDrawable(R.drawable.popup_window_arrow_top_line_bg)
                        : this.contentView.getResources().getDrawable(R.drawable.popup_window_arrow_top_bg));
            }

            if (top) {
                this.topButton.setVisibility(View.VISIBLE);
            } else {
                this.topButton.setVisibility(View.GONE);
            }
            this.showAsDropDown(anchor, xOff, yOff);
        }else{
            this.dismiss();
        }
    }

}
