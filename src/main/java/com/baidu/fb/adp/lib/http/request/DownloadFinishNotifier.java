/*
 * Runnable posted when a download ends; it dispatches the request's shared progress response
 * through MessageManager on the handler's thread.
 */
package com.baidu.fb.adp.lib.http.request;

import com.baidu.fb.adp.framework.manager.MessageManager;

final class DownloadFinishNotifier implements Runnable {

    private FileDownloadRequest request;

    DownloadFinishNotifier(FileDownloadRequest fileDownloadRequest) {
        this.request = fileDownloadRequest;
    }

    @Override
    public final void run() {
        MessageManager.getInstance().dispatchResponse(request.progress);
    }
}
