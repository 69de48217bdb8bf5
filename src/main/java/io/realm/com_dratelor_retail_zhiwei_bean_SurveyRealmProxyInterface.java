/*
 * Declares the accessors for a stored survey question, with one realmGet$/realmSet$ pair per
 * persisted field. Realm's proxy class implements these pairs, so each read or write goes to the
 * database row rather than to a plain Java field. Most fields are strings or ints, and two of them
 * are RealmList links to other stored objects.
 */
package io.realm;

import com.dratelor.retail.zhiwei.bean.Answer;
import com.dratelor.retail.zhiwei.bean.ImageItem;

public interface com_dratelor_retail_zhiwei_bean_SurveyRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$taskId();
    public void realmSet$taskId(String value);
    public String realmGet$question();
    public void realmSet$question(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$questionGroup();
    public void realmSet$questionGroup(String value);
    public int realmGet$isRequired();
    public void realmSet$isRequired(int value);
    public int realmGet$surveyQuestionId();
    public void realmSet$surveyQuestionId(int value);
    /**
     * The list fields answers and imageIds hold links to other Realm objects, so their getters and
     * setters work on a RealmList rather than a plain Java list.
     */
    public RealmList<Answer> realmGet$answers();
    public void realmSet$answers(RealmList<Answer> value);
    public int realmGet$questionGroupId();
    public void realmSet$questionGroupId(int value);
    public String realmGet$answer();
    public void realmSet$answer(String value);
    public int realmGet$typeId();
    public void realmSet$typeId(int value);
    public RealmList<ImageItem> realmGet$imageIds();
    public void realmSet$imageIds(RealmList<ImageItem> value);
}
