/*
 * Declares get and set accessor pairs for a stored box. It has four int edges (xMax, xMin, yMax,
 * yMin), an int label and a String name.
 */
package io.realm;

public interface BoxesRealmProxyInterface {
    public int realmGet$xMax();
    public void realmSet$xMax(int value);
    public int realmGet$xMin();
    public void realmSet$xMin(int value);
    public int realmGet$yMax();
    public void realmSet$yMax(int value);
    public int realmGet$yMin();
    public void realmSet$yMin(int value);
    public int realmGet$label();
    public void realmSet$label(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
