/*
 * Full-screen image gallery for one news item. onCreate reads the news id, column id, icon list
 * and ad flag from the intent, starts a background fetch of the news detail, and binds a pager
 * adapter over an initially empty image list. When the fetch returns images, the list, a favourite
 * record and a fresh adapter replace the old ones, and each page change refreshes the "n/total"
 * counter and caption. Photo taps toggle the surrounding bars through updateView, a long press
 * offers saving the current image, and the bottom bar opens the comment list, a comment dialog
 * that posts to the server, sharing, and a favourite checkbox backed by the local database.
 */
package com.ralrelin.news;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelin.BaseWithShareActivity;
import com.ralrelin.MainActivity;
import com.ralrelin.listener.ShowImagesOnly;
import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.news.ImageInfo2;
import com.ralrelin.model.news.NewsDetailInfo;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.model.usercenter.UserInfo;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagesViewPagerActivity3 extends BaseWithShareActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener, ShowImagesOnly, CompoundButton.OnCheckedChangeListener
{
	/** 下载按钮 */
	private Button mDownloadBtn;

	/** 底部评论框 */
	private RelativeLayout mCommentBtn;
	/**
	 * Submit button inside the comment dialog; it is assigned only in showEditDialog and replaced
	 * each time that dialog is rebuilt.
	 */
	private Button mCommitCommentBtn;
	private Button commentLayout;

	/** 评论输入框 */
	private EditText mInputCommentEditText;

	/** ViewPager */
	private ViewPager mViewPager;
	/** 图片数量 */
	private TextView mImagesPageCountTextView;
	/** 图片描述 */
	private TextView mImageDescriptionTextView;
	/**
	 * Assigned on the background thread by the detail fetch; the share handler treats null as
	 * "detail not loaded yet".
	 */
	private NewsDetailInfo info;

	/** Image数据源 */
	private List<ImageInfo2> mImageInfos = new ArrayList<ImageInfo2>();

	/** 图片Adapter */
	private SamplePagerAdapter adapter;
	// 底栏布局
	private RelativeLayout bottom_layout;
	// 头部布局
	private RelativeLayout title_layout;
	// 计数和图片描述布局
	private LinearLayout count_text_layout;
	// 评论数
	private TextView comment_text;
	/**
	 * Checked when a NewsItem row with this news_id exists in the local database.
	 */
	private CheckBox checkBox;
	private Button share;
	/**
	 * Save-image dialog built by showdialog; the onClick case for its text view dismisses it
	 * before saving.
	 */
	private Dialog dialog;
	/**
	 * Rebuilt on every showEditDialog call and dismissed after a comment posts successfully.
	 */
	private Dialog commentDialog;
	/**
	 * Built only after the detail fetch returns a non-empty image list, so until then checking the
	 * favourite box is undone.
	 */
	private NewsItem mFavoriteNewsItem;
	private String news_column_id;
	/**
	 * News id taken from the "url" extra as a long; defaults to 0 when absent.
	 */
	private long id = 0;
	/**
	 * Bar visibility state shared by all pages, so a tap on any photo flips the same flag.
	 */
	private boolean isShow = true;
	private boolean isAD = false;
	/**
	 * Icon URLs from the intent, copied into the favourite record when it is built.
	 */
	private ArrayList<String> imgs = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		imgs = getIntent().getStringArrayListExtra("news_img");
		id = getIntent().getLongExtra("url", 0);
		news_column_id = getIntent().getStringExtra("news_column_id");
		isAD = getIntent().getBooleanExtra("isAD", false);
		// The fetch starts before setContentView, but its onPostExecute runs on the main thread
		// only after onCreate returns, so the views it touches are already bound.
		getNewsDetailFromServer(id + "");

		setContentView(R.layout.activity_images_view_pager2);

		comment_text = (TextView) findViewById(R.id.comment_text);
		share = (Button) findViewById(R.id.ibtn_title_bar_right);
		share.setOnClickListener(this);

		mDownloadBtn = (Button) findViewById(R.id.btn_image_download);
		mDownloadBtn.setOnClickListener(this);

		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mImagesPageCountTextView = (TextView) findViewById(R.id.tv_images_page_count);
		mImageDescriptionTextView = (TextView) findViewById(R.id.tv_images_description);

		// Bound over the empty list first, giving zero pages until the fetch installs a new
		// adapter.
		adapter = new SamplePagerAdapter(this, mImageInfos,this);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(this);

		bottom_layout = (RelativeLayout) findViewById(R.id.news_detail_bottom_bar);
		title_layout = (RelativeLayout) findViewById(R.id.imagespager_title_layout);
		count_text_layout = (LinearLayout) findViewById(R.id.ll_images_description_layout);
		mCommentBtn = (RelativeLayout) findViewById(R.id.btn_comment);
		mCommentBtn.setOnClickListener(this);
		commentLayout = (Button) findViewById(R.id.btn_write_comment);
		commentLayout.setOnClickListener(this);

		checkBox = (CheckBox) findViewById(R.id.check_title_bar);
		FinalDb db = MyDBHelper.createDB();
		// Any stored row for this id marks the item as a favourite.
		List<NewsItem> items = db.findAllByWhere(NewsItem.class, "news_id=" + id);
		if (items != null && items.size() > 0)
		{
			checkBox.setChecked(true);
		}
		else
		{
			checkBox.setChecked(false);
		}
		// The listener is attached after the initial setChecked so restoring state does not save
		// or delete a row.
		checkBox.setOnCheckedChangeListener(this);

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean consumed = false;
		// In ad mode the back key opens MainActivity and closes this screen.
		if (isAD && keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent intent = new Intent(ImagesViewPagerActivity3.this, MainActivity.class);
			startActivity(intent);
			finish();
			consumed = true;
		}
		else
		{
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	public void doBack(View v)
	{
		if (isAD)
		{
			Intent intent = new Intent(ImagesViewPagerActivity3.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		else
		{
			finish();
		}
	}

	/**
	 * 更新页数和图片说明
	 * 
	 * @param location
	 *            Index of Current image
	 */
	private void updateCountAndDescription(int location)
	{
		// Example: location 2 with 5 images shows "3/5".
		mImagesPageCountTextView.setText((location + 1) + "/" + mImageInfos.size());
		if (mImageInfos.size() <= 0) {
			// With no images the screen closes and a toast explains the image cannot be shown.
			finish();
			ToastHelper.showToast(R.string.image_can_not_show);
		}else {
			// The modulo keeps the index inside the list; for positions below the count it leaves
			// them unchanged.
			int location2 = location % mImageInfos.size();
			String string = mImageInfos.get(location2).getImgText();
			mImageDescriptionTextView.setText(string);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		int mid = buttonView.getId();
		switch (mid)
		{
		case R.id.check_title_bar:
			FinalDb db = MyDBHelper.createDB();
			if (isChecked)
			{
				// Before the detail has loaded there is nothing to save, so the box is unchecked
				// with the listener removed; otherwise the uncheck would re-enter this method and
				// run the delete branch with its toast.
				if (mFavoriteNewsItem == null)
				{
					buttonView.setOnCheckedChangeListener(null);
					buttonView.setChecked(false);
					buttonView.setOnCheckedChangeListener(this);
					break;
				}
				db.save(mFavoriteNewsItem);
				ToastHelper.showToast(R.string.favorite_save);
			}
			else
			{
				// Unchecking removes every stored row whose news_id matches.
				db.deleteByWhere(NewsItem.class, "news_id=" + id);
				ToastHelper.showToast(R.string.favorite_cancel);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		updateCountAndDescription(position);

	}

	@Override
	public void onClick(View v)
	{
		int mid = v.getId();
		switch (mid)
		{
		// Comes from the save-image dialog's text view, so dialog is already set by showdialog.
		case R.id.dialog_save_img:
			dialog.dismiss();
			saveImage();
			break;
		case R.id.btn_comment:
			// The comment list receives the news id inside a HashMap extra under "data".
			Intent intent = new Intent(ImagesViewPagerActivity3.this, NewsCommentActivity.class);
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("news_id", String.valueOf(id));
			intent.putExtra("data", data);
			startActivity(intent);
			break;

		case R.id.btn_write_comment:
			showEditDialog();
			break;

		// Comes from the submit button of the comment dialog created in showEditDialog.
		case R.id.btn_comment_commit:
			// 评论
			commitComment();
			break;
		// to share containing notes
		 case R.id.ibtn_title_bar_right:
			// Sharing needs both the loaded detail (for its URL) and a valid current page;
			// otherwise the click does nothing.
			int index = mViewPager.getCurrentItem();
			if (info == null || index >= mImageInfos.size())
			{
				break;
			}
			String url = mImageInfos.get(index).getImgUrl();
			// The share title is the current caption, the text is the "news_summary" extra, and
			// the image is the current page's URL.
			initUmengShare(mImageInfos.get(index).getImgText(), getIntent().getStringExtra("news_summary"),
					info.getmUrl(), url);
			showShareDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * 评论
	 */
	private void commitComment()
	{
		String commentContent = mInputCommentEditText.getText().toString();
		// 判读内容是否输入
		if (TextUtils.isEmpty(commentContent))
		{
			ToastHelper.showToast(R.string.plase_input_comment_content, Toast.LENGTH_LONG);
		}
		else
		{
			// Without a logged-in user the comment is sent with empty id, nickname and icon.
			String user_id, user_nickname, user_icon;
			user_id = "";
			user_nickname = "";
			user_icon = "";
			String news_id = String.valueOf(id);
			// TreeMap keeps the parameters sorted by key.
			Map<String, String> data = new TreeMap<String, String>();
			UserInfo userInfo = getUserInfo();
			if (userInfo != null)
			{
				user_id = userInfo.getId();
				user_nickname = userInfo.getNickName();
				user_icon = userInfo.getIconUrl();
			}

			data.put("news_id", news_id);
			data.put("user_id", user_id);
			data.put("user_nick_name", user_nickname);
			data.put("user_icon", user_icon);
			data.put("user_content", commentContent);

			HttpRequest httpRequest = new HttpRequest();

			httpRequest.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener()
			{

				@Override
				public void onSuccess(String url, String response)
				{
					JSONObject json;
					// Only a code of 0 counts as success; any other value, including a missing
					// one, reports failure.
					int rCode = -1;
					try
					{
						json = new JSONObject(response);
						String message = json.optString("message");
						rCode = json.optInt("code");
						switch (rCode)
						{
						case 0:
							ToastHelper.showToast(R.string.news_comment_success);

							// On success the input is cleared, the item's comment data is updated
							// through the inherited updateCommentNewsItem, and the dialog closes.
							mInputCommentEditText.clearFocus();
							mInputCommentEditText.setText("");

							updateCommentNewsItem(id);

							if( commentDialog != null && commentDialog.isShowing() )
							{
								commentDialog.dismiss();
							}
							
							break;
						default:
							ToastHelper.showToast(R.string.news_comment_failed);
							break;
						}
					}
					catch (JSONException e)
					{
						ToastHelper.showToast(R.string.news_comment_failed);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String url, int errorNo, String errorMsg)
				{
					// Failure toasts distinguish a closed network from any other request error.
					if (!Util.isNetworkOpen())
					{
						ToastHelper.showToast(R.string.network_ungeilivable);
					}
					else
					{
						ToastHelper.showToast(R.string.request_data_exception);
					}
				}

			});

			httpRequest.post("http://api.portal.example/v2/news/comment.html", data);

		}
	}

	/*
	 * 显示评论框
	 */
	public void showEditDialog()
	{
		// A new dialog and new views are created each time, and the fields are overwritten so
		// commitComment reads the latest input box.
		commentDialog = new Dialog(this, R.style.Theme_UMDialog);
		View v = LayoutInflater.from(this).inflate(R.layout.news_detail_bottom_bar3, null);
		commentDialog.setContentView(v);
		commentDialog.setCanceledOnTouchOutside(true);
		commentDialog.setCancelable(true);

		Window dialogWindow = commentDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog spans the full width and sits at the bottom of the screen.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);

		mCommitCommentBtn = (Button) v.findViewById(R.id.btn_comment_commit);
		mCommitCommentBtn.setOnClickListener(this);
		mInputCommentEditText = (EditText) v.findViewById(R.id.et_user_input_comment);
		mInputCommentEditText.requestFocus(); 
		commentDialog.show();
		mInputCommentEditText.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				String string = s.toString();
				// Submit is enabled only when something besides whitespace remains; for example "
				// \n" strips to "" and disables it.
				if (TextUtils.isEmpty(string.replaceAll("\\s*|\t|\r|\n", "")))
				{
					mCommitCommentBtn.setEnabled(false);
				}
				else
				{
					mCommitCommentBtn.setEnabled(true);
				}
				// Past 500 characters only a toast is shown; the text is neither truncated nor
				// blocked.
				if (string.length() > 500)
				{
					ToastHelper.showToast(R.string.comment_max_length, Toast.LENGTH_LONG);
				}
			}
		});
	}

	private void showdialog()
	{
		dialog = new AlertDialog.Builder(this).create();
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_saveimg, null);
		dialog.show();
		// The custom layout is placed on the dialog's window after show(), replacing the builder's
		// default content.
		dialog.getWindow().setContentView(v);
		dialog.setCanceledOnTouchOutside(true);
		TextView textView = (TextView) v.findViewById(R.id.dialog_save_img);
		textView.setOnClickListener(this);
	}
	/**
	 * save current image to phone.
	 */
	private void saveImage()
	{
		// The pager index is used directly as the index into mImageInfos.
		int index = mViewPager.getCurrentItem();
		String url = mImageInfos.get(index).getImgUrl();
		Util.logD("IVPA", "saving url:" + url + " image to phone.");
		ToastHelper.showToast(R.string.downloading, Toast.LENGTH_LONG);

		AsyncTask<String, Integer, Boolean> task = new AsyncTask<String, Integer, Boolean>()
		{

			@Override
			protected Boolean doInBackground(String... params)
			{
				final HttpBitmap httpBitmap = new HttpBitmap(getApplicationContext());
				// No bitmap for the URL from HttpBitmap means the save reports failure.
				Bitmap bitmap = httpBitmap.getMemoryBitmap(params[0]);
				if (bitmap == null)
				{
					return false;
				}
				else
				{
					final ContentResolver cr = getApplicationContext().getContentResolver();
					// insertImage returns the new image's URI string, or null when the insert
					// fails, which maps to false.
					String url = MediaStore.Images.Media.insertImage(cr, bitmap, null, null);
					Util.logD("IVPA", "save image url:" + url);
					return url == null ? false : true;
				}
			}

			@Override
			protected void onPostExecute(Boolean result)
			{
				if (result)
				{
					ToastHelper.showToast(R.string.success);
				}
				else
				{
					ToastHelper.showToast(R.string.failed);
				}

				super.onPostExecute(result);
			}

		};

		task.execute(url);
	}

	public void getNewsDetailFromServer(final String id) {
		AsyncTask<String, Integer, NewsDetailInfo> mGetFromServerTask = new AsyncTask<String, Integer, NewsDetailInfo>()
		{
			@Override
			protected void onPreExecute()
			{

				// Cancelling here means onPostExecute is not called, so no images are loaded while
				// offline.
				if (!Util.isNetworkOpen())
				{
					ToastHelper.showToast(R.string.network_ungeilivable);
					this.cancel(true);
				}

				super.onPreExecute();
			}

			@Override
			protected NewsDetailInfo doInBackground(String... params) {
				HttpRequest request = new HttpRequest();
				String id = params[0];
				TreeMap<String, String> map = new TreeMap<String, String>();
				map.put("news_id", id);

				String result = String.valueOf(request.postSync("http://api.portal.example/v2/news/detail.html", map));
				// The result is also kept in info so the share handler can read the detail's URL.
				info = decodeNewsDetailJSON(result);

				return info;
			}

			@Override
			protected void onPostExecute(NewsDetailInfo result) {
				// 解析失败时没有数据可显示
				if (result == null) {
					// A decode failure leaves the gallery on its empty adapter.
					return;
				}
				List<ImageInfo2> infos = result.getmImageInfos();
				// An empty or missing image list also leaves the screen unchanged, with the
				// favourite record still null.
				if (infos != null && infos.size() != 0) {
					mImageInfos = infos;

					mFavoriteNewsItem = new NewsItem();
					// The id string was built from a long in onCreate, so it parses back cleanly.
					mFavoriteNewsItem.setNews_id(Long.parseLong(id));
					mFavoriteNewsItem.setStyle(0);
					mFavoriteNewsItem.setType(3);
					mFavoriteNewsItem.setNews_column_id(news_column_id);
					mFavoriteNewsItem.setSummary(result.getSummary());
					mFavoriteNewsItem.getRemark();
					mFavoriteNewsItem.setTitle(result.getTitle());
					mFavoriteNewsItem.setIcons(imgs);
					//为adapter重新添加数据
					adapter = new SamplePagerAdapter(ImagesViewPagerActivity3.this, mImageInfos,
							ImagesViewPagerActivity3.this);
					// The counter shows "1/n" for the new list before the new adapter is attached
					// to the pager.
					mViewPager.setCurrentItem(0);
					comment_text.setText("" + result.getComment());
					updateCountAndDescription(0);
					mViewPager.setAdapter(adapter);
					if (!Util.isNetworkOpen()) {
						ToastHelper.showToast(R.string.network_ungeilivable);
					}
					super.onPostExecute(result);
				}
			}

		};
		mGetFromServerTask.execute(id);

	}

	private NewsDetailInfo decodeNewsDetailJSON(String jsonString) {
		// An empty response decodes to null, which onPostExecute treats as no data.
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		else
		{
			NewsDetailInfo info = new NewsDetailInfo();
			try {
				info = Util.decodeNewsJSONWithCode(jsonString, NewsDetailInfo.class);
			} catch (JsonSyntaxException e) {
				// This runs on the fetch's background thread, so the toast is posted to the UI
				// thread; returning null then makes onPostExecute exit early.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						jsonExceptionToast();
					}
				});
				e.printStackTrace();
				return null;
			}
			return info;
		}
	}
	@Override
	public void updateView(boolean isShow) {
		// Shows or hides the counter, caption, title bar and bottom bar together; called from
		// photo taps in the adapter.
		if (isShow)
		{
			count_text_layout.setVisibility(View.VISIBLE);
			title_layout.setVisibility(View.VISIBLE);
			bottom_layout.setVisibility(View.VISIBLE);
			mImageDescriptionTextView.setVisibility(View.VISIBLE);

		}
		else
		{
			count_text_layout.setVisibility(View.GONE);
			title_layout.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.GONE);
			mImageDescriptionTextView.setVisibility(View.GONE);

		}
	}

	/**
	 * Pager adapter that creates one PhotoView per image up front and hands out the view at each
	 * page's index, loading its image when instantiated.
	 */
	private class SamplePagerAdapter extends PagerAdapter
	{
		private PhotoView[] mImageViews;
		private List<ImageInfo2> mInfos = new ArrayList<ImageInfo2>();

		private Context mContext;

		private ShowImagesOnly imagesOnly;
		public SamplePagerAdapter(Context context, List<ImageInfo2> infos, ShowImagesOnly imagesOnly2)
		{
			imagesOnly = imagesOnly2;
			mContext = context;
			mInfos = infos;
			// The view array has the same length as the list passed in, so the adapter has to be
			// rebuilt when the list changes.
			mImageViews = new PhotoView[infos.size()];
			for (int i = 0; i < mImageViews.length; i++)
			{
				PhotoView imageView = new PhotoView(mContext);
				mImageViews[i] = imageView;
			}
		}

		@Override
		public int getCount()
		{
			return mInfos.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position)
		{
			// The zero-length guard avoids a division by zero; for positions below the count the
			// modulo leaves the index unchanged.
			int location = position % (mImageViews.length == 0 ? 1 : mImageViews.length);
			PhotoView imageView = mImageViews[location];
			// The loading drawable shows until the image at that URL is displayed.
			HttpBitmap httpBitmap = new HttpBitmap(mContext, R.drawable.image_loading_default);
			httpBitmap.display(imageView, mInfos.get(location).getImgUrl());
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener()
			{

				@Override
				public void onPhotoTap(View view, float x, float y)
				{
					// Each tap flips the shared flag and pushes the new state to updateView.
					isShow = !isShow;
					imagesOnly.updateView(isShow);
					
				}
			});
			imageView.setOnLongClickListener(new View.OnLongClickListener()
			{
				
				@Override
				public boolean onLongClick(View v)
				{ 
					showdialog(); 
					// Returning false leaves the long press unconsumed after opening the save
					// dialog.
					return false;
				}
			});
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// Uses the same index mapping as instantiateItem, so the view removed is the one added
			// for that position.
			container.removeView(mImageViews[position % mImageViews.length]);
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough.
			return view == object;
		}

	}
}
