package com.drabetro.cloud.activities.consult;


public class ConsultTwoDetailActivity extends com.drabetro.cloud.base.BaseActivity {
}
