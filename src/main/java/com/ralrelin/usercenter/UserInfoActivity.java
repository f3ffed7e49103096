/*
 * Shows the signed-in user's profile as a list under an avatar header and sends each tapped row to
 * editing, phone binding, third-party binding or the invite screen. Rows are read from a raw JSON
 * resource and filled from mUserInfo by setUserInfoItems. Every change path reruns it into the
 * same list the adapter holds, then notifies the adapter. An avatar change chains the album or
 * camera, the system crop activity, a background save and a signed multipart upload. An unbound
 * third-party row runs the Umeng OAuth flow, fetches the platform profile in MyUMDataListener and
 * posts a signed bind request; finish() saves mUserInfo to preferences.
 */
package com.ralrelin.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.usercenter.UserInfo;
import com.ralrelin.model.usercenter.UserInfoListItem;
import com.ralrelin.newsclient.R;
import com.ralrelin.pickphoto.AlbumActivity;
import com.ralrelin.settings.SettingsActivity;
import com.ralrelin.usercenter.adapter.UserInfoListAdapter;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.ralrelin.view.PickDialog;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		SocializeListeners.UMAuthListener {
	/**
	 * Request codes tell the results apart in onActivityResult; each start call in this class
	 * passes one of them.
	 */
	public static final int REQUEST_PICK_IMAGE = 1;
	public static final int REQUEST_CODE_CAPTURE_CAMERA = 2;
	public static final int REQUEST_CODE_IMAGE_CROP = 3;
	public static final int REQUEST_MODIFY_INFO = 4;
	public static final int REQUEST_CODE_BIND_PHONE = 5;

	public static final String KEY_MODIFIED_ITEM_ID = "modifiedItemId";

	/**
	 * Item ids are compared with UserInfoListItem.getId() values loaded from the raw item list, in
	 * setUserInfoItems, updateUserInfoList and onItemClick.
	 */
	public static final int ITEM_ID_NAME = 1;
	public static final int ITEM_ID_NICK_NAME = 2;
	public static final int ITEM_ID_SEX = 3;
	public static final int ITEM_ID_PHONE_NUMBER = 4;
	public static final int ITEM_ID_WECHAT = 5;
	public static final int ITEM_ID_SINA_WEIBO = 6;
	public static final int ITEM_ID_QQ = 7;
	public static final int ITEM_ID_MODIFY_PWD = 8;
	public static final int ITEM_ID_INVITE = 9;

	private ListView mListView;
	private List<UserInfoListItem> mUserInfoItems = new ArrayList<UserInfoListItem>();
	private ImageView mIconImageView;
	private TextView mNickNameTextView;
	private UserInfoListAdapter mListAdapter;
	private UserInfo mUserInfo = new UserInfo();

	private Dialog mPickPhotoDialog;
	private Dialog mPickSexDialog;
	/**
	 * Set by openCamera before the capture starts and read back when the capture result arrives.
	 * The camera writes to this path through EXTRA_OUTPUT, so the result intent carries no image.
	 */
	private String mCameraPath;
	private UMSocialService mUmSocialService;
	/**
	 * Chosen in handleThirdBind or onComplete, then read by MyUMDataListener and by bind's success
	 * handler to pick the preference key, the user_type and the bind bit.
	 */
	private SHARE_MEDIA mPlatform = null;
	private MyUMDataListener myUMDataListener = new MyUMDataListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		initSocialService();
		mUserInfo = getUserInfo();
		if (mUserInfo == null) {
			finish();
		} else {
			initView();
		}
	}

	@Override
	public void finish() {
		// Saves the possibly modified profile (name, nickname, bind bits, icon URL) under
		// "user_info" on every close that goes through finish().
		String userInfoString = Util.encodeJSON(mUserInfo);
		Util.writePreferences(this, "user_info", userInfoString);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands the result to the SDK's SSO handler registered for this request code, if there is
		// one, so a platform sign-in started by doOauthVerify can complete. This screen's own
		// codes are then handled by the switch.
		if (mUmSocialService != null) {
			/** 使用SSO授权必须添加如下代码 */
			UMSsoHandler ssoHandler = mUmSocialService.getConfig().getSsoHandler(
					requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}

		switch (requestCode) {
		case REQUEST_PICK_IMAGE:
			// The album screen answers with the custom result code 30 and a "list" extra of picked
			// paths. Only the first is used because openAlbum asks for one image.
			if (resultCode == 30) {
				ArrayList<String> pickPaths = data
						.getStringArrayListExtra("list");
				String filePath = pickPaths.get(0);
				Uri uri = Uri.fromFile(new File(filePath));
				startPhotoZoom(uri);
			}
			super.onActivityResult(requestCode, resultCode, data);
			break;
		case REQUEST_CODE_CAPTURE_CAMERA:
			if (resultCode == RESULT_OK) {
				Uri uri = Uri.fromFile(new File(mCameraPath));
				startPhotoZoom(uri);
			}
			super.onActivityResult(requestCode, resultCode, data);
			break;
		case REQUEST_CODE_IMAGE_CROP:
			if (resultCode == RESULT_OK) {
				// Marks the profile as changed for the calling screen as soon as a crop comes
				// back, before the upload result is known.
				setResult(RESULT_OK);
				Bundle extras = data.getExtras();
				if (extras != null) {
					// Because startPhotoZoom sets "return-data", the cropper returns the bitmap
					// itself under "data"; commit saves and uploads it.
					Bitmap photo = extras.getParcelable("data");
					commit(photo);
				}
				// The crop intent has no KEY_MODIFIED_ITEM_ID, so the id reads as 0, falls to the
				// default case, and the rows are only rebuilt.
				updateUserInfoList(data);
			}
			super.onActivityResult(requestCode, resultCode, data);
			break;
		case REQUEST_MODIFY_INFO:
			if (resultCode == RESULT_OK) {// 修改成功
				updateUserInfoList(data);
			}
			super.onActivityResult(requestCode, resultCode, data);
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * 初始化友盟
	 */
	private void initSocialService() {
		// Registers SSO handlers for the Sina, QQ and WeChat platforms. Their app ids and keys are
		// read from the application's manifest meta-data.
		mUmSocialService = UMServiceFactory.getUMSocialService("com.umeng.login");
		mUmSocialService.setEntityName(getString(R.string.app_name));
		// 设置新浪SSO handler
		mUmSocialService.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加QQ平台SSO授权的Handler
		String appId = String.valueOf(Util.getApplicationMetaDataInt(this,
				"QQ_APP_ID"));
		String appKey = Util.getApplicationMetaData(this, "QQ_APP_KEY");
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
		qqSsoHandler.addToSocialSDK();
		// 添加微信平台
		String wAppId = Util.getApplicationMetaData(this, "WECHAT_APP_ID");
		String wSecret = Util.getApplicationMetaData(this, "WECHAT_APP_SECRET");
		UMWXHandler wHandler = new UMWXHandler(this, wAppId, wSecret);
		wHandler.addToSocialSDK();
	}

	private void initView() {
		TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
		titleTextView.setText(R.string.user_info);

		mListView = (ListView) findViewById(R.id.lv_normal);
		// The header becomes list position 0, which shifts every data row by one; onItemClick
		// undoes this with getHeaderViewsCount.
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.layout_user_header, mListView, false);
		mIconImageView = (ImageView) headerView.findViewById(R.id.civ_user_icon);
		mNickNameTextView = (TextView) headerView
				.findViewById(R.id.tv_user_nick_name);
		mListView.addHeaderView(headerView, null, true);
		// portrait_default is the image given to HttpBitmap alongside the icon URL.
		HttpBitmap httpBitmap = new HttpBitmap(this, R.drawable.portrait_default);
		httpBitmap.display(mIconImageView, mUserInfo.getIconUrl());
		mNickNameTextView.setText(R.string.user_icon);
		// clear plus addAll keeps the same list instance the adapter was built with, so later
		// rebuilds only need notifyDataSetChanged.
		mUserInfoItems.clear();
		mUserInfoItems.addAll(setUserInfoItems(mUserInfo));
		mListAdapter = new UserInfoListAdapter(this, mUserInfoItems);
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * Builds the rows from the raw JSON resource and keeps only those whose isAvailable() is true.
	 * If the JSON fails to parse, the list stays empty and no rows are shown.
	 */
	private List<UserInfoListItem> getUserInfoItems() {
		List<UserInfoListItem> userInfoItems = new ArrayList<UserInfoListItem>();
		List<UserInfoListItem> dataList = new ArrayList<UserInfoListItem>();
		String userInfoItemsString = Util.getFromRaw(this, R.raw.user_info_items);
		// The anonymous TypeToken subclass carries the generic List<UserInfoListItem> type so the
		// decoder can build typed elements.
		Type itemsType = new TypeToken<List<UserInfoListItem>>() {
		}.getType();
		try {
			userInfoItems = (List<UserInfoListItem>) Util.decodeJSON(userInfoItemsString, itemsType);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < userInfoItems.size(); i++) {
			UserInfoListItem model = userInfoItems.get(i);
			if (model.isAvailable()) {
				dataList.add(userInfoItems.get(i));
			}
		}
		return dataList;
	}

	private boolean isBound(int bindMode, int bindValue) {
		// True only when every bit of bindValue is set in bindMode. Example: bindMode 18 (16|2)
		// gives true for 16 and 2 and false for 8 and 1.
		boolean isBound = (bindMode & bindValue) == bindValue;
		return isBound;
	}

	private List<UserInfoListItem> setUserInfoItems(UserInfo userInfo) {
		// Each call reparses the resource, so subtitles and bound flags from an earlier build
		// never carry over.
		List<UserInfoListItem> userInfoItems = getUserInfoItems();

		if (TextUtils.isEmpty(userInfo.getName())) {
			// With no name set, the last two rows of the filtered list are dropped, whichever they
			// are in the resource order. Example: 9 rows removes index 8, then 7; removing the
			// higher index first keeps the lower index pointing at the intended row.
			int postfixIndex = userInfoItems.size();
			// 未设置姓名时去掉最后两项
			if (postfixIndex >= 2) {
				userInfoItems.remove(postfixIndex - 1);
				userInfoItems.remove(postfixIndex - 2);
			}
		}

		for (UserInfoListItem item : userInfoItems) {
			// Reset per row, so rows outside the four binding ids always end up not bound.
			boolean isBound = false;
			switch (item.getId()) {
			case ITEM_ID_NAME:
				item.setSubtitle(userInfo.getName());
				break;
			case ITEM_ID_NICK_NAME:
				item.setSubtitle(userInfo.getNickName());
				break;
			case ITEM_ID_SEX:
				// Sex values other than 1 or 2 leave the subtitle as loaded from the resource.
				if (userInfo.getSex() == 1) {// 1:男
					item.setSubtitle(getString(R.string.male));
				} else if (userInfo.getSex() == 2) {// 2:女
					item.setSubtitle(getString(R.string.female));
				}
				break;
			case ITEM_ID_PHONE_NUMBER:
				// Bits of bindMode: 1 is phone, 2 QQ, 8 Sina, 16 WeChat; setThirdBindMode and
				// updateUserInfoList set the same bits.
				int bindMode = userInfo.getBindMode();
				isBound = isBound(bindMode, 1);
				break;
			case ITEM_ID_WECHAT:
				bindMode = userInfo.getBindMode();
				isBound = isBound(bindMode, 16);
				break;
			case ITEM_ID_SINA_WEIBO:
				bindMode = userInfo.getBindMode();
				isBound = isBound(bindMode, 8);
				break;
			case ITEM_ID_QQ:
				bindMode = userInfo.getBindMode();
				isBound = isBound(bindMode, 2);
				break;
			default:
				break;
			}
			item.setBound(isBound);
		}
		return userInfoItems;
	}

	private void updateUserInfoList(Intent data) {
		// The new value always comes from the "name" extra, whichever field changed. A phone
		// result ORs in bit 1, for example 16 becomes 17.
		int modifiedItemId = data.getIntExtra(KEY_MODIFIED_ITEM_ID, 0);
		String modifiedInfo = data.getStringExtra("name");
		switch (modifiedItemId) {
		case ITEM_ID_NAME:
			mUserInfo.setName(modifiedInfo);
			break;
		case ITEM_ID_NICK_NAME:
			mUserInfo.setNickName(modifiedInfo);
			// Only a nickname change reports RESULT_OK to the caller from this path.
			setResult(RESULT_OK);
			break;
		case ITEM_ID_PHONE_NUMBER:
			int bindMode = mUserInfo.getBindMode() | 1;
			mUserInfo.setBindMode(bindMode);
			break;
		default:
			break;
		}
		mUserInfoItems.clear();
		mUserInfoItems.addAll(setUserInfoItems(mUserInfo));
		if (mListAdapter != null) {
			mListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 打开相册
	 */
	private void openAlbum() {
		// Asks the album for a single image. The pick dialog is dismissed on both branches,
		// whereas openCamera leaves it open until the upload succeeds.
		if (Util.hasSdcard()) {
			Intent intent = new Intent(this, AlbumActivity.class);
			intent.putExtra("explode_image_count", 1);
			startActivityForResult(intent, REQUEST_PICK_IMAGE);
		} else {
			ToastHelper.showToast(R.string.sd_card_is_unmount);
		}
		dismissPhotoPickDialog();
	}

	/**
	 * 打开摄像机
	 */
	private void openCamera() {
		if (Util.hasSdcard()) {
			Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
			// A fresh cache path is generated for each capture, and the camera writes the full
			// image there.
			mCameraPath = Util.makeCameraCacheFilePath();
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(mCameraPath)));
			startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMERA);
		} else {
			ToastHelper.showToast(R.string.sd_card_is_unmount);
		}
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Requests a square 1:1 crop scaled to 320x320, enlarging smaller images, with the bitmap
		// returned in the result extras.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 是否裁剪，true是去裁剪，false就是不需要剪辑
		intent.putExtra("crop", "true");
		// 裁剪框的宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);

		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);

		intent.putExtra("return-data", true);
		// 开启一个带有返回值的Activity，请求码为REQUEST_CODE_IMAGE_CROP
		startActivityForResult(intent, REQUEST_CODE_IMAGE_CROP);
	}

	/**
	 * 拍照选择对话框
	 */
	private void showPhotoPickDialog() {

		// Each call builds a new dialog; the field points at the latest one, which
		// dismissPhotoPickDialog closes.
		mPickPhotoDialog = new PickDialog(this);
		mPickPhotoDialog.show();
		TextView titleTextView = (TextView) mPickPhotoDialog
				.findViewById(R.id.tv_dialog_title);
		titleTextView.setText(R.string.pick_photo);
		Button openAlbumButton = (Button) mPickPhotoDialog
				.findViewById(R.id.btn_open_ablum);
		openAlbumButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openAlbum();
			}
		});
		Button openCameraButton = (Button) mPickPhotoDialog
				.findViewById(R.id.btn_open_camera);
		openCameraButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openCamera();
			}
		});
		Button cancelButton = (Button) mPickPhotoDialog.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPhotoPickDialog();
			}
		});
	}

	private void dismissPhotoPickDialog() {
		if (mPickPhotoDialog != null && mPickPhotoDialog.isShowing()) {
			mPickPhotoDialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int headerViewsCount = mListView.getHeaderViewsCount();
		Util.logD("UCA", "position:" + position);
		// Position 0 is the avatar header and opens the photo picker. Other positions map to rows
		// by subtracting the header count: one header and position 3 give row index 2.
		if (position == 0) {
			showPhotoPickDialog();
			return;
		}

		if (position - headerViewsCount <= mUserInfoItems.size()) {
			UserInfoListItem model = mUserInfoItems.get(position - headerViewsCount);
			int itemId = model.getId();
			Intent intent;
			switch (itemId) {
			case ITEM_ID_NAME:
				// The name can only be set while it is still empty; tapping a filled name row does
				// nothing.
				if (TextUtils.isEmpty(mUserInfo.getName())) {
					intent = new Intent(this, ModifyUserInfoActivity.class);
					intent.putExtra("user_id", mUserInfo.getId());
					intent.putExtra(KEY_MODIFIED_ITEM_ID, itemId);
					startActivityForResult(intent, REQUEST_MODIFY_INFO);
				}
				break;
			case ITEM_ID_NICK_NAME:
				intent = new Intent(this, ModifyUserInfoActivity.class);
				intent.putExtra("user_id", mUserInfo.getId());
				intent.putExtra(KEY_MODIFIED_ITEM_ID, itemId);
				intent.putExtra("nickname", mUserInfo.getNickName());
				startActivityForResult(intent, REQUEST_MODIFY_INFO);
				break;
			case ITEM_ID_PHONE_NUMBER:
				// An unbound phone opens registration in bind mode under REQUEST_MODIFY_INFO, so
				// its result goes through updateUserInfoList. A bound phone only shows bind info
				// with user_type 0.
				if (!model.isBound()) {
					intent = new Intent(this, UserRegisterActivity.class);
					intent.putExtra("isBindPhone", true);
					intent.putExtra("user_id", mUserInfo.getId());
					startActivityForResult(intent, REQUEST_MODIFY_INFO);
				} else {
					intent = new Intent(this, UserBindInfoActivity.class);
					intent.putExtra("user_type", 0);
					intent.putExtra("user_name", mUserInfo.getPhone());
					startActivity(intent);
				}
				break;
			case ITEM_ID_WECHAT:
				// Type codes 4, 3 and 1 are shared with bind's user_type and with the string keys
				// of getThirdInfoMap().
				handleThirdBind(model.isBound(), 4);
				break;
			case ITEM_ID_SINA_WEIBO:
				handleThirdBind(model.isBound(), 3);
				break;
			case ITEM_ID_QQ:
				handleThirdBind(model.isBound(), 1);
				break;
			case ITEM_ID_MODIFY_PWD:
				intent = new Intent(this, ModifyUserInfoActivity.class);
				intent.putExtra("user_id", mUserInfo.getId());
				intent.putExtra(KEY_MODIFIED_ITEM_ID, itemId);
				startActivityForResult(intent, REQUEST_MODIFY_INFO);
				break;
			case ITEM_ID_INVITE:
				intent = new Intent(this, InviteActivity.class);
				intent.putExtra("user_id", mUserInfo.getId());
				intent.putExtra("title", model.getTitle());
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's right button is handled; it opens settings.
		int id = v.getId();
		Intent intent;
		switch (id) {
		case R.id.btn_top_title_bar_right:

			intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void handleThirdBind(boolean isBound, int type) {
		Intent intent;
		// Bound: shows the stored third-party name and icon, looked up by the type as a string; if
		// no entry exists, nothing opens.
		if (isBound) {
			intent = new Intent(this, UserBindInfoActivity.class);
			intent.putExtra("user_type", type);
			UserInfo.ThirdInfo thirdInfo = mUserInfo.getThirdInfoMap().get(
					String.valueOf(type));
			if (thirdInfo != null) {
				intent.putExtra("user_name", thirdInfo.getName());
				intent.putExtra("user_icon", thirdInfo.getIcon());
				startActivity(intent);
			}
		} else {
			// Unbound: picks the platform for the type; an unknown type leaves mPlatform at its
			// previous value.
			switch (type) {
			case 4:
				mPlatform = SHARE_MEDIA.WEIXIN;
				break;
			case 1:
				mPlatform = SHARE_MEDIA.QQ;
				break;
			case 3:
				mPlatform = SHARE_MEDIA.SINA;
				break;
			default:
				break;
			}
			// A still-valid token skips OAuth and fetches the profile directly. Otherwise
			// doOauthVerify runs and its onComplete fetches the profile.
			if (OauthHelper.isAuthenticatedAndTokenNotExpired(this, mPlatform)) {
				showProgressDialog(R.string.doing_sign_in);
				mUmSocialService.getPlatformInfo(UserInfoActivity.this, mPlatform,
						myUMDataListener);
			} else {
				mUmSocialService.doOauthVerify(this, mPlatform, this);
			}
		}
	}

	/**
	 * 保存头像并提交
	 * 
	 * @param photo
	 */
	private void commit(final Bitmap photo) {
		// The progress dialog shown here is closed by a save failure, by either upload callback,
		// or by the IOException branch in postData.
		showProgressDialog(R.string.upload_user_icon_please_wait);
		AsyncTask<Bitmap, Integer, String> asyncTask = new AsyncTask<Bitmap, Integer, String>() {

			@Override
			protected String doInBackground(Bitmap... params) {
				Bitmap bitmap = params[0];
				String filePath = null;
				try {
					// Saving runs off the UI thread. An IOException leaves filePath null, which
					// onPostExecute turns into a toast instead of an upload.
					filePath = Util.saveBitmap(bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return filePath;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null) {
					postData(result);
				} else {
					ToastHelper.showToast(R.string.upload_failed_please_check_image);
					dismissProgressDialog();
				}
				super.onPostExecute(result);
			}

		};
		asyncTask.execute(photo);

	}

	/**
	 * 上传头像
	 * 
	 * @param path
	 */
	private void postData(String path) {
		// Sends the saved image with user_id, a timestamp, a signature over those two values and
		// the old icon URL. Callbacks update mUserInfo and the header on code 0.
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {

			@Override
			public void onSuccess(String url, String response) {// 请求成功
				dismissPhotoPickDialog();
				dismissProgressDialog();
				// Camera cache files are removed after any server response, whatever its code.
				Util.deleteAllCameraCacheFiles();
				try {
					JSONObject jsonObject = new JSONObject(response);
					String code = jsonObject.optString("code");
					switch (Integer.parseInt(code)) {
					case 0: // 调用接口成功
						setResult(RESULT_OK);
						// On code 0 the new icon URL replaces the old one in mUserInfo, and
						// finish() later persists it.
						mUserInfo.setIconUrl(jsonObject.getString("user_icon"));
						if (mIconImageView != null) {
							HttpBitmap httpBitmap = new HttpBitmap(UserInfoActivity.this,
									R.drawable.portrait_default);
							httpBitmap.display(mIconImageView, mUserInfo.getIconUrl());
						}
						break;
					default:
						ToastHelper.showToast(R.string.commit_failed_and_sorry);
						break;
					}
				} catch (JSONException e) {
					jsonExceptionToast();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String url, int errorNo, String strMsg) {
				ToastHelper.showToast(R.string.request_failed_please_wait);
				dismissProgressDialog();
			}
		});

		try {
			AjaxParams params = new AjaxParams();
			params.put("user_id", mUserInfo.getId());
			// Seconds since the epoch as text. The same string goes into the params and the sign
			// tree so the receiver can recompute the signature.
			String userDate = System.currentTimeMillis() / 1000 + "";
			params.put("user_date", userDate);

			// 计算sign值
			TreeMap<String, String> signTree = new TreeMap<String, String>();
			signTree.put("user_id", mUserInfo.getId());
			signTree.put("user_date", userDate);
			String sign = Util.hmacSHA1WithBase64("YOUR_USER_SECRET",
					getParamsStringDesc(signTree));
			params.put("user_sign", sign);
			params.put("user_old_icon", mUserInfo.getIconUrl());
			// Uses the last path segment as the upload file name, for example "/a/b/c.jpg" gives
			// "c.jpg"; "picture" is used if the split yields nothing.
			String[] splits = path.split(File.separator);
			String name = "picture";
			if (splits != null && splits.length > 0) {
				name = splits[splits.length - 1];
			}
			// Opening the stream can throw FileNotFoundException, an IOException, which the catch
			// below turns into a toast and cache cleanup.
			params.put("user_icon", new FileInputStream(path), name,
					Util.getMimeType(path));
			httpRequest.postDataWithParams("http://m.portal.example/v2/user/head.html", params);
		} catch (IOException e) {
			dismissProgressDialog();
			Util.deleteAllCameraCacheFiles();
			ToastHelper.showToast(R.string.upload_failed_please_check_image);
			e.printStackTrace();
		}
	}

	/**
	 * Each pair is written as "key=value&".
	 */
	private static final String paramsFormat = "%1$s=%2$s&";

	/**
	 * TreeMap iterates keys in ascending order and each pair is inserted at the front, so the
	 * output is in descending key order. The trailing '&' is then cut. Example: {user_date=170,
	 * user_id=42} gives "user_id=42&user_date=170". Callers pass two entries; an empty map would
	 * make substring throw.
	 */
	public String getParamsStringDesc(TreeMap<String, String> signTree) {
		StringBuilder builder = new StringBuilder();
		Set<String> keySet = signTree.keySet();
		for (String key : keySet) {
			builder.insert(0, String.format(UserInfoActivity.paramsFormat, key,
					signTree.get(key)));
		}
		String string = builder.substring(0, builder.length() - 1);
		return string;
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		// A missing bundle or an empty uid counts as failure. Otherwise the uid is stored under
		// the platform's enum name, where MyUMDataListener reads it back as user_third_id.
		String uid = value != null ? value.getString("uid") : null;
		if (value != null && !TextUtils.isEmpty(uid)) {
			mPlatform = platform;
			Util.writePreferences(getApplicationContext(), mPlatform.name(), uid);
			showProgressDialog(R.string.doing_sign_in);
			mUmSocialService.getPlatformInfo(UserInfoActivity.this, platform,
					myUMDataListener);
		} else {
			ToastHelper.showToast(R.string.failed);
		}
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		ToastHelper.showToast(R.string.failed);
	}

	/**
	 * Cancel and start need no handling; the progress dialog only appears once onComplete fetches
	 * the profile.
	 */
	@Override
	public void onCancel(SHARE_MEDIA platform) {

	}

	@Override
	public void onStart(SHARE_MEDIA platform) {

	}

	/**
	 * Receives the platform profile after authorization. Status 200 with data builds the bind
	 * fields for mPlatform and calls bind; anything else closes the progress dialog and shows a
	 * toast, with a dedicated message for 5032. Both outcomes then delete the OAuth data for the
	 * platform.
	 */
	private class MyUMDataListener implements SocializeListeners.UMDataListener {

		@Override
		public void onStart() {

		}

		@Override
		public void onComplete(int status, Map<String, Object> info) {
			if (status == 200 && info != null && mPlatform != null) {
				showProgressDialog(R.string.doing_bind);
				// 记录第3方登录返回信息
				StringBuilder sb = new StringBuilder();
				Set<String> keys = info.keySet();
				for (String key : keys) {
					sb.append(key + "=" + info.get(key).toString() + "\r\n");
				}
				Log.d("USIA", sb.toString());
				Map<String, String> thirdMap = new TreeMap<String, String>();
				int userType = 0;
				// Reads the uid saved by onComplete. When handleThirdBind skipped OAuth, this is
				// whatever was stored earlier, or "" if nothing was.
				String uID = Util.readPreferences(getApplicationContext(),
						mPlatform.name(), "");
				thirdMap.put("user_third_id", uID);
				switch (mPlatform) {
				case WEIXIN:
					userType = 4;
					// Each platform reports its avatar and name under different keys.
					// String.valueOf turns a missing key into the text "null".
					thirdMap.put("user_icon",
							String.valueOf(info.get("headimgurl")));
					thirdMap.put("user_nick_name",
							String.valueOf(info.get("nickname")));
					break;
				case QQ:
					userType = 1;
					thirdMap.put("user_icon",
							String.valueOf(info.get("profile_image_url")));
					thirdMap.put("user_nick_name",
							String.valueOf(info.get("screen_name")));
					break;
				case SINA:
					userType = 3;
					thirdMap.put("user_icon",
							String.valueOf(info.get("profile_image_url")));
					thirdMap.put("user_nick_name",
							String.valueOf(info.get("screen_name")));
					break;
				default:
					break;
				}
				// The same codes handleThirdBind uses: 4, 1 and 3; 0 if the platform matched none.
				thirdMap.put("user_type", String.valueOf(userType));
				bind(mUserInfo.getId(), thirdMap);
			} else {
				dismissProgressDialog();
				switch (status) {
				case 5032:
					ToastHelper.showToast(R.string.umeng_error_5032_msg, 1);
					break;
				default:
					ToastHelper.showToast(R.string.failed);
					break;
				}
				Log.e("USIA", "onComplete() error:" + status);
			}
			// 清除授权信息
			mUmSocialService.deleteOauth(UserInfoActivity.this, mPlatform,
					new SocializeListeners.SocializeClientListener() {

						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(int status2, SocializeEntity entity) {
						}
					});

		}
	}

	/**
	 * 第三方登录绑定
	 * 
	 * @param userId
	 * @param thirdInfo
	 */
	private void bind(String userId, Map<String, String> thirdInfo) {
		final HttpRequest httpRequest = new HttpRequest();

		// 计算sign值
		Map<String, String> postData = new TreeMap<String, String>(thirdInfo);

		TreeMap<String, String> signTree = new TreeMap<String, String>();
		signTree.put("user_id", userId);
		String userDate = System.currentTimeMillis() / 1000 + "";
		signTree.put("user_date", userDate);
		String sign = Util.hmacSHA1WithBase64("YOUR_USER_SECRET",
				httpRequest.getParamsStringDesc(signTree));

		postData.put("user_sign", sign);
		postData.put("user_id", userId);
		postData.put("user_date", userDate);
		httpRequest.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {

			@Override
			public void onSuccess(String url, String response) {// 请求成功
				try {
					JSONObject jsonObject = new JSONObject(response);
					int code = jsonObject.optInt("code");
					String message = jsonObject.optString("message");
					switch (code) {
					case 0:// 绑定成功
						ToastHelper.showToast(R.string.bind_success);
						// On code 0 the platform's bit is ORed into bindMode and the rows are
						// rebuilt so the row shows as bound; other codes toast the server's
						// message. The progress dialog closes after either branch.
						int bindMode = setThirdBindMode(mUserInfo.getBindMode(),
								mPlatform);
						mUserInfo.setBindMode(bindMode);
						mUserInfoItems.clear();
						mUserInfoItems.addAll(setUserInfoItems(mUserInfo));
						if (mListAdapter != null) {
							mListAdapter.notifyDataSetChanged();
						}
						break;
					default:
						ToastHelper.showToast(message);
						break;
					}
				} catch (JSONException e) {
					jsonExceptionToast();
					e.printStackTrace();
				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(String url, int errorNo, String strMsg) {
				requestFailureToast();
				dismissProgressDialog();
			}
		});
		httpRequest.post("http://m.data.portal.example/v2/user/bindother.html", postData);
	}

	private int setThirdBindMode(int bindMode, SHARE_MEDIA platform) {
		// Sets the bit that setUserInfoItems tests for the platform: 16, 2 or 8. Example: bindMode
		// 1 with QQ gives 3. Any other platform returns 0.
		switch (platform) {
		case WEIXIN:
			bindMode = bindMode | 16;
			break;
		case QQ:
			bindMode = bindMode | 2;
			break;
		case SINA:
			bindMode = bindMode | 8;
			break;
		default:
			bindMode = 0;
			break;
		}
		return bindMode;
	}

}
