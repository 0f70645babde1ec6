/*
 * Turns a number-key press into the launch of the app bound to that key. launchPresetApp maps the
 * key code to a slot, checks the direct-app switch, reads the slot's package name from the
 * settings under direct_application_key plus the slot number, and passes it to launchAppByPackage.
 * That method checks that the package is installed, raises its stored launch count on the db
 * scheduler without waiting, and starts the app. These are the same keys DirectAppPresenter
 * writes.
 */
package com.dalsaria.launcher.ui.set.direct;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.mvparchitecture.viewer.MvpView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class DirectAppLauncher {

    /**
     * Position j holds the key for slot j+1. For example, KEYCODE_1 at position 0 selects suffix 1,
     * and KEYCODE_0 at position 9 selects suffix 10.
     */
    static Integer[] directAppIds={
            KeyEvent.KEYCODE_1,KeyEvent.KEYCODE_2,KeyEvent.KEYCODE_3,KeyEvent.KEYCODE_4,KeyEvent.KEYCODE_5,
            KeyEvent.KEYCODE_6,KeyEvent.KEYCODE_7,KeyEvent.KEYCODE_8,KeyEvent.KEYCODE_9,KeyEvent.KEYCODE_0
    };

    /**
     * Returns true only when keyCode is listed, the switch is empty or "true", the slot has a package,
     * and the launch step returns true.
     */
    public static boolean launchPresetApp(@NonNull MvpView mvpView, int keyCode){

        // Without a context there is no package manager, so the method returns before looking up
        // the key at all.
        if( mvpView.context()==null ){
            return false;
        }

        boolean found=false;
        int index= -1;

        for(int j=0;j< directAppIds.length;j++){

            // directAppIds[j] is an Integer and keyCode is an int, so the Integer is unboxed and
            // the two values are compared, not references.
            if(directAppIds[j]== keyCode){

                found=true;
                index=j;
                break;
            }
        }

        if(!found){
            return false;
        }

        DeviceInfoProvider generalInteractor= ZMApplication.instance.getInteractorComponent().deviceInfoProvider();

        // an unset switch counts as enabled
        String directApplication = generalInteractor.getSetting("direct_application_key");
        boolean isDirectApplication= TextUtils.isEmpty( directApplication )
                ||  TextUtils.equals( directApplication, "true" );

        if(!isDirectApplication){
            return false;
        }

        boolean launched=false;
        // The key built here matches the one DirectAppPresenter.bindApp writes for the same slot
        // number.
        String packageName=generalInteractor.getSetting("direct_application_key"+(index+1));

        if( TextUtils.isEmpty(packageName) ){
            return false;
        }else {

            // The context is checked again here. A null package manager leaves launched false, so
            // the method returns false.
            if( mvpView.context()!=null && mvpView.context().getPackageManager()!=null ){

                launched= launchAppByPackage(mvpView,  mvpView.context().getPackageManager(), packageName ) ;
            }

            return launched;
        }
    }


    /**
     * Returns true once the package is installed, even if the launch itself throws, because that
     * exception is caught and only logged. Returns false for an empty name, for a package that is
     * not installed (after showing a toast), or when the install check or the count setup throws.
     */
    private static boolean launchAppByPackage(@NonNull MvpView mvpView, @NonNull PackageManager pm, @NonNull String packageName) {

        try{

            if (packageName.length() == 0) { return false; }

            boolean installed;

            installed = AppUtils.isAppInstalled(packageName);
            if (installed) {

                // The launch count is updated asynchronously on the db scheduler, and the launch
                // does not wait for it. For example, a stored count of 2 becomes 3. A package with
                // no record gets a new AppInfo starting at 0, which is then saved as 1.
                Observable.<Void>create(emitter -> {
                    AppInfoStore appInfoRepository = ZMApplication.instance.getInteractorComponent().appInfoStore();

                    AppInfo appInfo = appInfoRepository.findAppInfo(packageName);
                    if (appInfo == null) {
                        appInfo = new AppInfo();
                        appInfo.setPackageName(packageName);
                        appInfo.setLaunchTimes(0);
                    }
                    appInfo.setLaunchTimes(appInfo.getLaunchTimes()+1);
                    appInfoRepository.saveAppInfo(appInfo);
                    // The observable completes without emitting any item.
                    emitter.onComplete();
                }).subscribeOn(AppSchedulers.db())
                        .subscribe(new CompatObserver<Void>() {
                            @Override
                            public void onSubscribeCompat(Disposable disposable) {

                            }

                            @Override
                            public void onNextCompat(Void handledNum) {
                                handleResult(handledNum);
                            }
                            public void handleResult(Void handledNum) {

                            }
                        });
                // This inner try keeps a launch failure from reaching the outer catch, so the
                // method still returns true.
                try {
                    AppUtils.launchApp(packageName);
                }catch (Exception e){
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                mvpView.showToast("应用已卸载");
                return false;
            }
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
            return false;
        }
        return true;
    }

}
