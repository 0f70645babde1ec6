package com.dalsaria.launcher.bll.locator;

import android.app.Application;

import com.dalsaria.launcher.bll.injection.BllComponent;
import com.dalsaria.launcher.bll.interactor.contract.Decoder;
import com.dalsaria.launcher.bll.interactor.impl.PlainDecoder;
import com.renlevel.tvlauncher.AppConfig;

import java.util.concurrent.Callable;

/**
 * Process-wide holder of what the business layer needs from the app: the application, the built
 * component, the build config and a source of response decoders. ZMApplication registers them
 * before any interactor is created.
 */
public class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private Application application;

    private BllComponent commonComponent;

    private final Config config = new Config();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public void register(Application application, BllComponent commonComponent) {
        this.application = application;
        this.commonComponent = commonComponent;
    }

    public Application getApplication() {
        return application;
    }

    public BllComponent getCommonComponent() {
        return commonComponent;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Each call() gives a new decoder.
     */
    public Callable<Decoder> getDecoderFactory() {
        return PlainDecoder::new;
    }

    public static class Config {
        public boolean isBuildConfigDebug() {
            return AppConfig.DEBUG;
        }
    }
}
