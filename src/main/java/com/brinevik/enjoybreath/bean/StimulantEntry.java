/*
 * Holds one stimulant name in a plain mutable field; unlike StimsItem it does not implement
 * Serializable.
 */
package com.brinevik.enjoybreath.bean;

public class StimulantEntry {
	private String stimulant; // 刺激物名称

	public StimulantEntry() {
		super();
	}

	public StimulantEntry(String stimulant) {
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
