/*
 * Adds only a no-argument updateView to BaseListener's loading pair.
 */
package com.brinevik.enjoybreath.listener;

public interface UnBindListener extends BaseListener {

	public void updateView();
}
