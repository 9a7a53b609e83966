package com.baidu.fb.trade_us_robinhood.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade_us_robinhood.account.model.SendVerifyCodeResponse;
import com.baidu.fb.trade_us_robinhood.account.request.SendCodeRequest;
import com.baidu.fb.trade_us_robinhood.activity.AbstractTradeActivity;

/**
 * Opening the US trade: the welcome page, the agreement, the phone number and its SMS code, then
 * the brokerage sign-in (AccountDialogFragment). Its pages are the fragments beside it.
 */
public class TradeLoginActivity extends AbstractTradeActivity {
    /** Request codes of sending the SMS code and checking it. */
    static final int SEND_CODE = 2010300;
    static final int VERIFY_CODE = 2010301;
    private static final int CODE_WAIT_SECONDS = 60;

    /** Whether an account page was opened before or after the agreement was accepted. */
    public enum OpenFrom {
        BEFORE_AGREEMENT, AFTER_AGREEMENT
    }

    /** A page that shows how a step of the login ended, and is told when it is left. */
    public interface LoginListener {
        void onLoginResult(int action, String message);

        void onCancel();
    }

    /** The login so far: the phone number, and the transId of its code and when it was sent. */
    public static final class LoginState {
        public final TradeLoginActivity activity;
        public String phoneNumber;
        public String transId;
        long codeSentAt;

        LoginState(TradeLoginActivity activity) {
            this.activity = activity;
        }

        /** Seconds until another code may be asked for. */
        public int getRemainingTime() {
            if (codeSentAt == 0) {
                return 0;
            }
            long passed = (SystemClock.elapsedRealtime() - codeSentAt) / 1000;
            return (int) Math.max(0, CODE_WAIT_SECONDS - passed);
        }
    }

    /** Runs the phone step. */
    public final class LoginController {
        public void submitPhoneNumber(String phoneNumber) {
            loginState.phoneNumber = phoneNumber;
            sendRequest(SendCodeRequest.create(TradeLoginActivity.this, phoneNumber));
        }
    }

    private final LoginState loginState = new LoginState(this);
    private final LoginController loginController = new LoginController();
    private int containerId;

    /** From an activity (TradeActivityStartProxy), which hears request 777 with result 1 on a sign-in. */
    public static void start(Context context) {
        Intent intent = new Intent(context, TradeLoginActivity.class);
        if (context instanceof android.app.Activity) {
            ((android.app.Activity) context).startActivityForResult(intent, 777);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(containerId, TradeLoginWelcomeFragment.newInstance()).commit();
        }
    }

    public LoginState getLoginState() {
        return loginState;
    }

    public LoginController getLoginController() {
        return loginController;
    }

    public void sendRequest(BaseRequest<?> request) {
        addTask(request);
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
    }

    /** One page back; from the first page, closes. */
    public void goBack() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment current = fm.findFragmentById(containerId);
        if (current instanceof LoginListener) {
            ((LoginListener) current).onCancel();
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /** The agreement is accepted: sign in to the brokerage; a sign-in ends the login with result 1. */
    public void onAccepted() {
        showAccountDialog(new AccountDialogFragment.ConfirmListener() {
            @Override
            public void onSuccess() {
                setResult(1);
                finish();
            }

            @Override
            public void onFail() {
            }
        });
    }

    /** Replies to the requests sent through sendRequest arrive here. */
    @Override
    public void onResponse(ResponseMessage<?> response) {
        handleResponse(response);
    }

    /** Hands a reply to the page shown; a sent code opens the code page, a checked one goes on to sign-in. */
    public void handleResponse(ResponseMessage<?> response) {
        int action = response.getId();
        boolean ok = response.isSuccess();
        Fragment current = getSupportFragmentManager().findFragmentById(containerId);
        if (current instanceof LoginListener) {
            ((LoginListener) current).onLoginResult(action, ok ? null : response.getErrorMsg());
        }
        if (!ok) {
            return;
        }
        if (action == SEND_CODE) {
            loginState.codeSentAt = SystemClock.elapsedRealtime();
            SendVerifyCodeResponse sent = (SendVerifyCodeResponse) ((ContentRequest<?>) response).getData();
            loginState.transId = sent != null && sent.data != null ? sent.data.transId : null;
            if (!(current instanceof TradeLoginVarifyPhoneFragment)) {
                showFragment(new TradeLoginVarifyPhoneFragment());
            }
        } else if (action == VERIFY_CODE) {
            onAccepted();
        }
    }

    /** The code page is left: another code may be asked for at once. */
    public void handleVerifyFailed() {
        loginState.codeSentAt = 0;
    }
}
