/*
 * Runnable posted at each progress step; it dispatches the request's shared progress response,
 * whose data is read when it runs.
 */
package com.baidu.fb.adp.lib.http.request;

import com.baidu.fb.adp.framework.manager.MessageManager;

/**
 * 定时通知下载进度
 *
 */
final class DownloadProgressNotifier implements Runnable {
    private FileDownloadRequest request;

    DownloadProgressNotifier(FileDownloadRequest fileDownloadRequest) {
        this.request = fileDownloadRequest;
    }

    @Override
    public final void run() {
        MessageManager.getInstance().dispatchResponse(request.progress);
    }
}
