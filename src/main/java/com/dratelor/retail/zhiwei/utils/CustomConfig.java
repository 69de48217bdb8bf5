/*
 * String codes for how a plan finishes: "0" is a forced upload, "1" an automatic close and "2" a
 * free close.
 */
package com.dratelor.retail.zhiwei.utils;

public class CustomConfig {

    public class PlanFinishType{
        /**
         * 强制上传计划是否完成
         */
        public final static String FORCE = "0";

        /**
         * 自动关闭计划是否完成
         */
        public final static String AUTO = "1";

        /**
         * 自由关闭计划是否完成
         */
        public final static String FREE = "2";
    }
}
