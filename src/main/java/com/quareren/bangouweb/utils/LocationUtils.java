package com.quareren.bangouweb.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * @名称 LocationUtils
 * @描述 单次定位：创建即开始定位，第一次结果在主线程交给回调后停止
 **/
public class LocationUtils {

	public interface Callback {
		/** Gets the one fix; its error code is not 0 when locating failed. */
		void click(AMapLocation aMapLocation);
	}

	public LocationUtils(Context context, final Callback callback) {
		final AMapLocationClient client = new AMapLocationClient(context);
		client.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation location) {
				client.stopLocation();
				client.onDestroy();
				callback.click(location);
			}
		});
		client.startLocation();
	}
}
