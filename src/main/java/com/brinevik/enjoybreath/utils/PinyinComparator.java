package com.brinevik.enjoybreath.utils;

import com.brinevik.enjoybreath.bean.BeConcernedDoctorsItem;

import java.util.Comparator;

/**
 * Orders followed doctors by their first letter, A to Z, with "#" after all letters.
 */
public class PinyinComparator implements Comparator<BeConcernedDoctorsItem> {

	@Override
	public int compare(BeConcernedDoctorsItem o1, BeConcernedDoctorsItem o2) {
		// Rows filed under "#" sort after every letter, and two such rows tie.
		boolean o1Other = "#".equals(o1.getFirstletters());
		boolean o2Other = "#".equals(o2.getFirstletters());
		if (o1Other && o2Other) {
			return 0;
		} else if (o1Other) {
			return 1;
		} else if (o2Other) {
			return -1;
		}
		// Other rows compare by their first-letter strings, so a null first letter on either side
		// throws a NullPointerException here.
		return o1.getFirstletters().compareTo(o2.getFirstletters());
	}
}
