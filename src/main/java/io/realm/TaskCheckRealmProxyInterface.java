/*
 * Declares get and set accessor pairs for a stored task check. It has a String taskId, an int
 * orientation and RealmList links to Boxes, ImageQualities and Product objects.
 */
package io.realm;

import com.dratelor.retail.zhiwei.bean.Boxes;
import com.dratelor.retail.zhiwei.bean.ImageQualities;
import com.dratelor.retail.zhiwei.bean.Product;

public interface TaskCheckRealmProxyInterface {
    public String realmGet$taskId();
    public void realmSet$taskId(String value);
    public int realmGet$orientation();
    public void realmSet$orientation(int value);
    public RealmList<Boxes> realmGet$boxes();
    public void realmSet$boxes(RealmList<Boxes> value);
    public RealmList<ImageQualities> realmGet$imageQualities();
    public void realmSet$imageQualities(RealmList<ImageQualities> value);
    public RealmList<Product> realmGet$products();
    public void realmSet$products(RealmList<Product> value);
}
