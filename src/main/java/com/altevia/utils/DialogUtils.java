/*
 * Static helpers that open the app's dialogs. The alert overloads each fill in defaults and
 * delegate step by step until showCustomAlert builds and shows a CommonDialog, and the radio
 * helpers build a RadioDialog around a list of option strings. Every dialog uses the
 * R.style.Dialog theme and is already showing when returned.
 */
package com.altevia.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.altevia.gfb.R;
import com.altevia.view.CommonDialog;
import com.altevia.view.RadioDialog;

import java.util.List;

public class DialogUtils {

	/**
	 * Single-button alert with no title; the chain below makes it cancelable and passes no
	 * negative button text or listener.
	 */
	public static CommonDialog showAlert(Context context, String message, String okText,
			DialogInterface.OnClickListener onOkClickListener) {
		return showAlertWithTitle(context, null, message, okText,
				onOkClickListener);

	}

	public static CommonDialog showAlertWithTitle(Context context, String title, String message,
			String okText,
			DialogInterface.OnClickListener onOkClickListener) {
		return showAlertCancelable(context, title, message, okText,
				onOkClickListener, true);
	}

	/**
	 * Passes null for the negative button text and listener, so only the positive button gets a
	 * label and handler from here.
	 */
	public static CommonDialog showAlertCancelable(Context context, String title, String message,
			String okText,
			DialogInterface.OnClickListener onOkClickListener,
			boolean cancelable) {
		return showTwoButtonAlertCancelable(context, title, message, null, null,
				okText, onOkClickListener, cancelable);
	}

	public static CommonDialog showTwoButtonAlert(Context context, String title ,String message,
			String cancelText,
			DialogInterface.OnClickListener onCancelClickListener,
			String okText, DialogInterface.OnClickListener onOkClickListener) {
		return showTwoButtonAlertCancelable(context, title, message, cancelText,
				onCancelClickListener, okText, onOkClickListener, true);
	}

	public static CommonDialog showTwoButtonAlertCancelable(Context context, String title, String message,
			String cancelText,
			DialogInterface.OnClickListener onCancelClickListener,
			String okText,
			DialogInterface.OnClickListener onOkClickListener,
			boolean cancelable) {
		return showCustomAlert(context, title, message, cancelText,
				onCancelClickListener, okText, onOkClickListener, cancelable,
				null, null, null);
	}

	/**
	 * End point of every alert overload; all the shorter ones pass null for the dismiss, cancel
	 * and key listeners. The builder's show() runs before the return, so the dialog is visible
	 * when the caller gets it.
	 */
	public static CommonDialog showCustomAlert(Context context, String title, String message, String cancelText,
			DialogInterface.OnClickListener onCancelClickListener,
			String okText,
			DialogInterface.OnClickListener onOkClickListener,
			boolean cancelable,
			DialogInterface.OnDismissListener onDismissListener,
			DialogInterface.OnCancelListener onCancelListener,
			DialogInterface.OnKeyListener onKeyListener) {
		CommonDialog dialog = new CommonDialog.Builder(context, R.style.Dialog)
				.setTitle(title)
				.setMessage(message)
				.setNegativeButton(cancelText, onCancelClickListener)
				.setPositiveButton(okText, onOkClickListener)
				.setCancelable(cancelable)
				.setOnCancelListener(onCancelListener)
				.setOnDismissListener(onDismissListener)
				.setOnKeyListener(onKeyListener)
				.show();
		return dialog;
	}

	/**
	 * Turns a selected value into an index by linear search with equals. A value not in the list,
	 * a null value or an empty list all give index 0. Example: options [A, B, C] with value B
	 * gives 1; with value Z the loop ends at i = 3 and i is reset to 0.
	 */
	public static RadioDialog showRadioDialogByValue(Context context, String title, List<String> options,
			String value, RadioDialog.OnItemSelecedListener listener) {
		int i = 0;
		int length = options.size();
		for (; i < length; i++) {
			if (options.get(i).equals(value)) {
				break;
			}
		}
		if (i == length) i = 0;
		return showRadioDialog(context, title, options, i, listener);
	}

	/**
	 * Selects curIndex in the list and passes false to setCancelable for every radio dialog opened
	 * here.
	 */
	public static RadioDialog showRadioDialog(Context context, String title, List<String> options,
			int curIndex, RadioDialog.OnItemSelecedListener listener) {
		RadioDialog dialog = new RadioDialog.Builder(context, R.style.Dialog)
				.setTitle(title)
				.setItems(options)
				.setCurSelected(curIndex)
				.setOnItemSelecedListener(listener)
				.setCancelable(false)
				.show();
		return dialog;
	}

}
