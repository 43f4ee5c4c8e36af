/*
 * Gson-mapped record of product details; each field is bound to a JSON key by its SerializedName,
 * so renaming a field keeps the wire format but changing a key breaks parsing.
 */
package com.vivo.accessibility.lib.speech;

import com.google.gson.annotations.SerializedName;

public class ProductInfoBean {
    @SerializedName("identity")
    private String identity;
    @SerializedName("product_name")
    public String productName;
    @SerializedName("property")
    public String property;
    @SerializedName("pkg")
    public String pkg;

    public String getIdentity() {
        return identity;
    }

    public String getProductName() {
        return productName;
    }

    public String getProperty() {
        return property;
    }

    public String getPkg() {
        return pkg;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    @SerializedName("vaid")
    private String vaid;

    @SerializedName("useNewAppId")
    private String useNewAppId;

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    /**
     * The flag is kept as a string; only a case-insensitive "true" yields true, while null, a
     * missing key or any other text yields false.
     */
    public boolean useNewAppId() {
        return "true".equalsIgnoreCase(useNewAppId);
    }

    /**
     * Writes "true" or "false", so the value read back by useNewAppId matches the one set.
     */
    public void setUseNewAppId(boolean useNewAppId) {
        this.useNewAppId = useNewAppId ?  "true" : "false";
    }
}
