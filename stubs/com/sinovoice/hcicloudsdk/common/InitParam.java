// Stands in for the hci cloud SDK's config strings: key=value pairs joined by commas.
package com.sinovoice.hcicloudsdk.common;

public class InitParam {

    private final StringBuilder config = new StringBuilder();

    public void addParam(String key, String value) {
        if (config.length() > 0) {
            config.append(',');
        }
        config.append(key).append('=').append(value);
    }

    public String getStringConfig() {
        return config.toString();
    }
}
