/*
 * Keeps the signed-in user's session data as key-value preferences through PreferenceUtil, using
 * the application instance as context. Static getters and setters cover the user record, tokens,
 * the push flag, the user configuration, server addresses and the last log upload time. The user
 * record and configuration are stored as Gson JSON strings and parsed again on every read, so each
 * read builds new objects. The display name is the exception: after its first successful read it
 * is cached in a static field. Reading the client server address also sets it as the stitching
 * SDK's base URL.
 */
package com.dratelor.retail.zhiwei.dbcache;

import android.text.TextUtils;

import com.dratelor.retail.stitch.StitchingSDK;
import com.dratelor.retail.zhiwei.MainApplication;
import com.dratelor.retail.zhiwei.bean.Period;
import com.dratelor.retail.zhiwei.bean.Project;
import com.dratelor.retail.zhiwei.bean.SceneConfig;
import com.dratelor.retail.zhiwei.bean.User;
import com.dratelor.retail.zhiwei.bean.UserConfig;
import com.dratelor.retail.zhiwei.utils.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Session {
    /**
     * Preference keys; changing a value makes data already saved under the old key unreachable.
     */
    private static final String KEY_USER_TOKEN = "key_user_token";
    private static final String KEY_BIZMAN_TOKEN = "key_bizman_token";
    private static final String KEY_USER_CONFIG = "key_user_config";
    private static final String KEY_USER_INFO = "key_user_info";
    private static final String KEY_CURRENT_AUTHORITY = "key_current_authority";
    private static final String KEY_OPEN_PUSH = "key_open_push";
    private static final String KEY_SERVER_NAME = "key_server_name";
    private static final String KEY_BIZMAN_SERVER_URL = "key_biz_man_server_url";
    private static final String KEY_CLIENT_SERVER_URL = "key_client_man_server_url";
    private static final String KEY_REPORT_SERVER_URL = "key_report_man_server_url";
    private static final String KEY_MUST_HAVE_SKU = "key_must_have_sku";
    private static final String KEY_LAST_UPLOAD_TIME = "key_last_upload_time";

    /**
     * Returns null when nothing is stored, since the default is an empty string; otherwise it
     * returns a newly parsed User.
     */
    public static User getUserInfo(){
        String tmpStr = PreferenceUtil.getStringValue(KEY_USER_INFO, "", MainApplication.getInstance());
        if(!TextUtils.isEmpty(tmpStr)) {
            return new Gson().fromJson(tmpStr, User.class);
        }
        return null;
    }

    /**
     * Never returns null: it falls back to an empty string when no user is stored or the stored
     * partner id is empty.
     */
    public static String getUserPartnerId(){
        User mUserInfo = getUserInfo();
        String partnerId = "";
        if(mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getPartnerId())){
            partnerId = mUserInfo.getPartnerId();
        }
        return partnerId;
    }
    /**
     * Holds the name after the first successful lookup. Only clearUserInfo resets it; setUserInfo
     * leaves it unchanged.
     */
    private static String mCurrentName = null;
    public static String getUserName(){
        if(!TextUtils.isEmpty(mCurrentName)){
            return mCurrentName;
        }
        String tmpStr = PreferenceUtil.getStringValue(KEY_USER_INFO, "", MainApplication.getInstance());
        if(!TextUtils.isEmpty(tmpStr)) {
            User user = new Gson().fromJson(tmpStr, User.class);
            if(user != null){
                // If the stored name is null, null is returned and the cache stays empty, so the
                // next call parses the preference again.
                mCurrentName = user.getName();
                return mCurrentName;
            }
        }
        // Fallback label, returned only when no user JSON is stored.
        return "Not Login";
    }
    /**
     * The user must be non-null, because its partner id is read before saving. The global
     * Constants.partnerId is updated along with the stored JSON.
     */
    public static void setUserInfo(User user){
        Gson gson = new Gson();
        String userStr = gson.toJson(user);
        Constants.partnerId = user.getPartnerId();
        PreferenceUtil.setStringValue(KEY_USER_INFO, userStr, MainApplication.getInstance());
    }

    /**
     * Also resets the cached name, so getUserName returns "Not Login" until a new user is stored.
     */
    public static void clearUserInfo(){
        mCurrentName = null;
        PreferenceUtil.setStringValue(KEY_USER_INFO, "", MainApplication.getInstance());
    }

    public static void setSessionToken(String token){
        PreferenceUtil.setStringValue(KEY_USER_TOKEN, token, MainApplication.getInstance());
    }

    public static void setBizManSessionToken(String token){
        PreferenceUtil.setStringValue(KEY_BIZMAN_TOKEN, token, MainApplication.getInstance());
    }

    /**
     * Returns an empty string, not null, when no token has been saved; the same holds for the
     * biz-man token below.
     */
    public static String getSessionToken(){

        return PreferenceUtil.getStringValue(KEY_USER_TOKEN, "", MainApplication.getInstance());
    }

    public static String getBizManSessionToken(){
        return PreferenceUtil.getStringValue(KEY_BIZMAN_TOKEN, "", MainApplication.getInstance());
    }

    public static void setCurrentAuthority(String authority){
        PreferenceUtil.setStringValue(KEY_CURRENT_AUTHORITY, authority, MainApplication.getInstance());
    }

    public static boolean isOpenPush(){
        return PreferenceUtil.getBooleanValue(KEY_OPEN_PUSH, false, MainApplication.getInstance());
    }

    public static boolean setOpenPush(boolean state){
        return PreferenceUtil.setBooleanValue(KEY_OPEN_PUSH, state, MainApplication.getInstance());
    }

    /**
     * Parses the stored JSON on each call. With nothing stored, Gson is given an empty string and
     * yields null, which getScene checks for.
     */
    public static UserConfig getUserConfig(){
        String tmpStr = PreferenceUtil.getStringValue(KEY_USER_CONFIG, "", MainApplication.getInstance());
        return new Gson().fromJson(tmpStr, UserConfig.class);
    }

    /**
     * Scans the projects for one with a matching id and at least one period, then scans its
     * periods for a matching period id. It returns that period's scene list itself, or an empty
     * list. For example, with projectId 3 and periodId 7, a project 3 that lacks period 7 does not
     * stop the scan: later projects with id 3 are still checked. If nothing matches, a new empty
     * list is returned.
     */
    public static List<SceneConfig> getScene(int projectId, int periodId){
        UserConfig userConfig = getUserConfig();
        List<Project> projects = userConfig != null ? userConfig.getProjects() : null;
        if(projects != null && projects.size() > 0){
            for (int i = 0; i < projects.size(); i++){
                Project tmpProject = projects.get(i);
                // Projects with null or empty period lists are skipped before their id is
                // compared.
                if (tmpProject != null && tmpProject.getPeriods() != null && tmpProject.getPeriods().size() > 0) {
                    if (tmpProject.getProjectId() == projectId) {
                        for (int j = 0; j < tmpProject.getPeriods().size(); j++) {
                            Period tmpPeriod = (Period) tmpProject.getPeriods().get(j);
                            if (tmpPeriod != null && tmpPeriod.getPeriodId() == periodId) {
                                // A matched period without scenes yields an empty list rather than
                                // null, so callers can iterate without a null check.
                                if (tmpPeriod.getScenes() == null) {
                                    return new ArrayList<>();
                                }
                                return tmpPeriod.getScenes();
                            }
                        }
                    }
                }
            }
        }
        return new ArrayList<>();
    }

    public static void setUserConfig(UserConfig userConfig){
        String tmpStr = new Gson().toJson(userConfig);
        PreferenceUtil.setStringValue(KEY_USER_CONFIG, tmpStr, MainApplication.getInstance());
    }

    /**
     * def is returned when no server name has been stored; the URL getters below follow the same
     * pattern.
     */
    public static String getServerName(String def){
        return PreferenceUtil.getStringValue(KEY_SERVER_NAME, def, MainApplication.getInstance());
    }

    public static void setServerName(String serverName){
        PreferenceUtil.setStringValue(KEY_SERVER_NAME, serverName, MainApplication.getInstance());
    }

    public static String getBizManServerUrl(String def){
        return PreferenceUtil.getStringValue(KEY_BIZMAN_SERVER_URL, def, MainApplication.getInstance());
    }

    public static void setBizManServerUrl(String url){
        PreferenceUtil.setStringValue(KEY_BIZMAN_SERVER_URL, url, MainApplication.getInstance());
    }

    /**
     * Every read also sets this URL as the stitching SDK's base URL, so it is this getter, not the
     * setter, that updates the SDK.
     */
    public static String getClientManServerUrl(String def){
        String url = PreferenceUtil.getStringValue(KEY_CLIENT_SERVER_URL, def, MainApplication.getInstance());
        StitchingSDK.getInstance().setBaseUrl(url);
        return url;
    }

    public static void setClientManServerUrl(String url){
        PreferenceUtil.setStringValue(KEY_CLIENT_SERVER_URL, url, MainApplication.getInstance());
    }

    public static String getReportServerUrl(String def){
        return PreferenceUtil.getStringValue(KEY_REPORT_SERVER_URL, def, MainApplication.getInstance());
    }

    public static void setReportServerUrl(String url){
        PreferenceUtil.setStringValue(KEY_REPORT_SERVER_URL, url, MainApplication.getInstance());
    }

    public static void setLastUploadTime(long time){
        PreferenceUtil.setLongValue(KEY_LAST_UPLOAD_TIME, time, MainApplication.getInstance());
    }

    /**
     * Returns 0 when no upload time has been recorded.
     */
    public static long getLastUploadLogTime(){
        return PreferenceUtil.getLongValue(KEY_LAST_UPLOAD_TIME, 0, MainApplication.getInstance());
    }

}
