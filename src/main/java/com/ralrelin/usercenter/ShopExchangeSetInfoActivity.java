/*
 * Lets the user edit one value and returns it to the screen that opened this one. The int extra
 * "modifiedItemType" sets the title, hint, length limit and input style: 1 is a name of up to 12
 * characters, 2 is a phone number of up to 11 characters, and 3 is a taller box of up to 200
 * characters. The "name" extra fills in the current value. The title bar's right button reads the
 * text and checks phone numbers through TextCheck. It then returns the text and the same type with
 * RESULT_OK and finishes.
 */
package com.ralrelin.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.newsclient.R;
import com.ralrelin.usercenter.util.TextCheck;

public class ShopExchangeSetInfoActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * onClick reads this box, so initView must have run before any click arrives.
     */
    private EditText mContentEditText;
    //修改用户信息的类型
    private int modifyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_info);
        initView();
    }

    private void initView() {
        TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        Button rightBtn = (Button) findViewById(R.id.btn_top_title_bar_right);
        mContentEditText = (EditText) findViewById(R.id.et_modify_text);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(R.string.finish);
        rightBtn.setOnClickListener(this);
        Intent intent = getIntent();
        // The default 0 matches no case, so the box keeps its layout defaults with no length
        // limit. The type is sent back unchanged in the result, so the caller knows which field
        // the text belongs to.
        modifyType = intent.getIntExtra(
                "modifiedItemType", 0);
        String value = intent.getStringExtra("name");
        switch (modifyType) {
            case 1:
                titleTextView.setText(R.string.please_input_name);
                InputFilter[] nameFilters = new InputFilter[]{new InputFilter.LengthFilter(12)};
                mContentEditText.setFilters(nameFilters);
                mContentEditText.setHint(R.string.please_input_name);
                break;
            case 2:
                titleTextView.setText(R.string.please_input_mobile_number);
                InputFilter[] mobileFilters = new InputFilter[]{new InputFilter.LengthFilter(11)};
                mContentEditText.setFilters(mobileFilters);
                mContentEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                mContentEditText.setHint(R.string.please_input_mobile_number);
                break;
            case 3:
                titleTextView.setText(R.string.please_input_post_address);
                // Only the address case makes the box taller, using a list-item height dimension
                // so a long address has room.
                ViewGroup.LayoutParams params = mContentEditText.getLayoutParams();
                params.height = getResources().getDimensionPixelSize(R.dimen.item_news_height);
                mContentEditText.setLayoutParams(params);
                InputFilter[] addressFilters = new InputFilter[]{new InputFilter.LengthFilter(200)};
                mContentEditText.setFilters(addressFilters);
                break;
        }
        // A null or empty value is skipped, so the hint stays visible instead of an empty text.
        if (!TextUtils.isEmpty(value)) {
            mContentEditText.setText(value);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_title_bar_right:
                String inputString = mContentEditText.getText().toString();
                switch (modifyType) {
                    case 2:
                        // An invalid number returns early, so the screen stays open and no result
                        // is set.
                        if (!TextCheck.isNumberCorrect(this, inputString)) {
                            return;
                        }
                        break;
                }
                // These keys are the same ones initView reads, so the caller can use one pair of
                // names in both directions.
                Intent intent = new Intent();
                intent.putExtra("name", inputString);
                intent.putExtra("modifiedItemType", modifyType);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
