/*
 * Overlay menu laid over a FrameLayout and placed against an anchor view, holding a list and a
 * cancel area. The constructor inflates the layout, sizes and places it from the screen positions
 * of the anchor and the parent, and adds it to the parent at once. It also installs its own click
 * listeners, which hide the popup before forwarding to whatever listeners the caller has set. One
 * static instance can be stored and read back by other code.
 */
package com.baidu.fb.trade_us_robinhood.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.fb.R;

import java.util.ArrayList;

public final class OrderPopup<T> {
    /**
     * Shared slot filled only through setInstance and null until then.
     */
    private static OrderPopup instance;
    private Context context;
    /**
     * PopupCancelClickListener calls this without a null check, so it must be set before the
     * cancel area can be clicked.
     */
    View.OnClickListener cancelClickListener;
    private FrameLayout.LayoutParams popupParams;
    private View popupView;
    /**
     * PopupItemClickListener skips this when it is null.
     */
    AdapterView.OnItemClickListener itemClickListener;
    private ListView listView;
    private View cancelView;

    @SuppressLint({"InflateParams"})
    public OrderPopup(Context context, FrameLayout listParent, View anchorView) {
        // -1 is MATCH_PARENT in both directions, so the popup covers the parent from its top
        // margin down.
        this.popupParams = new FrameLayout.LayoutParams(-1, -1);
        this.context = context;
        this.popupView = LayoutInflater.from(this.context).inflate(R.layout.trade_stock_pop_layout_us, null);
        this.popupView.findViewById(R.id.prompt);
        this.listView = (ListView) this.popupView.findViewById(R.id.list);
        this.cancelView = this.popupView.findViewById(R.id.cancel);
        int[] anchorViewLocation = new int[2];
        anchorView.getLocationOnScreen(anchorViewLocation);
        int[] listParentLocation = new int[2];
        listParent.getLocationOnScreen(listParentLocation);
        // Place the cancel area to the right of the anchor and align the popup below it
        LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) this.cancelView.getLayoutParams();
        // The cancel area starts at the anchor's right edge in screen x and takes the anchor's
        // height.
        cancelParams.leftMargin = anchorViewLocation[0] + anchorView.getWidth();
        cancelParams.height = anchorView.getHeight();
        // The top margin is the anchor's screen y minus the parent's screen y. For example, an
        // anchor at 400 and a parent at 150 give 250, which lines the popup top up with the
        // anchor.
        this.popupParams.topMargin = anchorViewLocation[1] - listParentLocation[1];
        listParent.addView(this.popupView, this.popupParams);
        this.listView.setOnItemClickListener(new PopupItemClickListener(this));
        this.cancelView.setOnClickListener(new PopupCancelClickListener(this));
    }

    public static OrderPopup getInstance() {
        return instance;
    }

    public static void setInstance(OrderPopup instance) {
        OrderPopup.instance = instance;
    }

    public final void setCancelClickListener(View.OnClickListener listener) {
        this.cancelClickListener = listener;
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @SuppressWarnings("unchecked")
	public final void populateList() {
        ArrayList<T> dataSource = new ArrayList<>();
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(this.context, R.layout.trade_stock_pop_list_item_us,
                R.id.text, dataSource);
        this.listView.setAdapter(adapter);
    }

    /**
     * Returns true only when this call hid a visible popup, so a second call returns false.
     */
    public final boolean dismiss() {
        boolean hidden = false;
        if (this.popupView.getVisibility() == View.VISIBLE) {
            this.popupView.setVisibility(View.GONE);
            hidden = true;
        }
        return hidden;
    }
}
