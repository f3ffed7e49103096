/*
 * Shows a full-screen, swipeable image gallery in one of two modes, chosen by the article id in
 * the bundle. With a positive id it fetches the article detail and pages through its picture list
 * with title, description and counter. Otherwise it pages through the URL list passed in the
 * bundle. The index of the visible page, mCurrent, starts from the bundle tag, is kept current by
 * onPageSelected, and decides which image the save paths use. The inner adapter reads the
 * activity's mId to decide which list it shows.
 */
package com.ralrelin.newsclient.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.base.BaseVbActivity;
import com.ralrelin.newsclient.databinding.ActivityAtlasLayoutBinding;
import com.ralrelin.newsclient.entity.ArticleEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.service.RalreLinService;
import com.ralrelin.newsclient.util.ColorUtils;
import com.ralrelin.newsclient.util.GlideEngine;
import com.ralrelin.newsclient.util.ImageDownloader;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StatusUtils;
import com.ralrelin.newsclient.util.ToastUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 图集
 */
public class AtlasActivity extends BaseVbActivity implements BaseVbActivity.PermissionCallback, ViewPager.OnPageChangeListener {

    /**
     * Filled from the "key_is_notice" bundle flag and false when that key is absent.
     */
    public Boolean isNotice = false;

    private ActivityAtlasLayoutBinding binding;

    /**
     * Index of the page on screen. It starts from the parsed tag, is updated by onPageSelected,
     * and is read by download and toSaveImg to pick the image to save.
     */
    private int mCurrent;

    /**
     * A value above zero selects article mode in initProgressHUD, download, toSaveImg and the
     * adapter; zero selects preview mode.
     */
    private int mId;

    private String tag;

    /**
     * Image URLs for preview mode, taken from the bundle list.
     */
    private List<String> mImageL;

    /**
     * Picture list of the fetched article. It stays null until the detail request succeeds with
     * state 0, which download checks before saving.
     */
    private List<ArticleEntity.DataBean.DocpicturelistBean> data;

    @Override
    public View getLayoutId() {
        binding = ActivityAtlasLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // getInt gives 0 when the key is absent, so a bundle without an article id opens in
        // preview mode.
        mId = bundle.getInt("key_article_id");
        tag = bundle.getString("image_browser_tag");
        this.isNotice = bundle.getBoolean("key_is_notice", false);
        // The start page arrives as text, so "3" opens on the fourth image and a null or empty tag
        // opens on the first; non-numeric text makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(tag)) {
            mCurrent = Integer.parseInt(tag);
        } else {
            mCurrent = 0;
        }
        mImageL = bundle.getStringArrayList("image_browser_list");
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initProgressHUD() {
        super.initProgressHUD();
        //状态栏颜色处理
        StatusUtils.setUseStatusBarColor(this, ColorUtils.parseColor("#000000"));
        StatusUtils.setSystemStatus(this, false, false);
        // Registers this activity so the base class reports permission results through
        // noPermission.
        setPermissionCallback(this);
        binding.topBar.setDarkUi();
        binding.viewBottomBarLayout.setDarkUi();
        binding.vpImage.addOnPageChangeListener(this);
        binding.topBar.setDownLoad(v -> {
            saveImg();
        });
        setToolBarConfig(binding.topBar, this, "", true);

        // In article mode the adapter is only set once the detail response arrives, so the pager
        // stays empty until then while the bottom bar is shown at once.
        if (mId > 0) {
            getDetail();
            binding.viewBottomBarLayout.setVisibility(View.VISIBLE);
        } else {
            // Preview mode builds the pager straight from the bundle URLs and hides the bottom
            // bar, since there is no article data to bind to it.
            binding.vpImage.setAdapter(new AtlasAdapter(AtlasActivity.this, mImageL));
            binding.vpImage.setCurrentItem(mCurrent);
            binding.vpImage.addOnPageChangeListener(this);
            binding.viewBottomBarLayout.setVisibility(View.GONE);
        }
    }

    private void getDetail() {
        // An empty token is sent when none is stored.
        String token = SpUtils.INSTANCE.getString("key_token", "");
        addSubscription(Network.getNewsApi().getArticleDetail(mId, token)
                .compose(applySchedulers())
                .subscribe(articleEntity -> {
                    // Only a response with non-null data and state 0 fills the pager; any other
                    // response, like a request error, leaves data null and the pager without an
                    // adapter.
                    if (articleEntity.getData() != null) {
                        if (articleEntity.getState() == 0) {
                            //保存数据
                            data = articleEntity.getData().getDocpicturelist();
                            binding.vpImage.setAdapter(new AtlasAdapter(AtlasActivity.this,
                                    articleEntity.getData().getTitle(),
                                    articleEntity.getData().getDocpicturelist()));
                            // Called after setAdapter so the start index from the tag can be
                            // applied to the pages.
                            binding.vpImage.setCurrentItem(mCurrent);
                            binding.viewBottomBarLayout.bindData(articleEntity.getData());
                        }
                    }
                }, throwable -> {
                    Logger.e("图集" + throwable.toString());
                })
        );
    }

