/*
 * Builds the weather card from layout_weather and drives its injected presenter. refresh asks for
 * the date, the clock ticks and the weather, and the presenter answers through showWeather,
 * showTimeTick and showCurrentDate. The owner listens through a WeatherBuilder whose callbacks are
 * read when each event happens, so a builder set after construction still applies. A bus
 * subscription to hour-format changes is opened at construction and closed in onDestroy.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.bumptech.glide.Glide;
import com.dalsaria.calendar.bean.Weather;
import com.dalsaria.calendar.ui.city.CityPickerDialog;
import com.dalsaria.calendar.ui.weather.WeatherIcons;
import com.dalsaria.launcher.bll.rxevents.HourFormatEvent;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.ui.base.BaseRelativeLayout;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.bus.RxSubscription;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.xfunc.func.ValueCallback;
import com.renlevel.tvlauncher.R;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * The weather card of the first page: clock, city, weather icon and text, temperature, over the
 * blurred wallpaper. OK opens the city picker; the picked city's weather is loaded at once.
 */
public class FitWeatherView extends BaseRelativeLayout implements WeatherContract.WeatherView {

    /**
     * Set by the inject call in initView; it is null before that point.
     */
    @Inject
    WeatherContract.WeatherPresenter presenter;

    private FitImageView backgroundIv;
    private FitTextView timeTv;
    private FitTextView cityTv;
    private FitImageView iconIv;
    private FitTextView tempTv;
    private FitTextView textTv;

    /**
     * Starts as an empty builder, so until setBuild is called the null checks on its callbacks are
     * enough and the builder itself is never null.
     */
    private WeatherBuilder builder = new WeatherBuilder();
    private RxSubscription<HourFormatEvent> hourFormatSubscription;

    public FitWeatherView(Context context) {
        this(context, null);
    }

    public FitWeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_weather, this, true);
        backgroundIv = findViewById(R.id.layout_weather_bg_iv);
        timeTv = findViewById(R.id.layout_weather_time_tv);
        cityTv = findViewById(R.id.layout_weather_city_tv);
        iconIv = findViewById(R.id.layout_weather_icon_iv);
        tempTv = findViewById(R.id.layout_weather_temp_tv);
        textTv = findViewById(R.id.layout_weather_text_tv);
        setBackgroundResource(R.drawable.bg_weather_view);
        setFocusable(true);
        setClickable(true);
        // Injection has to come before the subscription below, whose handler calls the presenter.
        getViewerComponent().inject(this);
        // A new 12/24-hour setting shows at once, as on the top page's clock.
        hourFormatSubscription = EventBus.getInstance().register(HourFormatEvent.class);
        // Events are handled on the main thread, where this view's other presenter calls also run.
        hourFormatSubscription.getProcessor().observeOn(AppSchedulers.main())
                .subscribe(hourFormatSubscription.new RxSubscriber<HourFormatEvent>() {
                    @Override
                    public void onNextCompat(HourFormatEvent event) {
                        presenter.loadCurrentDate();
                    }
                });
        // The builder field is read on every focus change, not captured here, so a later setBuild
        // changes who is told.
        setOnFocusChangeListener((v, hasFocus) -> {
            if (builder.onFocusChange != null) {
                builder.onFocusChange.call(hasFocus);
            }
        });
        setOnClickListener(v -> showCityPicker());
    }

    /**
     * Replaces the whole set of callbacks; any callback left unset on the new builder is simply
     * not called.
     */
    public void setBuild(WeatherBuilder builder) {
        this.builder = builder;
    }

    /**
     * Shows the time now and keeps the clock ticking, loads the weather (and again every hour),
     * and asks for the wallpaper behind the card.
     */
    public void refresh() {
        presenter.loadCurrentDate();
        presenter.subscribeTime();
        presenter.loadWeather();
        presenter.startDateTimer();
        if (builder.onWallpaperRequest != null) {
            // Passes showBackground as the answer callback; the owner may answer at once or later,
            // and a null answer clears the picture.
            builder.onWallpaperRequest.call(this::showBackground);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters under the class name of the event type registered in initView, before the
        // parent's teardown runs.
        EventBus.getInstance().unregister(HourFormatEvent.class.getName(), hourFormatSubscription);
        super.onDestroy();
    }

    private void showCityPicker() {
        CityPickerDialog dialog = new CityPickerDialog(getContext());
        // The picked city itself is not passed on; loadWeather is called with no arguments once a
        // pick is made.
        dialog.setPickedListener(city -> presenter.loadWeather());
        dialog.show();
    }

    private void showBackground(String url) {
        // Clearing the Glide request as well as the drawable stops an earlier load from landing on
        // the card after the wallpaper was removed.
        if (url == null) {
            Glide.clear(backgroundIv);
            backgroundIv.setImageDrawable(null);
            return;
        }
        // Each new address starts a Glide load into the same view, which replaces any load still
        // pending for it, and the picture is shown blurred.
        Glide.with(getContext()).load(url).bitmapTransform(new BlurTransformation(getContext(), 15, 10)).into(backgroundIv);
    }

    @Override
    public void showWeather(Weather weather) throws Exception {
        cityTv.setText(weather.city);
        // weather.icon is an index into WeatherIcons.weatherIcons, so a value outside that array
        // throws, and the throws clause lets that reach the caller.
        iconIv.setImageResource(WeatherIcons.weatherIcons[weather.icon]);
        // With temp 23, low 18, high 25 and weather "Cloudy", the card reads "23℃" and "Cloudy
        // 18~25℃".
        tempTv.setText(weather.temp + "℃");
        textTv.setText(weather.weather + "  " + weather.low + "~" + weather.high + "℃");
        // The owner is told only after all four views are updated, and not at all if the icon
        // lookup above threw.
        if (builder.onWeatherLoaded != null) {
            builder.onWeatherLoaded.call(weather);
        }
    }

    /**
     * Clock ticks and full date refreshes write the same text view, so whichever arrives last is
     * what shows.
     */
    @Override
    public void showTimeTick(SpannableString info) {
        timeTv.setText(info);
    }

    @Override
    public void showCurrentDate(SpannableString string) {
        timeTv.setText(string);
    }

    /**
     * What the owner wants to hear: focus changes, each loaded weather, and a request for the
     * wallpaper's address (the owner calls the given callback with it, or with null).
     */
    public static class WeatherBuilder {

        private ValueCallback<Boolean> onFocusChange;
        private ValueCallback<Weather> onWeatherLoaded;
        private ValueCallback<ValueCallback<String>> onWallpaperRequest;

        /**
         * Each setter returns the builder, so calls can be chained before the builder is passed to
         * setBuild.
         */
        public WeatherBuilder setOnFocusChange(ValueCallback<Boolean> onFocusChange) {
            this.onFocusChange = onFocusChange;
            return this;
        }

        public WeatherBuilder setOnWeatherLoaded(ValueCallback<Weather> onWeatherLoaded) {
            this.onWeatherLoaded = onWeatherLoaded;
            return this;
        }

        public WeatherBuilder setOnWallpaperRequest(ValueCallback<ValueCallback<String>> onWallpaperRequest) {
            this.onWallpaperRequest = onWallpaperRequest;
            return this;
        }
    }
}
