/*
 * Runs the Wi-Fi settings screen: one recycler view chains a connected-network section, whose
 * header holds the on/off toggle, and a list of scanned networks, both driven by an injected
 * presenter through the WifiContract.WifiView callbacks. Each path that starts scanning first
 * passes checkLocationPermission, which needs location permission and a GPS check before
 * showLoading starts a scan and a looping spinner. A denied check or a radio that is off leads to
 * onWifiDisabled, which empties both sections and stops scanning. A network-change subscription
 * forces that same state when Ethernet becomes active, and onDestroy removes it. Connect attempts
 * move entries between the two adapters: showConnecting takes the picked network out of the list
 * into the connected slot, and onConnectSuccess or onConnectError settles it.
 */
package com.dalsaria.launcher.ui.set.wifi;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.bll.rxevents.WifiConningEvent;
import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.set.wifi.adapter.ConnectedWifiAdapter;
import com.dalsaria.launcher.ui.set.wifi.adapter.WifiListAdapter;
import com.dalsaria.launcher.ui.set.wifi.dialog.WifiPasswordDialog;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.launcher.widget.toast.ToastUtils;
import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.bus.RxSubscription;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.xfunc.func.ParamCallback;
import com.renlevel.tvlauncher.R;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

public class WifiActivity extends BaseActivity implements ConnectedWifiAdapter.ConnectedWifiListener, WifiListAdapter.ItemClickListener, WifiContract.WifiView {
    /**
     * Starts the screen, and overrides the enter transition only when the context resolves to an
     * Activity; other contexts start it with the default animation.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WifiActivity.class));
        Activity activity = ContextUtils.findActivity(context);
        if (activity != null) {
            DialogAnimator.overrideEnterTransition(activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the custom exit transition replaces the default close
        // animation.
        DialogAnimator.overrideExitTransition(this);
    }

    /**
     * Null until getViewerComponent().inject runs in onCreate, so no code before that call may use
     * it.
     */
    @Inject
    WifiContract.WifiPresenter presenter;

    @BindView(R.id.activity_wifi_recycler_view)
    FitVerticalRecyclerView recyclerView;
    @BindView(R.id.activity_wifi_loading_view)
    FitLottieAnimationView loadingView;

    private ConnectedWifiAdapter connectedAdapter;
    private WifiListAdapter wifiListAdapter;
    private RxSubscription<NetworkChangeEvent> networkChangeEventRxBusSubscription;
    /**
     * Toggle header of the connected section, inflated in onCreate; many view callbacks below read
     * its context or set its checked state.
     */
    FitSettingItemFrameView connectedHeader;

