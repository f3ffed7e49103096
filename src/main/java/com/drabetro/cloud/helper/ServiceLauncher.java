package com.drabetro.cloud.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cytero.librarys.utils.AnimationUtil;
import com.drabetro.cloud.activities.PersonalToActivity;

/**
 * 打开服务: a service is either a web page (local "false", from is its address) or a screen of
 * the app (otherwise, from is the class name of its fragment); both open in PersonalToActivity
 * with the service's name as title.
 */
public class ServiceLauncher {

    /**
     * @param fromPlatform whether the service is one of a public platform's (true) or of a menu;
     *                     both open the same way
     */
    public static void launch(Context context, String name, String from, String local, boolean fromPlatform) {
        Intent intent = new Intent(context, PersonalToActivity.class);
        String isLocal = local == null ? "false" : local;
        intent.putExtra("local", isLocal);
        intent.putExtra("name", name);
        if ("false".equals(isLocal)) {
            intent.putExtra("from", from);
        } else {
            intent.putExtra("classname", from);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        AnimationUtil.setAcitiityAnimation(context, 0);
    }

    /** The same as launch. */
    public static void openService(Context context, String name, String from, String local, boolean fromPlatform) {
        launch(context, name, from, local, fromPlatform);
    }
}
