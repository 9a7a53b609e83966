package com.baidu.fb.trade_us_robinhood;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.robinhood.android.sdk.RobinhoodSdk;
import com.robinhood.android.sdk.network.ApiClient;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.ResponseBody;

/** The partner account of the stand-in's data (stubs/server/data/partner.txt), and waiting for its replies. */
public final class PartnerAccount {
    private PartnerAccount() {
    }

    /** The account row: username at 1, password at 2, phone at 3. */
    public static String[] row() throws IOException {
        return standin.StandIn.start().data.rows("partner.txt").get(0);
    }

    /** Runs the main looper until the condition holds (the replies arrive on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The account's buying power, as the partner answers it now. */
    public static BigDecimal buyingPower() throws IOException {
        return ApiClient.getService().getAccounts(null).execute().body().getResults().get(0).getCashBalances().getBuyingPower();
    }

    /** Confirms with the account's name and password in the sign-in dialog that the screen shows. */
    public static void confirmSignIn(FragmentActivity screen) throws Exception {
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("us_account") != null);
        List<View> views = new ArrayList<>();
        views.add(((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("us_account")).getView());
        List<EditText> fields = new ArrayList<>();
        Button submit = null;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof ViewGroup) {
                for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
                    views.add(((ViewGroup) view).getChildAt(child));
                }
            } else if (view instanceof EditText) {
                fields.add((EditText) view);
            } else if (view instanceof Button && "登录".contentEquals(((Button) view).getText())) {
                submit = (Button) view;
            }
        }
        fields.get(0).setText(row()[1]);
        fields.get(1).setText(row()[2]);
        submit.performClick();
    }

    /** Signs in through the SDK, as the sign-in dialog does. */
    public static void signIn() throws Exception {
        boolean[] done = {false};
        RobinhoodSdk.login(row()[1], row()[2], new RobinhoodSdk.LoginListener() {
            @Override
            public void onSuccess(boolean hasUserApplication) {
                done[0] = hasUserApplication;
            }

            @Override
            public void onFail(Throwable throwable, int code, ResponseBody responseBody) {
            }
        });
        await(() -> done[0]);
    }
}
