/*
 * Serializable holder for one catalystAllergen String, matching CatalystAllergenEntry in shape.
 */
package com.brinevik.enjoybreath.bean;

import java.io.Serializable;

public class CatalystAllergenItem implements Serializable {
	/**
	 * Fixed version id; serialized instances stay readable as long as this value is unchanged.
	 */
	private static final long serialVersionUID = -6921142879718587763L;

	/** 诱发过敏原 */
	private String catalystAllergen;

	public CatalystAllergenItem() {
	}

	public CatalystAllergenItem(String catalystAllergen) {
		this.catalystAllergen = catalystAllergen;
	}

	public String getCatalystAllergen() {
		return catalystAllergen;
	}

	public void setCatalystAllergen(String catalystAllergen) {
		this.catalystAllergen = catalystAllergen;
	}

}
