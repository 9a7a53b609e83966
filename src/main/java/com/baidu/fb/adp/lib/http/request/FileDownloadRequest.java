/*
 * Downloads a response body straight into a target file, resuming from the file's current length
 * when the server signals range support and starting over otherwise. The constructor sends a Range
 * header for the existing length, and readResponseBytes, called by RequestExecutor, checks the
 * range, streams the body to disk and updates the shared progress response. Start, progress and
 * finish are announced by posting notifier Runnables to a Handler made with the request. Each
 * notifier dispatches that same progress object, so it sends whatever data the object holds when
 * it runs. No bytes are returned, and parseResponse yields null.
 */
package com.baidu.fb.adp.lib.http.request;

import android.os.Handler;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.http.NetworkException;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.widget.pullrefresh.data.RawResponse;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public final class FileDownloadRequest extends HttpRequest<Void> {
    /**
     * Bound to the Looper of the thread that constructs the request, so the notifiers run there.
     */
    private Handler handler = new Handler();
    private static int STATE_IDLE = -1;
    public static int STATE_STARTED = 1;
    private static int STATE_DOWNLOADING = 2;
    public static int STATE_FINISHED = 3;
    /**
     * Status 200, with data holding "downloaded/total" text; the same object is reused for every
     * notice of this request.
     */
    NetworkResponse<String> progress = new NetworkResponse<String>(null, "utf-8");
    private File targetFile;
    private int state = STATE_IDLE;
    private int priority = -1;

    public FileDownloadRequest(String url, File file) {
        this(url, file, (byte) 0);
    }

    private FileDownloadRequest(String url, File file, byte downloadByteSize) {
        super(2001201, 0, url);
        this.targetFile = file;
        if (targetFile != null) {
            // A 1000-byte partial file sends "range: bytes=1000-", and an empty file sends
            // "bytes=0-".
            addHeader("range", "bytes=" + targetFile.length() + "-");
        }
    }

    public final int getState() {
        return state;
    }

    @Override
    public final NetworkResponse<Void> parseResponse(RawResponse httpResponse) {
        return null;
    }

    @Override
    @SneakyThrows
    public final byte[] readResponseBytes(HttpResponse httpResponse) {
        if (targetFile == null) {
            throw new NetworkException("file not exits");
        }

        // 通知用户开始下载文件了
        state = STATE_STARTED;
        progress.setRequestMessage(this);
        handler.post(new DownloadStartNotifier(this));

        HttpEntity entity = httpResponse.getEntity();
        // 返回实体的长度,长度未知时为负数
        long contentLength = entity.getContentLength();
        if (contentLength <= 0) {
            LogUtils.debug("Response doesn't present Content-Length!");
        }

        long downloadedBytes = targetFile.length();
        boolean supUpdateFrombp = false;
        String headerValue = LoginHelper.getHeaderValue(httpResponse, "Accept-Ranges");
        if (TextUtils.equals(headerValue, "bytes")) {
            supUpdateFrombp = true;
        } else {
            headerValue = LoginHelper.getHeaderValue(httpResponse, "Content-Range");
            if (headerValue != null && headerValue.startsWith("bytes")) {
                supUpdateFrombp = true;
            }
        }

        if (supUpdateFrombp) {//服务器支持断点续传
            // contentLength becomes the full file size: with 1000 bytes on disk and Content-Length
            // 500 it is 1500, and any Content-Range must contain "bytes 1000-1499" or the download
            // fails.
            contentLength += downloadedBytes;
            headerValue = LoginHelper.getHeaderValue(httpResponse, "Content-Range");
            if (!TextUtils.isEmpty(headerValue)) {
                long endPos = contentLength - 1;
                if (TextUtils.indexOf(headerValue, "bytes " + downloadedBytes + "-" + endPos) == -1) {
                    throw new NetworkException("invalid");
                }
            }
        }

        // A file already at the expected full size is not rewritten; only a finish notice with
        // total/total is sent.
        if (contentLength <= 0 || targetFile.length() != contentLength) {// 没有下载好
            // 准备写文件
            RandomAccessFile watchFD = new RandomAccessFile(targetFile, "rw");
            if (supUpdateFrombp) {//断点下载
                watchFD.seek(downloadedBytes);
            } else {//重新下载
                watchFD.setLength(0);
                downloadedBytes = 0;
            }

            try {
                InputStream inputStream = entity.getContent();
                // Wraps the stream for gzip decoding unless the entity stream already decodes it.
                boolean isFinished = LoginHelper.isGzipResponse(httpResponse) && !(inputStream instanceof GZIPInputStream);
                if (isFinished) {
                    inputStream = new GZIPInputStream(inputStream);
                }

                byte[] byBuffer = new byte[65536];
                long notifyBytes = 0;
                int nRead;

                int FINISH_FLAG = -1;
                state = STATE_DOWNLOADING;

                while ((nRead = inputStream.read(byBuffer)) != FINISH_FLAG) {
                    watchFD.write(byBuffer, 0, nRead);
                    downloadedBytes += nRead;
                    progress.data = "" + downloadedBytes + "/" + contentLength;
                    // With 65536-byte reads, the first notice comes after the fourth full read
                    // (262144 > 204800), then roughly every 200K, plus one when downloadedBytes
                    // reaches exactly contentLength.
                    if (downloadedBytes - notifyBytes > 200 * 1024 || downloadedBytes == contentLength) { // 大于200K或者完成
                        handler.post(new DownloadProgressNotifier(this));
                        notifyBytes = downloadedBytes;
                    }
                }
                state = STATE_FINISHED;
                handler.post(new DownloadFinishNotifier(this));
            } finally {
                // Releases the entity; a failure here is only logged, so the file is still closed.
                if (entity != null) {
                    try {
                        entity.consumeContent();
                    } catch (Exception ignore) {
                        LogUtils.verbose("Error occured when calling consumingContent");
                    }
                }
                watchFD.close();
            }
        } else {
            progress.data = "" + contentLength + "/" + contentLength;
            state = STATE_FINISHED;
            handler.post(new DownloadFinishNotifier(this));
        }

        return null;
    }

    /**
     * 设置优先级
     */
    public final void setPriority(int downloadPriority) {
        this.priority = downloadPriority;
    }

    public final int getPriority() {
        return this.priority;
    }
}
