/*
 * Shows a trade-account login form, either as an embedded page (NORMAL style) or as a
 * bottom-anchored dialog (DIALOG style), chosen through the fragment arguments set by the two
 * factory methods. onCreateView runs initState, initExtras, initViews and applyDarkTheme in that
 * order, because the views depend on the style, mode and broker info that initState resolves. On
 * submit, doLogin captures the fields, LoginPresenter.startLogin registers a TradeLoginRequest,
 * and onResponse routes the reply to handleLoginResponse. That method either records an error or
 * builds a TradeAccount, stores it in TradeStateManager and passes it to handleLoginResult, which
 * calls the TradeCallback. errorCode is shared state: it starts at 4001, failures overwrite it, a
 * success clears it, and onDismiss reports any nonzero value to the listener.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.stats.StatisticsManager;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.tradesdk.common.util.NetUtil;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.common.base.TradeConstants;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallback;
import com.baidu.fb.tradesdk.trade.login.data.BrokerInfo;
import com.baidu.fb.tradesdk.trade.login.request.TradeLoginRequest;
import com.baidu.fb.tradesdk.trade.login.result.TradeLoginResult;
import com.baidu.fb.tradesdk.trade.state.LoginState;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;
import com.baidu.fb.trade_common.widget.SmoothProgressBar;
import com.baidu.fb.trade_util.AccountCacher;
import com.baidu.fb.tradesdk.util.CPResourceUtil;
import com.baidu.fb.tradesdk.util.StringInputChecker;
import com.baidu.fb.tradesdk.util.StringInputChecker.ERROR;
import com.nineoldandroids.view.ViewHelper;

public class AccountDialogFragment
    extends AbstractDialogFragment
{
  /**
   * Packs the action and NORMAL style into the arguments that getAction and getStyle read back in
   * initState; the caller still has to show the fragment.
   */
  public static AccountDialogFragment newInstance(Action action)
  {
    AccountDialogFragment dialog = new AccountDialogFragment();
    Bundle bundle = new Bundle(2);
    bundle.putSerializable("action", action);
    bundle.putSerializable("style", Style.NORMAL);
    dialog.setArguments(bundle);
    return dialog;
  }

  /**
   * Builds a LOGIN instance in DIALOG style and shows it at once through setActivity and
   * showSafely, so the caller receives a dialog that is already showing.
   */
  public static AccountDialogFragment newDialogInstance(FragmentActivity activity)
  {
    AccountDialogFragment dialog = new AccountDialogFragment();
    Bundle bundle = new Bundle(2);
    bundle.putSerializable("action", Action.LOGIN);
    bundle.putSerializable("style", Style.DIALOG);
    dialog.setArguments(bundle);
    dialog.setActivity(activity);
    dialog.showSafely();
    return dialog;
  }

  private static class BrokerIconHelper
  {
    /**
     * Returns the dark drawable in night mode and the light one otherwise.
     */
    static int getBrokerIcon(int brokerId)
    {
      return CommonEnv.getNightMode() ?
          CPResourceUtil.getDrawableId("brokeric_guojin_dark") : CPResourceUtil.getDrawableId("brokeric_guojin_light");
    }
  }

  /**
   * Reads and writes the outer fragment's fields (accountName, password, phoneNumber, brokerInfo,
   * rememberAccount, mode), so doLogin and initBrokerInfo must fill them before startLogin runs.
   */
  private class LoginPresenter
  {
    // 10713 also counts as a successful login, but one that is not kept
    private boolean isSuccessCode(int code)
    {
      return code == 0 || code == 10713;
    }

    /**
     * A failed response uses the server's own message only when the result and its data exist, the
     * code is not a success code, and the message is non-empty. Otherwise it falls back to the
     * transport error code with the network-error string. A non-failed response logs the user in
     * only when data is present and the code is a success code.
     */
    private void handleLoginResponse(ContentRequest<TradeLoginResult> response)
    {
      // Runs first so the button and overlay are reset on every path below; hideProgress itself
      // does nothing when the fragment is detached or hidden.
      hideProgress();
      final TradeLoginResult result = response.getData();
      if (response.isFailed())
      {
        if (result != null && result.data != null && !isSuccessCode(result.errorNo) && !TextUtils.isEmpty(result.errorMsg))
        {
          setError(result.errorNo, result.errorMsg);
        }
        else
        {
          // getResources needs an attached fragment; when it is detached, nothing is recorded and
          // errorCode keeps its earlier value, such as 4001.
          if (isAdded())
          {
            setError(response.getErrorCode(), getResources().getString(CPResourceUtil.getStringId("msg_network_error")));
          }
        }
      }
      else
      {
        if (result != null)
        {
          if (result.data != null && isSuccessCode(result.errorNo))
          {
            // Built from the default broker, the trimmed account name captured in doLogin, and the
            // phone number resolved by initBrokerInfo.
            TradeAccount account = new TradeAccount(AbstractTradeActivity.getDefaultBroker(), accountName, phoneNumber);
            // Example: errorNo 10713 switches mode to NO_KEEP before handleLoginResult runs, so
            // the listener gets onSuccess instead of onAccountReady. Because rememberAccount
            // becomes false, the TRADE auth is not added and the account id is not cached.
            if (result.errorNo == 10713)
            {
              mode = Mode.NO_KEEP;
              rememberAccount = false;
              account.setLoggedIn(false);
            }
            else
            {
              account.setLoggedIn(rememberAccount);
            }

            // The session key is set only for a non-empty token, and the TRADE auth is added only
            // when the login is also being kept.
            if (!TextUtils.isEmpty(result.data.loginToken))
            {
              account.setSessionKey(result.data.loginToken);

              if (rememberAccount)
              {
                account.addAuth(TradeAccount.Auth.TRADE);
              }
            }
            else
            {
              // Replaces a null or empty token with "" so handleLoginResult and the listener never
              // receive a null securityId.
              result.data.loginToken = "";
            }

            // The account is stored before handleLoginResult runs, so it is already in place when
            // the listener is called.
            TradeStateManager.getInstance().setAccount(account);
            handleLoginResult(account, result.data.loginToken, password, rememberAccount);
          }
          else
          {
            // Every non-success code falls to the default branch; setError shows a toast only if
            // errorMsg is non-empty.
            switch (result.errorNo)
            {
              default:
                setError(result.errorNo, result.errorMsg);
                break;
            }
          }
        }
        else
        {
          // A non-failed response with no result body is recorded as code 2001 with a fixed
          // message.
          setError(2001, "server返回数据异常");
        }
      }
    }

    /**
     * showProgress disables the button and makes the overlay clickable until handleLoginResponse
     * calls hideProgress; the reply to the registered request arrives through onResponse.
     */
    private void startLogin(Action action)
    {
      showProgress();
      switch (action)
      {
        case LOGIN:
          TradeLoginRequest<TradeLoginResult> loginRequest = new TradeLoginRequest<>(tradeActivity);
          // The password goes out RSA-encrypted (auth type 2); phoneNumber is the phone bound to the
          // account.
          loginRequest.setAuthParams(String.valueOf(brokerInfo.brokerId), String.valueOf(brokerInfo.acountType),
              null, password, phoneNumber, accountName);
          register(loginRequest);
          break;
      }
    }
  }

  /**
   * Returns ERROR.NULL for null or empty input and OK for anything else, including whitespace-only
   * text.
   */
  class AccountIdChecker
      implements StringInputChecker
  {
    @Override
    public ERROR check(String string)
    {
      return TextUtils.isEmpty(string) ? ERROR.NULL : ERROR.OK;
    }
  }

  /**
   * Same rule as AccountIdChecker: only null or empty text gives ERROR.NULL.
   */
  class PasswordChecker
      implements StringInputChecker
  {
    @Override
    public ERROR check(String string)
    {
      return TextUtils.isEmpty(string) ? ERROR.NULL : ERROR.OK;
    }
  }

  /**
   * DIALOG hides the title bar, broker logo and remember controls, locks a prefilled account
   * field, and dismisses itself after a login; NORMAL shows all of them and prefills from the
   * cached account id.
   */
  public enum Style
  {
    DIALOG,
    NORMAL
  }

  /**
   * Assigned in onAttach by a cast, so a host that is not an AbstractTradeActivity throws
   * ClassCastException there.
   */
  AbstractTradeActivity tradeActivity;
  /**
   * Non-null only between onStart and onDismiss, which makes enabling and disabling of protection
   * happen in pairs.
   */
  private AbstractTradeActivity.ScreenSecurityHelper screenSecurityHelper;

  Button bindButton;

  EditText accountIdEdit;
  EditText pwdEdit;
  View pwdDeleteView;
  View idDeleteView;

  CheckBox rememberPwdCheckBox;

  private Action action;
  private View remTextView;
  private CheckBox pwdEyeCheckBox;

  /**
   * doLogin overwrites it from brokerAccountCheckBox and a 10713 reply forces it to false; it
   * decides the logged-in flag, the TRADE auth and whether the account id is cached.
   */
  boolean rememberAccount = true;
  // Mirrors the "remember account" box; set by its check and click listeners.
  boolean rememberChecked;
  /**
   * Resolved once in initState; initViews reads its brokerId and expire time, and startLogin reads
   * its brokerId and account type.
   */
  private BrokerInfo brokerInfo;
  private TextView titleText;
  private TextView rightText;

  private SmoothProgressBar progressBar;
  private View overlayView;
  private ImageView brokerLogo;
  private LoginPresenter loginPresenter;
  CheckBox brokerAccountCheckBox;
  private View brokerAccountCheckboxLayout;

  AccountIdChecker accountIdChecker;
  PasswordChecker pwdChecker;
  Style style;
  /**
   * May be set through setMode before the view is created; initState defaults it to NORMAL only
   * when it is still null, and a 10713 reply changes it to NO_KEEP for the rest of this instance.
   */
  private Mode mode;
  private TradeCallback listener;

  /**
   * Captured trimmed by doLogin and read again when the response arrives, so the values sent and
   * the values reported always match.
   */
  private String accountName;
  private String password;

  private int errorCode;
  private String errorMsg;

  private String phoneNumber;

  /**
   * Needs the arguments from a factory method and tradeActivity from onAttach; errorCode is reset
   * here, so any earlier error is discarded each time the view is created.
   */
  private void initState(View view)
  {
    accountIdChecker = new AccountIdChecker();
    pwdChecker = new PasswordChecker();

    action = getAction();
    style = getStyle();
    if (mode == null)
    {
      mode = Mode.NORMAL;
    }

    initBrokerInfo();
    loginPresenter = new LoginPresenter();
    // reported to the listener on dismiss unless a login succeeds
    errorCode = 4001;
  }

  /**
   * In night mode it dims the listed controls to 60% opacity and swaps both checkbox drawables; it
   * must run after initViews has looked the views up.
   */
  private void applyDarkTheme()
  {
    if (CommonEnv.getNightMode())
    {
      ViewHelper.setAlpha(bindButton, 0.6f);
      ViewHelper.setAlpha(brokerAccountCheckBox, 0.6f);
      ViewHelper.setAlpha(rememberPwdCheckBox, 0.6f);
      ViewHelper.setAlpha(accountIdEdit, 0.6f);
      ViewHelper.setAlpha(pwdEdit, 0.6f);
      ViewHelper.setAlpha(pwdEyeCheckBox, 0.6f);
      ViewHelper.setAlpha(pwdDeleteView, 0.6f);
      ViewHelper.setAlpha(idDeleteView, 0.6f);
      ViewHelper.setAlpha(brokerLogo, 0.6f);
      rememberPwdCheckBox.setButtonDrawable(CPResourceUtil.getDrawableId("common_checkbox_black_selector2"));
      brokerAccountCheckBox.setButtonDrawable(CPResourceUtil.getDrawableId("common_checkbox_black_selector2"));
    }
  }

  /**
   * When logged in with a broker, it reuses that account's broker and account number. Otherwise it
   * takes the default broker and gets the phone from the host's login controller when the host is
   * a TradeLoginActivity, or from the cached gesture phone.
   */
  private void initBrokerInfo()
  {
    TradeStateManager manager = TradeStateManager.getInstance();
    if (manager.isState(LoginState.TAG)
        && manager.getAccount() != null
        && manager.getAccount().getBroker() != null)
    {
      brokerInfo = manager.getAccount().getBroker();
      phoneNumber = manager.getAccount().getAccountNo();
    }
    else
    {
      brokerInfo = AbstractTradeActivity.getDefaultBroker();
      if (tradeActivity instanceof TradeLoginActivity)
      {
        phoneNumber = ((TradeLoginActivity) tradeActivity).getLoginController().phoneNumber;
      }
      else
      {
        phoneNumber = AccountCacher.getGesturePhone(AccountCacher.From.GUO_JIN, TradeConstants.secretKey);
      }
    }
  }

  private void initExtras()
  {
  }

  /**
   * Looks up every view through CPResourceUtil ids, wires the listeners, then sets visibility and
   * initial text from style, mode and cached data.
   */
  private void initViews(View rootView)
  {
    initTitleBar(rootView);
    brokerLogo = (ImageView) rootView.findViewById(CPResourceUtil.getViewId("brokerLogo"));
    brokerLogo.setImageResource(BrokerIconHelper.getBrokerIcon(brokerInfo.brokerId));

    progressBar = (SmoothProgressBar) rootView.findViewById(CPResourceUtil.getViewId("actionBarProgress"));
    overlayView = rootView.findViewById(CPResourceUtil.getViewId("overView"));

    accountIdEdit = (EditText) rootView.findViewById(CPResourceUtil.getViewId("bindAccountIdEdit"));
    pwdEdit = (EditText) rootView.findViewById(CPResourceUtil.getViewId("bindAccountPwdEdit"));
    pwdDeleteView = rootView.findViewById(CPResourceUtil.getViewId("pwdDelete"));
    idDeleteView = rootView.findViewById(CPResourceUtil.getViewId("idDelete"));
    pwdEyeCheckBox = (CheckBox) rootView.findViewById(CPResourceUtil.getViewId("pwdEye"));
    // The password-visibility toggle starts hidden, even though a listener is attached to it
    // below.
    pwdEyeCheckBox.setVisibility(View.GONE);
    brokerAccountCheckBox = (CheckBox) rootView.findViewById(CPResourceUtil.getViewId("brokerAccountCheckbox"));
    brokerAccountCheckboxLayout = rootView.findViewById(CPResourceUtil.getViewId("brokerAccountCheckboxLayout"));
    bindButton = ((Button) rootView.findViewById(CPResourceUtil.getViewId("bindBtn")));
    rememberPwdCheckBox = (CheckBox) rootView.findViewById(CPResourceUtil.getViewId("rmCheckBox"));
    remTextView = rootView.findViewById(CPResourceUtil.getViewId("remText"));

    TextView brokerCheckText = ((TextView) rootView.findViewById(CPResourceUtil.getViewId("brokerCheckText")));
    TextView brokerErrorText = ((TextView) rootView.findViewById(CPResourceUtil.getViewId("brokerErrorText")));
    View brokerPwdKeepLayout = rootView.findViewById(CPResourceUtil.getViewId("brokerPwdKeepLayout"));

    remTextView.setOnClickListener(new RememberToggleClickListener(this));

    pwdDeleteView.setOnClickListener(new ClearFirstFieldClickListener(this));
    idDeleteView.setOnClickListener(new ClearSecondFieldClickListener(this));

    accountIdEdit.setOnFocusChangeListener(new FocusDeleteVisibilityListener(this));

    pwdEyeCheckBox.setOnCheckedChangeListener(new VisibleToggleListener(this));
    bindButton.setOnClickListener(new SubmitClickListener(this));
    accountIdEdit.addTextChangedListener(new FirstFieldTextWatcher(this));
    pwdEdit.addTextChangedListener(new SecondFieldTextWatcher(this));
    pwdEdit.setOnFocusChangeListener(new FieldFocusListener(this));
    pwdEdit.setOnEditorActionListener(new EditorDoneListener(this));

    // For NORMAL style this label is replaced below by the "login" string; only DIALOG style keeps
    // btn_ok.
    switch (action)
    {
      case LOGIN:
        bindButton.setText(CPResourceUtil.getStringId("btn_ok"));
        break;
    }

    // In NO_KEEP mode the keep box is unchecked, its layout is hidden, the error text is shown,
    // and the layout gets no toggle listener.
    brokerAccountCheckBox.setChecked(mode == Mode.NORMAL);

    brokerPwdKeepLayout.setVisibility(mode == Mode.NORMAL ? View.VISIBLE : View.GONE);
    brokerErrorText.setVisibility(mode == Mode.NO_KEEP ? View.VISIBLE : View.GONE);

    if (mode == Mode.NORMAL)
    {
      // Formats the keep-login text with the broker's expire time.
      brokerCheckText.setText(getString(CPResourceUtil.getStringId("account_login_keep"), brokerInfo.getExpireTime()));
      brokerAccountCheckboxLayout.setOnClickListener(new CheckBoxToggleClickListener(this));
    }

    View brokerLogoLayout = rootView.findViewById(CPResourceUtil.getViewId("brokerLogoLayout"));

    if (style == Style.NORMAL)
    {
      brokerLogoLayout.setVisibility(View.VISIBLE);
      bindButton.setText(CPResourceUtil.getStringId("login"));
      rememberPwdCheckBox.setVisibility(View.VISIBLE);
      remTextView.setVisibility(View.VISIBLE);

      accountIdEdit.setText(AccountCacher.getGestureAccountId(AccountCacher.From.GUO_JIN, TradeConstants.secretKey));
    }
    else if (style == Style.DIALOG)
    {
      brokerLogoLayout.setVisibility(View.GONE);

      rememberPwdCheckBox.setVisibility(View.GONE);
      remTextView.setVisibility(View.GONE);

      TradeAccount tradeAccount = TradeStateManager.getInstance().getAccount();

      if (tradeAccount != null)
      {
        // In DIALOG style the keep box stays checked only if it already was (NORMAL mode) and the
        // current account is logged in; the account id is prefilled from that account.
        brokerAccountCheckBox.setChecked(brokerAccountCheckBox.isChecked() && tradeAccount.isLoggedIn());
        accountIdEdit.setText(tradeAccount.getAccountId());
      }
      rootView.findViewById(CPResourceUtil.getViewId("dialogClose")).setOnClickListener(new DismissClickListener(this));
    }
    // Checked whenever a cached account id exists. The listener is attached only afterwards, so
    // this initial setChecked does not trigger it.
    rememberPwdCheckBox.setChecked(
        !TextUtils.isEmpty(AccountCacher.getGestureAccountId(AccountCacher.From.GUO_JIN, TradeConstants.secretKey))
    );
    rememberPwdCheckBox.setOnCheckedChangeListener(new RememberCheckedChangeListener(this));

    // Example: in DIALOG style with a prefilled account id the field is disabled, but with an
    // empty one it stays editable; NORMAL style is always editable.
    accountIdEdit.setEnabled(TextUtils.isEmpty(accountIdEdit.getText()) || style == Style.NORMAL);

    // Focuses the account field when it is empty and the password field otherwise, handling the
    // keyboard after 300 ms.
    focusEditText(TextUtils.isEmpty(accountIdEdit.getText()) ? accountIdEdit : pwdEdit, true, 300);
  }

  /**
   * Stores the error so onDismiss can report it, and shows a toast only for a non-empty message.
   */
  private void setError(int errorNo, String errorMsg)
  {
    this.errorCode = errorNo;
    this.errorMsg = errorMsg;
    if (!TextUtils.isEmpty(errorMsg))
    {
      ToastUtil.showToast(errorMsg);
    }
  }

  /**
   * Does nothing when detached. show requests focus and asks the keyboard to appear implicitly;
   * hide closes the keyboard using the field's window token.
   */
  final void focusField(EditText editText, boolean show)
  {
    if (editText == null || getActivity() == null)
    {
      return;
    }
    if (show)
    {
      editText.requestFocus();
      InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (inputMethodManager != null)
      {
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
      }
    }
    else
    {
      InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (inputMethodManager != null)
      {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
      }
    }
  }

  /**
   * When showing, focus is requested at once. A positive delay posts the rest to the main looper
   * through FocusRunnable; a zero or negative delay calls focusField directly.
   */
  private void focusEditText(final EditText editText, final boolean show, long delay)
  {
    if (editText == null)
    {
      return;
    }
    if (show)
    {
      editText.requestFocus();
    }
    if (delay > 0)
    {
      new Handler(Looper.getMainLooper()).postDelayed(new FocusRunnable(this, editText), delay);
    }
    else
    {
      focusField(editText, show);
    }
  }


  /**
   * Depends on style, so it must run after initState; NORMAL shows the title bar with back and
   * apply actions, and DIALOG shows the plain title layout instead.
   */
  private void initTitleBar(View rootView)
  {
    AlphaImageView backImage = (AlphaImageView) rootView.findViewById(CPResourceUtil.getViewId("backImage"));
    titleText = (TextView) rootView.findViewById(CPResourceUtil.getViewId("titleText"));
    rightText = (TextView) rootView.findViewById(CPResourceUtil.getViewId("rightText"));
    View titlebar = rootView.findViewById(CPResourceUtil.getViewId("titlebar"));

    View loginTitleTextLayout = rootView.findViewById(CPResourceUtil.getViewId("loginTitleTextLayout"));
    if (style == Style.NORMAL)
    {
      titlebar.setVisibility(View.VISIBLE);
      loginTitleTextLayout.setVisibility(View.GONE);

      backImage.setVisibility(View.VISIBLE);
      titleText.setVisibility(View.VISIBLE);
      rightText.setVisibility(View.VISIBLE);
      rightText.setText(CPResourceUtil.getStringId("apply_new_account"));
      titleText.setText(CPResourceUtil.getStringId("account_login_title2"));
      backImage.setOnClickListener(new CloseClickListener(this));
      rightText.setOnClickListener(new OpenAfterAgreementClickListener(this));
    }
    else
    {
      titlebar.setVisibility(View.GONE);
      loginTitleTextLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The order matters: state first, then views that read it, then the night-mode styling applied
   * to those views.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View rootView = inflater.inflate(CPResourceUtil.getLayoutId("account_login"), container, false);
    initState(rootView);
    initExtras();
    initViews(rootView);
    applyDarkTheme();
    try
    {
      // FLAG_SECURE keeps the host window out of screenshots; any failure is logged and the view
      // is still returned.
      tradeActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
    catch(Exception e)
    {
      LogUtils.logException(e);
    }
    return rootView;
  }

  @Override
  public void onAttach(Activity activity)
  {
    // Runs before onCreateView, so initState and initBrokerInfo can rely on tradeActivity.
    super.onAttach(activity);
    tradeActivity = (AbstractTradeActivity) activity;
  }

  /**
   * Hides the keyboard and reports any nonzero errorCode, for example 4001 when closed without
   * logging in or 1001 after an offline attempt; the password field is then cleared.
   */
  @Override
  public void onDismiss(DialogInterface dialog)
  {
    super.onDismiss(dialog);
    AccountCacher.hideKeyboard(tradeActivity);

    if (listener != null && errorCode != 0)
    {
      listener.onError(errorCode, errorMsg);
    }
    pwdEdit.setText("");

    // This pairs with the enabling in onStart, so screen protection is enabled at most once for
    // each showing.
    if (screenSecurityHelper != null)
    {
      screenSecurityHelper.disableProtection(getActivity());
      screenSecurityHelper = null;
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
    StatisticsManager.getInstance().onPageEnd(getActivity(), "Stock_Login_Page");
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // hideProgress enables the button when visible, so the next line then sets the real state from
    // whether both fields are non-empty.
    hideProgress();
    bindButton.setEnabled(!TextUtils.isEmpty(accountIdEdit.getText()) && !TextUtils.isEmpty(pwdEdit.getText()));
    StatisticsManager.getInstance().onPageStart(getActivity(), "Stock_Login_Page");
  }

  @Override
  public void onStart()
  {
    super.onStart();
    // The null check stops a second onStart before onDismiss from enabling protection again.
    if (screenSecurityHelper == null)
    {
      screenSecurityHelper = new AbstractTradeActivity.ScreenSecurityHelper();
      screenSecurityHelper.enableProtection(getActivity());
    }
  }

  @Override
  protected void onPrepareWindow()
  {
    super.onPrepareWindow();
    // This anchors the window to the bottom of the screen with no side margin.
    params.gravity = Gravity.BOTTOM;
    params.horizontalMargin = 0;
  }

  /**
   * Reads the cursor position from pwdEdit before swapping the transformation and restores it
   * afterwards.
   */
  void togglePasswordVisible(EditText pwdView, boolean visible)
  {
    int selectionEnd = pwdEdit.getSelectionEnd();
    pwdView.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    pwdView.setSelection(selectionEnd);
  }

  /**
   * The button is enabled only when both checks return OK. The id clear icon shows only in NORMAL
   * style for a focused, non-empty field; the password clear icon shows for any focused, non-empty
   * password.
   */
  void updateButtons(ERROR userNameError, ERROR pwdErrorType)
  {
    bindButton.setEnabled(userNameError == ERROR.OK && pwdErrorType == ERROR.OK);
    idDeleteView.setVisibility(style == Style.NORMAL && !TextUtils.isEmpty(accountIdEdit.getText()) && accountIdEdit.hasFocus() ?
        View.VISIBLE : View.GONE);
    pwdDeleteView.setVisibility(TextUtils.isEmpty(pwdEdit.getText()) || !pwdEdit.hasFocus() ?
        View.GONE : View.VISIBLE);
  }

  /**
   * For a kept login, it caches the account id when the remember box is checked and saves ""
   * otherwise. The listener branch resets errorCode, so with no listener the dismiss still sees
   * the old code.
   */
  private void handleLoginResult(final TradeAccount result, final String securityId, final String password, boolean
      isKeepAccountLogin)
  {
    if (result != null && isKeepAccountLogin)
    {
      AccountCacher.saveGestureAccountId(AccountCacher.From.GUO_JIN, rememberPwdCheckBox.isChecked() ? result.getAccountId() : "",
          TradeConstants.secretKey);
    }

    if (listener != null)
    {
      errorCode = 0;
      errorMsg = "";

      if (mode == Mode.NO_KEEP)
      {
        listener.onSuccess(result, password, securityId);
      }
      else if (mode == Mode.NORMAL)
      {
        listener.onAccountReady(result, securityId, isKeepAccountLogin);
      }
    }

    // Only DIALOG style closes itself; NORMAL leaves navigation to the host or listener.
    if (style == Style.DIALOG && isAdded())
    {
      dismiss();
    }
  }

  /**
   * With no network it records 1001 and shows a toast without sending anything; otherwise it
   * captures the inputs and the keep choice before starting the request.
   */
  final void doLogin()
  {
    if (NetUtil.isNetworkOk())
    {
      accountName = accountIdEdit.getText().toString().trim();
      password = pwdEdit.getText().toString().trim();

      rememberAccount = brokerAccountCheckBox.isChecked();

      if (rememberAccount)
      {
        loginPresenter.startLogin(action);
      }
      else
      {
        loginPresenter.startLogin(action);
      }
    }
    else
    {
      errorCode = 1001;
      ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
    }
  }

  /**
   * Only commands 2010002 and 2010003 are handled, with an unchecked cast to ContentRequest; any
   * other reply is ignored.
   */
  @Override
  public void onResponse(ResponseMessage<?> task)
  {
    if (task != null)
    {
      switch (task.getRequest().getCmd())
      {
        case 2010002:
        case 2010003:
          loginPresenter.handleLoginResponse((ContentRequest<TradeLoginResult>) task);
          break;
      }
    }
  }

  private Action getAction()
  {
    return (Action) getArguments().getSerializable("action");
  }

  private Style getStyle()
  {
    return (Style) getArguments().getSerializable("style");
  }

  /**
   * The clickable overlay absorbs taps on the form while the request is pending.
   */
  private void showProgress()
  {
    progressBar.start();
    overlayView.setClickable(true);
    bindButton.setEnabled(false);
  }

  private void hideProgress()
  {
    if (!isAdded() || !isVisible())
    {
      return;
    }
    if (progressBar.isRunning())
    {
      progressBar.stop();
    }
    overlayView.setClickable(false);
    bindButton.setEnabled(true);
  }

  /**
   * NORMAL offers the keep-login option and reports through onAccountReady; NO_KEEP hides that
   * option and reports through onSuccess.
   */
  public enum Mode
  {
    NORMAL,
    NO_KEEP
  }

  public enum Action
  {
    LOGIN
  }

  /**
   * Takes effect only if called before onCreateView, since initState and initViews read mode
   * there.
   */
  public void setMode(Mode mode)
  {
    this.mode = mode;
  }

  /**
   * Without a listener nothing is reported, and a successful login leaves errorCode unchanged.
   */
  public void setListener(TradeCallback listener)
  {
    this.listener = listener;
  }
}
