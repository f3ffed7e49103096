package com.drabetro.cloud.activities;


public class PicGalleryActivity extends com.drabetro.cloud.base.BaseActivity {
}
