/*
 * Holds one photo album: its name, image count and images.
 */
package com.ralrelin.pickphoto;

import java.util.List;

/**
 * 一个相册
 */
public class ImageBucket {  
	public int count = 0;  
    public String bucketName; //相册名称
    public List<ImageItem> imageList; //相册中图片列表  
}
