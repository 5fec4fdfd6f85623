/*
 * Builds the app's popups and dialogs as BasePopup or BaseDialog subclasses whose bindView fills a
 * layout through a PopupViewHolder. Each show method replaces the single tracked currentPopup or
 * currentDialog, so dismissPopups can close only the most recent of each. Most button handlers
 * dismiss their own window before running the caller's listener, and most skip a null listener.
 * The message helpers chain down to showVerifyDialog. An empty text generally leaves the layout's
 * own text in place.
 */
package com.altevia.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altevia.base.BaseDialog;
import com.altevia.base.BasePopup;
import com.altevia.base.PopupViewHolder;
import com.altevia.gfb.R;
import com.altevia.utils.state.AppStateUtil;
import com.altevia.view.PwdEditText;
import com.altevia.view.RadioListAdapter;
import com.altevia.view.badgeview.BadgeTextView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * PopupWindow：弹窗工具类
 */
public class PopupUtils {

    /**
     * Holds only the latest BasePopup from a show method, since each call overwrites it.
     * dismissPopups sets it back to null.
     */
    private static BasePopup currentPopup;
    /**
     * Holds the latest BaseDialog from showVerifyDialog, showIdentitySelect or showIdentityCard,
     * and is likewise cleared by dismissPopups.
     */
    private static BaseDialog currentDialog;

    /**
     * 提示弹窗（不含标题）
     *
     * @param act                     当前Activity
     * @param anchor                  PopupWindow的参照控件
     * @param content                 提示信息
     * @param buttonClickedListenerGo 按钮事件监听器
     */
    public static void showMessage(Activity act, View anchor, String content,
                                   View.OnClickListener buttonClickedListenerGo) {
        // Passes "" as the button text, so the layout's default button label is kept, and
        // showVerifyDialog also gets an empty title.
        showMessageWithTitle(act, anchor, content, "", buttonClickedListenerGo);
    }

    /**
     * @param act                     当前Activity
     * @param anchor                  PopupWindow的参照控件
     * @param content                 提示信息
     * @param buttonText              按钮文本
     * @param buttonClickedListenerGo 按钮事件监听器
     */
    public static void showMessageWithTitle(Activity act, View anchor,
                                            String content, String buttonText,
                                            View.OnClickListener buttonClickedListenerGo) {
        // Despite the method name, the fourth argument becomes the button label, and the title
        // passed on is always "", so the layout's title stays.
        showVerifyDialog(act, anchor, "", content, buttonText, buttonClickedListenerGo);
    }

