/*
 * Pairs a show-loading and a hide-loading callback for the interfaces that extend it to inherit.
 */
package com.brinevik.enjoybreath.listener;

public interface BaseListener {
	public void toShowLoading();
	public void toHideLoading();
}
