/*
 * A Callable that holds the DiskCache2 lock while it trims the cache to size. When the journal
 * needs rebuilding, it also rebuilds the journal and resets the operation count. It does nothing
 * when no journal writer is open.
 */
package com.baidu.fb.adp.lib.cache;

import java.io.IOException;
import java.util.concurrent.Callable;

final class FlushTask implements Callable {
    private DiskCache2 cache;

    FlushTask(DiskCache2 diskCache) {
        this.cache = diskCache;
    }

    private Void flush() throws IOException {
        synchronized (this.cache) {
            if (this.cache.journalWriter != null) {
                this.cache.trimToSize();
                if (this.cache.journalRebuildRequired()) {
                    this.cache.rebuildJournal();
                    DiskCache2.resetOpCount(this.cache);
                }
            }

            return null;
        }
    }

    @Override
    public final Object call() throws IOException {
        return this.flush();
    }
}
