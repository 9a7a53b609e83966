/*
 * Opens the UfoSDK feedback screen and sets it up first: the channel for special builds, the
 * colours, and the user's identity. It also offers file helpers for external storage. openFeedback
 * sets the UfoSDK options before it calls startActivity, so they are in place when the screen
 * opens. The instance methods add a relative path to the storage root in rootPath and pass the
 * resulting File to the private helpers, which check existence, create directories, delete, and
 * sum sizes. zipFiles takes absolute files and does not use rootPath.
 */
package com.baidu.fb.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.baidu.android.common.util.CommonParam;
import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.account2.PortraitLoader;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.ufosdk.UfoSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@SuppressLint("WorldWriteableFiles")
public final class FeedbackStorage {

    /**
     * This is read once for each instance, and every instance method adds its argument to it. For
     * example, "fb/log" becomes the external storage path followed by "/fb/log".
     */
    private String rootPath = Environment.getExternalStorageDirectory()
            + "/";

    /**
     * 调用Ufo反馈接口.
     */
    public static void openFeedback(Context context) {
        // A null context, or an API level below 11, makes this return without opening anything.
        if (context == null || Build.VERSION.SDK_INT < 11) {
            return;
        }
        // The intent is built from the application instance, and only the startActivity call at
        // the end uses the given context.
        Intent intent = UfoSDK.getStartFaqIntent(FbApplication.getInstance());
        // Each known suffix maps to a fixed channel: 1, 2 or 3. A special version with any other
        // suffix gets no channel extra.
        if (LoginHelper.isSpecialVersion()) {
            if ("xinda".equals(LoginHelper.getPackageSuffix())) {
                intent.putExtra("feedback_channel", 1);
            } else if ("xdicbc".equals(LoginHelper.getPackageSuffix())) {
                intent.putExtra("feedback_channel", 2);
            } else if ("xdceb".equals(LoginHelper.getPackageSuffix())) {
                intent.putExtra("feedback_channel", 3);
            }
        }
        // title字体颜色: the feedback page stays light at night, so its title takes the day colour
        UfoSDK.setTitleTextColor(FbApplication.getInstance().getResources()
                .getColor(com.baidu.fb.common.R.color.action_title_color_attr_light));
        // The right button uses the same light colour as the title.
        final int actionColor = FbApplication.getInstance().getResources()
                .getColor(com.baidu.fb.common.R.color.action_title_color_attr_light);

        // 设置右侧按钮字体颜色
        UfoSDK.setRightBtnTextColor(actionColor);

        // A logged-in user is identified to UfoSDK by session uid. UserPortraitCallback sets the
        // icon only if a usable bitmap arrives.
        if (SapiAccountManager.getInstance().isLogin()) {
            UfoSDK.setCurrentUserName(SapiAccountManager.getInstance()
                    .getSession().uid);
            // 加载用户的图像
            PortraitLoader portraitLoader = new PortraitLoader(new UserPortraitCallback(),
                    context);
            portraitLoader.load();
        } else {
            // A guest has no uid, so the device CUID is attached as the only extra data entry.
            HashMap<String, Object> map = new HashMap<String, Object>(1);
            map.put("CUID", CommonParam.getCUID(context));
            UfoSDK.setExtraData(map);
        }
        context.startActivity(intent);
    }

