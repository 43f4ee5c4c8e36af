package app.score.net;

import com.vivo.accessibility.music.entity.DeleteMusicJsonBean;
import com.vivo.accessibility.music.entity.DeleteScoreBodyBean;
import com.vivo.accessibility.music.entity.ModifyMusicJsonBean;
import com.vivo.accessibility.music.entity.ModifyScoreBodyBean;
import com.vivo.accessibility.music.entity.MusicBodyBean;
import com.vivo.accessibility.music.entity.MusicCollectJsonBean;
import com.vivo.accessibility.music.entity.MusicCollectStateJsonBean;
import com.vivo.accessibility.music.entity.MusicJsonBean;

import ma.f_2;
import ma.o_2;
import ma.t_2;
import ma.w_2;
import ma.y_2;

import okhttp3.ResponseBody;

import q5.k_2;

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
    @o_2("ai_score/v1/collect_score")
    k_2<MusicCollectJsonBean> collectScore(
            @t_2("model") String model,
            @t_2("product") String product,
            @t_2("system_version") String systemVersion,
            @t_2("client_version") String clientVersion,
            @t_2("package") String packaged,
            @t_2("android_version") String androidVersion,
            @t_2("system_time") String systemTime,
            @t_2("business_name") String businessName,
            @t_2("sdk_version") String sdkVersion,
            @t_2("net_type") String netType,
            @ma.a_2 MusicBodyBean request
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
    @o_2("ai_score/v1/view_search")
    k_2<MusicCollectJsonBean> viewSearch(
            @t_2("model") String model,
            @t_2("product") String product,
            @t_2("system_version") String systemVersion,
            @t_2("client_version") String clientVersion,
            @t_2("package") String packaged,
            @t_2("android_version") String androidVersion,
            @t_2("system_time") String systemTime,
            @t_2("business_name") String businessName,
            @t_2("sdk_version") String sdkVersion,
            @t_2("net_type") String netType,
            @ma.a_2 MusicBodyBean request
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
    @o_2("ai_score/v1/get_collect_state")
    k_2<MusicCollectStateJsonBean> getCollectState(
            @t_2("model") String model,
            @t_2("product") String product,
            @t_2("system_version") String systemVersion,
            @t_2("client_version") String clientVersion,
            @t_2("package") String packaged,
            @t_2("android_version") String androidVersion,
            @t_2("system_time") String systemTime,
            @t_2("business_name") String businessName,
            @t_2("sdk_version") String sdkVersion,
            @t_2("net_type") String netType,
            @ma.a_2 MusicBodyBean request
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
    @o_2("ai_score/v1/del_ai_score_list")
    k_2<DeleteMusicJsonBean> deleteScore(
            @t_2("model") String model,
            @t_2("product") String product,
            @t_2("system_version") String systemVersion,
            @t_2("client_version") String clientVersion,
            @t_2("package") String packaged,
            @t_2("android_version") String androidVersion,
            @t_2("system_time") String systemTime,
            @t_2("business_name") String businessName,
            @t_2("sdk_version") String sdkVersion,
            @t_2("net_type") String netType,
            @ma.a_2 DeleteScoreBodyBean request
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
    @o_2("ai_score/v1/alt_score_info")
    k_2<ModifyMusicJsonBean> alterScoreInfo(
            @t_2("model") String model,
            @t_2("product") String product,
            @t_2("system_version") String systemVersion,
            @t_2("client_version") String clientVersion,
            @t_2("package") String packaged,
            @t_2("android_version") String androidVersion,
            @t_2("system_time") String systemTime,
            @t_2("business_name") String businessName,
            @t_2("sdk_version") String sdkVersion,
            @t_2("net_type") String netType,
            @ma.a_2 ModifyScoreBodyBean request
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
    @o_2("ai_score/v1/user_score_list")
    k_2<MusicJsonBean> getUserScoreList(
            @t_2("model") String model,
            @t_2("product") String product,
            @t_2("system_version") String systemVersion,
            @t_2("client_version") String clientVersion,
            @t_2("package") String packaged,
            @t_2("android_version") String androidVersion,
            @t_2("system_time") String systemTime,
            @t_2("business_name") String businessName,
            @t_2("sdk_version") String sdkVersion,
            @t_2("net_type") String netType,
            @ma.a_2 MusicBodyBean request);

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
    @o_2("ai_score/v1/query_human_score_list")
    k_2<MusicJsonBean> queryHumanScoreList(
            @t_2("model") String model,
            @t_2("product") String product,
            @t_2("system_version") String systemVersion,
            @t_2("client_version") String clientVersion,
            @t_2("package") String packaged,
            @t_2("android_version") String androidVersion,
            @t_2("system_time") String systemTime,
            @t_2("business_name") String businessName,
            @t_2("sdk_version") String sdkVersion,
            @t_2("net_type") String netType,
            @ma.a_2 MusicBodyBean request);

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
    @o_2("ai_score/v1/human_score_list")
    k_2<MusicJsonBean> getHumanScoreList(
            @t_2("model") String model,
            @t_2("product") String product,
            @t_2("system_version") String systemVersion,
            @t_2("client_version") String clientVersion,
            @t_2("package") String packaged,
            @t_2("android_version") String androidVersion,
            @t_2("system_time") String systemTime,
            @t_2("business_name") String businessName,
            @t_2("sdk_version") String sdkVersion,
            @t_2("net_type") String netType,
            @ma.a_2 MusicBodyBean request);

    /**
     * Unlike the other methods, this one has no fixed path and no body. The address comes entirely
     * from the url argument, and the result stays a raw ResponseBody instead of a bean.
     */
    @f_2
    @w_2
    k_2<ResponseBody> getByUrl(@y_2 String url);
}
