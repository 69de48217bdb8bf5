/*
 * Declares get and set accessor pairs for a stored name and an int confidence.
 */
package io.realm;

public interface ImageQualitiesRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$confidence();
    public void realmSet$confidence(int value);
}
