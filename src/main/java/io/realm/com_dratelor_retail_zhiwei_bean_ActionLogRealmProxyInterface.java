/*
 * Declares a realmGet$/realmSet$ pair for each of the seven ActionLog fields: a string taskId and
 * six long time values covering taking, stitching, uploading and recognition.
 */
package io.realm;

public interface com_dratelor_retail_zhiwei_bean_ActionLogRealmProxyInterface {
    public String realmGet$taskId();
    public void realmSet$taskId(String value);
    /**
     * All six time fields below use long, not String, unlike the string startTime and endTime in
     * Plan and Period.
     */
    public long realmGet$startTakeTime();
    public void realmSet$startTakeTime(long value);
    public long realmGet$startStitchTime();
    public void realmSet$startStitchTime(long value);
    public long realmGet$startUploadTime();
    public void realmSet$startUploadTime(long value);
    public long realmGet$endUploadTime();
    public void realmSet$endUploadTime(long value);
    public long realmGet$startRecognTime();
    public void realmSet$startRecognTime(long value);
    public long realmGet$recognResultTime();
    public void realmSet$recognResultTime(long value);
}
