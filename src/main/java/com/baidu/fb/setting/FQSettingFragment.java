/*
 * Builds the K-line settings screen. It has radio groups for dividend adjustment, candle style,
 * index type and cursor following, plus four editable MA period rows. onCreateView reads every
 * current value from CommonEnv through syncRadioStates and loadMaValues, and attaches listener
 * objects for changes, reset and back. Each MA field takes at most three characters through a
 * range filter, and carries a text watcher and a focus listener tied to its index from 1 to 4.
 * showResetDialog asks for confirmation before the reset goes ahead.
 */
package com.baidu.fb.setting;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.base.ui.FbBaseFragment;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.DividendAdjustType;
import com.baidu.fb.common.KIndexType;
import com.baidu.fb.common.KLineType;
import com.baidu.fb.common.KlineFollowType;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.util.RangeInputFilter;
import com.baidu.fb.util.UiUtil;
import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 前复权设置界面。
 */
public class FQSettingFragment extends FbBaseFragment {

    private BdActionBar actionBar;

    private RadioGroup rehabilitRadioGroup;

    private RadioGroup indexTypeRadioGroup;

    private RadioGroup klineRadioGroup;

    private RadioGroup followRadioGroup;

    /**
     * maInput1 to maInput4 hold MA periods 1 to 4 in order; loadMaValues fills them from
     * CommonEnv.getKlineMaValue with the same index.
     */
    EditText maInput1;

    EditText maInput2;

    EditText maInput3;

    EditText maInput4;

    /**
     * Each unit label shows ma_not_set when its stored period is 0, and ma_unit_label otherwise.
     */
    TextView maUnitLabel1;

    TextView maUnitLabel2;

    TextView maUnitLabel3;

    TextView maUnitLabel4;

    //MA编辑列表清单打开点击事件监听器。
    private View.OnClickListener editLayoutClickListener = new RehabilitClickListener(this);

    /**
     * A stored 0 means the period is unset and shows as an empty field. Example: period 2 stored
     * as 10 shows "10" with the unit label, and stored as 0 shows "" with ma_not_set.
     */
    final void loadMaValues() {
        maInput1.setText(formatMaValue(CommonEnv.getKlineMaValue(1)));
        maInput2.setText(formatMaValue(CommonEnv.getKlineMaValue(2)));
        maInput3.setText(formatMaValue(CommonEnv.getKlineMaValue(3)));
        maInput4.setText(formatMaValue(CommonEnv.getKlineMaValue(4)));
        maUnitLabel1.setText(CommonEnv.getKlineMaValue(1) == 0 ? R.string.ma_not_set : R.string.ma_unit_label);
        maUnitLabel2.setText(CommonEnv.getKlineMaValue(2) == 0 ? R.string.ma_not_set : R.string.ma_unit_label);
        maUnitLabel3.setText(CommonEnv.getKlineMaValue(3) == 0 ? R.string.ma_not_set : R.string.ma_unit_label);
        maUnitLabel4.setText(CommonEnv.getKlineMaValue(4) == 0 ? R.string.ma_not_set : R.string.ma_unit_label);
    }

    private void bindMaEditText(final EditText editText, final int index) {
        // The same index goes to both listeners, so each one knows which of the four rows it
        // belongs to.
        editText.addTextChangedListener(new MaTextWatcher(editText, index));
        editText.setOnFocusChangeListener(new MaFocusChangeListener(this, index, editText));
    }

    //让输入框获得焦点，光标移到末尾并弹出键盘。
    static void focusEditText(FQSettingFragment fragment, EditText editText) {
        // A null field is ignored, with no focus change and no keyboard.
        if (editText != null) {
            editText.requestFocus();
            // Selecting the empty range at length() puts the cursor after the last character.
            editText.setSelection(editText.length());
            UiUtil.showKeyboard(fragment.getActivity(), editText);
        }
    }

    //只有在为0时返回空字符串。
    static String formatMaValue(final int maValue) {
        // Example: 20 gives "20", while 0 gives "" so the field looks empty.
        return (maValue == 0) ? "" : String.valueOf(maValue);
    }

