package com.drabetro.cloud.activities.consult;

import android.os.Bundle;

import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.fragments.LinkFragment;

/**
 * The rank of the consult departments: the column page named in the start data ("startData").
 */
public class ConsultRankFragment extends LinkFragment {

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && args.getSerializable("startData") instanceof ConsultStartDataEntity) {
            args.putString("url", ((ConsultStartDataEntity) args.getSerializable("startData")).getColumn_url());
        }
        super.initData(savedInstanceState);
    }
}
