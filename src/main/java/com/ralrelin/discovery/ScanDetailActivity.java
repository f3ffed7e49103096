/*
 * Shows a scanned text received in the "data" extra. If Util.isUrl accepts it, the whole text
 * becomes a link without underline that opens WebViewActivity with it as "url"; otherwise it is
 * shown as plain text. A button copies the text to the clipboard.
 */
package com.ralrelin.discovery;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.WebViewActivity;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;

public class ScanDetailActivity extends BaseActivity implements View.OnClickListener{

    String mData = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_detail);
		initView();
	}
	
	@SuppressWarnings("deprecation")
	private void initView(){
        // Replaces the empty default; it is null if the intent has no "data" extra.
        mData = getIntent().getStringExtra("data");

		TextView topTitle = (TextView) findViewById(R.id.tv_top_title_bar_title);
		topTitle.setText(R.string.scan_result); 
		TextView text = (TextView) findViewById(R.id.tv_text);
		if(Util.isUrl(mData)){ //判断为网址，单独处理
			SpannableString spStr = new SpannableString(mData);   

            NoLineClickSpan clickSpan = new NoLineClickSpan(mData);
            // The span covers the whole string, from 0 to its length.
            spStr.setSpan(clickSpan, 0, mData.length(),     Spanned.SPAN_INCLUSIVE_EXCLUSIVE );
            text.append(spStr);
		    // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
		    text.setMovementMethod(LinkMovementMethod.getInstance());
		}else{
			text.setText(mData);
		}
		
		Button button = (Button) findViewById(R.id.btn_copy_text);
		button.setOnClickListener(this);
	}
	

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.btn_copy_text:
			ClipboardManager clipboard = (ClipboardManager)   
		            getSystemService(Context.CLIPBOARD_SERVICE); 
			// Copying only happens above API level 11 (HONEYCOMB); on older versions the button
			// does nothing and shows no toast.
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) { 
				// The scanned text serves as both the clip's label and its content.
				ClipData clip = ClipData.newPlainText(mData, mData); 
				clipboard.setPrimaryClip(clip); 
				ToastHelper.showToast(R.string.text_copied);
			}
			break;

		default:
			break;
		}
    }
    
    private class NoLineClickSpan extends ClickableSpan {   
    	String text;
        public NoLineClickSpan(String text) {   
                super();   
                this.text = text;
        }   
        @Override   
        public void updateDrawState(TextPaint ds) {   
                // Keeps the theme's link colour but removes the underline that ClickableSpan draws
                // by default.
                ds.setColor(ds.linkColor); 
                ds.setUnderlineText(false); //去掉下划线
        }

		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(ScanDetailActivity.this.getApplicationContext(), WebViewActivity.class);
            intent.putExtra("url", text);
            startActivity(intent);
		}   

	}   
}