    /**
     * Checks one button in each of the four groups from the values in CommonEnv. Checking a button
     * inside a RadioGroup unchecks its siblings. Any value without its own case falls back to
     * notRehabilitRadio, soildRadio, turnOverRadio or cursorFollow respectively.
     */
    final void syncRadioStates() {
        //K线复权方式。
        RadioGroup rehabilitRadioGroup = this.rehabilitRadioGroup;
        DividendAdjustType dividendAdjustType = CommonEnv.getDividendAdjustType();
        int dividendAdjustRadioId2Check;
        // Example: NO_ADJUST and every type other than BEFORE_DIVIDEND_ADJUST check
        // notRehabilitRadio.
        if (dividendAdjustType == DividendAdjustType.NO_ADJUST) {
            dividendAdjustRadioId2Check = R.id.notRehabilitRadio;
        } else if (dividendAdjustType == DividendAdjustType.BEFORE_DIVIDEND_ADJUST) {
            dividendAdjustRadioId2Check = R.id.rehabilitRadio;
        } else {
            dividendAdjustRadioId2Check = R.id.notRehabilitRadio;
        }
        ((RadioButton) rehabilitRadioGroup.findViewById(dividendAdjustRadioId2Check)).setChecked(true);

        //K线类型
        RadioGroup klineRadioGroup = this.klineRadioGroup;
        KLineType klineType = CommonEnv.getKLineType();
        int kLineRadioId2Check;
        switch (klineType) {
            case SOILD:
                kLineRadioId2Check = R.id.soildRadio;
                break;
            case HOLLOW:
                kLineRadioId2Check = R.id.hollowRadio;
                break;
            default:
                kLineRadioId2Check = R.id.soildRadio;
                break;
        }
        ((RadioButton) klineRadioGroup.findViewById(kLineRadioId2Check)).setChecked(true);

        //指标类型。
        RadioGroup indexTypeRadioGroup = this.indexTypeRadioGroup;
        KIndexType indexType = CommonEnv.getKIndexType();
        int indexRadioId2Check;
        switch (indexType) {
            case TURN_OVER:
                indexRadioId2Check = R.id.turnOverRadio;
                break;
            case MOOD:
                indexRadioId2Check = R.id.moodRadio;
                break;
            case KDJ:
                indexRadioId2Check = R.id.kdjRadio;
                break;
            case MACD:
                indexRadioId2Check = R.id.macdRadio;
                break;
            case RSI:
                indexRadioId2Check = R.id.rsiRadio;
                break;
            case BOLL:
                indexRadioId2Check = R.id.bollRadio;
                break;
            default:
                indexRadioId2Check = R.id.turnOverRadio;
                break;
        }
        ((RadioButton) indexTypeRadioGroup.findViewById(indexRadioId2Check)).setChecked(true);

        //指针跟随与否。
        RadioGroup followRadioGroup = this.followRadioGroup;
        KlineFollowType FollowType = CommonEnv.getKlineFollowType();
        int followRadioId2Check;
        switch (FollowType) {
            case FOLLOW:
                followRadioId2Check = R.id.cursorFollow;
                break;
            case NOT_FOLLOW:
                followRadioId2Check = R.id.cursorNotFollow;
                break;
            default:
                followRadioId2Check = R.id.cursorFollow;
                break;
        }
        ((RadioButton) followRadioGroup.findViewById(followRadioId2Check)).setChecked(true);
    }

    //弹出恢复默认设置的确认对话框。
    static void showResetDialog(FQSettingFragment fragment) {
        // Cancel goes to DialogDismissClickListener with the dialog, and OK goes to
        // FQConfirmClickListener with the fragment and the dialog.
        TwoButtonDialog dialog = new TwoButtonDialog(fragment.getActivity());
        dialog.setTitleText(fragment.getString(R.string.kline_reset_tip))
                .setCancelButton(fragment.getString(R.string.btn_cancel), new DialogDismissClickListener(dialog))
                .setOkButton(fragment.getString(R.string.btn_ok), new FQConfirmClickListener(fragment, dialog))
                .setOnDismissListener(new EmptyDismissListener());
        dialog.show();
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public final void onResponse(ResponseMessage<?> response) {

    }

    @Override
    public final void initViews() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rehabilit_setting, container, false);

        actionBar = (BdActionBar) view.findViewById(R.id.actionBar);
        // The right text zone holds the reset action, made enabled and visible in the light accent
        // color.
        actionBar.setRightTextZoneEnabled(true);
        actionBar.setRightTextZoneVisibility(View.VISIBLE);
        actionBar.setRightTextZoneTextColor(this.getResources().getColor(R.color.action_left_color_attr_light));

