/*
 * Converts the default display's metrics into sizes used for layout and text scaling. Each method
 * reads a fresh DisplayMetrics, either from the WindowManager's default display or from the
 * context's resources. The methods keep no shared state and can be called in any order. They
 * return physical inch figures, pixel fonts scaled to screen width or height, the pixel count, or
 * dp/px conversions.
 */
package com.cytero.librarys.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.orhanobut.logger.Logger;

/**
 * Description ： 屏幕工具类
 */
public class ScreenUtils {

	/**
	 * 根据当前屏幕信息计算屏幕的物理尺寸（英寸）
	 * 
	 * @return [0]为宽度平方的三分之二，[1]为高度平方，[2]为对角线长度
	 */
	public static double[] getPhysics(Context context) {
		double[] sizes = new double[3];
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// 获取当前屏幕的分辨率，单位为像素
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// 获取宽
		int widthPixels = metrics.widthPixels;
		// 获取高
		int heightPixels = metrics.heightPixels;
		// 水平和垂直方向每英寸的像素数
		float xdpi = metrics.xdpi;
		float ydpi = metrics.ydpi;
		// 宽的平方+高的平方=对角线的平方
		double widthSquare = Math.pow(widthPixels / xdpi, 2);
		double heightSquare = Math.pow(heightPixels / ydpi, 2);
		// Sizes are in inches, because pixels are divided by dots per inch. Example: 1080x1920 px
		// at 480 dpi gives 2.25 and 4 inches, so [0] = 5.0625 × 2/3 = 3.375, [1] = 16 and [2] =
		// sqrt(21.0625) ≈ 4.589.
		sizes[0] = 0.6666666666666666 * widthSquare;
		sizes[1] = heightSquare;
		sizes[2] = Math.sqrt(widthSquare + heightSquare);
		return sizes;
	}

	/**
	 * 计算字体的大小，适配性
	 * 
	 * 取屏幕宽度的三分之二，按14个字计算
	 */
	public static float getAdapterFontSize(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// Example: a 1080 px wide screen gives width 720, so each of 14 characters gets 720 / 14 ≈
		// 51.43 px.
		float width = (float) (dm.widthPixels * 0.6666666666666666);
		float f = width / 14.0F;
		Logger.e("_____txtsize____>" + f + "====" + width);
		return f;
	}
	
	/**
	 * 字体大小的换算，以1280像素高为基准
	 */
	public static int getFontSize(Context context, int oldSize) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(dm);
		// The size is multiplied before dividing, then truncated toward zero. Example: oldSize 30
		// on a 1920 px tall screen gives 30 × 1920 / 1280 = 45.
		int _Size = (int) ((float) oldSize * dm.heightPixels / 1280f);
		return _Size;
	}
	
	/**
	 * 获取手机屏幕宽高像素的乘积
	 */
	public static int getWH(Context context) {

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(dm);
		return dm.heightPixels * dm.widthPixels;
	}
	
	/**
	 * 
	 * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds half up for non-negative results. Example: 10 dp
		// at density 3 gives 30.5, which becomes 30.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dip
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// This uses the same half-up rounding as dip2px. Example: 45 px at density 3 gives 15.5,
		// which becomes 15.
		return (int) (pxValue / scale + 0.5f);
	}
}
