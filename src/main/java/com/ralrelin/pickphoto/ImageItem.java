/*
 * Holds one image's ids, paths and selection flag, serializable for passing between screens.
 */
package com.ralrelin.pickphoto;

import java.io.Serializable;

/**
 * 一张图片
 */
public class ImageItem implements Serializable{
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;
}
