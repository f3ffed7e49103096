// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the global display settings.
package com.shuyu.gsyvideoplayer.utils;

/**
 * Global settings shared by all players. The stand-in draws no picture, so the show type is only
 * kept, and the render type is always the texture one.
 */
public class GSYVideoType {

    /** Keep the picture's aspect ratio. */
    public static final int SCREEN_TYPE_DEFAULT = 0;

    /** Fill the whole player. */
    public static final int SCREEN_TYPE_FULL = 1;

    /** Render into a TextureView. */
    public static final int TEXTURE = 0;

    private static int sShowType = SCREEN_TYPE_DEFAULT;

    public static void setShowType(int type) {
        sShowType = type;
    }

    public static int getRenderType() {
        return TEXTURE;
    }
}
