/*
 * Presenter for the PIN dialog: it fetches the settings repository from the application component
 * once at construction. requestPassword passes the stored PIN straight to the view's
 * onPasswordLoaded, and savePassword writes a new PIN through the same repository.
 */
package com.dalsaria.launcher.ui.set.lock;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import java.lang.ref.WeakReference;

/**
 * Reads and writes the PIN through the settings repository (key application_lock_key).
 */
public class PasswordPresenter extends BasePresenter implements PasswordContract.Presenter {

    private final SettingsRepository settingsRepository;

    /**
     * Weak, so the presenter does not keep the dialog alive; the constructor casts mvpView, so the
     * view must implement PasswordContract.Viewer.
     */
    private final WeakReference<PasswordContract.Viewer> viewer;

    public PasswordPresenter(MvpView mvpView) {
        settingsRepository = ZMApplication.instance.getApplicationComponent().provideSettingsRepository();
        viewer = new WeakReference<>((PasswordContract.Viewer) mvpView);
        // Registers the view with BasePresenter.
        bind(mvpView);
    }

    @Override
    public void requestPassword() {
        // Reads the PIN synchronously on the calling thread and delivers it in the same call.
        viewer.get().onPasswordLoaded(settingsRepository.getAppLockKey());
    }

    @Override
    public void savePassword(String password) {
        settingsRepository.saveAppLockKey(password);
    }
}
