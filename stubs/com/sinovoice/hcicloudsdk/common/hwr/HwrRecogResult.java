// Stands in for the hci cloud SDK's handwriting result: the candidates, best first.
package com.sinovoice.hcicloudsdk.common.hwr;

import java.util.ArrayList;

public class HwrRecogResult {

    private final ArrayList<HwrRecogResultItem> resultItemList = new ArrayList<>();

    public ArrayList<HwrRecogResultItem> getResultItemList() {
        return resultItemList;
    }
}
