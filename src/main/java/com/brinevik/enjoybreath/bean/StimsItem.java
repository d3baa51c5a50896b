/*
 * Wraps a single stimulant name as a Serializable value with a fixed serialVersionUID, so its
 * serialized form keeps the same identifier whenever the class is rebuilt.
 */
package com.brinevik.enjoybreath.bean;

import java.io.Serializable;

public class StimsItem implements Serializable{

	private static final long serialVersionUID = 4638214952151541811L;

	private String stimulant;

	

	public StimsItem() { 
		super();
	}

	public StimsItem(String stimulant) {
		super();
		this.stimulant = stimulant;
	}

	public String getStimulant() {
		return stimulant;
	}

	public void setStimulant(String stimulant) {
		this.stimulant = stimulant;
	}

}
