/*
 * IntentService that runs background network jobs asked for through its static start methods. The
 * jobs are saving an ad or gallery image, refreshing the logged-in user's token and member data,
 * adding score for an action, registering a push id, and sending a channel id list. Each starter
 * packs an action string and extras into an Intent. onHandleIntent, on the service's worker
 * thread, picks a branch by action and subscribes to an RxJava Observable on Schedulers.io().
 * subscribe returns at once, so each job finishes after onHandleIntent has returned. Results flow
 * back through AccountHelperUtils, the "key_token" value in SpUtils, EventUtil events and toasts.
 */
package com.ralrelin.newsclient.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.base.BaseEntity;
import com.ralrelin.newsclient.entity.CheckEntity;
import com.ralrelin.newsclient.entity.MemberEntity;
import com.ralrelin.newsclient.entity.MenuEntity;
import com.ralrelin.newsclient.entity.ScoreEntity;
import com.ralrelin.newsclient.entity.UserPoint;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.AccountHelperUtils;
import com.ralrelin.newsclient.util.AppConfig;
import com.ralrelin.newsclient.util.AppUtil;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.FileUtils;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class RalreLinService extends IntentService {
    /**
     * Each starter sets one of these actions, and onHandleIntent compares against the same
     * constants to pick its branch.
     */
    private static final String ACTION_AD = "com.ralrelin.newsclient.service.action.ad";
    private static final String ACTION_USER_INFO = "com.ralrelin.newsclient.service.action.user.info";
    private static final String ACTION_CHANNEL_INFO = "com.ralrelin.newsclient.service.action.channel.info";
    private static final String ACTION_SCORE = "com.ralrelin.newsclient.service.action_score";
    private static final String ACTION_PUSH="com.ralrelin.newsclient.service.action_push";

    /**
     * Not written by downloadAD or updateUser; each of their observers keeps its own disposable.
     */
    private Disposable disposable;

    public RalreLinService() {
        super("RalreLinService");
    }


    /**
     * Starts this service to download an ad image. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionAdDownload(Context context, boolean refreshGallery, String imgUrl) {
        // The url isn't checked here. downloadAD returns early when it is empty or there is no
        // network.
        Intent intent = new Intent(context, RalreLinService.class);
        intent.setAction(ACTION_AD);
        intent.putExtra("refreshGallery", refreshGallery);
        intent.putExtra("url", imgUrl);
        context.startService(intent);
    }

    /**
     * Does nothing when no user is logged in; updateUser sends the stored token.
     */
    public static void startActionUserInfo(Context context) {
        if (!AccountHelperUtils.INSTANCE.isLogin()) {
            return;
        }
        Intent intent = new Intent(context, RalreLinService.class);
        intent.setAction(ACTION_USER_INFO);
        context.startService(intent);
    }

    /**
     * Skipped when logged out. The score type and event id go to addScore unchanged.
     */
    public static void startAddScore(Context context,String scoreType,int eventid){
        if (!AccountHelperUtils.INSTANCE.isLogin()) {
            return;
        }
        Intent intent = new Intent(context, RalreLinService.class);
        intent.setAction(ACTION_SCORE);
        intent.putExtra("eventid",eventid);
        intent.putExtra("score_type",scoreType);
        context.startService(intent);
    }

    /**
     * Unlike the account starters, this runs even when logged out, sending the stored token, or ""
     * when there is none.
     */
    public static void startPush(Context context,String pushid){
        Intent intent = new Intent(context, RalreLinService.class);
        intent.setAction(ACTION_PUSH);
        intent.putExtra("pushid", pushid);
        context.startService(intent);
    }

    /**
     * The menu is sent as a Serializable extra. onHandleIntent reads it back with
     * getSerializableExtra and skips a null one.
     */
    public static void startChannelServices(Context context, MenuEntity menuEntity) {

        Intent intent = new Intent(context, RalreLinService.class);
        intent.setAction(ACTION_CHANNEL_INFO);
        //  传值
        intent.putExtra("key_channel_all_id", menuEntity);
        context.startService(intent);
    }

    /**
     * Downloads ad image in the background.
     *
     * @param refreshGallery whether to save to the gallery and notify the media scanner
     * @param url image url
     */
    public void downloadAD(boolean refreshGallery, String url) {

        //判断网络环境
        if (!AppUtil.isNetworkAvailable(MyApplication.getInstance()) || StringUtil.isEmpty(url)) {
            return;
        }
        Logger.d("adurl" + url);
        //从网络读取
        Network.getNewsApi().downLoadFile(url).subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            InputStream inputStream = responseBody.byteStream();
                            File parent;
                            File file;
                            //	将文件命名为时间戳
                            if (refreshGallery) {
                                parent = new File(AppConfig.IMAGE_SAVE);
                                file = new File(parent, System.currentTimeMillis() + ".jpg");
                            } else {
                                parent = new File(AppConfig.IMAGE_AD);
                                file = new File(parent, System.currentTimeMillis() + ".jpg");
                                // 文件存在就删除
                                if (file.exists())
                                    file.delete();
                            }
                            //创建文件夹
                            FileUtils.createOrExistsDir(parent);
                            FileOutputStream fos = new FileOutputStream(file);

                            BufferedInputStream bis = new BufferedInputStream(inputStream);
                            try {
                                // Copies in 1024-byte chunks until read returns -1 at the end of
                                // the stream; only the len bytes actually read are written.
                                byte[] buffer = new byte[1024];
                                //读出来的长度
                                int len;
                                while ((len = bis.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                }
                                fos.flush();
                            } catch (IOException e) {
                                // A failed copy deletes the partial file and rethrows to the outer
                                // catch, which logs the error and, for gallery saves, shows the
                                // failure toast.
                                file.delete();
                                throw e;
                            } finally {
                                // 关闭流
                                fos.close();
                                bis.close();
                                inputStream.close();
                            }

                            if (refreshGallery) {
                                File finalFile = file;
                                // onNext runs on an io thread, so the broadcast and toast are
                                // posted to the main looper. The media-scanner broadcast makes the
                                // new image show up in the media store.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    Uri fileUri = Uri.fromFile(finalFile);
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                                    ToastUtil.show( "保存成功");
                                });

                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.e(e.toString());
                            if (refreshGallery) {
                                new Handler(Looper.getMainLooper()).post(() -> ToastUtil.show("保存失败"));
                            }
                        } finally {
                            // The response body is closed whether the copy succeeded or failed.
                            responseBody.close();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the download is not retried.
                        Logger.e( "图片下载失败" +e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // Releases this observer's own subscription once the download stream
                        // completes.
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }
                });
    }

    /**
     * Sends the score type, event id and stored token. A reply with state 0 and data updates the
     * current account from the returned member, posts a UserPoint with its point total and shows a
     * toast.
     */
    private void addScore(String scoreType,int eventid){
        Network.getNewsApi().addSore(scoreType,eventid,SpUtils.INSTANCE.getString("key_token","")).subscribeOn(Schedulers.io())
                .subscribe(new Observer<ScoreEntity>() {
                    Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ScoreEntity scoreEntity) {
                        // Any other state, or a reply with no data block, changes nothing and is
                        // only logged.
                        if(scoreEntity.getData()!=null&&scoreEntity.getState()==0){
                            AccountHelperUtils accountUtils= AccountHelperUtils.INSTANCE;
                            MemberEntity member = accountUtils.decodeMemberEntity(scoreEntity.getData().getMember());
                            // A member that can't be decoded stops here with a failure toast,
                            // before the account is touched.
                            if(member==null){
                                ToastUtil.show("积分获取失败");
                                return;
                            }
                            accountUtils.setAccountEntity(member);
                            String des="";
                            // Picks a label for the toast. For example, "READ" with a returned
                            // score of 5 shows "阅读文章积分增加+5分". An unknown type leaves the label
                            // empty, giving "积分增加+5分".
                            switch (scoreType){
                                case "OPEN":
                                    des="每日打开客户端";
                                    break;
                                case "READ":
                                    des="阅读文章";
                                    break;
                                case "COMMENT":
                                    des="评论成功";
                                    break;
                                case "SHARE":
                                    des="分享成功";
                                    break;
                                case "VIDEO":
                                    des="视频观看";
                                    break;
                                case "INVITE":
                                    des="邀请好友";
                                    break;
                                case "AD":
                                    des="广告浏览";
                                    break;
                                default:
                                    break;
                            }
                            EventUtil.post(new UserPoint(member.getPoint()));
                            ToastUtil.show(des+"积分增加+"+scoreEntity.getData().getScore()+"分");

                        }
                        else{
                            Logger.d("积分不增加了");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("积分"+e.getMessage());
                        disposable.dispose();

                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();

                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_AD.equals(action)) {
                String imgUrl = intent.getStringExtra("url");
                // An ad intent without this extra is treated as a gallery save.
                boolean refreshGallery = intent.getBooleanExtra("refreshGallery", true);
                downloadAD(refreshGallery, imgUrl);
            }
            else if(ACTION_USER_INFO.equals(action)){
                updateUser();
            }
            else if(ACTION_CHANNEL_INFO.equals(action)){
                // A missing or null menu skips the sync.
                MenuEntity menuEntity = (MenuEntity) intent.getSerializableExtra("key_channel_all_id");
                if (menuEntity != null) {
                    channelUpdate(menuEntity.getData());
                }
            }
            else if(ACTION_SCORE.equals(action)){
                String scoreType=intent.getStringExtra("score_type");
                // Gets -1 when the intent carries no eventid.
                int eventid=intent.getIntExtra("eventid",-1);
                addScore(scoreType,eventid);
            }
            else if(ACTION_PUSH.equals(action)){
                String pushid = intent.getStringExtra("pushid");
                // The reply is ignored; only errors are logged.
                Network.getNewsApi().setJpush(pushid, SpUtils.INSTANCE.getString("key_token",""))
                        .subscribeOn(Schedulers.io())
                        .subscribe(data -> {

                        }, error->{
                            Logger.d(error.getMessage());
                        });
            }
        }
    }

    /**
     * Uses only the first inner list of data. Its channel ids are joined with ',' by
     * StringUtil.listToString and sent with the stored token; the reply is only logged.
     */
    private void channelUpdate(List<List<MenuEntity.DataBean>> data) {
        List<Integer> channelIdList = new ArrayList<>();
        if (data != null) {
            // Needs a non-empty outer list for get(0). An empty first inner list leaves
            // channelIdList empty, so the sync below is skipped.
            for (MenuEntity.DataBean dataBean : data.get(0)) {
                channelIdList.add(dataBean.getChannelid());
            }
        }
        if (StringUtil.isEmpty(channelIdList)) {
            return;
        }
        Logger.d("开始同步栏目=============" + StringUtil.listToString(channelIdList, ','));
        Network.getNewsApi().setMenuMove(StringUtil.listToString(channelIdList, ','), SpUtils.INSTANCE.getString("key_token",""))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseEntity>() {
                    Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        Logger.d("栏目同步成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("栏目同步失败");
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                    }
                });
    }

    /**
     * Sends the Umeng device id, or the literal "null" when it is empty, along with the stored
     * token. The reply's token replaces the stored one, and its decoded member becomes the current
     * account and is posted as an event.
     */
    private void updateUser() {
        String umidString = UMConfigure.getUMIDString(this);
        if (StringUtil.isEmpty(umidString)) {
            umidString = "null";
        }
        Network.getNewsApi().toCheck(umidString,SpUtils.INSTANCE.getString("key_token",""))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CheckEntity>() {
                    Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onError and onComplete can dispose the subscription.
                        disposable = d;
                    }

                    @Override
                    public void onNext(CheckEntity checkEntity) {
                        Logger.d("service开始更新用户数据");
                        // A reply with no data leaves both the stored token and the account
                        // unchanged.
                        if (checkEntity.getData() == null) {
                            return;
                        }
                        String token = checkEntity.getData().getToken();
                        // The new token is stored even when the member below can't be decoded.
                        SpUtils.INSTANCE.put("key_token",token);
                        AccountHelperUtils accountUtils = AccountHelperUtils.INSTANCE;
                        MemberEntity memberEntity = accountUtils.decodeMemberEntity(checkEntity.getData().getMember());
                        if (memberEntity != null) {
                            accountUtils.setAccountEntity(memberEntity);
                            // Subscribers get the updated member through EventUtil only when
                            // decoding succeeded.
                            EventUtil.post(memberEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }
                });

    }

}