    @Override
    public void noPermission(List<String> permissions) {
        // An empty list means no permission is missing, so saving goes through toSaveImg;
        // otherwise the user is asked to grant them.
        if (permissions.isEmpty()) {
            toSaveImg();
        } else {
            ToastUtil.show(R.string.please_give_permissions);
        }
    }

    private void saveImg() {
        // The storage permission request starts only when the base check returns true, and the
        // download is started from onGranted.
        if (super.checkPerms(new String[]{Permission.WRITE_EXTERNAL_STORAGE})) {
            XXPermissions.with(this)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            download();
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                            // never is true when the user has permanently refused, so the
                            // permission can only be enabled again in the system settings.
                            if (never) {
                                ToastUtil.show("权限被永久拒绝，请手动开启");
                            } else {
                                ToastUtil.show("权限申请失败");
                            }
                        }
                    });
        }
    }

    private void download() {
        // In article mode before the detail has loaded there is nothing to save, and without this
        // return data.get would throw NullPointerException.
        if (mId > 0 && data == null) {
            return;
        }
        ImageDownloader downloader = new ImageDownloader(this);
        // The file name depends only on the page index, so index 2 gives "zaxw2" in every atlas.
        // Article mode saves the picture from data, preview mode the URL from mImageL.
        downloader.downloadAndSaveToGallery(mId > 0 ? data.get(mCurrent).getSrcpicurl() : mImageL.get(mCurrent), "zaxw" + mCurrent, new ImageDownloader.DownloadListener() {
            @Override
            public void onSuccess(@NonNull Uri uri) {
                ToastUtil.show("保存成功");
            }

            @Override
            public void onFailure(@NonNull String message) {
                ToastUtil.show("保存失败");
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    private void toSaveImg() {
        // Picks the URL the same way as download and hands it to
        // RalreLinService.startActionAdDownload with the flag set to true.
        RalreLinService.startActionAdDownload(this, true, mId > 0 ? data.get(mCurrent).getSrcpicurl() : mImageL.get(mCurrent));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps mCurrent in step with the visible page, so a save targets the picture the user is
        // looking at.
        mCurrent = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Inflates one page per image. Its two constructors match the two modes, but getCount and
     * instantiateItem choose their list by the activity's mId, not by the constructor used.
     */
    public class AtlasAdapter extends PagerAdapter {
        private final Context mContext;

        private List<String> previewList;

        private List<ArticleEntity.DataBean.DocpicturelistBean> dataList;

        private String title;

        private final LayoutInflater mInflater;

        private AtlasAdapter(Context context, List<String> list) {
            mContext = context;
            this.previewList = list;
            mInflater = LayoutInflater.from(mContext);
        }

        private AtlasAdapter(Context context, String title, List<ArticleEntity.DataBean.DocpicturelistBean> dataList) {
            mContext = context;
            this.dataList = dataList;
            this.title = title;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mId > 0 ? dataList.size() : previewList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = mInflater.inflate(R.layout.atlas_info_item, container, false);
            TextView nmbText = view.findViewById(R.id.tv_img_nmb);
            // The counter format gets a 1-based position and the total, so position 0 of 5
            // pictures gets the arguments 1 and 5.
            String sorImgStr = mContext.getString(R.string.atlas_str);
            String url = "";
            if (mId > 0) {
                url = dataList.get(position).getSrcpicurl();
                TextView infoView = view.findViewById(R.id.tv_atlas_item_info);
                // The description is HTML from appdesc and can be longer than its view, so a
                // scrolling movement method lets the user scroll through it.
                infoView.setMovementMethod(ScrollingMovementMethod.getInstance());
                infoView.setText(Html.fromHtml(dataList.get(position).getAppdesc()));
                TextView titleView = view.findViewById(R.id.tv_img_title);
                titleView.setText(title);
                nmbText.setText(String.format(sorImgStr, position + 1, dataList.size()));
            } else {
                url = previewList.get(position);
                // The total comes from mImageL, the same list passed as previewList in
                // initProgressHUD.
                nmbText.setText(String.format(sorImgStr, position + 1, mImageL.size()));
            }
            PhotoView photoView = view.findViewById(R.id.iv_atlas);
            GlideEngine.createGlideEngine().loadImage(AtlasActivity.this, url, photoView);
            // ViewPager needs the page added to the container and the same view returned as its
            // key, which isViewFromObject compares by identity and destroyItem removes again.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 图集被保存
     */
    public static String KEY_IMAGE_SAVED = "ImageBrowserImageSaved";
    /**
     * 图集被查看
     */
    public static String KEY_IMAGE_VIEWED = "ImageBrowserImageViewed";
}
