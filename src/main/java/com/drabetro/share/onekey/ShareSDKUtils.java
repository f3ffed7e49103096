/*
 * Fills a OnekeyShare request from the caller's arguments and shows the share UI on the given
 * activity. When no image URL is given, it picks a local image path instead. That is TEST_IMAGE if
 * it names an existing file, otherwise the launcher icon, which copyImage2Data writes to external
 * storage and returns as a path.
 */
package com.drabetro.share.onekey;

import android.app.Activity;
import android.os.Environment;

import com.cytero.librarys.utils.StringUtils;
import com.wondertek.cj_yun.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Description   :分享工具类
 */
public class ShareSDKUtils {
	// 需要分享的本地图片路径,如 : mnt/sdcard/test.jpg
	public static String TEST_IMAGE;

	public static void showShare(final Activity context,
			final boolean silent, String plat, String text, String shareUrl,
			String imageUrl, String shareTitle) {

		OnekeyShare oks = new OnekeyShare();

		// 分享标题，为空时使用默认标题
		if (StringUtils.isEmpty(shareTitle)) {
			// A null or empty title falls back to the app's share string resource.
			oks.setTitle(context.getString(R.string.share));
		} else {
			oks.setTitle(shareTitle);
		}

		// 标题的超链接
		oks.setTitleUrl(shareUrl);
		// text是分享文本
		oks.setText(text);
		// setImagePath是图片的本地路径
		// setImageUrl 网络图片
		oks.setImageUrl(imageUrl);
		// A local image path is set only when no network image URL is given.
		if (StringUtils.isEmpty(imageUrl)) {
			// 没有设置imageurl时，使用系统的图标
			if (StringUtils.isEmpty(TEST_IMAGE)) {
				oks.setImagePath(copyImage2Data(R.drawable.ic_launcher, context));
			} else {
				File file = new File(TEST_IMAGE);
				if (!file.exists()) {
					oks.setImagePath(copyImage2Data(R.drawable.ic_launcher, context));
				} else {
					oks.setImagePath(TEST_IMAGE);
				}
			}
		}

		// 分享链接
		oks.setUrl(shareUrl);
		// comment是对这条分享的评论
		oks.setComment(context.getString(R.string.share));
		// site是分享此内容的网站名称
		oks.setSite(context.getString(com.zt.player.R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(shareUrl);

		// venueName是分享社区名称
		oks.setVenueName("NEWSHUB");
		// venueDescription是分享社区描述
		oks.setVenueDescription("newshub client is nice");
		// 设置静默分享
		oks.setSilent(silent);
		// The platform is set only when plat is non-null.
		if (plat != null) {
			oks.setPlatform(plat);
		}
		// 设置ShareContentCustomizeCallback
		oks.setShareContentCustomizeCallback(new ShareContentCustomizer());
		oks.show(context);
	}

	public static String copyImage2Data(Integer id, Activity context) {
		try {
			String icon = Environment.getExternalStorageDirectory().getPath()
					+ "/comahnewsnewsclient/home/icon";
			File file = new File(icon);
			if (!file.exists()) {
				file.mkdirs();
			}
			// The name is time-stamped, so each call produces a new file name.
			String iconPath = file + "/icon"
					+ System.currentTimeMillis() + ".png";
			System.out.println(iconPath);
			File deldir = new File(icon);
			if (!deldir.exists()) {
				deldir.mkdirs();
			}
			// 删除以前的素材文件
			for (File f : deldir.listFiles()) {
				if (f.getAbsolutePath().contains(".png")) {
					f.delete();
				}
			}

			File file2 = new File(iconPath);
			if (file2.exists()) {
				file2.delete();
			}

			InputStream is = context.getResources().openRawResource(id.intValue());
			try {
				FileOutputStream fos = new FileOutputStream(iconPath);
				try {
					byte[] buffer = new byte[8192];
					int count = 0;
					System.out.println("3");
					// Copies in 8 KB chunks until read returns a count of 0 or less. The nested
					// finally blocks close the output stream and then the input stream, even if
					// the copy throws.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
						System.out.println("4");
					}
				} finally {
					fos.close();
				}
			} finally {
				is.close();
			}
			// Returns the path only if the file now exists. That check, or any exception on the
			// way, yields "", which the caller then passes on as the image path.
			boolean isExit = new File(iconPath).exists();
			if (isExit) {
				return iconPath;
			} else {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
