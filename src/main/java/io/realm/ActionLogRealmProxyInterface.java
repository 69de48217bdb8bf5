/*
 * Declares a get and set accessor pair for each stored field of an action log. The fields are a
 * String taskId and six long times. The times cover taking, stitching, the start and end of
 * upload, and the start of recognition and its result.
 */
package io.realm;

public interface ActionLogRealmProxyInterface {
    public String realmGet$taskId();
    public void realmSet$taskId(String value);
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
