/*
 * Declares get and set accessor pairs for a stored name and a values string.
 */
package io.realm;

public interface TaskRemarkRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$values();
    public void realmSet$values(String value);
}
