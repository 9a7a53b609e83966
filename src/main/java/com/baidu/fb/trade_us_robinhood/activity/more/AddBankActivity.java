/*
 * Collects beneficiary bank details for a wire withdrawal link and submits them to the Robinhood
 * API. Six text cells and a country picker feed a BeneficiaryBank. That bank is wrapped into a
 * WireRelationship together with the account number, a random numeric nickname and the signed-in
 * account URL. The save cell stays disabled until every value is non-empty, and it is rechecked
 * after each text edit. Saving needs a live session and a confirmation in the account dialog; the
 * server reply either closes the screen or spreads per-field error messages onto the matching
 * cells.
 */
package com.baidu.fb.trade_us_robinhood.activity.more;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade_common.widget.TradeCellEdit;
import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.account.ui.AccountDialogFragment;
import com.baidu.fb.trade_us_robinhood.account.ui.AccountManager;
import com.baidu.fb.trade_us_robinhood.activity.more.abs.BaseMoreActivity;
import com.baidu.fb.trade_us_robinhood.data.model.WireRelationshipError;
import com.baidu.fb.trade_us_robinhood.helper.ResponseCallback;
import com.baidu.fb.trade_us_robinhood.helper.SessionHelper;
import com.baidu.fb.trade_us_robinhood.widget.ClickCell;
import com.baidu.fb.trade_us_robinhood.widget.LocaleCell;
import com.google.gson.Gson;
import com.robinhood.android.sdk.models.wiretransfer.BeneficiaryBank;
import com.robinhood.android.sdk.models.wiretransfer.WireRelationship;
import com.robinhood.android.sdk.network.RobinhoodApi;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

