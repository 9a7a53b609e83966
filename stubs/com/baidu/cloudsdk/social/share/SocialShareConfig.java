// Stand-in for the Baidu share SDK (com.baidu.cloudsdk): which places a share may go to.
package com.baidu.cloudsdk.social.share;

import android.content.Context;

import com.baidu.cloudsdk.social.core.MediaType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SocialShareConfig {
    private static SocialShareConfig instance;
    private List<MediaType> supported = new ArrayList<MediaType>(Arrays.asList(MediaType.values()));

    private SocialShareConfig() {
    }

    public static synchronized SocialShareConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SocialShareConfig();
        }
        return instance;
    }

    public void setSupportedMediaTyps(List<MediaType> types) {
        supported = new ArrayList<MediaType>(types);
    }

    public List<MediaType> getSupportedMediaTypes() {
        return supported;
    }
}
