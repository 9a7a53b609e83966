/*
 * Shows a user's portrait. load first delivers any cached file for the stored URL at once, then
 * always asks SAPI for user info; UserInfoCallback compares the answer with portraitUrl and may
 * clear the cache, switch the URL and call loadPortraitImage, whose PortraitLoadListener delivers
 * the bitmap. The package-private fields are the state these classes share.
 */
package com.baidu.fb.common.account2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.io.File;

public final class PortraitLoader {
    PortraitListener callback = null;
    /**
     * Set by load and cleared only on a cache hit; UserInfoCallback skips reloading only when this
     * is false and the URL is unchanged.
     */
    boolean loading;
    String portraitUrl;
    Context context;
    /**
     * When true, the next loaded bitmap is also compressed and uploaded as the account portrait.
     */
    boolean pending = false;

    public PortraitLoader(PortraitListener callback, Context context) {
        this.callback = callback;
        this.context = context;

        portraitUrl = LoginHelper.getProtraitSetting(this.context);
    }

    final void loadPortraitImage() {

        //加载头像
        ImageManager.clean();
        // Caps decoded images at 104857 pixels.
        ImageManager.getInstance().setMaxNumOfPixels(1024 * 1024 / 10);
        ImageManager.getInstance().loadImage(context, Uri.parse(portraitUrl), new PortraitLoadListener(this));
    }

    public final void load() {
        loading = true;

        //加载cache
        if (! TextUtils.isEmpty(portraitUrl)) {
            File portraitFile= new File(ImageManager.getInstance().getCachedFilePath(Uri.parse(portraitUrl)));
            if (portraitFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(portraitFile.getAbsolutePath());
                if (bitmap != null) {
                    callback.onLoaded(bitmap);
                    loading = false;
                }
            }
        }

        //查询
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        // A missing session sends a null bduss instead of failing here.
        SapiAccountManager.getInstance().getAccountService().getUserInfo(new UserInfoCallback(this),
                account == null ? null : account.bduss);
    }

    /**
     * Must run before portraitUrl changes, since the file path is derived from the current URL.
     */
    public final void clearCachedFile() {
        if (! TextUtils.isEmpty(portraitUrl)) {
            File f = new File(ImageManager.getInstance().getCachedFilePath(Uri.parse(portraitUrl)));
            if (f.exists()) {
                f.delete();
            }
        }
    }
}
