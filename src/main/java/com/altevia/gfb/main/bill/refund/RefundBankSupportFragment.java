/*
 * Shows a titled list of banks in which each row's single TextView carries a bank logo and name.
 * initViews sets up the title bar. initData builds the entries and attaches an adapter that
 * inflates one row per entry. It needs mLvSupportBanks injected by the generated binding before
 * initData runs.
 */
package com.altevia.gfb.main.bill.refund;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.altevia.base.AbsFragment;
import com.altevia.base.BaseAdapter2;
import com.altevia.gfb.R;
import com.altevia.view.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class RefundBankSupportFragment extends AbsFragment {
    @BindView(R.id.lv_support_banks)
    ListView mLvSupportBanks;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refund_bank_suppport;
    }

    @Override
    protected void initViews() {
        new TitleBuilder(getView())
                .setMiddleTitleText(getString(R.string.activity_reimbursement_repayment_now))
                .withHeadMsg()
                .withBackIcon();
    }

    @Override
    protected void initData() {
        // Placeholder bank entries
        List<BankItem> bankItems = new ArrayList<>();
        // The loop runs i = 0..10, giving eleven rows named "TestBank.0" through "TestBank.10",
        // all with the same logo resource.
        for (int i = 0; i < 11; i++) {
            BankItem bankItem = new BankItem();
            bankItem.logoResId = R.mipmap.ic_bank_place_holder;
            bankItem.bankName = "TestBank." + i;
            bankItems.add(bankItem);
        }
        BaseAdapter2<BankItem> adapter = new BaseAdapter2<BankItem>(getViewActivity(), bankItems) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, BankItem bankItem, int position) {
                bindItem(holder, bankItem, position);
            }

            @Override
            public BaseViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int viewType) {
                // parent is passed only for layout params; attachToRoot false leaves adding the
                // row to the ListView itself.
                return new BaseViewHolder(LayoutInflater.from(RefundBankSupportFragment.this.getViewActivity())
                        .inflate(R.layout.item_refund_bank_support, parent, false));
            }

            public void bindItem(BaseViewHolder holder, BankItem bankItem, int position) {
                TextView tvBank = (TextView) holder.findView(R.id.tv_bank);
                // The logo goes on the left as a compound drawable sized to its intrinsic bounds;
                // the zeros leave top, right and bottom empty.
                tvBank.setCompoundDrawablesWithIntrinsicBounds(bankItem.logoResId, 0, 0, 0);
                tvBank.setText(bankItem.bankName);
            }
        };
        mLvSupportBanks.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * One row's data: a drawable resource id and the label text.
     */
    private static class BankItem {
        int logoResId;
        String bankName;
    }
}
