package com.dalsaria.launcher.dal.context;

import android.app.Application;

/**
 * Gives the data layer the application context; ZMApplication sets it before the database opens.
 */
public class DalContext {

    private static final DalContext INSTANCE = new DalContext();

    private Application application;

    public static DalContext getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
