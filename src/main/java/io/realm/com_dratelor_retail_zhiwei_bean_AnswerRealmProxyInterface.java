/*
 * Declares a realmGet$/realmSet$ pair for each Answer field: a string id, two int survey ids and a
 * string value.
 */
package io.realm;

public interface com_dratelor_retail_zhiwei_bean_AnswerRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$surveyAnswerId();
    public void realmSet$surveyAnswerId(int value);
    public int realmGet$surveyQuestionId();
    public void realmSet$surveyQuestionId(int value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
