/*
 * Holds product identification values that Gson maps to and from JSON, each field bound to the key
 * named in its SerializedName annotation rather than to the Java field name.
 */
package com.vivo.accessibility.hear.speech;

import com.google.gson.annotations.SerializedName;

public class ProductInfoBean {
    @SerializedName("vaid")
    public String vaid;
    @SerializedName("property")
    public String property;
    @SerializedName("product_name")
    public String productName;
    @SerializedName("pkg")
    public String pkg;
    @SerializedName("identity")
    public String identity;
    /**
     * Kept as a string so the JSON value is carried as text; setUseNewAppId and useNewAppId
     * convert it to and from a boolean.
     */
    @SerializedName("useNewAppId")
    public String useNewAppId;

    public String getIdentity() {
        return identity;
    }

    public String getPkg() {
        return pkg;
    }

    public String getProductName() {
        return productName;
    }

    public String getProperty() {
        return property;
    }

    public String getVaid() {
        return vaid;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public void setUseNewAppId(boolean enable) {
        this.useNewAppId = enable ? "true" : "false";
    }

    /**
     * The comparison ignores case, so "TRUE" counts as true; null or any other text gives false.
     */
    public boolean useNewAppId() {
        return "true".equalsIgnoreCase(useNewAppId) ;
    }


}
