// Stands in for the hci cloud SDK's handle of one recognition session.
package com.sinovoice.hcicloudsdk.common;

public class Session {
}
