/*
 * Defines the presenter and view pair of the Wi-Fi settings screen: the view asks for scanning,
 * radio state, connecting and forgetting, and the presenter answers with list, connecting,
 * password-prompt, disconnect and connect-result callbacks.
 */
package com.dalsaria.launcher.ui.set.wifi;

import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.ui.base.mvp.BaseView;
import com.dalsaria.launcher.ui.set.wifi.dialog.WifiPasswordDialog;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import io.reactivex.Observable;

import java.util.List;

public interface WifiContract {
    interface WifiPresenter extends BaseView {

        void startScan();


        void stopScan();

        Observable<Boolean> observeWifiState();

        void connectWifi(WifiInfo wifiInfo);

        void forgetWifi(WifiInfo wifiInfo);

        void recordConnectError();
    }


    interface WifiView extends MvpView {

        void showWifiList(List<WifiInfo> list);

        void showConnecting(WifiInfo info);

        /**
         * The listener receives the typed password when the user confirms the dialog.
         */
        void showPasswordDialog(WifiPasswordDialog.PasswordConfirmListener listener);

        void onConnectSuccess(WifiInfo info);

        void onConnectError(WifiInfo info);

        void showDisconnected();
    }
}
