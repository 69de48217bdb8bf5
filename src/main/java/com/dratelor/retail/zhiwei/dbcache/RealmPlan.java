/*
 * Writes and reads Plan records in a Realm database through one shared instance obtained from
 * getInstance. Before a plan is written, its store, scenes, survey questions, answers and store
 * custom configs get composite string keys built from the plan id downward. Its start and end
 * times are also turned from numeric strings into day strings with DateUtils.formatDateDay. Read
 * methods open a Realm, copy matching objects out with copyFromRealm so callers get detached
 * objects, and close the Realm in finally. Several methods call RealmTask and RealmImageItem to
 * find a plan's tasks, count its images, check its IR tasks or delete its tasks.
 */
package com.dratelor.retail.zhiwei.dbcache;

import android.text.TextUtils;

import com.dratelor.retail.zhiwei.bean.Answer;
import com.dratelor.retail.zhiwei.bean.ImageItem;
import com.dratelor.retail.zhiwei.bean.Plan;
import com.dratelor.retail.zhiwei.bean.SceneConfig;
import com.dratelor.retail.zhiwei.bean.Store;
import com.dratelor.retail.zhiwei.bean.StoreCusConfig;
import com.dratelor.retail.zhiwei.bean.Survey;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.bean.TaskAction;
import com.dratelor.retail.zhiwei.utils.DateUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class RealmPlan extends BaseDB {
    private RealmPlan() {
    }

    private static RealmPlan mRealmPlan;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static RealmPlan getInstance() {
        if (mRealmPlan == null) {
            mRealmPlan = new RealmPlan();
        }
        return mRealmPlan;
    }

    /**
     * Writes one plan and its nested store data inside executeTransactionSync. Keys are rebuilt on
     * every call, so writing the same plan twice targets the same rows instead of adding copies.
     */
    public void insertOrUpdatePlan(Plan plan) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Store store = plan.getStore();
                if (store != null) {
                    // The store key joins plan id and store id, so the same store under two plans
                    // gives two rows; for example plan 12 and store 7 give "12_7".
                    store.setPrimaryKey(plan.getPlanId() + "_" + store.getStoreId());
                    RealmList<SceneConfig> scenes = store.getScenes();
                    if (scenes != null) {
                        for (int i = 0; i < scenes.size(); i++) {
                            SceneConfig config = scenes.get(i);
                            // Scene keys add the scene id to the store key, e.g. "12_7_3" for
                            // scene 3.
                            config.setPrimaryKey(plan.getPlanId() + "_" + plan.getStore().getStoreId() + "_" + config.getSceneId());
                            scenes.set(i, config);
                            RealmList<Survey> questions = config.getQuestions();
                            if (questions != null && questions.size() > 0) {
                                for (int j = 0; j < questions.size(); j++) {
                                    Survey question = questions.get(j);
                                    // Question ids extend the scene key with the survey question
                                    // id, e.g. "12_7_3_5", so equal question ids in different
                                    // scenes or plans stay apart.
                                    question.setId(plan.getPlanId() + "_" + plan.getStore().getStoreId() + "_" + config.getSceneId() + "_" + question.getSurveyQuestionId());
                                    RealmList<Answer> answers = question.getAnswers();
                                    if (answers != null && answers.size() > 0) {
                                        for (int k = 0; k < answers.size(); k++) {
                                            Answer answer = answers.get(k);
                                            // Answer ids extend the question id once more, e.g.
                                            // answer 9 under that question gives "12_7_3_5_9".
                                            answer.setId(plan.getPlanId() + "_" + plan.getStore().getStoreId() + "_" + config.getSceneId() + "_" + question.getSurveyQuestionId() + "_" + answer.getSurveyAnswerId());
                                            answers.set(k, answer);
                                        }
                                        question.setAnswers(answers);
                                    }
                                    questions.set(j, question);
                                }
                                config.setQuestions(questions);
                            }

                        }
                        store.setScenes(scenes);
                    }

                    RealmList<StoreCusConfig> storeCusConfigs = store.getStoreCusConfigs();
                    if (storeCusConfigs != null) {
                        for (int l = 0; l < storeCusConfigs.size(); l++) {
                            StoreCusConfig storeCusConfig = storeCusConfigs.get(l);
                            // Custom config keys skip the scene level: plan, store and config id,
                            // e.g. "12_7_4".
                            storeCusConfig.setPrimaryKey(plan.getPlanId() + "_" + plan.getStore().getStoreId() + "_" + storeCusConfig.getConfigId());
                            storeCusConfigs.set(l, storeCusConfig);
                        }
                        store.setStoreCusConfigs(storeCusConfigs);
                    }
                    plan.setStore(store);
                    // The times must be numeric strings; if either fails to parse, the exception
                    // is printed and the values not yet replaced are kept. When the plan has no
                    // store, this block is skipped and the times are stored unchanged.
                    try {
                        plan.setStartTime(DateUtils.formatDateDay(Long.parseLong(plan.getStartTime())));
                        plan.setEndTime(DateUtils.formatDateDay(Long.parseLong(plan.getEndTime())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs whether or not a store was present, so a plan without a store is still
                // written.
                realm.insertOrUpdate(plan);
            }
        });
    }

    /**
     * Reads a detached copy, changes only its state and writes it back through insertOrUpdatePlan,
     * which rebuilds the keys and runs the time conversion again. If the stored times no longer
     * parse as numbers, that parse fails inside the try block there and the stored time strings
     * are kept.
     */
    public void updatePlanStatus(final int planId, final int state) {
        Plan plan = getInstance().queryPlanById(planId);
        if (plan == null) return;
        plan.setState(state);
        insertOrUpdatePlan(plan);
    }

    /**
     * Writes a whole list in one transaction, with the same key rules as the single-plan method.
     * It also sets each plan's sort position and may raise its state from 0 to 1.
     */
    public void insertOrUpdatePlan(List<Plan> plans) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (int p = 0; p < plans.size(); p++) {
                    Plan plan = plans.get(p);
                    Store store = plan.getStore();
                    if (store != null) {
                        store.setPrimaryKey(plan.getPlanId() + "_" + store.getStoreId());
                        RealmList<SceneConfig> scenes = store.getScenes();
                        if (scenes != null) {
                            for (int i = 0; i < scenes.size(); i++) {
                                SceneConfig config = scenes.get(i);
                                config.setPrimaryKey(plan.getPlanId() + "_" + plan.getStore().getStoreId() + "_" + config.getSceneId());
                                scenes.set(i, config);
                                RealmList<Survey> questions = config.getQuestions();
                                if (questions != null && questions.size() > 0) {
                                    for (int j = 0; j < questions.size(); j++) {
                                        Survey question = questions.get(j);
                                        question.setId(plan.getPlanId() + "_" + plan.getStore().getStoreId() + "_" + config.getSceneId() + "_" + question.getSurveyQuestionId());
                                        RealmList<Answer> answers = question.getAnswers();
                                        if (answers != null && answers.size() > 0) {
                                            for (int k = 0; k < answers.size(); k++) {
                                                Answer answer = answers.get(k);
                                                answer.setId(plan.getPlanId() + "_" + plan.getStore().getStoreId() + "_" + config.getSceneId() + "_" + question.getSurveyQuestionId() + "_" + answer.getSurveyAnswerId());
                                                answers.set(k, answer);
                                            }
                                            question.setAnswers(answers);
                                        }
                                        questions.set(j, question);
                                    }
                                    config.setQuestions(questions);
                                }

                            }
                            store.setScenes(scenes);
                        }

                        RealmList<StoreCusConfig> storeCusConfigs = store.getStoreCusConfigs();
                        if (storeCusConfigs != null) {
                            for (int l = 0; l < storeCusConfigs.size(); l++) {
                                StoreCusConfig storeCusConfig = storeCusConfigs.get(l);
                                storeCusConfig.setPrimaryKey(plan.getPlanId() + "_" + plan.getStore().getStoreId() + "_" + storeCusConfig.getConfigId());
                                storeCusConfigs.set(l, storeCusConfig);
                            }
                            store.setStoreCusConfigs(storeCusConfigs);
                        }
                        plan.setStore(store);
                    }
                    // A sortIndex of -1 marks a plan as new and moves it to position 0, ahead of
                    // the others. Any other plan takes its 1-based list position, so the third
                    // plan (p = 2) gets 3.
                    if (plan.getSortIndex() == -1) {
                        plan.setNew(true);
                        plan.setSortIndex(0);
                    } else {
                        plan.setSortIndex(p + 1);
                    }
                    // A plan in state 0 that already has tasks stored through RealmTask is moved
                    // to state 1.
                    if (plan.getState() == 0) {
                        List<Task> tasks = RealmTask.getInstance().queryTaskByPlanId(plan.getPlanId());
                        if (tasks != null && tasks.size() > 0) {
                            plan.setState(1);
                        }
                    }
                    // Unlike the single-plan method, these parses have no try block and also run
                    // for plans without a store. A non-numeric time makes Long.parseLong throw out
                    // of execute.
                    plan.setStartTime(DateUtils.formatDateDay(Long.parseLong(plan.getStartTime())));
                    plan.setEndTime(DateUtils.formatDateDay(Long.parseLong(plan.getEndTime())));
                    realm.insertOrUpdate(plan);
                }
            }
        });
    }


    /**
     * Returns up to 20 detached plans for one page, filtered by state and search text and ordered
     * by sortIndex ascending, then planId descending.
     */
    public List<Plan> queryPlanByWhereHome(int[] state, String str, int pageSize, int index) {
        List<Plan> results = null;
        Realm realm = null;
        try {
            realm = getRealm();
            RealmQuery<Plan> findAll = realm.where(Plan.class);
            if (state != null) {
                // The given states are OR-ed inside one group. An empty array fails on state[0];
                // the exception is caught and the method returns null.
                findAll.beginGroup();
                findAll.equalTo("state", state[0]);
                for (int s = 1; s < state.length; s++) {
                    findAll.or().equalTo("state", state[s]);
                }
                findAll.endGroup();
            }
            // The search text must equal the store name, address or number exactly; an empty or
            // null string skips this filter.
            if (!TextUtils.isEmpty(str)) {
                findAll.beginGroup();
                findAll.equalTo("store.name", str);
                findAll.or().equalTo("store.address", str);
                findAll.or().equalTo("store.number", str);
                findAll.endGroup();
            }
            // Only plans positioned after index are returned; passing -1 includes new plans at
            // position 0.
            findAll.greaterThan("sortIndex", index);
            // Without a state filter the window is bounded above. Index -1 allows positions 0 to
            // 20, and index 20 allows 21 to 40. With a state filter there is no upper bound, and
            // only the 20-item cap below limits the page.
            if (state == null) {
                if (index < 0) {
                    findAll.lessThan("sortIndex", 21);
                } else {
                    findAll.lessThan("sortIndex", index + 20 + 1);
                }
            }
            RealmResults<Plan> result = findAll.findAll().sort("sortIndex", Sort.ASCENDING, "planId", Sort.DESCENDING);
            if (result != null) {
                List<Plan> plans = realm.copyFromRealm(result);
                // The window from index -1 can hold 21 positions, so the list is cut to its first
                // 20 entries.
                if (20 < plans.size()) {
                    results = plans.subList(0, 20);
                } else {
                    results = plans.subList(0, plans.size());
                }
                return results;
            } else {
                return new ArrayList<>();
            }
        } catch (Exception ignored) {
            // Errors are printed and the method then returns null, since results was never
            // assigned.
            ignored.printStackTrace();
        } finally {
            if (realm != null) realm.close();
        }
        return results;
    }


    /**
     * Returns every stored plan as detached copies in the same order as the paged query; returns
     * null if the query throws.
     */
    public List<Plan> queryPlanByAll() {
        List<Plan> results = null;
        Realm realm = null;
        try {
            realm = getRealm();
            RealmResults<Plan> result = realm.where(Plan.class).findAll().sort("sortIndex", Sort.ASCENDING, "planId", Sort.DESCENDING);
            if (result != null) {
                results = realm.copyFromRealm(result);
            } else {
                return new ArrayList<>();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            if (realm != null) realm.close();
        }
        return results;
    }


    /**
     * Collects the distinct store types in upper case, in the order they are first met, skipping
     * null or empty types.
     */
    public List<String> queryPlanByType() {
        List<String> lists = new ArrayList<>();
        Realm realm = null;
        try {
            realm = getRealm();
            RealmResults<Store> result = realm.where(Store.class).findAll();
            if (result != null) {
                List<Store> stores = realm.copyFromRealm(result);
                for (int i = 0; i < stores.size(); i++) {
                    String str = stores.get(i).getType();
                    // Comparing the upper-cased form makes "ir" and "IR" count as one entry, "IR".
                    if (!TextUtils.isEmpty(str) && !lists.contains(str.toUpperCase())) {
                        lists.add(str.toUpperCase());
                    }
                }
            } else {
                return new ArrayList<>();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            if (realm != null) realm.close();
        }
        return lists;
    }


    // Returns {total images, images not uploaded}; {0, -1} when no IR task or banner photo was counted,
    // {-2, -2} when the plan has no tasks.
    public int[] queryPlanByUnUploadPicture(int planId) {
        List<Task> tasks = RealmTask.getInstance().queryTaskByPlanId(planId, true);
        if (tasks != null && tasks.size() > 0) {
            int total = 0;
            int uploaded = 0;
            boolean isIR = true;
            for (int i = 0; i < tasks.size(); i++) {
                Task task = tasks.get(i);
                if (task.getType().equalsIgnoreCase("IR")) {
                    // An IR task is counted only when it has task actions and is not finished,
                    // waiting for confirmation or in process. Any other IR task is skipped, and a
                    // counted one marks the plan as having work.
                    if (!(task.getTaskActions() != null && task.getTaskActions().size() != 0 && task.getState() != Task.TaskStatus.FINISHED.value() && task.getState() != Task.TaskStatus.WAIT_FOR_CONFIRM.value() && task.getState() != Task.TaskStatus.PROCESS.value())) {
                        continue;
                    }
                    isIR = false;
                }

                // Images are counted from both survey questions and task actions. For example, 3
                // question images with 1 uploaded plus 2 action images with none uploaded give
                // total 5 and 4 not uploaded.
                for (int j = 0; j < task.getQuestions().size(); j++) {
                    Survey survey = task.getQuestions().get(j);
                    if (survey != null && survey.getImageIds() != null && survey.getImageIds().size() > 0) {
                        total += survey.getImageIds().size();
                        for (int k = 0; k < survey.getImageIds().size(); k++) {
                            if (!survey.getImageIds().get(k).isUpload()) {
                                uploaded++;
                            }
                        }
                    }
                }
                for (int l = 0; l < task.getTaskActions().size(); l++) {
                    TaskAction taskAction = task.getTaskActions().get(l);
                    if (taskAction.getImages() != null && taskAction.getImages().size() > 0) {
                        total += taskAction.getImages().size();
                        for (int k = 0; k < taskAction.getImages().size(); k++) {
                            if (!taskAction.getImages().get(k).isUpload()) {
                                uploaded++;
                            }
                        }
                    }
                }
            }

            // Every banner photo of the plan adds to both numbers, so they all count as not
            // uploaded. Two photos added to the example above give {7, 6}.
            List<ImageItem> images = RealmImageItem.getInstance().queryBannerPhotoByPlan(planId);
            if (images != null && images.size() > 0) {
                total += images.size();
                uploaded += images.size();
                isIR = false;
            }
            // Non-IR tasks add to the counts but do not clear isIR, so without a counted IR task
            // or a banner photo the result is {0, -1}, whatever they held.
            if (isIR)
                return new int[]{0, -1};
            return new int[]{total, uploaded};
        } else {
            return new int[]{-2, -2};
        }
    }


    /**
     * Returns false as soon as one IR task has task actions and a state other than finished,
     * waiting for confirmation or in process. It returns true otherwise, including when the plan
     * has no tasks.
     */
    public boolean queryPlanByUploadTask(int planId) {
        List<Task> tasks = RealmTask.getInstance().queryTaskByPlanId(planId, true);
        for (int i = 0; i < tasks.size(); i++) {
            Task task = tasks.get(i);
            if (task.getType().equalsIgnoreCase("IR")) {
                if (task.getTaskActions() != null && task.getTaskActions().size() != 0 && task.getState() != Task.TaskStatus.FINISHED.value() && task.getState() != Task.TaskStatus.WAIT_FOR_CONFIRM.value() && task.getState() != Task.TaskStatus.PROCESS.value()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns a detached copy of the plan, or null when no plan has that id or the query throws.
     */
    public Plan queryPlanById(int planId) {
        Plan plan = null;
        Realm realm = null;
        try {
            realm = getRealm();
            Plan planResult = realm.where(Plan.class).equalTo("planId", planId).findFirst();
            if (planResult != null) {
                plan = realm.copyFromRealm(planResult);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            if (realm != null) realm.close();
        }
        return plan;
    }

    /**
     * Deletes the plan's tasks through RealmTask, one at a time by mobile task id, then the plan
     * row itself. Tasks with an empty mobile task id are skipped.
     */
    public void delPlanById(final int id) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Plan plan = realm.where(Plan.class).equalTo("planId", id).findFirst();
                if (plan != null) {
                    List<Task> tasks = RealmTask.getInstance().queryTaskByPlanId(id);
                    if (tasks != null && tasks.size() > 0) {
                        for (int i = 0; i < tasks.size(); i++) {
                            String mobileTaskId = tasks.get(i).getMobileTaskId();
                            if (!TextUtils.isEmpty(mobileTaskId)) {
                                RealmTask.getInstance().delTaskByMobileTaskId(mobileTaskId);
                            }
                        }
                    }
                    // Removes only the plan object; its linked store, scenes and configs are
                    // removed by delPlanAndConfigById instead.
                    plan.deleteFromRealm();
                }
            }
        });
    }

    /**
     * Delegates to deletePlanData from BaseDB.
     */
    public void delPlanByAll() {
        deletePlanData();
    }

    /**
     * Deletes a plan with everything stored under its store, working from the deepest level up.
     * Its tasks are not touched here.
     */
    public void delPlanAndConfigById(final int planId) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                final Plan storedPlan = realm.where(Plan.class).equalTo("planId", planId).findFirst();
                if (storedPlan != null) {
                    if (storedPlan.getStore() != null) {
                        if (storedPlan.getStore().getScenes() != null && storedPlan.getStore().getScenes().size() > 0) {
                            for (int i = 0; i < storedPlan.getStore().getScenes().size(); i++) {
                                SceneConfig sceneConfig = storedPlan.getStore().getScenes().get(i);
                                if (sceneConfig != null && sceneConfig.getQuestions() != null && sceneConfig.getQuestions().size() > 0) {
                                    for (int j = 0; j < sceneConfig.getQuestions().size(); j++) {
                                        if (sceneConfig.getQuestions().get(j).getAnswers() != null && sceneConfig.getQuestions().get(j).getAnswers().size() > 0) {
                                            // Answers and image ids go first because deleting the
                                            // questions list below removes the questions that hold
                                            // these lists.
                                            sceneConfig.getQuestions().get(j).getAnswers().deleteAllFromRealm();
                                        }
                                        // Image ids are removed for every question, with or
                                        // without answers.
                                        if (sceneConfig.getQuestions().get(j).getImageIds() != null) {
                                            sceneConfig.getQuestions().get(j).getImageIds().deleteAllFromRealm();
                                        }
                                    }
                                    // Questions are removed only after all their child lists have
                                    // been emptied.
                                    sceneConfig.getQuestions().deleteAllFromRealm();
                                }
                            }
                            storedPlan.getStore().getScenes().deleteAllFromRealm();
                        }
                        if (storedPlan.getStore().getStoreCusConfigs() != null && storedPlan.getStore().getStoreCusConfigs().size() > 0) {
                            storedPlan.getStore().getStoreCusConfigs().deleteAllFromRealm();
                        }
                        // The store is removed after its scenes and custom configs, and the plan
                        // last of all, so every list is still reachable while it is emptied.
                        storedPlan.getStore().deleteFromRealm();
                    }
                    storedPlan.deleteFromRealm();
                }
            }
        });
    }

    /**
     * Returns detached copies of plans in state 2, sorted like the other queries; on error the
     * empty list created at the start is returned.
     */
    public List<Plan> queryPlanByFinished() {
        List<Plan> results = new ArrayList<>();
        Realm realm = null;
        try {
            realm = getRealm();
            RealmResults<Plan> result = realm.where(Plan.class).equalTo("state", 2).findAll().sort("sortIndex", Sort.ASCENDING, "planId", Sort.DESCENDING);
            if (result != null) {
                results = realm.copyFromRealm(result);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            if (realm != null) realm.close();
        }
        return results;
    }

}
