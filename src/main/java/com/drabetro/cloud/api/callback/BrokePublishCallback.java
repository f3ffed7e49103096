package com.drabetro.cloud.api.callback;

import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.entities.BrokePublish;

/**
 * 爆料发布权限: the answer of a {@link com.drabetro.cloud.api.BrokeDataManager} request.
 */
public interface BrokePublishCallback extends ApiCallbacks.ApiCallback<BrokePublish> {
}
