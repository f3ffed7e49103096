/*
 * Stand-in for exoplayer-textureview's VideoTextureView: the TextureView the stand-in player (h)
 * is bound to. It shows nothing, since the stand-in player decodes nothing.
 */
package jp.satorufujiwara.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class VideoTextureView extends TextureView {

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
