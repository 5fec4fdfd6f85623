/*
 * EditText that shows a password in clear or masked form, switched by tapping the right compound
 * drawable. setVisible sets the input type and swaps the eye icon together, then puts the caret at
 * the end. The touch handler toggles the state and notifies the listener.
 */
package com.altevia.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.altevia.gfb.R;

/**
 * 密码输入框，右侧眼睛图标点按切换明文/密文
 */
public class PasswordView extends EditText {

    public interface VisibleChangeLisenter {
        void visibleChange(boolean visible);
    }

    private boolean visible;
    private VisibleChangeLisenter changeLisenter;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts masked, replacing any inputType given in the layout.
        setVisible(false);
    }

    public void setChangeLisenter(VisibleChangeLisenter changeLisenter) {
        this.changeLisenter = changeLisenter;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        setInputType(InputType.TYPE_CLASS_TEXT | (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and replaces only the right one.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                getResources().getDrawable(visible ? R.mipmap.eye_on : R.mipmap.eye_off), drawables[3]);
        setSelection(getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable eye = getCompoundDrawables()[2];
        if (event.getAction() == MotionEvent.ACTION_UP && eye != null
                && event.getX() >= getWidth() - getPaddingRight() - eye.getBounds().width()) {
            setVisible(!visible);
            if (changeLisenter != null) {
                changeLisenter.visibleChange(visible);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
