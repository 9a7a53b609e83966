package com.baidu.fb.trade_us_robinhood;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.robinhood.android.sdk.RobinhoodSdk;

import java.io.IOException;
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
