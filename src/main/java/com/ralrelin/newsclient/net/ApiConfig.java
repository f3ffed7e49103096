/*
 * Holds the server action names for requests, as string constants in a dotted "App.Module.Action"
 * form, with one slash-separated path for the image captcha. Interface fields are implicitly
 * public, static and final, so each value is a compile-time constant that is inlined wherever it
 * is referenced.
 */
package com.ralrelin.newsclient.net;

/**
 * 接口路径
 */
public interface ApiConfig {
    //获取新闻首页内容
    String INDEX = "App.News.Index";
    //用户登录
    String LOGIN = "App.Login.Login";
    //发送短信验证码
    String SENDSME = "App.Login.Sendsms";
    //用户注册
    String REGISTER = "App.Login.Register";
    //忘记密码操作
    String ForgetDo = "App.Login.ForgetDo";
    //更新
    String API_UPDATE = "App.Site.Version";
    //新闻分类列表
    String API_CLASS_LIST = "App.News.Class_list";
    //获取新闻列表
    String App_News_List_p = "App.News.List_p";
    //获取文章详情
    String App_News_GetInfo = "App.News.GetInfo";
    //获取专题列表
    String App_Zt_Index = "App.Zt.Index";
    //获取新闻列表
    String App_News_BookList = "App.News.BookList";
    //活动列表
    String App_Activity_Index = "App.Activity.Index";
    //活动报名
    String App_Activity_SignUp = "App.Activity.SignUp";
    //评论列表
    String App_User_CommentByItemId = "App.User.CommentByItemId";
    //用户评论列表
    String App_User_CommentByUserId = "App.User.CommentByUserId";
    //发布评论
    String App_User_AddComment = "App.User.AddComment";
    //收藏新闻
    String App_User_AddCollect = "App.User.AddCollect";
    //投稿
    String App_User_AddContribution = "App.User.AddContribution";
    //获取我的文章列表(收藏)
    String App_User_GetCollect = "App.User.GetCollect";
    //删除我收藏的文章
    String APP_DeleteCollect = "App.User.DeleteCollect";
    //判断是否收藏过
    String App_User_IsHave = "App.User.IsHave";
    //上传
    String App_Site_Upload = "App.Site.Upload";
    //搜索
    String App_Site_Search = "App.Site.Search";
    /**
     * Uses the same dotted module-and-action form as its neighbours, under the User module.
     */
    String App_UserAddFacebook = "App.User.AddFacebook";
    //图片验证码
    String CAPTCHA = "auth/captcha";
}
