/*
 * Lets the user replace an existing plan with a new store, then submits the replacement and queues
 * the plan's photos for upload. initView binds the form and locks the project and period fields.
 * initParam writes into those bound views, so it relies on initView having run first. It reads the
 * plan and photo paths from the extras and uses the user config to decide which store fields are
 * mandatory. onClick validates the form in a fixed order and calls submitReplace. On a successful
 * response, submitReplace stores the photo requests, updates the old plan locally, starts the
 * upload service, saves the returned plan and finishes with RESULT_OK.
 */
package com.dratelor.retail.zhiwei.ui.v2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.CacheRequest;
import com.dratelor.retail.zhiwei.bean.Period;
import com.dratelor.retail.zhiwei.bean.Plan;
import com.dratelor.retail.zhiwei.bean.Project;
import com.dratelor.retail.zhiwei.bean.StoreType;
import com.dratelor.retail.zhiwei.bean.UserConfig;
import com.dratelor.retail.zhiwei.dbcache.RealmCacheRequest;
import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.network.result.PlanDetailResult;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.ui.service.AutoUploadService;
import com.dratelor.retail.zhiwei.utils.DialogHelper;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.ImageUtil;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.dratelor.retail.zhiwei.utils.ShowUtils;
import com.dratelor.retail.zhiwei.view.ActionSheetDialog;
import com.dratelor.retail.zhiwei.view.CustomImageView;
import com.dratelor.retail.zhiwei.view.CustomTextView;
import com.dratelor.retail.zhiwei.view.SheetDialogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Form screen for a replacement store; its required-field flags come from the period settings of
 * the plan being replaced.
 */
public class PlanReplaceAddActivity extends BaseActivity implements View.OnClickListener {

    Button btnSubmit;
    List<CacheRequest> cacheRequests;

    CustomTextView txtProjectTitle,txtName,txtNo,txtPeriodTitle,txtTypeTitle,txtProject,txtType,txtPeriod,txtAddress;
    EditText editName,editAddress,editNo;

    ImageView imgMoreProject,imgMoreType,imgMorePeriod;
    /**
     * All four flags start false and are set only by resetRequired, so a field stays optional when
     * no matching project and period is found.
     */
    boolean isStoreNameRequired,isStoreAddressRequired,isStoreTypeRequired,isStoreCodeRequired;
    List<StoreType> storeTypes = new ArrayList<>();
    /**
     * Filled in the same order as storeTypes, so a position in the type sheet maps back to the
     * same StoreType.
     */
    List<String> typeNames = new ArrayList<>();
    /**
     * mChoiceId stays 0 until a type is picked, which the submit check treats as no selection.
     */
    int mChoiceId = 0,mPlanId,cancelReasonId;

    UserConfig userConfig = null;

    String remark;

