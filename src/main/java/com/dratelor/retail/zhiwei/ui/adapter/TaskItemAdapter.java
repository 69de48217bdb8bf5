/*
 * Shows the task list. Each row carries a name, creation time, a coloured type tag, shoot/survey
 * icons and a status icon. updateData derives the displayed status from the stored state, the
 * store config flag and survey completion. Along the way it may persist FINISHED through
 * RealmTask, or write WAIT_COLLECTION_SURVEY back into the task and the tasks list.
 * onBindViewHolder and notifyItemChangedByTaskId both route through updateData; the latter rebinds
 * one visible row found through rcyView without an adapter notification. A tap passes the task to
 * onItemClickListener, and a long press copies its recognition id or mobile task id to the
 * clipboard.
 */
package com.dratelor.retail.zhiwei.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.StoreCusConfig;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.bean.Task.TaskStatus;
import com.dratelor.retail.zhiwei.bean.TaskAction;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.ui.MainTaskActivity;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.TaskUtils;
import com.dratelor.retail.zhiwei.view.AnimImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class TaskItemAdapter extends BaseRecyclerViewAdapter<Task> {
    private List<Task> tasks = null;
    /**
     * Pattern year.month.day hour:minute on a 24-hour clock, used for the creation time in
     * updateData.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    /**
     * Used only by notifyItemChangedByTaskId to reach the currently visible holder for a position.
     */
    RecyclerView rcyView;

    //配置值为2时, 进行中的任务直接视为完成
    boolean isPlanFinishTypeFree = false;

    public TaskItemAdapter(MainTaskActivity mContext, List<Task> tasks, RecyclerView rcyView, StoreCusConfig storeCusConfig) {
        super(mContext);
        this.tasks = tasks;
        this.rcyView = rcyView;
        // The comparison is case-insensitive against "2". A null config leaves the flag false, but
        // a present config must return a non-null value.
        if (storeCusConfig != null && storeCusConfig.getConfigValue().equalsIgnoreCase("2")) {
            isPlanFinishTypeFree = true;
        }
    }

    @Override
    public TaskItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_task_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // updateData reads mItem throughout, so it must be assigned first.
        viewHolder.mItem = tasks.get(position);
        updateData(viewHolder, true, position);
    }

    public void updateData(final ViewHolder viewHolder, boolean isFirst, int position) {
        // The name is reset on every bind, so the count suffix added below never piles up on
        // reused rows.
        viewHolder.txtName.setText(viewHolder.mItem.getName());
        int state = viewHolder.mItem.getState();
        Task.TaskStatus status = Task.TaskStatus.parse(state);
        int number = 0;
        // Counts every picture across all actions and how many are uploaded. For example, actions
        // with 3 and 2 pictures, 4 of them uploaded, show "Name(4/5)" when waiting for upload.
        if (viewHolder.mItem.getTaskActions() != null && viewHolder.mItem.getTaskActions().size() > 0) {
            List<TaskAction> taskActions = viewHolder.mItem.getTaskActions();
            int taskAction_count = 0;
            for (int i = 0; i < taskActions.size(); i++) {
                TaskAction taskAction = taskActions.get(i);
                List<Picture> pictures = taskAction.getImages();
                for (int j = 0; j < pictures.size(); j++) {
                    taskAction_count++;
                    Picture picture = pictures.get(j);
                    if (picture.isUpload()) {
                        number++;
                    }
                }
            }
            if (status == TaskStatus.WAIT_FOR_UPLOAD) {
                viewHolder.txtName.setText(viewHolder.mItem.getName() + "(" + number + "/" + taskAction_count + ")");
            }
        }
        // With the flag on, these four states are displayed as finished and FINISHED is stored
        // through RealmTask by mobile task id. The in-memory Task's state is not changed here.
        if (isPlanFinishTypeFree && (status == Task.TaskStatus.PROCESS || status == Task.TaskStatus.WAIT_FOR_CONFIRM ||
                status == Task.TaskStatus.ERROR || status == Task.TaskStatus.WAIT_FOR_RECOG)) {
            status = TaskStatus.FINISHED;
            RealmTask.getInstance().updateTaskUploadState(viewHolder.mItem.getMobileTaskId(), TaskStatus.FINISHED.value());
        }
        // Both icons are made visible first because holders are reused and the branches below hide
        // one of them.
        viewHolder.imgSurvey.setVisibility(View.VISIBLE);
        viewHolder.imgShoot.setVisibility(View.VISIBLE);

        // 根据任务类型动态部署任务背景
        if (viewHolder.mItem.getActionType() == 2) {// 采集任务
            // Collection tasks hide the shoot icon. Tasks without questions hide the survey icon
            // and use a teal tag, and tasks with questions use a red tag.
            viewHolder.imgShoot.setVisibility(View.GONE);
            viewHolder.imgType.setBackground(DrawableUtil.createMaskFilterRight(Color.parseColor("#1A4F93"), LocalDisplay.dp2px(5)));
        } else {
            if (viewHolder.mItem.getQuestions() == null || viewHolder.mItem.getQuestions().size() <= 0) {
                viewHolder.imgSurvey.setVisibility(View.GONE);
                viewHolder.imgType.setBackground(DrawableUtil.createMaskFilterRight(Color.parseColor("#00B2C0"), LocalDisplay.dp2px(5)));
            } else {
                viewHolder.imgType.setBackground(DrawableUtil.createMaskFilterRight(Color.parseColor("#EF5350"), LocalDisplay.dp2px(5)));
                // 针对带问卷的拍照任务 当前待执行 待处理过程中 不改变状态
                if ((!TaskUtils.isSurveyCompleted(viewHolder.mItem) || viewHolder.mItem.getSurveyState() == 0)
                        && status.value() != TaskStatus.WAIT_FOR_START.value()) {
                    status = TaskStatus.WAIT_COLLECTION_SURVEY;
                    viewHolder.mItem.setState(status.value());
                    tasks.set(position, viewHolder.mItem);
                }
            }
        }
        viewHolder.txtTime.setText(sdf.format(viewHolder.mItem.getCreateTime()));
        // Hiding both status views and stopping the animation first keeps a recycled row from
        // showing the previous task's icon or spinner.
        viewHolder.imgStatus.setVisibility(View.GONE);
        viewHolder.imgStatusDone.setVisibility(View.GONE);
        viewHolder.imgStatus.stopAnimation();
        if (status == TaskStatus.PROCESS || status == TaskStatus.WAIT_FOR_UPLOAD || status == TaskStatus.WAIT_FOR_RECOG) {
            viewHolder.imgStatus.setVisibility(View.VISIBLE);
            viewHolder.imgStatus.setImageResource(R.mipmap.task_icon_progress);
            viewHolder.imgStatus.startAnimation();
        } else if (status == TaskStatus.FINISHED) {
            viewHolder.imgStatusDone.setVisibility(View.VISIBLE);
            // Collection tasks, and every task under the free-finish config, get the "collected"
            // icon instead of "done".
            if (viewHolder.mItem.getActionType() == 2 || isPlanFinishTypeFree)
                viewHolder.imgStatusDone.setImageResource(R.mipmap.visit_task_status_collected);
            else
                viewHolder.imgStatusDone.setImageResource(R.mipmap.visit_plan_task_status_done);
        } else if (status == TaskStatus.ERROR) {
            viewHolder.imgStatusDone.setVisibility(View.VISIBLE);
            viewHolder.imgStatusDone.setImageResource(R.mipmap.visit_plan_task_status_failure);
        } else {
            viewHolder.imgStatus.setVisibility(View.VISIBLE);
            viewHolder.imgStatus.setImageResource(R.mipmap.icon_more);
        }

    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Returns silently when the recycler, the task, the laid-out view or the holder is missing,
     * for example when the row is off screen. In that case the new task is not stored in tasks, so
     * a later bind uses the list entry.
     */
    public void notifyItemChangedByTaskId(int position, Task task) {
        if (rcyView == null || task == null) return;
        View itemView = rcyView.getLayoutManager().findViewByPosition(position);
        if (itemView == null) return;
        ViewHolder holder = (ViewHolder)rcyView.findViewHolderForAdapterPosition(position);
        if(holder == null)return;
        holder.mItem = task;
        updateData(holder, false, position);
    }

    /**
     * onCreateViewHolder inflates the same layout for every type, so the type only separates
     * recycling pools. Collection tasks, and question tasks in one of the listed started states,
     * get 1; everything else gets 0.
     */
    @Override
    public int getItemViewType(int position) {
        Task mTask = tasks.get(position);
        if (mTask == null) return 0;

        int state = mTask.getState();
        if (mTask.getActionType() == 2) {// 采集任务
            return 1;
        } else {
            if (mTask.getQuestions() == null || mTask.getQuestions().size() <= 0) {
                return 0;
            } else {
                // A question task still waiting to start gets 0, whatever its other fields are.
                if (mTask.getState() == TaskStatus.WAIT_FOR_START.value()) {
                    return 0;
                } else {
                    // 带问卷的拍照任务
                    if (state == TaskStatus.FINISHED.value() || state == TaskStatus.PROCESS.value()
                            || state == TaskStatus.ERROR.value() || state == TaskStatus.WAIT_FOR_RECOG.value()
                            || state == TaskStatus.WAIT_COLLECTION_SURVEY.value() || state == TaskStatus.WAIT_FOR_UPLOAD.value()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtName;
        public final AnimImageView imgStatus;
        public final ImageView imgStatusDone;
        public final TextView txtTime;
        public final ImageView imgType;
        public final ImageView imgShoot;
        public final ImageView imgSurvey;
        public Task mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtName = (TextView) view.findViewById(R.id.task_desc_item);
            imgStatus = (AnimImageView) view.findViewById(R.id.task_status_item);
            imgType = (ImageView) view.findViewById(R.id.task_type_icon_item);
            imgStatusDone = (ImageView) view.findViewById(R.id.task_status2_item);
            txtTime = (TextView) view.findViewById(R.id.task_create_time_item);
            imgShoot = view.findViewById(R.id.task_type_shoot_item);
            imgSurvey = view.findViewById(R.id.task_type_survey_item);
            // The listeners are set once per holder and read mItem at event time, so they follow
            // whatever task was bound last.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(mItem);
                    }
                }
            });
            mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Copies the recognition id when it is non-empty, otherwise the mobile task
                    // id. Returning false leaves the long press unconsumed.
                    TaskUtils.copyToClipboard(mContext,
                            TextUtils.isEmpty(mItem.getRecogId()) ? mItem.getMobileTaskId() : mItem.getRecogId());
                    return false;
                }
            });
        }

        @Override
        public String toString() {
            // Appends the current name text to the default description.
            return super.toString() + " '" + txtName.getText() + "'";
        }
    }
}
