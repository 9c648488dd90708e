/*
 * Stores and reads the last location result in the private SharedPreferences file
 * "LocationAddress": a success flag, the address text, latitude, longitude and city. init must be
 * called once with a Context before any getter or setter, because every method uses the static
 * mPreferences that it assigns. Each setter commits synchronously, and each getter returns false
 * or an empty string when its key was never written.
 */
package com.quareren.bangouweb.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @名称 AddressUtils
 * @描述 经纬度存取
 **/
public class AddressUtils {

	private static SharedPreferences mPreferences;

	/**
	 * Keys inside the preferences file; latitude and longitude are kept as strings, not numbers.
	 */
	private static final String STATUS = "status";
	private static final String ADDRESS = "address";
	private static final String LAT = "lat";
	private static final String LNG = "lng";
	private static final String CITY = "city";

	public static void init(Context context) {
		mPreferences = context.getSharedPreferences("LocationAddress",
				Context.MODE_PRIVATE);
	}

	public static void setStatus(boolean isSuccess) {

		mPreferences.edit().putBoolean(STATUS, isSuccess).commit();
	}

	public static void setAddress(String address) {
		mPreferences.edit().putString(ADDRESS, address).commit();
	}

	public static void setLng(String lng) {
		mPreferences.edit().putString(LNG, lng).commit();
	}

	public static void setLat(String lat) {
		mPreferences.edit().putString(LAT, lat).commit();
	}

	public static boolean getStatus() {
		return mPreferences.getBoolean(STATUS, false);
	}

	public static String getAddress() {
		return mPreferences.getString(ADDRESS, "");
	}

	public static String getLng() {
		return mPreferences.getString(LNG, "");
	}

	public static String getLat() {
		return mPreferences.getString(LAT, "");
	}

	public static void setCity(String city) {
		mPreferences.edit().putString(CITY, city).commit();
	}

	public static String getCity() {
		return mPreferences.getString(CITY, "");
	}
}
