/*
 * Holds app-wide constants and a few mutable static values: the device type and auth-code kind
 * codes, the current doctor and order, platform names, and storage paths chosen once when the
 * class loads.
 */
package com.garrelix.patientwa;

import android.os.Environment;

public class Constant {
	public static final boolean WEIXIN_PAY_ENABLE=true;
	/**
	 * 设备类型
	 * 
	 */
	public final static String PHONE_TYPE="1";
	/**
	 * 微信appid
	 */
	public final static String APP_ID = "WX_APP_ID_PLACEHOLDER";
	/**
	 * JPush AppKey
	 */
	public final static String JPUSH_APP_KEY = "JPUSH_APPKEY";

	public static final String AUTHCODE_SMS = "0";
	public static final String AUTHCODE_VOICE = "1";
	/**
	 * These are public, non-final and start empty, so any code may overwrite them; readers must
	 * cope with the empty string until one is set.
	 */
	public static String SEE_CODE = "";
	public static String DOCTOR_ID = "";
	public static String DOCTOR_NAME = "";
	public static String DOCTOR_HEAD = "";
	public static String DOCTOR_DEPO = "";
	public static String ORDER_ID = "";

	public static String PLATFORM_PHONE="phone";
	public static String PLATFORM_TV="tv";
	public static int TEMP = 0;
	public final static int MAX_IMAGE_SIZE= 1;

	/**
	 * 文件保存路径
	 */
	public static final String FORDER_BASE =Environment.getExternalStorageState().equalsIgnoreCase("mounted") ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
	public static final String FORDER_NAME =FORDER_BASE+"/hmo/";
	public static final String SAVE_PIC_PATH = FORDER_BASE+"/amifinancial/pic/";

}
