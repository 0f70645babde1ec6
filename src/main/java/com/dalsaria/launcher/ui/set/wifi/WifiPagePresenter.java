package com.dalsaria.launcher.ui.set.wifi;

import android.app.Activity;
import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.rxevents.WifiChangeEvent;
import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.bus.RxSubscription;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Drives the Wi-Fi screen through WifiManager. What happens afterwards (scan results, a connection
 * made, a wrong password) comes back as WifiChangeEvents from the WifiBroadCastReceiver this
 * presenter registers for the screen's lifetime.
 */
public class WifiPagePresenter extends BasePresenter implements WifiContract.WifiPresenter {

    @Inject
    KeyValueStore keyValueStore;
    @Inject
    SettingsRepository settingsRepository;

    private final WeakReference<WifiContract.WifiView> viewer;
    private final WifiManager wifiManager;
    private final RxSubscription<WifiChangeEvent> wifiChangeSubscription;

    /**
     * What the screen shows: null until it shows a state, then true after startScan and false
     * after stopScan.
     */
    private Boolean shownOn;
    /**
     * The security ("capabilities") of each network of the last scan, by SSID.
     */
    private final Map<String, String> capabilities = new HashMap<>();
    /**
     * The network in the screen's connected slot, waiting for its connection or connected.
     */
    private WifiInfo connecting;
    private WifiInfo connected;

    public WifiPagePresenter(MvpView mvpView) {
        getAppComponent().inject(this);
        viewer = new WeakReference<>((WifiContract.WifiView) mvpView);
        wifiManager = (WifiManager) mvpView.context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        Activity activity = ContextUtils.findActivity(mvpView.context());
        if (activity instanceof FragmentActivity) {
            WifiHelper.registerReceiver((FragmentActivity) activity);
        }
        wifiChangeSubscription = EventBus.getInstance().register(WifiChangeEvent.class);
        wifiChangeSubscription.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(wifiChangeSubscription.new RxSubscriber<WifiChangeEvent>() {
                    @Override
                    public void onNextCompat(WifiChangeEvent event) {
                        onWifiChange(event);
                    }
                });
        bind(mvpView);
    }

    /**
     * Before the screen shows a state, reports whether Wi-Fi is on. After that each subscription is
     * the user's switch: Wi-Fi is turned the other way from what the screen shows (the choice is
     * kept in the settings), and the new state is reported.
     */
    @Override
    public Observable<Boolean> observeWifiState() {
        return Observable.fromCallable(() -> {
            if (shownOn != null) {
                boolean open = !shownOn;
                settingsRepository.setWifiOn(open);
                WifiHelper.logEvent(open ? "OPEN" : "CLOSE");
                if (wifiManager.setWifiEnabled(open)) {
                    return open;
                }
            }
            return wifiManager.isWifiEnabled();
        });
    }

