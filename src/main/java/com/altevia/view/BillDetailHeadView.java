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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altevia.gfb.R;

public class BillDetailHeadView extends LinearLayout {
    protected TextView tvAddress;
    protected TextView tvCompanyName;
    protected TextView tvUserName;
    protected Button button;
    protected ImageView ivIcon;
    protected TextView tvLine1Raw1;
    protected TextView tvLine1Raw2;
    protected TextView tvLine2Raw1;
    protected TextView tvLine2Raw2;
    protected TextView tvLine3Raw1;
    protected TextView tvLine3Raw2;
    protected View devider;
    protected RelativeLayout relativeLayout;
    /**
     * Holds the last non-null listener passed to setButton.
     */
    protected View.OnClickListener listener=null;

    public BillDetailHeadView(Context context) {
        this(context, null);
    }


    /**
     * Available only from API 21 (Lollipop), where LinearLayout gains its four-argument
     * constructor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BillDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context,attrs);
    }


    public BillDetailHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    /**
     * An override runs from the superclass constructor, before a subclass's own field initializers
     * have run.
     */
    protected void initView(Context context,AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.layout_bill_detail_header,this);
        tvAddress= (TextView) findViewById(R.id.tv_detail_other);
        tvCompanyName= (TextView) findViewById(R.id.tv_detail_bankName);
        tvUserName= (TextView) findViewById(R.id.tv_detail_userName);
        button= (Button) findViewById(R.id.btn_detail_edit);
        ivIcon= (ImageView) findViewById(R.id.iv_detial_bankIcon);
        tvLine1Raw1= (TextView) findViewById(R.id.tv_detail_line_1_raw_1);
        tvLine1Raw2= (TextView) findViewById(R.id.tv_detail_line_1_raw_2);
        tvLine2Raw1= (TextView) findViewById(R.id.tv_detail_line_2_raw_1);
        tvLine2Raw2= (TextView) findViewById(R.id.tv_detail_line_2_raw_2);
        tvLine3Raw1= (TextView) findViewById(R.id.tv_detail_line_3_raw_1);
        tvLine3Raw2= (TextView) findViewById(R.id.tv_detail_line_3_raw_2);
        devider=  findViewById(R.id.devider);
        relativeLayout= (RelativeLayout) findViewById(R.id.rl_head_line2);

    }
    public  BillDetailHeadView setCompanyName(String companyName) {
        tvCompanyName.setText(companyName);
        return this;
    }
    public  BillDetailHeadView setUserName(String userName) {
        tvUserName.setText(userName);
        return this;
    }
    /**
     * The text is always set; the address shows only when isCrediCard is true and is GONE
     * otherwise.
     */
    public  BillDetailHeadView setAddress(String address,boolean isCrediCard) {

        tvAddress.setText(address);
        if (!isCrediCard){
            tvAddress.setVisibility(GONE);
        }else {
            tvAddress.setVisibility(VISIBLE);
        }
        return this;
    }

    public  BillDetailHeadView setIcon(int src) {

        ivIcon.setImageResource(src);
        return this;
    }
    /**
     * A null listener keeps whatever click listener the button already had.
     */
    public BillDetailHeadView setButton(String text, OnClickListener ocl){
        button.setText(text);
        if (ocl!=null){
            listener=ocl;
            button.setOnClickListener(listener);
        }
        return this;
    }
    public BillDetailHeadView setLine1Raw1(String key, String value) {
        // Concatenating with "" turns a null key into the text "null" rather than clearing the
        // view.
        tvLine1Raw1.setText("" + key);
        return this;
    }
    public  BillDetailHeadView setLine1Raw2(String text) {
        if (text != null){
            tvLine1Raw2.setText(text);
        }else {
            hideLine2();
        }
        return this;
    }
    public  BillDetailHeadView setLine2Raw1(String text) {
        if (text != null){
            tvLine2Raw1.setText(text);
        }else {
            hideLine2();
        }
        return this;
    }
    /**
     * Hides the divider and the rl_head_line2 row together; nothing in this class shows them
     * again.
     */
    private BillDetailHeadView hideLine2(){
        devider.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        return this;
    }
    public  BillDetailHeadView setLine2Raw2(String text) {
        // Unlike setLine2Raw1, a null text goes straight to setText.
        tvLine2Raw2.setText(text);
        return this;
    }

    public  BillDetailHeadView setLine3Raw1(String key, String value) {
        tvLine3Raw1.setText(""+key);
        return this;
    }

    public  BillDetailHeadView setLine3Raw2(String text) {

        tvLine3Raw2.setText(text);
        return this;
    }
}
