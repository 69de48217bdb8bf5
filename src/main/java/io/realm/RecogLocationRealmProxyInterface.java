/*
 * Declares get and set accessor pairs for a stored recognition location. It has a double point x
 * and y and double bounds xMin, xMax, yMin and yMax.
 */
package io.realm;

public interface RecogLocationRealmProxyInterface {
    public double realmGet$x();
    public void realmSet$x(double value);
    public double realmGet$y();
    public void realmSet$y(double value);
    public double realmGet$xMin();
    public void realmSet$xMin(double value);
    public double realmGet$xMax();
    public void realmSet$xMax(double value);
    public double realmGet$yMin();
    public void realmSet$yMin(double value);
    public double realmGet$yMax();
    public void realmSet$yMax(double value);
    /**
     * productId is an int and taskId a String, while the Task accessors type taskId as an int.
     */
    public int realmGet$productId();
    public void realmSet$productId(int value);
    public String realmGet$taskId();
    public void realmSet$taskId(String value);
}
