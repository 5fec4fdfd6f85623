/*
 * Describes one province with its code, name, description and list of cities, and can tell whether
 * the province name is one of four fixed names. Each CitiesLevelResp entry is a city identified by
 * cityCode: equality and hashing use only that code, so two entries with the same code but
 * different names count as one in sets and maps. Entries can also be turned to and from JSON
 * through JsonUtils.
 */
package com.altevia.gfb.data.remote.model.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.altevia.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RespCities implements Serializable {
    /**
     * Static and shared by all instances, filled once by the static block below; capacity 4
     * matches the four names added there.
     */
    private static final List<String> MUNICIPALITY_DIRECTLY_UNDER = new ArrayList<>(4);

    static {
        MUNICIPALITY_DIRECTLY_UNDER.add("\u5317\u4eac");
        MUNICIPALITY_DIRECTLY_UNDER.add("\u4e0a\u6d77");
        MUNICIPALITY_DIRECTLY_UNDER.add("\u5929\u6d25");
        MUNICIPALITY_DIRECTLY_UNDER.add("\u91cd\u5e86");
    }

    private String id;

    @SerializedName("ProvinceCode")
    private String provinceCode;

    @SerializedName("Description")
    private String description;

    @SerializedName("ProvinceName")
    private String provinceName;

    @SerializedName("CityLevel")
    private List<CitiesLevelResp> cityLevel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<CitiesLevelResp> getCityLevel() {
        return cityLevel;
    }

    public void setCityLevel(List<CitiesLevelResp> cityLevel) {
        this.cityLevel = cityLevel;
    }

    /**
     * Exact, case-sensitive match through List.contains: a null provinceName returns false, and so
     * does a name with any extra characters, such as an added suffix.
     */
    public boolean isMdu(){
        return MUNICIPALITY_DIRECTLY_UNDER.contains(provinceName);
    }

    /**
     * 城市
     */
    public static class CitiesLevelResp implements Serializable {
        /**
         * 描述
         */
        @Expose
        @SerializedName("Description")
        private String description;

        /**
         * 城市代码
         */
        @Expose
        @SerializedName("CityCode")
        private String cityCode;

        /**
         * 城市名称
         */
        @Expose
        @SerializedName("CityName")
        private String cityName;

        @Expose
        @SerializedName("WhetherOnline")
        private String whetherOnline;

        public String getWhetherOnline() {
            return whetherOnline;
        }

        public void setWhetherOnline(String whetherOnline) {
            this.whetherOnline = whetherOnline;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        @Override
        public String toString() {
            // Delegates to JsonUtils, so the text is a JSON form of this entry instead of the
            // default class-name-and-hash form.
            return JsonUtils.toJson(this);
        }

        @Override
        public boolean equals(Object obj) {
            // Compares cityCode alone; this entry's cityCode must be non-null before comparing it
            // with a different CitiesLevelResp, because equals is called on it.
            boolean ret = false;
            if (null != obj) {
                if (this == obj) ret = true;
                else if (obj instanceof CitiesLevelResp) {
                    CitiesLevelResp its = (CitiesLevelResp) obj;
                    ret = cityCode.equals(its.cityCode);
                }
            }
            return ret;
        }

        @Override
        public int hashCode() {
            // Adds 629 to the cityCode hash, so equal codes give equal hashes as equals requires;
            // a code of "a" (hash 97) gives 726. It also needs a non-null cityCode.
            return getCityCode().hashCode() + 629;
        }

        public static CitiesLevelResp convert(String json) {
            // Static factory that builds one entry from a JSON string; its result for null or
            // malformed input is whatever JsonUtils.fromJson returns or throws.
            return JsonUtils.fromJson(json, CitiesLevelResp.class);
        }
    }
}
