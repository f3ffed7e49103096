package com.drabetro.cloud.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabetro.cloud.entities.CityEntity;
import com.drabetro.cloud.entities.WeatherEntity;

/**
 * The home screen's weather panel: the chosen city and its weather, shown below the weather
 * button.
 */
public class WeatherPopupWindow {

    private final PopupWindow popup;
    private final TextView cityView;
    private final TextView weatherView;

    public WeatherPopupWindow(Activity activity) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(0xEEFFFFFF);
        cityView = new TextView(activity);
        weatherView = new TextView(activity);
        content.addView(cityView);
        content.addView(weatherView);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
    }

    public void setCity(CityEntity.CityGroup.City city) {
        cityView.setText(city == null ? "" : city.getName());
    }

    public void updateCity(CityEntity.CityGroup.City city) {
        setCity(city);
    }

    public void setWeather(WeatherEntity weather, String cityName) {
        cityView.setText(cityName);
        weatherView.setText(weather == null ? "" : weather.getWeather() + "  " + weather.getDegrees());
    }

    public void updateWeather(WeatherEntity weather, String cityName) {
        setWeather(weather, cityName);
    }

    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        popup.setOnDismissListener(listener);
    }

    public boolean isPopupShowing() {
        return popup.isShowing();
    }

    public void showAt(View anchor) {
        popup.showAsDropDown(anchor);
    }
}
