/*
 * Success or failure callback used by the Volley-based classes: the response text, or the
 * VolleyError.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;

public  interface OnResultListener2 {
    public	void requestSuccess(String res);
    public	void requestFaield(VolleyError volleyError);
}
