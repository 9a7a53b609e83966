/*
 * Pulls offline messages for the stored channel and sends the message ids already known locally,
 * so the server can tell what is new. On success it stores new messages, shows the most recent
 * ones, clears the saved failed ids and queues ack packets. On failure it saves the ids it sent,
 * so the next sync reports them again. sync is synchronized, so runs never overlap on the static
 * skipAck flag that sync sets and persist reads.
 */
package com.baidu.fb.push.msgcenter;

import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.android.common.logging.Log;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.push.config.ChannelInfo;
import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.db.MessageDao;
import com.baidu.fb.push.net.request.PushRequests;
import com.baidu.fb.push.packet.AckPacket;
import com.baidu.fb.push.response.MsgListResponse;
import com.baidu.fb.push.response.PushRecord;
import com.baidu.fb.push.rcvmsg.PushMsg;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 离线消息同步
 */
public final class OffMsgSync {
    /**
     * True when a sync had no ids to report. In that case messages are not shown and every ack
     * gets mask 4.
     */
    private static boolean skipAck = false;

    public static synchronized void sync() {
        final String channelId = PushConfig.getChannelInfo().getChannelId();
        List<PushRecord> records = MessageDao.getInstance().getFailedMsgIds();
        List<PushRecord> validMsgIds = MessageDao.getInstance().getMsgIds();
        // When there are no failed ids, the current ids are used as they are, even if null or
        // empty.
        if (records != null && records.size() != 0) {
            if (validMsgIds != null && validMsgIds.size() != 0) {
                // Merges valid ids into the failed list, skipping any group id already present, so no
                // id is sent twice.
                Set<String> set = new HashSet<>();
                for (PushRecord record : records) {
                    set.add(record.groupId);
                }
                for (PushRecord validRecord : validMsgIds) {
                    if (set.contains(validRecord.groupId)) {
                        continue;
                    } else {
                        records.add(validRecord);
                    }
                }
            }
        } else {
            records = validMsgIds;
        }
        skipAck = records == null || records.size() == 0;
        MsgListResponse response = pullOffMsgs(channelId, records);
        if (response != null && response.errorNo == 0) {
            // Passes serverTime minus 604800 to deleteMessagesBefore, so the cutoff comes from the
            // server's clock rather than the device's.
            MessageDao.getInstance().deleteMessagesBefore(
                    response.serverTime - 604800L);
            List<PushMsg> messages = filterNew(response.messages);
            if (!skipAck) {
                // 本地弹出
                showRecent(messages);
            }
            MessageDao.getInstance().clearFailedMsgIds();
            // 持久化&批量ACK
            persist(messages);
            // Reset after persist, which reads skipAck. Each sync sets skipAck again from the ids it
            // sends.
            skipAck = false;
        } else {
            // record failed ids
            MessageDao.getInstance().insertFailedMsgIds(records);
        }
    }

    /**
     * Records every server message id through insertMsgId first. Only messages with a positive id
     * that is not already stored are inserted and returned. Returns null, not an empty list, when
     * the server sent none.
     */
    private static List<PushMsg> filterNew(
            final List<PushMsg> serverMessages) {
        final List<PushMsg> messages;
        if (serverMessages != null && serverMessages.size() != 0) {
            messages = new ArrayList<>();
            for (PushMsg msg : serverMessages) {
                MessageDao.getInstance().insertMsgId(msg);
                if (msg.getMsgId() <= 0
                        || MessageDao.getInstance()
                                .hasMessage(msg.getMsgId())) {
                    continue;
                }
                MessageDao.getInstance().insertMessage(msg);
                messages.add(msg);
            }
        } else {
            messages = null;

        }
        return messages;
    }

    private static void showRecent(final List<PushMsg> messages) {
        // 最后7条离线消息本地弹出
        final int shownCount = 7;
        if (messages != null && messages.size() != 0) {
            int size = messages.size();
            // Starts at size - 7 when there are more than seven messages. For 10 messages it shows
            // indices 3 to 9; for 4 messages it shows all four.
            for (int index = size > shownCount ? size - shownCount : 0; index < size; index++) {
                LoginHelper.reflectReceiverMsg(messages.get(index));
            }
        }
    }

    private static void persist(final List<PushMsg> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        ChannelInfo channelInfo = PushConfig.getChannelInfo();
        List<AckPacket> packets = new ArrayList<>();
        final int shownCount = 7;
        int size = messages.size();
        for (int index = 0;
                index < size;
                index++) {
            PushMsg msg = messages.get(index);
            int mask;
            // Example with 10 messages: indices 0 to 2 get mask 5, and indices 3 to 9, the ones
            // showRecent displayed, get mask 0.
            if (skipAck) {
                mask = 4;
            } else if (index >= (size > shownCount ? size - shownCount : 0)) {
                mask = 0;
            } else {
                mask = 5;
            }
            AckPacket packet = new AckPacket(
                    channelInfo.getChannelId(), msg, mask);
            packets.add(packet);
        }
        MessageDao.getInstance().insertAcks(packets);
        MessageDao.getInstance().trimAcks();
    }

    private static MsgListResponse pullOffMsgs(final String channelId,
            final List<PushRecord> msgIds) {
        MsgListResponse result = null;
        if (TextUtils.isEmpty(channelId)) { return result; }

        int failtime = 0;
        // Makes up to three attempts. After the nth failure it sleeps n × 500 ms (500, 1000,
        // 1500), including after the last one. A success breaks out without sleeping. The last
        // response is returned, even if it is null or carries an error.
        while (failtime < 3) {
            result = PushRequests.buildGroupRequest(channelId, msgIds);
            if (result == null) {
                Log.e("BaiduFbPush",
                        "pull offMsgs failed, response is null!!!");
                failtime++;
            } else if (result != null && result.errorNo != 0) {
                Log.e("BaiduFbPush",
                        "pull offMsgs failed, errorCode " + result.errorNo);

                failtime++;
            } else {
                break;
            }
            SystemClock.sleep(failtime * 500);
        }
        return result;
    }
}
