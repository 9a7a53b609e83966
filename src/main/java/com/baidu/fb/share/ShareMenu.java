/*
 * Builds a bottom popup grid of share targets, along with the content the share SDK sends. Each
 * constructor sets the share type, image and link fields that init reads. init then lists the
 * platforms, registers them with the SDK config, enables those whose apps are installed, and
 * creates the shared ShareContent. showMenu inflates the view and popup once and wires up the
 * listeners of this package, which read and change the menu's package-visible fields.
 */
package com.baidu.fb.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShareConfig;

import java.util.ArrayList;
import java.util.List;

public final class ShareMenu {
	
	Activity activity = null;
	/**
	 * A single object, reused and changed in place by every tap in ShareItemClickListener.
	 */
	ShareContent shareContent = null;

	private View menuView = null;
	PopupWindow popupWindow = null;
	/**
	 * Cleared by a chosen share so that its dismiss is not reported as a cancel;
	 * MenuDismissListener restores it.
	 */
	boolean cancelOnDismiss = true;

	private boolean nightMode = false;
	/**
	 * init reads this flag, so each constructor sets it before calling init; false leaves QZONE
	 * out of the grid.
	 */
	private boolean qzoneEnabled = true;

	/**
	 * Each constructor replaces this value before init builds shareContent from it.
	 */
	private String defaultUrl = "http://stocks.example";
	private String imageUrl = null;
	private Bitmap imageBitmap = null;
	
	String appName = null;
	String shareText = null;
	String shareTitle = null;
	/**
	 * When true and a title exists, most targets share the title instead of the text; see
	 * ShareItemClickListener.
	 */
	boolean preferTitle = false;

	/**
	 * 1: link share (title and content are chosen per platform)
	 * 2: image share
	 */
	int shareType = 1;

	public ShareMenu(final Activity activity,
	                 final String text,
	                 final String url,
	                 final Bitmap imageBitmap,
	                 final boolean nightMode) {
		// Image share: QZONE is offered only when a link is given, and an empty link falls back to
		// the default.
		this.qzoneEnabled = !TextUtils.isEmpty(url);
		this.shareType = 2;
		this.imageBitmap = imageBitmap;
		this.defaultUrl = TextUtils.isEmpty(url) ? "http://stocks.example" : url;
		init(activity, text, nightMode);
	}
	
	public ShareMenu(final Activity activity,
	                 final String text,
	                 final Bitmap imageBitmap,
	                 final boolean nightMode) {
		// Image share with no link, so QZONE is left out.
		this.qzoneEnabled = false;
		this.shareType = 2;
		this.imageBitmap = imageBitmap;
		this.defaultUrl = "http://stocks.example";
		init(activity, text, nightMode);
	}

	public ShareMenu(final Activity activity,
	                 final String text,
	                 final String url,
	                 final String imageUrl,
	                 final boolean nightMode) {
		// Link share with a remote image; imageBitmap is null, so init attaches imageUrl as a Uri.
		this.qzoneEnabled = true;

		this.defaultUrl = url;
		this.imageUrl = imageUrl;

		this.imageBitmap = null;
		this.shareType = 1;

		init(activity, text, nightMode);
	}

	public ShareMenu(final Activity activity,
	                 final String title,
	                 final String text,
	                 final String url,
	                 final boolean nightMode,
	                 final boolean preferTitle) {
		this.qzoneEnabled = true;

		this.defaultUrl = url;
		this.imageBitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.ic_launcher_share);
		this.shareType = 1;

