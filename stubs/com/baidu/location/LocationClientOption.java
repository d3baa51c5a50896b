/* Stand-in for the Baidu location SDK (not served on Maven Central): the options are accepted; the stand-in has
 * one way of locating, so it reads none of them. */
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		/**
		 * One mode here; Baidu's SDK has more.
		 */
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean isNeed) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setIsNeedLocationDescribe(boolean isNeed) {
	}

	public void setIsNeedLocationPoiList(boolean isNeed) {
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}

	public void SetIgnoreCacheException(boolean ignore) {
	}

	public void setEnableSimulateGps(boolean enable) {
	}
}
