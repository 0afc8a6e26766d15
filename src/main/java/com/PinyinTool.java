/*
 * Converts a string to pinyin one character at a time, in lowercase and without tone marks. A null
 * name returns null.
 */
package com;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 汉字转拼音（存入MdmUser.pinyin，供按拼音查询）
 */
public class PinyinTool {

	public static String getPinYin(String name) throws Exception {
		if (name == null) {
			return null;
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : name.toCharArray()) {
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			// A character with several readings takes its first one. A character with no reading,
			// such as a digit or a Latin letter, is kept as it is.
			sb.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(c));
		}
		return sb.toString();
	}

}
