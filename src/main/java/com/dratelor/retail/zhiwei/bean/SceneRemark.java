package com.dratelor.retail.zhiwei.bean;

import java.io.Serializable;

/**
 * Shooting requirement of a Scene ("Remark"). No code reads its fields.
 */
public class SceneRemark implements Serializable {
}
