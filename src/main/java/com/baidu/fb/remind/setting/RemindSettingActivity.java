/*
 * Edits the price alerts for one stock on a single screen: four rows, each a checkbox with a
 * numeric field (rise-to price, drop-to price, and two ratio rows), plus an important-news switch
 * shown only for some markets. onCreate reads the stock passed by start(), builds the rows into
 * the parallel lists editTexts and checkBoxes, fills the header, and calls requestRemind to load
 * the saved thresholds. handleResult receives both the load and the save response: it copies
 * loaded thresholds into the rows, and after a successful save it records the alert state in
 * PortfolioStore and finishes with a result. The validate methods check one field each against
 * priceBase and show their message in a popup above that field. validateAll chains them, and
 * saveRemind sends every row to the server.
 */
package com.baidu.fb.remind.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.AutoResizeTextView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.remind.helper.DecimalInputFilter;
import com.baidu.fb.remind.helper.RemindEditText;
import com.baidu.fb.remind.request.RemindRequest;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.util.UiUtil;
import com.baidu.fb.widget.OneButtonDialog;
import com.baidu.fb.widget.TwoButtonDialog;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.List;

import mystock.pb.Remind;
import mystock.pb.RemindList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the retry callback so the loading view can reload the saved thresholds through
 * onRetry.
 */
public class RemindSettingActivity extends BaseActivity implements FbLoadingView.OnRetryListener {

    /**
     * Unique stock code taken from the launching extra; sent as stock_code in both requests and
     * returned to the caller as stockunicode.
     */
    String stockCode;
    /**
     * Rows in a fixed order: rise price, drop price, rise ratio, drop ratio. Index i holds the
     * field for server alert type i+1, and checkBoxes must keep the same order because
     * handleResult and bindEditListeners index both lists together.
     */
    List<EditText> editTexts = new ArrayList();
    RemindEditText riseEdit;
    RemindEditText dropEdit;
    RemindEditText riseZeroEdit;
    RemindEditText dropZeroEdit;
    CheckBox riseCheck;
    CheckBox dropCheck;
    CheckBox riseZeroCheck;
    CheckBox dropZeroCheck;
    CheckBox importantCheck;
    boolean retried = false;
    private ViewGroup importantRemindLayout;
    private AutoResizeTextView nameText;
    private TextView closeText;
    private TextView changeRatioText;
    private String marketCode;
    /**
     * Whether any alert remains after a successful save; set in handleResult and returned by
     * finishWithResult.
     */
    private boolean isAlert = false;
    private com.baidu.fb.widget.FbLoadingView loadingView;
    private TextView finishText;
    private ImageView backImage;
    Context context;
    private List<CheckBox> checkBoxes = new ArrayList();
    private PopupWindow popupWindow;
    private View popupView;
    private TextView popupText;
    /**
     * Net change ratio from the extra; its sign picks the header colour.
     */
    private float changeRatio;
    /**
     * Asset code from the extra; it selects the header formatting, the decimal filter and whether
     * the important-news row is shown.
     */
    private int market;
    private String stockName;
    /**
     * Reference price for validateRise and validateDrop; for the markets handled in the header
     * block it is replaced by the value parsed back from the displayed price string.
     */
    private float priceBase;

    /**
     * Wires one row: the same index picks the checkbox and the field, and is handed to the focus
     * and text listeners so they can refer back to that row.
     */
    private void bindEditListeners(int checkIndex) {
        CheckBox checkBox = (CheckBox) this.checkBoxes.get(checkIndex);
        EditText editText = (EditText) this.editTexts.get(checkIndex);
        checkBox.setOnClickListener(new CheckBoxFocusClickListener(this, checkBox, editText));
        editText.setOnClickListener(new ResetClickListener(this));
        editText.setOnFocusChangeListener(new FocusChangeListener(this, checkBox, checkIndex));
        editText.addTextChangedListener(new InputTextWatcher(this, editText, checkIndex));
    }

    /**
     * Builds a one-button dialog whose message depends on which row failed (errorType) and why
     * (status, using the codes the validate methods return).
     */
    final void showErrorDialog(int status, String confirmText, int errorType) {
        OneButtonDialog dialog = new OneButtonDialog(this);
        String message = null;

        // errorType 0 to 3 names the failed row as set by validateAll, 4 is the offline case, and
        // any other value, such as the -1 passed by handleResult, falls to default.
        switch (errorType) {
            case 0:
                if (status == 1) {
                    message = getString(R.string.remind_setting_input_error_rise);
                } else if (status == 2) {
                    message = getString(R.string.remind_setting_alert_rise);
                } else if (status == 5) {
                    message = getString(R.string.remind_setting_alert_rise_equal);
                }
                break;
            case 1:
                if (status == 1) {
                    message = getString(R.string.remind_setting_input_error_drop);
                } else if (status == 2) {
                    message = getString(R.string.remind_setting_alert_drop);
                } else if (status == 5) {
                    message = getString(R.string.remind_setting_alert_drop_equal);
                }
                break;
            // The ratio validators only return 0, 1 or 2, so only statuses 1 and 2 have messages
            // for these rows.
            case 2:
                if (status == 1) {
                    message = getString(R.string.remind_setting_input_error_zero_rise);
                } else if (status == 2) {
                    message = getString(R.string.remind_setting_error_rise_zero);
                }
                break;
            case 3:
                if (status == 1) {
                    message = getString(R.string.remind_setting_input_error_zero_drop);
                } else if (status == 2) {
                    message = getString(R.string.remind_setting_error_drop_zero);
                }
                break;
            case 4:
                message = getString(R.string.msg_retry);
                break;
            default:
                // Status 3 with an unlisted errorType is the failed-save path from handleResult.
                if (status == 3) {
                    message = getString(R.string.remind_setting_net_error);
                }
                break;
        }

        // When no branch matched, message is still null and is passed on as is.
        dialog.setTitleText(message);
        // The button label comes from the caller: the retry text from validateAll for field
        // errors, the OK text for offline and failed saves; errorType goes to the button listener.
        dialog.setOkButton(confirmText, new NextFieldClickListener(this, dialog, errorType));
        dialog.show();
    }

