/*
 * Holds the feedback SDK's shared settings as static fields of one class that is never
 * instantiated. Server endpoints are built by appending a query string such as
 * "?m=Index&a=postmsg" to FEEDBACK_URL, so changing that one base address moves the FAQ page and
 * every request address with it. Broadcast identifiers share the "com.baidu.ufosdk." prefix. The
 * final fields are fixed. The non-final ones are process-wide state that any caller can reassign
 * at runtime: user name, icon, cuid, extra text, colors, text sizes, log level, toast time and
 * check intervals. Every reader then sees the new value, so settings have to be assigned before
 * the code that reads them runs. Colors are packed ARGB ints: for example 0xFFF2F2F2 is fully
 * opaque (alpha 0xFF) with red, green and blue each 0xF2. Sizes are floats, and the two check
 * intervals are plain ints with no unit stated here.
 */
package com.baidu.ufosdk;

import android.graphics.Bitmap;

/**
 * 配置
 *
 */
public class UfoConfig {

	/** sdk当前版本号 */
	public static final String VERSION = "1.5.1";
	/**sdk当前版本变化日期**/
	public static final String DATE = "2015.9.24";
	/** 反馈服务地址 */
	public static final String FEEDBACK_URL = "https://ufosdk.baidu.com/";
	/** 常见问题地址 */
	public static final String FAQ_WEB_SITE = FEEDBACK_URL
			+ "?m=Web&a=getnfaqlist";
	/**
	 * Broadcast identifier that is not derived from FEEDBACK_URL. A sender and a receiver only
	 * match if both use this exact string. APPKEY_OK_BROADCAST ends in the same
	 * "getnewhistoryflag" text but is a different string, so the two never match each other.
	 */
	public static final String GET_HISTORY_CHECKNEWMSG_BROADCAST = "com.baidu.ufosdk.getnewhistoryflag";
	/** 开发者信息 */
	public static final String DEVELOPER_NAME = "";
	/** 接受用户反馈地址 */
	public static final String URL_FEEDBACK_CHAT = FEEDBACK_URL
			+ "?m=Index&a=postmsg";
	/** 获取开发者回复地址 */
	public static final String URL_FEEDBACK_GET_CHAT = FEEDBACK_URL
			+ "?m=Index&a=getmsgbyclient";
	/** 获取历史反馈地址 */
	public static final String URL_FEEDBACK_GET_CHAT_HISTORY = FEEDBACK_URL
			+ "?m=Index&a=getallmsgbyclientid";
	/** 上传客户端信息、获取app key地址 */

	public static final String URL_GET_KEY = FEEDBACK_URL
			+ "?m=Index&a=postclientinfo";

