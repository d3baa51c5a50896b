/*
 * Supplies a patient id and receives two remind-and-time string pairs, without extending
 * BaseListener.
 */
package com.brinevik.enjoybreath.listener;

public interface UserBizToRemindEatDragListener {

	public String getPatId();

	public void updateView(String medRemind, String medTime,
			String diaRemind, String diaTime);
}
