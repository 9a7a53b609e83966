package com.baidu.fb.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.db.MessageDao;
import com.baidu.fb.push.msgcenter.MessageBuffer;
import com.baidu.fb.push.nshead.NsheadHeader;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import client.PushMessage;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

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
        byte[] bytes = Arrays.copyOf(head.toBytes(), 8 + body.length);
        System.arraycopy(body, 0, bytes, 8, body.length);
        return bytes;
    }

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

        buffer.onData(Arrays.copyOfRange(bytes, 0, 6));
        buffer.onData(Arrays.copyOfRange(bytes, 6, bytes.length));

        assertTrue(MessageDao.getInstance().hasMessage(7001L));
        Intent command = nextCommand(app);
        Robolectric.buildService(CommendService.class, command).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("沪指收涨1.2%", shadowOf(shown).getContentTitle().toString());
        assertEquals("点击查看详情", shadowOf(shown).getContentText().toString());

        buffer.onData(bytes);
        assertNull(nextCommand(app));
    }
}
