package com.drabetro.cloud.activities;

import com.cytero.librarys.utils.XmlUtils;
import com.wondertek.cj_yun.R;

/**
 * Chooses the city of the local channel ("strCatID"): the name is kept under "name", where the
 * local channel reads it to show that city's news.
 */
public class ChangeLocalCityActivity extends FormScreen {

    @Override
    protected int titleId() {
        return R.string.change_city;
    }

    @Override
    protected int hint1Id() {
        return R.string.input_city;
    }

    @Override
    protected int hint2Id() {
        return 0;
    }

    @Override
    protected void submit(String city, String unused) {
        XmlUtils.getInstance(this).saveKey("name", city);
        setResult(RESULT_OK);
        finish();
    }
}