	// 查看该用户是否有新消息
	public static final String URL_GET_HISTORY_CHAT_FLAG = FEEDBACK_URL
			+ "?m=Index&a=newmsgnotice";
	// 删除某条反馈消息
	public static final String URL_DELETE_MSG = FEEDBACK_URL
			+ "?m=Index&a=delmsgbyid";
	// 根据检测返回msgid的值，获取新消息详情。
	public static final String URL_GET_HISTORY_CHAT = FEEDBACK_URL
			+ "?m=Index&a=gethisbyclient";
	/** 是否向服务端发送日志，默认不发送 */
	public static boolean SEND_LOGCAT = false;
	/** app key获取成功发送广播action */
	public static final String APPKEY_OK_BROADCAST = "com.baidu.ufosdk.getappkeysuccess_getnewhistoryflag";
	/** 该用户有新的消息广播 */
	public static final String GET_HISTORY_CHAT_BROADCAST = "com.baidu.ufosdk.gethistorylist";
	/** 该用户进入方案广播 */
	public static final String GET_CHAT_BROADCAST = "com.baidu.ufosdk.getchat";
	/**
	 * Identifier string that a sender and its receiver must share exactly. It sits next to
	 * GET_CHAT_BROADCAST but has a different value, so a receiver registered for one is not
	 * triggered by the other.
	 */
	public static final String GET_CHAT_MSGID_BROADCAST = "com.baidu.ufosdk.getmsgid";
	/**
	 * Identifier string with the shared SDK prefix. It is final, so it cannot be reassigned at
	 * runtime like the user settings further down. Renaming it means every place that sends or
	 * listens for it must change together.
	 */
	public static final String GET_DIALOG_DISMISS = "com.baidu.ufosdk.deletemsg_dialogdismiss";
	/**
	 * Last of the broadcast identifiers. Its value is the shortest after the prefix, and it must
	 * stay distinct from every other action string here. Two constants with equal values would
	 * make one receiver react to both broadcasts.
	 */
	public static final String GET_DIALOG_RELOAD = "com.baidu.ufosdk.reload";
	/** 主题颜色 */
	public static final int THEME_COLOR = 0xFFF2F2F2;
	/** 当前用户昵称 */
	public static String CURRENT_USER_NAME = "";
	/** 获取百度cuid */
	public static String BAIDU_CUID = "";
	/** 额外信息 */
	public static String EXTRA_STRING = "";
	/** 当前用户头像 */
	public static Bitmap CURRENT_USER_ICON = null;
	/** 所在城市 */
	public static String CUSTOM_LOCATION = "";
	/** 自定义标签栏的返回按钮显示的文字 */
	public static String BACK_BUTTON_TEXT = "";
	/** 自带的反馈方式 */
	public static int FEEDBACK_CHANNEL = 0;
	/** 前缀 */
	public static String FEEDBACK_PREFIX = "";
	/** 后缀 */
	public static String FEEDBACK_SUBFIX = "";
	/** 底层请求失败或者无结果时的提示 */
	public static final String NO_RESULT = "N/A";
	/** 占位新输入 */
	public static String PLACEHOLDER = "";
	/** 是否收集设备信息,默认收集 */
	public static final boolean COLLECT_DEVICE_INFO = true;
	/** 是否收集网络信息,默认收集 */
	public static final boolean COLLECT_NETWORK_INFO = true;
	/** 是否收集屏幕信息,默认收集 */
	public static final boolean COLLECT_SCREEN_INFO = true;
	/** 是否收集cuid信息，默认收集 */
	public static final boolean COLLECT_CUID = true;
	/** 上传日志时的网络超时，默认15秒 */
	public static final int UPLOAD_CONNECTION_TIMEOUT = 15 * 1000;
	/** 上传日志时重试次数，默认2次 */
	public static final int UPLOAD_RETRY_TIMES = 2 ;
	/** 控制台日志打印 */
	public static int LOG_LEVEL = android.util.Log.INFO;
	/** http 请求报文头referer */
	public static String REFERER = "";

	/** 国际化是否可用，默认false不可用，若设置国际化可用，则使用国际化字段 */
	public static boolean INTERNATIONALIZATION_VALID_FLAG = false ;
	/** 联系方式提示,默认为false,需要提供两个接口 有联系方式提示时为true */
	public static boolean CONTACT_WAY_FLAG = false ;
	/** toast显示时间 */
	public static long TOAST_SHOW_TIME = 1500 ;
	/** 标签选中样式 **/
	public static int TAB_CHECKED_STYLE = 0;
	/** 设置正常状态下字体 */
	public static int TEXT_THEME_COLOR = 0xFFFFFFFF;

	/** 设置正常状态下字体 */
	public static int TEXT_RIGHT_BTN_COLOR = 0xFFFFFFFF;
	/** 设置页标签颜色 */
	public static int TEXT_TAB_DEFULT_COLOR = 0xFF333333;

