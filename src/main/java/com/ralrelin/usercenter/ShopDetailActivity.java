/*
 * Shows one shop item's detail page. The item id from the launching Intent drives a POST request,
 * the JSON reply is decoded into a ShopItem, merged into an HTML asset template with Velocity, and
 * loaded into a WebView. Page script can call exchange() through the "nativeListener" bridge,
 * which posts a message to a main-thread Handler that opens the exchange screen; that screen's
 * result code is passed on through setResult. A bottom dialog lets the user write a comment, and
 * the comment button opens the comment list. mItem is set only after a successful load, and the
 * comment, list and exchange paths all read it.
 */
package com.ralrelin.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelin.BaseWithShareActivity;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.news.FavoriteNewsItem;
import com.ralrelin.model.usercenter.ShopItem;
import com.ralrelin.model.usercenter.UserInfo;
import com.ralrelin.news.NewsCommentActivity;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import net.tsz.afinal.FinalDb;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class ShopDetailActivity extends BaseWithShareActivity
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener , HttpRequest.OnHttpRequestListener{
	private ImageView mLoadingImageView;
	private WebView mContentWebView;
	private Button mCommentBtn;
	// Item id read from the launching Intent; 0 means the extra was missing and getDetail refuses
	// to load it. The retry layout reloads with this same value.
	private int id;
	private Button mWriteCommentBtn;
	// Rotation loaded in initView, started on the loading image while a request runs and cleared
	// when it ends.
	private Animation mRotateAnimation = null;
	private FavoriteNewsItem mFavoriteNewsItem;
	private FinalDb mFinalDb;
	private LinearLayout mClickLoadingLayout;
	private Button mCommitCommentBtn;
	private Dialog dialog;
	private EditText mInputCommentEditText;
	// Holds the loaded item; it stays null until updateView receives a decoded item, so code that
	// dereferences it should only be reachable after a successful load.
	private ShopItem mItem =  null;
	private RelativeLayout mLoadingLayout;

	// Handler 与 javaScript通信
	private final int WHAT_EXCHANGE = 1;

	// Built on the main thread with that thread's Looper, so a message sent from the bridge's
	// thread runs startShopExchangeActivity on the UI thread.
	private Handler myInterfaceHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_EXCHANGE:
				startShopExchangeActivity();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		initView();
		// Must follow initView, because getDetail touches the loading views that initView looks
		// up.
		handleIntent(getIntent());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// 9001 is the request code used by startShopExchangeActivity; the exchange screen's
			// result code is handed on to whatever started this activity.
			case 9001:
				setResult(resultCode);
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reloads with the new Intent's id, so a reused instance shows the newly requested item.
		handleIntent(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当点击 返回键，关闭 评论框
		if (dialog != null && dialog.isShowing()) {
			// Returning true consumes the key, so back only closes the comment dialog instead of
			// also leaving the page.
			dialog.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// This local shadows the id field; the retry branch reads the field explicitly through
		// this.id.
		int id = v.getId();
		Util.logD("NDA", "onClick() id:" + id);
		switch (id) {
		case R.id.btn_comment_commit:
			commitComment();
			break;
		case R.id.btn_write_comment:
			showDialog();
			break;
		case R.id.btn_comment:
			Intent intent = new Intent(ShopDetailActivity.this, NewsCommentActivity.class);
			HashMap<String,String> data = new HashMap<String, String>();
			// mItem is non-null here because the comment button stays disabled until updateView
			// stores a loaded item.
			data.put("shop_id",String.valueOf(mItem.getId()));
			intent.putExtra("data", data);
			intent.putExtra("title", mItem.getName());
			startActivity(intent);
			break;
		case R.id.ll_click_loading_again:
			getDetail(this.id);
			break;
		case R.id.btn_title_bar_share:
			showShareDialog();
			break;

		default:
			break;
		}
	}

	// Builds a new bottom dialog on each call, replacing the field. The commit button starts
	// disabled and the watcher enables it only when the text holds non-whitespace and an item has
	// loaded.
	public void showDialog() {
		dialog = new Dialog(this, R.style.Theme_UMDialog);
		View v = LayoutInflater.from(this).inflate(R.layout.news_detail_bottom_bar3, null);
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Full width plus bottom gravity makes the dialog sit along the bottom edge of the screen.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);

		mCommitCommentBtn = (Button) v.findViewById(R.id.btn_comment_commit);
		mCommitCommentBtn.setEnabled(false);
		mCommitCommentBtn.setOnClickListener(this);
		mInputCommentEditText = (EditText) v.findViewById(R.id.et_user_input_comment);
		mInputCommentEditText.requestFocus();

		dialog.show();
		mInputCommentEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				// Whitespace is stripped before the emptiness test; for example "  \n" becomes ""
				// and keeps the button disabled.
				if (TextUtils.isEmpty(content.replaceAll("\\s*|\t|\r|\n", ""))) {
					mCommitCommentBtn.setEnabled(false);
				} else {
					if(mItem != null) {
						mCommitCommentBtn.setEnabled(true);
					}
				}

				// Past 500 characters only a toast is shown; the text is not trimmed and the
				// button state set above is kept.
				if (content.length() > 500) {
					ToastHelper.showToast(R.string.comment_max_length, 1);
				}
			}
		});
	}

	// Sends the comment. Signed-out users send empty user fields. Code 0 shows success and closes
	// the dialog; other codes show the server's message; an unparsable reply shows the JSON-error
	// toast.
	private void commitComment() {
		String commentContent = mInputCommentEditText.getText().toString();
		// Only rejects truly empty text; whitespace-only input is already blocked by the disabled
		// button.
		if(TextUtils.isEmpty(commentContent)) {
			ToastHelper.showToast(R.string.plase_input_comment_content, 1);
			return ;
		}
		// TreeMap keeps the parameters ordered by key name.
		Map<String,String> data = new TreeMap<String,String>();
		String uid = "",nick = "",img = "";
		UserInfo userInfo = getUserInfo();
		if(userInfo != null) {
			uid = userInfo.getId();
			nick = userInfo.getNickName();
			img = userInfo.getIconUrl();
		}
		data.put("shop_id",String.valueOf(mItem.getId()));
		data.put("user_id",uid);
		data.put("user_nick_name",nick);
		data.put("user_icon",img);
		data.put("user_content",commentContent);
		HttpRequest request = new HttpRequest();
		request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
			@Override
			public void onSuccess(String url, String result) {
				try {
					JSONObject object = new JSONObject(result);
					String msg = object.optString("message");
					int code = object.optInt("code");
					switch (code) {
						case 0:
							ToastHelper.showToast(R.string.news_comment_success);
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						break;
						default:
							ToastHelper.showToast(msg);
						break;
					}
				} catch (JSONException e) {
					jsonExceptionToast();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String url, int errorNo, String errorMsg) {
				// Chooses the toast by whether the device has a network, telling "no connection"
				// apart from other request errors.
				if (!Util.isNetworkOpen()) {
					ToastHelper.showToast(R.string.network_ungeilivable);
				} else {
					ToastHelper.showToast(R.string.request_data_exception);
				}
			}
		});
		request.post("http://m.data.newsapp.example/v2/shop/comment.html",data);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		switch (id) {
		case R.id.cb_title_bar_favorite:
			FinalDb db = getFinalDb();
			if (isChecked) {
				db.save(mFavoriteNewsItem);
				ToastHelper.showToast(R.string.favorite_save);
			} else {
				db.deleteByWhere(FavoriteNewsItem.class, "news_id=" + mFavoriteNewsItem.getNewsId());
				ToastHelper.showToast(R.string.favorite_cancel);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 处理Intent数据
	 */
	public void handleIntent(Intent intent) {
		if (intent != null) {
			// A missing extra yields 0, which getDetail treats as an invalid address.
			id = intent.getIntExtra("id", 0);
			getDetail(id);
		}
	}

	// Creates the database handle on first use and reuses it afterwards.
	private FinalDb getFinalDb() {
		if (mFinalDb == null) {
			mFinalDb = MyDBHelper.createDB();
		}
		return mFinalDb;
	}

	/**
	 * 初始化View
	 */
	public void initView() {

		TextView titleText = (TextView) findViewById(R.id.tv_top_title_bar_title);
		titleText.setText(R.string.goods_detail);

		mCommentBtn = (Button) findViewById(R.id.btn_comment);
		mCommentBtn.setOnClickListener(this);
		// The comment button shows 0 and stays disabled until updateView fills in the real count.
		mCommentBtn.setEnabled(false);
		mCommentBtn.setText(String.valueOf(0));
		mWriteCommentBtn = (Button) findViewById(R.id.btn_write_comment);
		mWriteCommentBtn.setOnClickListener(this);

		mContentWebView = (WebView) findViewById(R.id.wv_news_detail_content);
		WebSettings webSetting = mContentWebView.getSettings();
		// 加载JS,注意安全性
		webSetting.setJavaScriptEnabled(true);
		// 缓存相关设置
		webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 打开本地缓存提供JS调用,至关重要
		webSetting.setDomStorageEnabled(true);
		// 数据库相关
		webSetting.setDatabaseEnabled(true);
		webSetting.setSaveFormData(true);
		// 禁止访问文件
		webSetting.setAllowFileAccess(false);
		// 缓存
		webSetting.setAppCacheEnabled(true);
		String cacheDirPath = Util.getCacheDir(this);
		webSetting.setAppCachePath(cacheDirPath);
		// 支持自动打开多窗口
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		// 自适应
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// Page script reaches MyJavascriptInterface.exchange() as nativeListener.exchange().
		mContentWebView.addJavascriptInterface(new MyJavascriptInterface(this), "nativeListener");

		// 设置不用系统浏览器打开 ,直接显示
		MyWebViewClient myWebViewClient = new MyWebViewClient();
		mContentWebView.setWebViewClient(myWebViewClient);
		MyWebChromeClient mWebChromeClient = new MyWebChromeClient();
		mContentWebView.setWebChromeClient(mWebChromeClient);

		// 加载
		mLoadingLayout = (RelativeLayout) findViewById(R.id.include_news_detail_loading);
		mLoadingImageView = (ImageView) findViewById(R.id.iv_news_detail_loading);
  		// The loading layout itself is only hidden in removeLoading, after a successful load.
  		mRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.base_loading);

		mClickLoadingLayout = (LinearLayout) findViewById(R.id.ll_click_loading_again);

	}

	/**
	 * <pre>
	 * 跳转到 积分兑换的页面
	 */
	private void startShopExchangeActivity() {
		// Passes id, name and score for the exchange form; request code 9001 ties its result back
		// to onActivityResult.
		Intent intent = new Intent(this,ShopExchangeActivity.class);
		intent.putExtra("shop_id",mItem.getId());
		intent.putExtra("shop_name",mItem.getName());
		intent.putExtra("shop_score",mItem.getScore());
		startActivityForResult(intent,9001);
	}
	/**
	 * 更新View中的数据
	 */
	private void updateView(ShopItem info) {
		// A null item switches to the retry view; otherwise the item is stored, the comment count
		// shown and the templated HTML loaded. Empty content leaves the WebView blank but still
		// hides the loading view.
		if (info == null) {
			updateLoadingView(false);
		} else {
			mItem = info;
			mCommentBtn.setEnabled(true);
			mCommentBtn.setText(""+info.getComment_num());
			String htmlContent = info.getContent();
			if (!TextUtils.isEmpty(htmlContent)) {
				// The asset base URL lets relative references in the template resolve against
				// files bundled in the app's assets.
				mContentWebView.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html", "utf-8", null);
			}
			Util.logD("NDA", "updateView, htmlContent:" + htmlContent);
			updateLoadingView(true);
		}
	}

	/**
	 * 更新加载View
	 */
	private void updateLoadingView(boolean loadingSuccess) {
		if (loadingSuccess) {
			removeLoading();
		} else {
			againLoading();
		}
	}

	/**
	 * 删除删除加载
	 */
	private void removeLoading() {
		if (mLoadingImageView != null) {
			mLoadingImageView.clearAnimation();
			// Nulling the image after the first success means later startLoading or againLoading
			// calls skip the spinner through their null checks.
			mLoadingImageView = null;
		}
		mLoadingLayout.setVisibility(View.GONE);
	}

	/**
	 * 开始加载
	 */
	private void startLoading() {
		if (mLoadingImageView != null) {
			mLoadingImageView.setVisibility(View.VISIBLE);
			mLoadingImageView.startAnimation(mRotateAnimation);
		}
		if (mClickLoadingLayout != null) {
			mClickLoadingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 再次加载
	 */
	private void againLoading() {
		// Stops the spinner and shows the "tap to reload" layout, whose click reaches onClick and
		// calls getDetail(this.id).
		if (mLoadingImageView != null) {
			mLoadingImageView.clearAnimation();
			mLoadingImageView.setVisibility(View.INVISIBLE);
		}
		if (mClickLoadingLayout != null) {
			mClickLoadingLayout.setVisibility(View.VISIBLE);
			mClickLoadingLayout.setOnClickListener(this);
		}
	}

	/**
	 * <pre>
	 * 把详情数据添加到Html模板
	 */
	private String templateHtml(ShopItem detailInfo) {
		// templateHtml reads getContent before onSuccess replaces it, so shop_content receives the
		// server's raw content and the template's output then becomes the item's content.
		VelocityContext velocityContext = new VelocityContext();
		velocityContext.put("shop_name", detailInfo.getName());
		velocityContext.put("shop_pic", detailInfo.getPicUrl());
		velocityContext.put("shop_score", detailInfo.getScore());
		velocityContext.put("shop_price", detailInfo.getPrice());
		velocityContext.put("shop_content", detailInfo.getContent());

		Properties properties = new Properties();
		// NullLogSystem turns off Velocity's runtime logging.
		properties.setProperty("runtime.log.logsystem.class", "org.apache.velocity.runtime.log.NullLogSystem");

		// A new engine is built and initialized on every call.
		VelocityEngine velocityEngine = new VelocityEngine();
		velocityEngine.init(properties);

		StringWriter stringWriter = new StringWriter();
		String template = Util.getFromAssets(getApplicationContext(),"shop_detail_page.html");
		// "NDA" is only the name Velocity uses for this template in its messages.
		velocityEngine.evaluate(velocityContext, stringWriter,"NDA",template);
		return stringWriter.toString();
	}

	/**
	 * 下载网络数据
	 */
	private void getDetail(int id) {
		// Id 0 shows the retry view and an invalid-address toast without sending a request.
		if (id == 0) {
			againLoading();
			ToastHelper.showToast(R.string.invalid_news_address);
		} else {
			startLoading();
			getNewsDetailFromServer(id);
		}
	}

	private ShopItem decodeJSON(String jsonString) {
		ShopItem info = null;
		// Empty or null input returns null, which updateView turns into the retry view.
		if (TextUtils.isEmpty(jsonString)) {
			return info;
		}
		info = new ShopItem();

		// JSON解析
		try {
			info = Util.decodeJSONWithCode(jsonString, ShopItem.class, "changeDetail");
		} catch (Exception e) {
			// The toast is posted with runOnUiThread so it runs on the main thread whichever
			// thread did the parsing. Any parse error returns null.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastHelper.showToast(R.string.request_data_exception);
				}
			});
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	/**
	 * <p>
	 * 获取详情界面需要的 内容
	 *
	 * @param detailId
	 */
	public void getNewsDetailFromServer(int detailId) {
		HttpRequest request = new HttpRequest();
		TreeMap<String, String> data = new TreeMap<String, String>();
		data.put("shop_id",""+id);
		// The activity is its own listener, so the reply reaches onSuccess and onFailure below.
		request.setOnHttpRequestListener(this);
		request.post("http://m.data.newsapp.example/v2/shop/changeDetail.html", data);
	}

	@Override
	public void onFailure(String url, int errorNo, String errorMsg) {
		requestFailureToast();
	}

	@Override
	public void onSuccess(String url, String result) {
		// Decodes, then swaps the content for the templated page; a null result goes straight to
		// updateView, which shows the retry view.
		ShopItem info = decodeJSON(result);
		if (info != null) {
			info.setContent(templateHtml(info));
		}
		updateView(info);
	}

	// The constructor ignores its argument. WebView calls bridge methods on its own background
	// thread, so exchange() only sends a message to the main-thread Handler.
	public class MyJavascriptInterface {
		public MyJavascriptInterface(Activity context) {
		}

		@JavascriptInterface
		public void exchange() {
			Message msg = myInterfaceHander.obtainMessage();
			msg.what = WHAT_EXCHANGE;
			myInterfaceHander.sendMessage(msg);
		}

	}

	// Setting a client keeps link navigation inside this WebView; its callbacks only log and defer
	// to the defaults.
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Util.logD("NDA", "onPageFinished");
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Util.logD("NDA", "onPageStarted" + Thread.currentThread().getId());
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Util.logD("NDA", "onReceivedError");
		}
	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
		}
	}
}
