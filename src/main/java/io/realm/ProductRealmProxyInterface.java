/*
 * Declares get and set accessor pairs for a stored product. It has int count, oldCount, id, status
 * and isKey, reasons and name strings, and a boolean isShowIcon flag.
 */
package io.realm;

public interface ProductRealmProxyInterface {
    public int realmGet$count();
    public void realmSet$count(int value);
    public int realmGet$oldCount();
    public void realmSet$oldCount(int value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$reasons();
    public void realmSet$reasons(String value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public int realmGet$isKey();
    public void realmSet$isKey(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$isShowIcon();
    public void realmSet$isShowIcon(boolean value);
}
