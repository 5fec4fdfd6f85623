/*
 * Enables a button only while every watched field passes its validator and the agree flag holds.
 * Each field gets this object as its TextWatcher. After any text change, and whenever a field is
 * added, notifyFlagChanged runs the validators in order. It then pushes the result to the optional
 * button and handler. The view and validator lists are paired by index, so entries are always
 * added and cleared together.
 */
package com.altevia.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听一组输入框：全部填好（不为空、够长度或通过各自的校验）且 agree 为真时按钮可点，
 * 并把结果交给 ValidateResultHandler。
 */
public class InputNotNullWatcher implements TextWatcher {

    /**
     * 单个输入框的校验
     */
    public interface OnValidator {
        boolean onValidate(TextView textView);
    }

    /**
     * 每次校验后的结果
     */
    public interface ValidateResultHandler {
        void inputComplete(boolean validateResult);
    }

    private final View button;
    private final ValidateResultHandler resultHandler;
    private final List<TextView> views = new ArrayList<>();
    private final List<OnValidator> validators = new ArrayList<>();
    /**
     * Defaults to true so a form without an extra condition depends on its fields alone.
     */
    private boolean agree = true;
    private boolean delete;

    public InputNotNullWatcher(View button) {
        this(button, null);
    }

    public InputNotNullWatcher(ValidateResultHandler resultHandler) {
        this(null, resultHandler);
    }

    public InputNotNullWatcher(View button, ValidateResultHandler resultHandler) {
        this.button = button;
        this.resultHandler = resultHandler;
        if (button != null) {
            // Starts disabled until the first check.
            button.setEnabled(false);
        }
    }

    /**
     * 不为空即通过
     */
    public void watchEdit(TextView textView) {
        watchEdit(textView, 1);
    }

    /**
     * 去掉空格后至少 minLength 个字
     */
    public void watchEdit(TextView textView, final int minLength) {
        watchEdit(textView, new OnValidator() {
            @Override
            public boolean onValidate(TextView view) {
                // Spaces are stripped before counting, so "138 1234" counts as 7 characters.
                return view.getText().toString().replace(" ", "").length() >= minLength;
            }
        });
    }

    public void watchEdit(TextView textView, OnValidator validator) {
        views.add(textView);
        validators.add(validator);
        textView.addTextChangedListener(this);
        // Re-checks at once so adding an empty or filled field updates the button.
        notifyFlagChanged();
    }

    /**
     * 额外条件（如同意协议），默认为真
     */
    public void setAgree(boolean agree) {
        // Does not re-check; call notifyFlagChanged afterwards to update the button.
        this.agree = agree;
    }

    /**
     * 条件变了（不是输入变了）时重新校验
     */
    public void notifyFlagChanged() {
        boolean valid = agree;
        // Stops at the first failing field, so later validators are not called; with agree false
        // none run.
        for (int i = 0; i < views.size() && valid; i++) {
            valid = validators.get(i).onValidate(views.get(i));
        }
        if (button != null) {
            button.setEnabled(valid);
        }
        if (resultHandler != null) {
            resultHandler.inputComplete(valid);
        }
    }

    /**
     * @return 最近一次改动是否是删除
     */
    public boolean isDelete() {
        return delete;
    }

    public void removeTextChangedListener() {
        for (TextView view : views) {
            view.removeTextChangedListener(this);
        }
    }

    /**
     * 不再监听任何输入框
     */
    public void clearEdiText() {
        removeTextChangedListener();
        // Listeners are removed first, because removal iterates the views list.
        views.clear();
        validators.clear();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // A deletion replaces more characters than it inserts, e.g. a backspace gives count 1 and
        // after 0.
        delete = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyFlagChanged();
    }
}
