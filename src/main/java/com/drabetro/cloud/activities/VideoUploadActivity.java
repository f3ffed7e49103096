package com.drabetro.cloud.activities;


public class VideoUploadActivity extends com.drabetro.cloud.base.BaseActivity {
}
