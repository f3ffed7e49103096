package com.drabetro.cloud.activities.consult;


public class SearchConsultActivity extends com.drabetro.cloud.base.BaseActivity {
}
