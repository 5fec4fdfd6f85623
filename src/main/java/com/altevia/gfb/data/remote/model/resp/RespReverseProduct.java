/*
 * Reply listing products to redirect users to. Each product has an id, a name, a description, a
 * logo and a target URL, and callers can only read them. getProductList returns the stored list
 * itself rather than a copy, so changes one caller makes are seen by every other reader.
 */
package com.altevia.gfb.data.remote.model.resp;

import java.util.List;

/**
 * 导流产品列表 (reverse/loadProductList).
 */
public class RespReverseProduct {
    private List<Product> productList;

    public List<Product> getProductList() {
        return productList;
    }

    public static class Product {
        private String id;
        private String productName;
        private String producDesc;
        private String productLogo;
        private String productUrl;

        public String getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public String getProducDesc() {
            return producDesc;
        }

        public String getProductLogo() {
            return productLogo;
        }

        public String getProductUrl() {
            return productUrl;
        }
    }
}
