/*
 * Renders inline face images in text. getFaceImage maps a trimmed face name to one of 23
 * drawables, or to 0. setFaceImage scans a string and copies plain text into a TextView. Each
 * [/name] tag whose name maps to a drawable is replaced with an inline image.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

public class FaceImage {
    /**
     * Returns 0 for null, blank or unknown names. Surrounding spaces are ignored, but otherwise
     * the match must be exact.
     */
    public static int getFaceImage(String name) {
        if (name == null || name.trim().equals("")) {
            return 0;
        } else {
            name = name.trim();
        }
        if (name.equals("奋斗")) {
            return R.drawable.face01;
        } else if (name.equals("鼓掌")) {
            return R.drawable.face02;
        } else if (name.equals("发怒")) {
            return R.drawable.face03;
        } else if (name.equals("色")) {
            return R.drawable.face04;
        } else if (name.equals("给力")) {
            return R.drawable.face05;
        } else if (name.equals("憨笑")) {
            return R.drawable.face06;
        } else if (name.equals("可爱")) {
            return R.drawable.face07;
        } else if (name.equals("抓狂")) {
            return R.drawable.face08;
        } else if (name.equals("流汗")) {
            return R.drawable.face09;
        } else if (name.equals("强")) {
            return R.drawable.face10;
        } else if (name.equals("弱")) {
            return R.drawable.face11;
        } else if (name.equals("玫瑰")) {
            return R.drawable.face12;
        } else if (name.equals("大哭")) {
            return R.drawable.face13;
        } else if (name.equals("疑问")) {
            return R.drawable.face14;
        } else if (name.equals("鄙视")) {
            return R.drawable.face15;
        } else if (name.equals("钱")) {
            return R.drawable.face16;
        } else if (name.equals("闭嘴")) {
            return R.drawable.face17;
        } else if (name.equals("可怜")) {
            return R.drawable.face18;
        } else if (name.equals("惊讶")) {
            return R.drawable.face19;
        } else if (name.equals("浮云")) {
            return R.drawable.face20;
        } else if (name.equals("打酱油")) {
            return R.drawable.face21;
        } else if (name.equals("握手")) {
            return R.drawable.face22;
        } else if (name.equals("拳头")) {
            return R.drawable.face23;
        } else {
            return 0;
        }
    }

    /**
     * 说明 :将特殊字符转成表情 如[/鼓掌]变成表情
     */
    public static void setFaceImage(Context ctx, TextView view, String str) {
        // Null clears the view, and a blank string is shown as is without scanning.
        if (str == null) {
            view.setText("");
            return;
        }
        if (str.trim().equals("")) {
            view.setText(str);
            return;
        }
        // The text is rebuilt piece by piece with append, one character at a time outside tags.
        view.setText("");
        String faceName = "";
        String subStr;
        // isAdd is true while plain text is copied and false while a face name after "[/" is
        // collected. faceStart records where that tag began.
        boolean isAdd = true;
        int faceStart = 0;
        for (int i = 0; i < str.length(); i++) {
            subStr = String.valueOf(str.charAt(i));
            if (isAdd) {
                if (subStr.equals("[")) {
                    // A "[" opens a tag only when the next character is "/". A lone "[" or one at
                    // the end of the string is copied as text.
                    if (i != str.length() - 1) {
                        if (String.valueOf(str.charAt(i + 1)).equals("/")) {
                            isAdd = false;
                            faceName = "";
                            faceStart = i;
                        } else {
                            view.append(subStr);
                        }
                    } else {
                        view.append(subStr);
                    }
                } else {
                    view.append(subStr);
                }
            } else {
                // For example, "ab[/name]c" appends a and b, then starts collecting at index 2 and
                // gathers name. At "]" it appends an image if name maps to a drawable, or
                // otherwise the bare name without brackets, and then it appends c.
                if (subStr.equals("]")) {
                    int drawable = getFaceImage(faceName);
                    if (drawable != 0) {//有对应的表情
                        Bitmap _bt = BitmapFactory.decodeResource(ctx.getResources(), drawable);
                        ImageSpan span = new ImageSpan(ctx, _bt);
                        // The image span covers a one-character placeholder, so the view holds one
                        // character per face.
                        SpannableString textSpan = new SpannableString("a");
                        textSpan.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        view.append(textSpan);
                    } else {
                        view.append(faceName);
                    }
                    isAdd = true;
                } else {
                    // Every "/" inside a tag is dropped, so "[/a/b]" looks up "ab". An empty "[/]"
                    // looks up nothing and appends nothing.
                    if (!subStr.equals("/")) {
                        faceName += subStr;
                    }
                }
            }
        }
        // An unclosed tag at the end is copied raw from its "[", so "x[/ab" shows as "x[/ab".
        if (!isAdd) {
            view.append(str.substring(faceStart));
        }
    }

}
