/*
 * Holds one filled-in field of a task report as a Realm object: a name plus a values string that
 * stores a JSON array of strings. Accessors route through realmGet$/realmSet$ like other Realm
 * models, and getValueList turns the stored JSON back into a list.
 */
package com.dratelor.retail.zhiwei.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmObject;
import io.realm.TaskRemarkRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.List;

/**
 * 任务报告的填报信息：
 * name：字段名字
 * values：内容，以JSON字符串数组保存
 */
public class TaskRemark extends RealmObject implements Serializable, TaskRemarkRealmProxyInterface {

    private String name;

    private String values;

    public TaskRemark() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getValues() {
        return realmGet$values();
    }

    public void setValues(String values) {
        realmSet$values(values);
    }

    /**
     * Parses values with Gson into a List<String>, for example "[\"a\",\"b\"]" gives ["a","b"]. It
     * returns null when values is null, and Gson throws on text that is not a JSON string array.
     */
    public List<String> getValueList(){
        List<String> list = null;
        if(realmGet$values() != null){
            Gson gson = new Gson();
            list = gson.fromJson(realmGet$values().toString(), new TypeToken<List<String>>(){}.getType());
        }
        return list;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$values() {
        return values;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$values(String values) {
        this.values = values;
    }
}
