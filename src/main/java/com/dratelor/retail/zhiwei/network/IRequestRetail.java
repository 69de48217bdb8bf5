/*
 * Declares the Retrofit HTTP endpoints of the retail back end for visit plans, store visits,
 * tasks, uploads, configuration and version checks. Every method returns a Call<ResponseBody>, so
 * callers receive the raw body and parse it themselves. Paths without a leading slash resolve
 * below the full Retrofit base URL, including its path. Paths with a leading slash resolve from
 * the host root only, and the two full URLs bypass the base URL entirely. Map bodies are
 * serialized by the Retrofit instance's converter, while RequestBody arguments are sent as given.
 */
package com.dratelor.retail.zhiwei.network;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * Older and newer variants of the same operation sit side by side, under rea/plans and rea/plan or
 * under rea/tasks and rea/task. These are distinct server paths, not aliases of each other.
 */
public interface IRequestRetail {

    //用户登录
    @POST("rea/auth")
    Call<ResponseBody> login(@Body Map<String, String> requestBody);

    //添加拜访点中拜访计划
    @POST("rea/plans/mobileCreate")
    Call<ResponseBody> addPlanToStore(@Body Map<String, Object> requestBody);

    //添加拜访点中拜访计划(新)
    @POST("rea/plan/mobileCreate")
    Call<ResponseBody> addPlanToStoreV160(@Body Map<String, Object> requestBody);

    //删除之前老的接口
    @POST("rea/plans/active")
    Call<ResponseBody> deletePlanById(@Body Map<String, Object> requestBody);

    //取消计划
    @POST("rea/plan/cancelVisitPlan")
    Call<ResponseBody> cancelPlanById(@Body RequestBody requestBody);

    //修改计划状态，审批通过或不通过
    @POST("rea/plans/updateState")
    Call<ResponseBody> updatePlanState(@Body Map<String, Object> requestBody);

    //修改计划状态(审批通过或未通过)
    @POST("rea/plan/changeFinishPlanState")
    Call<ResponseBody> changeFinishPlanState(@Body Map<String, Object> requestBody);

    //拜访计划详情
    @POST("/rea/plan/queryPlanList")
    Call<ResponseBody> queryPlanDetail(@Body Map<String, Object> requesetBody);

    //获取配置
    @POST("/rea/config/getMobileConfig")
    Call<ResponseBody> getUserConfig(@Body Map<String, Object> requestBody);

    /**
     * Posts a new visit plan as a map body. Like queryPlanDetail and getUserConfig, the leading
     * slash makes it resolve from the host root rather than below the base URL path.
     */
    @POST("/rea/plan/createNewPlan")
    Call<ResponseBody> createVisitPlan(@Body Map<String, Object> requestBody);

    /////////////////////////////////////// 拜访点 ///////////////////////////////////////////////////////////////////
    //拜访点详情
    @POST("rea/store/periodUserStore")
    Call<ResponseBody> queryStoreDetail(@Body Map<String, Object> requestBody);

    //开始拜访任务
    @POST("rea/plan/startVisitPlan")
    Call<ResponseBody> uploadStoreDoor(@Body RequestBody requestBody);

    //完成拜访上传
    @POST("rea/tasks/save")
    Call<ResponseBody> endVisitPlan(@Body Map<String, Object> requestBody);

    //完成拜访上传(新)
    @POST("rea/task/save")
    Call<ResponseBody> endVisitPlanV160(@Body Map<String, Object> requestBody);

    //完成拜访上传(新)
    @POST("rea/plan/finishVisitPlan")
    Call<ResponseBody> endVisitPlanV170(@Body RequestBody requestBody);

    //上传问卷接口
    @POST("rea/task/question/save")
    Call<ResponseBody> saveSurveyData(@Body Map<String, Object> requestBody);

    //重做
    @POST("rea/plan/redoVisitPlan")
    Call<ResponseBody> redoVisitPlan(@Body RequestBody requestBody);

    //替换拍摄责任人
    @POST("rea/plan/replaceVisitPlan")
    Call<ResponseBody> replaceVisitPlan(@Body RequestBody requestBody);

    //上传图片
    @Multipart
    @POST("rea/uploadNormalImage")
    Call<ResponseBody> uploadNormalImage(@Part("mobileImageId") RequestBody mobileImageId,
                                         @Part("imageInfo") RequestBody imageInfo,
                                         @PartMap Map<String, RequestBody> mPartMap);

    //保存拜访数据至服务器
    @POST("rea/tasks/saveTask")
    Call<ResponseBody> saveTaskToServer(@Body Map<String, Object> requestBody);

    //查询各拍照结果状态
    @POST("rea/mobile/getResultStatus")
    Call<ResponseBody> getTaskResultStatus(@Body Map<String, Object> requestBody);

    //查询任务拜访结果
    @POST("rea/tasks/getData")
    Call<ResponseBody> getTaskResult(@Body Map<String, Object> requestBody);

    //删除任务
    @POST("rea/tasks/active")
    Call<ResponseBody> deleteTaskByPlan(@Body Map<String, Object> requestBody);

    @GET("app/CheckVersion")
    Call<ResponseBody> getCheckVersion(@QueryMap Map<String, String> requestBody);

    //获取服务器地址
    @GET("https://sso.vendor.example/api/getAddress")
    Call<ResponseBody> getServerAddress(@QueryMap Map<String, String> requestBody);

    //获取通知
    @GET("https://notification.vendor.example/api/getNotification")
    Call<ResponseBody> getNotification();

    //get生成gql
    @GET("rea/msgraphql")
    Call<ResponseBody> queryMsgraphql(@QueryMap Map<String, String> requestBody);

    //上传反馈和日志
    @Multipart
    @POST("app/PostFeedback")
    Call<ResponseBody> postFeedback(@PartMap Map<String, RequestBody> mPartMap);

    /**
     * 上传日志文件
     */
    @POST("api/BizMan/uploadAppLogFile")
    Call<ResponseBody> uploadFileLog(@Body Map<String, String> requestBody);
}