    /**
     * Launches the screen for a result; request code 10001 is the same value finishWithResult uses
     * as its result code.
     */
    public static void start(Activity context, IntentListStruct stockData) {
        Intent intent = new Intent(context, RemindSettingActivity.class);
        intent.putExtra("stockStruct", stockData);
        context.startActivityForResult(intent, 10001);
    }

    /**
     * Maps a row index, in editTexts order, to its validator; indices outside 0 to 3 do nothing,
     * and the returned status is discarded, so only the popup and colour updates remain.
     */
    static void validateByIndex(RemindSettingActivity activity, int index) {
        switch (index) {
            case 0:
                activity.validateRise();
                break;
            case 1:
                activity.validateDrop();
                break;
            case 2:
                activity.validateRiseZero();
                break;
            case 3:
                activity.validateDropZero();
                break;
            default:
                break;
        }
    }

    /**
     * Marks the activity as retried and always returns true.
     */
    static boolean setRetried(RemindSettingActivity activity) {
        activity.retried = true;
        return true;
    }

    // Returns 0 when valid or empty, 1 for malformed input, 2 when on the wrong side of the price, 5 when equal to it.
    final int validateRise() {
        // Starts at 1 so the lone-"." branch, which never assigns status, returns the
        // malformed-input code.
        int status = 1;
        boolean isEmpty = false;
        String text = this.riseEdit.getText().toString();

        // An empty field counts as valid: status 0 and the popup is dismissed.
        if (text.length() > 0) {
            // Four theme colours are read on every call and recycled once the popup text is set.
            TypedArray increaseColorAttr = this.getTheme().obtainStyledAttributes(new int[] {R.attr.increaseColor});
            TypedArray textColorAttr = this.getTheme().obtainStyledAttributes(new int[] {R.attr.text_1_attr});
            TypedArray linkTextColorAttr = this.getTheme().obtainStyledAttributes(new int[] {R.attr.commonLinkedTextColor});
            TypedArray errorColorAttr = this.getTheme().obtainStyledAttributes(new int[] {R.attr.commonErrorTextColor});
            StringBuilder builder = new StringBuilder();

            // Float.parseFloat would throw on a lone ".", so that text is reported as an input
            // error before any parsing.
            if (text.equals(".")) {
                builder.append(this.getString(R.string.remind_setting_input_error));
                this.popupText.setTextColor(errorColorAttr.getColor(0, 0));
                this.riseEdit.setTextColor(errorColorAttr.getColor(0, 0));
            } else {
                Float price = Float.parseFloat(text);
                // A rise target must be above the reference price. With priceBase 10 and text
                // "12.5", this branch is taken and status becomes 0.
                if (price.floatValue() > this.priceBase) {
                    builder.append(this.getString(R.string.remind_setting_compare_rise));
                    // Percentage gained from the reference price: (12.5 - 10) * 100 / 10 = 25,
                    // formatted with two decimals and followed by the unit string.
                    builder.append(StockFormatter.formatTwoDecimals(((price.floatValue() - this.priceBase) * 100) / this.priceBase));
                    builder.append(this.getString(R.string.remind_setting_unit));
                    this.riseEdit.setTextColor(textColorAttr.getColor(0, 0));
                    this.popupText.setTextColor(linkTextColorAttr.getColor(0, 0));
                    status = 0;
                } else if (price.floatValue() == this.priceBase) {
                    builder.append(this.getString(R.string.remind_setting_error_rise));
                    status = 5;
                    this.riseEdit.setTextColor(increaseColorAttr.getColor(0, 0));
                    this.popupText.setTextColor(errorColorAttr.getColor(0, 0));
                } else {
                    builder.append(this.getString(R.string.remind_setting_error_rise));
                    status = 2;
                    this.riseEdit.setTextColor(increaseColorAttr.getColor(0, 0));
                    this.popupText.setTextColor(errorColorAttr.getColor(0, 0));
                }
            }
            this.popupText.setText(builder.toString());
            increaseColorAttr.recycle();
            textColorAttr.recycle();
            linkTextColorAttr.recycle();
            errorColorAttr.recycle();
        } else {
            isEmpty = true;
            status = 0;
        }

        // The popup is shown for every non-empty input, valid or not, so the percentage hint
        // appears as the user types.
        if (isEmpty) {
            this.popupWindow.dismiss();
        } else {
            this.show(this.riseEdit);
        }
        return status;
    }

