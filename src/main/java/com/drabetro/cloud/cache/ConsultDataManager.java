package com.drabetro.cloud.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cytero.librarys.utils.AppUtil;
import com.drabetro.cloud.entities.ConsultStartDataEntity;

/**
 * 问政启动配置缓存: the last start data of the consult page, kept in the app's files.
 */
public class ConsultDataManager {

    /** The message what the read result is sent with. */
    public static final int MSG_START_DATA = 1024;

    private static final String KEY = "consult_start_data";

    /**
     * Reads the cached start data on a background thread and sends it to the handler as message
     * 1024, with the data (or null when none is cached) as obj.
     */
    public static void readStartData(final Context context, final Handler handler) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object data = AppUtil.loadDataFromLocate(appContext, KEY);
                Message message = handler.obtainMessage(MSG_START_DATA,
                        data instanceof ConsultStartDataEntity ? data : null);
                handler.sendMessage(message);
            }
        }).start();
    }

    public static void saveStartData(Context context, ConsultStartDataEntity entity) {
        AppUtil.saveDataToLocate(context.getApplicationContext(), KEY, entity);
    }
}
