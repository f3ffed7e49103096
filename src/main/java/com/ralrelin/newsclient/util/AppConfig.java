/*
 * Holds app-wide constants: file names, the SharedPreferences file name, a file provider string
 * and storage paths. Each path is built from FileUtils.ROOT_PATH, the app folder
 * "/com.ralrelin.newsclient/" and a FileUtils subfolder name. The save and ad paths add their own
 * subfolder to the image folder. SAVE_NAME is computed once when the class loads, so every use in
 * the same process gets the same millisecond-based file name.
 */
package com.ralrelin.newsclient.util;

public class AppConfig {

  /**
   * File name under which the ad image is stored.
   */
  public static final String AdImg_Name = "AdDownload.jpg";

  public static final int SpCityModel = 0x68DFE1;

  /**
   * SharedPreferences 文件名
   */
  public static final String Pref_Name = "anhuinews_sp";

  /**
   * 图片存放目录
   */
  public static final String IMAGE_FLODER_PATH =
      FileUtils.ROOT_PATH + "/com.ralrelin.newsclient/" + FileUtils.IMAGE_DIR;


  /**
   * 文件存放路径
   */
  public static final String IMAGE_SAVE = IMAGE_FLODER_PATH + FileUtils.SAVE_DIR;


  /**
   * 广告页图片的存放路径
   */
  public static final String IMAGE_AD = IMAGE_FLODER_PATH + FileUtils.AD_DIR;

  /**
   * 随手拍图片的存放路径
   */
  public static final String IMAGE_BROKE_FLODER_PATH =
      FileUtils.ROOT_PATH + "/com.ralrelin.newsclient/" + FileUtils.BROKE_DIR;

  /**
   * apk存放路径
   */
  public static final String APK_FLODER_PATH =
      FileUtils.ROOT_PATH + "/com.ralrelin.newsclient/" + FileUtils.APK_DIR;

  /**
   * 音频存放路径
   */
  public static final String AUDIO_FLODER_PATH =
      FileUtils.ROOT_PATH + "/com.ralrelin.newsclient/" + FileUtils.AUDIO_DIR;

  /**
   * crash文本
   */
  public static final String APK_CRASH = FileUtils.ROOT_PATH + "/com.ralrelin.newsclient/" + FileUtils.CRASH_DIR;


  /**
   * 保存的图片名字
   */

  public static final String SAVE_NAME = System.currentTimeMillis() + ".jpg";

  public static final String SITTID = "10001";


  public static final String FILE_PROVIDER = "com.ralrelin.newsclient.fileprovider";
}
