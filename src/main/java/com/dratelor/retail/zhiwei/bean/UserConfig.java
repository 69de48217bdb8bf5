package com.dratelor.retail.zhiwei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The partner's mobile settings (UserConfigResult "Data"), kept as JSON in the preferences. The key
 * "storeType" is singular, as its getter. reasons is a comma-separated list; sceneConfigs is read
 * only by the supply-remarks screen.
 */
public class UserConfig implements Serializable {
    private List<Project> projects;
    private List<StoreCusConfig> partnerCusConfigs;
    private List<CancelReason> cancelReasons;
    private List<StoreType> storeType;
    private String themeColor;
    private String subThemeColor;
    private String reasons;
    private List<SceneConfig> sceneConfigs;

    public List<Project> getProjects() {
        return projects;
    }

    public List<StoreCusConfig> getPartnerCusConfigs() {
        return partnerCusConfigs;
    }

    public List<CancelReason> getCancelReasons() {
        return cancelReasons;
    }

    public List<StoreType> getStoreType() {
        return storeType;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public String getSubThemeColor() {
        return subThemeColor;
    }

    public String getReasons() {
        return reasons;
    }

    public List<SceneConfig> getSceneConfigs() {
        return sceneConfigs;
    }

    /**
     * Remarks to ask for on the tasks of one scene config (Task.configId).
     */
    public static class SceneConfig implements Serializable {
        private int sceneConfigId;
        private List<Remark> remarks;

        public int getSceneConfigId() {
            return sceneConfigId;
        }

        public List<Remark> getRemarks() {
            return remarks;
        }
    }

    /**
     * values is a comma-separated list of the choices.
     */
    public static class Remark implements Serializable {
        private String name;
        private String values;

        public String getName() {
            return name;
        }

        public String getValues() {
            return values;
        }
    }
}