    /**
     * Local photo paths from the extras; submitReplace turns each one into a CacheRequest.
     */
    List<String>images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_add);
    }

    @Override
    public void initView() {
        super.initView();
        super.enabledBack();
        btnSubmit = (Button) findViewById(R.id.plan_add_confirm);
        btnSubmit.setBackground(DrawableUtil.getColorDrawable(this));
        txtName = (CustomTextView) findViewById(R.id.add_store_name_title);
        txtNo = (CustomTextView) findViewById(R.id.add_store_number_title);
        txtTypeTitle = (CustomTextView) findViewById(R.id.add_store_type_title);
        txtAddress = (CustomTextView) findViewById(R.id.add_store_address_title);

        editName = (EditText) findViewById(R.id.add_store_name);
        editAddress = (EditText) findViewById(R.id.add_store_address);
        editNo = (EditText) findViewById(R.id.add_store_number);
        txtProjectTitle = (CustomTextView) findViewById(R.id.add_store_project_title);
        txtProject = (CustomTextView) findViewById(R.id.add_store_project);
        imgMoreProject = (CustomImageView) findViewById(R.id.add_store_more_project);
        txtType = (CustomTextView) findViewById(R.id.add_store_type);
        imgMoreType = (ImageView) findViewById(R.id.add_store_more_type);
        txtPeriodTitle = (CustomTextView) findViewById(R.id.add_store_period_title);
        txtPeriod = (CustomTextView) findViewById(R.id.add_store_period);
        imgMorePeriod = (CustomImageView) findViewById(R.id.add_store_more_period);

        //不可点
        imgMorePeriod.setVisibility(View.GONE);
        // Project and period come from the plan being replaced, so they are shown read-only with
        // no picker.
        imgMoreProject.setVisibility(View.GONE);
        txtProject.setEnabled(false);
        imgMoreProject.setEnabled(false);
        imgMorePeriod.setEnabled(false);
        txtPeriod.setEnabled(false);
    }

    @Override
    public void initParam() {
        super.initParam();
        cacheRequests = new ArrayList<>();
        mPlanId = mBundle.getInt("planId");
        images = mBundle.getStringArrayList("images");//代拍照片
        cancelReasonId = mBundle.getInt("cancelId");//取消原因ID
        remark = mBundle.getString("remark");//取消原因
        txtTitle.setText(R.string.add_store);

        // Project and period are always marked mandatory, because both are prefilled from the
        // plan.
        txtPeriodTitle.setText(Html.fromHtml("<font color=\"red\">*</font>"),0.15f);
        txtPeriodTitle.append(getString(R.string.add_store_period));

        txtProjectTitle.setText(Html.fromHtml("<font color=\"red\">*</font>"),0.15f);
        txtProjectTitle.append(getString(R.string.add_store_project));

        userConfig = Session.getUserConfig();
        // Without a user config this returns before the project and period texts are set, so they
        // stay empty and submit stops at the first check.
        if(userConfig == null) {
            return;
        }
        // This may be null; typeNames is only filled when the list has entries, leaving the type
        // sheet empty otherwise.
        storeTypes = userConfig.getStoreType();
        if(storeTypes != null && storeTypes.size()>0) {
            for(int i=0;i<storeTypes.size();i++) {
                typeNames.add(storeTypes.get(i).getName());
            }
        }

        String json = mBundle.getString("data");
        // The plan arrives as JSON under "data" and is expected to carry both a project and a
        // period, since both are read at once.
        Plan plan = new Gson().fromJson(json,Plan.class);
        txtProject.setText(plan.getProject().getName());
        txtPeriod.setText(plan.getPeriod().getName());

        //判断项目和周期 是否满足必填条件 是否满足提交条件
        List<Project>projects = userConfig.getProjects();
        if(projects !=null && projects.size()>0) {
            for(int i=0;i<projects.size();i++) {
                //判断是否是同一个项目
                if(projects.get(i).getProjectId() == plan.getProject().getProjectId()) {
                    List<Period> periods = userConfig.getProjects().get(i).getPeriods();
                    if(periods == null || periods.size() < 0) {
                        return;
                    }
                    //获取当前计划的周期
                    for(int j=0;j<periods.size();j++) {
                        if(periods.get(j).getPeriodId() == plan.getPeriod().getPeriodId()) {
                            resetRequired(periods.get(j));
                        }
                    }
                }
            }
        }
    }

    //重设必填项
    public void resetRequired(Period period) {
        // For each of the four store fields, this reads its setting from the period's add-plan
        // config, stores the flag, and rewrites the title. The title gets a red asterisk or an
        // empty prefix, then the label. Because the title text is reset before the label is
        // appended, calling this again does not repeat the label. For example, a need-store-name
        // value of "1" gives a starred name title, while "0" gives the plain label.
        isStoreNameRequired = isRequired(period,period.getAddPlanConfig().getNeedStoreName());
        if(isStoreNameRequired) {
            txtName.setText(Html.fromHtml("<font color=\"red\">*</font>"),0.15f);
        } else {
            txtName.setText("",0.15f);
        }
        txtName.append(getString(R.string.add_store_name));
        isStoreAddressRequired = isRequired(period,period.getAddPlanConfig().getNeedStoreAddress());
        if(isStoreAddressRequired) {
            txtAddress.setText(Html.fromHtml("<font color=\"red\">*</font>"),0.15f);
        } else {
            txtAddress.setText("",0.15f);
        }
        txtAddress.append(getString(R.string.add_store_address));
        isStoreTypeRequired = isRequired(period,period.getAddPlanConfig().getNeedStoreType());
        if(isStoreTypeRequired) {
            txtTypeTitle.setText(Html.fromHtml("<font color=\"red\">*</font>"),0.15f);
        } else {
            txtTypeTitle.setText("",0.15f);
        }
        txtTypeTitle.append(getString(R.string.add_store_type));
        isStoreCodeRequired = isRequired(period,period.getAddPlanConfig().getNeedStoreNumber());
        if(isStoreCodeRequired) {
            txtNo.setText(Html.fromHtml("<font color=\"red\">*</font>"),0.15f);
        } else {
            txtNo.setText("",0.15f);
        }
        txtNo.append(getString(R.string.add_store_number));
    }
    //判断是否必填
    public boolean isRequired(Period period ,String s) {
        // Any non-empty value other than "0" counts as required, so "2" is required too. A null
        // period or an empty value means optional.
        if(period == null) {
            return false;
        }
        if(TextUtils.isEmpty(s)){
            return false;
        }
        if(s.equalsIgnoreCase("0")) {
            return false;
        }
        return true;
    }


    @Override
    public void initEvent() {
        super.initEvent();
        btnSubmit.setOnClickListener(this);
        imgMoreType.setOnClickListener(this);
        txtType.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_store_more_type:
            case R.id.add_store_type:
                // The sheet lists typeNames, and the picked entry sets both the shown text and the
                // id used on submit.
                SheetDialogUtil.showActionSheetDialog(this, getString(R.string.add_store_type), typeNames, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The listener's index is treated as one-based, so which = 1 maps to
                        // storeTypes[0].
                        txtType.setText(storeTypes.get(which - 1).getName());
                        mChoiceId = storeTypes.get(which - 1).getStoreTypeId();
                    }
                });
                break;
            case R.id.plan_add_confirm:
                // The checks run in this order: project, period, name, address, number, type. The
                // first failure shows a single hint and stops, so the user sees one message at a
                // time.
                String strProjectName = txtProject.getText().toString();
                if(TextUtils.isEmpty(strProjectName)) {
                    ShowUtils.dialogHintUserNotTitle(this,getString(R.string.select_replace_reasons) + " " + getString(R.string.add_store_project));
                    return;
                }
                String strPeriodName = txtPeriod.getText().toString();
                if(TextUtils.isEmpty(strPeriodName)) {
                    ShowUtils.dialogHintUserNotTitle(this,getString(R.string.select_replace_reasons) + " " + getString(R.string.add_store_period));
                    return;
                }
                String name = editName.getText().toString();
                if(isStoreNameRequired && TextUtils.isEmpty(name)) {
                    ShowUtils.dialogHintUserNotTitle(this,getString(R.string.please_input) + " " + getString(R.string.add_store_name));
                    return;
                }
                String address = editAddress.getText().toString();
                if(isStoreAddressRequired && TextUtils.isEmpty(address)) {
                    ShowUtils.dialogHintUserNotTitle(this,getString(R.string.please_input) + " " + getString(R.string.add_store_address));
                    return;
                }
                String storeNo = editNo.getText().toString();
                if(isStoreCodeRequired && TextUtils.isEmpty(storeNo)) {
                    ShowUtils.dialogHintUserNotTitle(this,getString(R.string.please_input) + " " + getString(R.string.add_store_number));
                    return;
                }

                // The type is checked by the chosen id rather than by the text.
                if(isStoreTypeRequired && mChoiceId <= 0) {
                    ShowUtils.dialogHintUserNotTitle(this,getString(R.string.select_replace_reasons) + " " + getString(R.string.add_store_type));
                    return;
                }
                // The loading dialog opened here is closed in both request callbacks.
                DialogHelper.showLoadingDialog(this);
                submitReplace(name,address,storeNo);
                break;
        }

    }

    public void submitReplace(String name,String address,String storeCode) {

        // Cache requests are built only while the list is empty, so a retry after a failed submit
        // reuses the same ids instead of adding each photo again.
        if(cacheRequests == null || cacheRequests.size() <= 0){
            for(int i=0;i<images.size();i++) {
                CacheRequest cacheRequest = new CacheRequest();
                // Each photo gets a random UUID as its cache id, and its metadata comes from
                // ImageUtil.
                cacheRequest.setId(UUID.randomUUID().toString());
                cacheRequest.setFiles(images.get(i));
                cacheRequest.setNotifyId("");
                cacheRequest.setStatus(1);
                cacheRequest.setRequestUrl("0");
                cacheRequest.setParams(ImageUtil.createImageInfo(images.get(i)));
                cacheRequests.add(cacheRequest);
            }
        }
        // The request sends the plan id, the form values, the chosen type id (0 when none), the
        // photo requests, the cancel reason id and the remark.
        HttpRequest.getInstance().replacePlan(-1, mPlanId, name,address,storeCode, mChoiceId, cacheRequests, cancelReasonId, remark,new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                try
                {
                    PlanDetailResult response = new Gson().fromJson(result, PlanDetailResult.class);
                    //插入待上传列表
                    if(response.getCode() == 0 && response.getData() != null && !response.getData().isEmpty()) {
                        // The photo requests are saved only after the server accepts the
                        // replacement, and they are written before the upload service is started.
                        for(int i=0;i<cacheRequests.size();i++) {
                            RealmCacheRequest.getInstance().insertOrUpdate(cacheRequests.get(i));
                        }
                        //更新该计划状态
                        RealmPlan.getInstance().updatePlanStatus(mPlanId, -2);
                        startService(new Intent(PlanReplaceAddActivity.this, AutoUploadService.class));
                        // Tasks tied to the old plan id are removed locally once its status is
                        // changed.
                        RealmTask.getInstance().delTaskByPlanId(mPlanId);
                        // Only the first returned plan is stored as the new plan.
                        addTmpPlan(response.getData().get(0));
                        Intent intent = new Intent();
                        // RESULT_OK tells the caller that the replacement went through.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ShowUtils.dialogHintUser(PlanReplaceAddActivity.this);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    LogUtil.actionLog(LOG_VIEW, "", "addPlanToStore", JSONUtils.getJSONString("error", e.getMessage(), "result", result), LogUtil.getLineInfo());
                    ShowUtils.dialogHintUser(PlanReplaceAddActivity.this);
                } finally {
                    // This runs on every onSuccess path, including after finish, so the loading
                    // dialog never stays open.
                    DialogHelper.dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(String msg) {
                ShowUtils.dialogHintUser(PlanReplaceAddActivity.this);
                DialogHelper.dismissLoadingDialog();
            }
        });
    }

    //添加一个临时计划计划
    public void addTmpPlan(Plan plan) {
        // Flags the returned plan as new, with distance -9999.0 and sort index 0, before inserting
        // or updating it locally.
        if(plan == null) {
            return;
        }
        plan.setNew(true);
        plan.setDistance(-9999.0);
        plan.setSortIndex(0);
        RealmPlan.getInstance().insertOrUpdatePlan(plan);
    }
}
