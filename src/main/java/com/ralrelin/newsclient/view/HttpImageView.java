package com.ralrelin.newsclient.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView for an image fetched over HTTP, such as the captcha of the login and binding screens.
 * The screens load the URL into it themselves (GlideUtil.loadWithNoCaChe) and reload it on click.
 */
public class HttpImageView extends AppCompatImageView {

    public HttpImageView(Context context) {
        this(context, null);
    }

    public HttpImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HttpImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