    /**
     * Last known permission outcome; the permission-needed toast is shown only while this is
     * false, so it does not repeat after permission was granted once.
     */
    private boolean locationPermissionGranted;
    /**
     * At most one password dialog is kept: showPasswordDialog dismisses the old one before
     * replacing it, and a switch to Ethernet dismisses it too.
     */
    WifiPasswordDialog passwordDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_new);
        // Views are bound before the adapters are built because the header inflation below uses
        // recyclerView as its parent.
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        // Chains the adapters in the order they are set: connected section first, scanned list
        // after, each with its own header row.
        com.wangjie.seizerecyclerview.BaseRecyclerAdapter concatAdapter = new com.wangjie.seizerecyclerview.BaseRecyclerAdapter();

        connectedAdapter = new ConnectedWifiAdapter();
        connectedAdapter.setListener(this);

        connectedHeader = (FitSettingItemFrameView) LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.header_connected, recyclerView, false);
        connectedAdapter.setHeaderView(connectedHeader);

        connectedHeader.setBuild(new FitSettingItemFrameView.Builder()
                .setOnToggleListener(callback -> {
                    presenter.observeWifiState()
                            .observeOn(AppSchedulers.main())
                            .subscribe(new CompatObserver<Boolean>() {
                                @Override
                                public void onNextCompat(Boolean wifiOpen) {
                                    if (!wifiOpen) {
                                        callback.call(false);
                                    } else {
                                        checkLocationPermission(hasPermission -> {
                                            if (hasPermission) {
                                                showLoading();
                                            } else {
                                                onWifiDisabled();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onSubscribeCompat(Disposable d) {
                                    presenter.addDisposable(d);
                                }
                            });
                })
                .setOnCheckedCallback(checked -> {
                    //切换状态
                    if (!checked) {
                        // Unchecking only resets the screen: header off, lists emptied, scanning
                        // stopped.
                        showDisconnected();
                        return;
                    }
                    // Turning on is refused while Ethernet is the active network: a toast asks the
                    // user to unplug the cable and the header goes back to unchecked, in line with
                    // the network-change handler, which also forces the disconnected state on
                    // Ethernet.
                    checkLocationPermission(hasPermission -> {
                        if (hasPermission) {
                            if (NetworkUtils.getNetworkType(connectedHeader.getContext()) ==
                                    NetworkUtils.NetworkType.ETHERNET) {
                                ToastUtils.showToast("请拔掉网线!");
                                connectedHeader.setChecked(false);
                                return;
                            }
                            showLoading();
                        } else {
                            // A denied permission or GPS check shows a toast and falls back to the
                            // disconnected state.
                            ToastUtils.showToast("请求授权被拒绝!");
                            showDisconnected();
                        }
                    });
                }));

        wifiListAdapter = new WifiListAdapter();
        wifiListAdapter.setHeaderView(LayoutInflater.from(this).inflate(R.layout.header_wifi_list, recyclerView, false));
        wifiListAdapter.setListener(this);

        // Connected section before the scan list, so the current network always sits above the
        // available ones.
        concatAdapter.setSeizeAdapters(connectedAdapter, wifiListAdapter);
        recyclerView.setAdapter(concatAdapter);

        //监听网络
        networkChangeEventRxBusSubscription = EventBus.getInstance().register(NetworkChangeEvent.class);
        // Each network-change event rechecks the current network type instead of reading the
        // event; only Ethernet matters, and it unchecks the header, clears the lists and closes an
        // open password dialog.
        networkChangeEventRxBusSubscription.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(networkChangeEventRxBusSubscription.new RxSubscriber<NetworkChangeEvent>() {
                    @Override
                    public void onNextCompat(NetworkChangeEvent event) {
                        if (NetworkUtils.getNetworkType(connectedHeader.getContext()) == NetworkUtils.NetworkType.ETHERNET) {
                            WifiHelper.logEvent("ETHERNET");
                            showDisconnected();
                            if (passwordDialog != null && passwordDialog.isShowing()) {
                                passwordDialog.dismiss();
                            }
                        }
                    }
                });
        // Initial sync when the screen opens: the header's checked state follows the radio, and a
        // scan starts only when the radio is on and the permission and GPS check passed.
        checkLocationPermission(hasPermission -> {
            if (hasPermission) {
                presenter.observeWifiState().subscribe(new CompatObserver<Boolean>() {
                    @Override
                    public void onNextCompat(Boolean isOpen) {
                        if (isOpen) {
                            connectedHeader.setChecked(true);
                            showLoading();
                        } else {
                            connectedHeader.setChecked(false);
                            onWifiDisabled();
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        presenter.addDisposable(d);
                    }
                });
            } else {
                ToastUtils.showToast("获取权限失败");
                showDisconnected();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Removes the network-change subscription registered in onCreate before the activity is
        // torn down.
        EventBus.getInstance().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        super.onDestroy();
    }

    @Override
    public void showWifiList(List<WifiInfo> list) {
        // Scan results that arrive after Wi-Fi was turned off are dropped, but the spinner is
        // still stopped and hidden so it does not keep running.
        if (!WifiHelper.isWifiEnabled(this)) {
            if (loadingView.isAnimating()) {
                loadingView.cancelAnimation();
            }
            loadingView.setVisibility(View.GONE);
            return;
        }
        wifiListAdapter.setList(list);
        wifiListAdapter.notifyDataSetChanged();
        if (loadingView.isAnimating()) {
            loadingView.cancelAnimation();
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showConnecting(WifiInfo info) {
        // Looks the picked network up by both SSID and BSSID; TextUtils.equals counts two nulls as
        // equal, so entries without a BSSID match on SSID alone.
        int position = -1;
        for (int i = 0; i < wifiListAdapter.getList().size(); i++) {
            WifiInfo wifiInfo = wifiListAdapter.getList().get(i);
            if (TextUtils.equals(wifiInfo.SSID, info.SSID) && TextUtils.equals(info.BSSID, wifiInfo.BSSID)) {
                position = i;
                break;
            }
        }

        // When the entry is no longer in the list, the attempt is handled as a failed connect,
        // which puts info back at the top of the list.
        if (position == -1) {
            onConnectError(info);
        } else {
            wifiListAdapter.removeItem(position);
            // The previous occupant of the connected slot goes back to index 0 of the scan list,
            // marked saved only if it had finished connecting. Example: A is connected and the
            // user picks B; B leaves the list, A returns at index 0 with isSaved true, and B shows
            // as connecting.
            WifiInfo oldConnectedWifi = connectedAdapter.getItem(0);
            if (oldConnectedWifi != null) {
                oldConnectedWifi.isSaved = !connectedAdapter.isConnecting();
                wifiListAdapter.getList().add(0, oldConnectedWifi);
            }
            wifiListAdapter.notifyDataSetChanged();

            // The connected slot now shows info as connecting until onConnectSuccess or
            // onConnectError replaces that state.
            connectedAdapter.setConnecting(true);
            connectedAdapter.setConnectedWifi(info);
            connectedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDisconnected() {
        connectedHeader.setChecked(false);
        onWifiDisabled();
    }

    @Override
    public void showPasswordDialog(WifiPasswordDialog.PasswordConfirmListener listener) {
        // Dismissing any previous dialog keeps only one on screen before the field is pointed at
        // the new one.
        if (passwordDialog != null && passwordDialog.isShowing()) {
            passwordDialog.dismiss();
        }
        passwordDialog = new WifiPasswordDialog(this);
        // Wraps the caller's listener so the dialog closes before the password is handed on; a
        // null listener only closes it.
        passwordDialog.setConfirmListener(new WifiPasswordDialog.PasswordConfirmListener() {
            @Override
            public void onConfirmClick(String password) {
                passwordDialog.dismiss();
                if (listener != null) {
                    listener.onConfirmClick(password);
                }
            }
        });
        passwordDialog.show();
    }

    @Override
    public void onConnectSuccess(WifiInfo info) {
        // Clears the connecting flag, stores info as the connected network and posts a
        // WifiConningEvent tagged success on the bus.
        connectedAdapter.setConnecting(false);
        connectedAdapter.setConnectedWifi(info);
        connectedAdapter.notifyDataSetChanged();
        EventBus.getInstance().post(new WifiConningEvent(info, "success"));
    }

    @Override
    public void onConnectError(WifiInfo info) {
        // Empties the connected slot and puts the failed network back at index 0 with its password
        // blanked; a null info only clears the slot, with no list entry, no error record and no
        // event.
        connectedAdapter.clearConnected();
        connectedAdapter.notifyDataSetChanged();
        if (info != null) {
            info.password = "";
            wifiListAdapter.getList().add(0, info);
            wifiListAdapter.notifyItemInserted(0);

            presenter.recordConnectError();
            EventBus.getInstance().post(new WifiConningEvent(info, "error"));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        WifiInfo item = wifiListAdapter.getItem(position);
        presenter.connectWifi(item);
    }

    @Override
    public void onForgetWifi(View view, WifiInfo info) {
        //清空已连接的rv
        connectedAdapter.clearConnected();
        connectedAdapter.notifyDataSetChanged();

        //查找对应项 更新或新插入相应项
        int position = -1;
        for (int i = 0; i < wifiListAdapter.getList().size(); i++) {
            WifiInfo wifiInfo = wifiListAdapter.getList().get(i);
            if (TextUtils.equals(wifiInfo.SSID, info.SSID) && TextUtils.equals(info.BSSID, wifiInfo.BSSID)) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            info.isSaved = false;
            wifiListAdapter.getList().add(0, info);
            wifiListAdapter.notifyItemInserted(0);
        } else {
            wifiListAdapter.getList().get(position).isSaved = false;
            wifiListAdapter.notifyItemChanged(position);
        }
        presenter.forgetWifi(info);
    }

    /**
     * Shared reset for a radio that is off, a denied permission check and Ethernet: empties both
     * sections, stops scanning and hides the spinner.
     */
    public void onWifiDisabled() {
        ToastUtils.showToast("关闭wifi");
        wifiListAdapter.clear();
        wifiListAdapter.notifyDataSetChanged();
        connectedAdapter.clearConnected();
        connectedAdapter.notifyDataSetChanged();
        presenter.stopScan();
        if (loadingView.isAnimating()) {
            loadingView.cancelAnimation();
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Starts a presenter scan and loops the loading animation until showWifiList or onWifiDisabled
     * cancels it and hides the view.
     */
    public void showLoading() {
        presenter.startScan();
        loadingView.setVisibility(View.VISIBLE);
        loadingView.getAnimation();
        loadingView.setAnimation("loading.json");
        loadingView.setRepeatCount(ValueAnimator.INFINITE);
        loadingView.playAnimation();
    }


    /**
     * Calls back true only through WifiHelper.checkGps after permission is confirmed; an exception
     * from the permission check counts as not granted. Without permission it requests it, and a
     * denial calls back false directly without the GPS check.
     */
    private void checkLocationPermission(ParamCallback<Boolean> callback) {
        boolean hasPermission = false;
        try {
            hasPermission = PermissionUtils.hasLocationPermission(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hasPermission) {
            locationPermissionGranted = true;
            WifiHelper.checkGps(this, callback);
        } else {
            if (!locationPermissionGranted) {
                ToastUtils.showToast("需要开启GPS权限");
            }
            WifiHelper.requestPermission(this, (granted) -> {
                if (!granted) {
                    locationPermissionGranted = false;
                    callback.call(false);
                } else {
                    locationPermissionGranted = true;
                    WifiHelper.checkGps(this, callback);
                }
            });
        }
    }
}
