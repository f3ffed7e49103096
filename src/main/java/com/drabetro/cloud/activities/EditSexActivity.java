/*
 * Lets the user pick a gender and passes the choice back to the calling screen. afterViewInit
 * shows a tick next to the gender stored in the AccountEntity passed in the intent, and taps on
 * the options move that tick. On back, whether by title button or key, returnSexResult reads which
 * tick is visible and returns it as the "sex" extra with RESULT_OK. Tick visibility is the only
 * place the current choice is kept.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.StringUtils;
import com.wondertek.cj_yun.R;

public class EditSexActivity extends BaseActivity
{
    private RelativeLayout titleLayout;
    private TextView backButton;
    private TextView titleText;
    private ImageView manIcon;
    private ImageView womanIcon;
    private AccountEntity accountEntity;


    @Override
    protected int getLayoutId()
    {
        return R.layout.aty_editsex;
    }


    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // Cast from the "accountEntity" extra; afterViewInit reads its gender, so the caller must
        // supply it.
        accountEntity = (AccountEntity) getIntent().getSerializableExtra("accountEntity");
    }


    @Override
    protected void initView()
    {
        titleLayout = (RelativeLayout) findView(R.id.title_layout);
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        backButton = (TextView) findView(R.id.tx_indicatorright);
        backButton.setOnClickListener(this);
        BgTool.setTextBgIcon(this, backButton, R.string.txicon_top_back_48);
        titleText = (TextView) findView(R.id.tx_indicatorcentra);
        titleText.setText(R.string.edit_sex);
        ImageView titleIcon = (ImageView) findView(R.id.title_icon);
        AppImageUtils.setAccountTitleIcon(this, titleIcon);
        manIcon = (ImageView) findView(R.id.editsex_man_icon);
        womanIcon = (ImageView) findView(R.id.editsex_woman_icon);
        findView(R.id.editsex_man).setOnClickListener(this);
        findView(R.id.editsex_woman).setOnClickListener(this);
    }


    @Override
    protected void afterViewInit()
    {
        String sex = accountEntity.getGender();
        // Both ticks start hidden, so a gender that is empty or matches neither string shows no
        // tick.
        manIcon.setVisibility(View.GONE);
        womanIcon.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(sex))
        {
            // The stored gender is compared with the localized man and woman strings, so it must
            // hold exactly one of those texts to be recognised.
            if (sex.equals(getString(R.string.man)))
            {
                manIcon.setVisibility(View.VISIBLE);
                womanIcon.setVisibility(View.GONE);
            }
            else if (sex.equals(getString(R.string.woman)))
            {
                manIcon.setVisibility(View.GONE);
                womanIcon.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The result is set before the key event reaches the default handling, so pressing
            // back still reports the choice to the caller.
            returnSexResult();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.editsex_man:
                manIcon.setVisibility(View.VISIBLE);
                womanIcon.setVisibility(View.GONE);
                break;

            case R.id.editsex_woman:
                manIcon.setVisibility(View.GONE);
                womanIcon.setVisibility(View.VISIBLE);
                break;

            case R.id.tx_indicatorright:
                returnSexResult();
                break;
        }
    }

    /**
     * Turns tick visibility into a localized string: man if its tick is shown, otherwise woman if
     * its tick is shown, otherwise unknown. The result is always RESULT_OK, even when nothing was
     * changed.
     */
    private void returnSexResult()
    {
        String sex;
        if (manIcon.getVisibility() == View.VISIBLE)
        {
            sex = getString(R.string.man);
        }
        else if (womanIcon.getVisibility() == View.VISIBLE)
        {
            sex = getString(R.string.woman);
        }
        else
        {
            sex = getString(R.string.unknown);
        }

        Intent intent = new Intent();
        intent.putExtra("sex", sex);
        setResult(RESULT_OK, intent);
        finishActi(this, 1);
    }
}
