/*
 * Pairs a stimulant name with a selection flag so a list can track which entries are chosen; it is
 * Serializable but declares no serialVersionUID, so the runtime derives one from the class's
 * shape.
 */
package com.brinevik.enjoybreath.bean;

import java.io.Serializable;

public class StimulantItem implements Serializable{

	private String stimulantName; // 刺激物名称

	private boolean isSelect; // 是否被选中true 选中 false 不选中

	public StimulantItem() {
		super();
	}

	public StimulantItem(String stimulantName, boolean isSelect) {
		super();
		this.stimulantName = stimulantName;
		this.isSelect = isSelect;
	}

	public String getStimulantName() {
		return stimulantName;
	}

	public void setStimulantName(String stimulantName) {
		this.stimulantName = stimulantName;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
