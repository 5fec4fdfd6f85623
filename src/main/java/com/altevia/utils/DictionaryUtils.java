/*
 * Static tables that translate between short stored codes and display labels for several profile
 * fields, plus a mapping between capture-side names and numeric side codes. Each label carries a
 * three-character order prefix such as "0--" or "10-". The list helpers sort by that prefix and
 * then strip it, lookupLabel strips it for one code, and lookupCode compares stripped labels to
 * find the code. The tables are filled once in the static initializer and only read afterwards.
 */
package com.altevia.utils;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DictionaryUtils {

	/**
	 * Holds the "ZY/" codes; getOccupations reads this table, while the relation lookups use
	 * relationsMap.
	 */
	private static final Map<String, String> relations = new ArrayMap<>();
	private static final Map<String, String> occupations = new ArrayMap<>();
	private static final Map<String, String> educations = new ArrayMap<>();
	private static final Map<String, String> maritalStatuses = new ArrayMap<>();
	private static final Map<String, String> relationsMap = new ArrayMap<>();

	static {
		// Every label must begin with a three-character prefix whose first one or two characters
		// are its sort number, because lookupLabel, sortedValues and lookupCode all cut off the
		// first three characters.
		relations.put("ZY/QYZ", "0--企业主");
		relations.put("ZY/SY", "1--私营业主");
		relations.put("ZY/SB", "2--上班族");
		relations.put("ZY/QT", "3--其他");

		occupations.put("HY/PLM", "0--批发/零售/贸易");
		occupations.put("HY/TIR", "1--通讯/IT/软件");
		occupations.put("HY/FJ", "2--房地产/建筑");
		occupations.put("HY/ZC", "3--住宿/餐饮");
		occupations.put("HY/WTY", "4--文化/体育/娱乐");
		occupations.put("HY/YCY", "5--运输/仓储/邮政");
		occupations.put("HY/Z", "6--制造业");
		occupations.put("HY/SDR", "7--水/电/燃气业");
		occupations.put("HY/SH", "8--水利/环境管理");
		occupations.put("HY/CN", "9--采矿/农林牧渔");
		occupations.put("HY/JR", "10-金融");
		occupations.put("HY/JY", "11-教育");
		occupations.put("HY/KJ", "12-科研/技术服务");
		occupations.put("HY/ZFS", "13-政府机关/卫生/社会组织");
		occupations.put("HY/ZQT", "14-其他");

		educations.put("ssjys", "0--硕士及以上");
		educations.put("bk", "1--本科");
		educations.put("dz", "2--大专");
		educations.put("gz", "3--高中");
		educations.put("zz", "4--中专");
		educations.put("jx", "5--技校");
		educations.put("cz", "6--初中");
		educations.put("xx", "7--小学");
		educations.put("qt", "8--其他");

		maritalStatuses.put("yh", "0--已婚");
		maritalStatuses.put("wh", "1--未婚");
		maritalStatuses.put("lh", "2--离异");
		maritalStatuses.put("so", "3--丧偶");
		maritalStatuses.put("wsmhyzk", "4--未说明婚姻状况");

		relationsMap.put("fm", "0--父母");
		relationsMap.put("zn", "1--子女");
		relationsMap.put("po", "2--配偶");
		relationsMap.put("xdjm", "3--兄弟姐妹");
		relationsMap.put("py", "4--朋友");
		relationsMap.put("ts", "5--同事");
	}

	public static String getRelation(String value) {
		return lookupLabel(relationsMap, value);
	}

	public static List<String> getRelations() {
		return sortedValues(relationsMap);
	}

	public static String getRelationCode(String label) {
		return lookupCode(relationsMap, label);
	}

	public static List<String> getOccupations() {
		return sortedValues(relations);
	}

	public static String getEducation(String value) {
		return lookupLabel(educations, value);
	}

	public static String getEducationCode(String label) {
		return lookupCode(educations, label);
	}

	public static List<String> getEducations() {
		return sortedValues(educations);
	}

	public static String getMaritalStatus(String value) {
		return lookupLabel(maritalStatuses, value);
	}

	public static String getMaritalStatusCode(String label) {
		return lookupCode(maritalStatuses, label);
	}

	public static List<String> getMaritalStatuses() {
		return sortedValues(maritalStatuses);
	}

	/**
	 * @param dict 数据字典
	 * @param code 数据字典的key
	 * @return 返回数据字典key对应的value
	 */
	private static String lookupLabel(Map<String, String> dict, String code) {
		// A missing code gives null, which TextUtils.isEmpty treats as empty, so unknown codes
		// return ""; otherwise "1--label" becomes "label".
		String label = dict.get(code);
		return !TextUtils.isEmpty(label) ? label.substring(3) : "";
	}

	/**
	 * Copies the labels, orders them by numeric prefix instead of relying on the map's iteration
	 * order, then strips the prefix in place. The result is a new list on each call.
	 */
	private static List<String> sortedValues(Map<String, String> dict) {
		List<String> options = new ArrayList<>();
		options.addAll(dict.values());
		Collections.sort(options, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				return compareStrings(o1, o2);
			}
			public int compareStrings(String str1, String str2){
				return (sortKey(str1) > sortKey(str2)) ? 1 : (sortKey(str1) == sortKey(str2) ? 0 : -1);
			}
		});
		int length = options.size();
		for (int i = 0; i < length; i++) {
			String value = options.get(i);
			options.set(i, value.substring(3));
		}
		return options;
	}

	/**
	 * Reads the sort number from the first two characters: "10-" yields "10", all digits, so 10;
	 * "3--" yields "3-", not all digits, so only "3" is parsed.
	 */
	private static int sortKey(String value) {
		String key = value.substring(0, 3).substring(0, 2);
		return TextUtils.isDigitsOnly(key) ? Integer.parseInt(key) : Integer.parseInt(key.substring(0, 1));
	}

	/**
	 * Reverse lookup by linear scan over the stripped labels; returns null when no label matches.
	 */
	private static String lookupCode(Map<String, String> dict, String label) {
		for (Map.Entry<String, String> item : dict.entrySet()) {
			String value = item.getValue().substring(3);
			if (TextUtils.equals(value, label)) {
				return item.getKey();
			}
		}

		return null;
	}

	/**
	 * Case-insensitive, so "front" and "FRONT" both give 4011; any other side gives 0, which
	 * getSideName and getSideConstant turn into "".
	 */
	public static int getSideCode(String side){
		if(side.equalsIgnoreCase("FRONT")){
			return 4011;
		}
		if(side.equalsIgnoreCase("BACK")){
			return 4012;
		}
		if(side.equalsIgnoreCase("HAND")){
			return 4013;
		}
		return 0;
	}

	public static String getSideName(int side){
		String value = "";
		switch (side){
			case 4011:
				value = "front";
				break;
			case 4012:
				value = "back";
				break;
			case 4013:
				value = "similarity_person";
				break;
		}
		return value;
	}

	/**
	 * Returns the upper-case name that getSideCode accepts, so getSideCode(getSideConstant(c))
	 * returns c for 4011, 4012 and 4013.
	 */
	public static String getSideConstant(int side) {
		String value = "";
		switch (side) {
			case 4011:
				value = "FRONT";
				break;
			case 4012:
				value = "BACK";
				break;
			case 4013:
				value = "HAND";
				break;
		}
		return value;
	}
}
