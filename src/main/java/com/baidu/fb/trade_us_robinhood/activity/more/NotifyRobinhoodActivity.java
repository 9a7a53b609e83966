/*
 * Lets the user request a wire withdrawal to a linked bank. The linked WireRelationship arrives in
 * the launch intent under "data". Its bank name and formatted account number are shown, and
 * tapping that cell opens SeeDetailBankActivity with the same object. The notify cell is enabled
 * once the amount field is non-empty, and tapping it posts a withdraw WireTransfer. Success flips
 * the ViewAnimator to its second page; failure shows the server's detail message.
 */
package com.baidu.fb.trade_us_robinhood.activity.more;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ViewAnimator;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade_common.widget.TradeCell;
import com.baidu.fb.trade_common.widget.TradeCellEdit;
import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.activity.more.abs.BaseMoreActivity;
import com.baidu.fb.trade_us_robinhood.helper.ResponseCallback;
import com.baidu.fb.trade_us_robinhood.helper.SessionHelper;
import com.baidu.fb.trade_us_robinhood.helper.TradeTimeHelper;
import com.robinhood.android.sdk.models.wiretransfer.WireRelationship;
import com.robinhood.android.sdk.models.wiretransfer.WireTransfer;
import com.robinhood.android.sdk.network.RobinhoodApi;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class NotifyRobinhoodActivity extends BaseMoreActivity implements TextWatcher, View.OnClickListener {
    /**
     * Linked bank taken from the intent; it supplies the displayed values plus the account URL and
     * relationship URL for the transfer.
     */
    private WireRelationship wireRelationship;
    private TradeCellEdit transferQuotaCell;


    /**
     * Child 0 is the entry form; child 1 is shown after a successful transfer.
     */
    private ViewAnimator viewAnimator;

    private TradeCell notifyCell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_robinhood);

        viewAnimator = findViewById(R.id.viewAnimator);
        viewAnimator.setDisplayedChild(0);

        TradeCell showBankInfoCell = findViewById(R.id.showBankInfoCell);
        // The title may wrap, so long bank names are not cut to one line.
        showBankInfoCell.getTitleView().setSingleLine(false);
        // wireRelationship is assigned only in initData; without it initData has called finish().
        if (wireRelationship == null) {
            return;
        }
        showBankInfoCell.setTitle(wireRelationship.getBeneficiaryBank().getName());
        showBankInfoCell.setSummary(TradeTimeHelper.formatAccountNumber(wireRelationship.getBeneficiaryAccountNumber()));

        Bundle bundle = new Bundle();
        bundle.putString("title", "收款银行信息");
        // SeeDetailBankActivity's initData reads the relationship back from this "data" key.
        bundle.putParcelable("data", wireRelationship);
        showBankInfoCell.setTargetAndBundle(SeeDetailBankActivity.class, bundle);

        transferQuotaCell = findViewById(R.id.transferQuotaCell);

        // Digits only, so the amount is entered in whole units and sent as the raw text.
        transferQuotaCell.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        notifyCell = findViewById(R.id.notifyCell);
        transferQuotaCell.getEditText().addTextChangedListener(this);

        try {
            // Loads a custom font for the amount from assets; if the asset is missing, the
            // exception is swallowed and the default typeface stays.
            Typeface iconFont = Typeface.createFromAsset(this.getAssets(), "font/DIN Condensed Bold.ttf");
            transferQuotaCell.getEditText().setTypeface(iconFont);
        } catch (Exception ignored) {
        }

        notifyCell.setOnClickListener(this);

        // Initial check, so the notify cell starts disabled while the amount is empty.
        updateNotifyButton();
        if (CommonEnv.getNightMode()) {
            LoginHelper.setNightAlpha(notifyCell, 0.6f);
        }
    }


    @Override
    protected final void initData() {
        super.initData();
        if (getIntent() != null && getIntent().getParcelableExtra("data") != null) {
            wireRelationship = getIntent().getParcelableExtra("data");
        } else {
            finish();
        }
    }

    private void updateNotifyButton() {
        boolean isSave = !TextUtils.isEmpty(transferQuotaCell.getText());
        if (isSave) {
            notifyCell.setEnabled(true);
        } else {
            notifyCell.setEnabled(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateNotifyButton();
    }

    @Override
    public void onClick(View view) {
        // Without a valid session nothing is sent.
        if (!SessionHelper.checkSession()) {
            return;
        }

        // Builds a withdrawal from the relationship's account to the linked bank, with the amount
        // exactly as typed.
        WireTransfer wireTransfer = new WireTransfer.Builder().account(wireRelationship.getAccountUrl()).amount(transferQuotaCell.getText())
                .direction("withdraw")
                .wireRelationshipUrl(wireRelationship.getUrl()).build();

        RobinhoodApi.getService().createWireTransfer(wireTransfer).enqueue(new ResponseCallback<WireTransfer>(this) {
            @Override
            public void onErrorResponse(Call<WireTransfer> call, Response<WireTransfer> response) {
                // Reads the "detail" string from the JSON error body. If the body is missing, not
                // JSON or lacks that key, the exception is logged and the generic failure toast is
                // shown instead.
                String detail = "";
                try {
                    String jsonStr = response.errorBody().string();
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    detail = jsonObject.getString("detail");
                } catch (Exception e) {
                    LogUtils.logException(e);
                }

                if (TextUtils.isEmpty(detail)) {
                    ToastUtil.showToast("操作失败");
                } else {
                    ToastUtil.showToast(detail);
                }
            }

            @Override
            public void onSuccessResponse(Call<WireTransfer> call, Response<WireTransfer> response) {
                // Switches to the confirmation page and swaps the title bar's left button for its
                // right one.
                viewAnimator.setDisplayedChild(1);
                titleBar.hideLeftButton();
                titleBar.showRightButton();
            }
        });
    }
}
