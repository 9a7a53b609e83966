/*
 * Builds a broker-account login or bind form that shows either full-screen or as a bottom dialog,
 * depending on the action and style that the two factory methods put in the arguments.
 * onCreateView reads those arguments, picks a broker, hands this fragment to listener objects on
 * the views, and applies night-mode alpha. submitLogin copies the trimmed inputs into fields, and
 * LoginResultHandler queues a login or retry request. Responses arrive through onMessage.
 * handleLoginResult then either stores a TradeAccount and reports it to the TradeCallback, or
 * records an error code that onDismiss later reports to the same callback. setMode affects the
 * initial checkbox and layout only if it is called before the view is created.
 */
package com.baidu.fb.trade.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.comment.view.AbstractDialogFragment;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.activity.AbstractTradeActivity;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.fb.trade.queue.TradeCallback;
import com.baidu.fb.trade.login.data.BrokerInfo;
import com.baidu.fb.trade.login.result.TradeLoginResult;
import com.baidu.fb.trade.login.request.TradeLoginRequest;
import com.baidu.fb.trade.login.request.TradeLoginRetryRequest;
import com.baidu.fb.trade.state.BoundAccountState;
import com.baidu.fb.trade.state.TradeAccountManager;
import com.baidu.fb.trade_common.widget.SmoothProgressBar;
import com.baidu.fb.util.EditTextUtil;
import com.baidu.fb.util.StringInputChecker;
import com.nineoldandroids.view.ViewHelper;

/**
 * 登录帐户填写页，同时支持Dialog和全屏样式.
 */
public class AccountDialogFragment extends AbstractDialogFragment {
    /**
     * 显示样式.
     * 
     */
    private enum Style {
        /** Dialog的样式. */
        DIALOG,
        /** 全屏样式. */
        NORMAL
    };

    /**
     * 行为类型.
     * 
     */
    public enum Action {
        /** 登录. */
        LOGIN,
        /** 绑定. */
        BIND
    }

    /**
     * 行为模式.
     * 
     */
    public enum Mode {
        /** 正常模式，可选择保持登录. */
        NORMAL,
        /** 不保持登录. */
        NO_KEEP
    }

    /** 登录请求时的操作类型，登录或绑定账号. */
    Action action;

    /**
     * Overwritten from the keep-login checkbox on each submit. Forced to false when a success
     * response carries errorNo 10713.
     */
    boolean keepPassword = true;
    
    Button bindButton;
    
    private TextView titleText;

    private TextView rightText;

    /**
     * Read from the arguments in initFields. Decides between the title bar and the dialog header,
     * and which field gets keyboard focus.
     */
    private Style style;

    /**
     * Null until setMode or initFields sets it, and initFields defaults it to NORMAL. A 10713
     * success switches it to NO_KEEP, which changes the callback that notifyLoginResult uses.
     */
    private Mode mode;

    /**
     * Trimmed input captured by submitLogin. The request and the resulting TradeAccount use these
     * values, not the live text in the fields.
     */
    private String accountNumber;
    private String accountPassword;

    EditText accountEdit;
    EditText passwordEdit;
    
    private View pwdDeleteView;
    private View idDeleteView;
    private CheckBox pwdEyeCheckBox;

    /**
     * Resolved by loadBrokerInfo before initViews reads its id, name and expire time.
     */
    private BrokerInfo brokerInfo;
    private ImageView brokerLogo;

    CheckBox brokerAccountCheckbox;
    private View brokerAccountCheckboxLayout;

    private SmoothProgressBar progressBar;
    private View overView;

    private TradeCallback listener;
    
    /**
     * Reported to the listener on dismiss unless it is zero. It starts at 4001 and is reset to 0
     * only by notifyLoginResult, and only when a listener is set.
     */
    private int errorCode;
    private String errorMessage;

    /**
     * Set in onAttach by a cast. An activity that is not an AbstractTradeActivity throws
     * ClassCastException there.
     */
    private AbstractTradeActivity hostActivity;
    private LoginResultHandler resultHandler;

