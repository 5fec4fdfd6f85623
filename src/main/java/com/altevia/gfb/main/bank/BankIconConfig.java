/*
 * Holds a single shared lookup from bank codes to display names, limits and icon/background
 * drawables that are resolved by name at runtime. The name and limit tables are fixed and filled
 * in the constructor. getBank builds a Bank from them plus drawable ids found through
 * getIdentifier, and stores it in bankCache. getBankCodeByName runs the name table in reverse.
 * Bank is a Parcelable bean that carries one bank's display data between screens.
 */
package com.altevia.gfb.main.bank;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.altevia.gfb.R;
import com.altevia.utils.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BankIconConfig {

    /**
     * Created lazily on the first getInstance call; getInstance does no synchronization.
     */
    private static BankIconConfig instance;
    private final Context appContext;
    private final Map<String,Bank> bankCache;//已经加载过的银行
    private final Map<String,String> bankNames;//银行码和银行名称对照表
    private final Map<String,Double> bankLimits;//银行码和限额对照表

    private BankIconConfig(Context context) {
        // The application context is held so that this static instance does not keep an Activity
        // alive.
        appContext = context.getApplicationContext();
        // A capacity of 11 is below the 17 codes put in below; HashMap grows as needed.
        bankCache = new HashMap<>(11);
        bankNames = new HashMap<>(11);
        bankLimits = new HashMap<>(11);

        bankNames.put("ICBC", "工商银行");
        bankNames.put("CCB", "建设银行");
        bankNames.put("ABC", "农业银行");
        bankNames.put("CMB", "招商银行");
        bankNames.put("BOC", "中国银行");
        bankNames.put("CMBC", "民生银行");
        bankNames.put("CEB", "光大银行");
        bankNames.put("CGB", "广发银行");
        bankNames.put("CITIC", "中信银行");
        bankNames.put("CIB", "兴业银行");
        bankNames.put("PAB", "平安银行");
        bankNames.put("BJBANK", "北京银行");
        bankNames.put("COMM", "交通银行");
        bankNames.put("HXBANK", "华夏银行");
        bankNames.put("SHBANK", "上海银行");
        bankNames.put("SPDB", "浦发银行");
        bankNames.put("PSBOC","邮储银行");

        // Every code in bankNames needs a limit here. getBank treats a missing key as a limit of
        // 0.
        bankLimits.put("ICBC",5.00);
        bankLimits.put("CCB",0.50);
        bankLimits.put("ABC",2.00);
        bankLimits.put("CMB",5.00);
        bankLimits.put("BOC",1.00);
        bankLimits.put("CMBC",200.00);
        bankLimits.put("CEB",500.00);
        bankLimits.put("CGB",500.00);
        bankLimits.put("CITIC",5.00);
        bankLimits.put("CIB",500.00);
        bankLimits.put("PAB",5.00);
        // A limit of 0.00 is stored explicitly here; getBank also yields 0 for a code missing from
        // this table.
        bankLimits.put("BJBANK",0.00);
        bankLimits.put("COMM",0.00);
        bankLimits.put("HXBANK",0.00);
        bankLimits.put("SHBANK",0.00);
        bankLimits.put("SPDB",0.00);
        bankLimits.put("PSBOC",0.00);

    }

    /**
     * 获取一个类的实例
     */
    public static BankIconConfig getInstance(Context context) {
        // The context matters only on the first call; later calls return the first instance and
        // ignore the argument.
        if (instance == null) {
            instance = new BankIconConfig(context);
        }
        return instance;
    }

    /**
     * Linear scan over the 17 names; it returns the code whose name equals name, or null when none
     * does, including when name is null. The names are distinct, so the unspecified HashMap order
     * does not change the result.
     */
    public String getBankCodeByName(String name){
        Set<Map.Entry<String, String>> entrySet=bankNames.entrySet();
        for (Map.Entry<String,String> key:entrySet){
            if (TextUtils.equals(key.getValue(),name)){
                return key.getKey();
            }
        }
        return null;
    }

    /**
     * 根据银行code获取银行对象
     */
    public Bank getBank(String bankCode) {
        Bank bank;
        // A null or empty code gives a new, uncached placeholder Bank whose name is the no-card
        // prompt, with the default logo and card art and a limit of 1000.
        if (TextUtils.isEmpty(bankCode)) {
            bank = new Bank("您暂未绑定银行卡", R.mipmap.apsslogo, R.mipmap.apss_card, 1000);
        } else {
            bank = bankCache.get(bankCode);
            if (bank == null) {
                // Table lookups uppercase with Locale.ROOT, so "cmb" and "CMB" match alike
                // whatever the device locale; an unknown code yields a null name and a limit of 0.
                String bankName = bankNames.get(bankCode.toUpperCase(Locale.ROOT));
                Double limitValue = bankLimits.get(bankCode.toUpperCase(Locale.ROOT));
                double limit = limitValue != null ? limitValue : 0;
                // Resource names use the lowercased code, e.g. "CMB" looks up mipmaps
                // "bank_icon_cmb" and "bank_bg_cmb"; getIdentifier returns 0 when no such resource
                // exists.
                bankCode = bankCode.toLowerCase(Locale.ROOT);
                String iconRes = "bank_icon_" + bankCode;
                String bgRes = "bank_bg_" + bankCode;
                int drawableRes = appContext.getResources().getIdentifier(iconRes, "mipmap", getPackageName(appContext));
                int drawableBg = appContext.getResources().getIdentifier(bgRes, "mipmap", getPackageName(appContext));
                bank = new Bank(bankName, drawableRes, drawableBg, limit);
                // The entry is stored under the lowercased code, while the lookup above uses the
                // code as given.
                bankCache.put(bankCode, bank);
            }

        }
        return bank;
    }

    /**
     * 包名
     */
    private String getPackageName(Context context) {
        // The resource package passed to getIdentifier comes from Logger.getPackageInfo.
        return Logger.getPackageInfo(context).packageName;
    }

    /**
     * 银行信息bean类
     */
    public static class Bank implements Parcelable {
        public String bankName;
        public int iconRes;//银行图标
        public int bgRes;//银行背景
        public double limit;//限额
        /**
         * bound is not set by the constructor; it travels through the parcel as one byte.
         */
        public boolean bound;
        /**
         * showLimit is not written to the parcel, so it reads false after unparcelling.
         */
        public boolean showLimit;//选择银行时显示限额

        public Bank(String bankName, int iconRes, int bgRes, double limit) {
            this.bankName = bankName;
            this.iconRes = iconRes;
            this.bgRes = bgRes;
            this.limit = limit;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them; bound is true for any
         * non-zero byte.
         */
        protected Bank(Parcel in) {
            bankName = in.readString();
            iconRes = in.readInt();
            bgRes = in.readInt();
            limit = in.readDouble();
            bound = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bankName);
            dest.writeInt(iconRes);
            dest.writeInt(bgRes);
            dest.writeDouble(limit);
            dest.writeByte((byte) (bound ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The platform uses CREATOR to rebuild a Bank, or an array of them, from a Parcel.
         */
        public static final Creator<Bank> CREATOR = new Creator<Bank>() {
            @Override
            public Bank createFromParcel(Parcel in) {
                return new Bank(in);
            }

            @Override
            public Bank[] newArray(int size) {
                return new Bank[size];
            }
        };
    }
}