    /**
     * Mirror of validateRise with the direction reversed: the target must be below priceBase. With
     * priceBase 10 and text "8", status is 0 and the hint shows (10 - 8) * 100 / 10 = 20; "12"
     * returns 2 and "10" returns 5.
     */
    final int validateDrop() {
        int status = 1;
        boolean isEmpty = false;
        String text = this.dropEdit.getText().toString();

        if (text.length() > 0) {
            TypedArray increaseColorAttr = this.getTheme().obtainStyledAttributes(new int[] {R.attr.increaseColor});
            TypedArray textColorAttr = this.getTheme().obtainStyledAttributes(new int[] {R.attr.text_1_attr});
            TypedArray linkTextColorAttr = this.getTheme().obtainStyledAttributes(new int[] {R.attr.commonLinkedTextColor});
            TypedArray errorColorAttr = this.getTheme().obtainStyledAttributes(new int[] {R.attr.commonErrorTextColor});
            StringBuilder builder = new StringBuilder();

            if (text.equals(".")) {
                builder.append(this.getString(R.string.remind_setting_input_error));
                this.popupText.setTextColor(errorColorAttr.getColor(0, 0));
                this.dropEdit.setTextColor(errorColorAttr.getColor(0, 0));
            } else {
                Float price = Float.parseFloat(text);
                if (price.floatValue() < this.priceBase) {
                    builder.append(this.getString(R.string.remind_setting_compare_drop));
                    builder.append(StockFormatter.formatTwoDecimals(((this.priceBase - price.floatValue()) * 100) / this.priceBase));
                    builder.append(this.getString(R.string.remind_setting_unit));
                    this.dropEdit.setTextColor(textColorAttr.getColor(0, 0));
                    this.popupText.setTextColor(linkTextColorAttr.getColor(0, 0));
                    status = 0;
                } else if (price.floatValue() == this.priceBase) {
                    builder.append(this.getString(R.string.remind_setting_error_drop));
                    status = 5;
                    this.dropEdit.setTextColor(increaseColorAttr.getColor(0, 0));
                    this.popupText.setTextColor(errorColorAttr.getColor(0, 0));
                } else {
                    builder.append(this.getString(R.string.remind_setting_error_drop));
                    status = 2;
                    this.dropEdit.setTextColor(increaseColorAttr.getColor(0, 0));
                    this.popupText.setTextColor(errorColorAttr.getColor(0, 0));
                }
            }
            this.popupText.setText(builder.toString());
            increaseColorAttr.recycle();
            textColorAttr.recycle();
            linkTextColorAttr.recycle();
            errorColorAttr.recycle();
        } else {
            isEmpty = true;
            status = 0;
        }

        if (isEmpty) {
            this.popupWindow.dismiss();
        } else {
            this.show(this.dropEdit);
        }
        return status;
    }

    /**
     * Checks only the checked rows, in list order, and stops at the first failure; returns true
     * when all pass, otherwise shows an error dialog and returns false.
     */
    static boolean validateAll(RemindSettingActivity activity) {
        int errorType = 3;
        String buttonText = activity.getString(R.string.remind_setting_btn_retry);
        int status;
        // Network state is tested first; when offline no field is validated.
        if (NetUtil.isNetOk()) {
            if (activity.riseCheck.isChecked()) {
                status = activity.validateRise();
            } else {
                // Unchecked rows count as valid whatever their text.
                status = 0;
            }
            if (status == 0) {
                if (activity.dropCheck.isChecked()) {
                    status = activity.validateDrop();
                } else {
                    status = 0;
                }
                if (status == 0) {
                    if (activity.riseZeroCheck.isChecked()) {
                        status = activity.validateRiseZero();
                    } else {
                        status = 0;
                    }
                    if (status == 0) {
                        if (activity.dropZeroCheck.isChecked()) {
                            status = activity.validateDropZero();
                        } else {
                            status = 0;
                        }
                        if (status == 0) {
                            return true;
                        }
                    } else {
                        // Each else sets errorType to the row that failed, so the dialog names it.
                        // For example, a checked rise row holding 8 with priceBase 10 returns 2,
                        // errorType becomes 0, and the dialog shows the rise alert message.
                        errorType = 2;
                    }
                } else {
                    errorType = 1;
                }
            } else {
                errorType = 0;
            }
        } else {
            // Offline: status 3 with errorType 4 selects the retry message with an OK button.
            buttonText = activity.getString(R.string.btn_ok);
            status = 3;
            errorType = 4;
        }
        // Reached for the offline case and for any failed row.
        activity.showErrorDialog(status, buttonText, errorType);
        return false;
    }

