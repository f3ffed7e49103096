package com.drabetro.cloud.activities;


public class PersonalMoreActivity extends com.drabetro.cloud.base.BaseActivity {
}
