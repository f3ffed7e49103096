package com.drabetro.cloud.api.callback;

import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.entities.PlatformAskBarEntity;

/**
 * 问吧列表: the answer of a {@link com.drabetro.cloud.api.BrokeDataManager} request.
 */
public interface PlatformAskBarCallback extends ApiCallbacks.ApiCallback<PlatformAskBarEntity> {
}
