/*
 * Drives the push pipeline end to end. packet builds a protobuf push message behind an 8-byte
 * nshead header, and MessageBuffer reassembles incoming bytes, stores the message in MessageDao
 * and starts CommendService, which the tests run by hand to post notifications. Other tests
 * register a channel through PushRequests, sync the offline messages, tap notifications through
 * their content PendingIntent, and toggle push switches in SettingActivity while the active
 * network is null, then check the confirmation preference once back online. Kept messages,
 * preferences and the saved channel outlive a test, so tests save the channel first and clear
 * message groups where the shown set matters.
 */
package com.baidu.fb.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.activity.CommentListTest;
import com.baidu.fb.hot.activity.HotDetailActivity;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.portfolio.stockdetails.StockDetailTest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.db.MessageDao;
import com.baidu.fb.push.msgcenter.OffMsgSync;
import com.baidu.fb.push.net.request.PushRequests;
import com.baidu.fb.push.response.ChannelResponse;
import com.baidu.fb.push.msgcenter.MessageBuffer;
import com.baidu.fb.push.nshead.NsheadHeader;
import com.baidu.fb.setting.PushSwitchManager;
import com.baidu.fb.setting.SettingActivity;
import com.baidu.fb.trade.activity.TradeActivity;
import com.baidu.fb.util.IntentListStruct;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import client.PushMessage;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Builds one push message for channel-1 whose extra_info JSON carries the cmd and nid fields,
     * with the given message id as the key that duplicate checks use.
     */
    private static byte[] packet(long id) {
        PushMessage.Builder b = new PushMessage.Builder();
        b.channel_id = "channel-1";
        b.message_id = id;
        b.notification = 2;
        b.type = 1;
        b.group_id = "news";
        b.title = "沪指收涨1.2%";
        b.content = "点击查看详情";
        b.extra_info = "{\"cmd\":\"1\",\"nid\":\"77\"}";
        b.create_time = 1700000000000L;
        b.msg_type = 0;
        byte[] body = b.build(false).toByteArray();
        NsheadHeader head = new NsheadHeader();
        head.setVersion(131);
        head.setBodyLength(body.length);
        // Arrays.copyOf keeps the header's leading bytes and grows the array to 8 plus the body
        // length; the body is copied in at offset 8, so the header is taken to be 8 bytes.
        byte[] bytes = Arrays.copyOf(head.toBytes(), 8 + body.length);
        System.arraycopy(body, 0, bytes, 8, body.length);
        return bytes;
    }

    /**
     * Drains the queue of started services until it finds a CommendService intent, discarding any
     * others, and returns null once the queue is empty; a found intent is consumed and not
     * returned again.
     */
    private static Intent nextCommand(Application app) {
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (CommendService.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void pushMessageFromTheChannelIsStoredAndShownOnceEvenWhenItArrivesInPieces() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(PushService.class).create();
        // The channel the push server registered this device on (EngineStartTask keeps it).
        PushConfig.saveChannel("channel-1", "token-1");
        MessageBuffer buffer = new MessageBuffer();
        byte[] bytes = packet(7001L);

        // The split after 6 bytes falls inside the 8-byte header, so the buffer must hold the
        // partial header until the rest arrives.
        buffer.onData(Arrays.copyOfRange(bytes, 0, 6));
        buffer.onData(Arrays.copyOfRange(bytes, 6, bytes.length));

        assertTrue(MessageDao.getInstance().hasMessage(7001L));
        Intent command = nextCommand(app);
        // Robolectric only records startService, so the recorded command is run by building the
        // service and delivering it with flags 0 and start id 1.
        Robolectric.buildService(CommendService.class, command).create().startCommand(0, 1);
        // Idling the main looper runs the work the command posted, including the notification.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("沪指收涨1.2%", shadowOf(shown).getContentTitle().toString());
        assertEquals("点击查看详情", shadowOf(shown).getContentText().toString());

        // The same message id arriving again must neither start another command nor post a second
        // notification.
        buffer.onData(bytes);
        assertNull(nextCommand(app));
    }

    /** A 4-byte marker that arrives in two reads leaves nothing behind, so the message after it is kept. */
    @Test
    public void aMessageAfterAMarkerThatArrivesInPiecesIsStored() {
        Robolectric.buildService(PushService.class).create();
        PushConfig.saveChannel("channel-1", "token-1");
        MessageBuffer buffer = new MessageBuffer();

        // The 4-byte marker is split two and two; if either half stayed behind, the packet that
        // follows would be misread.
        buffer.onData(new byte[] {0, 0});
        buffer.onData(new byte[] {(byte) 0xFF, 0});
        buffer.onData(packet(7003L));

        assertTrue(MessageDao.getInstance().hasMessage(7003L));
    }

    /**
     * The engine's start, as EngineStartTask takes it up to the long connection (a raw socket that
     * has no stand-in): the device's channel is registered and the public offline messages
     * (pushmsgs.txt) are kept; a second registration gives the same channel.
     */
    @Test
    public void theStartRegistersTheDevicesChannelAndKeepsTheOfflineMessages() {
        Robolectric.buildService(PushService.class).create();
        ChannelResponse channel = PushRequests.buildRegisterRequest(PushConfig.getAppId(), PushConfig.getAppKey());
        // An errorNo of 0 marks a successful registration whose channel id and token can be saved.
        assertEquals(0, channel.errorNo);
        PushConfig.saveChannel(channel.channelId, channel.channelToken);
        OffMsgSync.sync();
        // The offline data holds messages 9001 to 9005, and all five must be stored after one
        // sync.
        for (long id = 9001L; id <= 9005L; id++) {
            assertTrue(MessageDao.getInstance().hasMessage(id));
        }
        // Registering again with the same app id and key must return the channel already saved.
        assertEquals(channel.channelId,
                PushRequests.buildRegisterRequest(PushConfig.getAppId(), PushConfig.getAppKey()).channelId);
    }

    /** Taps the notification of that title, as a user does; gives the screen that it starts. */
    private static Intent tap(Application app, String title) throws PendingIntent.CanceledException {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification shown : shadowOf(nm).getAllNotifications()) {
            if (title.equals(shadowOf(shown).getContentTitle().toString())) {
                // Firing the content intent and idling the main looper lets the started activity
                // be recorded before it is read.
                shown.contentIntent.send();
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(app).getNextStartedActivity();
            }
        }
        // With no notification of that title, the test fails here with the title named rather than
        // at a later null.
        throw new AssertionError("no notification " + title);
    }

    /**
     * Once the device holds a message of the channel, the offline messages of pushmsgs.txt are shown,
     * and a tap opens what each one's command names: the hot concept, the stock, the trade screen's deals.
     */
    @Test
    public void theOfflineMessagesShownOpenTheirConceptStockAndDeals() throws PendingIntent.CanceledException {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(PushService.class).create();
        ChannelResponse channel = PushRequests.buildRegisterRequest(PushConfig.getAppId(), PushConfig.getAppKey());
        PushConfig.saveChannel(channel.channelId, channel.channelToken);
        // The device has none of them yet (the kept messages outlive a test), then one of the channel.
        for (String group : new String[] {"news", "hot", "stock_notice_detail"}) {
            // Messages kept by earlier tests would count as already shown and suppress their
            // notifications, so these groups are cleared first.
            MessageDao.getInstance().deleteMessagesByGroup(group);
        }
        // A message of the channel is stored before the sync, since the offline messages are shown
        // only once the device holds one.
        new MessageBuffer().onData(packet(7002L));
        OffMsgSync.sync();
        // Every queued command is run so that each synced message posts its notification.
        for (Intent command = nextCommand(app); command != null; command = nextCommand(app)) {
            Robolectric.buildService(CommendService.class, command).create().startCommand(0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Activities started by earlier work are drained so that tap reads only the screen its own
        // tap opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }

        Intent hot = tap(app, "热点概念：数字金融");
        assertEquals(HotDetailActivity.class.getName(), hot.getComponent().getClassName());
        // The concept travels as a parcelable list, and the first entry names the concept the
        // message points at.
        ConceptData concept = hot.<ConceptData>getParcelableArrayListExtra("conceptData").get(0);
        assertEquals("c001", concept.getConceptId());
        assertEquals("数字金融", concept.getConceptName());
        Intent stock = tap(app, "浦发银行发布2026年度业绩预增公告");
        assertEquals(StockDetailActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals("sh600000", stock.<IntentListStruct>getParcelableArrayListExtra("stockCodes").get(0).uniqueCode);
        Intent deals = tap(app, "您的委托已成交");
        assertEquals(TradeActivity.class.getName(), deals.getComponent().getClassName());
        assertEquals("action_trade_deal_query", deals.getStringExtra("action_key"));
    }

    /** A push switch set offline waits; once the switch reaches the stand-in, it counts as confirmed. */
    @Test
    public void theDailyReportSwitchIsConfirmedOnceTheServerTakesIt() throws InterruptedException {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Clicking the row opens the push settings panel, and idling lets it show the switches.
        settings.findViewById(R.id.pushSettingView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox report = settings.findViewById(R.id.dailyReportPushCheckBox);
        ConnectivityManager net = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network makes the app treat the device as offline.
        shadowOf(net).setActiveNetworkInfo(null);
        report.performClick();
        // Passing true as the default means a false result proves the failure was actually
        // written.
        assertFalse(LoginHelper.getBoolPref("report_push_setting_is_success", true));

        shadowOf(net).setActiveNetworkInfo(online);
        report.performClick();
        // Here the default is false, so the wait ends only when success has been written after the
        // online click.
        CommentListTest.await(() -> LoginHelper.getBoolPref("report_push_setting_is_success", false));
        // After two clicks the box may be checked or not, so the test compares it with whatever
        // the switch manager now holds.
        assertEquals(report.isChecked(), PushSwitchManager.isEnabled("report"));
    }

    /** When the network returns, the switch set offline is sent and a stock screen opened after it loads its quote. */
    @Test
    public void whenTheNetworkReturnsTheWaitingSwitchIsSentAndTheStockScreenLoads() throws InterruptedException {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.pushSettingView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager net = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        settings.findViewById(R.id.dailyReportPushCheckBox).performClick();
        // The quote that an earlier stock screen kept would show offline already.
        LoginHelper.getStringCache().remove("sh600000");
        TextView price = StockDetailTest.stockScreen().get().findViewById(R.id.priceTitleA);

        shadowOf(net).setActiveNetworkInfo(online);
        // Changing the shadowed network sends no broadcast itself, so the connectivity change is
        // broadcast by hand to wake the waiting switch and the stock screen.
        settings.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        CommentListTest.await(() -> "10.41".contentEquals(price.getText()));
        CommentListTest.await(() -> LoginHelper.getBoolPref("report_push_setting_is_success", false));
    }
}