	/** 设置页标签颜色 */
	public static int TEXT_TAB_SELECT_COLOR = 0xFF0083F2;
	/** 设置页标签背景颜色 */
	public static int TEXT_TAB_BG_COLOR = 0xffffffff;
	/** 设置发送按钮颜色 */
	public static int TEXT_SEND_BTN_COLOR = 0xffffffff;
	/** 设置页的背景色 */
	public static int ROOT_BG_COLOR = 0xffebebeb;
	
	/** 设置反馈页帮助与反馈列表的背景色 */
	public static int LIST_BG_COLOR = 0xFFFFFFFF;
	
	/** 设置问题标题的字体颜色 */
	public static int LIST_TEXT_COLOR = 0xFF333333;
	/** 设置问题创建时间的字体颜色 */
	public static int LIST_TIME_COLOR = 0xFF999999;
	/** 设置回复个数的字体颜色 */
	public static int LIST_REPLY_COLOR = 0xFF999999;
	/** 设置分割线的颜色 */
	public static int LIST_DIVIDER_COLOR = 0xFFCCCCCC;
	/** 返回按钮文字颜色 */
	public static int BACK_BUTTON_TEXT_COLOR = 0xFFFFFFFF;
	
	
	/**返回按钮字体大小*/
	public static float BACK_TEXT_SIZE = 16f;
	/**反馈详情字体大小**/
	public static float FEEDBACK_DETAILS_TEXT_SIZE = 20f;
	/** 继续反馈字体大小 **/
	public static float CONTINUE_FEEDBACK_TEXT_SIZE = 16f;
	/** 错误界面重新加载字体大小**/
	public static float RELOAD_TEXT_SIZE = 19f;
	/** 重新加载按钮字体大小**/
	public static float RELOAD_BUTTON_TEXT_SIZE = 16f;
	/** 聊天界面时间字体大小**/
	public static float TIME_VIEW_TEXT_SIZE = 12f;
	/** 聊天界面内文字字体大小**/
	public static float CHAT_VIEW_TEXT_SIZE = 17f;
	/** 常见问题界面问题字体大小**/
	public static float HOT_PROBLEM_TEXT_SIZE = 19f;
	/** 帮助与反馈字体大小**/
	public static float TITLE_HELP_AND_FEEDBACK_TEXT_SIZE = 20f;
	/** 我的反馈按钮大小**/
	public static float MY_FEEDBACK_SIZE = 16f;
	/** 反馈输入框占位文字字体大小**/
	public static float FEEDBACK_INPUT_HINT_TEXT_SIZE = 16f;
	/** 反馈输入框数字字体大小**/
	public static float FEEDBACK_INPUT_WORD_COUNT_TEXT_SIZE = 12f;
	/** 提交按钮字体大小**/
	public static float SEND_BUTTON_TEXT_SIZE = 21f;
	/** 我的反馈界面标题字体大小**/
	public static float TITLE_MY_FEEDBACK_TEXT_SIZE = 19f;
	/** 我的反馈界面无反馈文字字体大小**/
	public static float NO_HAVE_FEEDBAK_TEXT_SIZE = 18f;
	/** 反馈列表时间字体大小**/
	public static float LIST_TIME_TEXT_SIZE = 10f;
	/** 反馈列表回复字体大小**/
	public static float LIST_REPLY_TEXT_SIZE = 12f;
	/** 反馈列表问题标题字体大小**/
	public static float LIST_ITEM_TEXT_SIZE = 14f;
	/** 已删除字体大小**/
	public static float LIST_DELETE_TEXT_SIZE = 11f;
	/** tab默认字体大小**/
	public static float TAB_DEFAULT_TEXT_SIZE = 16f;
	/** 我的反馈英文占位**/
	public static float ENGLISH_MY_FEEDBAK_OFFSET_SIZE = -6;
	
	

	/** 是否向已开启客户端发送一个检查时间 ，默认十秒 */
	public static int CHECK_CHAT_TIME = 10;
	/** 新消息检查间隔 */
	public static int CHECK_NES_MSG_CHAT_TIME = 600;

}
