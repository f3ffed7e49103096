package com.drabetro.cloud.api.callback;

import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.ctmediacloud.base.BaseResultEntity;

/**
 * 提交爆料: the answer of a {@link com.drabetro.cloud.api.BrokeDataManager} request.
 */
public interface BrokeSubmitCallback extends ApiCallbacks.ApiCallback<BaseResultEntity> {
}