public class AddBankActivity extends BaseMoreActivity implements
        TextWatcher, View.OnClickListener{

    /**
     * Input cells for the bank's fields; their text goes into the request sent on save, and the
     * server's per-field errors are shown back on them.
     */
    TradeCellEdit bankBranchCell;
    TradeCellEdit accountCodeCell;
    TradeCellEdit bicCodeCell;
    private LocaleCell countryCell;
    TradeCellEdit cityCell;
    TradeCellEdit regionCell;
    TradeCellEdit postcodeCell;


    private ClickCell saveCell;
    private ScrollView scrollView;
    /**
     * Focus sink: when the scroll area is touched, this view takes focus so that whichever input
     * held it loses it.
     */
    private EditText clearFocusEdit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);

        final AddBankActivity activity = this;
        scrollView = findViewById(R.id.scrollView);
        clearFocusEdit = findViewById(R.id.clearFocus);
        // Focus moves to clearFocusEdit and the soft keyboard hides only if some view has focus
        // and it is not clearFocusEdit already. Returning false leaves the touch to the
        // ScrollView, so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!activity.clearFocusEdit.hasFocus() && activity.getCurrentFocus() != null) {
                    activity.clearFocusEdit.requestFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            }
        });


        bankBranchCell = findViewById(R.id.bankBranchCell);
        accountCodeCell = findViewById(R.id.accountCodeCell);
        bicCodeCell = findViewById(R.id.bicCodeCell);
        countryCell = findViewById(R.id.countryCell);
        cityCell = findViewById(R.id.cityCell);
        regionCell = findViewById(R.id.regionCell);
        postcodeCell = findViewById(R.id.postcodeCell);
        saveCell = findViewById(R.id.saveCell);

        // The form opens with the bank name field focused.
        bankBranchCell.getEditText().requestFocus();

        //账户代码默认调用全键盘 需要修改一下为数字键盘
        accountCodeCell.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // TYPE_CLASS_NUMBER without signed or decimal flags gives a digits-only keyboard for the
        // postal code too.
        postcodeCell.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        //为类CELL中添加多行模式
        bankBranchCell.getEditText().setSingleLine(false);
        accountCodeCell.getEditText().setSingleLine(false);
        bicCodeCell.getEditText().setSingleLine(false);
        cityCell.getEditText().setSingleLine(false);
        regionCell.getEditText().setSingleLine(false);
        postcodeCell.getEditText().setSingleLine(false);

        saveCell.setOnClickListener(this);

        // Each of the six text fields calls afterTextChanged on every edit, which rechecks the
        // save button; the country cell is not watched here.
        bankBranchCell.getEditText().addTextChangedListener(this);
        accountCodeCell.getEditText().addTextChangedListener(this);
        bicCodeCell.getEditText().addTextChangedListener(this);
        cityCell.getEditText().addTextChangedListener(this);
        regionCell.getEditText().addTextChangedListener(this);
        postcodeCell.getEditText().addTextChangedListener(this);

        // Initial check, so the button starts disabled while the fields are empty.
        updateSaveButton();
        if(CommonEnv.getNightMode()){
            // In night mode the save cell is drawn at 60% opacity.
            LoginHelper.setNightAlpha(saveCell, 0.6f);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == saveCell){
           // Without a valid session nothing is sent.
           if(!SessionHelper.checkSession()){
               return;
           }

            final AddBankActivity activity = this;
            // The request is built only after the account dialog reports success; onFail does
            // nothing, so declining leaves the form as it is.
            showAccountDialog(new AccountDialogFragment.ConfirmListener() {
                @Override
                public void onSuccess() {
                    // Values are read when the dialog confirms, not when save was tapped. The
                    // country goes out as its ISO 3-letter code, and the identifier type is always
                    // BIC.
                    BeneficiaryBank beneficiaryBank = new BeneficiaryBank.Builder()
                            .name(bankBranchCell.getText())
                            .bankIdentifierType("BIC") // 固定
                            .bankIdentifier(bicCodeCell.getText())
                            .city(cityCell.getText())
                            .country(countryCell.getISO3Country())
                            .postalCode(postcodeCell.getText())
                            .region(regionCell.getText()).build();



                    WireRelationship.Builder wireRelationshipBuilder = new WireRelationship.Builder()
                            .beneficiaryAccountNumber(accountCodeCell.getText())
                            .beneficiaryBank(beneficiaryBank);


                    // random 10-digit nickname
                    String nickname = null;
                    // Builds a 10-character nickname with each character drawn from the ten digits
                    // by java.util.Random, e.g. 4902731586. The digit string is a non-empty
                    // literal, so both guards pass and nickname is always set.
                    if (!LoginHelper.isEmptyString("0123456789")) {
                        char[] pool = "0123456789".toCharArray();
                        if (pool != null && pool.length != 0) {
                            StringBuilder uuid = new StringBuilder(10);
                            Random random = new Random();
                            for (int i = 0; i < 10; i++) {
                                uuid.append(pool[random.nextInt(pool.length)]);
                            }
                            nickname = uuid.toString();
                        }
                    }

                    // The relationship is tied to the current account's URL from AccountManager.
                    WireRelationship wireRelationship = wireRelationshipBuilder.nickname(nickname)
                            .accountUrl(AccountManager.getInstance().getAccount().getUrl()).build();
                    RobinhoodApi.getService().createWireRelationship(wireRelationship).enqueue(new
                                                                                                       ResponseCallback<WireRelationship>(activity) {
                        @Override
                        public void onErrorResponse(Call<WireRelationship> call, Response<WireRelationship> response) {
                            try {
                                // The error body is parsed as JSON into WireRelationshipError. A
                                // missing body or malformed JSON throws and is only printed, so
                                // the user sees nothing.
                                String error = response.errorBody().string();
                                WireRelationshipError wireRelationshipError = new Gson().fromJson(error,
                                        WireRelationshipError.class);

                                if(wireRelationshipError != null){
                                    // When bank errors exist, each field's message list goes to
                                    // its own cell and the bank's non-field errors go to a toast;
                                    // otherwise only the account number error is shown.
                                    if(wireRelationshipError.beneficiaryBank != null){
                                        WireRelationshipError.MyBeneficiaryBank myBeneficiaryBank =
                                                wireRelationshipError.beneficiaryBank;
                                        showFieldErrors(postcodeCell, myBeneficiaryBank.postalCode);
                                        showFieldErrors(regionCell, myBeneficiaryBank.region);
                                        showFieldErrors(cityCell, myBeneficiaryBank.city);
                                        showFieldErrors(bicCodeCell, myBeneficiaryBank.bankIdentifier);
                                        showFieldErrors(accountCodeCell, wireRelationshipError.beneficiaryAccountNumber);
                                        showFieldErrors(bankBranchCell, myBeneficiaryBank.name);

                                        showFieldErrors(null, myBeneficiaryBank.nonFieldErrors);//最后一个就显示提示吧

                                    }else{
                                        showFieldErrors(accountCodeCell, wireRelationshipError.beneficiaryAccountNumber);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onSuccessResponse(Call<WireRelationship> call, Response<WireRelationship> response) {
                            // Success closes the screen; the created relationship in the response
                            // is not used here.
                            activity.finish();
                        }
                    });
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    /**
     * Joins the non-empty messages with no separator, e.g. {"Invalid.", "", "Required."} gives
     * "Invalid.Required.". A non-empty result is set as the cell's EditText error, and the cell's
     * own onClick is invoked with itself; with a null cell it becomes a toast. A null or all-empty
     * array shows nothing.
     */
    static void showFieldErrors(TradeCellEdit editText, String[] errors){
        if(errors != null) {
            StringBuilder sb = new StringBuilder();
            for (String error : errors) {
                if (!TextUtils.isEmpty(error)) {
                    sb.append(error);
                }
            }

            String errorMessage = sb.toString();
            if (!TextUtils.isEmpty(errorMessage)) {
                if (editText != null) {
                    editText.getEditText().setError(errorMessage);
                    editText.onClick(editText);
                } else {
                    ToastUtil.showToast(errorMessage);
                }
            }
        }
    }

    /**
     * Enables save only when all seven values, including the country's ISO3 code, are non-empty.
     * TextUtils.isEmpty checks length only, so whitespace-only text counts as filled.
     */
    private void updateSaveButton(){
        boolean isSave = !TextUtils.isEmpty(bankBranchCell.getText()) && !TextUtils.isEmpty(accountCodeCell.getText())
                && !TextUtils.isEmpty(bicCodeCell.getText()) && !TextUtils.isEmpty(countryCell.getISO3Country())
                            && !TextUtils.isEmpty(cityCell.getText())
         && !TextUtils.isEmpty(regionCell.getText()) && !TextUtils.isEmpty(postcodeCell.getText());
        saveCell.setEnabled(isSave);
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
        // After onCreate, this is the only point where the save button is rechecked.
        updateSaveButton();
    }

}
