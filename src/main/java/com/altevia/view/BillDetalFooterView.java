/*
 * Footer for a bill detail screen. It inflates layout_bill_detail_footer into itself, caches its
 * child views and offers chained setters that fill texts and attach click handlers. Each
 * constructor path calls initView once before any setter can run. The paid and lowest amounts
 * share one divider, which is hidden when either of them is given null.
 */
package com.altevia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altevia.gfb.R;

public class BillDetalFooterView extends LinearLayout {
    protected TextView tvSynchro;
    protected TextView tvUpDate;
    protected TextView tvPaid;
    protected TextView tvLowest;
    protected TextView tvRest;
    protected Button button;
    protected ImageView ivRefresh;
    /**
     * Shared by setButton and setReflush, so it holds whichever non-null listener was passed last,
     * while each view keeps its own.
     */
    protected  View.OnClickListener listener=null;
    protected View devider;
    public BillDetalFooterView(Context context) {
        this(context, null);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BillDetalFooterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }


    public BillDetalFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillDetalFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Must run before any setter, because the fields stay null until the views are found in the
     * inflated layout.
     */
    protected void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_bill_detail_footer, this);
        tvSynchro = (TextView) findViewById(R.id.tv_detail_footer_synchro);
        tvUpDate = (TextView) findViewById(R.id.tvdetail_footer_data);
        tvPaid = (TextView) findViewById(R.id.tvdetail_footer_paid);
        tvLowest = (TextView) findViewById(R.id.tvdetail_footer_lowest);
        tvRest = (TextView) findViewById(R.id.tvdetail_footer_rest);
        button = (Button) findViewById(R.id.btn_detail_footer);
        ivRefresh= (ImageView) findViewById(R.id.iv_detail_footer_reflush);
        devider=findViewById(R.id.devider);
    }

    public BillDetalFooterView setSynchro(boolean isSynchro) {
        if (isSynchro){
            tvSynchro.setText("账单同步");
        }else{
            tvSynchro.setText("同步网银");
        }
        return this;
    }

    public BillDetalFooterView setUpDate(String time) {
        tvUpDate.setText(time);
        return this;
    }

    public BillDetalFooterView setPaid(String paid) {
        // Null hides both the paid text and the shared divider; "100.00" instead shows "还款
        // ¥100.00".
        if (paid==null){
            devider.setVisibility(View.GONE);
            tvPaid.setVisibility(GONE);
        }else{
            tvPaid.setText("还款" + " ¥" + paid);
        }

        return this;
    }

    public BillDetalFooterView setLowest(String lowest) {
        // Follows the same rule as setPaid: null hides the divider and this view, while "50" shows
        // "最低 ¥50".
        if (lowest==null){
            devider.setVisibility(View.GONE);
            tvLowest.setVisibility(GONE);
        }else{
            tvLowest.setText("最低" + " ¥" + lowest);
        }

        return this;
    }

    public BillDetalFooterView setRest(String rest) {
        // Always made visible; string concatenation shows a null rest as "余额 ¥null".
        tvRest.setText("余额"+" ¥" + rest);
        tvRest.setVisibility(VISIBLE);
        return this;
    }

    public BillDetalFooterView setButton(String text, OnClickListener ocl) {
        button.setText(text);
        if (ocl != null) {
            listener = ocl;
            button.setOnClickListener(listener);
        }
        return this;
    }
    public BillDetalFooterView setReflush(OnClickListener listener){
        // A null listener leaves the existing refresh handler in place.
        if (listener!=null) {
            this.listener = listener;
            ivRefresh.setOnClickListener(this.listener);
        }
        return this;
    }

}