    /**
     * 判断是否有SD卡.
     *
     * @return 若为true则表示有
     */
    public static boolean isSdCardMounted() {
        String extStorageState = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        if (extStorageState.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null file counts as absent, so callers need no null check of their own.
     */
    private static boolean fileExists(File file) {
        return file == null ? false : file.exists();
    }

    /**
     * 压缩多个文件为ZIP压缩文件
     *
     * @param files 原始文件
     * @param destFile 目标文件
     * @return 是否成功
     */
    public static boolean zipFiles(File[] files, File destFile) {
        // This stays false unless every file has been written, and any exception along the way
        // returns false.
        boolean succeed = false;
        // The copy moves data in 1 KB chunks.
        int BUFFER_SIZE = 1024;
        byte[] buffer = new byte[BUFFER_SIZE];
        ZipOutputStream out = null;
        FileInputStream in = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(destFile));
            for (int i = 0; i < files.length; i++) {
                int length = 0;
                in = new FileInputStream(files[i]);
                // Each entry is named by the bare file name, without its directory. Two files with
                // the same name would make putNextEntry throw, and the method would then return
                // false.
                out.putNextEntry(new ZipEntry(files[i].getName()));
                // read returns -1 at end of file, so the loop stops there.
                while ((length = in.read(buffer, 0, BUFFER_SIZE)) > 0) {
                    out.write(buffer, 0, length);
                }
                in.close();
            }
            out.flush();
            // This is set only after every entry has been copied and the stream flushed.
            succeed = true;
        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return succeed;
    }

    private static boolean isDirectory(File file) {
        return file == null ? false : file.isDirectory();
    }

    /**
     * A missing file counts as deleted and returns true. An existing directory returns false
     * without being touched, because directories are handled by deleteRecursively.
     */
    private static boolean deleteFile(File file) {
        boolean succeed = false;
        if (file != null) {
            if (!fileExists(file)) {
                succeed = true;
            } else if (!isDirectory(file)) {
                succeed = file.delete();
            }
        }
        return succeed;
    }

    /**
     * Removes children depth-first. The first child that fails stops the walk and returns false,
     * and any later children stay in place.
     */
    private boolean deleteRecursively(File file) {
        boolean succeed = false;
        if (file != null) {
            if (!fileExists(file)) {
                succeed = true;
            } else if (isDirectory(file)) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.isFile()) {
                            if (!deleteFile(f)) {
                                return succeed;
                            }
                        } else if (f.isDirectory()) {
                            if (!deleteRecursively(f)) {
                                return succeed;
                            }
                        }
                    }
                    // The directory itself can only be removed once its contents are gone, so this
                    // comes after the loop.
                    succeed = file.delete();
                }
            }
        }
        return succeed;
    }

    /**
     * Adds up file lengths through all subdirectories. For example, a.txt of 100 bytes plus
     * sub/b.txt of 50 bytes gives 150. A missing path gives 0, and so does a plain file, because
     * listFiles returns null for it.
     */
    private long getDirectorySize(File file) {
        long length = 0;
        if (file != null && file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        length += getDirectorySize(files[i]);
                    } else {
                        length += files[i].length();
                    }
                }
            }
        }
        return length;
    }

    /**
     * 是否存在文件.
     *
     * @param fileName 文件路径
     * @return 若存在则返回true，否则返回false
     */
    public final boolean exists(String fileName) {
        return new File(rootPath + fileName).exists();
    }

    /**
     * 判断指定文件是否为文件夹，不存在则创建该文件夹.
     * @param dir 文件路径
     *
     * @return 如果存在或者或创建成功则返回true
     */
    public final boolean ensureDirectory(String dir) {
        boolean succeed = true;
        File directory = new File(rootPath + dir);
        // mkdirs also creates any missing parents. If a plain file already has this name, mkdirs
        // fails and the method returns false.
        if (!fileExists(directory) || !isDirectory(directory)) {
            succeed = directory.mkdirs();
        }
        return succeed;
    }

    /**
     * 删除相关文件.
     * @param url 文件路径
     * @return 若删除成功则返回true，否则返回false
     */
    public final boolean deleteFile(String url) {
        // The path is resolved against rootPath. An existing directory at this path returns false.
        return deleteFile(new File(rootPath
                + url));
    }

    /**
     * 删除相关文件夹.
     *
     * @param url 文件夹路径
     * @return 若删除成功则返回true，否则返回false
     */
    public final boolean deleteRecursively(String url) {
        return deleteRecursively(new File(rootPath
                + url));
    }

    /**
     * 计算指定文件夹内所有文件的大小.
     *
     * @param fileName 文件路径
     * @return 大小
     */
    public final long getDirectorySize(String fileName) {
        return getDirectorySize(new File(rootPath
                + fileName));
    }
}