    /**
     * Reports null or empty text as NULL and any other text as OK. No length or character rules
     * apply.
     */
    class PasswordChecker implements StringInputChecker {
        private PasswordChecker() {}

        @Override
        public ERROR check(String content) {
            return TextUtils.isEmpty(content) ? ERROR.NULL : ERROR.OK;
        }
    }

    PasswordChecker passwordChecker;
    
    /**
     * Same rule as PasswordChecker: null or empty gives NULL, anything else gives OK.
     */
    class UsernameChecker implements StringInputChecker {
        private UsernameChecker() {}

        @Override
        public ERROR check(String content) {
            return TextUtils.isEmpty(content) ? ERROR.NULL : ERROR.OK;
        }
    }
    
    UsernameChecker usernameChecker;

    /**
     * 创建普通样式的登录页.
     * 
     * @param action 登录页行为类型.
     */
    public static AccountDialogFragment newInstance(Action action) {
        // Full-screen factory. Puts the action and NORMAL style into a bundle sized for those two
        // entries, which readAction and readStyle read back.
        AccountDialogFragment accountDialogFragment = new AccountDialogFragment();
        Bundle bundle = new Bundle(2);
        bundle.putSerializable("action", action);
        bundle.putSerializable("style", Style.NORMAL);
        accountDialogFragment.setArguments(bundle);
        return accountDialogFragment;
    }
    
    /**
     * 创建一个Dialog样式的登录页.
     * 
     * @param activity 父Activity
     */
    public static AccountDialogFragment newLoginDialog(FragmentActivity activity) {
        // Dialog factory. The action is always LOGIN, and the activity is also passed to
        // setActivity.
        AccountDialogFragment accountDialogFragment = new AccountDialogFragment();
        Bundle bundle = new Bundle(2);
        bundle.putSerializable("action", Action.LOGIN);
        bundle.putSerializable("style", Style.DIALOG);
        accountDialogFragment.setArguments(bundle);
        accountDialogFragment.setActivity(activity);
        return accountDialogFragment;
    }

    /**
     * 设置登录的错误号和错误信息.
     */
    private void setError(int errCode, String errMsg) {
        // Keeps the code and message for onDismiss. A null or empty message skips the toast, but
        // the code is still stored.
        this.errorCode = errCode;
        this.errorMessage = errMsg;
        if(!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showToast(errMsg);
        }
    }
    
    private void initFields(View view) {
        // Sets every field that initViews depends on: the checkers, action and style from the
        // arguments, mode defaulted to NORMAL when setMode was not called, and brokerInfo.
        usernameChecker = new UsernameChecker();
        passwordChecker = new PasswordChecker();
        action = readAction();
        style = readStyle();
        if (mode == null) {
            mode = Mode.NORMAL;
        }
        loadBrokerInfo();
        resultHandler = new LoginResultHandler();
        // 未登录成功时在关闭页面时上报此错误号
        errorCode = 4001;
    }

    private static class BrokerIconHelper {
        /**
         * Returns the dark icon in night mode and the light icon otherwise.
         */
        static int getBrokerIcon(int brokerId) {
            return CommonEnv.getNightMode() ? R.drawable.brokeric_guojin_dark : R.drawable.brokeric_guojin_light;
        }
    };

    private void prepareView() {
    }

    /**
     * 读取当前账户的券商信息，无法获取时使用默认券商.
     */
    private void loadBrokerInfo() {
        // Uses the stored account's broker only when the bound state holds and both the account
        // and its broker are non-null. Every other case, including a
        // BaiduAccountNotLoginException, falls back to the default broker.
        TradeAccountManager tradeManager = TradeAccountManager.getInstance();
        try {
            boolean hasBound = tradeManager.isState(BoundAccountState.STATE_NAME);
            if (hasBound && tradeManager.getTradeAccount() != null && tradeManager.getTradeAccount().getBroker() != null) {
                brokerInfo = tradeManager.getTradeAccount().getBroker();
            } else {
                brokerInfo = AbstractTradeActivity.getDefaultBroker();
            }
        } catch (BaiduAccountNotLoginException e) {
            brokerInfo = AbstractTradeActivity.getDefaultBroker();
        }
    }

