package com.ralrelin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralrelin.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers of the older screens: preferences, JSON, signing, dates, files and the device.
 */
public class Util {

	private static final String TAG = "Util";

	/** The one preferences file all the older screens share. */
	private static final String PREFERENCES_NAME = "ralrelin_preferences";

	/** Date-time form of the server and of the volunteer forms. */
	private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static final String CAMERA_CACHE_NAME = "camera";

	private static final Gson GSON = new Gson();

	// ---------------------------------------------------------------- preferences

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static String readPreferences(Context context, String key, String defValue) {
		return preferences(context).getString(key, defValue);
	}

	public static boolean readPreferences(Context context, String key, boolean defValue) {
		return preferences(context).getBoolean(key, defValue);
	}

	/**
	 * Numbers are read whatever number type wrote them (a download id is written both as a long
	 * and as the int 0).
	 */
	public static int readPreferences(Context context, String key, int defValue) {
		Object value = preferences(context).getAll().get(key);
		return value instanceof Number ? ((Number) value).intValue() : defValue;
	}

	public static long readPreferences(Context context, String key, long defValue) {
		Object value = preferences(context).getAll().get(key);
		return value instanceof Number ? ((Number) value).longValue() : defValue;
	}

	public static float readPreferences(Context context, String key, float defValue) {
		Object value = preferences(context).getAll().get(key);
		return value instanceof Number ? ((Number) value).floatValue() : defValue;
	}

