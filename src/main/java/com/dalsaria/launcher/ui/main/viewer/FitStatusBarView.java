/*
 * A status-bar row showing the date and icons for network, battery, USB storage and Bluetooth.
 * Construction inflates the layout, binds the views, injects the presenter, then registers four
 * event-bus subscriptions whose handlers refresh the icons on the main scheduler. It also sets the
 * initial network, USB and Bluetooth icons. startListening registers a Bluetooth state receiver
 * and starts the presenter's date timer, and the presenter returns dates through showLunarDate.
 * onDestroy undoes the receiver and all four subscriptions.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.rxevents.BatteryChangeEvent;
import com.dalsaria.launcher.bll.rxevents.BluetoothChangeEvent;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.bll.rxevents.UsbChangeEvent;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.receiver.BluetoothReceiver;
import com.dalsaria.launcher.ui.base.BaseLinearLayout;
import com.dalsaria.launcher.util.FontManager;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.bus.RxSubscription;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.NetworkUtils;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.util.DeviceUtil;

import javax.inject.Inject;

public class FitStatusBarView extends BaseLinearLayout implements DateContract.DateView {
    @BindView(R.id.layout_first_screen_date_tv)
    FitTextView dateTv;
    @BindView(R.id.layout_first_screen_network_iv)
    FitImageView networkIv;
    @BindView(R.id.layout_first_screen_battery_iv)
    FitImageView batteryIv;
    @BindView(R.id.layout_first_screen_usb_iv)
    FitImageView usbIv;
    // 蓝牙
    @BindView(R.id.layout_first_screen_bluetooth_iv)
    FitImageView bluetoothIv;

    @Inject
    DateContract.DatePresenter presenter;

    private WifiManager wifiManager;
    private BluetoothReceiver bluetoothReceiver;
    /**
     * Set only inside the runnable posted by startListening, so onDestroy skips unregistering a
     * receiver that was never registered.
     */
    private boolean receiverRegistered = false;

    private RxSubscription<NetworkChangeEvent> networkChangeEventRxBusSubscription;
    private RxSubscription<UsbChangeEvent> usbChangeEventSubscription;
    private RxSubscription<BatteryChangeEvent> batteryChangeEventSubscription;
    private RxSubscription<BluetoothChangeEvent> bluetoothChangeEventSubscription;

    public FitStatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FitStatusBarView(Context context) {
        this(context, null);
    }

    public FitStatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        // Inflation must come before bind, which finds the fields among the inflated children.
        // Injection must come before the handlers and updateUsbIcon below, since they use
        // presenter.
        LayoutInflater.from(context).inflate(R.layout.layout_status_bar, this, true);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        dateTv.setTypeface(FontManager.getInstance().getTypeface());
        // 监听网络变化事件
        networkChangeEventRxBusSubscription = EventBus.getInstance().register(NetworkChangeEvent.class);
        // observeOn main makes each handler touch the views on the UI thread.
        networkChangeEventRxBusSubscription.getProcessor().observeOn(AppSchedulers.main()).subscribe(networkChangeEventRxBusSubscription.new RxSubscriber<NetworkChangeEvent>() {
            @Override
            public void onNextCompat(NetworkChangeEvent networkChangeEvent) {
                updateNetworkIcon();
                // The date is reloaded only when the event reports a connected state.
                if (networkChangeEvent.netState) {
                    presenter.loadCurrentDate();
                }
            }
        });
        // 监听USb变化事件
        usbChangeEventSubscription = EventBus.getInstance().register(UsbChangeEvent.class);
        usbChangeEventSubscription.getProcessor().observeOn(AppSchedulers.main()).subscribe(usbChangeEventSubscription.new RxSubscriber<UsbChangeEvent>() {
            @Override
            public void onNextCompat(UsbChangeEvent usbChangeEvent) {
                usbIv.setVisibility(presenter.hasUsbDisk() ? VISIBLE : GONE);
            }
        });
        // 监听电池变化事件
        batteryChangeEventSubscription = EventBus.getInstance().register(BatteryChangeEvent.class);
        batteryChangeEventSubscription.getProcessor().observeOn(AppSchedulers.main()).subscribe(batteryChangeEventSubscription.new RxSubscriber<BatteryChangeEvent>() {
            @Override
            public void onNextCompat(BatteryChangeEvent batteryChangeEvent) {
                // If isInTouchMode throws, the state counts as not in touch mode, which hides the
                // battery icon.
                boolean isTouchMode;
                try {
                    isTouchMode = isInTouchMode();
                } catch (Exception e) {
                    e.printStackTrace();
                    isTouchMode = false;
                }
                // The battery icon shows only when the device has a battery and the view is in
                // touch mode. For example, a battery-powered device outside touch mode gets GONE.
                batteryIv.setVisibility((DeviceUtil.hasBattery(getContext()) && isTouchMode) ? VISIBLE : GONE);
            }
        });
        // 监听蓝牙适配器变化事件
        bluetoothChangeEventSubscription = EventBus.getInstance().register(BluetoothChangeEvent.class);
        bluetoothChangeEventSubscription.getProcessor().observeOn(AppSchedulers.main()).subscribe(bluetoothChangeEventSubscription.new RxSubscriber<BluetoothChangeEvent>() {
            @Override
            public void onNextCompat(BluetoothChangeEvent event) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // getDefaultAdapter returns null on devices without Bluetooth, so the icon is
                // hidden there as well as when Bluetooth is off.
                bluetoothIv.setVisibility((adapter != null && adapter.isEnabled()) ? VISIBLE : GONE);
            }
        });
        // 初始化网络ICon
        updateNetworkIcon();
        // 初始化Usb Logo
        updateUsbIcon();
        // 初始化蓝牙ICon
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothIv.setVisibility((adapter != null && adapter.isEnabled()) ? VISIBLE : GONE);
    }

    private void updateUsbIcon() {
        usbIv.setVisibility(presenter.hasUsbDisk() ? VISIBLE : GONE);
    }

    //更新状态栏网络连接图标
    final void updateNetworkIcon() {
        // Made visible first so every early return leaves the icon shown; only the final
        // fall-through hides it.
        networkIv.setVisibility(VISIBLE);
        // Read up front but used only after the ethernet and Wi-Fi checks fail.
        NetworkUtils.NetworkType netState = NetworkUtils.getNetworkType(getContext());
        // The checks run in priority order: ethernet, then Wi-Fi, then unknown type, then 2G, 3G
        // or 4G mobile.
        if (NetworkUtils.isEthernetConnected(getContext())) {
            networkIv.setImageResource(R.drawable.ic_status_ethernet);
            return;
        }
        if (NetworkUtils.isWifiConnected(getContext())) {
            updateWifiIcon();
            return;
        }
        // An unknown network type still shows an icon, the Wi-Fi-none image, rather than hiding
        // it.
        if(netState == NetworkUtils.NetworkType.UnKnown){
            networkIv.setImageResource(R.drawable.ic_status_wifi_none);
            return;
        }

        if (netState == NetworkUtils.NetworkType.Net2G || netState == NetworkUtils.NetworkType.Net3G || netState == NetworkUtils.NetworkType.Net4G) {
            networkIv.setImageResource(R.drawable.ic_status_mobile);
            return;
        }

        networkIv.setVisibility(GONE);
    }

    private void updateWifiIcon() {
        // Fetched lazily from the application context on first use and cached for later calls.
        if (wifiManager == null) {
            wifiManager = (WifiManager) ZMApplication.instance.getSystemService(Context.WIFI_SERVICE);
        }
        if (wifiManager == null) {
            networkIv.setImageResource(R.drawable.ic_status_wifi_none);
            return;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        int verifyLevel;
        // RSSI is in dBm and normally negative, so its absolute value grows as the signal weakens.
        int level = info.getRssi();
        verifyLevel = Math.abs(level);

        int resId;
        // For example, -45 gives 45 and selects the wifi_50 image, -70 gives 70 and selects
        // wifi_80, and -85 selects wifi_100.
        if (Math.abs(verifyLevel) < 50) {
            resId = R.drawable.ic_status_wifi_50;
        } else if (Math.abs(verifyLevel) < 80) {
            resId = R.drawable.ic_status_wifi_80;
        } else {
            resId = R.drawable.ic_status_wifi_100;
        }
        networkIv.setImageResource(resId);

    }

    @Override
    public void showLunarDate(String dateStr) {
        // Queued onto dateTv's message queue so the text is set on the UI thread, whichever thread
        // calls.
        dateTv.post(() -> dateTv.setText(dateStr));
    }

    public void startListening() {
        // View.post defers registration until the view's handler runs it, after the view is
        // attached.
        post(new Runnable() {
            @Override
            public void run() {
                receiverRegistered = true;
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                bluetoothReceiver = new BluetoothReceiver();
                getContext().registerReceiver(bluetoothReceiver, filter);
            }
        });
        // 日期时间
        presenter.startDateTimer();
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver is not registered. Any exception here is
            // caught and printed, so the unsubscribes below still run.
            if (receiverRegistered) {
                getContext().unregisterReceiver(bluetoothReceiver);
                receiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // usb改变
        EventBus.getInstance().unregister(UsbChangeEvent.class.getName(), usbChangeEventSubscription);
        // 电池改变
        EventBus.getInstance().unregister(BatteryChangeEvent.class.getName(), batteryChangeEventSubscription);
        // 蓝牙改变
        EventBus.getInstance().unregister(BluetoothChangeEvent.class.getName(), bluetoothChangeEventSubscription);
        // 网络改变
        EventBus.getInstance().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        // Called last, after this view's own receiver and subscriptions are released.
        super.onDestroy();
    }
}