    /**
     * Shows the networks known from the last scan at once and asks for a new scan. While Wi-Fi is
     * still being turned on, the scan starts when it is on.
     */
    @Override
    public void startScan() {
        shownOn = true;
        if (!wifiManager.isWifiEnabled()) {
            return;
        }
        wifiManager.startScan();
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null && !results.isEmpty()) {
            showScanResults(results);
        }
    }

    /**
     * The screen emptied both lists: scan results are no longer shown.
     */
    @Override
    public void stopScan() {
        shownOn = false;
        connecting = null;
        connected = null;
    }

    /**
     * A saved network connects with its saved configuration, an open one at once; any other asks
     * for its password first.
     */
    @Override
    public void connectWifi(WifiInfo wifiInfo) {
        WifiConfiguration saved = findConfiguredNetwork(wifiInfo.SSID);
        if (saved != null && wifiInfo.isSaved) {
            connect(wifiInfo, saved.networkId);
        } else if (isOpen(capabilities.get(wifiInfo.SSID))) {
            connect(wifiInfo, wifiManager.addNetwork(createConfiguration(wifiInfo, null)));
        } else {
            viewer.get().showPasswordDialog(password -> {
                wifiInfo.password = password;
                connect(wifiInfo, wifiManager.addNetwork(createConfiguration(wifiInfo, password)));
            });
        }
    }

    @Override
    public void forgetWifi(WifiInfo wifiInfo) {
        removeConfiguredNetworks(wifiInfo.SSID);
        if (connecting != null && TextUtils.equals(connecting.SSID, wifiInfo.SSID)) {
            connecting = null;
        }
        if (connected != null && TextUtils.equals(connected.SSID, wifiInfo.SSID)) {
            connected = null;
        }
    }

    @Override
    public void recordConnectError() {
        WifiHelper.logEvent("CONNECT_ERROR");
    }

    @Override
    public void onViewerDestroy() {
        EventBus.getInstance().unregister(WifiChangeEvent.class.getName(), wifiChangeSubscription);
        super.onViewerDestroy();
    }

    /**
     * Moves the network into the connected slot, then asks the system to join it. The outcome
     * arrives as a broadcast; a network that cannot even be added fails at once.
     */
    private void connect(WifiInfo wifiInfo, int networkId) {
        WifiContract.WifiView view = viewer.get();
        connected = null;
        connecting = wifiInfo;
        view.showConnecting(wifiInfo);
        if (networkId == -1 || !wifiManager.enableNetwork(networkId, true)) {
            connecting = null;
            view.onConnectError(wifiInfo);
        }
    }

    private void onWifiChange(WifiChangeEvent event) {
        if (!Boolean.TRUE.equals(shownOn) || event.getAction() == null) {
            return;
        }
        switch (event.getAction()) {
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                if (wifiManager.isWifiEnabled()) {
                    wifiManager.startScan();
                }
                break;
            case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                List<ScanResult> results = wifiManager.getScanResults();
                if (results != null) {
                    showScanResults(results);
                }
                break;
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                NetworkInfo networkInfo = event.getNetworkInfo();
                if (connecting != null && networkInfo != null && networkInfo.isConnected()
                        && (TextUtils.equals(connecting.SSID, getConnectedSsid())
                        || TextUtils.equals(connecting.SSID, unquote(networkInfo.getExtraInfo())))) {
                    connected = connecting;
                    connecting = null;
                    viewer.get().onConnectSuccess(connected);
                }
                break;
            case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                // A wrong password: the configuration made with it is dropped.
                if (connecting != null && event.getSupplicantError() == WifiManager.ERROR_AUTHENTICATING) {
                    WifiInfo failed = connecting;
                    connecting = null;
                    removeConfiguredNetworks(failed.SSID);
                    viewer.get().onConnectError(failed);
                }
                break;
            default:
                break;
        }
    }

    /**
     * One row per network name, strongest signal first; the network in the connected slot is left
     * out. When nothing is in the slot yet, the network Wi-Fi is connected to goes there.
     */
    private void showScanResults(List<ScanResult> results) {
        List<ScanResult> sorted = new ArrayList<>(results);
        Collections.sort(sorted, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult a, ScanResult b) {
                return b.level - a.level;
            }
        });
        Set<String> saved = new HashSet<>();
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                saved.add(unquote(configuration.SSID));
            }
        }
        WifiInfo inSlot = connecting != null ? connecting : connected;
        String connectedSsid = inSlot == null ? getConnectedSsid() : null;
        WifiInfo current = null;
        List<WifiInfo> list = new ArrayList<>();
        capabilities.clear();
        for (ScanResult result : sorted) {
            if (TextUtils.isEmpty(result.SSID) || capabilities.containsKey(result.SSID)) {
                continue;
            }
            capabilities.put(result.SSID, result.capabilities);
            if (inSlot != null && TextUtils.equals(inSlot.SSID, result.SSID)) {
                continue;
            }
            WifiInfo info = new WifiInfo();
            info.SSID = result.SSID;
            info.BSSID = result.BSSID;
            info.isSaved = saved.contains(result.SSID);
            if (TextUtils.equals(connectedSsid, result.SSID)) {
                current = info;
            }
            list.add(info);
        }
        WifiContract.WifiView view = viewer.get();
        view.showWifiList(list);
        if (current != null) {
            connected = current;
            view.showConnecting(current);
            view.onConnectSuccess(current);
        }
    }

    private String getConnectedSsid() {
        android.net.wifi.WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        return connectionInfo == null ? null : unquote(connectionInfo.getSSID());
    }

    private WifiConfiguration findConfiguredNetwork(String ssid) {
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                if (TextUtils.equals(ssid, unquote(configuration.SSID))) {
                    return configuration;
                }
            }
        }
        return null;
    }

    private void removeConfiguredNetworks(String ssid) {
        WifiConfiguration configuration;
        while ((configuration = findConfiguredNetwork(ssid)) != null) {
            if (!wifiManager.removeNetwork(configuration.networkId)) {
                break;
            }
        }
    }

    private static boolean isOpen(String capabilities) {
        return capabilities != null && !capabilities.contains("WEP") && !capabilities.contains("PSK")
                && !capabilities.contains("EAP") && !capabilities.contains("SAE");
    }

    /**
     * @param password null for an open network
     */
    private WifiConfiguration createConfiguration(WifiInfo wifiInfo, String password) {
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = "\"" + wifiInfo.SSID + "\"";
        String security = capabilities.get(wifiInfo.SSID);
        if (password == null) {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (security != null && security.contains("WEP")) {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            configuration.wepKeys[0] = "\"" + password + "\"";
            configuration.wepTxKeyIndex = 0;
        } else {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            configuration.preSharedKey = "\"" + password + "\"";
        }
        return configuration;
    }

    /**
     * The system writes network names in quotes ("name"); scan results have them bare.
     */
    private static String unquote(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
