package app.score.net;

import com.vivo.accessibility.music.entity.DeleteMusicJsonBean;
import com.vivo.accessibility.music.entity.DeleteScoreBodyBean;
import com.vivo.accessibility.music.entity.ModifyMusicJsonBean;
import com.vivo.accessibility.music.entity.ModifyScoreBodyBean;
import com.vivo.accessibility.music.entity.MusicBodyBean;
import com.vivo.accessibility.music.entity.MusicCollectJsonBean;
import com.vivo.accessibility.music.entity.MusicCollectStateJsonBean;
import com.vivo.accessibility.music.entity.MusicJsonBean;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Every path here is relative with no leading slash, so it resolves under the base URL, which must
 * end in "/". Each method except getByUrl takes the same ten string arguments. Their keys match
 * the keys CommonParamsInterceptor sets: model, product, system_version, client_version, package,
 * android_version, system_time, business_name, sdk_version and net_type. The interceptor also adds
 * vaid, openid and token, which no method takes. Only the body bean type and the response bean
 * type differ between endpoints. deleteScore takes DeleteScoreBodyBean, alterScoreInfo takes
 * ModifyScoreBodyBean, and the rest take MusicBodyBean.
 */
public interface ScoreApi {

    /**
     * @param model          手机型号(非空）
     * @param product        手机产品代号(非空）
     * @param systemVersion  rom版本系统号(非空)
     * @param clientVersion  客户端版本号(非空)
     * @param packaged       客户端包名(非空)
     * @param androidVersion 安卓版本(非空)
     * @param systemTime     系统时间(非空)
     * @param businessName   业务名称(非空)
     * @param sdkVersion     The sdk version
     * @param netType        网络类型(非空)
     * @param request        提交打分
     * @return the request
     */
    @POST("ai_score/v1/collect_score")
    Single<MusicCollectJsonBean> collectScore(
            @Query("model") String model,
            @Query("product") String product,
            @Query("system_version") String systemVersion,
            @Query("client_version") String clientVersion,
            @Query("package") String packaged,
            @Query("android_version") String androidVersion,
            @Query("system_time") String systemTime,
            @Query("business_name") String businessName,
            @Query("sdk_version") String sdkVersion,
            @Query("net_type") String netType,
            @Body MusicBodyBean request
    );

    /**
     * @param model          手机型号(非空）
     * @param product        手机产品代号(非空）
     * @param systemVersion  rom版本系统号(非空)
     * @param clientVersion  客户端版本号(非空)
     * @param packaged       客户端包名(非空)
     * @param androidVersion 安卓版本(非空)
     * @param systemTime     系统时间(非空)
     * @param businessName   业务名称(非空)
     * @param sdkVersion     The sdk version
     * @param netType        网络类型(非空)
     * @param request        统计搜索次数
     * @return the request
     */
    @POST("ai_score/v1/view_search")
    Single<MusicCollectJsonBean> viewSearch(
            @Query("model") String model,
            @Query("product") String product,
            @Query("system_version") String systemVersion,
            @Query("client_version") String clientVersion,
            @Query("package") String packaged,
            @Query("android_version") String androidVersion,
            @Query("system_time") String systemTime,
            @Query("business_name") String businessName,
            @Query("sdk_version") String sdkVersion,
            @Query("net_type") String netType,
            @Body MusicBodyBean request
    );

    /**
     * @param model          手机型号(非空）
     * @param product        手机产品代号(非空）
     * @param systemVersion  rom版本系统号(非空)
     * @param clientVersion  客户端版本号(非空)
     * @param packaged       客户端包名(非空)
     * @param androidVersion 安卓版本(非空)
     * @param systemTime     系统时间(非空)
     * @param businessName   业务名称(非空)
     * @param sdkVersion     The sdk version
     * @param netType        网络类型(非空)
     * @param request        获取收藏状态
     * @return the request
     */
    @POST("ai_score/v1/get_collect_state")
    Single<MusicCollectStateJsonBean> getCollectState(
            @Query("model") String model,
            @Query("product") String product,
            @Query("system_version") String systemVersion,
            @Query("client_version") String clientVersion,
            @Query("package") String packaged,
            @Query("android_version") String androidVersion,
            @Query("system_time") String systemTime,
            @Query("business_name") String businessName,
            @Query("sdk_version") String sdkVersion,
            @Query("net_type") String netType,
            @Body MusicBodyBean request
    );

    /**
     * @param model          手机型号(非空）
     * @param product        手机产品代号(非空）
     * @param systemVersion  rom版本系统号(非空)
     * @param clientVersion  客户端版本号(非空)
     * @param packaged       客户端包名(非空)
     * @param androidVersion 安卓版本(非空)
     * @param systemTime     系统时间(非空)
     * @param businessName   业务名称(非空)
     * @param sdkVersion     The sdk version
     * @param netType        网络类型(非空)
     * @param request        删除收藏
     * @return the request
     */
    @POST("ai_score/v1/del_ai_score_list")
    Single<DeleteMusicJsonBean> deleteScore(
            @Query("model") String model,
            @Query("product") String product,
            @Query("system_version") String systemVersion,
            @Query("client_version") String clientVersion,
            @Query("package") String packaged,
            @Query("android_version") String androidVersion,
            @Query("system_time") String systemTime,
            @Query("business_name") String businessName,
            @Query("sdk_version") String sdkVersion,
            @Query("net_type") String netType,
            @Body DeleteScoreBodyBean request
    );

