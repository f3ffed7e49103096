package com.drabetro.cloud.activities;


public class CardSearchNewsActivity extends com.drabetro.cloud.base.BaseActivity {
}
