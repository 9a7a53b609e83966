/*
 * Confirmation dialog whose layout and contents come entirely from its arguments Bundle: a layout
 * id under "layout", a title, and up to four rows given as "titleN"/"dataN" pairs. setOkButton has
 * to be called before the view is built for its text to appear. It stores okListener, and the OK
 * view is wired to a ConfirmClickListener bound to this dialog, while cancel gets a
 * DismissDialogListener. newInstance attaches the activity through setActivity. Rows with empty
 * data are hidden, and in night mode both buttons are dimmed.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.account.ui.AbstractDialogFragment;
import com.nineoldandroids.view.ViewHelper;

/**
 * 交易的二次确认框
 * 
 */
public class TradeConfirmDialog extends AbstractDialogFragment {
    private int layoutId;

    private String title, dataText1, dataText2, dataText3, dataText4;

    private String titleText1, titleText2, titleText3, titleText4;

    private TextView titleView;

    private String okText;

    private TextView textView1, textView2, textView3, textView4;

    private TextView titleView1, titleView2, titleView3, titleView4;

    /**
     * Set by setOkButton; left package-visible.
     */
    DialogInterface.OnClickListener okListener;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public TradeConfirmDialog() {
    }

    public static TradeConfirmDialog newInstance(FragmentActivity activity) {
        TradeConfirmDialog dialog = new TradeConfirmDialog();
        dialog.setActivity(activity);
        return dialog;
    }

    @Override
    public final void onResponse(ResponseMessage<?> response) {
    }

    public final void setOkButton(String text, DialogInterface.OnClickListener okListener) {
        this.okText = text;
        this.okListener = okListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the dialog is created, since every field is read from
        // getArguments here.
        layoutId = getArguments().getInt("layout");
        title = getArguments().getString("title");

        dataText1 = getArguments().getString("data1");
        dataText2 = getArguments().getString("data2");
        dataText3 = getArguments().getString("data3");
        dataText4 = getArguments().getString("data4");

        titleText1 = getArguments().getString("title1");
        titleText2 = getArguments().getString("title2");
        titleText3 = getArguments().getString("title3");
        titleText4 = getArguments().getString("title4");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is removed before the layout is inflated, because Android accepts
        // requestFeature only before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(layoutId, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = (TextView) view.findViewById(CPResourceUtil.getIdId("title"));

        textView1 = (TextView) view.findViewById(CPResourceUtil.getIdId("text1"));
        textView2 = (TextView) view.findViewById(CPResourceUtil.getIdId("text2"));
        textView3 = (TextView) view.findViewById(CPResourceUtil.getIdId("text3"));
        textView4 = (TextView) view.findViewById(CPResourceUtil.getIdId("text4"));

        titleView1 = (TextView) view.findViewById(CPResourceUtil.getIdId("title1"));
        titleView2 = (TextView) view.findViewById(CPResourceUtil.getIdId("title2"));
        titleView3 = (TextView) view.findViewById(CPResourceUtil.getIdId("title3"));
        titleView4 = (TextView) view.findViewById(CPResourceUtil.getIdId("title4"));

        View tab1 = view.findViewById(CPResourceUtil.getIdId("tab1"));
        View tab2 = view.findViewById(CPResourceUtil.getIdId("tab2"));
        View tab3 = view.findViewById(CPResourceUtil.getIdId("tab3"));
        View tab4 = view.findViewById(CPResourceUtil.getIdId("tab4"));

        if (titleView != null) {
            titleView.setText(title);
        }

        // A row is hidden only when its data is empty and its tab exists. With no tab view, the
        // text is still set on whichever views are found. For example, an empty dataParam stored
        // as "data1" hides tab1.
        if (TextUtils.isEmpty(dataText1) && tab1 != null) {
            tab1.setVisibility(View.GONE);
        } else {
            if (textView1 != null) {
                textView1.setText(dataText1);
            }
            if (titleView1 != null) {
                titleView1.setText(titleText1);
            }
        }
        if (TextUtils.isEmpty(dataText2) && tab2 != null) {
            tab2.setVisibility(View.GONE);
        } else {
            if (textView2 != null) {
                textView2.setText(dataText2);
            }
            if (titleView2 != null) {
                titleView2.setText(titleText2);
            }
        }

        if (TextUtils.isEmpty(dataText3) && tab3 != null) {
            tab3.setVisibility(View.GONE);
        } else {
            if (textView3 != null) {
                textView3.setText(dataText3);
            }
            if (titleView3 != null) {
                titleView3.setText(titleText3);
            }
        }
        if (TextUtils.isEmpty(dataText4) && tab4 != null) {
            tab4.setVisibility(View.GONE);
        } else {
            if (textView4 != null) {
                textView4.setText(dataText4);
            }
            if (titleView4 != null) {
                titleView4.setText(titleText4);
            }
        }

        view.findViewById(CPResourceUtil.getIdId("cancel")).setOnClickListener(new DismissDialogListener(this));
        // With no okText the OK label from the layout is kept.
        if (!TextUtils.isEmpty(okText)) {
            TextView textView = (TextView) view.findViewById(CPResourceUtil.getIdId("ok"));
            textView.setText(okText);
        }
        // The confirm listener is attached whether or not custom OK text was set.
        view.findViewById(CPResourceUtil.getIdId("ok")).setOnClickListener(new ConfirmClickListener(this));
        
	    		// In night mode both buttons drop to 0.6 alpha through the nineoldandroids
	    		// ViewHelper.
	    		if (CommonEnv.getNightMode()) {
					ViewHelper.setAlpha(view.findViewById(CPResourceUtil.getIdId("cancel")), 0.6f);
					ViewHelper.setAlpha(view.findViewById(CPResourceUtil.getIdId("ok")), 0.6f);
				}
        
    }

}
