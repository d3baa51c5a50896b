package com.brinevik.enjoybreath.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class HanziToPinyin {

	/**
	 * Each Chinese character becomes its pinyin in lower case without tones (the first reading of
	 * a character with several); other characters are kept as they are. For example, "李明A"
	 * gives "limingA".
	 */
	public static String getPinYin(String inputString) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so 绿 gives "lv".
		format.setVCharType(HanyuPinyinVCharType.WITH_V);

		StringBuilder output = new StringBuilder();
		// inputString must not be null.
		char[] input = inputString.toCharArray();
		try {
			for (int i = 0; i < input.length; i++) {
				String[] readings = null;
				// Only characters from U+4E00 to U+9FA5 are looked up. Letters, digits and
				// characters outside that range are copied as they are.
				if (input[i] >= '\u4E00' && input[i] <= '\u9FA5') {
					readings = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
				}
				// A character pinyin4j has no reading for is kept as well.
				if (readings != null && readings.length > 0) {
					output.append(readings[0]);
				} else {
					output.append(input[i]);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return output.toString();
	}
}
