/*
 * Holds a token response: a result code and description, a random code kept three ways (an untyped
 * Object, a Base64 string and a URL string), the token value and a success flag. Every accessor
 * passes its value straight through.
 */
package com.altevia.gfb.data.remote.model.resp;

public class RespReservedToken {

    private String resultCode;
    private String description;
    /**
     * Typed Object, so callers must test the runtime type before casting; the value is stored
     * exactly as passed.
     */
    private Object randomCode;
    private String randomCodeBase64;
    private String randomCodeUrl;
    private String tokenValue;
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

    /**
     * Returns false until setSuccess(true) is called, since a boolean field defaults to false.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
