package com.baidu.fb.remind.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.remind.request.DelMyStockRemindRequest;
import com.baidu.fb.remind.request.MyStockRemindRequest;
import com.baidu.sapi2.SapiWebView;

import java.util.Arrays;

import dalberen.pb.DelMyStockRemindMsg;
import dalberen.pb.MsgByDate;
import dalberen.pb.MyStockRemindList;
import dalberen.pb.MyStockRemindMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Offline, as here, the requests the screen sends answer at once with code -10. */
@RunWith(RobolectricTestRunner.class)
public class RemindMessageCenterTest {

    /** The sign-in is kept in the settings: later tests start signed out. */
    @After
    public void signOut() {
        LoginHelper.logout2();
    }

    static RemindMessageCenterActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("alerter", "pw123456");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RemindMessageCenterActivity.open(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        RemindMessageCenterActivity screen = Robolectric.buildActivity(RemindMessageCenterActivity.class, intent)
                .setup().get();
        idle();
        return screen;
    }

    static void idle() {
        for (int i = 0; i < 100; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static MyStockRemindMsg msg(String id) {
        MyStockRemindMsg.Builder msg = new MyStockRemindMsg.Builder();
        msg.msgId = id;
        msg.stockCode = "600000";
        msg.stockName = "浦发银行";
        msg.exchange = "sh";
        msg.asset = "0";
        msg.content = "涨到11.00元";
        msg.remindTime = 1765700000000L;
        return msg.build(true);
    }

    static MsgByDate day(String date, MyStockRemindMsg... msgs) {
        MsgByDate.Builder day = new MsgByDate.Builder();
        day.date = date;
        day.msgList = Arrays.asList(msgs);
        return day.build(true);
    }

    static ContentRequest<MyStockRemindList> page(int type, MsgByDate... days) {
        MyStockRemindList.Builder list = new MyStockRemindList.Builder();
        list.errorNo = 200;
        list.errorMsg = "";
        list.timestamp = 1765700000000L;
        list.msgByDateList = Arrays.asList(days);
        MyStockRemindRequest<MyStockRemindList> request = new MyStockRemindRequest<MyStockRemindList>();
        request.setType(type);
        ContentRequest<MyStockRemindList> response = new ContentRequest<MyStockRemindList>(request.getCmd(), list.build(true));
        response.setErrorCode(200);
        response.setRequestMessage(request);
        return response;
    }

    static void deleteAll(RemindMessageCenterActivity screen) {
        screen.findViewById(R.id.editTv).performClick();
        screen.findViewById(R.id.RemindSelectAllCheckBox).performClick();
        screen.findViewById(R.id.delBotton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void alertMessagesAreListedByDayAndDeletingAllOfThemEmptiesTheList() {
        RemindMessageCenterActivity screen = open();
        screen.handleResult(page(0, day("12-14", msg("m1"), msg("m2")), day("12-13", msg("m3"))));
        assertEquals(2, screen.adapter.getGroupCount());
        assertEquals(2, screen.adapter.getChildrenCount(0));

        deleteAll(screen);
        assertEquals(String.format(screen.getString(R.string.btn_delete_select), "3"),
                ((TextView) screen.findViewById(R.id.delBotton)).getText().toString());
        assertEquals(Arrays.asList("m1", "m2", "m3"), screen.selectedIds);
        DelMyStockRemindMsg.Builder done = new DelMyStockRemindMsg.Builder();
        done.errorNo = 200;
        ContentRequest<DelMyStockRemindMsg> reply = new ContentRequest<DelMyStockRemindMsg>(2001034, done.build(true));
        reply.setErrorCode(200);
        reply.setRequestMessage(new DelMyStockRemindRequest<DelMyStockRemindMsg>());
        screen.handleResult(reply);
        assertEquals(0, screen.adapter.getGroupCount());
        assertTrue(!screen.adapter.isEditMode());
    }

    @Test
    public void aLoadedMorePageJoinsItsFirstDayToTheLastDayShown() {
        RemindMessageCenterActivity screen = open();
        screen.handleResult(page(0, day("12-14", msg("m1"))));
        screen.handleResult(page(1, day("12-14", msg("m2")), day("12-13", msg("m3"))));
        assertEquals(2, screen.adapter.getGroupCount());
        assertEquals(2, screen.adapter.getChildrenCount(0));
        assertEquals(1, screen.adapter.getChildrenCount(1));
    }

    @Test
    public void offlineTheFirstLoadOffersARetryAndADeleteKeepsTheList() {
        RemindMessageCenterActivity screen = open();
        assertEquals(screen.getString(R.string.msg_retry),
                ((TextView) screen.findViewById(R.id.RemindMessageLoading).findViewById(R.id.tvMsg)).getText().toString());

        screen.handleResult(page(0, day("12-14", msg("m1"))));
        deleteAll(screen);
        idle();
        assertEquals(1, screen.adapter.getChildrenCount(0));
    }
}
