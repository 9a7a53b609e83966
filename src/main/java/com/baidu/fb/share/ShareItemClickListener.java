/*
 * Handles a tap on a share grid cell. For an enabled item it fills the menu's single ShareContent
 * with the title and text that suit the chosen platform and share type. It then hands that content
 * to the social share SDK, closes the menu without reporting a cancel, and tells the listener
 * which platform was picked. Taps on disabled items do nothing and leave the menu open.
 */
package com.baidu.fb.share;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.SocialShare;

final class ShareItemClickListener implements AdapterView.OnItemClickListener {

	private ShareMenu menu = null;
	private ShareMediaListener callback = null;

	ShareItemClickListener(final ShareMenu menu, final ShareMediaListener listener) {
		this.menu = menu;
		this.callback = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	                        long id) {
		// The position indexes shareItems directly, which matches the adapter's order; an item is
		// enabled only when its app was found installed.
		if (menu.shareItems.get(position).enabled) {
			// For every share type, the timeline target starts with the share text as its title;
			// in link share the branches below overwrite it.
			if (MediaType.WEIXIN_TIMELINE.equals(menu.shareItems.get(position).mediaType)) {
				menu.shareContent.setTitle(menu.shareText);
			}
			if (2 == menu.shareType) {
				// image share
				if (MediaType.WEIXIN_TIMELINE.equals(menu.shareItems.get(position).mediaType)
						|| MediaType.WEIXIN_FRIEND.equals(menu.shareItems.get(position).mediaType)) {
					// The SDK type values 2 and 5 stay set on shareContent for later taps, because
					// that object is reused and never rebuilt.
					menu.shareContent.setWXMediaObjectType(2);
				}
				else if (MediaType.QQFRIEND.equals(menu.shareItems.get(position).mediaType)) {
					menu.shareContent.setQQRequestType(5);
				}
				else if (MediaType.QZONE.equals(menu.shareItems.get(position).mediaType)) {
					// Only QZONE in image share uses the text from setContent; when that text is
					// null, the content set at construction is kept.
					if (menu.content != null) {
						menu.shareContent.setContent(menu.content);
					}
				}
			} else if (1 == menu.shareType) {
				// Link share example with title T and text X, as title/content: WEIXIN_FRIEND
				// gives T/X, or appName/X with no title. QQFRIEND gives T/X, or appName/T when
				// preferTitle is set. WEIXIN_TIMELINE gives X/X, or T/T with preferTitle. Any
				// other target gives appName with X, or with T under preferTitle.
				if (MediaType.WEIXIN_FRIEND.equals(menu.shareItems.get(position).mediaType)) {
					if (!TextUtils.isEmpty(menu.shareTitle)) {
						menu.shareContent.setTitle(menu.shareTitle);
						menu.shareContent.setContent(menu.shareText);
					} else {
						menu.shareContent.setTitle(menu.appName);
						menu.shareContent.setContent(menu.shareText);
					}
				} else if (MediaType.QQFRIEND.equals(menu.shareItems.get(position).mediaType)) {
					if (!TextUtils.isEmpty(menu.shareTitle)) {
						if (!menu.preferTitle) {
							menu.shareContent.setTitle(menu.shareTitle);
							menu.shareContent.setContent(menu.shareText);
						} else {
							menu.shareContent.setTitle(menu.appName);
							menu.shareContent.setContent(menu.shareTitle);
						}
					} else {
						menu.shareContent.setTitle(menu.appName);
						menu.shareContent.setContent(menu.shareText);
					}
				} else if (MediaType.WEIXIN_TIMELINE.equals(menu.shareItems.get(position).mediaType)) {
					if (!TextUtils.isEmpty(menu.shareTitle) && menu.preferTitle) {
						menu.shareContent.setTitle(menu.shareTitle);
						menu.shareContent.setContent(menu.shareTitle);
					} else {
						menu.shareContent.setTitle(menu.shareText);
						menu.shareContent.setContent(menu.shareText);
					}
				} else {
					menu.shareContent.setTitle(menu.appName);
					if (!TextUtils.isEmpty(menu.shareTitle) && menu.preferTitle) {
						menu.shareContent.setContent(menu.shareTitle);
					} else {
						menu.shareContent.setContent(menu.shareText);
					}
				}
			}
			
			// For both share types the weibo text is rebuilt from the title or the text and always
			// ends with the account suffix, replacing any content set above.
			if (MediaType.SINAWEIBO == menu.shareItems.get(position).mediaType) {
				String content = "";
				if (!TextUtils.isEmpty(menu.shareTitle) && menu.preferTitle) {
					content = menu.shareTitle;
				} else {
					content = menu.shareText;
				}

				String account = " （分享自 @行情小助手）";
				
				// Example: the suffix is 13 characters, so text longer than 97 is cut to 110 - 3 -
				// 13 = 94 characters, and the result is exactly 110.
				int maxFullWeiboLen = 110;
				if (content.length() + account.length() > maxFullWeiboLen) {
					// truncate, leaving room for "..." and the account suffix
					int summaryLen = maxFullWeiboLen - 3 - account.length();
					String summary = content.substring(0, summaryLen);
					content = summary + "..." + account;
				} else {
					content += account;
				}
				menu.shareContent.setContent(content);
			}
			
			SocialShare.getInstance(menu.activity).share(
					menu.shareContent,
					menu.shareItems.get(position).mediaType.toString(),
					callback,
					true);
			// Clearing the flag before dismiss keeps MenuDismissListener from reporting onCancel
			// for a real choice; that listener sets the flag back to true.
			menu.cancelOnDismiss = false;
			menu.popupWindow.dismiss();
			
			if (callback != null) {
				// The chosen media type is reported only after the SDK share call and the dismiss
				// have been made.
				callback.onMediaSelected(menu.shareItems.get(position).mediaType);
			}
		}
	}

}
