/*
 * Holds the callback types of BrokeDataManager: one generic ApiCallback and named subinterfaces.
 * Each subinterface only fixes the parsed class, so any of them can be passed where an ApiCallback
 * of that class is expected. Several share PlatformCommon as their data and differ only in name.
 * For one answer, BrokeDataManager calls at most one of the two methods.
 */
package com.drabetro.cloud.api;

import com.drabetro.cloud.entities.BrokeItemEntity;
import com.drabetro.cloud.entities.BrokeMenuEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.entities.LiveCommonEntity;
import com.drabetro.cloud.entities.LiveContentEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.entities.PlatformAskBarEntity;
import com.drabetro.cloud.entities.PlatformCommon;
import com.drabetro.cloud.entities.PlatformEntity;
import com.drabetro.cloud.entities.PlatformListEntity;
import com.drabetro.cloud.entities.PlatformMainEntity;
import com.drabetro.cloud.entities.PlatformNewsEntity;
import com.drabetro.cloud.entities.PlatformQADetailEntity;
import com.drabetro.cloud.entities.PlatformTypeListEntity;
import com.drabetro.cloud.entities.SocialLoginEntity;
import com.drabetro.cloud.entities.TwoWeiEntity;

import java.util.List;

/**
 * The callbacks of {@link BrokeDataManager}: each answers one request with the parsed data, or
 * with why it failed. They are told on the main thread.
 */
public class ApiCallbacks {

    /**
     * The shape every callback has.
     *
     * @param <T> the class the answer is parsed into
     */
    public interface ApiCallback<T> {
        /**
         * Gets null when the answer's body is empty or blank. Otherwise it gets the object Gson
         * built, whose fields keep their defaults where the JSON lacks them.
         */
        void onSuccess(T data);

        /**
         * Gets "HTTP " and the status for an error answer. When no answer came, it gets the
         * error's message, or "no answer" when there is no error object. When the body is not the
         * expected JSON, it gets the parser's message.
         */
        void onFailure(String message);
    }

    /** 关注公众号 */
    public interface AttentionCallback extends ApiCallback<PlatformCommon> {
    }

    /** 爆料列表 */
    public interface BrokeListCallback extends ApiCallback<BrokeItemEntity> {
    }

    /** 取消关注 */
    public interface CancelAttentionCallback extends ApiCallback<PlatformCommon> {
    }

    /** 问政栏目 */
    public interface ConsultMenuCallback extends ApiCallback<List<MenuChildEntity>> {
    }

    /** 问政启动配置 */
    public interface ConsultStartCallback extends ApiCallback<ConsultStartDataEntity> {
    }

    /** 直播新闻列表 */
    public interface LiveCommonCallback extends ApiCallback<LiveCommonEntity> {
    }

    /** 直播内容 */
    public interface LiveContentCallback extends ApiCallback<LiveContentEntity> {
    }

    /** 爆料栏目 */
    public interface MenuCallback extends ApiCallback<BrokeMenuEntity> {
    }

    /** 问吧列表 */
    public interface PlatformAskBarCallback extends ApiCallback<PlatformAskBarEntity> {
    }

    /** 公众号列表 */
    public interface PlatformCallback extends ApiCallback<PlatformEntity> {
    }

    /** 已订阅公众号 */
    public interface PlatformListCallback extends ApiCallback<PlatformListEntity> {
    }

    /** 公众号搜索列表 */
    public interface PlatformListCallback2 extends ApiCallback<PlatformListEntity> {
    }

    /** 公众号主页 */
    public interface PlatformMainCallback extends ApiCallback<PlatformMainEntity> {
    }

    /** 公众号文章 */
    public interface PlatformNewsDetailCallback extends ApiCallback<PlatformNewsEntity> {
    }

    /** 文章点赞 */
    public interface PlatformPraiseCallback extends ApiCallback<PlatformCommon> {
    }

    /** 问答详情 */
    public interface PlatformQaDetailCallback extends ApiCallback<PlatformQADetailEntity> {
    }

    /** 订阅公众号 */
    public interface PlatformSubscribeCallback extends ApiCallback<PlatformCommon> {
    }

    /** 取消订阅 */
    public interface PlatformUnsubscribeCallback extends ApiCallback<PlatformCommon> {
    }

    /** 新闻点赞 */
    public interface PraiseCallback extends ApiCallback<PlatformCommon> {
    }

    /** 爆料设置 */
    public interface SettingCallback extends ApiCallback<NewsBrokeSettingItem> {
    }

    /** 第三方登录 */
    public interface SocialLoginCallback extends ApiCallback<SocialLoginEntity> {
    }

    /** 二维码内容 */
    public interface TwoWeiCallback extends ApiCallback<TwoWeiEntity> {
    }

    /** 公众号分类 */
    public interface TypeListCallback extends ApiCallback<PlatformTypeListEntity> {
    }
}
