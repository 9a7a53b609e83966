// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): its view and device helpers.
package com.baidu.ufosdk.util;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class CommonUtil {
    /** Message code: the chat history has been loaded. */
    public static final int IS_FINISHED_GET_MESSAGE = 11;

    private CommonUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The id of an animation resource by name, 0 when there is none. */
    public static int getAnimId(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    /** A small "loading" box: a spinner and the text. */
    public static View getDialogView(Context context, String text) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(0xCC000000);
        ProgressBar bar = new ProgressBar(context);
        int size = dip2px(context, 20);
        box.addView(bar, new LinearLayout.LayoutParams(size, size));
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(dip2px(context, 8), 0, 0, 0);
        box.addView(tv);
        return box;
    }

    public static boolean hasInternetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A time as the chat shows it: "HH:mm" today, else "yyyy-MM-dd HH:mm". */
    public static String time2Human(long millis) {
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        java.util.Date date = new java.util.Date(millis);
        boolean today = day.format(date).equals(day.format(new java.util.Date()));
        return new java.text.SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(date);
    }

    /** Hours and minutes of a time, "HH:mm". */
    public static String time2HM(long millis) {
        return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(millis));
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