    /**
     * Sends the save request. All four price and ratio rows are always included, so a row that is
     * unchecked is sent with an empty threshold instead of being omitted.
     */
    static void saveRemind(RemindSettingActivity activity) {
        RemindRequest request = new RemindRequest<>();
        // Type 1 marks this as a save, which routes the response to the save branch of
        // handleResult.
        request.setType(1);
        request.putParam("action", 1);
        // The uid here comes from the SapiAccountManager session, while requestRemind reads it
        // from LoginSession.
        request.putParam("uid", SapiAccountManager.getInstance().getSession().uid);
        request.putParam("stock_code", activity.stockCode);
        try {
            // Resulting array, for example:
            // [{"threshold":"12.5","type":1},{"threshold":"","type":2},{"threshold":"","type":3},{"threshold":"","type":4}],
            // with a type 10 entry appended only when the switch is visible.
            JSONArray thresholds = new JSONArray();
            JSONObject riseThreshold = new JSONObject();
            JSONObject dropThreshold = new JSONObject();
            JSONObject riseZeroThreshold = new JSONObject();
            JSONObject dropZeroThreshold = new JSONObject();
            JSONObject importantThreshold = new JSONObject();
            if (activity.riseCheck.isChecked()) {
                // The field text is sent as typed, without being parsed again.
                riseThreshold.put("threshold", activity.riseEdit.getText().toString());
                riseThreshold.put("type", 1);
                thresholds.put(riseThreshold);
            } else {
                riseThreshold.put("threshold", "");
                riseThreshold.put("type", 1);
                thresholds.put(riseThreshold);
            }
            if (activity.dropCheck.isChecked()) {
                dropThreshold.put("threshold", activity.dropEdit.getText().toString());
                dropThreshold.put("type", 2);
                thresholds.put(dropThreshold);
            } else {
                dropThreshold.put("threshold", "");
                dropThreshold.put("type", 2);
                thresholds.put(dropThreshold);
            }
            if (activity.riseZeroCheck.isChecked()) {
                riseZeroThreshold.put("threshold", activity.riseZeroEdit.getText().toString());
                riseZeroThreshold.put("type", 3);
                thresholds.put(riseZeroThreshold);
            } else {
                riseZeroThreshold.put("threshold", "");
                riseZeroThreshold.put("type", 3);
                thresholds.put(riseZeroThreshold);
            }
            if (activity.dropZeroCheck.isChecked()) {
                dropZeroThreshold.put("threshold", activity.dropZeroEdit.getText().toString());
                dropZeroThreshold.put("type", 4);
                thresholds.put(dropZeroThreshold);
            } else {
                dropZeroThreshold.put("threshold", "");
                dropZeroThreshold.put("type", 4);
                thresholds.put(dropZeroThreshold);
            }
            // The important-news switch is only sent when it is shown for this stock.
            if (activity.importantCheck.getVisibility() == View.VISIBLE) {
                if (activity.importantCheck.isChecked()) {
                    // The switch travels as the string "1" or "0", the same values handleResult
                    // recognises when loading.
                    importantThreshold.put("threshold", "1");
                    importantThreshold.put("type", 10);
                    thresholds.put(importantThreshold);
                } else {
                    importantThreshold.put("threshold", "0");
                    importantThreshold.put("type", 10);
                    thresholds.put(importantThreshold);
                }
            }
            // The array is sent as one serialized string parameter.
            request.putParam("thresholds", thresholds.toString());
        } catch (JSONException e) {
            // On a JSON error the exception is logged and the request is still queued below.
            LogUtils.error(e.toString());
        }
        // The response arrives later through handleResult.
        activity.addTask(request);
    }

