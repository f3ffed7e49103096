/*
 * Declares the Retrofit service for the news backend. Network.getNewsApi builds its implementation
 * on the shared OkHttp client, a custom Gson converter factory and the RxJava2 call adapter. Each
 * method returns a cold Observable: nothing is sent until it is subscribed, and each subscription
 * issues one HTTP call. Paths that begin with "/" resolve against the host root and drop any path
 * in the base URL, while paths without it append to the base URL's path. Callers pass the login
 * token per call, as a query parameter, a form field or a multipart body, not as a header.
 */
package com.ralrelin.newsclient.net;

import com.ralrelin.newsclient.base.BaseEntity;
import com.ralrelin.newsclient.entity.AccountDetail;
import com.ralrelin.newsclient.entity.AccountListEntity;
import com.ralrelin.newsclient.entity.ActivityEntity;
import com.ralrelin.newsclient.entity.ArticleEntity;
import com.ralrelin.newsclient.entity.ChannelEntity;
import com.ralrelin.newsclient.entity.ChannelSubEntity;
import com.ralrelin.newsclient.entity.ChannelSubVideoEntity;
import com.ralrelin.newsclient.entity.CheckEntity;
import com.ralrelin.newsclient.entity.CommentListEntity;
import com.ralrelin.newsclient.entity.DuiBaEntity;
import com.ralrelin.newsclient.entity.FriendEntity;
import com.ralrelin.newsclient.entity.HotNewsEntity;
import com.ralrelin.newsclient.entity.HotWordEntity;
import com.ralrelin.newsclient.entity.InvitationConsumerEntity;
import com.ralrelin.newsclient.entity.InvitationEntity;
import com.ralrelin.newsclient.entity.IsFollowEntity;
import com.ralrelin.newsclient.entity.LikeEntity;
import com.ralrelin.newsclient.entity.LoginEntity;
import com.ralrelin.newsclient.entity.McnEntity;
import com.ralrelin.newsclient.entity.McnSearchEntity;
import com.ralrelin.newsclient.entity.MenuEntity;
import com.ralrelin.newsclient.entity.MenuTag;
import com.ralrelin.newsclient.entity.MessageEntity;
import com.ralrelin.newsclient.entity.MyCollectListEntity;
import com.ralrelin.newsclient.entity.MyCommentListEntity;
import com.ralrelin.newsclient.entity.MyFollowEntity;
import com.ralrelin.newsclient.entity.PoliceHeardEntity;
import com.ralrelin.newsclient.entity.ScoreEntity;
import com.ralrelin.newsclient.entity.SearchEntity;
import com.ralrelin.newsclient.entity.ServiceEntity;
import com.ralrelin.newsclient.entity.SpecialEntity;
import com.ralrelin.newsclient.entity.SpecialGroupEntity;
import com.ralrelin.newsclient.entity.StartpageEntity;
import com.ralrelin.newsclient.entity.UserBindEntity;
import com.ralrelin.newsclient.entity.VersionEntity;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiRequest {

    //1.1获取版本号
    @GET("/version")
    Observable<VersionEntity> version();

    //1.2.获取启动页图片
    @GET("startpage")
    Observable<StartpageEntity> getSplash();

    //2.1.获取已订阅栏目
    @GET("channels")
    Observable<MenuEntity> getMenu(@Query("token") String token);

    //2.2.获取推荐智库
    @GET("/channels/recommend")
    Observable<MenuTag> getTag();

    //2.3.更新个人订阅栏目
    @FormUrlEncoded
    @POST("channels/move")
    Observable<BaseEntity> setMenuMove(@Field("channelids") String channelids,
                                       @Field("token") String token);

    //3.1 获取服务列表
    @GET("service")
    Observable<ServiceEntity> getService();

    //3.2获取政策与心灵频道内容
    @POST("/serv")
    Observable<PoliceHeardEntity> getPolicyHead();

    //4.1获取内容列表
    @GET("/list/{channel_id}")
    Observable<ChannelEntity> getChannelData(@Path("channel_id") int channelid,
                                             @Query("page") int page,
                                             @Query("token") String token,
                                             @Query("location") String location,
                                             @Query("channelidstr") String channelidstr);

    //4.1获取视频列表
    @GET("/list/video")
    Observable<ChannelSubVideoEntity> getVideo(@Query("token") String token,
                                               @Query("page") int page,
                                               @Query("location") String location);
    //获取更多视频列表
    @GET("/list/{channel_id}")
    Observable<ChannelEntity> getVideoData(@Path("channel_id") int channel_id,
                                           @Query("page") int searchKey,
                                           @Query("channelidstr") String channelidstr);


    //4.2获取政策发布列表
    @GET("/policyData")
    Observable<ChannelEntity> getPolicyData(@Query("page") int page);

    //4.3获取直播列表
    @GET("/list/live")
    Observable<ChannelEntity> getLive(@Query("status") int status,
                                      @Query("page") int page);

    //7.获取24小时热点新闻列表
    @GET("/24hours")
    Observable<HotNewsEntity> getHot(@Query("page") int page);

    //8.新闻搜索
    @FormUrlEncoded
    @POST("/search")
    Observable<SearchEntity> getsearch(@Field("token") String token, @Field("keyword") String keyword, @Field("page") int page);

    //9.1获取报名活动列表
    @GET("list/activity")
    Observable<ActivityEntity> getActivity(@Query("token") String token,
                                           @Query("page") int searchKey);

    //9.2发送报名表单指令
    @Multipart
    @POST("ugc")
    Observable<BaseEntity> toUgc(@Part MultipartBody.Part image1,
                                 @Part MultipartBody.Part image2,
                                 @Part MultipartBody.Part image3,
                                 @Part MultipartBody.Part image4,
                                 @Part List<MultipartBody.Part> formDatas);

    //11.获取文章详情
    @GET("/content/detail/{channel_id}")
    Observable<ArticleEntity> getArticleDetail(@Path("channel_id") int channel_id,
                                               @Query("token") String token);

    //12.获取热词
    @GET("hotword")
    Observable<HotWordEntity> getHotWord();

    //13.1获取更多自媒体列表
    @GET("/mcn")
    Observable<McnEntity> getMcnEntity(@Query("page") int page, @Query("token") String token, @Query("location") String location);

    //13.2自媒体搜索
    @FormUrlEncoded
    @POST("/mcn/search")
    Observable<McnSearchEntity> getMcnSearch(@Field("token") String token, @Field("keyword") String keyword, @Field("page") int page);

    //13.3获取更多自媒体列表
    @GET("/mcn/account")
    Observable<AccountListEntity> getMoreAccount(@Query("token") String token, @Query("location") String location);

    //13.4点击自媒体获取筛选信息详情列表
    @GET("mcn/account/{id}")
    Observable<AccountDetail> getAccountDetail(@Path("id") int id,
                                               @Query("token") String token,
                                               @Query("location") String location,
                                               @Query("page") int page);

    //13.5加关注
    @FormUrlEncoded
    @POST("/mcn/account/follow")
    Observable<IsFollowEntity> addFollow(@Field("token") String token,
                                         @Field("channel_id") int channel_id,
                                         @Field("follow") int follow);

    //13.6获取我关注的媒体列表
    @GET("/mcn/account/my")
    Observable<MyFollowEntity> getMyFollow(@Query("page") int page, @Query("token") String token, @Query("location") String location);

    //14.1获取福宝号列表
    @GET("/list/fbh")
    Observable<ChannelEntity> getFbhData(@Query("page") int page);

    //15.栏目订阅列表
    @GET("/channels/sub/{channel_id}")
    Observable<ChannelSubEntity> getChannelSub(@Path("channel_id") int channel_id);

    //16.获取专题列表数据
    @GET("/content/groupnews/{channel_id}")
    Observable<SpecialEntity> getSpecial(@Path("channel_id") int channel_id);

    //16.1
    //获取专题内容列表数据
    @GET("/content/groupnews/group/{channel_id}")
    Observable<SpecialGroupEntity> getSpecialGroupNews(@Path("channel_id") int channel_id, @Query("page") int page);

    //17.1获取城市列表
    @GET("/list/city")
    Observable<ChannelEntity> getChannelCity(@Query("cityname") String cityname);

    //19.2发送短信验证码
    @FormUrlEncoded
    @POST("auth/message")
    Observable<BaseEntity> getVerCode(@Field("captcha") String captcha, @Field("mobile") String mobile);

    //19.3用户登录
    @FormUrlEncoded
    @POST("auth")
    Observable<LoginEntity> toLogin(@Field("mobile") String mobile,
                                    @Field("code") String code,
                                    @Field("umid") String umid,
                                    @Field("event") String event);

    //19.4 第三方授权登录
    @FormUrlEncoded
    @POST("auth/autologin")
    Observable<LoginEntity> socialLogin(@Field("userinfo") String userinfo,
                                        @Field("umid") String umid,
                                        @Field("event") String event);

    //19.5 登出
    @FormUrlEncoded
    @POST("/auth/logout")
    Observable<BaseEntity> getLoginOut(@Field("mobile") String mobile,
                                       @Field("token") String token);

    //19.6 验证
    @FormUrlEncoded
    @POST("auth/check")
    Observable<CheckEntity> toCheck(@Field("umid") String umid,
                                    @Field("token") String token);

    //19.7 绑定
    @FormUrlEncoded
    @POST("/auth/bind")
    Observable<UserBindEntity> addBind(@Field("token") String token,
                                       @Field("account") String account,
                                       @Field("event") String event,
                                       @Field("code") String code,
                                       @Field("umid") String umid);

    //19.8 注销
    @FormUrlEncoded
    @POST("auth/logoff")
    Observable<BaseEntity> loggoff(@Field("mobile") String mobile, @Field("token") String token);

    //21.1.评论
    @FormUrlEncoded
    @POST("comment")
    Observable<BaseEntity> sendComment(@Field("token") String token,
                                       @Field("contentid") int contentid,
                                       @Field("content") String content,
                                       @Field("replyid") String replyid);

    //21.2.评论列表
    @GET("comment/list/{contentid}")
    Observable<CommentListEntity> getCommentList(@Path("contentid") int contentid,
                                                 @Query("page") int page,
                                                 @Query("token") String token);

    //21.3.评论点赞
    @FormUrlEncoded
    @POST("comment/like")
    Observable<LikeEntity> setCommentLike(@Field("token") String token,
                                          @Field("commentid") int commentid,
                                          @Field("islike") int islike);

    //22.内容点赞
    @FormUrlEncoded
    @POST("member/like")
    Observable<LikeEntity> setMemberLike(@Field("token") String token,
                                         @Field("contentid") int contentid);

    //23.将文章添加收藏
    @FormUrlEncoded
    @POST("member/collect")
    Observable<BaseEntity> setCollect(@Field("token") String token,
                                      @Field("contentid") int contentid);

    //24.获取我的评论列表
    @FormUrlEncoded
    @POST("/comment/my")
    Observable<MyCommentListEntity> getMyCommentList(@Field("page") int page,
                                                     @Field("token") String token);

    //25.获取我的收藏列表
    @FormUrlEncoded
    @POST("/member/collect/my")
    Observable<MyCollectListEntity> getMyCollectList(@Field("token") String token,
                                                     @Query("page") int page);

    //25.删除我的收藏
    @FormUrlEncoded
    @POST("member/collect/del")
    Observable<BaseEntity> deleteCollect(@Field("token") String token,
                                         @Field("contentids") String contentids);

    //26.邀请码输入
    @FormUrlEncoded
    @POST("/member/invite")
    Observable<InvitationConsumerEntity> addInviteCode(@Field("token") String token,
                                                       @Field("code") String code);

    //27.邀请码接口
    @FormUrlEncoded
    @POST("/member/invite/code")
    Observable<InvitationEntity> toInvitaion(@Field("token") String token);

    //28.意见反馈
    @FormUrlEncoded
    @POST("feedback")
    Observable<BaseEntity> sendFeedback(@Field("token") String token,
                                        @Field("content") String content,
                                        @Field("type") String type,
                                        @Field("contact") String contact);

    //29.提交注册ID
    @FormUrlEncoded
    @POST("/jpush_id")
    Observable<BaseEntity> setJpush(@Field("account") String account,
                                    @Field("token") String token);

    //30.获得消息
    @GET("/message")
    Observable<MessageEntity> getMessage(@Query("page") int page,
                                         @Query("token") String token);

    //31.多看点兑吧
    @FormUrlEncoded
    @POST("/duiba")
    Observable<DuiBaEntity> getDuiba(@Field("token") String token);

    //32.加积分
    @FormUrlEncoded
    @POST("/point/update")
    Observable<ScoreEntity> addSore(@Field("event") String event,
                                    @Field("eventid") int eventid,
                                    @Field("token") String token);

    //32.编辑用户信息
    @POST("member/edit")
    Observable<LoginEntity> editUserInfo(@Body RequestBody file);

    //33.获取通讯录好友
    @FormUrlEncoded
    @POST("/member/friends")
    Observable<FriendEntity> getFriend(@Field("token") String token);

    @GET
    @Streaming
    Observable<ResponseBody> downLoadFile(@Url @NonNull String fileUrl);

}
