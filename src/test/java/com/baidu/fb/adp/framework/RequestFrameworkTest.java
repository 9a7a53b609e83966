/*
 * Checks the message framework: a request carries its own TaskConfig, MessageManager sends it, and
 * a MessageListener registered under the request's FbUniqueId receives the response. Received
 * collects deliveries and polls the main looper, because responses arrive there after the task
 * runs on another thread. The first test traces that thread handoff. The second shows that a
 * throwing task delivers nothing and later requests still run, and that removing the listener
 * stops deliveries. The third shows that TaskConfig.run(Request2) reaches whichever of seven
 * method overrides a config supplies.
 */
package com.baidu.fb.adp.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.fb.adp.framework.listener.MessageListener;
import com.baidu.fb.adp.framework.manager.MessageManager;
import com.baidu.fb.adp.framework.message.Request;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.net.response.ContentRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests go through the manager that the application registers for BaseRequest. */
@RunWith(RobolectricTestRunner.class)
public class RequestFrameworkTest {

    /**
     * Stores the given config in the taskConfig field inherited from BaseRequest, so each test
     * sends a request that carries its own task.
     */
    static final class LocalRequest extends BaseRequest<String> {
        LocalRequest(int type, MessageTask.TaskConfig config) {
            super(type);
            taskConfig = config;
        }
    }

    static final class Received implements MessageListener {
        final List<ResponseMessage<?>> responses = new ArrayList<>();
        /**
         * The thread of the latest delivery, used to prove delivery happens on the main looper's
         * thread.
         */
        Thread thread;

        @Override
        public void onMessage(ResponseMessage<?> response) {
            thread = Thread.currentThread();
            responses.add(response);
        }

        void await(int count) throws InterruptedException {
            // Polls at most 500 times with 10 ms sleeps, about 5 s in all, and idles the main
            // looper each round so posted deliveries run. It returns without failing when the
            // count is not reached, so callers assert the size afterwards.
            for (int i = 0; i < 500 && responses.size() < count; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /**
     * Tags the request with the listener's FbUniqueId so the response is routed to that listener,
     * and asserts that sendMessage accepted it.
     */
    private static LocalRequest send(int type, MessageTask.TaskConfig config, FbUniqueId tag, String symbol) {
        LocalRequest request = new LocalRequest(type, config);
        request.setUniqueId(tag);
        request.putParam("symbol", symbol);
        assertTrue(MessageManager.getInstance().sendMessage(request));
        return request;
    }

    @Test
    public void requestRunsOnItsTaskInTheBackgroundAndTheResponseReachesItsListenerOnTheMainThread()
            throws InterruptedException {
        // A one-element array, because the anonymous task can only capture effectively final
        // locals but must record its thread.
        final Thread[] taskThread = new Thread[1];
        MessageTask.TaskConfig quote = new MessageTask.TaskConfig() {
            @Override
            public ResponseMessage<?> process(Request2<?> request) {
                taskThread[0] = Thread.currentThread();
                // The response echoes the request's cmd and builds its data from the symbol
                // parameter, e.g. "sh600000" gives "quote:sh600000".
                return new ContentRequest<String>(request.getCmd(),
                        "quote:" + ((BaseRequest<?>) request).getParam("symbol"));
            }
        };
        FbUniqueId tag = FbUniqueId.generate();
        Received listener = new Received();
        MessageManager.getInstance().addListener(tag, listener);

        LocalRequest request = send(2999001, quote, tag, "sh600000");
        listener.await(1);

        assertEquals(1, listener.responses.size());
        ContentRequest<?> response = (ContentRequest<?>) listener.responses.get(0);
        assertEquals("quote:sh600000", response.getData());
        // The response links back to the very request object that was sent, not a copy.
        assertSame(request, response.getMessage());
        assertEquals(2999001, response.getCmd());
        assertSame(Looper.getMainLooper().getThread(), listener.thread);
        // The task thread must differ from the main thread, so process runs in the background.
        assertNotSame(Looper.getMainLooper().getThread(), taskThread[0]);
    }

    @Test
    public void aFailingTaskOrAMissingListenerDeliversNothingAndLaterRequestsStillRun() throws InterruptedException {
        MessageTask.TaskConfig flaky = new MessageTask.TaskConfig() {
            @Override
            public ResponseMessage<?> process(Request2<?> request) {
                String symbol = ((BaseRequest<?>) request).getParam("symbol");
                // An empty symbol makes the task throw, which lets the test send one failing and
                // one working request under the same cmd.
                if (symbol.isEmpty()) {
                    throw new IllegalArgumentException("no symbol");
                }
                return new ContentRequest<String>(request.getCmd(), symbol);
            }
        };
        FbUniqueId tag = FbUniqueId.generate();
        Received listener = new Received();
        MessageManager.getInstance().addListener(tag, listener);

        send(2999002, flaky, tag, "");
        send(2999002, flaky, tag, "sz000001");
        // Waiting for one response is not enough on its own; the extra sleep and idle give the
        // failing request time to deliver anything it would, before the count is checked to be
        // exactly 1.
        listener.await(1);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, listener.responses.size());
        assertEquals("sz000001", ((ContentRequest<?>) listener.responses.get(0)).getData());
        // After removeListener the tag has no receiver, so the third request runs but the count
        // stays at 1.
        MessageManager.getInstance().removeListener(tag);
        send(2999002, flaky, tag, "sz000002");
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listener.responses.size());
    }

    @Test
    public void aTaskIsReachedUnderWhicheverNameItsClassImplements() {
        // One shared answer lets assertSame prove that each override, and nothing else, produced
        // the result.
        final ContentRequest<String> answer = new ContentRequest<String>(2999003, "ok");
        MessageTask.TaskConfig[] configs = {
            new MessageTask.TaskConfig() {
                @Override
                public ResponseMessage<?> runTask(Request2<?> request) {
                    return answer;
                }
            },
            new MessageTask.TaskConfig() {
                @Override
                public ResponseMessage<?> process(Request2<?> request) {
                    return answer;
                }
            },
            new MessageTask.TaskConfig() {
                @Override
                public ResponseMessage<?> execute(Request2<?> request) {
                    return answer;
                }
            },
            new MessageTask.TaskConfig() {
                @Override
                public ResponseMessage<?> execute(RequestMessage<?> request) {
                    return answer;
                }
            },
            new MessageTask.TaskConfig() {
                @Override
                public ResponseMessage<?> process(RequestMessage<?> request) {
                    return answer;
                }
            },
            new MessageTask.TaskConfig() {
                @Override
                public ResponseMessage<?> run(RequestMessage<?> request) {
                    return answer;
                }
            },
            new MessageTask.TaskConfig() {
                @Override
                public ResponseMessage<?> executeRequest(Request<?> request) {
                    return answer;
                }
            },
        };
        // The seven configs override different names and parameter types (Request2,
        // RequestMessage, Request). run(Request2) must reach each one.
        for (MessageTask.TaskConfig config : configs) {
            // TaskManager calls run(Request2).
            Request2<?> request = new LocalRequest(2999003, config);
            assertSame(answer, config.run(request));
        }
    }
}
