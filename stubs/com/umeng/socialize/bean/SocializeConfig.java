/*
 * Stand-in for the Umeng social SDK (old API): the settings of a social service's share board and
 * sign-in handlers. The board (UMSocialService.openShare) lists the platforms in their order, less
 * those removed, then the custom ones. The stand-in starts no single-sign-on screen, so the
 * handlers are only kept: no activity result is ever one of its own, and getSsoHandler answers
 * null for every request code. cleanListeners has no listeners to clear.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {

    private final List<SHARE_MEDIA> platformOrder = new ArrayList<>();
    private final List<SHARE_MEDIA> removedPlatforms = new ArrayList<>();
    private final List<UMSsoHandler> ssoHandlers = new ArrayList<>();
    private final List<CustomPlatform> customPlatforms = new ArrayList<>();

    public void setPlatformOrder(SHARE_MEDIA... platforms) {
        platformOrder.clear();
        platformOrder.addAll(Arrays.asList(platforms));
    }

    public void removePlatform(SHARE_MEDIA... platforms) {
        removedPlatforms.addAll(Arrays.asList(platforms));
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.add(handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }

    /** Adds the entry in place of an earlier one with its keyword. */
    public void addCustomPlatform(CustomPlatform platform) {
        customPlatforms.removeIf(added -> added.getKeyword().equals(platform.getKeyword()));
        customPlatforms.add(platform);
    }

    public void cleanListeners() {
    }

    /** The platforms the share board lists, in their order. */
    public List<SHARE_MEDIA> getBoardPlatforms() {
        List<SHARE_MEDIA> shown = new ArrayList<>(platformOrder);
        shown.removeAll(removedPlatforms);
        return shown;
    }

    public List<CustomPlatform> getCustomPlatforms() {
        return new ArrayList<>(customPlatforms);
    }
}
