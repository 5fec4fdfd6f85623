/*
 * Builds the rows of the provident fund form as a list adapter. Each form parameter becomes a
 * labelled input, masked when its code is "password", and the row whose code is "vercode" also
 * carries a captcha area. That area shows one of three states, chosen by the mode field that
 * switchMode sets; refreshVerifyCode then redraws only the visible captcha row. The owning screen
 * supplies, through AdapterCallback, the token that holds the captcha image and the handler for
 * taps on the captcha.
 */
package com.altevia.gfb.main.reserved;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altevia.base.BaseAdapter2;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.RespReserved;
import com.altevia.gfb.data.remote.model.resp.RespReservedToken;
import com.altevia.utils.ImageUtils;

import java.util.List;

/**
 * 公积金表单Adapter
 */
class ReservedInputAdapter extends BaseAdapter2 {
    /**
     * Supplied by the hosting fragment and asked for the current token on every bind and for a new
     * captcha on every tap.
     */
    private final AdapterCallback listener;
    /**
     * Captcha display state: 0 shows the image, 1 a tap-to-refresh text, 2 a progress bar. It
     * starts at -1, which matches no case, so a captcha row bound before the first switchMode
     * shows its group with its children's visibility left unchanged.
     */
    private int mode = -1;

    ReservedInputAdapter(Context context, List<RespReserved.RespFormParam> data, AdapterCallback callback) {
        super(context, data);
        this.listener = callback;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position) {
        return new BaseViewHolder(((Activity) context).getLayoutInflater().inflate(R.layout.item_reserved_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (RespReserved.RespFormParam) item, position);
    }

    /**
     * Binds one row. It asks the callback for the token on every bind, even for rows without a
     * captcha, although only mode 0 reads it.
     */
    public void bindItem(BaseViewHolder holder, RespReserved.RespFormParam item, int position) {
        // 如果是密码类型则改为隐藏

        EditText editInput = (EditText)holder.findView(R.id.et_input);
        editInput.setHint(item.getParameterMessage());
        holder.setText(R.id.tv_tag, item.getParameterName());

        if (TextUtils.equals("password", item.getParameterCode())) {
            // 密码类型
            editInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        // 判断是否需要显图形验证码
        bindVerifyCode(holder, item, listener.requestToken());
    }

    /**
     * Swaps in the new parameter list and notifies observers; the fragment's one-shot
     * DataSetObserver relies on this to rebind its input watchers.
     */
    void updateData(List<RespReserved.RespFormParam> items) {
        this.data = items;
        notifyDataSetChanged();
    }

    /**
     * Stores the mode and redraws only the captcha row, not the whole list.
     */
    void switchMode(int mode, ListView listView) {
        this.mode = mode;
        refreshVerifyCode(listView);
    }

    private void bindVerifyCode(BaseViewHolder holder, RespReserved.RespFormParam item, RespReservedToken token) {
        ViewGroup verifyGroup = (ViewGroup) holder.findView(R.id.fl_verify_group);
        EditText input = (EditText) holder.findView(R.id.et_input);

        if (needsVerifyCode(item)) {
            // 如果需要显示验证码
            verifyGroup.setVisibility(View.VISIBLE);

            ImageView ivVerify = (ImageView) holder.findView(R.id.iv_verify_code);
            ProgressBar pbVerify = (ProgressBar) holder.findView(R.id.pb_verify_code);
            TextView tvVerify = (TextView) holder.findView(R.id.tv_verify_code);

            // Mode 0 reads getRandomCodeBase64 from the token, so the callback must return a
            // non-null token whenever mode is 0; the fragment switches to 0 only from showCaptcha.
            switch (mode) {
                case 0:
                    // 显示图形验证码
                    showVerifyImage(ivVerify, pbVerify, tvVerify, token.getRandomCodeBase64());
                    break;

                case 1:
                    // 显示点击刷新
                    showVerifyRefresh(ivVerify, pbVerify, tvVerify);
                    break;

                case 2:
                    // 进入等待
                    showVerifyLoading(ivVerify, pbVerify, tvVerify);
                    break;
            }
        } else {
            // Rows without a captcha take the full width and hide the captcha group.
            setInputWidth(input, ViewGroup.LayoutParams.MATCH_PARENT);
            verifyGroup.setVisibility(View.GONE);
        }
    }

    private void setInputWidth(EditText input, int width) {
        ViewGroup.LayoutParams params = input.getLayoutParams();
        params.width = width;
        input.setLayoutParams(params);
    }

    private void showVerifyRefresh(ImageView iv, ProgressBar pb, TextView tv) {
        tv.setVisibility(View.VISIBLE);
        iv.setVisibility(View.GONE);
        pb.setVisibility(View.GONE);

        // Taps on the refresh text and on the image both go to onVerifyCodeClick; the fragment
        // answers by switching to mode 2 and asking for a new captcha.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVerifyCodeClick(v);
            }
        });
    }

    private void showVerifyImage(ImageView iv, ProgressBar pb, TextView tv, String imageBase64) {
        iv.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        tv.setVisibility(View.GONE);

        iv.setImageBitmap(ImageUtils.base64ToBitmap(imageBase64));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVerifyCodeClick(v);
            }
        });
    }

    private void showVerifyLoading(ImageView iv, ProgressBar pb, TextView tv) {
        pb.setVisibility(View.VISIBLE);
        iv.setVisibility(View.GONE);
        tv.setVisibility(View.GONE);
    }

    private boolean needsVerifyCode(RespReserved.RespFormParam item) {
        return TextUtils.equals("vercode", item.getParameterCode());
    }

    /**
     * 仅刷新验证码
     */
    private void refreshVerifyCode(ListView listView) {
        if (listView != null) {
            int start = listView.getFirstVisiblePosition();
            int end = listView.getLastVisiblePosition();

            for (int i = start; i <= end; i ++) {
                RespReserved.RespFormParam item = (RespReserved.RespFormParam) listView.getItemAtPosition(i);

                if ("vercode".equals(item.getParameterCode())) {
                    // Rebinds the row in place by passing its existing child as the reused view.
                    // Positions are adapter indices, while getChildAt counts from the first
                    // visible row: with rows 3 to 7 on screen and the captcha at 5, the child
                    // index is 2. Only the first captcha row is redrawn, and nothing happens if
                    // that row is off screen.
                    getView(i, listView.getChildAt(i - start), listView);
                    break; // 刷新完毕退出循环
                }
            }
        }
    }

    /**
     * Implemented by the hosting fragment: requestToken returns the presenter's current token, and
     * onVerifyCodeClick requests a fresh captcha.
     */
    interface AdapterCallback {
        RespReservedToken requestToken();
        void onVerifyCodeClick(View verifyView);
    }
}
