/*
 * Receives a HealthEntity through delivery and has a separate no-argument updateView.
 */
package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.HealthEntity;

public interface HealthInfoListener extends BaseListener {

	public void updateView();

	public void delivery(HealthEntity healthEntity);
}
