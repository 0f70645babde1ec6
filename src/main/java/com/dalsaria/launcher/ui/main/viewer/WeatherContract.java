/*
 * Declares a weather view that takes a Weather object, whose showWeather callers must handle a
 * checked Exception, and styled strings for the time and date. It also declares a presenter
 * interface for loading the weather, the date and a time subscription, which extends BaseView
 * rather than MvpPresenter.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.text.SpannableString;

import com.dalsaria.calendar.bean.Weather;
import com.dalsaria.launcher.ui.base.mvp.BaseView;
import com.dalsaria.mvparchitecture.viewer.MvpView;

public class WeatherContract {
    public interface WeatherView extends MvpView {


        void showWeather(Weather weather) throws Exception;

        void showTimeTick(SpannableString info);

        void showCurrentDate(SpannableString string);

    }

    public interface WeatherPresenter extends BaseView {


        void startDateTimer();

        void loadWeather();

        void loadCurrentDate();

        void subscribeTime();
    }
}
