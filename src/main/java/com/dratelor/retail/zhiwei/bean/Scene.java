/*
 * Describes a scene that Gson reads from JSON, with SerializedName mapping keys such as
 * DisplayType and MinPicCount onto the fields; it is serializable but not a Realm object. Identity
 * rests on displayType alone: equals and hashCode ignore every other field, so scenes can be
 * deduplicated or looked up by type. getSceneIcon turns the display type into a mipmap resource
 * id.
 */
package com.dratelor.retail.zhiwei.bean;

import com.dratelor.retail.zhiwei.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <b>NAME</b><br/>
 * Scene<br/><br/>
 * <b>DETAIL</b><br/>
 * Scene from plan rule<br/><br/>
 *
 */
public class Scene implements Serializable {
    /**
     * Id
     */
    private int id;
    /**
     * 显示类型
     */
    @SerializedName("DisplayType")
    private int displayType;

    /**
     * 显示名称
     */
    @SerializedName("DisplayName")
    private String displayName;

    /**
     * 拍摄要求
     */
    @SerializedName("Remark")
    private List<SceneRemark> remark = new ArrayList<>();

    /**
     * 最小拍摄数量
     */
    @SerializedName("MinPicCount")
    private int minPicCount;

    /**
     * 最大拍摄数量
     */
    @SerializedName("MaxPicCount")
    private int maxPicCount;

    /**
     * 显示图标
     */
    @SerializedName("Icon")
    private String icon;

    /**
     * Gson can use this constructor, so remark starts as an empty list when the JSON has no Remark
     * key.
     */
    public Scene() {
    }

    /**
     * Enough for a lookup key, since equals and hashCode use only displayType.
     */
    public Scene(int displayType) {
        this.displayType = displayType;
    }

    /**
     * Example: a scene with id 5 and type 1 equals one with id 9 and type 1; null or a non-Scene
     * gives false through the instanceof test.
     */
    @Override
    public boolean equals(Object obj) {
        boolean b = true;
        if (this == obj) {
            b = true;
        } else if (obj instanceof Scene) {
            Scene scene = (Scene) obj;
            if (this.displayType != scene.displayType) {
                b = false;
            } else {
                b = true;
            }
        } else {
            b = false;
        }
        return b;
    }

    /**
     * Returns the type itself, matching equals, so a HashSet keeps at most one scene per display
     * type.
     */
    @Override
    public int hashCode() {
        return displayType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getMinPicCount() {
        return minPicCount;
    }

    public void setMinPicCount(int minPicCount) {
        this.minPicCount = minPicCount;
    }

    /**
     * Boxes the int field into an Integer, so the result is never null.
     */
    public Integer getMaxPicCount() {
        return maxPicCount;
    }

    public void setMaxPicCount(int maxPicCount) {
        this.maxPicCount = maxPicCount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<SceneRemark> getRemark() {
        return remark;
    }

    /**
     * Stores the given reference as is; passing null replaces the default empty list.
     */
    public void setRemark(List<SceneRemark> remark) {
        this.remark = remark;
    }

    /**
     * Get scene icon
     *
     * @return resource id of scene icon, 0 for an unknown display type
     */
    public int getSceneIcon() {
        // Default for types -2 and -1, which break out without changing it; type 1, for example,
        // ends at the shelf icon.
        int displayImageId = R.mipmap.door;
        switch (displayType) {
            case -2:
            case -1:
                break;

            case 0:
                displayImageId = R.mipmap.freezer;
                break;

            case 1:
                displayImageId = R.mipmap.shelf;
                break;

            case 2:
                displayImageId = R.mipmap.twond;
                break;

            case 3:
                displayImageId = R.mipmap.task_icon_posm;
                break;
            // Any other type, such as 4 or -3, returns 0 instead of a resource id.
            default:
                displayImageId = 0;
                break;

        }
        return displayImageId;
    }

    /**
     * Get scene id
     *
     * @return scene id
     */
    public int getId() {
        return id;
    }

    /**
     * Set scene id
     *
     * @param id scene id
     */
    public void setId(int id) {
        this.id = id;
    }
}
