/*
 * Models one province with its list of cities and answers whether the province is one of a fixed
 * set of four names. A static list, filled once when the class loads and shared by every instance,
 * backs isMdu. The other fields are plain mutable state, and the nested CityLevelBean is turned
 * into text through JsonUtils and read back from it.
 */
package com.altevia.gfb.entities;

import com.google.gson.annotations.Expose;
import com.altevia.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CitysInfo implements Serializable {
    /**
     * Being static, the list is not part of any instance's Java serialization; its capacity of 4
     * matches the four names added below.
     */
    private static final List<String> MUNICIPALITY_DIRECTLY_UNDER = new ArrayList<>(4);

    static {
        MUNICIPALITY_DIRECTLY_UNDER.add("北京");
        MUNICIPALITY_DIRECTLY_UNDER.add("上海");
        MUNICIPALITY_DIRECTLY_UNDER.add("天津");
        MUNICIPALITY_DIRECTLY_UNDER.add("重庆");
    }

    private String id;
    /**
     * The capitalised field names are kept as they are, so Gson with default field naming matches
     * only JSON keys spelled exactly like them.
     */
    private String ProvinceCode;
    private String Description;
    private String ProvinceName;
    private List<CityLevelBean> CityLevel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvinceCode() {
        return ProvinceCode;
    }

    public void setProvinceCode(String ProvinceCode) {
        this.ProvinceCode = ProvinceCode;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String ProvinceName) {
        this.ProvinceName = ProvinceName;
    }

    public List<CityLevelBean> getCityLevel() {
        return CityLevel;
    }

    public void setCityLevel(List<CityLevelBean> CityLevel) {
        this.CityLevel = CityLevel;
    }

    /**
     * 是否是直辖市
     */
    public boolean isMdu() {
        // An exact, case-sensitive match against the four stored names: "上海" gives true, while
        // "上海市" or a null ProvinceName gives false.
        return MUNICIPALITY_DIRECTLY_UNDER.contains(ProvinceName);
    }

    @SuppressWarnings("all")
    public static class CityLevelBean implements Serializable {
        @Expose
        private String Description;
        @Expose
        private String CityCode;
        @Expose
        private String WhetherOnline;
        @Expose
        private String CityName;

        public String getWhetherOnline() {
            return WhetherOnline;
        }

        public void setWhetherOnline(String WhetherOnline) {
            this.WhetherOnline = WhetherOnline;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public String getCityCode() {
            return CityCode;
        }

        public void setCityCode(String CityCode) {
            this.CityCode = CityCode;
        }

        @Override
        public String toString() {
            // The printed form is whatever JSON JsonUtils produces for this bean's four fields.
            return JsonUtils.toJson(this);
        }

        /**
         * Returns whatever JsonUtils.fromJson yields for bad or empty input.
         */
        public static CityLevelBean convert(String jsonStr) {
            return JsonUtils.fromJson(jsonStr, CityLevelBean.class);
        }
    }
}
