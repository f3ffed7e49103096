/*
 * Shows one bound account. The "title" extra is a string resource id, with bind_info as the
 * default. The name comes from "user_name" and the icon from "user_icon". For user_type 0 a name
 * of 11 or more characters is masked. Type 10 draws the icon string as a QR code; any other type
 * loads it as an image through HttpBitmap.
 */
package com.ralrelin.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.HttpBitmap;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.QRUtils;
import com.google.zxing.WriterException;

public class UserBindInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bind_info);
        initView();
    }

    private void initView(){
        TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        Intent intent = getIntent();
        int titleId = intent.getIntExtra("title", R.string.bind_info);
        titleTextView.setText(titleId);
        int userType = intent.getIntExtra("user_type", -1);
        String name = intent.getStringExtra("user_name");
        String icon = intent.getStringExtra("user_icon");
        ImageView iconImageView = (ImageView) findViewById(R.id.civ_icon);
        TextView nameTextView = (TextView) findViewById(R.id.tv_name);
        // Masking keeps the first three characters and everything from index 7 on. For example,
        // "13812345678" becomes "138****5678". The length check keeps substring(7) in range.
        if (0 == userType && name != null && name.length() >= 11){
            name = name.substring(0,3) + "****" + name.substring(7);
        }
        nameTextView.setText(name);

        if(userType == 10){
            try {
                // If QR encoding fails, the error is only printed and the image view keeps what
                // the layout gave it.
                iconImageView.setImageBitmap(QRUtils.create2DCode(icon));
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }else{
            // portrait_default is passed to the loader along with the icon address.
            HttpBitmap bitmap = new HttpBitmap(this, R.drawable.portrait_default);
            bitmap.display(iconImageView,icon);
        }
    }
}