		init(activity, text, nightMode);
		// The title is set after init, so the initial shareContent title is still appName; init
		// has already set shareText.
		this.shareTitle = title;
		this.shareText = text;
		this.preferTitle = preferTitle;

	}

	public ShareMenu(final Activity activity,
	                 final String text,
	                 final String url,
	                 final boolean nightMode) {
		this.qzoneEnabled = true;

		this.defaultUrl = url;
		// Link share that uses the launcher share icon as its image.
		this.imageBitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.ic_launcher_share);
		this.shareType = 1;

		init(activity, text, nightMode);
	}


	/**
	 * Feeds shareItems to the grid in list order, so a cell's position is the same index that
	 * ShareItemClickListener reads.
	 */
	final class ShareAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return shareItems.size();
		}

		@Override
		public Object getItem(int position) {
			return shareItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Reused cells keep their ViewHolder in the view tag, so findViewById runs only when a
			// cell is first inflated.
			if (convertView == null) {
				LayoutInflater li = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = li.inflate(R.layout.share_menu_item, null);
				viewHolder = new ViewHolder();
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.share_menu_image);
				viewHolder.text = (TextView) convertView.findViewById(R.id.share_menu_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			ShareItem item = (ShareItem) getItem(position);
			// Disabled items stay in the grid and show their disabled icon; the click listener
			// ignores taps on them.
			viewHolder.icon.setImageResource(item.enabled ? item.iconRes : item.disabledIconRes);
			viewHolder.text.setText(item.labelRes);
			ShareColorHelper.applyTextColor(
					viewHolder.text,
					nightMode,
					activity.getResources().getColor(R.color.share_menu_item_text),
					activity.getResources().getColor(R.color.share_menu_item_text_dark));
			// set opacity
			if (nightMode) {
				// Night mode dims icons to 80% opacity.
				ViewCompat.setAlpha(viewHolder.icon, 0.8f);
			} else {
				ViewCompat.setAlpha(viewHolder.icon, 1.0f);
			}

			return convertView;
		}

		final class ViewHolder {
			ImageView icon;
			TextView text;
		}
	}

	/**
	 * enabled starts false, and only filterByInstalledApps turns it on.
	 */
	static final class ShareItem {
		public boolean enabled = false;
		public int iconRes, disabledIconRes, labelRes;
		public MediaType mediaType;

		public ShareItem(int icon, int mask, int label, MediaType mt) {
			iconRes = icon;
			disabledIconRes = mask;
			labelRes = label;
			mediaType = mt;
		}
	}

	/**
	 * Filled once by init; the order of this list is the grid order.
	 */
	List<ShareItem> shareItems = new ArrayList<ShareMenu.ShareItem>();

	private void init(final Activity activity,
	                  final String text,
	                  final boolean nightMode) {
		this.nightMode = nightMode;
		this.activity = activity;
		this.appName = activity.getString(R.string.app_name);
		this.shareText = text;

		// Fixed order: WEIXIN_FRIEND, WEIXIN_TIMELINE, SINAWEIBO, QQFRIEND, then QZONE if enabled,
		// giving four or five cells.
		shareItems.add(new ShareItem(
				R.drawable.share_weixin_friend,
				R.drawable.share_weixin_friend_disabled,
				R.string.share_weixin_friend,
				MediaType.WEIXIN_FRIEND));

		shareItems.add(new ShareItem(
				R.drawable.share_weixin_timeline,
				R.drawable.share_weixin_timeline_disabled,
				R.string.share_weixin_timeline,
				MediaType.WEIXIN_TIMELINE));

		shareItems.add(new ShareItem(
				R.drawable.share_weibo,
				R.drawable.share_weibo_disabled,
				R.string.share_weibo,
				MediaType.SINAWEIBO));

		shareItems.add(new ShareItem(
				R.drawable.share_qq,
				R.drawable.share_qq_disabled,
				R.string.share_qq,
				MediaType.QQFRIEND));

		if (qzoneEnabled) {
			shareItems.add(new ShareItem(
					R.drawable.share_qzone,
					R.drawable.share_qzone_disabled,
					R.string.share_qzone,
					MediaType.QZONE));
		}

		List<MediaType> supportedMedia = new ArrayList<MediaType>();
		for (ShareItem item : shareItems) {
			supportedMedia.add(item.mediaType);
		}
		// The SDK is told exactly the media types listed in the grid.
		SocialShareConfig.getInstance(this.activity).setSupportedMediaTyps(supportedMedia);

		// enable items whose apps are installed
		filterByInstalledApps();

		// The title starts as appName and the content as the given text. A bitmap wins over
		// imageUrl when both are set, and with neither no image is attached.
		shareContent = new ShareContent(this.appName, text, defaultUrl);
		if (this.imageBitmap != null) {
			shareContent.setImageData(this.imageBitmap);
		} else if (this.imageUrl != null) {
			Uri imgUri = Uri.parse(this.imageUrl);
			shareContent.setImageUri(imgUri);
		}

	}

	/**
	 * Scans every installed package. One package enables both QQFRIEND and QZONE, another enables
	 * SINAWEIBO, and another enables both WEIXIN targets. Nothing is disabled here, and when QZONE
	 * was left out its loop simply finds no match.
	 */
	private void filterByInstalledApps() {
		PackageManager pm = activity.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (PackageInfo pkg : packages) {
			String pkgName = pkg.packageName;
			if ("com.tencent.mobileqq".equals(pkgName)) {
				for (ShareItem si : shareItems) {
					if (MediaType.QQFRIEND.equals(si.mediaType) || MediaType.QZONE.equals(si.mediaType)) {
						si.enabled = true;
					}
				}
			} else if ("com.sina.weibo".equals(pkgName)) {
				for (ShareItem si : shareItems) {
					if (MediaType.SINAWEIBO.equals(si.mediaType)) {
						si.enabled = true;
						break;
					}
				}
			} else if ("com.tencent.mm".equals(pkgName)) {
				for (ShareItem si : shareItems) {
					if (MediaType.WEIXIN_FRIEND.equals(si.mediaType) || MediaType.WEIXIN_TIMELINE.equals(si.mediaType)) {
						si.enabled = true;
					}
				}
			}
		}
	}

	/**
	 * Builds the view and popup on the first call only, so the callback from that call is the one
	 * the click and dismiss listeners keep; later calls just show the existing popup again.
	 */
	@SuppressLint("InflateParams")
	public void showMenu(ShareMediaListener callback) {
		if (menuView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			menuView = inflater.inflate(R.layout.share_menu, null);
			TextView tvCancel = (TextView) menuView.findViewById(R.id.share_cancel);
			GridView gvMenu = (GridView) menuView.findViewById(R.id.share_grid_view);
			View hLine = menuView.findViewById(R.id.line);
			// apply theme
			ShareColorHelper.applyBackgroundColor(
					gvMenu,
					nightMode,
					activity.getResources().getColor(R.color.share_menu_background),
					activity.getResources().getColor(R.color.share_menu_background_dark));
			ShareColorHelper.applyBackgroundColor(
					tvCancel,
					nightMode,
					activity.getResources().getColor(R.color.share_menu_background),
					activity.getResources().getColor(R.color.share_menu_background_dark));
			ShareColorHelper.applyBackgroundColor(
					hLine,
					nightMode,
					activity.getResources().getColor(R.color.share_menu_divider),
					activity.getResources().getColor(R.color.share_menu_divider_dark));
			ShareColorHelper.applyTextColor(
					tvCancel,
					nightMode,
					activity.getResources().getColor(R.color.share_menu_cancel_text),
					activity.getResources().getColor(R.color.share_menu_cancel_text_dark));

			tvCancel.setOnClickListener(dismissListener);
			// Tapping the cancel text or the root view closes the menu, and MenuDismissListener
			// reports that as a cancel.
			menuView.setOnClickListener(dismissListener);

			ShareAdapter adapter = new ShareAdapter();
			gvMenu.setAdapter(adapter);

			gvMenu.setOnItemClickListener(new ShareItemClickListener(this, callback));

			gvMenu.setOnKeyListener(new BackKeyListener(this));
		}

		if (popupWindow == null) {
			// The popup is full screen and focusable, so the grid can receive the Back key that
			// BackKeyListener handles.
			popupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.PopupAnimation);
			popupWindow.update();

			popupWindow.setOnDismissListener(new MenuDismissListener(this, callback));
		}

		// Shown anchored to the bottom of the activity's window.
		popupWindow.showAtLocation(
				activity.getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Field initializers run before any constructor body, so showMenu always finds this listener
	 * set.
	 */
	private View.OnClickListener dismissListener = new DismissClickListener(this);

	/**
	 * Used only when an image share goes to QZONE; it must be set with setContent before the item
	 * is tapped.
	 */
	String content = null;

	public void setContent(String content) {
		this.content = content;
	}
	
}
