/*
 * Gathers shared constants: request and response key names, a success code, JSON field names,
 * broadcast action names built from one prefix, and a database file name.
 */
package com.dratelor.retail.utils;

/**
 * Description: 常量
 */
public class Constants {

    /**
     * Key values mix camelCase and snake_case, so each must be used exactly as spelled here.
     */
    public static final String PARAM_STATUS = "status";
    public static final String PARAM_RESULT = "result";
    public static final String PARAM_IMAGE_PATH = "imagePath";
    public static final String PARAM_STITCHINFO = "stitch_info";
    public static final String PARAM_IMAGE_ID = "image_id";
    public static final String PARAM_FILE_ID = "file_id";
    public static final String PARAM_TASK_ID = "task_id";
    public static final String PARAM_IMAGES = "images";
    public static final String PARAM_REQUEST_ID = "request_id";
    public static final String PARAM_SCENE_ID = "sceneId";
    public static final String PARAM_EXIT_CLEAR = "isExitClear";

    /**
     * 服务器响应值
     */
    public static final int RESPONSE_SUCCESS = 0;

    /**
     * json 数据格式
     */

    public static final String JSON_CODE = "Code";
    /**
     * These JSON keys start with a capital letter, unlike the PARAM_ keys.
     */
    public static final String JSON_DATA = "Data";
    public static final String JSON_MESSAGE = "Message";
    public static final String PARAM_TOKEN = "token";

    /**
     * Broadcast Action
     */

    public static String BASE_ACTION = "com.dratelor.retail";
    /**
     * Each action is built once, when the class initializes, e.g.
     * "com.dratelor.retail.START_SINGLE_ACTION"; assigning BASE_ACTION later leaves these values
     * unchanged.
     */
    public static String START_SINGLE_ACTION = BASE_ACTION + ".START_SINGLE_ACTION";
    public static String IMAGE_UPLOAD_ACTION = BASE_ACTION + ".IMAGE_UPLOAD_ACTION";
    public static String SINGLE_UPLOAD_ACTION = BASE_ACTION + ".SINGLE_UPLOAD_ACTION";
    public static String RECOGNIZED_RESULT_ACTION = BASE_ACTION + ".RECOGNIZED_RESULT_ACTION";
    public static String IMAGE_ROLLBACK_ACTION = BASE_ACTION + ".IMAGE_ROLLBACK_ACTION";
    public static String START_PICTURE_ACTION = BASE_ACTION + ".START_PICTURE_ACTION";
    public static String REGISTER_AUTHTOKEN_ACTION = BASE_ACTION + ".REGISTER_AUTHTOKEN_ACTION";

    /**
     * Not final, so any code can reassign this name at runtime.
     */
    public static String DATABASE_NAME = "DB_dratelor_stitch.realm";
}
