/*
 * Holds a list of DragBean under result plus a SuccessItem under suc. It is Serializable without a
 * serialVersionUID, and writing an instance also writes suc and the list, so it succeeds only if
 * both are serializable.
 */
package com.brinevik.enjoybreath.bean;

import java.io.Serializable;
import java.util.List;

public class DragListBean implements Serializable {
	private List<DragBean> result;
	private SuccessItem suc;

	public DragListBean() {

	}

	public DragListBean(List<DragBean> result, SuccessItem suc) {
		this.result = result;
		this.suc = suc;
	}

	public List<DragBean> getResult() {
		return result;
	}

	public void setResult(List<DragBean> result) {
		this.result = result;
	}

	public SuccessItem getSuc() {
		return suc;
	}

	public void setSuc(SuccessItem suc) {
		this.suc = suc;
	}

}
