/*
 * Binds a mixed news feed to RecyclerView rows: each item's type code picks a layout, and convert
 * fills in the title, covers, video player, status badges and bottom info for that layout. The
 * constructors register the type-to-layout map through setType and make the adapter its own row
 * click listener. When isNormal is false, the adapter shares a read-state set fetched under
 * "news_list" and a disk cache. A click then marks the item read, prepends it to a capped browse
 * history in the cache, and asks for a partial rebind with the "read_state" payload.
 * onBindViewHolder intercepts that payload and recolors only the title instead of running convert
 * again.
 */
package com.ralrelin.newsclient.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.entity.RecordNewsEntity;
import com.ralrelin.newsclient.entity.ShareEntity;
import com.ralrelin.newsclient.util.ACache;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.AppUtil;
import com.ralrelin.newsclient.util.Constants;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.util.NewsOnItemClickUtil;
import com.ralrelin.newsclient.util.ResUtils;
import com.ralrelin.newsclient.util.TimerUtils;
import com.ralrelin.newsclient.video.gsy.ListVideo;
import com.ralrelin.newsclient.widget.MoreViewLayout;
import com.ralrelin.newsclient.widget.ThreeImageViewLayout;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter implements OnItemClickListener itself, so every row click lands in onItemClick
 * below, which debounces it before acting.
 */
public class MultipleItemAdapter extends BaseMultiItemQuickAdapter<NewsListBean, BaseViewHolder> implements OnItemClickListener {
    /**
     * Small codes match the doctype ids that setBottomInfo and initRecord compare against. The
     * six-digit codes are layout style variants that getItemType can return alongside them.
     */
    public static final int TYPE_NORMAL = 0;     //纯文字样式
    public static final int TYPE_ARTICLE = 1;    //文章
    public static final int TYPE_LINK = 4;       //链接样式
    public static final int TYPE_IMAGE = 2;      //图集
    public static final int TYPE_ACTIVITY = 5;   //活动
    public static final int TYPE_AD = 11;        //广告
    public static final int TYPE_TOPIC = 6;      //专题
    public static final int TYPE_AUDIO = 12;     //音频
    public static final int TYPE_PLATFORM = 10;  //自媒体平台
    public static final int TYPE_VIDEO_STYLE_0 = 700000;   //视频列表
    public static final int TYPE_VIDEO = 7;      //视频
    public static final int TYPE_VIDEO_STYLE_1 = 700001;   //多条视频
    public static final int TYPE_SPECIAL = 3;   //专题
    public static final int TYPE_SPECIAL_STYLE_1 = 300001;   //专题样式1
    public static final int TYPE_SPECIAL_STYLE_2 = 300002;   //专题样式2
    public static final int TYPE_LIVE = 8;      //直播
    public static final int TYPE_LOCAL = 9;      //地方站号号新闻
    public static final int TYPE_LOCAL_STYLE_1 = 900001;   //地方站号号新闻样式1
    public static final int TYPE_LOCAL_STYLE_2 = 900002;   //地方站号号新闻多文章
    private final Context context;
    /**
     * When true, read-state coloring, browse history and the inline video player in list style 3
     * are all switched off. It is unboxed by "!isNormal", so it must not be null.
     */
    private final Boolean isNormal;
    /**
     * When false, convert passes an empty time string, and setBottomInfo then hides tv_time.
     */
    private Boolean isNeedTime = true; //控制是否显示时间
    /**
     * mReadState and aCache are assigned only when isNormal is false; every path that reads them
     * first checks isNormal.
     */
    private MyApplication.ReadState mReadState;
    private ACache aCache;
    public static final String TAG = "video";
    private static final long TIME_INTERVAL = 1000; //防重复点击 时间间隔

    /**
     * isNeedTime keeps its default of true here. setType must run before any row is bound so that
     * every item type resolves to a layout.
     */
    public MultipleItemAdapter(Context context, List<NewsListBean> data, Boolean isNormal) {
        super(data);
        this.context = context;
        this.isNormal = isNormal;
        if (!isNormal) {
            mReadState = MyApplication.getReadState("news_list");
            aCache = ACache.get(context);
        }
        setType();
        setOnItemClickListener(this);
    }

