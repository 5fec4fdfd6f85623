/*
 * Static helpers for parsing and formatting numbers, masking personal identifiers, and resolving a
 * content Uri to a file path through MediaStore. The DecimalFormat instances are shared statics:
 * formatAmount and formatTwoDecimals set RoundingMode.DOWN before formatting, so they truncate,
 * while formatMoney keeps the default half-even rounding. Each formatter returns the text together
 * with the unrounded input in a FormattedAmount.
 */
package com.altevia.utils;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;

public class FormatUtils {

	// 保留两位小数，不进行四舍五入
	private static final DecimalFormat twoDecimalFormat = new DecimalFormat(
			"0.00");
	/**
	 * Groups thousands and shows at most two fraction digits without trailing zeros; used by both
	 * parseMoney and formatAmount.
	 */
	private static final DecimalFormat groupingFormat = new DecimalFormat(
			"###,###.##");
	private static final DecimalFormat integerFormat = new DecimalFormat("#");
	private static final DecimalFormat moneyFormat = new DecimalFormat("#,##0.00");

	public static class FormattedAmount {
		public String text;
		public double value;

		public FormattedAmount(String text, double value) {
			this.text = text;
			this.value = value;
		}
	}

	/**
	 * 类型转换
	 * @param src  需转换的值
	 * @param claz 目标类型
	 */
	public static <T, R> R cast(T src, Class<R> claz) {
		// Class.cast throws ClassCastException when src is not an instance of claz and returns
		// null for null.
		return claz.cast(src);
	}

	/**
	 * Document Uris on API 19 and up are resolved by looking up the image id in the external
	 * images table; other Uris are queried directly for the DATA column.
	 */
	public static String getRealPathFromUri(Uri contentUri, Activity _activity) {

		String picturePath = contentUri.getPath();

		if (Build.VERSION.SDK_INT >= 19
				&& DocumentsContract.isDocumentUri(_activity, contentUri)) {
			// Document ids look like "type:id"; only the part after the first colon is used as the
			// media row id, and an id without a colon falls back to contentUri.getPath().
			String wholeID = DocumentsContract.getDocumentId(contentUri);
			int colonIndex = wholeID.indexOf(':');
			if (colonIndex < 0) {
				return picturePath;
			}
			// Split at colon, use the part after it
			String id = wholeID.substring(colonIndex + 1);

			String[] column = {MediaStore.Images.Media.DATA};

			// where id is equal to
			String sel = MediaStore.Images.Media._ID + "=?";

			Cursor cursor = _activity.getContentResolver().
					query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							column, sel, new String[]{id}, null);

			if (cursor != null) {
				int columnIndex = cursor.getColumnIndex(column[0]);

				if (cursor.moveToFirst()) {
					picturePath = cursor.getString(columnIndex);
				}
				cursor.close();
			}
		} else {
			String[] proj = {MediaStore.Images.Media.DATA};
			Cursor cursor = _activity.getContentResolver().query(contentUri, proj, null, null, null);

			if (cursor != null) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// With no row the path falls back to contentUri.getPath().
				if (cursor.moveToFirst()) {
					picturePath = cursor.getString(column_index);
				}
				cursor.close();
			}
		}

		return picturePath;
	}

	/**
	 * Empty or null text gives 0.0, and text that Double.valueOf cannot parse lands in the catch
	 * and also gives 0.0.
	 */
	public static Double parseAndRound(String str, int newScale) {
		try {
			Double result = 0d;
			if (TextUtils.isEmpty(str)) {
				result = FormatUtils.roundTo(result, newScale);
			} else {
				result = FormatUtils.roundTo(Double.valueOf(str), newScale);
			}
			return result;
		}catch (Exception e) {
			return 0d;
		}
	}

	/**
	 * Scales, rounds with Math.round and scales back: 1.2345 at scale 2 becomes 123.45, rounds to
	 * 123 and returns 1.23. A negative scale rounds to a whole number.
	 */
	public static Double roundTo(Double value, int newScale) {
		if(newScale < 0){
			return (double) Math.round(value);
		}
		double pow = Math.pow(10.0, newScale);
		return Math.round(value * pow) / pow;
	}

	/**
	 * Parses grouped text such as "1,234.56" to 1234.56; text that cannot be parsed is logged and
	 * gives 0.
	 */
	public static double parseMoney(String amount) {
		Number number;
		try {
			number = groupingFormat.parse(amount);
            Logger.log(FormatUtils.class, String.format("金额为 ： %s", number));
			return number.doubleValue();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * With RoundingMode.DOWN, 1234.567 becomes "1,234.56" and 2.5 becomes "2.5".
	 */
	public static FormattedAmount formatAmount(double amount) {
		groupingFormat.setRoundingMode(RoundingMode.DOWN);
		String text = groupingFormat.format(amount);
		return new FormattedAmount(text, amount);
	}

	/**
	 * Always two decimals, truncated: 2.999 gives "2.99" and 3 gives "3.00".
	 */
	public static FormattedAmount formatTwoDecimals(double amount) {
		twoDecimalFormat.setRoundingMode(RoundingMode.DOWN);
		String text = twoDecimalFormat.format(amount);
		return new FormattedAmount(text, amount);
	}

	public static FormattedAmount formatMoney(double amount){
		String text = moneyFormat.format(amount);
		return new FormattedAmount(text, amount);
	}

	public static int parseIntOrZero(String value) {
		try {
			return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Keeps the first three characters and everything from index 7 on: "13812345678" becomes
	 * "138****5678".
	 */
	public static String maskPhone(String phone) {
		if (TextUtils.isEmpty(phone)) {
			return "";
		} else {
			return String.format("%s****%s", phone.substring(0, 3),
					phone.substring(7));
		}
	}

	/**
	 * Two characters hide the first ("AB" to "*B"), one character stays as is, and longer names
	 * keep only the first and last ("ABCD" to "A**D").
	 */
	public static String maskName(String name) {
		if (TextUtils.isEmpty(name)) {
			name = "";
		} else if (name.length() == 2) {
			name = "*" + name.substring(1, 2);
		} else if (name.length() == 1) {
		} else {
			String temp = "";
			for (int i = 0; i < name.length() - 2; i++) {
				temp += "*";
			}
			name = name.substring(0, 1) + temp
					+ name.substring(name.length() - 1);
		}
		return name;
	}

	/**
	 * Keeps the first six and last four characters with a fixed run of eight stars between them,
	 * whatever the length.
	 */
	public static String maskIdCard(String idCard) {
		if (TextUtils.isEmpty(idCard)) {
			return "";
		} else {
			return String.format("%s********%s", idCard.substring(0, 6),
					idCard.substring(idCard.length() - 4));
		}
	}

	/**
	 * Shows only the last four characters after a fixed run of fourteen stars.
	 */
	public static String maskBankCard(String bankCard) {
		return String.format("**************%s",
				bankCard.substring(bankCard.length() - 4));
	}
}
