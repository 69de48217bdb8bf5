package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.bean.TaskAction;
import com.dratelor.retail.zhiwei.dbcache.RealmCacheRequest;
import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.ui.PlanSummaryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.UUID;

import io.realm.RealmList;

/** The end-visit button of a started visit: its checks, the finish per planFinishType, then the finish-state change. */
public class VisitFinishTest extends AppRun {
    private Activity main;

    /** The task list of u1's plan shown with this store under the status tab, opened through its door screen. */
    private Activity visit(String tab, String store) throws Exception {
        main = login("u1", "p1");
        until(() -> ((RecyclerView) main.findViewById(R.id.plan_list)).getAdapter().getItemCount() > 1);  // plans and the footer
        tap(main, R.id.layout_filter_tag, tab);
        RecyclerView list = main.findViewById(R.id.plan_list);
        for (int at = 0; at < list.getAdapter().getItemCount() && !texts(list).contains("AppCompatTextView: " + store); at++) {
            list.scrollToPosition(at);
            idle();
        }
        tap(main, R.id.plan_list, store);
        Activity door = next(main);
        click(door, R.id.plan_door_next);
        back(main, door);
        return next(main);
    }

    /** A task of the plan as the task screens leave it in the local store (photo tasks with one picture). */
    private Task task(int planId, int actionType, Task.TaskStatus state) {
        Task task = new Task();
        task.setMobileTaskId(UUID.randomUUID().toString());
        task.setPlanId(planId);
        task.setName("Task " + state);
        task.setType(actionType == 2 ? "Survey" : "IR");
        task.setActionType(actionType);
        task.setState(state.value());
        task.setSurveyState(1);
        task.setCreateTime(System.currentTimeMillis());
        if (actionType != 2) {
            TaskAction action = new TaskAction();
            action.setRequestId(UUID.randomUUID().toString());
            action.setImages(new RealmList<Picture>());
            Picture picture = new Picture();
            picture.setPictureId(UUID.randomUUID().toString());
            action.getImages().add(picture);
            task.setTaskActions(new RealmList<TaskAction>());
            task.getTaskActions().add(action);
        }
        RealmTask.getInstance().insertOrUpdateTask(task, "test");
        return task;
    }

    /** Taps "End visit" on a fresh task list of the same visit; returns the dialog's texts. */
    private List<String> endVisit(Activity tasks) {
        click(tasks, R.id.end_access_task);
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveFrame).performClick();
        idle();
    }

    @Test
    public void finishIsQueuedForTheUploadServiceThenThePlanIsClosed() throws Exception {
        Activity opened = visit("Not started", "Store A");  // plan 1, Shelf check: the partner's planFinishType "1"
        Task done = task(1, 0, Task.TaskStatus.FINISHED);
        Activity tasks = start(opened.getIntent());  // the list of the same visit, now with its task
        assertTrue(endVisit(tasks).contains("AppCompatTextView: End this visit?"));
        ok();

        assertTrue(tasks.isFinishing());
        assertTrue(shadowOf(tasks).getResultIntent().getBooleanExtra("show_report", false));
        long started = RealmPlan.getInstance().queryPlanById(1).getStartVisitTime();
        until(() -> server.plan(1).has("tasks"));  // the cached request "3", sent by AutoUploadService
        JsonObject plan = server.plan(1);
        assertEquals(done.getMobileTaskId(), plan.getAsJsonArray("tasks").get(0).getAsJsonObject().get("mobileTaskId").getAsString());
        assertEquals(started, plan.get("timeIn").getAsLong());
        until(() -> RealmCacheRequest.getInstance().getCacheRequestByAll().isEmpty());

        back(main, tasks);  // the list asks the server to close the finished plan and opens its report
        Activity report = next(main);
        assertTrue(report instanceof PlanSummaryActivity);
        assertEquals(1, report.getIntent().getIntExtra("planId", 0));
        until(() -> RealmPlan.getInstance().queryPlanById(1).getState() == 99);
        assertEquals(99, server.plan(1).get("state").getAsInt());
        assertTrue(page(report).contains("<th>State</th><td>Done</td>"));
        tap(main, R.id.layout_filter_tag, "Finished");
        assertTrue(texts(main.findViewById(R.id.plan_list)).contains("AppCompatTextView: Store A"));
    }

    @Test
    public void planFinishTypeZeroFinishesDirectly() throws Exception {
        Activity opened = visit("In progress", "Store A");  // plan 8, Promotion audit: planFinishType "0"
        task(8, 0, Task.TaskStatus.FINISHED);
        task(8, 0, Task.TaskStatus.ERROR);
        final Activity tasks = start(opened.getIntent());  // the list of the same visit, now with its tasks
        endVisit(tasks);
        ok();
        until(tasks::isFinishing);

        assertTrue(RealmCacheRequest.getInstance().getCacheRequestByAll().isEmpty());  // nothing queued
        assertEquals(2, server.plan(8).get("state").getAsInt());
        assertEquals(2, server.plan(8).getAsJsonArray("tasks").size());
        assertEquals(2, RealmPlan.getInstance().queryPlanById(8).getState());
        back(main, tasks);
        assertTrue(next(main) instanceof PlanSummaryActivity);
    }

    @Test
    public void endVisitNeedsStartedAndFinishedTasks() throws Exception {
        Activity tasks = visit("In progress", "Store A");  // plan 8, planFinishType "0"
        List<String> shown = endVisit(tasks);
        assertTrue(shown.contains("AppCompatTextView: No tasks"));
        assertTrue(shown.contains("AppCompatTextView: Add at least one task before ending the visit"));

        Task survey = task(8, 2, Task.TaskStatus.UNFINISHED);
        assertTrue(endVisit(start(tasks.getIntent())).contains("AppCompatTextView: Please finish the survey first"));
        RealmTask.getInstance().delTaskByMobileTaskId(survey.getMobileTaskId());

        Task photos = task(8, 0, Task.TaskStatus.WAIT_FOR_START);
        assertTrue(endVisit(start(tasks.getIntent())).contains("AppCompatTextView: Some tasks have not been started"));
        RealmTask.getInstance().delTaskByMobileTaskId(photos.getMobileTaskId());

        task(8, 0, Task.TaskStatus.PROCESS);  // "0": recognition must be done first
        tasks = start(tasks.getIntent());
        assertTrue(endVisit(tasks).contains("AppCompatTextView: Every task must be finished before ending the visit"));
        ok();
        assertFalse(tasks.isFinishing());
        assertFalse(server.plan(8).has("tasks"));
        assertEquals(1, RealmPlan.getInstance().queryPlanById(8).getState());
    }
}
