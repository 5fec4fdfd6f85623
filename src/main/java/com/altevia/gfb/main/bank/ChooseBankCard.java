/*
 * Lets the user pick a bank from a list and returns the chosen bank code to the caller.
 * createIntent puts an optional code array and a show-limit flag into the intent, and initData
 * reads both. initData resolves each code to a BankIconConfig.Bank, shows its name and icon, and
 * shows the daily limit only when the flag is set. A tap finishes the activity with the code at
 * that position, passed through BaseActivity.finishWithResultTo.
 */
package com.altevia.gfb.main.bank;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.altevia.base.AbsActivity;
import com.altevia.base.BaseActivity;
import com.altevia.base.BaseAdapter2;
import com.altevia.gfb.R;
import com.altevia.utils.FormatUtils;
import com.altevia.view.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class ChooseBankCard extends AbsActivity {
    @BindView(R.id.lv_bank)
    ListView lvBank;
    /**
     * These are the default codes, used when the intent carries no "bankCodes". Whichever array is
     * used, its order is also the list order, and the item click indexes it directly.
     */
    private String[] bankCodes = {"ICBC", "CCB", "ABC", "CMB", "BOC","CMBC", "CEB", "CGB", "CITIC","CIB","PAB"};
    private List<BankIconConfig.Bank> banks;
    BaseAdapter2<BankIconConfig.Bank> adapter;

    /**
     * If bankCodes is null, the defaults are kept. isShowLimit controls whether each row gets a
     * limit line.
     */
    public static Intent createIntent(Context context, String[] bankCodes, boolean isShowLimit) {
        Intent intent = new Intent(context, ChooseBankCard.class);
        intent.putExtra("bankCodes", bankCodes);
        intent.putExtra("isShowLimit", isShowLimit);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_bank_card;
    }

    @Override
    protected void initViews() {
        new TitleBuilder(this).withBackIcon().setMiddleTitleText("选择银行");
    }

    @Override
    protected void initData() {
        String[] codes = getIntent().getStringArrayExtra("bankCodes");
        if (codes != null){
            bankCodes = codes;
        }
        banks = new ArrayList<BankIconConfig.Bank>();
        BankIconConfig config = BankIconConfig.getInstance(ChooseBankCard.this);
        // Each code produces exactly one entry, in order, so banks.get(i) always belongs to
        // bankCodes[i]. The show-limit flag is written onto the Bank object that config returns.
        for (final String bankCode : bankCodes) {
            BankIconConfig.Bank bank = config.getBank(bankCode);
            bank.showLimit = getIntent().getBooleanExtra("isShowLimit",false);
            banks.add(bank);
        }

        // The adapter gets the banks list built above, so the list has one row per code.
        adapter = new BaseAdapter2<BankIconConfig.Bank>(ChooseBankCard.this, banks) {

            @Override
            public BaseViewHolder onCreateViewHolder(View view, ViewGroup viewGroup, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(ChooseBankCard.this).inflate(R.layout.item_bank, null));
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, BankIconConfig.Bank item, int position) {
                bindItem(holder,item,position);
            }

            public void bindItem(BaseViewHolder holder, BankIconConfig.Bank bank, int position) {
                holder.setText(R.id.tv_bank_name,bank.bankName);
                ImageView bankLogo = holder.getView(R.id.iv_bank_icon);
                bankLogo.setImageResource(bank.iconRes);
                // The limit text is only set when showLimit is true. Otherwise tv_limit keeps
                // whatever the item layout defines.
                if(bank.showLimit) {
                    // The limit is formatted with FormatUtils.formatAmount and given the 万 (ten
                    // thousand) unit suffix.
                    holder.setText(R.id.tv_limit, "单日单卡限额" + FormatUtils.formatAmount(bank.limit).text + "万");
                }
            }

        };

        lvBank.setAdapter(adapter);

        lvBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is a row index into banks. Because banks mirrors bankCodes, it selects
                // the matching code, which is returned under the key "name" along with
                // ChangeBankCard.class and 1.
                BaseActivity.finishWithResultTo(ChooseBankCard.this, "name", bankCodes[position],ChangeBankCard.class, 1);
            }
        });

    }

    @Override
    protected void initListeners() {

    }

}
