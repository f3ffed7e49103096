package com.drabetro.share.onekey;

import java.util.Map;

/**
 * Adjusts shared content per platform: Weibo shares text only, so the address goes into the
 * text; the moments feed shows only the title, so the text becomes the title.
 */
public class ShareContentCustomizer implements OnekeyShare.ShareContentCustomizeCallback {

    @Override
    public void onShare(String platform, Map<String, String> content) {
        if ("SinaWeibo".equals(platform)) {
            String text = content.get("text") == null ? "" : content.get("text");
            String url = content.get("url");
            if (url != null && !text.contains(url)) {
                content.put("text", text.isEmpty() ? url : text + " " + url);
            }
        } else if ("WechatMoments".equals(platform) && content.get("title") != null) {
            content.put("text", content.get("title"));
        }
    }
}
