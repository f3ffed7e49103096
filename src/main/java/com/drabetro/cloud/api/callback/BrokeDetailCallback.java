package com.drabetro.cloud.api.callback;

import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.entities.BrokeDetailItem;

/**
 * 爆料详情: the answer of a {@link com.drabetro.cloud.api.BrokeDataManager} request.
 */
public interface BrokeDetailCallback extends ApiCallbacks.ApiCallback<BrokeDetailItem> {
}
