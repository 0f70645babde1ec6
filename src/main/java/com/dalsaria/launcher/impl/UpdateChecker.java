/*
 * Asks the remote API for the entries published for this app's own package, then, on the main
 * thread, compares each matching entry's version code with the installed one. The single boolean
 * result goes to the UpdateListener, and a toast is shown when an update exists. A failed request
 * only shows a toast.
 */
package com.dalsaria.launcher.impl;

import android.support.v4.app.FragmentActivity;

import com.dalsaria.launcher.bll.app.info.AppInfoManager;
import com.dalsaria.launcher.bll.locator.ServiceLocator;
import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;
import com.dalsaria.launcher.widget.toast.ToastUtils;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.error.ApiError;
import com.dalsaria.library.support.scheduler.AppSchedulers;

import java.util.List;

/**
 * Asks the server for the newest version of the launcher (the app update check of
 * RemoteDataApi.fetchDalsariaApps: GET http://apps.vendor.example/apinew/acheck.php?packs=<package>,
 * answered with {"1":{"baoming":<package>,"appcode":<version code>}}) and compares it with the
 * installed one.
 */
public class UpdateChecker {
    /**
     * packageName is captured as final so the anonymous observer can match entries against it
     * after the request returns.
     */
    public static void checkUpdate(FragmentActivity activity, UpdateListener listener) {
        final String packageName = activity.getPackageName();
        // observeOn(AppSchedulers.main()) puts both the toast and the listener call on the main
        // thread.
        ServiceLocator.getInstance().getCommonComponent().provideRemoteDataApi()
                .fetchDalsariaApps(packageName)
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver<List<DalsariaAppInfo>>() {
                    @Override
                    public void onNextCompat(List<DalsariaAppInfo> apps) {
                        boolean newer = false;
                        try {
                            int installed = AppInfoManager.getInstance().getVersionCode();
                            // An entry counts only if its baoming equals this package and its
                            // trimmed appcode is larger than the installed code. With an installed
                            // code of 12, an appcode of " 13" gives true and "12" gives false.
                            for (DalsariaAppInfo app : apps) {
                                if (packageName.equals(app.baoming) && Integer.parseInt(app.appcode.trim()) > installed) {
                                    newer = true;
                                }
                            }
                        } catch (Exception e) {
                            // A null appcode, or one that is not a number, throws and ends the
                            // loop. newer keeps the value it had, and the listener is still called
                            // below.
                            e.printStackTrace();
                        }
                        if (newer) {
                            ToastUtils.showToast("发现新版本，请到应用市场更新");
                        }
                        listener.whetherUpdate(newer);
                    }

                    @Override
                    public void onErrorCompat(ApiError error) {
                        // Only the toast runs on failure; whetherUpdate is reached from
                        // onNextCompat alone.
                        ToastUtils.showToast("检查更新失败，请检查网络");
                    }
                });
    }

    public interface UpdateListener {
        void whetherUpdate(boolean isUpdate);
    }
}
