/*
 * Turns the current time into one status-bar string and hands it to a weakly held date view. The
 * constructor injects both repositories and then binds the view. startDateTimer runs an hourly
 * interval, and each tick calls loadCurrentDate. loadCurrentDate reads the time from the stats
 * repository on the db scheduler, maps it to a Date, and builds the string on the main scheduler.
 * Every subscription joins the presenter's disposable set through addDisposable, and the timer's
 * handle is also kept on its own so a restart can cancel it.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.text.TextUtils;

import com.dalsaria.calendar.util.DateFormatUtil;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.contract.StatsRepository;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.error.ApiError;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.mvparchitecture.viewer.MvpView;
import com.dalsaria.xlog.XLog;
import com.renlevel.tvlauncher.util.LunarCalendarUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DatePresenterImpl extends BasePresenter implements DateContract.DatePresenter {

    @Inject
    StatsRepository timeInteractor;
    @Inject
    SettingsRepository settingsInteractor;

    /**
     * Handle of the running hourly interval, kept apart from the shared set so startDateTimer can
     * cancel only the previous timer.
     */
    private Disposable timerDisposable;

    /**
     * Held weakly so the presenter does not keep a destroyed view alive; each delivery checks
     * get() before use.
     */
    private WeakReference<DateContract.DateView> viewer;

    public DatePresenterImpl(MvpView viewer) {
        // Fills timeInteractor and settingsInteractor; both stay null if this step is skipped.
        getAppComponent().inject(this);
        // The cast throws ClassCastException if the given view is not a DateView.
        this.viewer = new WeakReference<>((DateContract.DateView) viewer);
        bind(viewer);
    }

    @Override
    public void startDateTimer() {
        // Cancels the previous interval, so a second call to startDateTimer replaces the timer
        // instead of running two side by side.
        dispose(timerDisposable);
        // Emits 0 at once, then 1, 2 and so on each hour, so the date loads right away and is then
        // refreshed hourly.
        Observable.interval(0, 1, TimeUnit.HOURS)
                .subscribeOn(AppSchedulers.io()).subscribe(new CompatObserver<Long>() {
            @Override
            public void onNextCompat(Long o) {
                onHourTick(o);
            }

            @Override
            public void onSubscribeCompat(Disposable d) {
                DatePresenterImpl.this.addDisposable(d);
                // Kept here as well as in the shared set so the next startDateTimer call can
                // dispose exactly this subscription.
                timerDisposable = d;
            }

            // The argument is the tick count since start, not an hour of day, and it is ignored;
            // each tick opens a fresh loadCurrentDate subscription.
            public void onHourTick(Long hour) {
                DatePresenterImpl.this.loadCurrentDate();
            }

            @Override
            public void onErrorCompat(ApiError e) {
                super.onErrorCompat(e);
            }
        });
    }

    @Override
    public boolean hasUsbDisk() {
        // Delegates straight to the settings repository on each call, with no caching.
        return settingsInteractor.hasUsbDisk();
    }

    @Override
    public void loadCurrentDate() {
        // Each call subscribes anew; results arrive on the main scheduler, so showDate touches the
        // view on that thread.
        timeInteractor.observeCurrentTime()
                .map(new Function<Long, Object>() {
                    @Override
                    public Date apply(Long aLong) throws Exception {
                        //映射成Date
                        Date date = new Date();
                        // The emitted value is taken as epoch milliseconds.
                        date.setTime(aLong);
                        return date;
                    }
                })
                .subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver<Object>() {
                    @Override
                    public void onNextCompat(Object o) {
                        // The map's declared output type is Object, so the value is cast back to
                        // the Date built in apply.
                        showDate((Date) o);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(ApiError e) {
                        super.onErrorCompat(e);
                        // The failure is only logged, and the view keeps whatever it last showed.
                        XLog.i("dev--->", "bar 获取当前时间失败");
                    }

                    public void showDate(Date date) {
                        // The result reads: formatted date, three spaces, weekday label, three
                        // spaces, lunar month and day, then three spaces and a bar.
                        StringBuilder dateStringBuilder = new StringBuilder();
                        dateStringBuilder.append(DateFormatUtil.formatDate(date));
                        dateStringBuilder.append("   ");


                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; it is turned into
                        // text so the switch can swap each digit for a fixed label, and any other
                        // value would leave the digit in place.
                        String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
                        switch (week) {
                            case "1":
                                week = "\u5468\u65e5";
                                break;
                            case "2":
                                week = "\u5468\u4e00";
                                break;
                            case "3":
                                week = "\u5468\u4e8c";
                                break;
                            case "4":
                                week = "\u5468\u4e09";
                                break;
                            case "5":
                                week = "\u5468\u56db";
                                break;
                            case "6":
                                week = "\u5468\u4e94";
                                break;
                            case "7":
                                week = "\u5468\u516d";
                                break;
                        }
                        dateStringBuilder.append(week);
                        dateStringBuilder.append("   ");

                        String yearMonthDay = DateFormatUtil.formatYearMonthDay(date);
                        // Assumes the formatted value begins with eight digits: characters 0–3 are
                        // the year, 4–5 the month and 6–7 the day, so a month of "03" parses to 3.
                        // A shorter string throws StringIndexOutOfBoundsException, and non-digits
                        // throw NumberFormatException.
                        int currentYear = Integer.parseInt(yearMonthDay.substring(0, 4));
                        int currentMonth = Integer.parseInt(yearMonthDay.substring(4, 6));
                        int currentDay = Integer.parseInt(yearMonthDay.substring(6, 8));

                        // Converts the Gregorian year, month and day to the lunar calendar; isLeap
                        // marks an intercalary month.
                        LunarCalendarUtil.LunarDate lunarDate = LunarCalendarUtil.toLunar(new LunarCalendarUtil.SolarDate(currentYear, currentMonth, currentDay));
                        /*
                         * 若闰月则显示"闰"
                         * */
                        String lunarMonthStr = LunarCalendarUtil.formatMonth(lunarDate.lunarMonth);
                        lunarMonthStr = lunarDate.isLeap ? "闰" + lunarMonthStr : lunarMonthStr;
                        String lunarDayStr = LunarCalendarUtil.formatDay(lunarDate.lunarDay);

                        dateStringBuilder.append(lunarMonthStr + lunarDayStr);
                        dateStringBuilder.append("   |");
                        if (TextUtils.isEmpty(dateStringBuilder.toString())) {
                            return;
                        }
                        // Skips the update when the view has already been garbage-collected.
                        if (viewer.get() != null) {
                            viewer.get().showLunarDate(dateStringBuilder.toString());
                        }
                    }
                });
    }
}
