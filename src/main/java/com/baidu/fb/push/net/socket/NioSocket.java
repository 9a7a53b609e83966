/*
 * Runs one TCP connection to a push server on the thread that calls connect. It first connects in
 * blocking mode, then switches to non-blocking mode and loops on a Selector, passing each batch of
 * bytes read to the PushListener, until stop ends the loop or an error occurs. SocketClient runs
 * write and stop as TaskExecutor tasks, so they happen on other threads while connect is blocked
 * in that loop. The 11000-range codes record outcomes: lastError holds the latest one, and
 * pendingError carries the code given to stop into the final listener report.
 */
package com.baidu.fb.push.net.socket;

import android.util.Log;

import com.baidu.fb.push.msgcenter.HeartBeatAlarm;
import com.baidu.fb.push.msgcenter.ServerClosedChannelException;
import com.baidu.fb.push.net.PushListener;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.AlreadyConnectedException;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.NotYetConnectedException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.nio.channels.UnsupportedAddressTypeException;
import java.util.Iterator;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

final class NioSocket {
    private SocketChannel channel;
    /**
     * Outcome code of the latest connect attempt or session; 11001 is the neutral value and 11000
     * marks a successful open.
     */
    private int lastError;
    private PushListener listener;
    /**
     * Code passed to stop(); it is used once, when the loop ends as a normal close, and then reset
     * to 11001.
     */
    private int pendingError;
    private String host;
    private int port;
    private Selector selector;
    /**
     * Atomic because stop clears it from another thread while connect's loop reads it on every
     * pass.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * In milliseconds; starts at six minutes, returns to that value after each read and drops to
     * ten seconds once a writable key is seen.
     */
    private int selectTimeout = 6 * 60 * 1000;

    public NioSocket(String host, int port, PushListener listener) {
        this.lastError = 11001;
        this.pendingError = 11001;
        this.host = host;
        this.port = port;
        this.listener = listener;
    }

    // Reads everything currently available; throws when the server has closed the stream.
    private static byte[] readAll(SelectionKey key) throws IOException {
        int read;
        SocketChannel socketChannel = (SocketChannel) key.channel();
        // One 512-byte buffer is reused, and each filled chunk is appended to received; 700
        // available bytes arrive as reads of 512, then 188, then a read of 0 ends the loop.
        ByteBuffer buffer = ByteBuffer.allocate(512);
        byte[] received = null;
        while (true) {
            read = socketChannel.read(buffer);
            if (read > 0) {
                buffer.flip();
                byte[] data = new byte[buffer.remaining()];
                buffer.get(data);
                if (received == null) {
                    received = data;
                } else {
                    byte[] newArray = new byte[received.length + data.length];
                    System.arraycopy(received, 0, newArray, 0, received.length);
                    System.arraycopy(data, 0, newArray, received.length, data.length);
                    received = newArray;
                }
                buffer.clear();
            } else {
                break;
            }
        }
        // A read of 0 means nothing more is available right now; -1 means the peer closed the
        // stream, and any bytes already gathered in this call are then dropped. received stays
        // null if the first read returns 0.
        if (-1 == read) {
            throw new ServerClosedChannelException();
        }
        return received;
    }