	public static void writePreferences(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).commit();
	}

	public static void writePreferences(Context context, String key, boolean value) {
		preferences(context).edit().putBoolean(key, value).commit();
	}

	public static void writePreferences(Context context, String key, int value) {
		preferences(context).edit().putInt(key, value).commit();
	}

	public static void writePreferences(Context context, String key, long value) {
		preferences(context).edit().putLong(key, value).commit();
	}

	public static void writePreferences(Context context, String key, float value) {
		preferences(context).edit().putFloat(key, value).commit();
	}

	// ---------------------------------------------------------------- JSON

	public static <T> T decodeJSON(String json, Class<T> clazz) throws JsonSyntaxException {
		return GSON.fromJson(json, clazz);
	}

	public static <T> T decodeJSON(String json, Type type) throws JsonSyntaxException {
		return GSON.fromJson(json, type);
	}

	/**
	 * A JSON array text to a list of clazz; null for empty text.
	 */
	public static <T> List<T> decodeJSONARRAY(String json, Class<T> clazz) throws JsonSyntaxException {
		Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
		return GSON.fromJson(json, type);
	}

	/**
	 * A JSON object text to a map (numbers become doubles, as Gson reads them).
	 */
	public static Map<String, Object> decodeJSONToMap(String json) throws JsonSyntaxException {
		Type type = new TypeToken<Map<String, Object>>() {
		}.getType();
		return GSON.fromJson(json, type);
	}

	public static String encodeJSON(Object object) {
		return GSON.toJson(object);
	}

	/**
	 * A reply {"code":0, "message":..., key:{...}}: the object under key when code is 0, else
	 * null. Text that is no JSON object throws JsonSyntaxException.
	 */
	public static <T> T decodeJSONWithCode(String json, Class<T> clazz, String key) throws JsonSyntaxException {
		String data;
		try {
			JSONObject object = new JSONObject(json);
			if (object.optInt("code", -1) != 0) {
				return null;
			}
			data = object.optString(key, null);
		} catch (JSONException e) {
			throw new JsonSyntaxException(e);
		}
		return data == null ? null : GSON.fromJson(data, clazz);
	}

	/**
	 * A news detail reply: the detail fields sit beside "code" at the top level. The whole object
	 * when code is 0, else null. Text that is no JSON object throws JsonSyntaxException.
	 */
	public static <T> T decodeNewsJSONWithCode(String json, Class<T> clazz) throws JsonSyntaxException {
		try {
			JSONObject object = new JSONObject(json);
			if (object.optInt("code", -1) != 0) {
				return null;
			}
		} catch (JSONException e) {
			throw new JsonSyntaxException(e);
		}
		return GSON.fromJson(json, clazz);
	}

	// ---------------------------------------------------------------- log

	public static void logD(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void logE(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	// ---------------------------------------------------------------- signing, digests

	/**
	 * HMAC-SHA1 of data with key, Base64 without line breaks.
	 */
	public static String hmacSHA1WithBase64(String key, String data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			byte[] bytes = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Lower-case hex MD5 of the UTF-8 text.
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format(Locale.US, "%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * RSA (PKCS#1) encryption with the server's public key, Base64 without line breaks. The key is
	 * the X.509 Base64 text in the application meta-data RSA_PUBLIC_KEY; without one the text is
	 * passed on as it is.
	 */
	public static String rsaWithBase64(Context context, String text) {
		if (text == null) {
			return null;
		}
		String keyText = getApplicationMetaData(context, "RSA_PUBLIC_KEY");
		if (keyText == null || keyText.length() == 0) {
			logE(TAG, "no RSA_PUBLIC_KEY meta-data, text sent unencrypted");
			return text;
		}
		try {
			byte[] keyBytes = Base64.decode(keyText, Base64.DEFAULT);
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] bytes = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The text URL-encoded in GBK, the form the report and summary servers read.
	 */
	public static String UTF8ToGBK(String text) {
		if (text == null) {
			return null;
		}
		try {
			return URLEncoder.encode(text, "GBK");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- checks

	public static boolean isNetworkOpen() {
		Context context = MyApplication.getAppContext();
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Whether the camera can be opened now (none, or one held or refused, is unavailable).
	 */
	public static boolean isCameraAvailable(Context context) {
		Camera camera = null;
		try {
			camera = Camera.open();
			return camera != null;
		} catch (RuntimeException e) {
			return false;
		} finally {
			if (camera != null) {
				camera.release();
			}
		}
	}

	public static boolean isUrl(String text) {
		return text != null && Pattern.compile("^(https?|ftp)://\\S+$", Pattern.CASE_INSENSITIVE)
				.matcher(text.trim()).matches();
	}

	/**
	 * A mainland mobile number: 11 digits starting with 1.
	 */
	public static boolean isMobile(String number) {
		return number != null && number.matches("^1[3-9]\\d{9}$");
	}

	// ---------------------------------------------------------------- dates

	public static String getFormatDate(String format, long timeMillis) {
		return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timeMillis));
	}

	/**
	 * A server date-time (yyyy-MM-dd HH:mm:ss) in another format.
	 */
	public static String getFormatDate(String format, String dateTime) throws ParseException {
		return getFormatDate(format, parseDate(dateTime));
	}

	/**
	 * A server date-time (yyyy-MM-dd HH:mm:ss) in milliseconds.
	 */
	public static long parseDate(String dateTime) throws ParseException {
		return parseDate(dateTime, DATE_TIME_FORMAT);
	}

	public static long parseDate(String date, String format) throws ParseException {
		if (date == null) {
			throw new ParseException("null date", 0);
		}
		return new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime();
	}

	/**
	 * Whether the first date-time (yyyy-MM-dd HH:mm:ss) is later than the second; false when
	 * either does not parse.
	 */
	public static boolean isFristAferSecond(String first, String second) {
		try {
			return parseDate(first) > parseDate(second);
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * Whether two date-times (yyyy-MM-dd HH:mm:ss) fall on the same day; false when either does
	 * not parse.
	 */
	public static boolean isSameDay(String first, String second) {
		try {
			return isSameDay(parseDate(first), parseDate(second));
		} catch (ParseException e) {
			return false;
		}
	}

	public static boolean isSameDayWithToday(long timeMillis) {
		return isSameDay(timeMillis, System.currentTimeMillis());
	}

	private static boolean isSameDay(long first, long second) {
		Calendar a = Calendar.getInstance();
		a.setTimeInMillis(first);
		Calendar b = Calendar.getInstance();
		b.setTimeInMillis(second);
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Local midnight that began today, in milliseconds (the unit of the unix_time columns).
	 */
	public static long todayStartUnixTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * Local midnight that ends today, in milliseconds.
	 */
	public static long todayEndUnixTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(todayStartUnixTime());
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTimeInMillis();
	}

	// ---------------------------------------------------------------- screen, views

	public static int getScreentWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public static int dip2px(Context context, int dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * Gives a list inside a scroll view the height of all its rows.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	/**
	 * Asks before calling the number with the dialer.
	 */
	public static void callPhoneDialog(final Activity activity, final String number) {
		new AlertDialog.Builder(activity)
				.setMessage(number)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
						activity.startActivity(intent);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	// ---------------------------------------------------------------- app

	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersion(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? "" : info.versionName;
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private static Bundle metaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * A meta-data value of the application as text; null when absent.
	 */
	public static String getApplicationMetaData(Context context, String key) {
		Bundle data = metaData(context);
		if (data == null || !data.containsKey(key)) {
			return null;
		}
		return String.valueOf(data.get(key));
	}

	public static int getApplicationMetaDataInt(Context context, String key) {
		Bundle data = metaData(context);
		return data == null ? 0 : data.getInt(key);
	}

	// ---------------------------------------------------------------- files

	public static String getFromRaw(Context context, int rawId) {
		try {
			return readStream(context.getResources().openRawResource(rawId));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getFromAssets(Context context, String fileName) {
		try {
			return readStream(context.getAssets().open(fileName));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/**
	 * The app's cache folder (on the external card when there is one), ending with a separator;
	 * made when missing.
	 */
	public static String getCacheDir(Context context) {
		File dir = null;
		if (hasSdcard()) {
			dir = context.getExternalCacheDir();
		}
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	/**
	 * A sub-folder of the cache folder, ending with a separator; made when missing.
	 */
	public static String makeCacheAbsolutePath(String name) {
		File dir = new File(getCacheDir(MyApplication.getAppContext()) + name);
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	/**
	 * A new file path in the camera cache folder for one photo.
	 */
	public static String makeCameraCacheFilePath() {
		return makeCacheAbsolutePath(CAMERA_CACHE_NAME) + "IMG_" + System.currentTimeMillis() + ".jpg";
	}

	public static void deleteAllCameraCacheFiles() {
		File dir = new File(makeCacheAbsolutePath(CAMERA_CACHE_NAME));
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/**
	 * The text cached for a URL, or null.
	 */
	public static String readCacheFile(Context context, String url) {
		File file = new File(getCacheDir(context) + md5(url));
		if (!file.exists()) {
			return null;
		}
		try {
			return readStream(new FileInputStream(file));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void writeCacheFile(Context context, String url, String content) {
		if (content == null) {
			return;
		}
		File file = new File(getCacheDir(context) + md5(url));
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(content.getBytes(StandardCharsets.UTF_8));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The MIME type of a file from its extension; application/octet-stream when unknown.
	 */
	public static String getMimeType(String path) throws MalformedURLException {
		URL url = new File(path).toURI().toURL();
		String extension = MimeTypeMap.getFileExtensionFromUrl(url.toString());
		String type = extension == null ? null
				: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
		return type == null ? "application/octet-stream" : type;
	}

	/**
	 * A JPEG copy of the image at path, scaled and compressed until it is at most maxBytes, in the
	 * camera cache folder; returns its path.
	 */
	public static String compressAndSave(String path, int maxBytes) throws IOException {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// keep the longer side within 1280 pixels
		while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1280) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new IOException("not an image: " + path);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > maxBytes && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		bitmap.recycle();
		String newPath = makeCameraCacheFilePath();
		OutputStream file = new FileOutputStream(newPath);
		try {
			out.writeTo(file);
		} finally {
			file.close();
		}
		return newPath;
	}

	/**
	 * Saves the bitmap as a JPEG in the camera cache folder; returns its path.
	 */
	public static String saveBitmap(Bitmap bitmap) throws IOException {
		String path = makeCameraCacheFilePath();
		OutputStream out = new FileOutputStream(path);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
		return path;
	}
}
