/*
 * Confirmation dialog whose whole content comes from an argument Bundle: a layout id under
 * "layout", a title, and up to four value and label pairs under "data1" to "data4" and "title1" to
 * "title4". onCreate copies the Bundle into fields, onCreateView inflates the chosen layout
 * without a window title, and onViewCreated binds whatever views that layout has. The confirm text
 * and listener come from setConfirmButton, and the cancel and OK views each get their own listener
 * object. The order of calls is newInstance, setArguments, setConfirmButton, then show, as
 * BaseTransferFragment.showConfirmDialog does.
 */
package com.baidu.fb.trade.activity.transfer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.comment.view.AbstractDialogFragment;
import com.baidu.fb.common.CommonEnv;
import com.nineoldandroids.view.ViewHelper;

/**
 *
 * 交易前确认信息的对话框
 * 
 */
public class TradeConfirmDialog extends AbstractDialogFragment {
    
    private int layoutRes;
    
    private String dialogTitle;
    private String firstValue;
    private String secondValue;
    private String thirdValue;
    private String fourthValue;
    private String firstLabel;
    private String secondLabel;
    private String thirdLabel;
    private String fourthLabel;
    
    private TextView titleView;
    private TextView firstValueView;
    private TextView secondValueView;
    private TextView thirdValueView;
    private TextView fourthValueView;
    private TextView firstLabelView;
    private TextView secondLabelView;
    private TextView thirdLabelView;
    private TextView fourthLabelView;
    
    private String confirmText;
    DialogInterface.OnClickListener confirmListener;

    /**
     * Callers must still call setArguments before the dialog is shown, because onCreate reads the
     * arguments without a null check.
     */
    public static TradeConfirmDialog newInstance(FragmentActivity activity) {
        TradeConfirmDialog confirmDialog = new TradeConfirmDialog();
        confirmDialog.setActivity(activity);
        return confirmDialog;
    }
    
    /**
     * Must be called before the view is created. The text replaces the OK label only when it is
     * non-empty, and the listener is kept in a package-visible field.
     */
    public final void setConfirmButton(String confirmText, DialogInterface.OnClickListener listener) {
        this.confirmText = confirmText;
        this.confirmListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 when "layout" is missing, and a layout id of 0 cannot be
        // inflated, so callers such as Transfer2Bank always put one in.
        layoutRes = getArguments().getInt("layout");
        dialogTitle = getArguments().getString("title");
        firstValue = getArguments().getString("data1");
        secondValue = getArguments().getString("data2");
        thirdValue = getArguments().getString("data3");
        fourthValue = getArguments().getString("data4");
        firstLabel = getArguments().getString("title1");
        secondLabel = getArguments().getString("title2");
        thirdLabel = getArguments().getString("title3");
        fourthLabel = getArguments().getString("title4");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The no-title feature has to be requested before the window gets its content, which is
        // why it comes ahead of inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(layoutRes, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.title);
        firstValueView = (TextView) view.findViewById(R.id.text1);
        secondValueView = (TextView) view.findViewById(R.id.text2);
        thirdValueView = (TextView) view.findViewById(R.id.text3);
        fourthValueView = (TextView) view.findViewById(R.id.text4);
        firstLabelView = (TextView) view.findViewById(R.id.title1);
        secondLabelView = (TextView) view.findViewById(R.id.title2);
        thirdLabelView = (TextView) view.findViewById(R.id.title3);
        fourthLabelView = (TextView) view.findViewById(R.id.title4);

        View tab1 = view.findViewById(R.id.tab1);
        View tab2 = view.findViewById(R.id.tab2);
        View tab3 = view.findViewById(R.id.tab3);
        View tab4 = view.findViewById(R.id.tab4);

        // Any lookup may return null because the caller picks the layout, so each bound view is
        // checked before use.
        if (titleView != null) {
            titleView.setText(dialogTitle);
        }

        // A row is filled when it has a value or when the layout has no tab container for it; a
        // tab is hidden only when its value is empty and the tab exists. Example: in Transfer2Bank
        // with a null amount, tab1 is hidden while tabs 2 to 4 show the direction, the bank name
        // and the formatted amount.
        if (!TextUtils.isEmpty(firstValue) || tab1 == null) {
            if (firstValueView != null) {
                firstValueView.setText(firstValue);
            }
            if (firstLabelView != null) {
                firstLabelView.setText(firstLabel);
            }
        } else {
            tab1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(secondValue) || tab2 == null) {
            if (secondValueView != null) {
                secondValueView.setText(secondValue);
            }
            if (secondLabelView != null) {
                secondLabelView.setText(secondLabel);
            }
        } else {
            tab2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(thirdValue) || tab3 == null) {
            if (thirdValueView != null) {
                thirdValueView.setText(thirdValue);
            }
            if (thirdLabelView != null) {
                thirdLabelView.setText(thirdLabel);
            }
        } else {
            tab3.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(fourthValue) || tab4 == null) {
            if (fourthValueView != null) {
                fourthValueView.setText(fourthValue);
            }
            if (fourthLabelView != null) {
                fourthLabelView.setText(fourthLabel);
            }
        } else {
            tab4.setVisibility(View.GONE);
        }

        view.findViewById(R.id.cancel).setOnClickListener(new TradeConfirmDismissListener(this));

        // An empty confirm text keeps the label defined in the layout.
        if (!TextUtils.isEmpty(confirmText)) {
            ((TextView) view.findViewById(R.id.ok)).setText(confirmText);
        }
        view.findViewById(R.id.ok).setOnClickListener(new TradeConfirmOkListener(this));
        // In night mode both buttons are drawn at 60% opacity.
        if (CommonEnv.getNightMode()) {
            ViewHelper.setAlpha(view.findViewById(R.id.cancel), 0.6f);
            ViewHelper.setAlpha(view.findViewById(R.id.ok), 0.6f);
        }
    }

    /**
     * This dialog ignores responses.
     */
    @Override
    public final void onResponse(ResponseMessage<?> message) {
    }

}
