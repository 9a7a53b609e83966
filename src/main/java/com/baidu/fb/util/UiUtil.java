/*
 * Static display helpers: rise, fall and flat colors and drawables, chosen by the user's
 * UpDownShowType from LoginHelper and resolved from the theme or from color resources. It also
 * holds soft-keyboard show and hide, storage and SD-card checks, app version lookup, APK install
 * and two-decimal price text. Each theme lookup follows one pattern: obtain a one-attribute
 * TypedArray, read index 0 with a fallback of 0 or null, then recycle it. The theme-based color
 * and drawable getters return 0 or null for a show type they do not match.
 */
package com.baidu.fb.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.UpDownShowType;

import java.io.File;
import java.text.DecimalFormat;

/**
 * UI Util
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public final class UiUtil {


    /**
     * Returns a color resource id, not a color. Only exact zero or NaN reaches stock_3. For a
     * positive value, UP_GREEN_DOWN_RED gives stock_2 and every other type gives stock_1. For a
     * negative value the choice is swapped, with stock_2 kept for an unmatched type. Example: with
     * UP_RED_DOWN_GREEN, 1.5 gives stock_1 and -1.5 gives stock_2.
     */
    public static int getUpDownColor(float value) {

        int colorId = R.color.stock_2;
        if (value > 0) {
            UpDownShowType type = LoginHelper.getUpDownShowType(FbApplication.getInstance());
            if (type == UpDownShowType.UP_GREEN_DOWN_RED) {
                colorId = R.color.stock_2;
            } else {
                colorId = R.color.stock_1;
            }
        } else if (value < 0) {
            UpDownShowType type = LoginHelper.getUpDownShowType(FbApplication.getInstance());
            if (type == UpDownShowType.UP_RED_DOWN_GREEN) {
                colorId = R.color.stock_2;
            } else if (type == UpDownShowType.UP_GREEN_DOWN_RED) {
                colorId = R.color.stock_1;
            }
        } else {
            colorId = R.color.stock_3;//不涨不跌颜色
        }

        return colorId;
    }

    /**
     * 获取增长颜色
     */
    public static int getIncreaseColor(Context act) {
        // Under UP_RED_DOWN_GREEN a rise uses the theme's increaseColor; under UP_GREEN_DOWN_RED
        // it uses decreaseColor. Any other type returns 0.
        int increaseTextColor = 0;

        UpDownShowType type = LoginHelper.getUpDownShowType(FbApplication.getInstance());
        if (type == UpDownShowType.UP_RED_DOWN_GREEN) {
            TypedArray typedArray = act.getTheme().
                    obtainStyledAttributes(new int[]{R.attr.increaseColor});
            increaseTextColor = typedArray.getColor(0, 0);
            typedArray.recycle();

        } else if (type == UpDownShowType.UP_GREEN_DOWN_RED) {
            TypedArray typedArray = act.getTheme().
                    obtainStyledAttributes(new int[]{R.attr.decreaseColor});
            increaseTextColor = typedArray.getColor(0, 0);
            typedArray.recycle();
        }

        return increaseTextColor;

    }

    public static int getUpDownColorRes(Context act, double value) {

        // The double is narrowed to float first, so a value below float range such as 1e-50
        // becomes 0 and gets the flat color.
        int colorId = getUpDownColor((float) value);
        return act.getResources().getColor(colorId);
    }

    public static int getUpDownColorRes(Context act, float value) {

        int colorId = getUpDownColor(value);
        return act.getResources().getColor(colorId);
    }

    public static int getColorById(Context act, int id) {
        // Fails fast with a clear message instead of a NullPointerException on getResources.
        if (act == null) {
            throw new IllegalArgumentException("context is null !!!");
        }
        return act.getResources().getColor(id);
    }

    /**
     * 获得可用的存储空间
     * @param file 文件
     */
    public static long getUsableSpace(File file) {
        // File.getUsableSpace needs API 9, so older systems fall back to StatFs. The block size is
        // widened to long before multiplying, so 4096-byte blocks times 1,000,000 free blocks give
        // 4,096,000,000 rather than an overflowed int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return file.getUsableSpace();
        } else {
            StatFs stat = new StatFs(file.getPath());
            return (long) stat.getBlockSize() * stat.getAvailableBlocks();
        }
    }

    /**
     * Created lazily on the first formatPrice call and shared by all later calls.
     */
    private static DecimalFormat decimalFormat = null;
    /**
     * 格式化数值,保留2位小数
     * @param value 数值
     */
    public static String formatPrice(double value) {
        if (decimalFormat == null) {
            // Always two decimals: 3.14159 gives 3.14 and 5 gives 5.00. DecimalFormat rounds
            // half-even by default and uses the default locale's decimal separator.
            decimalFormat = new DecimalFormat("0.00");
        }

        return decimalFormat.format(value);
    }

    /**
     * 安装APK
     */
    public static void installApk(Context context, String apkPath) {
        // apkPath is parsed as a URI string, not treated as a plain file path. The package-archive
        // MIME type routes the intent to the system installer, and NEW_TASK allows a non-Activity
        // context.
        Uri uri = Uri.parse(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * sdCard是否挂载
     */
    public static boolean isSdCardMounted() {
        // Only the fully mounted state counts; a read-only or absent card returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 隐藏软键盘
     *
     * @param activity activity
     * @return 是否隐藏成功
     */
    public static boolean hideKeyboard(Activity activity) {
        boolean result = false;

        // A focused view is needed to get a window token. With no focus nothing is hidden and
        // false is returned.
        if (activity != null && activity.getWindow().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                result = imm.hideSoftInputFromWindow(activity.getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }

        return result;
    }

    /**
     * 显示软键盘
     *
     */
    public static boolean showKeyboard(Context act, View input) {
        boolean result = false;

        if (act != null && input != null) {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Returns what the input method manager reports; false when the context or view is
                // null.
                result = imm.showSoftInput(input, 0);
            }
        }

        return result;
    }

    /**
     * 获取不涨不跌字色
     */
    public static int getFlatColor(final Context act) {
        int flatTextColor = 0;
        TypedArray typedArray = act.getTheme().
                obtainStyledAttributes(new int[]{R.attr.flatColor});

        // Falls back to 0 when the theme lacks flatColor.
        flatTextColor = typedArray.getColor(0, 0);
        typedArray.recycle();

        return flatTextColor;
    }

    /**
     * 根据value返回不同的字色
     */
    public static int getUpDownColorOrFlat(final Context act, final float value) {
        // Starts from the flat color and replaces it only for a nonzero value. The comparisons are
        // exact, so 1e-9 counts as a rise. For an unmatched show type, a rise or fall gives 0.
        int color = getFlatColor(act);//默认不涨不跌
        if (value > 0) {
            color = getIncreaseColor(act);
        } else if (value < 0) {
            color = getDownColor(act);
        }

        return color;
    }

    /**
     * 延迟100毫秒显示软键盘
     *
     */
    public static void showKeyboardDelayed(Context act, View tv) {
        final InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Posts to the view's message queue, so the toggle runs at least 100 ms later on the UI
        // thread. Because it toggles, a keyboard that is already showing is hidden.
        tv.postDelayed(new SoftInputToggler(imm), 100);
    }

    /**
     * 是否0
     *
     * @param value 是否0
     */
    public static boolean isZero(final double value) {
        // Tolerance of about 1e-6: 5e-7 counts as zero and 2e-6 does not.
        return Math.abs(value) < 9.999999974752427e-07;
    }

    public static boolean isZero(final float value) {
        // Same tolerance as the double overload, kept in float.
        return Math.abs(value) < 1e-06F;
    }

    /**
     * 获取降低颜色
     */
    public static int getDownColor(Context act) {
        int downTextColor = 0;

        // Mirror of getIncreaseColor: a fall uses decreaseColor under UP_RED_DOWN_GREEN and
        // increaseColor under UP_GREEN_DOWN_RED, and 0 otherwise.
        UpDownShowType type = LoginHelper.getUpDownShowType(FbApplication.getInstance());
        if (type == UpDownShowType.UP_RED_DOWN_GREEN) {
            TypedArray typedArray = act.getTheme().
                    obtainStyledAttributes(new int[]{R.attr.decreaseColor});
            downTextColor = typedArray.getColor(0, 0);
            typedArray.recycle();

        } else if (type == UpDownShowType.UP_GREEN_DOWN_RED) {
            TypedArray typedArray = act.getTheme().
                    obtainStyledAttributes(new int[]{R.attr.increaseColor});
            downTextColor = typedArray.getColor(0, 0);
            typedArray.recycle();
        }

        return downTextColor;
    }

    /**
     * 隐藏软键盘
     */
    public static boolean hideKeyboardView(Context act, View view) {
        boolean result = false;
        // Uses the given view's token, so unlike hideKeyboard it does not depend on which view has
        // focus.
        if (act != null && view != null) {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                result = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        return result;
    }

    /**
     * 获取系统字色
     */
    public static int getTextColor(Context act) {
        int textColor = 0;
        TypedArray typedArray = act.getTheme().
                obtainStyledAttributes(new int[]{R.attr.text_1_attr});
        // Resolves the theme's text_1_attr; 0 when it is not defined.
        textColor = typedArray.getColor(0, 0);
        typedArray.recycle();

        return textColor;
    }

    /**
     * 获取版本号
     * apk的版本号
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // Any lookup failure is logged and 0 is returned, so 0 means unknown.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;

        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return versionCode;
    }

    /**
     * 获取版本名称
     * apk版本名称
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            // On failure the empty string is returned after logging.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;

        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return versionName;
    }

    /**
     * 获取上涨图片
     */
    public static Drawable getUpDownDrawable(Context act) {
        Drawable dr = null;

        // A red block under UP_RED_DOWN_GREEN and a green block under UP_GREEN_DOWN_RED, and null
        // for other types.
        UpDownShowType type = LoginHelper.getUpDownShowType(FbApplication.getInstance());
        if (type == UpDownShowType.UP_RED_DOWN_GREEN) {
            TypedArray array = act.getTheme().obtainStyledAttributes(new int[]{R.attr.rectangle_lump_red});
            dr = array.getDrawable(0);
            array.recycle();

        } else if (type == UpDownShowType.UP_GREEN_DOWN_RED) {
            TypedArray array = act.getTheme().obtainStyledAttributes(new int[]{R.attr.rectangle_lump_green});
            dr = array.getDrawable(0);
            array.recycle();
        }

        return dr;
    }

    /**
     * 获取下跌图片
     */
    public static Drawable getDownDrawable(Context act) {
        Drawable dr = null;

        UpDownShowType type = LoginHelper.getUpDownShowType(FbApplication.getInstance());
        // Inverse of getUpDownDrawable: green under UP_RED_DOWN_GREEN, red under
        // UP_GREEN_DOWN_RED, and null otherwise.
        if (type == UpDownShowType.UP_RED_DOWN_GREEN) {
            TypedArray array = act.getTheme().obtainStyledAttributes(new int[]{R.attr.rectangle_lump_green});
            dr = array.getDrawable(0);
            array.recycle();

        } else if (type == UpDownShowType.UP_GREEN_DOWN_RED) {
            TypedArray array = act.getTheme().obtainStyledAttributes(new int[]{R.attr.rectangle_lump_red});
            dr = array.getDrawable(0);
            array.recycle();
        }

        return dr;
    }

    /**
     * 获取灰色Drawable
     */
    public static Drawable getGrayDrawable(Context act) {
        Drawable dr = null;

        // Independent of the show type; null if the theme lacks rectangle_lump_gray.
        TypedArray array = act.getTheme().obtainStyledAttributes(new int[]{R.attr.rectangle_lump_gray});
        dr = array.getDrawable(0);
        array.recycle();

        return dr;
    }

}
