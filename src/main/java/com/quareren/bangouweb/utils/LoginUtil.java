/*
 * Caches the logged-in user's data in a private SharedPreferences file named "isLogin": login
 * flag, phone, user id, password, shuiDan value, head photo and second name. init assigns the
 * static mPreferences and must run before any other call, or that call throws a
 * NullPointerException. Every put commits immediately. Getters fall back to false or an empty
 * string, except getUserId, which returns "0" when no id is stored.
 */
package com.quareren.bangouweb.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @名称 LoginUtil
 * @描述 用户数据快捷键存取
 **/
public class LoginUtil {

	private static SharedPreferences mPreferences;

	/**
	 * LOGIN is both the name of the preferences file and the key of the login flag inside it.
	 */
	private static final String LOGIN = "isLogin";
	private static final String PHONE = "phone";
	private static final String USERID = "userId";
	private static final String PSW = "password";
	private static final String SHUIDAN = "shuiDan";
	private static final String HEADPHOTO = "headphoto";
	private static final String SECONDNAME = "secondname";

	/**
	 * 只需要初始化一次
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		mPreferences = context.getSharedPreferences(LOGIN, Context.MODE_PRIVATE);
	}

	public static void putPhoneNum(String phoneNum) {
		mPreferences.edit().putString(PHONE, phoneNum).commit();
	}

	public static void putLoginState(boolean login) {
		mPreferences.edit().putBoolean(LOGIN, login).commit();
	}

	public static void putUserId(String userId) {
		mPreferences.edit().putString(USERID, userId).commit();
	}

	public static void putShuiDan(String shuiDan) {
		mPreferences.edit().putString(SHUIDAN, shuiDan).commit();
	}

	public static String getShuiDan() {
		return mPreferences.getString(SHUIDAN, "");
	}

	public static String getPhoneNum() {
		return mPreferences.getString(PHONE, "");
	}

	public static boolean getLoginState() {
		return mPreferences.getBoolean(LOGIN, false);
	}

	/**
	 * Unlike the other string getters, this one defaults to "0" rather than an empty string.
	 */
	public static String getUserId() {
		return mPreferences.getString(USERID, "0");
	}

	public static void putPsw(String psw) {
		mPreferences.edit().putString(PSW, psw).commit();
	}

	public static String getPsw() {
		return mPreferences.getString(PSW, "");
	}

	public static void putHeadPhoto(String photourl) {
		mPreferences.edit().putString(HEADPHOTO, photourl).commit();
	}

	public static String getHeadPhoto() {
		return mPreferences.getString(HEADPHOTO, "");
	}

	public static void putSecondName(String secondName) {
		mPreferences.edit().putString(SECONDNAME, secondName).commit();
	}

	public static String getSecondName() {
		return mPreferences.getString(SECONDNAME, "");
	}
}