    /**
     * 显示提示弹窗（可将标题自定义）
     *
     * @param act                     当前Activity
     * @param anchor                  PopupWindow的参照控件
     * @param title                   标题信息
     * @param content                 内容文本
     * @param buttonClickedListenerGo 按钮响应事件
     */
    public static void showVerifyDialog(Activity act, View anchor, String title,
                                        String content, String positiveButtonText,
                                        final View.OnClickListener buttonClickedListenerGo) {
        // Built with cancelable false and kept in currentDialog. This method itself makes no show
        // call.
        currentDialog = new BaseDialog(R.layout.ppw_msg_verify, act, false) {
            @Override
            public void bindView(PopupViewHolder holder) {
                //设置内容信息
                if (!TextUtils.isEmpty(content))
                    holder.setText(R.id.content_msg, content);

                //设置按钮文本
                if (!TextUtils.isEmpty(positiveButtonText)) {
                    // Each text is applied only when non-empty, so "" or null keeps what
                    // ppw_msg_verify defines.
                    holder.setText(R.id.btn_sure, positiveButtonText);
                }

                //设置标题信息
                if (!TextUtils.isEmpty(title)) {
                    holder.setText(R.id.ppw_title, title);
                }

                //设置点击事件
                holder.setOnClickListener(R.id.btn_sure, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //关闭弹窗
                        getDialog().dismiss();
                        // The dialog is already closed by this point, yet currentDialog keeps
                        // referring to it until dismissPopups runs or a new dialog replaces it.
                        if (buttonClickedListenerGo != null) {
                            buttonClickedListenerGo.onClick(v);
                        }
                    }
                });
            }
        };
    }

    /**
     * 添加一个确认选项
     * PopupWindow
     *
     * @param act
     * @param content
     * @param next_text
     * @param buttonClickedListenerGo 按钮事件监听器
     */
    public static void showConfirm(Activity act, String content, String next_text,
                                   final View.OnClickListener buttonClickedListenerGo) {

        // A null title makes TextUtils.isEmpty true, so the layout's title text stays.
        showConfirmWithTitle(act, content, next_text, null, buttonClickedListenerGo);
    }

    /**
     * 添加一个确认选项
     * PopupWindow
     *
     * @param act
     * @param content
     * @param next_text
     * @param buttonClickedListenerGo 按钮事件监听器
     */
    public static void showConfirmWithTitle(Activity act, final String content, final String next_text,
                                            final String title,
                                            final View.OnClickListener buttonClickedListenerGo) {

        // Stored before showing, so dismissPopups and getPopupWindow can reach it.
        currentPopup = new BasePopup(act, R.layout.ppw_msg_verify) {
            @Override
            public void bindView(PopupViewHolder holder) {
                // Follows the same empty-text rule as showVerifyDialog on the same ppw_msg_verify
                // layout, but here as a PopupWindow.
                if (!TextUtils.isEmpty(content)) {
                    holder.setText(R.id.content_msg, content);
                }
                if (!TextUtils.isEmpty(next_text)) {
                    holder.setText(R.id.btn_sure, next_text);
                }
                if (!TextUtils.isEmpty(title)) {
                    holder.setText(R.id.ppw_title, title);
                }

                holder.setOnClickListener(R.id.btn_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup closes before the listener runs. A popup the listener opens
                        // therefore survives, though it replaces currentPopup.
                        getPopupWindow().dismiss();
                        if (buttonClickedListenerGo != null) {
                            buttonClickedListenerGo.onClick(v);
                        }
                    }
                });
            }
        };

        // Centered on the activity's decor view rather than an anchor view, so only the activity's
        // window is needed.
        currentPopup.getPopupWindow().showAtLocation(act.getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
    }

    /**
     * 不同状态的状态操作
     *
     * @param act
     * @param anchor                   PopupWindow的参照控件
     * @param content                  提示信息
     * @param positive                 正向操作提示语
     * @param negative                 负向操作提示语
     * @param positiveButtonClickedGo  确认按钮点击事件
     * @param negationButtonClickedGo1 取消按钮点击事件
     */
    public static void showEventSelect(final Activity act, View anchor, final String content,
                                       final String positive, final String negative,
                                       final View.OnClickListener positiveButtonClickedGo,
                                       final View.OnClickListener negationButtonClickedGo1) {

        // Uses ppw_event_select, where choose_content takes content only when it is non-empty.
        currentPopup = new BasePopup(act, R.layout.ppw_event_select) {
            @Override
            public void bindView(PopupViewHolder holder) {
                if (!TextUtils.isEmpty(content)) {
                    holder.setText(R.id.choose_content, content);
                }

                TextView positiveView = (TextView) holder.findView(R.id.positive);
                // Button labels are set unconditionally, unlike content, so a null or empty string
                // leaves the button blank.
                positiveView.setText(positive);

                TextView negativeView = (TextView) holder.findView(R.id.negation);
                negativeView.setText(negative);

                // The positive and negation buttons each close the popup first and then call only
                // their own listener, if non-null.
                holder.setOnClickListener(R.id.positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                        if (positiveButtonClickedGo != null) {
                            positiveButtonClickedGo.onClick(v);
                        }
                    }
                });
                holder.setOnClickListener(R.id.negation, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                        if (negationButtonClickedGo1 != null) {
                            negationButtonClickedGo1.onClick(v);
                        }
                    }
                });
            }
        };

        // Shown centered in the anchor's window.
        currentPopup.getPopupWindow().showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * 确认/取消选择弹窗
     *
     * @param act
     * @param anchor                   PopupWindow的参照控件
     * @param content                  提示信息
     * @param positiveButtonClickedGo  确认按钮点击事件
     * @param negationButtonClickedGo1 取消按钮点击事件
     */
    public static void showEventSelectSimple(final Activity act, View anchor, final String content,
                                             final View.OnClickListener positiveButtonClickedGo,
                                             final View.OnClickListener negationButtonClickedGo1) {

        // Same layout and handlers as showEventSelect, but both button labels stay as the layout
        // defines them.
        currentPopup = new BasePopup(act, R.layout.ppw_event_select) {
            @Override
            public void bindView(PopupViewHolder holder) {
                if (!TextUtils.isEmpty(content)) {
                    holder.setText(R.id.choose_content, content);
                }
                holder.setOnClickListener(R.id.positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                        if (positiveButtonClickedGo != null) {
                            positiveButtonClickedGo.onClick(v);
                        }
                    }
                });
                holder.setOnClickListener(R.id.negation, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                        if (negationButtonClickedGo1 != null) {
                            negationButtonClickedGo1.onClick(v);
                        }
                    }
                });
            }
        };

        currentPopup.getPopupWindow().showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * 带颜色的“取消/确定”选择弹窗
     *
     * @param act
     * @param anchor                   PopupWindow的参照控件
     * @param content                  提示信息
     * @param positiveButtonClickedGo  确认按钮点击事件
     * @param negationButtonClickedGo1 取消按钮点击事件
     */
    public static void showEventSelectColored(final Activity act, View anchor, final String content,
                                              final View.OnClickListener positiveButtonClickedGo,
                                              final View.OnClickListener negationButtonClickedGo1) {

        // Same layout, with the labels swapped: the view with id positive becomes the cancel
        // button, and negation becomes the confirm button.
        currentPopup = new BasePopup(act, R.layout.ppw_event_select) {
            @Override
            public void bindView(PopupViewHolder holder) {
                if (!TextUtils.isEmpty(content)) {
                    holder.setText(R.id.choose_content, content);
                }

                // The holder's setText returns the view, which is cast to TextView so its colour
                // and listener can be set directly.
                TextView tvCancel = (TextView) holder.setText(R.id.positive, "取消");
                TextView tvSure = (TextView) holder.setText(R.id.negation, "确定");

                tvCancel.setTextColor(act.getResources().getColor(R.color.font_gray_66));
                tvSure.setTextColor(act.getResources().getColor(R.color.font_red_b01));

                // Cancel (id positive) runs negationButtonClickedGo1, and confirm (id negation)
                // runs positiveButtonClickedGo, so callers keep the meaning rather than the id.
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                        if (negationButtonClickedGo1 != null) {
                            negationButtonClickedGo1.onClick(v);
                        }
                    }
                });
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                        if (positiveButtonClickedGo != null) {
                            positiveButtonClickedGo.onClick(v);
                        }
                    }
                });
            }
        };

        currentPopup.getPopupWindow().showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * 照片来源选择（拍照、从手机相册中选择）
     *
     * @param act
     * @param showLocation          PopupWindow的显示位置
     * @param takePhotoClickedGo    拍照功能入口
     * @param photoAlbumClickedGo   从手机相册中选择
     */
    public static void showPhotoChoice(final Activity act, View showLocation,
                                       final View.OnClickListener takePhotoClickedGo,
                                       final View.OnClickListener photoAlbumClickedGo) {

        // Unlike most popups here, each option runs its listener before dismissing, and neither
        // listener is null-checked, so both must be supplied.
        currentPopup = new BasePopup(act, R.layout.ppw_choose_photo) {
            @Override
            public void bindView(final PopupViewHolder holder) {

                holder.setOnClickListener(R.id.photo_album, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoAlbumClickedGo.onClick(v);
                        holder.getPopupWindow().dismiss();
                    }
                });
                holder.setOnClickListener(R.id.take_photo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhotoClickedGo.onClick(v);
                        holder.getPopupWindow().dismiss();
                    }
                });
            }
        };

        // Anchored to the bottom of showLocation's window.
        currentPopup.getPopupWindow().showAtLocation(showLocation, Gravity.BOTTOM, 0, 0);
    }

    public static void showImageSelect(final Activity act, View anchor, final BasePopup.ImageSelectListener listener) {

        // The positive option hands its PopupWindow and the clicked view to listener.onInit
        // without dismissing, so the listener decides when to close it. listener must be non-null.
        // The negation option only closes the popup, with no callback.
        currentPopup = new BasePopup(act, R.layout.ppw_imgevent_select) {
            @Override
            public void bindView(PopupViewHolder holder) {

                holder.setOnClickListener(R.id.positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onInit(getPopupWindow(), v);
                    }
                });
                holder.setOnClickListener(R.id.negation, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                    }
                });
            }
        };

        currentPopup.getPopupWindow().showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * 交易密码输入弹窗
     *
     * @param act                   当前Activity
     * @param anchor                PopupWindow的参照控件
     * @param money                 交易金额
     * @param inputFinished         填写密码完成事件（回调接口）
     * @param forgetGestureListener 忘记密码操作监听事件
     */
    public static void showTradePwd(final Activity act, View anchor, final double money,
                                    final PwdEditText.OnInputFinishListener inputFinished,
                                    final View.OnClickListener forgetGestureListener) {

        // Bottom-anchored password sheet showing an amount, a close icon, a PwdEditText wired to
        // the caller's finish listener, and a forget-password link.
        currentPopup = new BasePopup(act, R.layout.ppw_trade_pwd) {
            @Override
            public void bindView(PopupViewHolder holder) {

                // With this pattern, 1234.5 prints as "¥ 1,234.50", and two decimals are always
                // shown.
                DecimalFormat format = new DecimalFormat("¥ ##,###.00");
                // The check receives Double.toString's form: 1234.5 gives "1234.5", and twelve
                // million gives "1.2E7". When the check fails, the amount view keeps its layout
                // text.
                if (ChineseCharUtils.isValidAmount(money + "")) {
                    holder.setText(R.id.money, format.format(money));
                }

                //设置关闭按钮点击事件
                holder.setOnClickListener(R.id.trade_window_close_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing only dismisses the popup, and no listener is told.
                        holder.getPopupWindow().dismiss();
                    }
                });

                //设置交易密码填写文本框
                PwdEditText mPwdEdit = (PwdEditText) holder.findView(R.id.trade_edit);

                // The AppStateUtil instance is not stored. It receives the activity, the password
                // field and this popup window.
                new AppStateUtil(act, mPwdEdit, holder.getPopupWindow());

                //设置填写结束监听器
                mPwdEdit.setOnInputFinishListener(inputFinished);

                //设置忘记密码操作事件
                holder.findView(R.id.tv_forget_password).setOnClickListener(forgetGestureListener);
                // The forget-password link is shown. Tips are hidden with INVISIBLE, which still
                // keeps their space in the layout.
                holder.findView(R.id.tv_forget_password).setVisibility(View.VISIBLE);
                holder.findView(R.id.tv_tips).setVisibility(View.INVISIBLE);

            }
        };
        // Shown at the bottom of the anchor's window.
        currentPopup.getPopupWindow().showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * “交易密码”弹窗（含标题文本）
     *
     * @param act
     * @param title
     * @param described
     * @param money
     * @param inputFinished
     */
    public static void showTradePwdWithTitle(final Activity act, final String title, final String described, final double money,
                                             final PwdEditText.OnInputFinishListener inputFinished) {
        // Same layout as showTradePwd, here with a number-password input type, tips text and a
        // title, and with no forget-password handler.
        currentPopup = new BasePopup(act, R.layout.ppw_trade_pwd) {
            @Override
            public void bindView(PopupViewHolder holder) {
                PopupWindow popupWindow = holder.getPopupWindow();
                popupWindow.setAnimationStyle(R.anim.keyboard_show);

                DecimalFormat format = new DecimalFormat("¥ ##,###.00");
                if (ChineseCharUtils.isValidAmount(money + "")) {
                    holder.setText(R.id.money, format.format(money));
                }

                PwdEditText mPwdEdit = (PwdEditText) holder.findView(R.id.trade_edit);
                // Accepts digits only, with the typed characters masked.
                mPwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                new AppStateUtil(act, mPwdEdit, popupWindow);

                //设置填写结束监听器
                mPwdEdit.setOnInputFinishListener(inputFinished);

                // title and described are set unconditionally, so null shows empty text.
                TextView titleView = (TextView) holder.findView(R.id.ppw_title);
                TextView tvTips = (TextView) holder.findView(R.id.tv_tips);
                tvTips.setText(described);

                titleView.setText(title);
                // Closing goes through act.onBackPressed instead of dismissing the popup here, so
                // the activity's back handling decides what closes.
                holder.setOnClickListener(R.id.trade_window_close_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        act.onBackPressed();
                    }
                });
            }
        };
        // Placed at the bottom of the activity's decor view, so no anchor argument is needed.
        currentPopup.getPopupWindow().showAtLocation(act.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 单选列表展示
     *
     * @param act
     * @param anchor
     * @param title
     * @param adapter
     */
    public static void showRadioList(final Activity act, View anchor, final String title, final BaseAdapter adapter) {
        currentPopup = new BasePopup(act, R.layout.ppw_radio_group) {
            @Override
            public void bindView(PopupViewHolder holder) {
                // The caller's adapter supplies the rows, and this method only picks the starting
                // row and sets the title.
                ListView listView = (ListView) holder.findView(R.id.ppw_lv);
                listView.setAdapter(adapter);

                // Preselects the first String item equal to the anchor's current text. For
                // example, items "A", "B", "C" with anchor text "B" select position 1. No match,
                // non-String items, or an anchor that is not a TextView all leave position 0.
                int index = 0;
                for (int i = 0; i < adapter.getCount(); i++) {
                    Object item = adapter.getItem(i);
                    if (item instanceof String) {
                        String str = FormatUtils.cast(item, String.class);
                        String comparison = null;
                        // A BadgeTextView is left out of this branch and compared by its mark text
                        // instead of getText().
                        if (anchor instanceof TextView && !(anchor instanceof BadgeTextView)) {
                            comparison = FormatUtils.cast(anchor, TextView.class).getText().toString();
                        }
                        if (anchor instanceof BadgeTextView) {
                            comparison = ((BadgeTextView) anchor).getMarkPainter().getMarkText();
                        }

                        // comparison may be null, and str.equals(null) is false, so such items
                        // never match.
                        if (str.equals(comparison)) {
                            index = i;
                            break;
                        }
                    }
                }
                // Moves the list to the matched row, or to the top when nothing matched.
                listView.setSelection(index);

                // An empty title leaves the layout's title text.
                if (!TextUtils.isEmpty(title)) {
                    TextView view = (TextView) holder.findView(R.id.title);
                    view.setText(title);
                }
            }
        };

        currentPopup.getPopupWindow().showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows a single-choice list whose RadioListAdapter marks position checked and reports picks
     * to listener. Returns the PopupWindow so the caller can dismiss it.
     */
    public static PopupWindow showRadioListPopup(final Activity act, View anchor, final List<String> data, final RadioListAdapter.OnCheckedListener listener, final int checked) {
        currentPopup = new BasePopup(act, R.layout.ppw_radio_group) {
            @Override
            public void bindView(PopupViewHolder holder) {
                ListView listView = (ListView) holder.findView(R.id.ppw_lv);
                // Single choice mode lets the ListView keep at most one checked row.
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                RadioListAdapter adapter = new RadioListAdapter(act, data);
                adapter.setOnCheckedListener(listener);
                adapter.setCurrentPosition(checked);
                listView.setAdapter(adapter);
            }
        };

        // From KITKAT on, the list drops down below the anchor. Older releases center it in the
        // anchor's window instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            currentPopup.getPopupWindow().showAsDropDown(anchor, 0, 0);
        } else {
            currentPopup.getPopupWindow().showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
        // The same window is also kept in currentPopup, so dismissPopups can close it too.
        return currentPopup.getPopupWindow();
    }

    /**
     * 身份确认选择弹窗
     * @param context
     * @param title
     * @param content
     * @param positiveGo
     * @param negationGo
     */
    public static void showIdentitySelect(final Context context, final String title, final String content,
                                          final View.OnClickListener positiveGo,
                                          final View.OnClickListener negationGo) {
        // Built non-cancelable and kept in currentDialog. This method makes no show call.
        currentDialog = new BaseDialog(R.layout.ppw_identity_select, context, false) {
            @Override
            public void bindView(PopupViewHolder holder) {

                // Title and content are set even when empty or null.
                holder.setText(R.id.verify_title, title);
                holder.setText(R.id.verify_content, content);

                holder.setOnClickListener(R.id.positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All tracked popups and dialogs are closed first, so one that the
                        // callback opens stays.
                        PopupUtils.dismissPopups();
                        if (positiveGo != null) {
                            positiveGo.onClick(v);
                        }
                    }
                });
                holder.setOnClickListener(R.id.negation, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupUtils.dismissPopups();
                        if (negationGo != null) {
                            negationGo.onClick(v);
                        }
                    }
                });
            }
        };
    }

    /**
     * 身份证拍摄提示弹框
     *
     * @param context
     * @param isFront    传递过来的是正面还是反面（true为正面，false为反面）
     * @param buttonGo
     */
    public static void showIdentityCard(final Context context, final boolean cancelable, final boolean isFront, final View.OnClickListener buttonGo) {
        // cancelable is passed straight to BaseDialog, and which picture and hint appear depends
        // on isFront.
        currentDialog = new BaseDialog(R.layout.ppw_identity_card, context, cancelable) {
            @Override
            public void bindView(PopupViewHolder holder) {
                ImageView ivHint = (ImageView) holder.findView(R.id.iv_hint);
                // Glide loads the front or back sample image into iv_hint by resource id.
                com.bumptech.glide.Glide.with(context).load(Integer.valueOf(isFront ? R.mipmap.idfront : R.mipmap.idback)).into(ivHint);
                // The front hint asks for the ID number to be clear, and the back hint asks for
                // the validity period.
                holder.setText(R.id.tv_hint, isFront ? "请保持身份证号码清晰完整可见" : "请保持身份证有效期清晰完整可见");
                holder.setOnClickListener(R.id.btn_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes all tracked windows before the callback, so one that the
                        // callback opens stays.
                        PopupUtils.dismissPopups();
                        if (buttonGo != null) {
                            buttonGo.onClick(v);
                        }
                    }
                });
            }
        };
    }


    /**
     * 获得弹窗
     *
     * @return 当前弹窗
     */
    public static PopupWindow getPopupWindow() {
        // Precondition: a show method has set currentPopup since the last dismissPopups, because
        // dismissPopups nulls it.
        return currentPopup.getPopupWindow();
    }

    /**
     * 关闭并清除当前弹窗
     */
    public static void dismissPopups() {
        // Each tracked window is dismissed only if it is still showing, but its reference is
        // cleared either way, so a second call does nothing.
        if (currentPopup != null) {
            if (currentPopup.getPopupWindow().isShowing()) {
                currentPopup.getPopupWindow().dismiss();
            }
            currentPopup = null;
        }

        // The dialog is handled the same way after the popup, so one call closes both.
        if (currentDialog != null) {
            if (currentDialog.getDialog().isShowing()) {
                currentDialog.getDialog().dismiss();
            }
            currentDialog = null;
        }
    }

}
