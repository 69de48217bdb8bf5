/*
 * Builds and submits a form that adds a visit plan for a store, using the projects, periods and
 * store types from the session's user config. Choosing a project refills the period choices and
 * selects the first period. Choosing a period reads that period's add-plan config, which decides
 * whether store name, address, number and type are required. Each title gets a red asterisk when
 * its field is required, and the submit button checks the same flags. A successful submit sends
 * the selections to the server, stores the first plan it returns in the local Realm cache marked
 * as new, sets a refresh flag and finishes with RESULT_OK.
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
import com.dratelor.retail.zhiwei.bean.Period;
import com.dratelor.retail.zhiwei.bean.Plan;
import com.dratelor.retail.zhiwei.bean.Project;
import com.dratelor.retail.zhiwei.bean.StoreType;
import com.dratelor.retail.zhiwei.bean.UserConfig;
import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.network.result.PlanDetailResult;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.utils.Constants;
import com.dratelor.retail.zhiwei.utils.DialogHelper;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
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

public class PlanAddActivity extends BaseActivity implements View.OnClickListener {
    Button btnSubmit;
    CustomTextView txtName,txtNo,txtType,txtProject,txtAddress,txtPeriod;
    CustomTextView txtTypeTitle,txtProjectTitle,txtPeriodTitle;
    ImageView imgMoreType,imgMorePeriod,imgMoreProject;
    EditText editName,editNo,editAddress;
    /**
     * Ids of the current project and period, set in changeProject and changePeriod and sent by
     * submitAdd.
     */
    int mChoiceProjectId,mChoicePeriodId;
    /**
     * storeTypes and typeNames line up by index: the sheet shows typeNames, and the chosen
     * position is looked up in storeTypes.
     */
    List<StoreType> storeTypes=new ArrayList<>();
    List<String> typeNames=new ArrayList<>();
    List<String> projectNames=new ArrayList<>();
    List<String> periodNames=new ArrayList<>();
    /**
     * Store type id chosen from the sheet; 0 means none chosen yet, which the required-type check
     * treats as missing.
     */
    int mChoiceId =0;
    /**
     * Periods of the current project, in the same order as periodNames, so an index into one is
     * valid for the other.
     */
    List<Period> periods=null;
    UserConfig userConfig=null;
    /**
     * Set by resetRequired from the current period's config and read when the form is submitted.
     */
    boolean isStoreCodeRequired;
    boolean isStoreTypeRequired;
    boolean isStoreNameRequired;
    boolean isStoreAddressRequired;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_add);
    }

    @Override
    public void initView() {
        super.initView();
        enabledBack();
        btnSubmit=findViewById(R.id.plan_add_confirm);
        btnSubmit.setBackground(DrawableUtil.getColorDrawable(this));
        txtName=findViewById(R.id.add_store_name_title);
        txtNo=findViewById(R.id.add_store_number_title);
        txtTypeTitle=findViewById(R.id.add_store_type_title);
        txtAddress=findViewById(R.id.add_store_address_title);
        editName=findViewById(R.id.add_store_name);
        editAddress=findViewById(R.id.add_store_address);
        editNo=findViewById(R.id.add_store_number);
        txtProjectTitle=findViewById(R.id.add_store_project_title);
        txtProject=findViewById(R.id.add_store_project);
        imgMoreProject=(CustomImageView) findViewById(R.id.add_store_more_project);
        txtType=findViewById(R.id.add_store_type);
        imgMoreType=findViewById(R.id.add_store_more_type);
        txtPeriodTitle=findViewById(R.id.add_store_period_title);
        txtPeriod=findViewById(R.id.add_store_period);
        imgMorePeriod=(CustomImageView) findViewById(R.id.add_store_more_period);
    }

    @Override
    public void initParam() {
        super.initParam();
        txtTitle.setText(getString(R.string.add_plan_title));

        // Project and period are always required, so their titles get a fixed red asterisk here,
        // while the other four titles are redrawn per period in resetRequired.
        txtPeriodTitle.setText(Html.fromHtml("<font color=\"red\">*</font>"),0.15f);
        txtPeriodTitle.append(getString(R.string.add_store_period));

        txtProjectTitle.setText(Html.fromHtml("<font color=\"red\">*</font>"),0.15f);
        txtProjectTitle.append(getString(R.string.add_store_project));

        userConfig= Session.getUserConfig();
        // Without a user config, no names are loaded and no project gets selected, so submitting
        // stops at the empty-project check.
        if (userConfig ==null) return;

        this.storeTypes= userConfig.getStoreType();
        if (storeTypes!=null&& storeTypes.size()>0){
            for (int i=0;i<this.storeTypes.size();i++){
                typeNames.add(this.storeTypes.get(i).getName());
            }
        }

        List<Project> projects= userConfig.getProjects();
        if (projects !=null&& projects.size()>0){
            for (int i=0;i<projects.size();i++){
                projectNames.add(projects.get(i).getName());
            }
        }
        // Preselects the first project, which fills the period list, selects its first period and
        // sets the required flags and titles; with no projects the size guard makes this do
        // nothing.
        changeProject(0);
    }
    /**
     * Rebuilds each of the four optional titles as an asterisk or empty text, then appends the
     * label, so old text never builds up when the period changes.
     */
    public void resetRequired(Period p){

        isStoreNameRequired=isRequired(p,p.getAddPlanConfig().getNeedStoreName());
        if (isStoreNameRequired){
            txtName.setText(Html.fromHtml("<font color=\"red\">*</font>"),0.15f);
        }else{
            txtName.setText("",0.15f);
        }
        txtName.append(getString(R.string.add_store_name));

        isStoreAddressRequired=isRequired(p,p.getAddPlanConfig().getNeedStoreAddress());
        if (isStoreAddressRequired){
            txtAddress.setText(Html.fromHtml("<font color=\"red\">*</font>"),0.15f);
        }
        else{
            txtAddress.setText("",0.15f);
        }
        txtAddress.append(getString(R.string.add_store_address));

        isStoreTypeRequired=isRequired(p,p.getAddPlanConfig().getNeedStoreType());
        if (isStoreTypeRequired){
            txtTypeTitle.setText(Html.fromHtml("<font color=\"red\">*</font>"),0.15f);
        }else{
            txtTypeTitle.setText("",0.15f);
        }
        txtTypeTitle.append(getString(R.string.add_store_type));

        isStoreCodeRequired=isRequired(p,p.getAddPlanConfig().getNeedStoreNumber());
        if (isStoreCodeRequired){
            txtNo.setText(Html.fromHtml("<font color=\"red\">*</font>"),0.15f);
        }else{
            txtNo.setText("",0.15f);
        }
        txtNo.append(getString(R.string.add_store_number));



    }
    /**
     * A field counts as required only when a period exists and its config value is non-empty and
     * not "0"; for example "0", "" and null give false, while "1" or any other text gives true.
     */
    public boolean isRequired(Period p,String needConfig){
        if (p==null){
            return false;
        }
        if (TextUtils.isEmpty(needConfig)){
            return false;
        }
        if (needConfig.equalsIgnoreCase("0")){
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
        txtProject.setOnClickListener(this);
        imgMoreProject.setOnClickListener(this);
        imgMorePeriod.setOnClickListener(this);
        txtPeriod.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.plan_add_confirm:
                // Checks run in a fixed order (project, period, name, address, number, type), and
                // the first failure shows a hint and stops the submit.
                if (TextUtils.isEmpty(txtProject.getText().toString())){
                    ShowUtils.dialogHintUserNotTitle(PlanAddActivity.this, getString(R.string.select_replace_reasons)+" "+getString(R.string.add_store_project));
                    return;
                }
                if (TextUtils.isEmpty(txtPeriod.getText().toString())){
                    ShowUtils.dialogHintUserNotTitle(PlanAddActivity.this, getString(R.string.select_replace_reasons)+" "+getString(R.string.add_store_period));
                    return;
                }
                String name = editName.getText().toString();
                if (isStoreNameRequired&&TextUtils.isEmpty(name)){
                    ShowUtils.dialogHintUserNotTitle(PlanAddActivity.this,getString(R.string.please_input)+" "+getString(R.string.add_store_name));
                    return;
                }
                String address = editAddress.getText().toString();
                if (isStoreAddressRequired&&TextUtils.isEmpty(address)){
                    ShowUtils.dialogHintUserNotTitle(PlanAddActivity.this,getString(R.string.please_input) +" "+getString(R.string.add_store_address));
                    return;
                }
                String no = editNo.getText().toString();
                if (isStoreCodeRequired&&TextUtils.isEmpty(no)){
                    ShowUtils.dialogHintUserNotTitle(PlanAddActivity.this,getString(R.string.please_input)+" "+getString(R.string.add_store_number));
                    return;
                }
                // The type check uses the chosen id instead of the text field, since mChoiceId
                // stays 0 until an entry is picked from the sheet.
                if (isStoreTypeRequired&&mChoiceId<=0){
                    ShowUtils.dialogHintUserNotTitle(PlanAddActivity.this, getString(R.string.select_replace_reasons)+" "+getString(R.string.add_store_type));
                    return;
                }
                // Blank optional fields are sent as empty strings, and an unchosen type is sent as
                // 0.
                submitAdd(name,address,no);
                break;
            case R.id.add_store_project:
            case R.id.add_store_more_project:
                SheetDialogUtil.showActionSheetDialog(this, getString(R.string.add_store_project), projectNames, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The sheet's index is used as 1-based here, so which - 1 turns it into a
                        // list index; for example, picking the first row gives which = 1 and index
                        // 0.
                        changeProject(which-1);
                    }
                });
               break;
            case R.id.add_store_period:
            case R.id.add_store_more_period:
                SheetDialogUtil.showActionSheetDialog(this, getString(R.string.add_store_period), periodNames, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        changePeriod(which-1);
                    }
                });
                break;
            case R.id.add_store_more_type:
            case R.id.add_store_type:
                SheetDialogUtil.showActionSheetDialog(this, getString(R.string.add_store_type), typeNames, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Uses the same 1-based index as the other sheets to look up the type in
                        // storeTypes, which matches typeNames by position.
                        txtType.setText(storeTypes.get(which-1).getName());
                        mChoiceId =storeTypes.get(which-1).getStoreTypeId();
                    }
                });
                break;

        }
    }

    public void changeProject(int index){
        // An index at or past the end of the list is ignored; this also covers the startup call
        // with an empty project list.
        if (projectNames.size()<=index) return;
        txtProject.setText(projectNames.get(index));
        mChoiceProjectId =userConfig.getProjects().get(index).getProjectId();
        periods=userConfig.getProjects().get(index).getPeriods();
        // Clears the period text and names before refilling them, so periods of the old project
        // never stay on screen; if the new project has no periods, the period stays empty and
        // submit is blocked.
        txtPeriod.setText("");
        this.periodNames.clear();
        if (periods==null||periods.size()<0){
            return;
        }
        for (int i=0;i<this.periods.size();i++){
            periodNames.add(periods.get(i).getName());
        }
        // Selecting the first period right away means a project change always updates the required
        // fields, as long as the project has periods.
        changePeriod(0);
    }
    public void changePeriod(int index){
        // Same size guard as changeProject, and periods matches periodNames by index, so the
        // lookups below line up.
        if (periodNames.size()<=index) return;
        txtPeriod.setText(periodNames.get(index));
        mChoicePeriodId =periods.get(index).getPeriodId();
        resetRequired(periods.get(index));
    }

    public void submitAdd(String name,String address,String number){
        // The loading dialog is closed in both outcomes: in the finally block after onSuccess and
        // directly in onFailure.
        DialogHelper.showLoadingDialog(this);
        HttpRequest.getInstance().addNewVisitPlan(this, mChoiceProjectId, mChoicePeriodId, name, address,mChoiceId,number, new RequestCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    PlanDetailResult result=new Gson().fromJson(s,PlanDetailResult.class);
                    // Success needs a "success" message, ignoring case, and at least one plan in
                    // data; any other reply shows the generic hint and keeps the form open.
                    if (!TextUtils.isEmpty(result.getMsg())&&result.getMsg().equalsIgnoreCase("success")&&
                            result.getData()!=null&&result.getData().size()>=1){
                        // Sets the shared flag before finishing, so the plan list can tell it
                        // needs a refresh.
                        Constants.isRefreshPlan=true;
                        addTmpPlan(result.getData().get(0));
                        Intent intent=new Intent();
                        setResult(RESULT_OK,intent);
                        finish();
                    }else{
                        ShowUtils.dialogHintUser(PlanAddActivity.this);
                    }
                }catch (Exception e){
                    // Parse errors and any other exception also show the generic hint, and the raw
                    // response is logged with the error message.
                    ShowUtils.dialogHintUser(PlanAddActivity.this);
                    e.printStackTrace();
                    LogUtil.actionLog(LOG_VIEW, "", "addPlanToStore", JSONUtils.getJSONString("error",e.getMessage(),"result",s), LogUtil.getLineInfo());
                }finally {
                    DialogHelper.dismissLoadingDialog();
                }

            }

            @Override
            public void onFailure(String s) {
                ShowUtils.dialogHintUser(PlanAddActivity.this);
                DialogHelper.dismissLoadingDialog();
            }
        });
    }
    public void addTmpPlan(Plan newPlan){
        // A null plan is skipped, so nothing is written to the cache.
        if (newPlan==null){
            return;
        }
        List<Plan> planList = new ArrayList<>();
        // Before the Realm upsert, the plan is marked new and given fixed values: distance -9999
        // and sort index 0.
        newPlan.setNew(true);
        newPlan.setDistance(-9999);
        newPlan.setSortIndex(0);
        planList.add(newPlan);
        RealmPlan.getInstance().insertOrUpdatePlan(newPlan);
    }
}
