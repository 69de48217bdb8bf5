/*
 * Holds one store configuration entry, an id with a name and a value, as a Realm-stored and
 * Serializable object that Gson fills from JSON. The alternate keys let either of two JSON field
 * namings fill the same fields.
 */
package com.dratelor.retail.zhiwei.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class StoreCusConfig extends RealmObject implements Serializable {
    @PrimaryKey
    private String primaryKey;
    /**
     * Gson reads this from "configId" or "storeCusConfigId" but writes it only as "configId"; the
     * two fields below work the same way.
     */
    @SerializedName(value = "configId", alternate = {"storeCusConfigId"})
    private String configId;
    @SerializedName(value = "configName", alternate = {"key"})
    private String configName;
    @SerializedName(value = "configValue", alternate = {"value"})
    private String configValue;

    public StoreCusConfig() {
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
