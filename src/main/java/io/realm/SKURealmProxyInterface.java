/*
 * Declares get and set accessor pairs for a stored SKU: an int skuId, a name and a bizSkuId
 * string.
 */
package io.realm;

public interface SKURealmProxyInterface {
    public int realmGet$skuId();
    public void realmSet$skuId(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$bizSkuId();
    public void realmSet$bizSkuId(String value);
}
