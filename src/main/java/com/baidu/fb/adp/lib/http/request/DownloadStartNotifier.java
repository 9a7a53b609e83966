/*
 * Runnable posted as a download begins; it dispatches the request's progress response, already
 * bound to the request, through MessageManager.
 */
package com.baidu.fb.adp.lib.http.request;

import com.baidu.fb.adp.framework.manager.MessageManager;

/**
 * 通知下载开始
 *
 */
final class DownloadStartNotifier implements Runnable {

    private FileDownloadRequest request;

    DownloadStartNotifier(FileDownloadRequest fileDownloadRequest) {
        this.request = fileDownloadRequest;
    }

    @Override
    public final void run() {
        MessageManager.getInstance().dispatchResponse(request.progress);
    }
}
