/*
 * Describes a query response tree: a top-level status with start and end times, one ResultBean for
 * a city, that city's list of FormSettingsBean entries, and under each entry a list of
 * FormParamsBean entries. Every type is a plain mutable holder with no validation, so a list may
 * be null and an int field reads 0 when never set. Callers walk the tree downward: getResult(),
 * then getFormSettings(), then each entry's getFormParams().
 */
package com.altevia.gfb.entities;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("all")
public class QueryReservedParams implements Serializable{

    private ResultBean Result;
    /**
     * Website, Token, nextProCode and StatusDescription are typed as Object, so a JSON reader
     * fills them with whatever structure it finds; Gson, for example, yields a String, Double,
     * Boolean, List or Map for an Object field.
     */
    private Object Website;
    private Object Token;
    private Object nextProCode;
    /**
     * Start and end times are kept as raw strings; nothing here parses them or checks their order.
     */
    private String StartTime;
    private String EndTime;
    /**
     * A primitive int, so a missing value reads as 0 rather than null, and callers cannot tell an
     * absent value from an explicit 0.
     */
    private int StatusCode;
    private Object StatusDescription;

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public Object getStatusDescription() {
        return StatusDescription;
    }

    public void setStatusDescription(Object StatusDescription) {
        this.StatusDescription = StatusDescription;
    }

    public Object getToken() {
        return Token;
    }

    public void setToken(Object Token) {
        this.Token = Token;
    }

    public Object getWebsite() {
        return Website;
    }

    public void setWebsite(Object Website) {
        this.Website = Website;
    }

    public Object getNextProCode() {
        return nextProCode;
    }

    public void setNextProCode(Object nextProCode) {
        this.nextProCode = nextProCode;
    }

    /**
     * Holds one city's code, name and description, an int IsUse, and the FormSettings list beneath
     * it.
     */
    @SuppressWarnings("all")
    public static class ResultBean implements Serializable{

        private String id;
        private String CityCode;
        private String CityName;
        private String Description;
        /**
         * No meaning is checked here, and 0 is both the default and a possible value.
         */
        private int IsUse;
        /**
         * May be null if never set, so check it before iterating.
         */
        private List<FormSettingsBean> FormSettings;

        public String getCityCode() {
            return CityCode;
        }

        public void setCityCode(String CityCode) {
            this.CityCode = CityCode;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public int getIsUse() {
            return IsUse;
        }

        public void setIsUse(int IsUse) {
            this.IsUse = IsUse;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<FormSettingsBean> getFormSettings() {
            return FormSettings;
        }

        public void setFormSettings(List<FormSettingsBean> FormSettings) {
            this.FormSettings = FormSettings;
        }

        /**
         * LoginType and HasVerCode are bare ints; this class gives their values no meaning, so any
         * decoding is left to the caller.
         */
        @SuppressWarnings("all")
        public static class FormSettingsBean implements Serializable{

            private int LoginType;
            private int HasVerCode;
            private String Description;
            /**
             * Kept in the order it was supplied; nothing here sorts the entries by Orderby.
             */
            private List<FormParamsBean> FormParams;

            public int getLoginType() {
                return LoginType;
            }

            public void setLoginType(int LoginType) {
                this.LoginType = LoginType;
            }

            public int getHasVerCode() {
                return HasVerCode;
            }

            public void setHasVerCode(int HasVerCode) {
                this.HasVerCode = HasVerCode;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public List<FormParamsBean> getFormParams() {
                return FormParams;
            }

            public void setFormParams(List<FormParamsBean> FormParams) {
                this.FormParams = FormParams;
            }

            /**
             * Describes one form parameter with a name, a code, a message and an Orderby number.
             */
            @SuppressWarnings("all")
            public static class FormParamsBean implements Serializable{

                private String ParameterName;
                private String ParameterCode;
                private String ParameterMessage;
                /**
                 * The number is only stored. To show parameters in this order a caller must sort
                 * them; for example, Orderby values 2, 1, 3 become 1, 2, 3 when sorted ascending.
                 */
                private int Orderby;

                public String getParameterName() {
                    return ParameterName;
                }

                public void setParameterName(String ParameterName) {
                    this.ParameterName = ParameterName;
                }

                public String getParameterCode() {
                    return ParameterCode;
                }

                public void setParameterCode(String ParameterCode) {
                    this.ParameterCode = ParameterCode;
                }

                public String getParameterMessage() {
                    return ParameterMessage;
                }

                public void setParameterMessage(String ParameterMessage) {
                    this.ParameterMessage = ParameterMessage;
                }

                public int getOrderby() {
                    return Orderby;
                }

                public void setOrderby(int Orderby) {
                    this.Orderby = Orderby;
                }
            }
        }
    }
}