        actionBar.setTitle(R.string.k_line_reb_set);
        actionBar.setRightTextZoneText("恢复默认");
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new FQPopBackClickListener(this));

        // Taps on the reset text go to FQResetClickListener, and taps on the back arrow go to
        // FQPopBackClickListener.
        actionBar.setRightTextZoneOnClickListener(new FQResetClickListener(this));

        rehabilitRadioGroup = (RadioGroup) view.findViewById(R.id.rehabilitRadioGroup);
        klineRadioGroup = (RadioGroup) view.findViewById(R.id.klineRadioGroup);
        indexTypeRadioGroup = (RadioGroup) view.findViewById(R.id.indexTypeRadioGroup);
        followRadioGroup = (RadioGroup) view.findViewById(R.id.followRadioGroup);

        // The saved options are checked before the listeners below are attached, so this first
        // sync does not reach them as if the user had changed something.
        syncRadioStates();

        rehabilitRadioGroup.setOnCheckedChangeListener(new RehabilitCheckedListener(this));
        klineRadioGroup.setOnCheckedChangeListener(new KLineStyleCheckedListener(this));
        followRadioGroup.setOnCheckedChangeListener(new CursorFollowCheckedListener(this));
        indexTypeRadioGroup.setOnCheckedChangeListener(new IndexTypeCheckedListener(this));

        // All four MA rows reuse one layout with the same child ids, so each row's views must be
        // looked up inside its own RelativeLayout, not from the root.
        RelativeLayout maEditLayout1 = (RelativeLayout) view.findViewById(R.id.rehabilitEditLayout1);
        RelativeLayout maEditLayout2 = (RelativeLayout) view.findViewById(R.id.rehabilitEditLayout2);
        RelativeLayout maEditLayout3 = (RelativeLayout) view.findViewById(R.id.rehabilitEditLayout3);
        RelativeLayout maEditLayout4 = (RelativeLayout) view.findViewById(R.id.rehabilitEditLayout4);

        maInput1 = (EditText) maEditLayout1.findViewById(R.id.settingMaEditText);
        maInput2 = (EditText) maEditLayout2.findViewById(R.id.settingMaEditText);
        maInput3 = (EditText) maEditLayout3.findViewById(R.id.settingMaEditText);
        maInput4 = (EditText) maEditLayout4.findViewById(R.id.settingMaEditText);

        TextView maLabel1 = (TextView) maEditLayout1.findViewById(R.id.settingMaLabel);
        TextView maLabel2 = (TextView) maEditLayout2.findViewById(R.id.settingMaLabel);
        TextView maLabel3 = (TextView) maEditLayout3.findViewById(R.id.settingMaLabel);
        TextView maLabel4 = (TextView) maEditLayout4.findViewById(R.id.settingMaLabel);

        maUnitLabel1 = (TextView) maEditLayout1.findViewById(R.id.settingMaUnitLabel);
        maUnitLabel2 = (TextView) maEditLayout2.findViewById(R.id.settingMaUnitLabel);
        maUnitLabel3 = (TextView) maEditLayout3.findViewById(R.id.settingMaUnitLabel);
        maUnitLabel4 = (TextView) maEditLayout4.findViewById(R.id.settingMaUnitLabel);

        maLabel1.setText(R.string.ma_label1);
        maLabel2.setText(R.string.ma_label2);
        maLabel3.setText(R.string.ma_label3);
        maLabel4.setText(R.string.ma_label4);

        // One filter array is shared by all four fields. RangeInputFilter runs first, then a
        // three-character limit, so for example 120 fits but 1200 does not.
        InputFilter[] inputFilters = new InputFilter[] {new RangeInputFilter(), new InputFilter.LengthFilter(3)};

        maInput1.setFilters(inputFilters);
        maInput2.setFilters(inputFilters);
        maInput3.setFilters(inputFilters);
        maInput4.setFilters(inputFilters);
        // A tap anywhere on a row goes to the shared editLayoutClickListener.
        maEditLayout1.setOnClickListener(editLayoutClickListener);
        maEditLayout2.setOnClickListener(editLayoutClickListener);
        maEditLayout3.setOnClickListener(editLayoutClickListener);
        maEditLayout4.setOnClickListener(editLayoutClickListener);

        // The watchers are bound before loadMaValues, so its setText calls also pass through each
        // MaTextWatcher.
        bindMaEditText(maInput1, 1);
        bindMaEditText(maInput2, 2);
        bindMaEditText(maInput3, 3);
        bindMaEditText(maInput4, 4);

        loadMaValues();
        
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard on leaving, because an MA field may still have focus.
        UiUtil.hideKeyboard(getActivity());
        // Logs the page event with false here and true in onResume.
        LogUtil.recordUserTapEvent(getActivity(), "Mine_Settings_kLine_Page", false, null);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(getActivity(), "Mine_Settings_kLine_Page", true, null);
    }


}
