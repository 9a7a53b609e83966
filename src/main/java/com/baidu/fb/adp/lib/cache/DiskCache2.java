/*
 * Stores each value as a file named by its key in one directory, and keeps an access-ordered map
 * of key to length that mirrors the journal. Writes go through edit, which journals DIRTY and
 * returns an Editor that writes to "key.tmp"; commit renames that file into place and journals
 * CLEAN with the new length. get, remove and completeEdit append journal lines. When the cache
 * grows too large or the journal holds too many redundant lines, they submit FlushTask to a single
 * background thread. open replays any old journal and then immediately rewrites it in compact
 * form.
 */
package com.baidu.fb.adp.lib.cache;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Size-bounded disk cache, one file per key, least recently used entries dropped first. A journal
 * ("CLEAN key length", "DIRTY key", "REMOVE key", "READ key") keeps the entries and their order
 * across runs; FlushTask trims the cache and compacts the journal in the background.
 */
public final class DiskCache2 implements Closeable {
    private static final String JOURNAL = "journal";
    private static final String JOURNAL_TMP = "journal.tmp";

    private final File directory;
    private final long maxSize;
    /**
     * The sum of the lengths of all entries in lruEntries, kept in step with that map on every
     * commit and removal.
     */
    private long size = 0;
    /**
     * Counts journal lines appended since the cache was opened or the counter was last reset;
     * every appended line adds one.
     */
    private int redundantOpCount = 0;
    Writer journalWriter;
    /**
     * The access-order flag (true) makes every get or put move a key to the end. The first key in
     * iteration is therefore always the least recently used one.
     */
    private final LinkedHashMap<String, Long> lruEntries = new LinkedHashMap<String, Long>(0, 0.75f, true);
    /**
     * A single thread, so submitted cleanups run one at a time, in submission order.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    private final FlushTask cleanupCallable = new FlushTask(this);

    private DiskCache2(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public static DiskCache2 open(File directory, long maxSize) throws IOException {
        // A limit of 0 or less is rejected before any directory or file is touched.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        directory.mkdirs();
        DiskCache2 cache = new DiskCache2(directory, maxSize);
        File journal = new File(directory, JOURNAL);
        if (journal.exists()) {
            cache.readJournal(journal);
        }
        // Runs even for a brand-new cache, so a journal file and an open writer exist. Without the
        // writer, every later call fails in checkNotClosed.
        cache.rebuildJournal();
        return cache;
    }

    static void resetOpCount(DiskCache2 cache) {
        cache.redundantOpCount = 0;
    }

    private void readJournal(File journal) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(journal));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines with fewer than two words are skipped. A CLEAN line must have exactly
                // three words, so "CLEAN k" without a length is ignored.
                String[] parts = line.split(" ");
                if (parts.length < 2) {
                    continue;
                }
                String key = parts[1];
                if ("CLEAN".equals(parts[0]) && parts.length == 3) {
                    lruEntries.put(key, Long.parseLong(parts[2]));
                } else if ("REMOVE".equals(parts[0]) || "DIRTY".equals(parts[0])) {
                    // A DIRTY with no later CLEAN marks an edit that never finished, so the key is
                    // dropped just like a removed one.
                    lruEntries.remove(key);
                } else if ("READ".equals(parts[0])) {
                    // The lookup is made only for its side effect of moving the key to the most
                    // recent end.
                    lruEntries.get(key);
                }
            }
        } catch (NumberFormatException e) {
            // A CLEAN line whose length is not a number makes the whole journal unreadable, and
            // open throws.
            throw new IOException("bad journal: " + e);
        } finally {
            reader.close();
        }
        // The size is recounted from the surviving entries, and an entry whose file is gone is
        // dropped instead of counted. Example: entries a=100 and b=50 with only a's file present
        // leave one entry and a size of 100.
        size = 0;
        for (Iterator<Map.Entry<String, Long>> i = lruEntries.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<String, Long> entry = i.next();
            if (new File(directory, entry.getKey()).exists()) {
                size += entry.getValue();
            } else {
                i.remove();
            }
        }
        // A journal.tmp left over from an interrupted rebuild is discarded.
        new File(directory, JOURNAL_TMP).delete();
    }

    /**
     * Writes the current entries to a fresh journal, replacing the old one.
     */
    synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        File tmp = new File(directory, JOURNAL_TMP);
        // The new journal is written to a temporary file and only then renamed over the real one,
        // so a failure while writing leaves the old journal untouched.
        Writer writer = new BufferedWriter(new FileWriter(tmp));
        for (Map.Entry<String, Long> entry : lruEntries.entrySet()) {
            // Iteration runs from least to most recently used, so replaying these lines restores
            // the same recency order.
            writer.write("CLEAN " + entry.getKey() + " " + entry.getValue() + "\n");
        }
        writer.close();
        tmp.renameTo(new File(directory, JOURNAL));
        // Opened in append mode, so later journal lines follow the compact snapshot.
        journalWriter = new BufferedWriter(new FileWriter(new File(directory, JOURNAL), true));
    }

    boolean journalRebuildRequired() {
        // Both thresholds must hold. With 3000 entries, 2500 redundant lines are not yet enough;
        // with 500 entries, a rebuild waits until there are 2000 lines.
        return redundantOpCount >= 2000 && redundantOpCount >= lruEntries.size();
    }

    synchronized void trimToSize() throws IOException {
        while (size > maxSize && !lruEntries.isEmpty()) {
            // Each round evicts the least recently used key, and remove journals REMOVE and lowers
            // size. Example: limit 100, size 130, oldest entry 40 gives size 90 after one
            // eviction. The loop also ends once the map is empty.
            remove(lruEntries.keySet().iterator().next());
        }
    }

    private void checkNotClosed() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    private void journal(String line) throws IOException {
        // Lines are buffered. Only flush, edit, close and rebuildJournal push them to the file.
        journalWriter.write(line + "\n");
        redundantOpCount++;
    }

    /**
     * The file name kept for a caller's key: its MD5 in hex.
     */
    static String md5Key(String key) {
        try {
            StringBuilder sb = new StringBuilder();
            // Each digest byte becomes two lowercase hex digits, giving a 32-character name.
            // getBytes encodes the key in the platform's default charset.
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes())) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 cannot be computed, the key's decimal hashCode is used as the name instead.
            return String.valueOf(key.hashCode());
        }
    }

    /**
     * Reads the whole value kept under a caller's key, or null when there is none.
     */
    byte[] readBytes(String key) throws IOException {
        // get adds a READ line and moves the key to the most recent end, so reading counts as use.
        Snapshot snapshot = get(md5Key(key));
        if (snapshot == null) {
            return null;
        }
        InputStream in = snapshot.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // Reads until end of stream; the whole file is held in memory.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Writes bytes as the value kept under a caller's key and flushes the journal.
     */
    void writeBytes(String key, byte[] bytes) throws IOException {
        // edit journals DIRTY before any byte is written, so if the process dies mid-write, the
        // next open drops the key.
        Editor editor = edit(md5Key(key));
        OutputStream out = editor.getOutputStream();
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        // commit runs only after every byte has been written. If the write throws, the exception
        // propagates and commit is skipped.
        editor.commit();
        // flush also trims to maxSize on the caller's thread, so the cache is within its limit
        // when writeBytes returns.
        flush();
    }

    /**
     * Returns null when the key has no committed value.
     */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        Long length = lruEntries.get(key);
        File file = new File(directory, key);
        // Needs both the map entry and the file; if either is missing, the result is null.
        if (length == null || !file.exists()) {
            return null;
        }
        journal("READ " + key);
        if (journalRebuildRequired()) {
            executorService.submit(cleanupCallable);
        }
        return new Snapshot(new FileInputStream(file));
    }

    /**
     * Returns an editor whose output replaces the key's value once committed.
     */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        journal("DIRTY " + key);
        // Flushed at once, so the DIRTY mark is in the file before the temporary file is written.
        journalWriter.flush();
        return new Editor(key);
    }

    private synchronized void completeEdit(String key, boolean success) throws IOException {
        File dirty = new File(directory, key + ".tmp");
        File clean = new File(directory, key);
        // A commit with no .tmp file, because nothing was ever written, is handled like an abort.
        if (success && dirty.exists()) {
            Long old = lruEntries.get(key);
            // The old length is subtracted before the new one is added. Example: replacing a
            // 300-byte value with a 500-byte value raises size by 200.
            if (old != null) {
                size -= old;
            }
            clean.delete();
            dirty.renameTo(clean);
            long length = clean.length();
            lruEntries.put(key, length);
            size += length;
            journal("CLEAN " + key + " " + length);
        } else {
            dirty.delete();
            // An abandoned edit re-journals the key's existing CLEAN line, so the DIRTY written by
            // edit does not erase a still-valid value on replay.
            if (lruEntries.containsKey(key)) {
                journal("CLEAN " + key + " " + lruEntries.get(key));
            } else {
                journal("REMOVE " + key);
            }
        }
        // A commit that pushes the cache past maxSize schedules a trim in the background.
        if (size > maxSize || journalRebuildRequired()) {
            executorService.submit(cleanupCallable);
        }
    }

    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        Long length = lruEntries.remove(key);
        // An unknown key changes nothing and writes no journal line.
        if (length == null) {
            return false;
        }
        new File(directory, key).delete();
        size -= length;
        journal("REMOVE " + key);
        if (journalRebuildRequired()) {
            executorService.submit(cleanupCallable);
        }
        return true;
    }

    public synchronized long size() {
        return size;
    }

    public synchronized boolean isClosed() {
        return journalWriter == null;
    }

    public synchronized void flush() throws IOException {
        checkNotClosed();
        trimToSize();
        journalWriter.flush();
    }

    @Override
    public synchronized void close() throws IOException {
        // Closing a cache that is already closed does nothing.
        if (journalWriter == null) {
            return;
        }
        // Trims first, so its REMOVE lines are in the journal before it closes.
        trimToSize();
        journalWriter.close();
        journalWriter = null;
    }

    /**
     * Closes the cache and deletes every file in its directory.
     */
    public void delete() throws IOException {
        close();
        // The journal is deleted too, so a cache reopened in this folder starts empty.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * The committed value of an entry, read as a stream.
     */
    public static final class Snapshot implements Closeable {
        private final InputStream in;

        Snapshot(InputStream in) {
            this.in = in;
        }

        public InputStream getInputStream() {
            return in;
        }

        @Override
        public void close() throws IOException {
            in.close();
        }
    }

    /**
     * Writes a new value for an entry; commit makes it visible, abort drops it.
     */
    public final class Editor {
        private final String key;
        private boolean done = false;

        Editor(String key) {
            this.key = key;
        }

        public OutputStream getOutputStream() throws IOException {
            // Each call opens a new stream that truncates key.tmp.
            return new FileOutputStream(new File(directory, key + ".tmp"));
        }

        public void commit() throws IOException {
            // done makes the first commit or abort final; any later call does nothing.
            if (!done) {
                done = true;
                completeEdit(key, true);
            }
        }

        public void abort() throws IOException {
            if (!done) {
                done = true;
                completeEdit(key, false);
            }
        }
    }

}
