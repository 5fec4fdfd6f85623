// Stands in for the hci cloud SDK's handwriting session config string.
package com.sinovoice.hcicloudsdk.common.hwr;

import com.sinovoice.hcicloudsdk.common.InitParam;

public class HwrConfig extends InitParam {
}