    /**
     * Offers cancel or login when the session has expired; the login button's listener receives
     * both the activity and the dialog.
     */
    static void showSessionExpiredDialog(RemindSettingActivity activity) {
        TwoButtonDialog dialog = new TwoButtonDialog(activity);
        dialog.setTitleText(activity.getString(R.string.msg_session_expired))
                .setCancelButton(activity.getString(R.string.btn_cancel), new DismissClickListener(dialog))
                .setOkButton(activity.getString(R.string.btn_login), new LoginClickListener(activity, dialog));
        // No dialog is shown while the activity is finishing, and an exception thrown by show() is
        // logged instead of propagated.
        if (!activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * Opens the keyboard for whichever view currently holds focus; does nothing when no view has
     * focus.
     */
    static void showSoftInput(RemindSettingActivity activity) {
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(activity.getCurrentFocus(), 0);
        }
    }

    /**
     * Ratio-rise row check: it does not compare with priceBase and only rejects a value equal to
     * zero.
     */
    final int validateRiseZero() {
        int status = 1;
        boolean isEmpty = false;
        String text = this.riseZeroEdit.getText().toString();

        if (text.length() > 0) {
            TypedArray increaseColorAttr = this.getTheme().obtainStyledAttributes(new int[] {R.attr.increaseColor});
            TypedArray textColorAttr = this.getTheme().obtainStyledAttributes(new int[] {R.attr.text_1_attr});
            TypedArray linkTextColorAttr = this.getTheme().obtainStyledAttributes(new int[] {R.attr.commonLinkedTextColor});
            TypedArray errorColorAttr = this.getTheme().obtainStyledAttributes(new int[] {R.attr.commonErrorTextColor});
            StringBuilder builder = new StringBuilder();

            if (text.equals(".")) {
                builder.append(this.getString(R.string.remind_setting_input_error));
                this.popupText.setTextColor(errorColorAttr.getColor(0, 0));
                this.riseZeroEdit.setTextColor(errorColorAttr.getColor(0, 0));
            } else {
                Float price = Float.valueOf(Float.parseFloat(text));
                // "0" and "0.00" both parse to 0.0f and return 2; "3.5" is accepted.
                if (price.floatValue() == 0.0f) {
                    builder.append(this.getString(R.string.remind_setting_error_rise_zero));
                    status = 2;
                    this.riseZeroEdit.setTextColor(increaseColorAttr.getColor(0, 0));
                    this.popupText.setTextColor(errorColorAttr.getColor(0, 0));
                } else {
                    this.riseZeroEdit.setTextColor(textColorAttr.getColor(0, 0));
                    // isEmpty is reused here to dismiss the popup for a valid non-zero value,
                    // whose message is left empty.
                    isEmpty = true;
                    status = 0;
                }
            }
            this.popupText.setText(builder.toString());
            increaseColorAttr.recycle();
            textColorAttr.recycle();
            linkTextColorAttr.recycle();
            errorColorAttr.recycle();
        } else {
            isEmpty = true;
            status = 0;
        }

        if (isEmpty) {
            this.popupWindow.dismiss();
        } else {
            this.show(this.riseZeroEdit);
        }
        return status;
    }

    /**
     * Same rules as validateRiseZero for the ratio-drop row: only zero is rejected, and a valid
     * value dismisses the popup.
     */
    final int validateDropZero() {
        int status = 1;
        boolean isEmpty = false;
        String text = this.dropZeroEdit.getText().toString();

        if (text.length() > 0) {
            TypedArray increaseColorAttr = this.getTheme().obtainStyledAttributes(new int[] {R.attr.increaseColor});
            TypedArray textColorAttr = this.getTheme().obtainStyledAttributes(new int[] {R.attr.text_1_attr});
            TypedArray linkTextColorAttr = this.getTheme().obtainStyledAttributes(new int[] {R.attr.commonLinkedTextColor});
            TypedArray errorColorAttr = this.getTheme().obtainStyledAttributes(new int[] {R.attr.commonErrorTextColor});
            StringBuilder builder = new StringBuilder();

            if (text.equals(".")) {
                builder.append(this.getString(R.string.remind_setting_input_error));
                this.popupText.setTextColor(errorColorAttr.getColor(0, 0));
                this.dropZeroEdit.setTextColor(errorColorAttr.getColor(0, 0));
            } else {
                Float price = Float.valueOf(Float.parseFloat(text));
                if (price.floatValue() == 0.0f) {
                    builder.append(this.getString(R.string.remind_setting_error_drop_zero));
                    status = 2;
                    this.dropZeroEdit.setTextColor(increaseColorAttr.getColor(0, 0));
                    this.popupText.setTextColor(errorColorAttr.getColor(0, 0));
                } else {
                    this.dropZeroEdit.setTextColor(textColorAttr.getColor(0, 0));
                    isEmpty = true;
                    status = 0;
                }
            }
            this.popupText.setText(builder.toString());
            increaseColorAttr.recycle();
            textColorAttr.recycle();
            linkTextColorAttr.recycle();
            errorColorAttr.recycle();
        } else {
            isEmpty = true;
            status = 0;
        }

        if (isEmpty) {
            this.popupWindow.dismiss();
        } else {
            this.show(this.dropZeroEdit);
        }
        return status;
    }

    /**
     * Loads the saved thresholds: type 0 routes the reply to the load branch of handleResult, and
     * action 2 is the load action as opposed to 1 in saveRemind.
     */
    private void requestRemind() {
        RemindRequest<?> request = new RemindRequest<Object>();
        request.setType(0);
        request.putParam("action", 2);
        request.putParam("uid", LoginSession.getInstance().getUid());
        request.putParam("stock_code", this.stockCode);
        addTask(request);
    }

    /**
     * Returns the stock code and the alert flag to the caller, using 10001 as the result code.
     */
    final void finishWithResult() {
        Intent resultData = new Intent();
        resultData.putExtra("stockunicode", this.stockCode);
        resultData.putExtra("isAlert", this.isAlert);
        this.setResult(10001, resultData);
        this.finish();
    }

    /**
     * Hides the hint popup; callable from outside the activity.
     */
    public final void dismissPopup() {
        this.popupWindow.dismiss();
    }

    /**
     * Handles replies to both requests, telling them apart by the remind type stored on the
     * original request.
     */
    @Override
    public final void handleResult(ResponseMessage<?> message) {
        super.handleResult(message);
        // The loading view is hidden for every reply, including those ignored below.
        this.loadingView.setVisibility(View.GONE);

        // Status code 4000 replies are dropped without any further handling.
        if (message.getStatusCode() == 4000) {
            return;
        }

        RemindRequest<?> remindRequest = (RemindRequest<?>) message.getRequest();
        // Only replies to command 2001029 are handled here.
        if (2001029 == remindRequest.getCmd()) {
            Remind remindData = (Remind) ((ContentRequest) message).getData();

            // Load reply: a reply with a non-200 status shows the retry view; without a response
            // body it falls through to the data check.
            if (remindRequest.getRemindType() == 0) {
                if (message.hasResponse() && message.getStatusCode() != 200) {
                    this.loadingView.showRetry();
                } else if (remindData != null) {
                    List<RemindList> remindLists = remindData.reminds;
                    if (remindLists != null && remindLists.size() > 0) {
                        for (RemindList entry : remindLists) {
                            // Entries with an empty threshold are skipped, so their rows stay
                            // unchecked and empty.
                            if (entry != null && entry.threshold.length() != 0) {
                                // Type 10 carries the important-news switch as "0" or "1"; any
                                // other value leaves the checkbox as it is.
                                if (entry.type.intValue() == 10) {
                                    if (this.importantCheck != null) {
                                        if ("0".equals(entry.threshold)) {
                                            this.importantCheck.setChecked(false);
                                        } else if ("1".equals(entry.threshold)) {
                                            this.importantCheck.setChecked(true);
                                        }
                                    }
                                    continue;
                                }

                                // Types 1 to 4 map to list index type - 1; for example type 3
                                // fills riseZeroEdit and checks riseZeroCheck.
                                EditText editText = (EditText) this.editTexts.get(entry.type.intValue() - 1);
                                if (editText != null) {
                                    // setText passes through the text watcher attached by
                                    // bindEditListeners, which runs before requestRemind is
                                    // called.
                                    editText.setText(entry.threshold);
                                }

                                CheckBox checkBox = (CheckBox) this.checkBoxes.get(entry.type.intValue() - 1);
                                if (checkBox != null) {
                                    checkBox.setChecked(true);
                                }
                            }
                        }
                    }
                }
            } else if (remindRequest.getRemindType() == 1 && message.hasResponse()) {
                if (remindData == null) {
                    this.showErrorDialog(3, this.getString(R.string.btn_ok), -1);
                } else if (remindData.errorNo.intValue() != 200) {
                    this.showErrorDialog(3, this.getString(R.string.btn_ok), -1);
                } else {
                    // && binds tighter than ||, so the alert is cleared when every row is
                    // unchecked, or when every field is empty. For example, a checked rise row
                    // with an empty field still counts as cleared.
                    boolean isClearAllEdits = !this.riseCheck.isChecked() && !this.dropCheck.isChecked()
                            && !this.riseZeroCheck.isChecked() && !this.dropZeroCheck.isChecked()
                            || this.riseEdit.getText().length() == 0 && this.dropEdit.getText().length() == 0
                            && this.riseZeroEdit.getText().length() == 0 && this.dropZeroEdit.getText().length() == 0;

                    if (isClearAllEdits) {
                        // The values 1 and 2 are stored for the stock in PortfolioStore and
                        // mirrored in isAlert for the caller.
                        PortfolioStore.getInstance().setAlert(this.stockCode, 1);
                        this.isAlert = false;
                    } else {
                        PortfolioStore.getInstance().setAlert(this.stockCode, 2);
                        this.isAlert = true;
                    }
                    this.finishWithResult();
                }
            }
        }
    }

    @Override
    public final void onRetry() {
        super.onRetry();
        if (NetUtil.isNetOk()) {
            this.requestRemind();
        } else {
            this.loadingView.showRetryWithAnimation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When finishMe returns true nothing is set up and no request is sent.
        if (!FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            this.context = RemindSettingActivity.this;
            this.setContentView(R.layout.remind_setting_activity);

            RelativeLayout titleBar = (RelativeLayout) this.findViewById(R.id.titleBar);
            TextView titleText = (TextView) titleBar.findViewById(R.id.titleText);
            this.finishText = (TextView) titleBar.findViewById(R.id.rightText);
            this.backImage = (ImageView) titleBar.findViewById(R.id.backImage);

            titleText.setText(this.getString(R.string.remind_setting_title));
            this.finishText.setText(this.getString(R.string.btn_finish));

            LinearLayout alertSettingHeader = (LinearLayout) this.findViewById(R.id.alertsetting_header);
            this.nameText = (AutoResizeTextView) alertSettingHeader.findViewById(R.id.header_name);
            this.closeText = (TextView) alertSettingHeader.findViewById(R.id.header_close);
            this.changeRatioText = (TextView) alertSettingHeader.findViewById(R.id.header_netchangeratio);

            this.loadingView = (com.baidu.fb.widget.FbLoadingView) this.findViewById(R.id.stockProfilesLoading);
            // The loading state stays until handleResult hides it.
            this.loadingView.showLoading();
            this.loadingView.setOnClickRetryListener(this);

            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

            this.popupView = inflater.inflate(R.layout.remind_edit_pop_window, null, false);
            this.popupText = (TextView) this.popupView.findViewById(R.id.pop_textView);
            this.popupWindow = new PopupWindow(this.popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // A non-focusable popup leaves focus and typing in the field underneath.
            this.popupWindow.setFocusable(false);
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            LinearLayout riseLayout = (LinearLayout) this.findViewById(R.id.edit_1);
            LinearLayout dropLayout = (LinearLayout) this.findViewById(R.id.edit_2);
            LinearLayout riseZeroLayout = (LinearLayout) this.findViewById(R.id.edit_3);
            LinearLayout dropZeroLayout = (LinearLayout) this.findViewById(R.id.edit_4);
            // The divider under the last row is hidden.
            dropZeroLayout.findViewById(R.id.line).setVisibility(View.GONE);

            this.riseCheck = (CheckBox) riseLayout.findViewById(R.id.hotListPushCheckBox);
            this.dropCheck = (CheckBox) dropLayout.findViewById(R.id.hotListPushCheckBox);
            this.riseZeroCheck = (CheckBox) riseZeroLayout.findViewById(R.id.hotListPushCheckBox);
            this.dropZeroCheck = (CheckBox) dropZeroLayout.findViewById(R.id.hotListPushCheckBox);

            this.importantCheck = (CheckBox) this.findViewById(R.id.importantRemindPushCheckBox);
            this.importantRemindLayout = (ViewGroup) this.findViewById(R.id.edit_5);

            this.riseEdit = (RemindEditText) riseLayout.findViewById(R.id.alertSettingView_HowMuchRaiseTo);
            this.dropEdit = (RemindEditText) dropLayout.findViewById(R.id.alertSettingView_HowMuchRaiseTo);
            this.riseZeroEdit = (RemindEditText) riseZeroLayout.findViewById(R.id.alertSettingView_HowMuchRaiseTo);
            this.dropZeroEdit = (RemindEditText) dropZeroLayout.findViewById(R.id.alertSettingView_HowMuchRaiseTo);

            // Insertion order defines the row index used by bindEditListeners, validateByIndex and
            // handleResult.
            this.editTexts.add(this.riseEdit);
            this.editTexts.add(this.dropEdit);
            this.editTexts.add(this.riseZeroEdit);
            this.editTexts.add(this.dropZeroEdit);

            this.checkBoxes.add(this.riseCheck);
            this.checkBoxes.add(this.dropCheck);
            this.checkBoxes.add(this.riseZeroCheck);
            this.checkBoxes.add(this.dropZeroCheck);

            // Puts the cursor at the end of any preset text.
            this.riseEdit.setSelection(this.riseEdit.getText().length());
            this.dropEdit.setSelection(this.dropEdit.getText().length());
            this.riseZeroEdit.setSelection(this.riseZeroEdit.getText().length());
            this.dropZeroEdit.setSelection(this.dropZeroEdit.getText().length());

            // One shared filter array caps every field at 999999.99 with two decimals; the header
            // block may replace it on the two price rows.
            InputFilter[] filters = new InputFilter[] {new DecimalInputFilter(999999.99d, 2)};
            this.riseEdit.setFilters(filters);
            this.dropEdit.setFilters(filters);
            this.riseZeroEdit.setFilters(filters);
            this.dropZeroEdit.setFilters(filters);

            TextView dropLabel = (TextView) dropLayout.findViewById(R.id.alertSettingView_priceRaiseTo);
            TextView riseZeroLabel = (TextView) riseZeroLayout.findViewById(R.id.alertSettingView_priceRaiseTo);
            TextView dropZeroLabel = (TextView) dropZeroLayout.findViewById(R.id.alertSettingView_priceRaiseTo);

            // The first row keeps the labels from its layout; the other three rows are relabelled
            // here.
            dropLabel.setText(this.getString(R.string.remind_setting_dropto));
            riseZeroLabel.setText(this.getString(R.string.remind_setting_ratio_riseto));
            dropZeroLabel.setText(this.getString(R.string.remind_setting_ratio_dropto));

            TextView riseUnit = (TextView) riseZeroLayout.findViewById(R.id.alertSettingView_unit);
            TextView dropUnit = (TextView) dropZeroLayout.findViewById(R.id.alertSettingView_unit);
            riseUnit.setText(this.getString(R.string.remind_setting_unit));
            dropUnit.setText(this.getString(R.string.remind_setting_unit));

            // The two ratio rows show their unit in the increase and decrease theme colours.
            TypedArray styledAttributes = this.getTheme().obtainStyledAttributes(new int[] {R.attr.increaseColor});
            TypedArray styledAttributes2 = this.getTheme().obtainStyledAttributes(new int[] {R.attr.decreaseColor});

            riseUnit.setTextColor(styledAttributes.getColor(0, 0));
            dropUnit.setTextColor(styledAttributes2.getColor(0, 0));

            styledAttributes.recycle();
            styledAttributes2.recycle();

            TextView riseHint = (TextView) riseZeroLayout.findViewById(R.id.alertSettingView_edit_hint);
            TextView dropHint = (TextView) dropZeroLayout.findViewById(R.id.alertSettingView_edit_hint);
            // Both ratio hints are made visible; only the drop hint gets new text, and the rise
            // hint keeps its layout text.
            dropHint.setText(this.getString(R.string.remind_setting_edit_plus));
            dropHint.setVisibility(View.VISIBLE);
            riseHint.setVisibility(View.VISIBLE);

            // Without the extra, the fields keep their defaults: priceBase 0, market 0, and a null
            // stock code.
            IntentListStruct intentData = (IntentListStruct) this.getIntent().getParcelableExtra("stockStruct");
            if (intentData != null) {
                this.stockName = intentData.name;
                this.priceBase = intentData.price;
                this.changeRatio = intentData.netChangeRatio;
                this.market = intentData.asset;
                this.stockCode = intentData.uniqueCode;
                this.marketCode = intentData.exchange;
            }

            if (this.stockName != null) {
                this.nameText.setText(this.stockName);
            }

            // The important-news row is shown for market 0 only when the exchange is "sz" or "sh",
            // and for market 14 whatever the exchange; every other case hides it.
            if (this.importantRemindLayout != null) {
                boolean showExtra;
                if (this.market == 0) {
                    showExtra = (!TextUtils.isEmpty(this.marketCode)) && (this.marketCode.equals("sz") || this.marketCode.equals("sh"));
                } else {
                    showExtra = this.market == 14;
                }

                this.importantRemindLayout.setVisibility(showExtra ? View.VISIBLE : View.GONE);
            }

            bindEditListeners(0);
            bindEditListeners(1);
            bindEditListeners(2);
            bindEditListeners(3);

            this.importantCheck.setOnClickListener(new ToggleClickListener(this));
            this.backImage.setOnClickListener(new RefreshClickListener(this));
            this.finishText.setOnClickListener(new SaveClickListener(this));

            // The header is only filled in for the markets handled below.
            headerPrices:
            {
                String changeRatioStr = null;
                String priceStr = null;

                switch (this.market) {
                    case 0:
                    case 4:
                    case 17:
                        // Quotes from the us or hk exchanges below 0.5 allow three decimals, but
                        // only on the two price rows; the ratio rows keep two.
                        if (("us".equals(this.marketCode) || "hk".equals(this.marketCode)) && this.priceBase < 0.5) {
                            filters = new InputFilter[] {new DecimalInputFilter(999999.999d, 3)};
                            this.riseEdit.setFilters(filters);
                            this.dropEdit.setFilters(filters);
                        }

                        changeRatioStr = StockFormatter.formatSignedPercent(this.changeRatio);
                        // Price shown with adaptive decimals for these markets.
                        priceStr = StockFormatter.formatAdaptiveDecimals(this.priceBase);
                        break;

                    case 5:
                    case 14:
                    case 15:
                        changeRatioStr = StockFormatter.formatSignedPercent(this.changeRatio);
                        // These markets always show three decimals and allow three on the price
                        // rows.
                        priceStr = StockFormatter.formatThreeDecimals(this.priceBase);

                        filters = new InputFilter[] {new DecimalInputFilter(999999.999d, 3)};
                        this.riseEdit.setFilters(filters);
                        this.dropEdit.setFilters(filters);
                        break;

                    default:
                        // For any other market the labelled break skips the whole header, so the
                        // price and ratio stay unset and priceBase keeps the raw value from the
                        // extra.
                        break headerPrices;
                }

                // priceBase becomes the rounded value actually displayed, so the validators
                // compare against what the user sees.
                this.priceBase = Float.parseFloat(priceStr);
                this.closeText.setText(priceStr);

                if (changeRatioStr != null) {
                    this.changeRatioText.setText(changeRatioStr);
                }

                // Negative change uses the down colour, positive the increase colour, and zero the
                // flat colour, for both the price and the ratio.
                if (this.changeRatio < 0.0f) {
                    this.closeText.setTextColor(UiUtil.getDownColor(this));
                    this.changeRatioText.setTextColor(UiUtil.getDownColor(this));
                } else if (this.changeRatio > 0.0f) {
                    this.closeText.setTextColor(UiUtil.getIncreaseColor((Context) this));
                    this.changeRatioText.setTextColor(UiUtil.getIncreaseColor((Context) this));
                } else {
                    this.closeText.setTextColor(UiUtil.getFlatColor(this));
                    this.changeRatioText.setTextColor(UiUtil.getFlatColor(this));
                }
            }

            // The load runs for every market, after the header has been filled or skipped.
            this.requestRemind();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; the result is set before the superclass handles the
        // key.
        if (keyCode == 4) {
            this.finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records leaving the page; onResume records entering it with true.
        LogUtil.recordUserTapEvent(this, "Stock_Remind_Setting_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Stock_Remind_Setting_Page", true, null);
    }

    /**
     * Moves the single hint popup to the given view; does nothing when the view, the popup or its
     * content is missing.
     */
    public void show(View view) {
        if (view == null) {
            return;
        }

        if (this.popupWindow == null) {
            return;
        }

        if (this.popupView == null) {
            return;
        }

        // Dismissing first lets the one popup move between fields without being shown twice.
        this.popupWindow.dismiss();

        // makeMeasureSpec(0, 0) is an UNSPECIFIED spec, so the popup content measures to its
        // natural size before the offsets are computed.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        this.popupView.measure(widthSpec, heightSpec);

        // Place the popup above the field, aligned to its right edge.
        int yOffset = -view.getHeight() - this.popupView.getMeasuredHeight();
        // showAsDropDown anchors below the field's left edge. For a 120x40 field and a 200x60
        // popup, x = 120 - 200 = -80 and y = -40 - 60 = -100, so the popup's bottom touches the
        // field's top and the right edges line up.
        int xOffset = view.getWidth() - this.popupView.getMeasuredWidth();

        this.popupWindow.showAsDropDown(view, xOffset, yOffset);
    }
}
