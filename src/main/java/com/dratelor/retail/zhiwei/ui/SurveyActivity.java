/*
 * Shows a task's questions in a list, lets the user answer, search and attach photos, and saves
 * the answers to the Realm cache when the screen pauses. initParam reads the task from the "data"
 * JSON and builds two lists: surveyAllList holds every question for validation, progress and
 * saving, and surveyList holds the rows the adapter shows under the current search. Answer changes
 * from the adapter are written into surveyAllList and refresh the required-answers bar. Submit
 * only sets isSubmit and finishes, and onPause reads that flag to decide the stored state.
 */
package com.dratelor.retail.zhiwei.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.ActionLog;
import com.dratelor.retail.zhiwei.bean.ImageItem;
import com.dratelor.retail.zhiwei.bean.Survey;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.bean.Task.TaskStatus;
import com.dratelor.retail.zhiwei.dbcache.RealmActionLog;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.ui.adapter.SurveyAdapter2;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.ui.v2.PhotoListActivity;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.dratelor.retail.zhiwei.utils.ShowUtils;
import com.google.gson.Gson;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SurveyActivity extends BaseActivity {

    RecyclerView rcySurveyList;
    Button btnSubmit;

    TextView txtRequired;
    RelativeLayout rlyProgressed;

    TextView txtProgressed;

    /**
     * Rows handed to the adapter; the search filters clear and refill it in place, so its
     * positions can differ from surveyAllList indexes while a search is active.
     */
    List<Survey> surveyList;
    /**
     * Every question of the task regardless of search; progress, submit validation and onPause
     * saving all read this list.
     */
    RealmList<Survey> surveyAllList = new RealmList<>();
    SurveyAdapter2 mSurveyAdapter;

    Task mTask;

    /**
     * From "can_back", defaulting to true; when false the back arrow is hidden and onBackPressed
     * does nothing.
     */
    boolean isCanBack = true;

    /**
     * True for any task state other than WAIT_FOR_START, so leaving such a task with a required
     * answer missing stores it as unfinished in onPause.
     */
    boolean isFinished = false;;
    /**
     * Set only once submit validation passes; onPause then stores a finished or unfinished result
     * instead of keeping the prior state.
     */
    boolean isSubmit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        bindView("Survey");
    }

    @Override
    public void initView() {
        super.initView();
        llySearch = (LinearLayout)findViewById(R.id.layout_search);
        rcySurveyList = (RecyclerView)findViewById(R.id.survey_list);
        btnSubmit = (Button)findViewById(R.id.survey_submit);

        txtRequired = (TextView)findViewById(R.id.answer_required_number);
        rlyProgressed = (RelativeLayout)findViewById(R.id.answer_progressed);
        txtProgressed = (TextView)findViewById(R.id.survey_answer_progressed);

        btnSubmit.setBackground(DrawableUtil.getColorDrawable(this));

        enabledSearch(false);
        imgOperaIcon.setImageResource(R.mipmap.common_icon_search);
        llySearch.setBackgroundColor(Color.WHITE);

        llySearchType = (LinearLayout)findViewById(R.id.search_types);
        llySearchType.setVisibility(View.GONE);

        findViewById(R.id.search_edit_layout).setBackgroundResource(R.drawable.round_actionsheet_grey);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcySurveyList.setLayoutManager(layoutManager);
    }

    @Override
    public void initParam() {
        super.initParam();

        isCanBack = mBundle.getBoolean("can_back", true);

        if(isCanBack){
            enabledBack();
        }else {
            llyBack.setVisibility(View.GONE);
        }

        mTask = new Gson().fromJson(mBundle.getString("data"), Task.class);

        isFinished = mTask.getState() == TaskStatus.WAIT_FOR_START.value() ? false : true;

        txtTitle.setText(mTask.getName());

        surveyList = new ArrayList<>();
        if(mTask.getQuestions() != null){
            surveyList.addAll(mTask.getQuestions());
        }

        surveyAllList.addAll(surveyList);

        mSurveyAdapter = new SurveyAdapter2(this, surveyList);
        rcySurveyList.setAdapter(mSurveyAdapter);

        updateProgressed();
    }

    @Override
    public void initEvent() {
        // Must run after initParam, since every listener here goes on the adapter created there.
        super.initEvent();

        // Photo picking goes to PhotoListActivity with request code 18, which onActivityResult
        // matches.
        mSurveyAdapter.setStartActivityCallback(new SurveyAdapter2.StartActivityCallback() {
            @Override
            public void startActivity(Bundle bundle) {
                currentBundle = bundle;
                Intent intent = new Intent(SurveyActivity.this, PhotoListActivity.class);
                intent.putExtras(currentBundle);
                startActivityForResult(intent, 18);
            }
        });

        mSurveyAdapter.setAnswerChangeListener(new SurveyAdapter2.AnswerChangeListener() {
            @Override
            public void answerChangeListener(String questionId, String answer) {
                // Matches by question id, ignoring case, so the answer reaches the full list even
                // when the row came from a filtered view; each match recomputes progress.
                for(int i = 0; i < surveyAllList.size(); i++){
                    Survey survey = surveyAllList.get(i);
                    if(survey.getId().equalsIgnoreCase(questionId)){
                        survey.setAnswer(answer);
                        surveyAllList.set(i, survey);
                        updateProgressed();
                    }
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(surveyAllList == null || surveyAllList.size() <= 0){
                    ShowUtils.dialogHintUserNotTitle(SurveyActivity.this, getString(R.string.hint_survey_end));
                    return ;
                }

                // Clearing the search makes surveyList equal to surveyAllList again, so the index
                // found below is also the adapter position used for scrolling and highlighting.
                if(!TextUtils.isEmpty(editSearch.getText().toString())){
                    editSearchData("");
                }

                // Stops at the first required question with an empty answer, scrolls to it and
                // marks it, leaving the screen open.
                for(int i = 0; i < surveyAllList.size(); i++){
                    if(surveyAllList.get(i).isRequired() && TextUtils.isEmpty(surveyAllList.get(i).getAnswer())){
                        smoothMoveToPosition(rcySurveyList, i);
                        mSurveyAdapter.setSelectPosition(i);
                        return ;
                    }
                }

                // Saving happens in onPause, which runs as the activity finishes and reads this
                // flag.
                isSubmit = true;

                SurveyActivity.this.setResult(RESULT_OK);
                SurveyActivity.this.finish();
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same case-insensitive filter as editSearchData; empty text matches every question
            // and restores the full list.
            @Override
            public void afterTextChanged(Editable s) {
                surveyList.clear();
                for(int i = 0; i < surveyAllList.size(); i++){
                    if(surveyAllList.get(i).getQuestion().toLowerCase().contains(s.toString().toLowerCase())){
                        surveyList.add(surveyAllList.get(i));
                    }
                }

                mSurveyAdapter.notifyDataSetChanged();
            }
        });

        // Swaps the toolbar for the search bar and opens the keyboard; cancel reverses this and
        // clears the text, which through the watcher restores all rows.
        imgOperaIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llySearch.setVisibility(View.VISIBLE);
                llyToolbar.setVisibility(View.GONE);
                editSearch.requestFocus();
                showInputMode();
            }
        });

        txtCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMode();
                editSearch.setText("");
                llySearch.setVisibility(View.GONE);
                llyToolbar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        hideInputMode();
        super.onDestroy();
    }

    @Override
    public void editSearchData(String key) {
        super.editSearchData(key);
        surveyList.clear();
        for(int i = 0; i < surveyAllList.size(); i++){
            if(surveyAllList.get(i).getQuestion().toLowerCase().contains(key.toLowerCase())){
                surveyList.add(surveyAllList.get(i));
            }
        }

        mSurveyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause(){
        super.onPause();
        // True only if each required question has a non-empty answer; optional questions never
        // affect it.
        boolean isIntero = true;
        for(int i = 0; i < surveyAllList.size(); i++){
            if(surveyAllList.get(i).isRequired() && TextUtils.isEmpty(surveyAllList.get(i).getAnswer())){
                isIntero = false;
            }
        }


        // A task without a type becomes "IR" when it has task actions and "Survey" otherwise,
        // which picks the saving branch below.
        if(TextUtils.isEmpty(mTask.getType())){
            if(mTask.getTaskActions() != null && mTask.getTaskActions().size() > 0){
                mTask.setType("IR");
            }else {
                mTask.setType("Survey");
            }
        }

        LogUtil.actionLog(LOG_VIEW, "onPause", "", new Gson().toJson(surveyAllList), LogUtil.getLineInfo());
        // Starts from the stored survey state; it becomes 1 or 0 after a submit, 0 when a started
        // task is left incomplete, and is otherwise kept.
        int state = mTask.getSurveyState();

        if(!TextUtils.isEmpty(mTask.getType()) && mTask.getType().equalsIgnoreCase("IR")){
            // For IR tasks only the cached record's survey list and survey state are updated; the
            // task status is left as is.
            Task task = RealmTask.getInstance().queryTaskByMobileTaskId(mTask.getMobileTaskId());
            task.setQuestions(surveyAllList);

            if(isSubmit){
                state = isIntero ? 1 : 0;

            }else if(isFinished && !isIntero){
                state = 0;
            }

            RealmTask.getInstance().updateTaskBySurveyList(task, surveyAllList, state);
            LogUtil.actionLog(LOG_VIEW, "StitchRequest", "StitchRequest", JSONUtils.getJSONTask(mTask), LogUtil.getLineInfo());
        }else {
            // 存入数据库中
            mTask.setQuestions(surveyAllList);

            // Other tasks also get their status stored: finished or unfinished after a submit,
            // unfinished when a started task is left incomplete.
            if(isSubmit){
                mTask.setState(isIntero ? TaskStatus.FINISHED.value() : TaskStatus.UNFINISHED.value());
                mTask.setStateDes(isIntero ? TaskStatus.FINISHED.getStatusDesc(this) : TaskStatus.UNFINISHED.getStatusDesc(this));
                RealmTask.getInstance().updateTaskState(this, mTask.getMobileTaskId(), isIntero ? TaskStatus.FINISHED : TaskStatus.UNFINISHED);
                state = isIntero ? 1 : 0;

            }else if(isFinished && !isIntero){
                mTask.setState(TaskStatus.UNFINISHED.value());
                mTask.setStateDes(TaskStatus.UNFINISHED.getStatusDesc(this));
                RealmTask.getInstance().updateTaskState(this, mTask.getMobileTaskId(), TaskStatus.UNFINISHED);
                state = 0;
            }

            RealmTask.getInstance().updateTaskBySurveyList(mTask, surveyAllList, state);

            // The task's action log is reused or, when missing or without a task id, created with
            // the task's creation time as start; each pause stamps the current time as the
            // recognition result time.
            ActionLog actionLog = RealmActionLog.getInstance().queryActionLogByTaskId(mTask.getMobileTaskId());
            if (actionLog == null || TextUtils.isEmpty(actionLog.getTaskId())) {
                actionLog = new ActionLog();
                actionLog.setTaskId(mTask.getMobileTaskId());
                actionLog.setStartTakeTime(mTask.getCreateTime());
            }

            actionLog.setRecognResultTime(System.currentTimeMillis());
            RealmActionLog.getInstance().insertOrUpdateActionLog(actionLog);
        }
    }

    /**
     * Scrolls the item at position into view, choosing the method by where it lies relative to the
     * laid-out children.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem =  mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount()-1));
        if (position < firstItem){
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        }else if (position <= lastItem){
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position-firstItem;
            // smoothScrollToPosition leaves an already visible item where it is, so the list
            // scrolls by that child's top offset to bring it to the top edge; with items 3 to 8
            // visible and position 5, child index 2 is used.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()){
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0,top);
            }
        }else{
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Counts required questions and how many have a non-empty answer, sizes the bar as a share of
     * screen width and shows "answered/required".
     */
    public void updateProgressed(){
        int requiredNumber = 0;
        int answerNumber = 0;

        for(int i = 0; i < surveyAllList.size(); i++){
            if(surveyAllList.get(i).isRequired()){
                requiredNumber++;

                if(!TextUtils.isEmpty(surveyAllList.get(i).getAnswer())){
                    answerNumber++;
                }
            }
        }

        // With no required question the bar and count keep their layout values, and the division
        // below is never reached.
        if(requiredNumber <= 0){
            return;
        }
        int maxWidth = LocalDisplay.getScreenWidth(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtProgressed.getLayoutParams();
        // The per-question width is rounded down first: a 1080-pixel screen with 4 required and 3
        // answered gives 270 * 3 = 810, and 7 required all answered gives 154 * 7 = 1078.
        layoutParams.width = (maxWidth / requiredNumber) * answerNumber;
        txtProgressed.setLayoutParams(layoutParams);

        txtRequired.setText(answerNumber + "/" + requiredNumber);
    }

    @Override
    public void onBackPressed() {
        if(isCanBack){
            super.onBackPressed();
        }
    }

    Bundle currentBundle = null;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != RESULT_OK){
            return ;
        }
        if(requestCode == 18){
            Bundle bundle = data.getExtras();
            // "index" is a position in surveyList, the rows shown when the picker opened, so it is
            // looked up there.
            int position = bundle.getInt("index");
            List<String> mList = bundle.getStringArrayList("data");

            Survey survey = surveyList.get(position);

            // Cached images of this question are deleted first, so the returned paths replace the
            // previous selection rather than adding to it.
            RealmTask.getInstance().delSurveyImageByTaskIdAndSurveyId(mTask.getMobileTaskId(), survey.getId());

            RealmList<ImageItem> imageItems = new RealmList<ImageItem>();
            // 存入数据库
            for(int i = 0; i < mList.size(); i++){
                // Each path becomes a new not-yet-uploaded image record with a random id, type 2,
                // tied to the task's plan and mobile task id.
                ImageItem imageItem = new ImageItem();
                imageItem.setId(UUID.randomUUID().toString());
                imageItem.setPath(mList.get(i));
                imageItem.setUpload(false);
                imageItem.setCacheRequest(false);
                imageItem.setPlanId(mTask.getPlanId());
                imageItem.setType(2);
                imageItem.setTaskId(mTask.getMobileTaskId());
                imageItems.add(imageItem);
            }
            survey.setImageIds(imageItems);
            surveyList.set(position, survey);
            mSurveyAdapter.notifyDataSetChanged();
        }
    }
}
