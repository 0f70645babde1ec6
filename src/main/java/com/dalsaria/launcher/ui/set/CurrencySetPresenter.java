/*
 * Backs a settings screen with seven on/off options and an hour-format choice, passing each read
 * and write on to the injected SettingsRepository. The getters read straight from the repository,
 * so they hold no cached state. For options three, four, six and seven, the setter first checks
 * the boolean that the repository's setter returns, and only then clears data or posts an event.
 * The view is held through a WeakReference. The hour labels come from a static array in
 * SystemSettings.HourFormat, while the selected index and the saved label go through the
 * repository.
 */
package com.dalsaria.launcher.ui.set;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsaria.launcher.bll.interactor.config.SystemSettings;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.rxevents.RecommendAppEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;
import com.dalsaria.library.support.bus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class CurrencySetPresenter extends BasePresenter implements SetContract.Presenter{

    @Inject
    DeviceInfoProvider generalInteractor;
    @Inject
    SettingsRepository settingInteractor;
    @Inject
    KeyValueStore appConfigInteractor;

    /**
     * A weak reference lets the presenter avoid keeping the view alive, so get() can return null
     * once the view has been collected.
     */
    private WeakReference<SetContract.Viewer> viewer;
    /**
     * The file is opened in private mode from the view's context while the constructor runs.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Injection runs first so settingInteractor is set before any option call. The cast makes a
     * view that is not a Viewer throw ClassCastException here, and context() must be non-null.
     */
    public CurrencySetPresenter(MvpView mvpView) {
        getAppComponent().inject(this);
        this.viewer = new WeakReference<>((SetContract.Viewer) mvpView);
        sharedPreferences = mvpView.context().getSharedPreferences("general_file", Context.MODE_PRIVATE);
        bind(mvpView);
    }

    @Override
    public boolean isOptionOne() {
        // The getters run no logic of their own: each returns whatever the repository reports at
        // the moment of the call.
        return settingInteractor.isDesktopRemindingOn ();
    }

    @Override
    public void setOptionOne(Boolean checked) {
        settingInteractor.setDesktopRemindingOn(checked);
    }


    @Override
    public boolean isOptionTwo() {
        return settingInteractor.isAutoStartOn();
    }

    @Override
    public void setOptionTwo(Boolean checked) {
        settingInteractor.setAutoStartOn(checked);
    }

    @Override
    public boolean isOptionThree() {
        return settingInteractor.isAppStoreOn();
    }

    @Override
    public void setOptionThree(Boolean checked) {
        // The refresh event is sent only when setAppStoreOn reports true, so an unchanged or failed
        // write sends nothing.
        if (settingInteractor.setAppStoreOn(checked)) {
            //发送设置打开/关闭事件（所有下发设置展示事件）
            UpdateRecyclerViewDataEvent.SendNecessarySetEvent();
        }
    }


    @Override
    public boolean isOptionFour() {
        return settingInteractor.isSearchVideoOn();
    }

    @Override
    public void setOptionFour(Boolean checked) {
        // Extra work happens only when setSearchVideoOn returns true and checked is true. It
        // clears the removed recommended apps and posts a RecommendAppEvent on the shared
        // EventBus. Turning the option off, or a false result, does nothing further.
        if (settingInteractor.setSearchVideoOn(checked)) {
            // This condition unboxes the Boolean, so a null checked throws NullPointerException
            // here, but only after setSearchVideoOn has returned true.
            if (checked) {
                settingInteractor.clearRemovedRecommendApps();
                EventBus.getInstance().post(new RecommendAppEvent());
            }
        }
    }


    @Override
    public boolean isOptionFive() {
        return settingInteractor.isPasswordLockOn();
    }

    @Override
    public void setOptionFive(Boolean checked) {
        settingInteractor.setPasswordLockOn(checked);
    }

    @Override
    public boolean isOptionSix() {
        return settingInteractor.isUpdateCountOn();
    }

    @Override
    public void setOptionSix(Boolean checked) {
        // The set event goes out only when setUpdateCountOn returns true.
        if (settingInteractor.setUpdateCountOn(checked)) {
            //发送设置打开/关闭事件（所有下发设置展示事件）
            UpdateRecyclerViewDataEvent.SendSetEvent();
        }
    }

    @Override
    public boolean isOptionSeven() {
        return settingInteractor.isSystemDesktopOn();

    }


    @Override
    public void setOptionSeven(Boolean checked) {
        // As with option six, the set event goes out only when setSystemDesktopOn returns true.
        if (settingInteractor.setSystemDesktopOn(checked)) {
            //发送设置打开/关闭事件（所有下发设置展示事件）
            UpdateRecyclerViewDataEvent.SendSetEvent();
        }

    }

    /***************************************************默认条目*****************************************************************/

    @Override
    public List<String> getHourLabels() {
        // Copying into a new ArrayList matters because Arrays.asList is backed by the static
        // array. Callers can add to or change the returned list without touching hourLabels.
        return new ArrayList<>(Arrays.asList(SystemSettings.HourFormat.hourLabels));
    }


    /***************************************************当前条目索引*****************************************************************/

    @Override
    public int getSelectedIndex() {
        // The repository computes the index; this method passes it through unchanged.
        return settingInteractor.getHourFormatIndex();
    }

    /***************************************************设置默认条目*****************************************************************/

    @Override
    public void saveHourFormat(String label) {
        // The label text itself is saved, not its position in getHourLabels().
        settingInteractor.saveHourFormat(label);
    }

    /***************************************************返回默认条目*****************************************************************/

    @Override
    public String getAppLockKey() {
        return settingInteractor.getAppLockKey();
    }
}
