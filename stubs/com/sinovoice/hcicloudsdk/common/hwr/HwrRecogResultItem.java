// Stands in for one candidate of the hci cloud SDK's handwriting result.
package com.sinovoice.hcicloudsdk.common.hwr;

public class HwrRecogResultItem {

    private final String result;

    public HwrRecogResultItem(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
