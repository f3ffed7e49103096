/*
 * Shake-to-draw lottery screen for one shop. onCreate reads the shop id and posts it, and the
 * activity's own onSuccess fills in the name, the total and the list of winning numbers from the
 * reply. While the activity is resumed, an accelerometer listener watches for a strong shake,
 * which vibrates the device and posts message 111. The handler then either sends a signed-out user
 * to sign in, or plays the shake animation and posts a signed draw request whose result opens a
 * success or failure dialog. The isOk flag gates shaking: a shake clears it, and dismissing the
 * dialog, a failed request or a parse error sets it again.
 */
package com.ralrelin.usercenter;

import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.news.BaseBean;
import com.ralrelin.model.usercenter.LuckyHomeInfo;
import com.ralrelin.model.usercenter.UserInfo;
import com.ralrelin.newsclient.R;
import com.ralrelin.usercenter.adapter.StringAdapter;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.ralrelin.view.MyGridView;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class LuckyActivity extends BaseActivity implements
		View.OnClickListener, HttpRequest.OnHttpRequestListener {

	private SensorManager sensorManager;
	
	/**
	 * Backing list handed to the adapter at setup; results are later given to it through setData.
	 */
	private List<String> nums = new ArrayList<String>();
	private MyGridView gridview;
	private TextView dialog_text;
	private StringAdapter adpter;
	private Button back_img;
	private TextView name;
	private TextView all_num_text;
	private TextView lucky_num_text;
	/**
	 * True while a new shake may start a draw; it is cleared on the first strong shake so that
	 * later sensor events are ignored until the round ends.
	 */
	private boolean isOk = true;
	private TextView info_text;
	/**
	 * One dialog is reused for the info text and for the success and failure results; showSuccess
	 * and showFailed swap its content view.
	 */
	private Dialog info_dialog;
	private Vibrator vibrator;
	private BaseBean baseBean;
	private LuckyHomeInfo homeInfo;
	private ImageView phone_img;
	/**
	 * Shop id from the intent; it is 0 when the extra is missing, and then no page request is
	 * made.
	 */
	private int id ; 
	private String url;
	private View singleBtnView ;
	private UserInfo mUserInfo;

	private SensorEventListener sensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			float[] values = event.values;
			// These constants index the x, y and z acceleration in m/s².
			float x = values[SensorManager.DATA_X];
			float y = values[SensorManager.DATA_Y];
			float z = values[SensorManager.DATA_Z];
			// A device at rest reads about 9.8 on one axis, so it stays under 13; a shake giving,
			// e.g., x = -14.2 has an absolute value of 14.2 > 13 and triggers.
			int medumValue = 13;
			if (Math.abs(x) > medumValue || Math.abs(y) > medumValue
					|| Math.abs(z) > medumValue) {
				// Many events arrive during one shake, and this check lets only the first one
				// start a draw.
				if(isOk){
					isOk = false;
					vibrator.vibrate(200);
					Message msg = new Message();
					msg.what = 111;
					handler.sendMessage(msg);
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};
	
	
	/**
	 * Created in a field initializer on the main thread, so the draw work in handleMessage runs on
	 * the UI thread rather than in the sensor callback.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what){
			case 111:
				// User info is read again on each shake, so a sign-in made after the screen opened
				// is picked up.
				mUserInfo = getUserInfo();
				if(mUserInfo == null) {
					// allow shaking again once the user has signed in
					isOk = true;
					ToastHelper.showToast("请登录");
					startUserSignInActivity();
				} else {
					startAnim();
					requestLucky();
				}
				
				break;
				
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = getIntent().getIntExtra("id", 0);
		url = getIntent().getStringExtra("url");
		setContentView(R.layout.activity_lucky_shake);
		vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
		sensorManager = (SensorManager) this.getSystemService(Service.SENSOR_SERVICE);
		initView();
		initDialog();
		// This runs after initView because the response handler writes into the views that
		// initView looks up.
		requestPage();
	}

	private void requestPage()  {
		if(id != 0){
			HttpRequest request = new HttpRequest();
			TreeMap<String, String> data = new TreeMap<String, String>();
			data.put("shop_id", id+"");
			// The activity itself is the listener, so the lottery detail reply arrives in
			// onSuccess and onFailure at the end of this class.
			request.setOnHttpRequestListener(LuckyActivity.this);
	        request.post("http://data.app.example/v2/shop/lotteryDetail.html", data);
		
		}
	} 
	

	@Override
	protected void onResume() {
		super.onResume();
		// Registering in onResume and unregistering in onPause limits shake detection to the time
		// the screen is in the foreground.
		if (sensorManager != null) {
			sensorManager.registerListener(
					sensorEventListener,
					sensorManager
							.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorEventListener);
		}
	}
	
	private void initDialog(){
		singleBtnView = getLayoutInflater().inflate(R.layout.luck_singlebtn_dialog, null);
		// Alpha 128 out of 255 makes the dialog background about half transparent.
		singleBtnView.getBackground().setAlpha(128);
		TextView textView = (TextView) singleBtnView.findViewById(R.id.lucky_dialog_konw);
		dialog_text = (TextView) singleBtnView.findViewById(R.id.lucky_info);
		textView.setOnClickListener(this);
		
		info_dialog = new Dialog(this, R.style.notitleDialog);
		info_dialog.setContentView(singleBtnView);
		info_dialog.getWindow().setGravity(Gravity.CENTER);
		// Any dismissal, by button or by back press, ends the round and allows the next shake.
		info_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				info_dialog.dismiss();
				isOk = true;
			}
		});
	}

	private void initView() {
		back_img = (Button) findViewById(R.id.lucky_title_left);
		phone_img = (ImageView) findViewById(R.id.lucky_phone_img);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) phone_img.getLayoutParams();
		// Square image at four fifths of the screen width in integer math, e.g. 1080 * 4 / 5 =
		// 864, giving 864 x 864.
		params.width = Util.getScreentWidth(this)*4/5;
		params.height = Util.getScreentWidth(this)*4/5;
		phone_img.setLayoutParams(params);
		name = (TextView) findViewById(R.id.lucky_name);
		name.getPaint().setFakeBoldText(true);
		all_num_text = (TextView) findViewById(R.id.lucky_all_text);
		lucky_num_text = (TextView) findViewById(R.id.lucky_people_text);
		
		gridview = (MyGridView) findViewById(R.id.lucky_lucky_list);
		info_text = (TextView) findViewById(R.id.lucky_info_text);
		adpter = new StringAdapter(this, nums);
		gridview.setAdapter(adpter);
		
		info_text.setOnClickListener(this);
		back_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.lucky_title_left:
			finish();
			break;
		case R.id.lucky_info_text: //说明页面
			// The info dialog opens only once the detail reply has been decoded into homeInfo.
			if(homeInfo!=null){
				dialog_text.setText(homeInfo.getContent());
				info_dialog.show();
			}
			break;
		case R.id.lucky_dialog_konw:
			if(info_dialog!=null && info_dialog.isShowing()){
				info_dialog.dismiss();
			}
			break;
		// These ids belong to the layouts inflated by showSuccess and showFailed, and they get
		// this listener there.
		case R.id.lucky_success_dialog_konw:
			if(info_dialog!=null && info_dialog.isShowing()){
				info_dialog.dismiss();
			}
			break;
		case R.id.lucky_failed_dialog_konw:
			if(info_dialog!=null && info_dialog.isShowing()){
				info_dialog.dismiss();
			}
			break;
		case R.id.lucky_dialog_cancel:
			if(info_dialog!=null && info_dialog.isShowing()){
				info_dialog.dismiss();
			}
			// Cancel in the failure dialog leaves the screen as well as closing the dialog.
			finish();
			break;
		}
	}

	/**
	 * 开始摇动晃动动画
	 */
	public void startAnim() {
		// The image moves along x from +30 to -30 px with y fixed at 30, so it only sways
		// sideways.
		Animation animation = new TranslateAnimation(30.0f, -30.0f, 30.0f,
				30.0f);
		animation.setInterpolator(new OvershootInterpolator());
		animation.setDuration(100);
		// Three repeats in REVERSE mode make four 100 ms passes, back and forth, about 400 ms in
		// all.
		animation.setRepeatCount(3);
		animation.setRepeatMode(Animation.REVERSE);
		phone_img.startAnimation(animation);
	}

	
	public void showFailed(){
		// Inflates a fresh two-button layout and repoints dialog_text to it, so later info taps
		// also write into this layout's text view.
		View v = getLayoutInflater().inflate(R.layout.luck_twobtn_dialog, null);
		TextView one_more = (TextView) v.findViewById(R.id.lucky_failed_dialog_konw);
		TextView cancel = (TextView) v.findViewById(R.id.lucky_dialog_cancel);
		dialog_text = (TextView) v.findViewById(R.id.lucky_info);
		// baseBean holds the draw reply decoded in requestLucky just before this call.
		dialog_text.setText(baseBean.getMessage());
		one_more.setOnClickListener(this);
		cancel.setOnClickListener(this);
		info_dialog.setContentView(v);
		info_dialog.show();
	}
	
	public void showSuccess(){
		View v = getLayoutInflater().inflate(R.layout.luck_singlebtn_dialog2, null);
		TextView one_more = (TextView) v.findViewById(R.id.lucky_success_dialog_konw);
		dialog_text = (TextView) v.findViewById(R.id.lucky_info);
		dialog_text.setText(baseBean.getMessage());
		one_more.setOnClickListener(this);
		info_dialog.setContentView(v);
		info_dialog.show();
	}
	
	protected void requestLucky() {
		HttpRequest httpRequest = new HttpRequest();
	    TreeMap<String, String> data = new TreeMap<String, String>();
	    data.put("user_id", mUserInfo.getId());
	    String date = String.valueOf(System.currentTimeMillis() / 1000);
	    data.put("user_date", date);
	    // Signed over user_id and user_date only; shop_id and user_sign are added to the map after
	    // the signature is made.
	    String sign = Util.hmacSHA1WithBase64("YOUR_USER_SECRET", httpRequest.getParamsStringDesc(data));
	    data.put("shop_id",id+"");
	    data.put("user_sign", sign);
		httpRequest.post("http://data.app.example/v2/shop/lotteryBuy.html", data);
		httpRequest.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
			
			@Override
			public void onSuccess(String url, String result) {
				System.out.println(result);
				try {
					baseBean = Util.decodeJSON(result, BaseBean.class);
					// The code is compared as the string "0"; any other value, including a null
					// message, takes the failure dialog.
					if(baseBean.getCode().equals("0")){
						showSuccess();
					}else{
						showFailed();
					}
				} catch (Exception e) {
					isOk = true;
				}
			}
			
			@Override
			public void onFailure(String url, int errorNo, String errorMsg) {
				isOk = true;
				dismissProgressDialog();
				requestFailureToast();
			}
		});
	}

	/**
	 * Failure of the lottery detail request; the draw request uses its own listener.
	 */
	@Override
	public void onFailure(String url, int errorNo, String errorMsg) {
		isOk = true;
		if (!Util.isNetworkOpen()) {
			ToastHelper.showToast(R.string.network_ungeilivable);
        } else {
        	ToastHelper.showToast(R.string.request_failed_please_wait);
        }
	}
	

	/**
	 * 首页返回
	 */
	@Override
	public void onSuccess(String url, String result) {
		if (result != null) {
			try {
				// Decodes the reply under the "lotteryDetail" key; a null result leaves the views
				// unchanged.
				homeInfo = Util.decodeJSONWithCode(result, LuckyHomeInfo.class,"lotteryDetail");
				if (homeInfo != null) {
					name.setText(homeInfo.getName());
					all_num_text.setText(homeInfo.getTotal()+"");
					// The winning-number grid is shown only when both the number list and its
					// count are non-empty; otherwise the grid is hidden and the count shown is 0.
					if(homeInfo.getLucky_num()!=null && !homeInfo.getLucky_num().equals("") 
								&& homeInfo.getLucky_nums()!=null && !homeInfo.getLucky_nums().equals("")){
						gridview.setVisibility(View.VISIBLE);
						adpter.setData(getNums(homeInfo.getLucky_num()));
						lucky_num_text.setText(String.format(
								getString(R.string.lucky_home_lucky_num),
								Integer.parseInt(homeInfo.getLucky_nums())));
					}else{
						gridview.setVisibility(View.GONE);
						lucky_num_text.setText(String.format(
								getString(R.string.lucky_home_lucky_num),
								0));
					}
					
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				jsonExceptionToast();
			}
		}
	}

	/**
	 * Splits a comma-separated string into entries, e.g. "3,17,42" gives ["3", "17", "42"];
	 * trailing empty pieces are dropped by split, so "1,2," gives two entries.
	 */
	public List<String> getNums(String s){
		List<String> list = new ArrayList<String>();
		String[] ss = s.split(",");
		for(int i=0;i<ss.length;i++){
			list.add(ss[i]);
		}
		System.out.print(list.toString());
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful return with request code 9001 only shows a toast; the user must shake again
		// to draw.
		if (requestCode == 9001) {
			if (resultCode == RESULT_OK) {
				ToastHelper.showToast("登录成功，请重新摇奖");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
