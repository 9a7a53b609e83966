/*
 * Extends the Baidu SDK listener with a callback for the chosen share media type.
 */
package com.baidu.fb.share;

import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;

public interface ShareMediaListener extends IBaiduListener {

  void onMediaSelected(MediaType mediaType);

}
