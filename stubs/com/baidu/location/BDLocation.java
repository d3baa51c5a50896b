/* Stand-in for the Baidu location SDK (not served on Maven Central): a location fix, of which only the city is kept. */
package com.baidu.location;

public class BDLocation {
	private final String city;

	BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
