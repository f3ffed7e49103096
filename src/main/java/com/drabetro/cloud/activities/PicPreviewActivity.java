package com.drabetro.cloud.activities;


public class PicPreviewActivity extends com.drabetro.cloud.base.BaseActivity {
}
