/* Stand-in for the Baidu location SDK (not served on Maven Central): the device location is a host service, so
 * each start/requestLocation posts to the main thread a fix whose city is the one set by setFakeCity (default null). */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private static volatile String fakeCity;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
	}

	/** For tests: the city of every later fix; null means the device found no city. */
	public static void setFakeCity(String city) {
		fakeCity = city;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Ignored here; the Baidu SDK applies these options to the fixes it delivers.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		deliver();
	}

	public void stop() {
	}

	public int requestLocation() {
		deliver();
		return 0;
	}

	private void deliver() {
		final BDLocation location = new BDLocation(fakeCity);
		final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : targets) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
