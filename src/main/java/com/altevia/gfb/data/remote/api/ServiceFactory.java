/*
 * Gives each API interface a static getter that asks the shared ServiceCreator from ApiManager for
 * that interface's proxy.
 */
package com.altevia.gfb.data.remote.api;

import com.altevia.gfb.data.remote.ApiManager;

/**
 * ServiceCreator caches proxies by interface name, so repeated calls to a getter return the same
 * proxy. The first call to any getter builds the Retrofit client.
 */
public class ServiceFactory {

    public static CashApi getLoanApi() {
        return ApiManager.getServiceCreator().create(CashApi.class);
    }

    public static CreditApi getCreditApi() {
        return ApiManager.getServiceCreator().create(CreditApi.class);
    }

    public static GfbApiService getNoticeApi() {
        return ApiManager.getServiceCreator().create(GfbApiService.class);
    }

    public static ApiService getPaymentApi() {
        return ApiManager.getServiceCreator().create(ApiService.class);
    }

    public static AccountApi getAccountApi() {
        return ApiManager.getServiceCreator().create(AccountApi.class);
    }

    public static IdentityApi getIdentityApi() {
        return ApiManager.getServiceCreator().create(IdentityApi.class);
    }

    public static CustomerApi getCustomerApi() {
        return ApiManager.getServiceCreator().create(CustomerApi.class);
    }

    public static RepaymentApi getRepaymentApi() {
        return ApiManager.getServiceCreator().create(RepaymentApi.class);
    }

}
