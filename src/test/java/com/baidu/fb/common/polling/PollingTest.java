/*
 * Checks that PollingManager sends a scheduled request only after its interval, keeps just the
 * newest request of a task type, and passes the reply to that request's target. QuoteRequest
 * answers with its own symbol as data, so each reply shows which request ran. Target is a Pollable
 * that counts onPoll calls, collects reply data and can be switched inactive. The test drives time
 * through pass, which advances the main looper's clock, and waits in short sleeps for the reply to
 * come back.
 */
package com.baidu.fb.common.polling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.net.response.ContentRequest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screens poll their quotes through PollingManager (portfolio list, index bar, trade pages). */
@RunWith(RobolectricTestRunner.class)
public class PollingTest {

    /**
     * The task config answers with a ContentRequest that keeps the request's command and carries
     * the symbol as its data.
     */
    static final class QuoteRequest extends BaseRequest<String> {
        QuoteRequest(final String symbol) {
            super(2999101);
            taskConfig = new MessageTask.TaskConfig() {
                @Override
                public ResponseMessage<?> process(Request2<?> request) {
                    return new ContentRequest<String>(request.getCmd(), symbol);
                }
            };
        }
    }

    /**
     * polls counts onPoll calls and quotes collects reply data in order. The type returned by
     * getTaskType is the key that a newer schedule of the same type replaces.
     */
    static final class Target implements Pollable {
        final int type;
        boolean active = true;
        int polls;
        final List<Object> quotes = new ArrayList<>();

        Target(int type) {
            this.type = type;
        }

        @Override
        public void onPoll() {
            polls++;
        }

        @Override
        public void handleResponse(ResponseMessage<?> response) {
            quotes.add(((ContentRequest<?>) response).getData());
        }

        @Override
        public boolean isActive() {
            return active;
        }

        @Override
        public int getTaskType() {
            return type;
        }
    }

    /**
     * Runs every main-looper message due within millis of clock time; pass(0) runs only the
     * messages already due.
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aPollSendsTheNewestRequestOfItsTypeAfterItsIntervalAndHandsTheReplyToItsTarget()
            throws InterruptedException {
        Target replaced = new Target(990001);
        Target target = new Target(990001);
        Target closed = new Target(990002);
        PollingManager polling = PollingManager.getInstance();
        // Both of the first two requests use type 990001, so the second schedule replaces this one
        // and replaced must never poll or get a reply.
        polling.schedulePoll(new QuoteRequest("sh600000-old"), replaced, 500);
        polling.schedulePoll(new QuoteRequest("sh600000"), target, 500);
        polling.schedulePoll(new QuoteRequest("sz000001"), closed, 500);
        // Switched off after scheduling, so the manager must check isActive when the poll comes
        // due, not when it is scheduled.
        closed.active = false;

        // At 400 ms the 500 ms interval has not passed yet, so nothing has polled.
        pass(400);
        assertEquals(0, target.polls);
        pass(200);
        // The reply may arrive only later. Each round sleeps 10 ms and then runs whatever is due,
        // for at most 200 rounds (about 2 s), and stops as soon as a quote arrives.
        for (int i = 0; i < 200 && target.quotes.isEmpty(); i++) {
            Thread.sleep(10);
            pass(0);
        }

        assertEquals(1, target.polls);
        assertEquals(List.of("sh600000"), target.quotes);
        assertEquals(0, replaced.polls + replaced.quotes.size());
        assertEquals(0, closed.polls + closed.quotes.size());
        // One poll, one reply: the answered entry leaves the queue until the screen polls again.
        pass(1000);
        assertEquals(1, target.polls);
    }
}
