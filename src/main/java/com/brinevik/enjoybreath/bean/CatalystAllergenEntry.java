/*
 * Wraps a single catalystAllergen String. It has the same shape as CatalystAllergenItem, but this
 * class is not Serializable.
 */
package com.brinevik.enjoybreath.bean;

public class CatalystAllergenEntry {

	/** 诱发过敏原 */
	private String catalystAllergen;

	public CatalystAllergenEntry() {
	}

	public CatalystAllergenEntry(String catalystAllergen) {
		this.catalystAllergen = catalystAllergen;
	}

	public String getCatalystAllergen() {
		return catalystAllergen;
	}

	public void setCatalystAllergen(String catalystAllergen) {
		this.catalystAllergen = catalystAllergen;
	}

}
