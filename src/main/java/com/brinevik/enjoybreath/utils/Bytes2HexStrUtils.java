package com.brinevik.enjoybreath.utils;

public class Bytes2HexStrUtils {

	/**
	 * Two lower-case hex digits per byte, with no separators. For example, {0x0f, (byte) 0xa0}
	 * gives "0fa0".
	 */
	public static String bytes2hex02(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The & 0xFF masks off sign extension. Without it, (byte) 0xa0 would give "ffffffa0".
			String hex = Integer.toHexString(b & 0xFF);
			if (hex.length() == 1) {
				sb.append("0");
			}
			sb.append(hex);
		}
		return sb.toString();
	}
}
