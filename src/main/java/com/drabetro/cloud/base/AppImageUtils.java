package com.drabetro.cloud.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytero.librarys.utils.StringUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * 图片显示: news pictures, the app logo and the account icons.
 */
public class AppImageUtils {

    /** Preferences key of the address the app logo was loaded from. */
    private static final String KEY_LOGO_URL = "appicon_http_path";
    /** File name (in the app's files) of the saved app logo. */
    private static final String LOGO_FILE = "logo.png";

    /**
     * The image loader, set up with the default configuration on first use.
     */
    static ImageLoader imageLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    /**
     * Shows the picture at url in the view; without a url the default picture is shown.
     */
    public static void setNewsItemImage(Context context, String url, ImageView imageView, DisplayImageOptions options,
                                        int defaultRes) {
        if (StringUtils.isEmpty(url)) {
            imageView.setImageResource(defaultRes);
            return;
        }
        DisplayImageOptions withDefault = new DisplayImageOptions.Builder().cloneFrom(options)
                .showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).build();
        imageLoader(context).displayImage(url, imageView, withDefault);
    }

    /**
     * Shows the app logo in logoView. The logo saved by an earlier load is shown at once and true
     * is returned; otherwise the logo is loaded from the address it was last loaded from (the
     * listener hears when it arrives) and false is returned. The title stays for the caller to
     * hide once the logo is shown.
     *
     * @param startEntity the start configuration of the app, whose logo is shown
     */
    public static boolean displayAppLogo(SplashStartEntity startEntity, Context context, ImageView logoView,
                                         TextView titleView, ImageLoadingListener listener) {
        File logo = new File(context.getFilesDir(), LOGO_FILE);
        if (logo.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(logo.getAbsolutePath());
            if (bitmap != null) {
                logoView.setImageBitmap(bitmap);
                return true;
            }
        }
        String url = XmlUtils.getInstance(context).getKeyStringValue(KEY_LOGO_URL, null);
        if (!StringUtils.isEmpty(url)) {
            imageLoader(context).displayImage(url, logoView, ImageOptionsUtils.getListOptions(1), listener);
        }
        return false;
    }

    /**
     * The icon of the sign-in screen: the app logo, or the app's launcher icon before one was
     * saved.
     */
    public static void setAccountIcon(Context context, ImageView imageView) {
        showLogoOrAppIcon(context, imageView);
    }

    /**
     * The icon of the account screens' title bars: the same as setAccountIcon.
     */
    public static void setAccountTitleIcon(Context context, ImageView imageView) {
        showLogoOrAppIcon(context, imageView);
    }

    private static void showLogoOrAppIcon(Context context, ImageView imageView) {
        File logo = new File(context.getFilesDir(), LOGO_FILE);
        Bitmap bitmap = logo.exists() ? BitmapFactory.decodeFile(logo.getAbsolutePath()) : null;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(context.getApplicationInfo().icon);
        }
    }

    /**
     * Loads the picture at path and sets it as the view's background. A TextureView cannot show
     * a background, so its parent gets it.
     */
    public static void setImageForView(final View view, String path, DisplayImageOptions options) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        imageLoader(view.getContext()).loadImage(path, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                View target = view instanceof TextureView && view.getParent() instanceof View
                        ? (View) view.getParent() : view;
                target.setBackground(new BitmapDrawable(target.getResources(), loadedImage));
            }
        });
    }
}