    /**
     * Same setup as the three-argument constructor, except the caller also decides whether publish
     * times are shown.
     */
    public MultipleItemAdapter(Context context, List<NewsListBean> data, Boolean isNormal, Boolean isNeedTime) {
        super(data);
        this.context = context;
        this.isNormal = isNormal;
        this.isNeedTime = isNeedTime;
        if (!isNormal) {
            mReadState = MyApplication.getReadState("news_list");
            aCache = ACache.get(context);
        }
        setType();
        setOnItemClickListener(this);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsListBean item) {
        if (item == null) {
            return;
        }
        // The title and source must be non-null because they are trimmed unconditionally.
        String title = item.getListtitle().trim();
        String newssources = item.getNewssources().trim();
        // The like count shown is the real count plus the virtual count: 5 real and 20 virtual
        // give "25".
        String dolike = String.valueOf(item.getDolike() + item.getDolikevirtual());
        String time = isNeedTime ? item.getDocpubtime() : "";
        int metadataid = item.getMetadataid();
        // Each case below reads only the view ids present in the layout that setType registered
        // for that type.
        switch (item.getItemType()) {
            case TYPE_ARTICLE:
            case TYPE_LINK:
            case TYPE_IMAGE:
            case TYPE_ACTIVITY:
            case TYPE_TOPIC:
            case TYPE_AUDIO:
            case TYPE_PLATFORM:
            case TYPE_VIDEO_STYLE_0:
            // These nine types share one multi-style layout; the item's liststyle then picks one
            // of four presentations of its media views.
            case TYPE_LOCAL_STYLE_1:
                //投放样式列表、文章、图集、活动、专题、广播、自媒体、视频列表、地方站
                TextView titleView = helper.getView(R.id.tv_item_title);
                setReadStateColor(helper, metadataid, R.id.tv_item_title);
                titleView.setText(title.trim());
                ImageView imgUrl = helper.getView(R.id.iv_normal_cover);
                ConstraintLayout leftContent = helper.getView(R.id.left_content);
                ImageView iv_big_cover = helper.getView(R.id.iv_big_cover);
                ListVideo videoPlayer = helper.getView(R.id.video_item_player);
                ThreeImageViewLayout threeImage = helper.getView(R.id.view_three_image);
                TextView count_time = helper.getView(R.id.tv_video_count_time);

                setBottomInfo(helper, item, newssources, time, dolike);
                // The duration is truncated to an int before formatting, so a duration of 125.7
                // becomes 125.
                if (item.getExtra() != null) {
                    count_time.setText(TimerUtils.stringForTime(Double.valueOf(item.getExtra().getDuration()).intValue()));
                    count_time.setVisibility(View.VISIBLE);
                } else {
                    count_time.setVisibility(View.GONE);
                }
                // Style 0 shows a small cover beside the text column. Because rows are recycled,
                // every media view is given an explicit visibility so a previous style does not
                // show through.
                if (item.getListstyle() == 0) {
                    videoPlayer.setVisibility(View.GONE);
                    threeImage.setVisibility(View.GONE);
                    iv_big_cover.setVisibility(View.GONE);
                    imgUrl.setVisibility(View.VISIBLE);
                    leftContent.setVisibility(View.VISIBLE);

                    // Styles 0 and 3 load listpics.get(0), so these items need at least one
                    // picture.
                    GlideUtil.createGlideEngine().loadImg(context, item.getListpics().get(0), imgUrl);
                    // A minimum of two lines keeps the title block tall enough to sit beside the
                    // cover.
                    titleView.setMinLines(2);

                } else if (item.getListstyle() == 1) {
                    iv_big_cover.setVisibility(View.GONE);
                    imgUrl.setVisibility(View.GONE);
                    leftContent.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.GONE);
                    threeImage.setVisibility(View.VISIBLE);
                    threeImage.bindData(item.getListpics());

                } else if (item.getListstyle() == 2) {
                    videoPlayer.setVisibility(View.GONE);
                    threeImage.setVisibility(View.GONE);
                    iv_big_cover.setVisibility(View.GONE);
                    imgUrl.setVisibility(View.GONE);
                    leftContent.setVisibility(View.GONE);
                    titleView.setMinLines(2);

                } else if (item.getListstyle() == 3) {
                    threeImage.setVisibility(View.GONE);
                    imgUrl.setVisibility(View.GONE);
                    leftContent.setVisibility(View.GONE);
                    ConstraintLayout clItemLayout = helper.getView(R.id.cl_item_layout);
                    ConstraintSet set = new ConstraintSet();
                    titleView.setMinLines(1);
                    // The inline player is set up only for doctype 7 outside normal mode; setInfo
                    // receives the item's adapter position.
                    if (item.getDoctypeid() == 7 && !isNormal) {
                        videoPlayer.setVisibility(View.VISIBLE);
                        //设置播放时所需要的常用配置
                        videoPlayer.setInfo(item, getItemPosition(item));
                        iv_big_cover.setVisibility(View.GONE);
                        set.clone(clItemLayout);
                        set.setDimensionRatio(R.id.iv_big_cover, "w,9:16");//9:16
                    } else {
                        videoPlayer.setVisibility(View.GONE);
                    }
                    // The big cover is made visible in both branches, and the constraint set is
                    // cloned again so the ratio chosen next is the one that gets applied.
                    iv_big_cover.setVisibility(View.VISIBLE);
                    set.clone(clItemLayout);
                    // Link rows use a "w,1:3" ratio; every other type uses "w,9:16".
                    if (item.getItemType() == TYPE_LINK) {
                        set.setDimensionRatio(R.id.iv_big_cover, "w,1:3");
                    } else {
                        set.setDimensionRatio(R.id.iv_big_cover, "w,9:16");
                    }
                    GlideUtil.createGlideEngine().loadImg(context, item.getListpics().get(0), iv_big_cover);
                    // The ratio takes effect only once applyTo runs on the same root layout.
                    set.applyTo(clItemLayout);
                    // Activity rows show a status badge whose text and background color both come
                    // from the start and end times. Both times must be non-empty numeric strings,
                    // since Integer.parseInt throws on anything else.
                    if (item.getItemType() == TYPE_ACTIVITY) {
                        String topic_starttime = item.getExtra() != null ? item.getExtra().getTopic_starttime() : null;
                        String topic_endtime = item.getExtra() != null ? item.getExtra().getTopic_endtime() : null;
                        TextView tv_status = helper.getView(R.id.tv_status);

                        if (!TextUtils.isEmpty(topic_starttime) && !TextUtils.isEmpty(topic_endtime)) {
                            tv_status.setText(TimerUtils.activityTime(Integer.parseInt(topic_starttime), Integer.parseInt(topic_endtime)));
                            tv_status.setBackgroundColor(TimerUtils.liveColor(Integer.parseInt(topic_starttime), Integer.parseInt(topic_endtime)));
                            tv_status.setVisibility(View.VISIBLE);
                        } else {
                            tv_status.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // Plain text rows carry only a title and have no read-state coloring.
            case TYPE_NORMAL:
                //投放样式，纯文本
                helper.setText(R.id.tv_normal_item_title, title.trim());
                break;
            // Ad rows show a single image through the special loader and nothing else.
            case TYPE_AD:
                // 广告
                GlideUtil.createGlideEngine().loadSpecialImg(context, item.getListpics().get(0), helper.getView(R.id.iv_ad));
                break;
            case TYPE_LIVE:
                //直播
                helper.setText(R.id.tv_live_item_title, title.trim());
                setReadStateColor(helper, metadataid, R.id.tv_live_item_title);
                String topic_starttime = item.getExtra() != null ? item.getExtra().getTopic_starttime() : null;
                String topic_endtime = item.getExtra() != null ? item.getExtra().getTopic_endtime() : null;

                setBottomInfo(helper, item, newssources, time, dolike);
                ConstraintLayout clLiveRoot = helper.getView(R.id.ll_live_root);
                ConstraintSet set = new ConstraintSet();
                TextView tv_live_status = helper.getView(R.id.tv_live_status);

                // The live badge is shown only when both start and end times are present;
                // otherwise it is hidden.
                if (!TextUtils.isEmpty(topic_starttime) && !TextUtils.isEmpty(topic_endtime)) {
                    String status = TimerUtils.liveTime(Integer.parseInt(topic_starttime), Integer.parseInt(topic_endtime));
                    tv_live_status.setText(status);
                    // If the status text contains the ended marker, the badge gets the ended
                    // shape; otherwise it gets the live shape.
                    if (status.contains("已结束")) {
                        tv_live_status.setBackground(ResUtils.getDrawable(R.drawable.shape_live_end));
                    } else {
                        tv_live_status.setBackground(ResUtils.getDrawable(R.drawable.shape_live));
                    }
                    tv_live_status.setVisibility(View.VISIBLE);
                } else {
                    tv_live_status.setVisibility(View.GONE);
                }

                ImageView iv_live_cover = helper.getView(R.id.iv_live_cover);
                set.clone(clLiveRoot);
                // The parent channel id must be non-null. When it equals Constants.Fbh, the cover
                // uses a 1:3 ratio and the special loader; otherwise it uses 9:16 and the normal
                // loader.
                if (item.getParentchannelid().equals(String.valueOf(Constants.Fbh))) {
                    set.setDimensionRatio(R.id.iv_live_cover, "w,1:3");
                    GlideUtil.createGlideEngine().loadSpecialImg(this.context, item.getListpics().get(0), iv_live_cover);
                } else {
                    set.setDimensionRatio(R.id.iv_live_cover, "w,9:16");
                    GlideUtil.createGlideEngine().loadImg(this.context, item.getListpics().get(0), iv_live_cover);
                }
                set.applyTo(clLiveRoot);
                break;
            // For a multi-video row, the listener's pos indexes into groupnews. Video children
            // open the landscape player with a bean built from the child, and other children open
            // through moveToActivity.
            case TYPE_VIDEO_STYLE_1:
                //多条视频
                MoreViewLayout more_video = helper.getView(R.id.view_video_more);
                helper.setText(R.id.tv_video_item_title, title.trim());
                setReadStateColor(helper, metadataid, R.id.tv_video_item_title);
                more_video.bindData(item.getGroupnews(), true);
                more_video.setOnItemChangeListener((view, pos) -> {
                    if (item.getGroupnews() != null) {
                        NewsListBean.GroupnewsBean groupnewsBean = item.getGroupnews().get(pos);
                        if (groupnewsBean.getDoctypeid() == TYPE_VIDEO) {
                            //视频
                            ActivityUtils.startLandVideo(context, getNewsListBean(item, groupnewsBean), groupnewsBean.getParentchannelid());
                        } else {
                            // This passes the parent row's metadataid and title. The share entity
                            // combines the parent title with the child's first picture, URL and
                            // title.
                            NewsOnItemClickUtil.moveToActivity(context, metadataid, groupnewsBean.getDoctypeid(), groupnewsBean.getUrl(),
                                    groupnewsBean.getListtitle(), groupnewsBean.getListstyle(), null,
                                    false,  new ShareEntity(title, groupnewsBean.getListpics().get(0), groupnewsBean.getUrl(), groupnewsBean.getListtitle()));
                        }
                    }
                });
                break;
            case TYPE_SPECIAL_STYLE_1:
                ImageView iv_special = helper.getView(R.id.iv_special);
                helper.setText(R.id.tv_special_item_title, title.trim());

                setReadStateColor(helper, metadataid, R.id.tv_special_item_title);

                GlideUtil.createGlideEngine().loadSpecialImg(context, item.getListpics().get(0), iv_special);
                break;
            // The listener is attached only when groupnews exists. Each child opens as an article
            // using the parent's metadataid and title but the child's own URL.
            case TYPE_SPECIAL_STYLE_2:
                MoreViewLayout more_special = helper.getView(R.id.view_special_more);
                helper.setText(R.id.tv_special_item_title, title.trim());
                setReadStateColor(helper, metadataid, R.id.tv_special_item_title);
                more_special.bindData(item.getGroupnews());
                if (item.getGroupnews() != null) {
                    more_special.setOnItemChangeListener((view, pos) ->
                            ActivityUtils.startArticle(context, item.getMetadataid(),
                            item.getGroupnews().get(pos).getUrl(), title, false));
                }
                break;
            // Same child-to-article wiring as special style 2, but the listener is set without a
            // null check on groupnews.
            case TYPE_LOCAL_STYLE_2:
                MoreViewLayout more_local = helper.getView(R.id.view_local_more);
                helper.setText(R.id.tv_local_item_title, title.trim());
                setReadStateColor(helper, metadataid, R.id.tv_local_item_title);
                more_local.bindData(item.getGroupnews());
                more_local.setOnItemChangeListener((view, pos) ->
                        ActivityUtils.startArticle(context, item.getMetadataid(),
                        item.getGroupnews().get(pos).getUrl(), title, false));
                break;
        }

    }

    @NonNull
    private NewsListBean getNewsListBean(NewsListBean item, NewsListBean.GroupnewsBean groupnewsBean) {
        NewsListBean newsItem = new NewsListBean();
        newsItem.setListpics(groupnewsBean.getListpics());
        newsItem.setListtitle(groupnewsBean.getListtitle());
        newsItem.setDoctypeid(groupnewsBean.getDoctypeid());
        newsItem.setDocpubtime(groupnewsBean.getDocpubtime());
        newsItem.setMetadataid(groupnewsBean.getMetadatid());
        newsItem.setAttachvideo(groupnewsBean.getAttachvideo());
        newsItem.setParentchannelid(item.getParentchannelid());
        return newsItem;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (!AppUtil.isFastClick()) {
            NewsOnItemClickUtil.onItemClick(context, (NewsListBean) adapter.getData().get(position));
            if (!isNormal) {
                initRecord(position);
                notifyItemChanged(position + getHeaderLayoutCount(), "read_state");
            }
        }
    }

    /**
     * Runs only outside normal mode. The already-read check comes first, so repeat clicks neither
     * re-mark the item nor duplicate it in history.
     */
    private void initRecord(int position) {
        NewsListBean item = getData().get(position);
        int metadataid = item.getMetadataid();
        if (mReadState.already(metadataid)) return;
        // Every clicked item is marked read, which turns its title gray, but only doctypes 1, 2, 7
        // and 3 are written to the browse history below.
        mReadState.put(item.getMetadataid());
        int doctypeid = item.getDoctypeid();
        //文章、图集、视频、专题存入浏览记录
        if (doctypeid == 1 || doctypeid == 2 || doctypeid == 7
                || doctypeid == 3) {
            // The history lives under the "key_is_recrod" cache key as a RecordNewsEntity. If it
            // is missing or has no list, a fresh one-item list is stored.
            RecordNewsEntity entity = (RecordNewsEntity) aCache.getAsObject("key_is_recrod");
            if (entity == null || entity.getNewsRecord() == null) {
                entity = new RecordNewsEntity();
                List<NewsListBean> list = new ArrayList<>();
                list.add(item);
                entity.setNewsRecord(list);
                aCache.put("key_is_recrod", entity);
            } else {
                List<NewsListBean> beans = entity.getNewsRecord();
                // Trimming to 11 entries before prepending caps the history at 12, newest first:
                // 15 stored entries become 11, and then 12 after the add.
                reJust(beans);
                beans.add(0, item);
                entity.setNewsRecord(beans);
                aCache.put("key_is_recrod", entity);
            }
        }

    }

    /**
     * Keeps the first 11 entries by clearing a subList view, which removes the tail from the
     * backing list in place: a 14-entry list loses indices 11 to 13.
     */
    private void reJust(List<NewsListBean> beans) {
        if (beans.size() > 11) {
            //保存最近的多少条新闻
            beans.subList(11, beans.size()).clear();
        }
    }

    /**
     * Both colors are set explicitly because a recycled holder may still show gray from a
     * previously read item.
     */
    private void setReadStateColor(BaseViewHolder helper, int metadataid, int viewId) {
        if (isNormal) return;
        if (mReadState.already(metadataid)) {
            helper.setTextColor(viewId, Color.GRAY);
        } else {
            helper.setTextColor(viewId, Color.BLACK);
        }
    }

    /**
     * 设置bottom info 的信息
     *
     * @param baseViewHolder baseViewHolder
     * @param item           new item
     * @param newssources    新闻来源
     * @param time           时间
     * @param dolike         点赞
     */
    private void setBottomInfo(@NonNull BaseViewHolder baseViewHolder, NewsListBean item, String newssources, String time, String dolike) {
        baseViewHolder.setGone(R.id.tv_tag, item.getDoctypeid() == TYPE_ARTICLE)
                .setText(R.id.tv_tag, item.getDoctypeid() == TYPE_PLATFORM ? item.getNewssources() : item.getDoctype());
        if (item.getDoctypeid() == TYPE_AD) return;
        // An empty time, such as when isNeedTime is false, hides the time view.
        baseViewHolder.setGone(R.id.tv_time, TextUtils.isEmpty(time))
                .setText(R.id.tv_time, time);
        // Live and platform items hide the like view; all others show the combined count followed
        // by the like suffix.
        if (item.getDoctypeid() == TYPE_LIVE || item.getDoctypeid() == TYPE_PLATFORM) {
            baseViewHolder.setGone(R.id.tv_like, true);
        } else {
            baseViewHolder.setText(R.id.tv_like, dolike + "赞");
        }
    }

    /**
     * Platform and local items show their source when it is non-empty. Audio hides the tag and
     * reveals the play icon, since setGone false means visible. Other types show the doctype
     * unless it is empty or equals the R.string.news text.
     */
    private void setTag(BaseViewHolder helper, NewsListBean item) {
        String doctype = item.getDoctype();
        TextView textView = helper.getView(R.id.tv_article_tag);
        int doctypeid = item.getDoctypeid();
        switch (doctypeid) {
            case TYPE_PLATFORM:
            case TYPE_LOCAL:
                if (!TextUtils.isEmpty(item.getNewssources())) {
                    textView.setText(item.getNewssources());
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
                break;
            case TYPE_AUDIO:
                textView.setVisibility(View.GONE);
                helper.setGone(R.id.iv_audio_play, false);
                break;
            default:
                if (!TextUtils.isEmpty(doctype) && !ResUtils.getString(R.string.news).equals(doctype)) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(doctype);
                } else {
                    textView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Each registered type needs a matching case in convert, and the nine types sharing the
     * multi-style layout are the nine grouped in convert's first case. Item types not registered
     * here have no layout.
     */
    private void setType() {
        addItemType(TYPE_NORMAL, R.layout.view_list_normal_item_layout);   //纯文字
        addItemType(TYPE_ARTICLE, R.layout.view_list_muti_style_layout);   //文章
        addItemType(TYPE_LINK, R.layout.view_list_muti_style_layout);   //链接
        addItemType(TYPE_IMAGE, R.layout.view_list_muti_style_layout);   //图集
        addItemType(TYPE_ACTIVITY, R.layout.view_list_muti_style_layout);   //活动
        addItemType(TYPE_AD, R.layout.view_ad_layout);   //广告
        addItemType(TYPE_TOPIC, R.layout.view_list_muti_style_layout);   //专题tag
        addItemType(TYPE_AUDIO, R.layout.view_list_muti_style_layout);   //广播
        addItemType(TYPE_PLATFORM, R.layout.view_list_muti_style_layout);   //自媒体平台
        addItemType(TYPE_VIDEO_STYLE_0, R.layout.view_list_muti_style_layout);   //视频播放
        addItemType(TYPE_VIDEO_STYLE_1, R.layout.view_video_three_layout);   //视频播放
        addItemType(TYPE_SPECIAL_STYLE_1, R.layout.view_list_special_style1_layout);   //专题 新闻图片
        addItemType(TYPE_SPECIAL_STYLE_2, R.layout.view_list_special_style2_layout);   //专题 多文
        addItemType(TYPE_LIVE, R.layout.view_list_live_item_layout);   //直播
        addItemType(TYPE_LOCAL_STYLE_1, R.layout.view_list_muti_style_layout);   //地方站号号新闻样式1
        addItemType(TYPE_LOCAL_STYLE_2, R.layout.view_list_local_style2_layout);   //地方站号号新闻样式2 多文
    }

    /**
     * 带有 "read_state" payload 时只局部更新已读状态，
     * 否则执行完整的绑定
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // 处理带有 payload 的更新（局部刷新）
        if (!payloads.isEmpty()) {
            // Only the first "read_state" payload is acted on, and the method then returns without
            // calling super. Batches with no such payload fall through to the full bind.
            for (Object payload : payloads) {
                if ("read_state".equals(payload)) {
                    // 计算正确的数据位置
                    int headerCount = getHeaderLayoutCount();

                    // 确保位置在有效范围内
                    if (position >= headerCount && position < headerCount + getData().size()) {
                        int dataPosition = position - headerCount;
                        // 只更新标题的已读状态颜色
                        if (dataPosition >= 0 && dataPosition < getData().size()) {
                            updateReadStateOnly(holder, getData().get(dataPosition));
                        }
                    } else {
                        Logger.e("Invalid position: " + position);
                    }
                    return;
                }
            }
        }
        // 如果没有 payload，执行完整的绑定
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * 只更新已读状态相关的 UI，不重新绑定其他内容
     */
    private void updateReadStateOnly(@NonNull BaseViewHolder holder, NewsListBean item) {
        // Each case picks the same title view id that convert colors for that type. TYPE_NORMAL
        // and TYPE_AD have no case because convert never colors them either.
        int metadataid = item.getMetadataid();
        switch (item.getItemType()) {
            case TYPE_ARTICLE:
            case TYPE_LINK:
            case TYPE_IMAGE:
            case TYPE_ACTIVITY:
            case TYPE_TOPIC:
            case TYPE_AUDIO:
            case TYPE_PLATFORM:
            case TYPE_VIDEO_STYLE_0:
            case TYPE_LOCAL_STYLE_1:
                changeReadStateColor(holder, metadataid, R.id.tv_item_title);
                break;

            case TYPE_LIVE:
                changeReadStateColor(holder, metadataid, R.id.tv_live_item_title);

                break;
            case TYPE_SPECIAL_STYLE_1:
                changeReadStateColor(holder, metadataid, R.id.tv_special_item_title);
                break;
            case TYPE_SPECIAL_STYLE_2:
                changeReadStateColor(holder, metadataid, R.id.tv_special_item_title);
                break;
            case TYPE_VIDEO_STYLE_1:
                changeReadStateColor(holder, metadataid, R.id.tv_video_item_title);
                // 不更新按钮的已读状态，保持不变
                break;
            case TYPE_LOCAL_STYLE_2:
                changeReadStateColor(holder, metadataid, R.id.tv_local_item_title);
                // 不更新按钮的已读状态，保持不变
                break;
        }
    }


    /**
     * Uses the same rule as setReadStateColor; the two must stay in step so a partial rebind and a
     * full bind give the same color.
     */
    private void changeReadStateColor(BaseViewHolder holder, int metadataid, int tvItemTitle) {
        if (isNormal) return;
        if (mReadState.already(metadataid)) {
            holder.setTextColor(tvItemTitle, Color.GRAY); // 已读灰色
        } else {
            holder.setTextColor(tvItemTitle, Color.BLACK); // 未读黑色
        }
    }
}
