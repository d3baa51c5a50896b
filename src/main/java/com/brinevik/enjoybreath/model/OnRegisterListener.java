/*
 * Callback pair: registerSuccess carries a message String, and registerFaild carries no data at
 * all.
 */
package com.brinevik.enjoybreath.model;

public	interface	OnRegisterListener {
	public	void	registerSuccess(String message);
	public	void	registerFaild();
}
