package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;

import com.cytero.librarys.utils.StringUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.google.gson.Gson;

/**
 * 登录账号: the signed-in account is kept as JSON in the app's preferences.
 */
public class AccountUtils {

    private static final String KEY_ACCOUNT = "cloud_account_entity";

    /**
     * The signed-in account, or null when nobody is signed in.
     */
    public static AccountEntity getAccountEntity(Context context) {
        String json = XmlUtils.getInstance(context).getKeyStringValue(KEY_ACCOUNT, null);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, AccountEntity.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Stores the account that just signed in; null signs out.
     */
    public static void setAccountEntity(Activity activity, AccountEntity accountEntity) {
        if (accountEntity == null) {
            XmlUtils.getInstance(activity).removeKey(KEY_ACCOUNT);
        } else {
            XmlUtils.getInstance(activity).saveKey(KEY_ACCOUNT, new Gson().toJson(accountEntity));
        }
    }

    /**
     * The member id of the signed-in account, "" when nobody is signed in.
     */
    public static String getMemberId(Context context) {
        AccountEntity account = getAccountEntity(context);
        return account == null || account.getMemberid() == null ? "" : account.getMemberid();
    }

    public static boolean isLogin(Context context) {
        return !StringUtils.isEmpty(getMemberId(context));
    }
}
