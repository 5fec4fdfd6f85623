/*
 * Holds one token-request result as plain mutable state: a result code and description, a success
 * flag, a token value, and a random code carried three ways, as an untyped object, a Base64 string
 * and a URL string. There is no logic here; every getter returns the last value set, or the field
 * default if nothing was set.
 */
package com.altevia.gfb.entities;

public class AdvanceTokenBean {
    private String resultCode;
    private String description;
    /**
     * Typed as Object, so it keeps whatever value it is given, and callers must check its runtime
     * type before use.
     */
    private Object randomCode;
    private String randomCodeBase64;
    private String randomCodeUrl;
    private String tokenValue;
    /**
     * Stays false until setSuccess(true) is called.
     */
    private boolean success;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(Object randomCode) {
        this.randomCode = randomCode;
    }

    public String getRandomCodeBase64() {
        return randomCodeBase64;
    }

    public void setRandomCodeBase64(String randomCodeBase64) {
        this.randomCodeBase64 = randomCodeBase64;
    }

    public String getRandomCodeUrl() {
        return randomCodeUrl;
    }

    public void setRandomCodeUrl(String randomCodeUrl) {
        this.randomCodeUrl = randomCodeUrl;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
