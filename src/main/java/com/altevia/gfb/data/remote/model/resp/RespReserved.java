/*
 * Housing-fund query reply with a status code, a description and a result string that holds more
 * JSON. Result, FormSetting and RespFormParam model that inner JSON: a list of form settings, each
 * listing parameters with a code, a display name and a prompt message. The result string has to be
 * parsed a second time to reach Result. The outer class is not Serializable, but the inner ones
 * are.
 */
package com.altevia.gfb.data.remote.model.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 公积金查询的返回; result is JSON again (a Result for the form settings).
 */
public class RespReserved {
    private String statusCode;
    private String statusDescription;
    private String result;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private List<FormSetting> formSettings;

        public List<FormSetting> getFormSettings() {
            return formSettings;
        }
    }

    public static class FormSetting implements Serializable {
        private List<RespFormParam> formParams;

        public List<RespFormParam> getFormParams() {
            return formParams;
        }
    }

    public static class RespFormParam implements Serializable {
        private String parameterCode;
        private String parameterName;
        private String parameterMessage;

        public String getParameterCode() {
            return parameterCode;
        }

        public String getParameterName() {
            return parameterName;
        }

        public String getParameterMessage() {
            return parameterMessage;
        }
    }
}
