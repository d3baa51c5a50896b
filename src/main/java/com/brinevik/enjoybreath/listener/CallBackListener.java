/*
 * Delivers a byte stream result together with the string request code it belongs to.
 */
package com.brinevik.enjoybreath.listener;

import java.io.ByteArrayOutputStream;

public interface CallBackListener {
	public void delivery(ByteArrayOutputStream resultStream,String requestCode);
}
