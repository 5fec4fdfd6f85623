// Stands in for the hci cloud SDK's licence expiry time (seconds since 1970); the stand-in holds
// no licence, so it stays 0.
package com.sinovoice.hcicloudsdk.common;

public class AuthExpireTime {

    private long expireTime;

    public long getExpireTime() {
        return expireTime;
    }
}
