/*
 * Declares its own loading pair rather than extending BaseListener; updateView takes a position.
 */
package com.brinevik.enjoybreath.listener;

public interface RemovePatitentListener {

	public void toShowLoading();
	public void toHideLoading();
	public void updateView(int position);
	public String getUserAccountGroupId();
}
