/*
 * Full-screen image pager like ImagesViewPagerActivity, with sharing, tap-to-hide chrome and a
 * long-press save dialog. It reads the same "news_img" and "news_imgs" extras and opens on the
 * image whose url ends with the clicked url's last segment. The inner adapter calls showdialog on
 * a long press. A tap flips a shared isShow flag and calls updateView through ShowImagesOnly,
 * which this activity implements by showing or hiding its title bar, counter, bottom bar and
 * caption. Choosing save in the dialog runs the same background media-store save as the other
 * pager, and the title bar's right button shares the current image.
 */
package com.ralrelin.news;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelin.BaseWithShareActivity;
import com.ralrelin.listener.ShowImagesOnly;
import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.news.ImageInfo;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagesViewPagerActivity2 extends BaseWithShareActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, ShowImagesOnly {

    private ViewPager mViewPager;
    private TextView mImagesPageCountTextView;
    private TextView mImageDescriptionTextView;
    private Button mDownloadBtn;
    private Button share;
    private List<ImageInfo> mImageInfos = new ArrayList<ImageInfo>();
    /**
     * updateView always hides or shows these three layouts together with the caption.
     */
    private RelativeLayout bottom_layout, title_layout, count_text_layout;
    /**
     * Kept as a field so onClick can dismiss it before starting the save.
     */
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_view_pager3);
        // The title bar's right button is the share action handled in onClick.
        share=(Button)findViewById(R.id.ibtn_title_bar_right);
        share.setOnClickListener(this);
        bottom_layout = (RelativeLayout) findViewById(R.id.news_detail_bottom_bar);
        title_layout = (RelativeLayout) findViewById(R.id.imagespager_title_layout);
        count_text_layout = (RelativeLayout) findViewById(R.id.imagespager_count_layout);
        mDownloadBtn = (Button) findViewById(R.id.btn_image_download);
        mDownloadBtn.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mImagesPageCountTextView = (TextView) findViewById(R.id.tv_images_page_count);
        mImageDescriptionTextView = (TextView) findViewById(R.id.tv_images_description);

        Bundle bundle = this.getIntent().getExtras();
        String imageUrl = bundle.getString("news_img");

        // The class loader must be set before getParcelableArrayList, so that ImageInfo entries
        // can be unmarshalled.
        bundle.setClassLoader(ImageInfo.class.getClassLoader());
        mImageInfos = bundle.getParcelableArrayList("news_imgs");

        String[] splitStrings = imageUrl.split("/");
        // Only the last path segment is compared, so "x/y/pic1.jpg" matches any stored url ending
        // in "pic1.jpg"; with no match the pager starts at 0.
        String imageUrlSuffix = splitStrings[splitStrings.length - 1];
        int currentItemIndex = 0;
        if (null != mImageInfos && mImageInfos.size() >= 1) {
            for (int i = 0; i < mImageInfos.size(); i++) {
                ImageInfo info = mImageInfos.get(i);
                if (info.getImgUrl().endsWith(imageUrlSuffix)) {
                    currentItemIndex = i;
                    break;
                }
            }
            // The activity passes itself as the ShowImagesOnly callback that the adapter's tap
            // listener calls.
            mViewPager.setAdapter(new SamplePagerAdapter(this, mImageInfos, this));
            mViewPager.setOnPageChangeListener(this);
            mViewPager.setCurrentItem(currentItemIndex);
            updateCountAndDescription(currentItemIndex); //更新说明文字
        } else {
            ToastHelper.showToast(R.string.image_can_not_show);
            finish();
        }
    }

    @Override
    public void updateView(boolean isShow) {
        // true shows the title, counter, bottom bar and caption; false removes them from the
        // layout with GONE.
        if (isShow) {
            count_text_layout.setVisibility(View.VISIBLE);
            title_layout.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.VISIBLE);
            mImageDescriptionTextView.setVisibility(View.VISIBLE);
        } else {
            count_text_layout.setVisibility(View.GONE);
            title_layout.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.GONE);
            mImageDescriptionTextView.setVisibility(View.GONE);
        }
    }

    private void updateCountAndDescription(int position) {
        //更新说明文字
        mImagesPageCountTextView.setText((position + 1) + "/" + mImageInfos.size());
        // An empty list finishes the activity; otherwise the modulo keeps the caption index inside
        // the list.
        if (mImageInfos.size() > 0) {
            String description = mImageInfos.get(position % mImageInfos.size()).getImgText();
            mImageDescriptionTextView.setText(description);
        } else {
            finish();
            ToastHelper.showToast(R.string.image_can_not_show);
        }
    }

    private void showdialog() {
        dialog = new AlertDialog.Builder(this).create();
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_saveimg, null);

        // The custom layout is set on the window after show(), so it replaces the content the
        // dialog installs when first shown.
        dialog.show();
        dialog.getWindow().setContentView(v);
        dialog.setCanceledOnTouchOutside(true);

        TextView textView = (TextView) v.findViewById(R.id.dialog_save_img);
        // This activity handles the tap, under the dialog_save_img id, in onClick.
        textView.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateCountAndDescription(position);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.dialog_save_img:
                // The dialog is dismissed first, then the image currently showing in the pager is
                // saved.
                dialog.dismiss();
                saveImage();
            break;
            case R.id.ibtn_title_bar_right:
                // Shares the current page, using its caption as the text and its image url for
                // both url arguments, through the inherited initUmengShare and showShareDialog.
                int index = mViewPager.getCurrentItem();
                String url = mImageInfos.get(index).getImgUrl();
                initUmengShare(mImageInfos.get(index).getImgText(),"示例资讯",url,url);
                showShareDialog();
                break;
            default:
                break;
        }
    }

    private void saveImage() {
        int index = mViewPager.getCurrentItem();
        String url = mImageInfos.get(index).getImgUrl();
        Util.logD("IVPA", "saving url:" + url + " image to phone.");

        ToastHelper.showToast(R.string.downloading, Toast.LENGTH_LONG);
        AsyncTask<String, Integer, Boolean> task = new AsyncTask<String, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                HttpBitmap httpBitmap = new HttpBitmap(getApplicationContext());
                // Returns false, which shows the failure toast, when getMemoryBitmap has no bitmap
                // for the url.
                Bitmap bitmap = httpBitmap.getMemoryBitmap(params[0]); //图片缓存
                if (null == bitmap) {
                    return false;
                }

                ContentResolver cr = getApplicationContext().getContentResolver();
                // A null result from insertImage means the save failed.
                String url = MediaStore.Images.Media.insertImage(cr, bitmap, null, null); //保存到系统媒体库
                Util.logD("IVPA", "save image url:" + url);
                if (null != url)
                    return true;
                else
                    return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    ToastHelper.showToast(R.string.success);
                } else {
                    ToastHelper.showToast(R.string.failed);
                }
                super.onPostExecute(result);
            }
        };
        task.execute(url);
    }

    // 适配器
    private class SamplePagerAdapter extends PagerAdapter {
        /**
         * The activity's callback, told the new visibility after every tap.
         */
        private ShowImagesOnly imagesOnly;
        private Context mContext;
        private PhotoView[] mImageViews;
        private List<ImageInfo> mInfos = new ArrayList<ImageInfo>();
        /**
         * One flag for the whole pager, not per page; it starts true, so the first tap hides the
         * chrome.
         */
        private boolean isShow = true;

        public SamplePagerAdapter(Context context, List<ImageInfo> infos, final ShowImagesOnly imagesOnly) {
            this.imagesOnly = imagesOnly;
            mContext = context;
            mInfos = infos;
            // One PhotoView per image is created up front; the same view serves its position on
            // every instantiation.
            mImageViews = new PhotoView[infos.size()];
            for (int i = 0; i < mImageViews.length; i++) {
                PhotoView imageView = new PhotoView(mContext);
                mImageViews[i] = imageView;
            }
        }

        @Override
        public int getCount() {
            return mInfos.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            int index = 0;
            if (mImageViews.length != 0) {
                // The guard avoids a modulo by zero; in-range positions map to themselves.
                index = position % mImageViews.length;
            }
            PhotoView imageView = mImageViews[index];

            //图片的HTTP异步加载处理
            HttpBitmap httpBitmap = new HttpBitmap(mContext, R.drawable.image_loading_default);
            httpBitmap.display(imageView, mInfos.get(index).getImgUrl());

            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // The listeners are set again each time the page is instantiated, replacing the ones
            // set on this reused view before.
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    isShow = !isShow;
                    imagesOnly.updateView(isShow);
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showdialog();
                    // Returning false leaves the long press unconsumed after the save dialog
                    // opens.
                    return false;
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the cached view for that position; it stays in the array for reuse.
            container.removeView(mImageViews[position % mImageViews.length]);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity compare works because instantiateItem returns the page view itself as the
            // key object.
            return view == object;
        }

    }
}
