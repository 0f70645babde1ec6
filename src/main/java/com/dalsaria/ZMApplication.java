package com.dalsaria;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.dalsaria.launcher.bll.injection.BllComponent;
import com.dalsaria.launcher.bll.injection.BllComponentImpl;
import com.dalsaria.launcher.bll.locator.ServiceLocator;
import com.dalsaria.launcher.dal.context.DalContext;
import com.dalsaria.launcher.dal.db.database.DatabaseManager;
import com.dalsaria.launcher.inject.interactor.InteractorComponent;
import com.dalsaria.launcher.inject.interactor.InteractorModule;
import com.dalsaria.library.utils.Utils;

/**
 * The launcher's application: opens the database and builds the components before any screen
 * runs. The business layer reaches its component through ServiceLocator, the presenters through
 * getInteractorComponent(), the viewers through getApplicationComponent().
 */
public class ZMApplication extends Application {

    public static final String DATABASE_NAME = "launcher.db";

    public static ZMApplication instance;

    /**
     * Set once the hide-icon (password lock) setting has been seen on.
     */
    public static boolean hideIcon;

    /**
     * Cleared by a correct password; refreshState sets it from the lock setting again.
     */
    public static boolean passwordLocked = true;

    private Handler handler;

    private BllComponent applicationComponent;

    private InteractorComponent interactorComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        DalContext.getInstance().init(this);
        new DatabaseManager().resetDatabase(DATABASE_NAME);
        applicationComponent = BllComponentImpl.builder().build();
        ServiceLocator.getInstance().register(this, applicationComponent);
        interactorComponent = new InteractorComponent(applicationComponent, new InteractorModule());
    }

    public BllComponent getApplicationComponent() {
        return applicationComponent;
    }

    public InteractorComponent getInteractorComponent() {
        return interactorComponent;
    }

    /**
     * A handler on the main thread.
     */
    public Handler getHandler() {
        return handler;
    }

    public void refreshState() {
        passwordLocked = isPasswordLockEnabled();
    }

    /**
     * Whether the password lock is switched on (the PASSWORD_LOCK_TOGGLE setting).
     */
    public static boolean isPasswordLockEnabled() {
        return instance.applicationComponent.provideSettingsRepository().isPasswordLockOn();
    }
}
