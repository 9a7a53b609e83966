/*
 * Checks the bitmap cache client and the DiskCache2 store below it. Entries written through one
 * client are read back by a new client or a reopened DiskCache2 on the same folder. The second
 * test traces least-recently-read eviction under a byte limit and checks that an aborted edit
 * leaves the old value.
 */
package com.baidu.fb.adp.lib.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.baidu.fb.adp.lib.cache.bitmap.BitmapCache;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image cache that the welcome screen reads its ad picture from, and the disk cache below it. */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Test
    public void anImageCachedOnDiskIsFoundAgainAfterTheAppStartsAgain() {
        // Uses the app's disk cache folder, so a second client created on the same config sees the
        // same files.
        BitmapCache config = new BitmapCache(BitmapCacheManager.getDiskCacheDir(RuntimeEnvironment.getApplication()));
        Bitmap picture = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        BitmapCacheClient.create(config).put("http://ad/1.png", picture);

        // A new process: a new client on the same folder.
        BitmapCacheClient next = BitmapCacheClient.create(config);
        Bitmap found = next.get("http://ad/1.png");
        assertEquals(4, found.getWidth());
        assertEquals(3, found.getHeight());
        // The pixel check shows the image content survived the round trip, not just its 4x3 size.
        assertEquals(Color.RED, found.getPixel(2, 1));
        assertNull(next.get("http://ad/2.png"));
    }

    @Test
    public void overItsLimitTheDiskCacheDropsTheLeastRecentlyReadAndKeepsThatAcrossARestart() throws Exception {
        BitmapCache config = new BitmapCache(RuntimeEnvironment.getApplication().getDir("limited", 0));
        // A limit of 10 bytes holds two 4-byte entries but not three. a and b use 8 bytes; reading
        // a leaves b least recently read; adding c makes 12, which is over 10, so b is dropped and
        // 8 remain.
        config.diskLimit = 10;
        BitmapCacheClient cache = BitmapCacheClient.create(config);
        cache.putBytes("a", new byte[] {1, 1, 1, 1});
        cache.putBytes("b", new byte[] {2, 2, 2, 2});
        cache.getBytes("a");
        cache.putBytes("c", new byte[] {3, 3, 3, 3});
        assertNull(cache.getBytes("b"));
        assertEquals(8, cache.size());

        // Reopening the folder directly with the same limit shows the eviction was written to
        // disk, not only held in memory.
        DiskCache2 reopened = DiskCache2.open(config.cacheDir, 10);
        assertArrayEquals(new byte[] {1, 1, 1, 1}, reopened.readBytes("a"));
        assertArrayEquals(new byte[] {3, 3, 3, 3}, reopened.readBytes("c"));
        assertNull(reopened.readBytes("b"));
        assertEquals(8, reopened.size());
        // A write that is dropped leaves the value before it.
        DiskCache2.Editor editor = reopened.edit(DiskCache2.md5Key("a"));
        OutputStream out = editor.getOutputStream();
        out.write(new byte[] {9, 9});
        out.close();
        // abort discards the two written bytes, so the earlier 4-byte value is still read.
        editor.abort();
        assertArrayEquals(new byte[] {1, 1, 1, 1}, reopened.readBytes("a"));
    }
}
