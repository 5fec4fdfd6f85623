// Stands in for the hci cloud SDK's handwriting engine init string.
package com.sinovoice.hcicloudsdk.common.hwr;

import com.sinovoice.hcicloudsdk.common.InitParam;

public class HwrInitParam extends InitParam {
}