    /**
     * @param model          手机型号(非空）
     * @param product        手机产品代号(非空）
     * @param systemVersion  rom版本系统号(非空)
     * @param clientVersion  客户端版本号(非空)
     * @param packaged       客户端包名(非空)
     * @param androidVersion 安卓版本(非空)
     * @param systemTime     系统时间(非空)
     * @param businessName   业务名称(非空)
     * @param sdkVersion     The sdk version
     * @param netType        网络类型(非空)
     * @param request        修改评分信息
     * @return the request
     */
    @POST("ai_score/v1/alt_score_info")
    Single<ModifyMusicJsonBean> alterScoreInfo(
            @Query("model") String model,
            @Query("product") String product,
            @Query("system_version") String systemVersion,
            @Query("client_version") String clientVersion,
            @Query("package") String packaged,
            @Query("android_version") String androidVersion,
            @Query("system_time") String systemTime,
            @Query("business_name") String businessName,
            @Query("sdk_version") String sdkVersion,
            @Query("net_type") String netType,
            @Body ModifyScoreBodyBean request
    );

    /**
     * @param model          手机型号(非空）
     * @param product        手机产品代号(非空）
     * @param systemVersion  rom版本系统号(非空)
     * @param clientVersion  客户端版本号(非空)
     * @param packaged       客户端包名(非空)
     * @param androidVersion 安卓版本(非空)
     * @param systemTime     系统时间(非空)
     * @param businessName   业务名称(非空)
     * @param sdkVersion     The sdk version
     * @param netType        网络类型(非空)
     * @param request        获取用户评分列表
     * @return the request
     */
    @POST("ai_score/v1/user_score_list")
    Single<MusicJsonBean> getUserScoreList(
            @Query("model") String model,
            @Query("product") String product,
            @Query("system_version") String systemVersion,
            @Query("client_version") String clientVersion,
            @Query("package") String packaged,
            @Query("android_version") String androidVersion,
            @Query("system_time") String systemTime,
            @Query("business_name") String businessName,
            @Query("sdk_version") String sdkVersion,
            @Query("net_type") String netType,
            @Body MusicBodyBean request);

    /**
     * @param model          手机型号(非空）
     * @param product        手机产品代号(非空）
     * @param systemVersion  rom版本系统号(非空)
     * @param clientVersion  客户端版本号(非空)
     * @param packaged       客户端包名(非空)
     * @param androidVersion 安卓版本(非空)
     * @param systemTime     系统时间(非空)
     * @param businessName   业务名称(非空)
     * @param sdkVersion     The sdk version
     * @param netType        网络类型(非空)
     * @param request        查询已有打分
     * @return the request
     */
    @POST("ai_score/v1/query_human_score_list")
    Single<MusicJsonBean> queryHumanScoreList(
            @Query("model") String model,
            @Query("product") String product,
            @Query("system_version") String systemVersion,
            @Query("client_version") String clientVersion,
            @Query("package") String packaged,
            @Query("android_version") String androidVersion,
            @Query("system_time") String systemTime,
            @Query("business_name") String businessName,
            @Query("sdk_version") String sdkVersion,
            @Query("net_type") String netType,
            @Body MusicBodyBean request);

    /**
     * humanScoreList
     *
     * @param model          手机型号(非空）
     * @param product        手机产品代号(非空）
     * @param systemVersion  rom版本系统号(非空)
     * @param clientVersion  客户端版本号(非空)
     * @param packaged       客户端包名(非空)
     * @param androidVersion 安卓版本(非空)
     * @param systemTime     系统时间(非空)
     * @param businessName   业务名称(非空)
     * @param sdkVersion     The sdk version
     * @param netType        网络类型(非空)
     * @param request        获取人工打分列表
     * @return the request
     */
    @POST("ai_score/v1/human_score_list")
    Single<MusicJsonBean> getHumanScoreList(
            @Query("model") String model,
            @Query("product") String product,
            @Query("system_version") String systemVersion,
            @Query("client_version") String clientVersion,
            @Query("package") String packaged,
            @Query("android_version") String androidVersion,
            @Query("system_time") String systemTime,
            @Query("business_name") String businessName,
            @Query("sdk_version") String sdkVersion,
            @Query("net_type") String netType,
            @Body MusicBodyBean request);

    /**
     * Unlike the other methods, this one has no fixed path and no body. The address comes entirely
     * from the url argument, and the result stays a raw ResponseBody instead of a bean.
     */
    @GET
    @Streaming
    Single<ResponseBody> getByUrl(@Url String url);
}
