/*
 * Pairs an allergen name with a selection flag. It is Serializable, and the fixed serialVersionUID
 * keeps serialized instances readable as long as that value stays the same.
 */
package com.brinevik.enjoybreath.bean;

import java.io.Serializable;

public class AllergenItem implements Serializable {
	private static final long serialVersionUID = 6624109544071939183L;
	/** 过敏原名称 */
	private String allergenName;
	/**
	 * Exposed through isSelect() and setSelect(); the no-arg constructor leaves it false.
	 */
	private boolean isSelect;

	public AllergenItem() {
	}

	public AllergenItem(String allergenName, boolean isSelect) {
		this.allergenName = allergenName;
		this.isSelect = isSelect;
	}

	public String getAllergenName() {
		return allergenName;
	}

	public void setAllergenName(String allergenName) {
		this.allergenName = allergenName;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
