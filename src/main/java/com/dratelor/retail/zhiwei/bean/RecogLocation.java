/*
 * Stores one location record as a point x, y plus box bounds xMin to xMax and yMin to yMax, all
 * doubles, along with a task id string and a product id int. Getters and setters delegate to
 * realmGet$ and realmSet$ methods so a Realm proxy can serve managed instances, while unmanaged
 * ones use the fields.
 */
package com.dratelor.retail.zhiwei.bean;

import io.realm.RealmObject;
import io.realm.RecogLocationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class RecogLocation extends RealmObject implements Serializable, RecogLocationRealmProxyInterface {

    /**
     * The point is independent of the box: setting xMin 10 and xMax 30 leaves x at 0 until setX is
     * called, as nothing derives one from the other.
     */
    private double x;
    private double y;
    /**
     * taskId and productId are plain values, not Realm links, so reaching the related objects
     * needs a separate lookup.
     */
    private String taskId;
    private int productId;

    public RecogLocation() {
        // Managed proxies need their Realm context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public double getxMin() {
        return realmGet$xMin();
    }

    public void setxMin(double xMin) {
        realmSet$xMin(xMin);
    }

    public double getxMax() {
        return realmGet$xMax();
    }

    public void setxMax(double xMax) {
        realmSet$xMax(xMax);
    }

    public double getyMin() {
        return realmGet$yMin();
    }

    public void setyMin(double yMin) {
        realmSet$yMin(yMin);
    }

    public double getyMax() {
        return realmGet$yMax();
    }

    public void setyMax(double yMax) {
        realmSet$yMax(yMax);
    }

    /**
     * Box bounds are declared after the accessors that use them, which Java permits; no check
     * keeps a minimum at or below its maximum.
     */
    private double xMin;
    private double xMax;
    private double yMin;
    private double yMax;

    public String getTaskId() {
        return realmGet$taskId();
    }

    public void setTaskId(String taskId) {
        realmSet$taskId(taskId);
    }

    public int getProductId() {
        return realmGet$productId();
    }

    public void setProductId(int productId) {
        realmSet$productId(productId);
    }

    public double getX() {
        return realmGet$x();
    }

    public void setX(double x) {
        realmSet$x(x);
    }

    public double getY() {
        return realmGet$y();
    }

    public void setY(double y) {
        realmSet$y(y);
    }

    /**
     * Field-backed accessors used when the object is unmanaged; a Realm proxy overrides them for
     * managed objects.
     */
    @Override
    public int realmGet$productId() {
        return productId;
    }

    @Override
    public String realmGet$taskId() {
        return taskId;
    }

    @Override
    public double realmGet$x() {
        return x;
    }

    @Override
    public double realmGet$xMax() {
        return xMax;
    }

    @Override
    public double realmGet$xMin() {
        return xMin;
    }

    @Override
    public double realmGet$y() {
        return y;
    }

    @Override
    public double realmGet$yMax() {
        return yMax;
    }

    @Override
    public double realmGet$yMin() {
        return yMin;
    }

    @Override
    public void realmSet$productId(int productId) {
        this.productId = productId;
    }

    @Override
    public void realmSet$taskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public void realmSet$x(double x) {
        this.x = x;
    }

    @Override
    public void realmSet$xMax(double xMax) {
        this.xMax = xMax;
    }

    @Override
    public void realmSet$xMin(double xMin) {
        this.xMin = xMin;
    }

    @Override
    public void realmSet$y(double y) {
        this.y = y;
    }

    @Override
    public void realmSet$yMax(double yMax) {
        this.yMax = yMax;
    }

    @Override
    public void realmSet$yMin(double yMin) {
        this.yMin = yMin;
    }
}