    private boolean openChannel() {
        this.lastError = 11001;
        try {
            this.channel = SocketChannel.open();
            Socket socket = this.channel.socket();
            try {
                if (socket != null) {
                    // Nagle is turned off so small frames go out at once; if setting an option
                    // fails, the trace is printed and the connect still goes ahead.
                    socket.setTcpNoDelay(true);
                    socket.setSoTimeout(30 * 1000);
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
            // Blocking connect; runs before configureBlocking(false) in connect.
            this.channel.socket().connect(new InetSocketAddress(this.host, this.port));
        } catch (AlreadyConnectedException e) {
            Log.w("BaiduFbPush", "Socket has been connected to Server.");
        } catch (ClosedChannelException e) {
            this.lastError = 11005;
        } catch (UnresolvedAddressException ex) {
            this.lastError = 11004;
        } catch (UnsupportedAddressTypeException ex) {
            this.lastError = 11004;
        } catch (SecurityException ex) {
            this.lastError = 11003;
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is an IOException, so it must be caught before the general
            // IOException case to keep its own code.
            this.lastError = 11007;
        } catch (IOException e) {
            this.lastError = 11002;
        }

        // Success is judged by the channel state, not by which catch ran; an
        // AlreadyConnectedException with a connected channel still ends at 11000. On failure the
        // channel is closed.
        boolean connected = (this.channel != null) && this.channel.isConnected();
        if (connected) {
            this.lastError = 11000;
        } else if (this.channel != null) {
            try {
                this.channel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return connected;
    }

    public final void stop(int code) {
        // Once running is false the loop in connect ends normally and the finally block reports
        // this code. If closing the channel or selector makes select or read throw first, that
        // exception's code is reported instead.
        this.running.set(false);
        this.pendingError = code;
        try {
            if ((this.channel != null) && (this.channel.isOpen())) {
                this.channel.close();
            }
            if ((this.selector != null) && (this.selector.isOpen())) {
                this.selector.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void connect(String host, int port) {
        // Host and port given here replace those from the constructor for this and later attempts.
        this.host = host;
        this.port = port;
        if ((this.channel != null) && (this.channel.isConnected())) {
            // Only a warning is logged; no listener callback fires on this path.
            Log.w("BaiduFbPush", "Socket has been connected to Server, not to reconnect to server!!!");
        } else if (openChannel()) {
            this.running.set(true);
            // Reset to neutral so that 11101 after the loop means it ended through the running
            // check or a ClosedChannelException.
            this.lastError = 11001;
            try {
                // Registering with a Selector needs a non-blocking channel, which is why this
                // switch happens only after the blocking connect.
                this.channel.configureBlocking(false);
                this.selector = Selector.open();
                this.channel.register(this.selector, SelectionKey.OP_READ);
                if (this.listener != null) {
                    // The selector is already set at this point, so a write made from inside
                    // onConnected passes its selector check.
                    this.listener.onConnected();
                }
                // Counts back-to-back selects that waited the full timeout with nothing ready; a
                // readable key resets it.
                int count = 0;
                while (this.running.get()) {
                    // Taken before select so an early return with zero keys, such as after wakeup
                    // from write, can be told apart from a full idle wait.
                    long now = System.currentTimeMillis();
                    if (this.selector.select(this.selectTimeout) > 0) {
                        Iterator<SelectionKey> iterator = this.selector.selectedKeys().iterator();
                        while (iterator.hasNext()) {
                            SelectionKey key = iterator.next();
                            // The Selector never clears its selected set, so each key is removed
                            // here to keep it from being handled again on the next pass.
                            iterator.remove();
                            if (key.isValid()) {
                                if (key.isReadable()) {
                                    this.selectTimeout = (360 * 1000);
                                    count = 0;
                                } else if (key.isWritable()) {
                                    this.selectTimeout = (10 * 1000);
                                }
                                if (key.isReadable()) {
                                    // End of stream arrives as ServerClosedChannelException
                                    // (11107); a null result becomes an IOException (11104).
                                    byte[] data = readAll(key);
                                    if (data == null) {
                                        throw new IOException("Read data is null!!!");
                                    }
                                    if (this.listener != null) {
                                        this.listener.onMessage(data);
                                    }
                                } else if (key.isWritable()) {
                                    // Sets interest back to OP_READ; write switches it to OP_WRITE
                                    // only, so reads are not reported until this runs.
                                    key.interestOps(1);
                                }
                            }
                        }
                    } else {
                        // Each full idle wait asks HeartBeatAlarm for an immediate beat; on the
                        // fourth in a row the beat is still scheduled and then TimeoutException
                        // ends the session with 11106, about 24 minutes at the six-minute timeout.
                        if ((System.currentTimeMillis() - now) >= this.selectTimeout) {
                            count++;
                            HeartBeatAlarm.getInstance().schedule(0L);
                            if (count > 3) {
                                throw new TimeoutException("waiting message time out!!!");
                            }
                        }
                    }
                }
                this.lastError = 11101;
            } catch (ClosedSelectorException e) {
                this.lastError = 11103;
            } catch (ClosedByInterruptException e) {
                // ClosedByInterruptException is a ClosedChannelException subclass, so it has to be
                // caught first to keep its own code.
                this.lastError = 11102;
            } catch (ServerClosedChannelException e) {
                this.lastError = 11107;
            } catch (ClosedChannelException e) {
                // Counted the same as leaving the loop through the running check, so the code
                // given to stop is reported.
                this.lastError = 11101;
            } catch (NotYetConnectedException e) {
                this.lastError = 11103;
            } catch (EOFException e) {
                this.lastError = 11103;
            } catch (TimeoutException e) {
                this.lastError = 11106;
            } catch (IOException e) {
                this.lastError = 11104;
            } finally {
                this.running.set(false);
                if (this.listener != null) {
                    // A normal close reports the code passed to stop() instead.
                    if (this.lastError == 11101) {
                        this.lastError = this.pendingError;
                        // Without an earlier stop call this yields onError(11001); stop(0) gives
                        // onDisconnected, and stop(5) gives onError(5).
                        this.pendingError = 11001;
                        if (this.lastError == 0) {
                            this.listener.onDisconnected();
                        } else {
                            this.listener.onError(this.lastError);
                        }
                    } else {
                        this.listener.onError(this.lastError);
                    }
                }
            }
            if (this.running.get()) {
                this.running.set(false);
            }
            try {
                // Both are closed after every session, whatever the outcome, so the next connect
                // opens a new channel and selector.
                if ((this.channel != null) && (this.channel.isOpen())) {
                    this.channel.close();
                }
                if ((this.selector != null) && (this.selector.isOpen())) {
                    this.selector.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (this.listener != null) {
                // Reports the code that openChannel recorded for the failed connect.
                this.listener.onConnectFailed(this.lastError);
            }
        }
    }

    /**
     * Synchronized so concurrent writes don't interleave their bytes on the channel. Data is
     * dropped with no callback when it is empty, when there is no selector yet, or when the
     * channel exists but is not connected.
     */
    public final synchronized void write(byte[] data) {
        if ((data != null) && (data.length != 0) && ((this.channel == null) || (this.channel.isConnected())) && (this.selector != null)) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            try {
                SelectionKey key = this.channel.keyFor(this.selector);
                if (key != null) {
                    // OP_WRITE makes select report the key as writable, so the loop in connect
                    // shortens its timeout and then restores OP_READ.
                    key.interestOps(4);
                }
                // A non-blocking write can take only part of the buffer, so this spins until every
                // byte is handed to the socket.
                while (buffer.hasRemaining()) {
                    this.channel.write(buffer);
                }
                // Makes a select blocked in connect return, so the new interest set takes effect
                // without waiting out the timeout.
                this.selector.wakeup();
            } catch (ClosedChannelException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final boolean isRunning() {
        // True only while a session is live: the channel exists and is connected, and the loop has
        // not yet ended.
        return (this.channel != null) && (this.channel.isConnected()) && (this.running.get());
    }
}
