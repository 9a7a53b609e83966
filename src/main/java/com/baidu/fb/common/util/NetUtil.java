/*
 * Network helpers built on the platform connectivity, telephony and Wi-Fi services. They report
 * the connection kind in two ways, and they also build a local address string and upload a file as
 * a multipart POST. Failures are logged or swallowed and end in a fallback value, such as UNAVAIL,
 * null or false, instead of an exception.
 */
package com.baidu.fb.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.AppInitializer;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtil {

	/**
	 * Kind of active connection, used to pick poll intervals. WAP means mobile data through a
	 * system proxy, and NET means mobile data without one.
	 */
	public static enum NetTpyeEnum {
		UNAVAIL, WIFI, NET, WAP
	}

	/**
	 * Rough cellular generation, used for naming the network and for isNetOk.
	 */
	public static enum NetworkStateInfo {
		UNAVAIL, WIFI, TwoG, ThreeG
	}
	
	public static String getLocalIpAddress(Context context) {
		String ipAddress = null;
		try {
		    WifiManager wifiManager =(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		    // The Wi-Fi service returns the address with its first octet in the lowest byte. The
		    // octets are therefore printed from low to high, with an unsigned shift for the top
		    // byte. Any failure leaves the result null.
		    int ip = wifiInfo.getIpAddress();
		    StringBuilder sb = new StringBuilder(); 
		    sb.append(ip & 0xff).append('.'); 
		    sb.append(ip >> 8 & 0xff).append('.'); 
		    sb.append(ip >> 16 & 0xff).append('.'); 
		    sb.append(ip >>> 24);
		    ipAddress = sb.toString();
		} catch (Exception e) {
		}
		return ipAddress;
	}
	
	public static String getNetworkName() {
		NetworkStateInfo state = getNetworkState();
		// "other" remains only if a state has no case below.
		String type = "other";
		switch (state) {
		case UNAVAIL:
			type = "off";
			break;
		case WIFI:
			type = "network_wifi";
			break;
		case ThreeG:
			type = "network_3G";
			break;
		case TwoG:
			type = "network_2G";
			break;
		}
		return type;
	}

	/**
	 * Posts the file's bytes as a single multipart part named "logcontent" with uploadName as its
	 * filename. The file is streamed in 8192-byte chunks between the opening and closing
	 * boundaries. Opening the input stream makes the request complete before the status code is
	 * read, and the result is true only for HTTP 200. Any exception gives false.
	 */
	public static boolean uploadFile(String uploadUrl, String uploadName, File dir) {
		boolean result = true;
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "******";
		DataOutputStream ds = null;
		FileInputStream fin = null;
		HttpURLConnection conn = null;
		try {
			/* 设置每次传输的流大小，可以根据实际需要改变大小 */
			int bufferSize = 8192;
			byte[] buffer = new byte[bufferSize];
			int length = -1;
			URL urlServer = new URL(uploadUrl);
			conn = (HttpURLConnection) urlServer.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charsert", "utf-8");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

			ds = new DataOutputStream(conn.getOutputStream());
			ds.writeBytes(twoHyphens + boundary + end);
			String ContentDisposition = "Content-Disposition: form-data; name=\"logcontent\"; filename=\"" + uploadName
					+ "\"" + end;
			ds.writeBytes(ContentDisposition);
			ds.writeBytes(end);

			fin = new FileInputStream(dir);
			while ((length = fin.read(buffer, 0, bufferSize)) > 0) {
				ds.write(buffer, 0, length);
			}
			ds.writeBytes(end);
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
			ds.flush();

			BufferedReader br = null;

			br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			br.close();

			if (conn.getResponseCode() == 200) {
				result = true;
			} else {
				result = false;
			}

		} catch (Exception e) {
			LogUtils.logException(e);
			result = false;
		} finally {
			try {
				if (fin != null) {
					fin.close();
				}
			} catch (Exception e) {

			}
			try {
				ds.close();
			} catch (Exception e) {

			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		return result;
	}
	
	public static NetworkStateInfo getNetworkState() {
		NetworkStateInfo netWorkType = NetworkStateInfo.UNAVAIL;
		try {
			ConnectivityManager cm =
					(ConnectivityManager) AppInitializer.getAppContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			// 获得NetworkInfo 对象
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			// No active network, or an unavailable one, leaves UNAVAIL. That is also the result
			// when a lookup throws.
			if (networkInfo != null) {
				if (!networkInfo.isAvailable()) {
					netWorkType = NetworkStateInfo.UNAVAIL;
				} else {
					if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						netWorkType = NetworkStateInfo.WIFI;
					} else {
						switch (((TelephonyManager) AppInitializer.getAppContext().getSystemService(
								Context.TELEPHONY_SERVICE)).getNetworkType()) {
						// Every mobile connection is classed by the telephony network type, not by
						// the connection's own info.
						case TelephonyManager.NETWORK_TYPE_GPRS:
						case TelephonyManager.NETWORK_TYPE_EDGE:
						case TelephonyManager.NETWORK_TYPE_1xRTT:
						case TelephonyManager.NETWORK_TYPE_CDMA:
						case TelephonyManager.NETWORK_TYPE_IDEN:
							netWorkType = NetworkStateInfo.TwoG;
							break;

						case TelephonyManager.NETWORK_TYPE_EHRPD:

						case TelephonyManager.NETWORK_TYPE_EVDO_0:
						case TelephonyManager.NETWORK_TYPE_EVDO_A:
						case TelephonyManager.NETWORK_TYPE_EVDO_B:

						case TelephonyManager.NETWORK_TYPE_HSPA:
						case TelephonyManager.NETWORK_TYPE_HSUPA:
						case TelephonyManager.NETWORK_TYPE_HSDPA:
						case TelephonyManager.NETWORK_TYPE_HSPAP:

						// LTE is counted as ThreeG, so 4G connections are reported as
						// "network_3G".
						case TelephonyManager.NETWORK_TYPE_LTE:

						case TelephonyManager.NETWORK_TYPE_UMTS:
							netWorkType = NetworkStateInfo.ThreeG;
							break;
						// Unlisted or unknown mobile types fall back to TwoG.
						default:
							netWorkType = NetworkStateInfo.TwoG;
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}

		return netWorkType;
	}

	public static NetTpyeEnum getNetType() {
		NetTpyeEnum netWorkType = NetTpyeEnum.UNAVAIL;
		try {
			ConnectivityManager cm =
					(ConnectivityManager) AppInitializer.getAppContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			// 获得NetworkInfo 对象
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo == null || !networkInfo.isAvailable()) {
				netWorkType = NetTpyeEnum.UNAVAIL;
			} else {
				// Wi-Fi is detected by its type name, compared without regard to case.
				if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
					netWorkType = NetTpyeEnum.WIFI;
				} else {
					String host = null;
					try {
						host = Proxy.getDefaultHost();
					} catch (Exception e) {
						LogUtils.logException(e);
					}
					// A non-empty default proxy host marks a WAP-style connection. A failed proxy
					// lookup leaves host null and yields NET.
					if (host != null && host.length() > 0) {
						netWorkType = NetTpyeEnum.WAP;
					} else {
						netWorkType = NetTpyeEnum.NET;
					}
				}
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}

		return netWorkType;
	}

	public static boolean isNetOk() {
		// Availability comes from getNetworkState, not getNetType. Both read the same active
		// network, so they agree on UNAVAIL.
		return getNetworkState() != NetworkStateInfo.UNAVAIL;
		
	}
}
