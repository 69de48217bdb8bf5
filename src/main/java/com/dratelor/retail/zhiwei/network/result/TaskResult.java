/*
 * Gson model for a reply whose data object wraps a list of tasks; without SerializedName, Gson's
 * default binding matches the JSON keys data and tasksWhere.
 */
package com.dratelor.retail.zhiwei.network.result;

import com.dratelor.retail.zhiwei.bean.Task;

import java.util.List;

public class TaskResult extends BaseResult {

    private TaskResult.TasksWhere data;

    public TaskResult.TasksWhere getData() {
        return data;
    }

    public void setData(TaskResult.TasksWhere data) {
        this.data = data;
    }

    public class TasksWhere {
        List<Task> tasksWhere;

        public List<Task> getTasksWhere() {
            return tasksWhere;
        }

        public void setTasksWhere(List<Task> tasksWhere) {
            this.tasksWhere = tasksWhere;
        }
    }
}