    /**
     * Looks up the views, then gives each listener this fragment so it can call back into the
     * package-visible helpers. The views are configured from mode, action and style, which
     * initFields must already have set.
     */
    private void initViews(final View layoutView) {
        initTitleBar(layoutView);
        brokerLogo = (ImageView) layoutView.findViewById(R.id.brokerLogo);
        brokerLogo.setImageResource(BrokerIconHelper.getBrokerIcon(brokerInfo.brokerId));

        progressBar = (SmoothProgressBar) layoutView.findViewById(R.id.actionBarProgress);
        overView = layoutView.findViewById(R.id.overView);

        accountEdit = (EditText) layoutView.findViewById(R.id.bindAccountIdEdit);
        passwordEdit = (EditText) layoutView.findViewById(R.id.bindAccountPwdEdit);

        pwdDeleteView = layoutView.findViewById(R.id.pwdDelete);
        idDeleteView = layoutView.findViewById(R.id.idDelete);

        pwdEyeCheckBox = (CheckBox) layoutView.findViewById(R.id.pwdEye);

        brokerAccountCheckbox = (CheckBox) layoutView.findViewById(R.id.brokerAccountCheckbox);
        brokerAccountCheckboxLayout = layoutView.findViewById(R.id.brokerAccountCheckboxLayout);

        bindButton = (Button) layoutView.findViewById(R.id.bindBtn);

        pwdDeleteView.setOnClickListener(new AccountDialogClearListener(this));

        idDeleteView.setOnClickListener(new ClearFieldClickListener(this));

        pwdEyeCheckBox.setOnCheckedChangeListener(new BindVisibleCheckListener(this));

        TextView checkTextView = (TextView) layoutView.findViewById(R.id.brokerCheckText);
        TextView errorTextView = (TextView) layoutView.findViewById(R.id.brokerErrorText);
        View brokerCheckPwdLayout = layoutView.findViewById(R.id.brokerPwdKeepLayout);

        // NORMAL mode starts with the checkbox checked, shows its row and hides the error text.
        // NO_KEEP hides the row, shows the error text and starts unchecked, so submitLogin reads
        // keepPassword as false.
        brokerAccountCheckbox.setChecked(mode == Mode.NORMAL);
        brokerCheckPwdLayout.setVisibility(mode == Mode.NORMAL ? View.VISIBLE : View.GONE);
        errorTextView.setVisibility(mode == Mode.NO_KEEP ? View.VISIBLE : View.GONE);
        if (mode == Mode.NORMAL) {
            checkTextView.setText(
                    super.getString(R.string.account_login_keep, brokerInfo.getExpireTime()));
            // Only NORMAL mode makes the whole checkbox row respond to taps.
            brokerAccountCheckboxLayout.setOnClickListener(new BindAliveToggleListener(this));
        }

        bindButton.setOnClickListener(new SubmitClickListener(this));

        accountEdit.addTextChangedListener(new AccountNameTextWatcher(this));
        
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        
        passwordEdit.setOnEditorActionListener(new EditorDoneActionListener(this));

        // BIND puts the broker name on the button. Any other action shows the OK text and checks
        // the broker next.
        switch (action) {
            case BIND:
                String bind_account = getResources().getString(R.string.bind_account, brokerInfo.brokerName);
                bindButton.setText(bind_account);
                break;
            default:
                bindButton.setText(R.string.btn_ok);
                // When the default broker is in use, the account id is prefilled from the stored
                // account if there is one. The field is then locked either way, so a missing Baidu
                // login leaves it empty but disabled.
                if (BrokerInfo.equals(brokerInfo, AbstractTradeActivity.getDefaultBroker())) {
                    try {
                        TradeAccount storedAccount = TradeAccountManager.getInstance().getTradeAccount();
                        if (storedAccount != null) {
                            accountEdit.setText(storedAccount.getAccountId());
                        }
                    } catch (BaiduAccountNotLoginException e) { }
                    // Because this field is disabled, updateButtons keeps the account clear button
                    // hidden later as well.
                    accountEdit.setEnabled(false);
                    idDeleteView.setVisibility(View.GONE);
                }
                break;
        }

        View brokerLayout = layoutView.findViewById(R.id.brokerLogoLayout);
        // NORMAL shows the broker logo and focuses the account field. DIALOG hides the logo,
        // focuses the password field and wires the close button. Both ask for the keyboard after
        // 300 ms.
        if (style == Style.NORMAL) {
            brokerLayout.setVisibility(View.VISIBLE);
            showKeyboardDelayed(accountEdit, true, 300);
        } else if (style == Style.DIALOG) {
            brokerLayout.setVisibility(View.GONE);
            showKeyboardDelayed(passwordEdit, true, 300);

            layoutView.findViewById(R.id.dialogClose).
                    setOnClickListener(new DismissDialogClickListener(this));
        }
    }

