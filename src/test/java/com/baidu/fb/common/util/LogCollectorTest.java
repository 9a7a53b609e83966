package com.baidu.fb.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.widget.CheckBox;

import com.baidu.fb.R;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.activity.CommentListTest;
import com.baidu.fb.debug.DebugLogStatActivity;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.MiscPortfolioRequest;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The logs that the app posts to the log collector are taken, and the app drops its copies. */
@RunWith(RobolectricTestRunner.class)
public class LogCollectorTest {

    static int files(File dir, String suffix) {
        String[] names = dir.list((d, name) -> name.endsWith(suffix));
        return names == null ? 0 : names.length;
    }

    /** Signed in, as the upload names the user (getSession() is null signed out, and the upload stops there). */
    @Test
    public void netLogsLeftFromTheLastRunAreUploadedAtTheStartAndRemoved() throws InterruptedException {
        CommentListTest.signIn("logger");
        Application app = RuntimeEnvironment.getApplication();
        MiscPortfolioRequest<String> request = new MiscPortfolioRequest<String>();
        request.prepareUrl();
        NetLogReporter.getInstance().writeNetLog(app, "test onMessage", request, new ContentRequest<String>(1, null));
        File dir = new File(LoginHelper.ensureDataDir(app, "/log/"));
        assertEquals(1, files(dir, ".txt"));

        NetLogReporter.uploadNetLogs(app);
        CommentListTest.await(() -> files(dir, ".txt") == 0 && files(dir, ".zip") == 0);
    }

    /** The sign-in and the debug screen's 测试环境 are kept: later tests start signed out, on the collector. */
    @After
    public void signOut() {
        LoginHelper.logout();
        StatLogger.setDebugMode(false);
        LoginHelper.putConfigBoolean("keyUseTestEnv", false);
    }

    /** A flush uploads the statistics and those that an earlier upload left; the files go once taken. */
    @Test
    public void flushedStatisticsAreUploadedWithTheLeftOnesAndTheirFilesRemoved() throws Exception {
        File dir = new File(StatLogger.getLogDir());
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileWriter left = new FileWriter(new File(dir, "20261201093000-left.stat"))) {
            left.write("cuid=1&event_tag=A_Mstk_tab\n");
        }
        StatLogger.logEvent("A_Me_tab", "A_Me_tab");
        // A flush while an earlier test's upload still runs does nothing; the app flushes again later, as here.
        CommentListTest.await(() -> {
            StatLogger.flush(false);
            return files(dir, ".zip") == 0 && files(dir, ".stat") == 0;
        });
    }

    /** With the debug screen's 测试环境 on, the statistics go to the test host (devhost.example), which takes them. */
    @Test
    public void withTheTestEnvironmentOnTheStatisticsAreTakenByTheTestHost() throws Exception {
        // The test environment keeps its statistics on the SD card, as a device has one.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DebugLogStatActivity debug = Robolectric.buildActivity(DebugLogStatActivity.class).setup().get();
        ((CheckBox) debug.findViewById(R.id.cbUseTestEnv)).setChecked(true);
        assertTrue(StatLogger.buildLogUrl("saveclientoptionlog").startsWith("http://devhost.example"));
        File dir = new File(StatLogger.getLogDir());
        assertTrue(dir.isDirectory() || dir.mkdirs());
        StatLogger.logEvent("A_Me_tab", "A_Me_tab");
        // A flush while an earlier test's upload still runs does nothing; the app flushes again later, as here.
        CommentListTest.await(() -> {
            StatLogger.flush(false);
            return files(dir, ".zip") == 0 && files(dir, ".stat") == 0;
        });
    }
}
