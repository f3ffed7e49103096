/*
 * Validates sign-up and profile input: user names, nicknames, phone numbers and passwords. Each
 * check returns true only when the input passes. On failure it shows a toast giving the reason and
 * returns false, so callers need only test the result.
 */
package com.ralrelin.usercenter.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;

/**
 * 用户名、昵称、手机号码、密码验证
 */
public class TextCheck {

    /**
     * 用户名正则
     */
    public static final String REGEX_USER_NAME = "^[a-zA-Z0-9_]{6,12}$";

    /**
     * 密码正则
     */
    public static final String REGEX_PASSWORD = "^[a-zA-Z0-9!@#$%^&*()+=-]{6,18}$";

    /**
     * 纯数字正则
     */
    public static final String REGEX_ALL_NUMBER = "^\\d+$";


    /**
     * 特殊符号
     */
    public static final String REGEX_BAR = "|";
    /**
     * Matches one or more Unicode punctuation characters or the listed symbols, which fall outside
     * the punctuation category and so are added explicitly.
     */
    public static final String REGEX_SIGN = "[\\p{P}+~$`^=|<>]+";

    /**
     * 用户名合法性验证
     */
    public static boolean isNameCorrect(Context activity, String username) {
        boolean isCorrect = false;
        if (TextUtils.isEmpty(username)) {
            ToastHelper.showToast(R.string.user_name_can_not_be_empty);
        } else if (username.matches(REGEX_USER_NAME)) {

            // 用户名不能为纯数字
            if (username.matches(REGEX_ALL_NUMBER)) {
                // Names that pass the pattern but are all digits, such as "123456", are rejected
                // here, while "abc_12" passes.
                ToastHelper.showToast(R.string.user_name_not_all_number, Toast.LENGTH_LONG);
            } else {
                isCorrect = true;
            }
        } else {
            // Reached for any non-empty name that is not 6 to 12 letters, digits or underscores;
            // the two numbers fill the limits into the message.
            String tips = String.format(activity.getString(R.string.name_input_error), 6, 12);
            ToastHelper.showToast(tips, Toast.LENGTH_LONG);
        }
        return isCorrect;
    }

    /**
     * 已字节计算字符串的长度
     */
    public static int getWordCount(String str){

        int length = 0;
        // Each character outside the 0x00-0xFF range becomes two asterisks, so such characters
        // count double: "你好ab" gives 2*2+2 = 6.
        str = str.replaceAll("[^\\x00-\\xff]", "**");
        length = str.length();
        return length;
    }

    public static boolean isNickNameCorrect(Context activity, String nickname) {
        boolean isCorrect = false;
        if (TextUtils.isEmpty(nickname)) {
            ToastHelper.showToast(R.string.user_nick_name_can_not_be_empty);
        } else {
            int length = getWordCount(nickname);
            // The bounds apply to the weighted count, so four wide characters (count 8) pass while
            // a single one (count 2) fails.
            if (length >= 4 && length <= 16) {
                isCorrect = true;
            }else{
                String tips = String.format(activity.getString(R.string.nick_name_input_error), 6, 12);
                ToastHelper.showToast(tips);
            }
        }
        return isCorrect;
    }

    public static boolean isNumberCorrect(Context activity, String pNumber) {
        boolean isCorrect = false;
        if (TextUtils.isEmpty(pNumber)) {
            ToastHelper.showToast(R.string.phone_number_can_not_be_empty);
        } else {
            if (Util.isMobile(pNumber)) {
                isCorrect = true;
            } else {
                ToastHelper.showToast(R.string.phone_number_format_error);
            }
        }
        return isCorrect;
    }

    /**
     * 密码合法性验证
     */
    public static boolean isPasswordCorrect(Context activity, String password) {
        boolean isCorrect = false;
        if (TextUtils.isEmpty(password)) {
            ToastHelper.showToast(R.string.password_can_not_be_empty);
        } else if (!(password.length() >= 6 && password.length() <= 18)) {
            String tips = String.format(activity.getString(R.string.password_input_error), 6, 18);
            ToastHelper.showToast(tips);
        } else if (!password.matches(REGEX_PASSWORD)) {
            ToastHelper.showToast(R.string.password_support_char_tips, Toast.LENGTH_LONG);
        } else {
            isCorrect = true;
        }
        return isCorrect;
    }

}