    /**
     * Branches on both style and action, so it must run after initFields. initViews calls it
     * first.
     */
    private void initTitleBar(View layoutView) {
        AlphaImageView backImage = (AlphaImageView) layoutView.findViewById(R.id.backImage);
        titleText = (TextView) layoutView.findViewById(R.id.titleText);
        rightText = (TextView) layoutView.findViewById(R.id.rightText);
        // The Title Bar for normal style.
        View titlebarLayout = layoutView.findViewById(R.id.titlebar);
        // The title text shown in dialog style.
        View loginTitleTextLayout = layoutView.findViewById(R.id.loginTitleTextLayout);
		// NORMAL shows the title bar with a back button. The right-hand text is shown only for
		// BIND, though its click listener is attached for both actions.
		if (style == Style.NORMAL) {
            titlebarLayout.setVisibility(View.VISIBLE);
            loginTitleTextLayout.setVisibility(View.GONE);
            backImage.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            switch (action) {
                case BIND:
                    titleText.setText(R.string.account_bind_title);
                    rightText.setText(R.string.apply_new_account);
                    rightText.setVisibility(View.VISIBLE);
                    break;
                default:
                    titleText.setText(R.string.account_login_title);
                    rightText.setVisibility(View.GONE);
                    break;
            }
            backImage.setOnClickListener(new AccountDialogBackListener(this));
            rightText.setOnClickListener(new AccountDialogNewAccountListener(this));
        } else { //DIALOG
            titlebarLayout.setVisibility(View.GONE);
            loginTitleTextLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires arguments from newInstance or newLoginDialog. Without them getArguments returns
     * null.
     */
    private Action readAction() {
        return (Action) getArguments().getSerializable("action");
    }

    private Style readStyle() {
        return (Style) getArguments().getSerializable("style");
    }

    @Override
    protected void onBeforeStart() {
        super.onBeforeStart();
        // After the base setup, sets the gravity of the inherited params to BOTTOM.
        params.gravity = Gravity.BOTTOM;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (AbstractTradeActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes attachToRoot as false because onCreateView returns the view to its caller.
        View layoutView = inflater.inflate(R.layout.account_login, container, false);

        // Order matters: initFields fills mode, action, style and brokerInfo before initViews uses
        // them, and applyNightMode runs last because it needs the assigned views.
        initFields(layoutView);
        prepareView();

        initViews(layoutView);

        applyNightMode();

        return layoutView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports the stored error unless a success reset it to 0. A form closed with no attempt
        // reports 4001. The password field is cleared in every case.
        if (listener != null && errorCode != 0) {
            listener.onError(errorCode, errorMessage);
        }
        passwordEdit.setText("");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(getActivity(), "Stock_Login_Page", true, null);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Stops any progress left running and re-enables the button. hideProgress does nothing
        // while the fragment is not added or not visible.
        hideProgress();
        LogUtil.recordUserTapEvent(getActivity(), "Stock_Login_Page", true, null);
    }

    private class LoginResultHandler {

        /**
         * Shows progress first; handleLoginResult hides it again. LOGIN sends TradeLoginRequest
         * and BIND sends TradeLoginRetryRequest. Both carry the broker id, account type and the
         * captured credentials, and their replies come back through onMessage.
         */
        private void startLoginTask(Action action) {
            showProgress();
            switch (action) {
                case LOGIN:
                    TradeLoginRequest<TradeLoginResult> loginTask = new TradeLoginRequest<>(hostActivity);

                    loginTask.setParams(brokerInfo.brokerId, brokerInfo.acountType,
                            accountNumber, accountPassword);
                    addTask(loginTask);
                    break;
                case BIND:
                    TradeLoginRetryRequest<TradeLoginResult> bindTask = new TradeLoginRetryRequest<>(hostActivity);
                    bindTask.setParams(brokerInfo.brokerId, brokerInfo.acountType, accountNumber, accountPassword);
                    addTask(bindTask);
                    break;
                default:
                    break;
            }
        }

        /**
         * 0 and 10713 count as success for either action, while 10706 and 10707 count only for
         * BIND. Example: 10706 during LOGIN returns false, has no case in the error switch, and
         * only reaches setError.
         */
        private boolean isSuccessCode(int errorCode) {
            return errorCode == 0 ||
                errorCode == 10713 ||
                (errorCode == 10706 && action == Action.BIND) ||
                (errorCode == 10707 && action == Action.BIND);
        }

        /**
         * Always hides progress first, then separates transport failures from business results.
         */
        private void handleLoginResult(ContentRequest<TradeLoginResult> response) {
            hideProgress();
            TradeLoginResult result = response.getData();
            //请求失败，没有得到服务器返回的业务数据
            if(response.hasError()) {
                // On a transport error, the server's own message is shown only when the body has
                // data, a non-success code and a non-empty message. Otherwise the request's error
                // code is stored with the generic network-error text.
                if (result != null && result.data != null && !isSuccessCode(result.errorNo)
                        && !TextUtils.isEmpty(result.errorMsg)) {
                    setError(result.errorNo, result.errorMsg);
                } else {
                    setError(response.getErrorCode(), getResources().getString(R.string.msg_network_error));
                }
                return;
            }

            //收到服务器返回的消息，根据業務错误号 
            if (result != null) {
                //部分错误号视为登录成功
                if (result.data != null && isSuccessCode(result.errorNo)) {
                    // The new account is built on the default broker, not on brokerInfo.
                    TradeAccount tradeAccount = new TradeAccount(AbstractTradeActivity.getDefaultBroker(), accountNumber);
                    // With no query token and a bound account, the stored account is reused and
                    // only its id is replaced. Otherwise the new account takes the returned query
                    // token. If getTradeAccount throws, the fresh account is kept without any
                    // token.
                    if (TextUtils.isEmpty(result.data.queryToken)
                            && TradeAccountManager.getInstance().isState(BoundAccountState.STATE_NAME)) {
                        try {
                            tradeAccount = TradeAccountManager.getInstance().getTradeAccount();
                            tradeAccount.setAccountId(accountNumber);
                        } catch (BaiduAccountNotLoginException e) {}
                    } else {
                        tradeAccount.setQueryToken(result.data.queryToken);
                    }
                    // 10713 switches to NO_KEEP and turns keep-login off. This also routes
                    // notifyLoginResult to onAccountResult.
                    if (result.errorNo == 10713) {
                        mode = Mode.NO_KEEP;
                        keepPassword = false;
                    }
                    tradeAccount.setAutoLogin(keepPassword);
                    tradeAccount.addAuth(TradeAccount.Auth.QUERY);
                    // TRADE auth needs both a non-empty login token and keepPassword. A null or
                    // empty token is replaced by an empty string, so the listener never receives
                    // null.
                    if (!TextUtils.isEmpty(result.data.loginToken)) {
                        tradeAccount.setTradeToken(result.data.loginToken);
                        if (keepPassword) {
                            tradeAccount.addAuth(TradeAccount.Auth.TRADE);
                        }
                    } else {
                        result.data.loginToken = "";
                    }
                    try {
                        // A failed update is ignored, and the listener is still notified.
                        TradeAccountManager.getInstance().updateAccount(tradeAccount);
                    } catch (BaiduAccountNotLoginException e) {}
                    notifyLoginResult(
                            tradeAccount, tradeAccount.getAccountId(), result.data.loginToken, accountPassword, keepPassword);
                    return;
                }

                //是业务的错误，需要针对错误号给出提示，并给出必要的操作（清空文本框）
                switch (result.errorNo) {
                    case 10516:
                    case 10529:
                    case 10534:
                    case 10603:
                        clearPassword();
                        break;
                    case 10517:
                    case 10602:
                    case 10705:
                        clearAccount();
                        break;
                    default:
                        break;
                }
                setError(result.errorNo, result.errorMsg);
            } else {
                // A reply with no transport error but no body is stored as code 2001.
                setError(2001, "server返回数据异常");
            }
        }
    }

    /**
     * Clears the field and then puts focus and the cursor back on it.
     */
    private void clearPassword() {
        EditTextUtil.clear(passwordEdit);
        restoreCursor(passwordEdit);
    }

    private void clearAccount() {
        EditTextUtil.clear(accountEdit);
        restoreCursor(accountEdit);
    }

    @Override
    public void onMessage(ResponseMessage<?> response) {
        if (response == null) {
            return;
        }
        // Commands 2010002 and 2010003 share one handler. The cast assumes both responses are
        // ContentRequest<TradeLoginResult>.
        switch (response.getOriginalMessage().getCmd()) {
            case 2010002:
                resultHandler.handleLoginResult((ContentRequest<TradeLoginResult>) response);
                break;
            case 2010003:
                resultHandler.handleLoginResult((ContentRequest<TradeLoginResult>) response);
                break;
            default:
                break;
        }
    }

    /**
     * A positive delay posts AccountDialogFocusRunnable on the main looper. A zero or negative
     * delay toggles the keyboard at once.
     */
    private void showKeyboardDelayed(final EditText editText, final boolean showing, long delay) {
        if (delay > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(
                new AccountDialogFocusRunnable(this, editText), delay);
        } else {
            toggleKeyboard(editText,showing);
        }
    }

    //控制输入法的显示与隐藏
    final void toggleKeyboard(EditText editText,boolean showing) {
        // Showing requests focus first, because showSoftInput works on the focused view. Hiding
        // uses the field's window token. Both need getActivity to be non-null, so call this only
        // while attached.
        if (showing) {
            editText.requestFocus();
            InputMethodManager manager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(editText,
                    InputMethodManager.SHOW_IMPLICIT);
        } else {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 设置一个监听器，用来接收Dialog的提示信息和登录/绑定结果.
     */
    public void setListener(TradeCallback listener) {
        this.listener = listener;
    }

    /**
     * @param mode 设置账户的模式.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
    }
    
    private void applyNightMode() {
        // In night mode, lowers every input, button and the logo to 60% alpha. Day mode leaves
        // them unchanged.
        if (CommonEnv.getNightMode()) {
            ViewHelper.setAlpha(bindButton, 0.6f);
            ViewHelper.setAlpha(brokerAccountCheckbox, 0.6f);
            ViewHelper.setAlpha(accountEdit, 0.6f);
            ViewHelper.setAlpha(passwordEdit, 0.6f);
            ViewHelper.setAlpha(pwdEyeCheckBox, 0.6f);
            ViewHelper.setAlpha(pwdDeleteView, 0.6f);
            ViewHelper.setAlpha(idDeleteView, 0.6f);
            ViewHelper.setAlpha(brokerLogo, 0.6f);
        }
    }
    
    private void showProgress() {
        // Disables the submit button so a second request cannot start while one is pending.
        // overView becomes clickable at the same time.
        progressBar.start();
        overView.setClickable(true);
        bindButton.setEnabled(false);
    }

    private void hideProgress() {
        // Returns early when the fragment is detached or hidden.
        if (!isAdded() || !isVisible()) {
            return;
        }
        if (progressBar.isRunning()) {
            progressBar.stop();
        }
        overView.setClickable(false);
        bindButton.setEnabled(true);
    }

    /**
     * Without a network, stores 1001 for onDismiss and stops before reading any input.
     */
    final void submitLogin() {
        if (!NetUtil.isNetOk()) {
            errorCode = 1001;
            ToastUtil.showToast(R.string.msg_network_error);
            return;
        }
        // Hides the keyboard, captures the trimmed credentials and the checkbox state, logs a tap
        // for BIND, and starts the task for the current action.
        toggleKeyboard(passwordEdit, false);
        accountNumber = accountEdit.getText().toString().trim();
        accountPassword = passwordEdit.getText().toString().trim();
        keepPassword = brokerAccountCheckbox.isChecked();
        if (action == Action.BIND) {
            com.baidu.fb.common.util.LogUtil.recordUserTapEvent(
                    getActivity(), "A_trade_oldbind_click", "A_trade_oldbind_click");
        }
        if (keepPassword) {
            resultHandler.startLoginTask(action);
        } else {
            resultHandler.startLoginTask(action);
        }
    }

    /**
     * Clears the error only when a listener is set. NO_KEEP passes the password and token, and
     * NORMAL passes the token and keep flag. Only DIALOG style dismisses here, and onDismiss then
     * sees errorCode 0.
     */
    private void notifyLoginResult(
            TradeAccount account, String userName, String loginToken, String loginPassword, boolean keepPassword) {
        if (listener != null) {
            errorCode = 0;
            errorMessage = "";
            if (mode == Mode.NO_KEEP) {
                listener.onAccountResult(account, loginPassword, loginToken);
            } else if (mode == Mode.NORMAL) {
                listener.onAccountStatus(account, loginToken, keepPassword);
            }
        }
        if (style == Style.DIALOG) {
            dismiss();
        }
    }
    
    /**
     * 让文本框获得焦点，并恢复原来的光标位置.
     */
    private void restoreCursor(EditText editText) {
        // Saves the selection end before requestFocus and writes it back afterwards, so the cursor
        // returns to where it was.
        int position = editText.getSelectionEnd();
        editText.requestFocus();
        editText.setSelection(position);
    }

    /**
     * 输入文本后，控制确定按钮的可用状态和删除按钮的显示与隐藏.
     */
    private void updateButtons(
            StringInputChecker.ERROR checkUsernameError,
            StringInputChecker.ERROR checkPasswordError) {
        // Submit is enabled only when both checks are OK. Each clear button hides when its text is
        // empty, and the account clear button also hides while the account field is locked.
        bindButton.setEnabled(
                checkUsernameError == StringInputChecker.ERROR.OK
                && checkPasswordError == StringInputChecker.ERROR.OK);
        pwdDeleteView.setVisibility(
                checkPasswordError == StringInputChecker.ERROR.NULL ? View.GONE : View.VISIBLE);
        idDeleteView.setVisibility(
                (checkUsernameError == StringInputChecker.ERROR.NULL 
                        || !accountEdit.isEnabled()) ? 
                        View.GONE : View.VISIBLE);
    }

    /** 控制密码的明文与暗文显示. */
    private void setPasswordVisible(EditText editText, boolean visible) {
        // Saves the cursor end before swapping the transformation method and restores it
        // afterwards, so toggling visibility keeps the caret in place.
        int cursorSelection = passwordEdit.getSelectionEnd();
        editText.setTransformationMethod(visible ?
                HideReturnsTransformationMethod.getInstance() :
                PasswordTransformationMethod.getInstance());
        // set cursor position
        editText.setSelection(cursorSelection);
    }

    // 供同包的监听器调用
    static void setPasswordVisible(AccountDialogFragment fragment, EditText editText, boolean visible) {
        // Static bridge that lets listeners in the same package reach the private instance method.
        fragment.setPasswordVisible(editText, visible);
    }

    // 供同包的监听器调用
    static void updateButtons(AccountDialogFragment fragment,
            StringInputChecker.ERROR checkUsernameError,
            StringInputChecker.ERROR checkPasswordError) {
        // Static bridge used by the text watchers to refresh the button states.
        fragment.updateButtons(checkUsernameError, checkPasswordError);
    }
}
