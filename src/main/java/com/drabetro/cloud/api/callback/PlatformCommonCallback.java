package com.drabetro.cloud.api.callback;

import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.entities.PlatformCommon;

/**
 * 公众号操作结果: the answer of a {@link com.drabetro.cloud.api.BrokeDataManager} request.
 */
public interface PlatformCommonCallback extends ApiCallbacks.ApiCallback<PlatformCommon> {
}
