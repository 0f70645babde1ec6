/*
 * Builds the general settings list. Each FitSettingItemFrameView gets a Builder that takes its
 * starting state from the injected presenter and passes user changes back through a matching
 * presenter setter. The presenter must be injected before any Builder runs, because every one of
 * them reads it. call(View) handles clicks but acts only on the appliaction_set and password_set
 * ids, opening DirectAppActivity or PasswordSetActivity. onResume re-reads the password state when
 * the screen comes back into view.
 */
package com.dalsaria.launcher.ui.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.set.direct.DirectAppActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordSetActivity;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.xfunc.func.XFunc1;
import com.renlevel.tvlauncher.R;

import javax.inject.Inject;

public class CurrencySetActivity extends BaseActivity implements SetContract.Viewer, XFunc1<View> {
    /**
     * Follows the same pattern as AboutActivity.start: start the activity, then apply the enter
     * transition only when the context resolves to an Activity.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, CurrencySetActivity.class));
        Activity activity = ContextUtils.findActivity(context);

        if (activity != null) {
            DialogAnimator.overrideEnterTransition(activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        DialogAnimator.overrideExitTransition(this);
    }
    @BindView(R.id.scrollView)
    ScrollView scroller;
    @BindView(R.id.time_set)
    FitSettingItemFrameView timeSet;
    @BindView(R.id.launcher_set)
    FitSettingItemFrameView launcherSet;
    @BindView(R.id.appliaction_set)
    FitSettingItemFrameView appliactionSet;
    @BindView(R.id.auto_start_set)
    FitSettingItemFrameView autoStartSet;
    @BindView(R.id.necessary_set)
    FitSettingItemFrameView necessarySet;
    @BindView(R.id.recommend_set)
    FitSettingItemFrameView recommendSet;
    @BindView(R.id.password_set)
    FitSettingItemFrameView passwordSet;
    @BindView(R.id.market_set)
    FitSettingItemFrameView marketSet;
    @BindView(R.id.quick_set)
    FitSettingItemFrameView quickSet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_set_new);

        ButterKnife.bind(this);
        // Both bind and inject must run before the Builders below. bind fills the item fields,
        // inject fills presenter, and each Builder call uses both; presenter is null until inject
        // runs.
        getViewerComponent().inject(this);
        // The selected string passed to the callback is saved as the hour format.
        timeSet.setBuild(new FitSettingItemFrameView.Builder()
                .setItems(presenter.getHourLabels())
                .setOnClickCallback(this)
                .setSelectedIndex(presenter.getSelectedIndex())
                .setOnSelectCallback(new XFunc1<String>() {
                    @Override
                    public void call(String value) {
                        onValueChanged(value);
                    }
                    public void onValueChanged(String value) {
                        presenter.saveHourFormat(value);
                    }
                })
        );
        // Initial state comes from isOptionOne, and each toggle is forwarded unchanged to
        // setOptionOne.
        launcherSet.setBuild(new FitSettingItemFrameView.Builder()
                .setOnClickCallback(this)
                .setChecked(presenter.isOptionOne())
                .setOnCheckedCallback(new XFunc1<Boolean>() {
                    @Override
                    public void call(Boolean value) {
                        onChanged(value);
                    }

                    public void onChanged(Boolean value) {
                        presenter.setOptionOne(value);
                    }
                })
        );
        // Visibility is set after the Builder, from the device brand. When Build.BRAND equals this
        // literal the item is GONE, so it takes no space and cannot take focus. Any other brand
        // shows it.
        launcherSet.setVisibility(TextUtils.equals("Dalsaria", Build.BRAND)? View.GONE: View.VISIBLE);
        // Toggling calls setOptionTwo with the new value and reports nothing else.
        autoStartSet.setBuild(new FitSettingItemFrameView.Builder()
                .setOnClickCallback(this)
                .setChecked(presenter.isOptionTwo())
                .setOnCheckedCallback(new XFunc1<Boolean>() {
                    @Override
                    public void call(Boolean value) {
                        onChanged(value);
                    }

                    public void onChanged(Boolean value) {
                        presenter.setOptionTwo(value);
                    }
                })

        );
        necessarySet.setBuild(new FitSettingItemFrameView.Builder()
                .setOnClickCallback(this)
                .setChecked(presenter.isOptionThree())
                .setOnCheckedCallback(new XFunc1<Boolean>() {
                    @Override
                    public void call(Boolean value) {
                        onChanged(value);
                    }

                    public void onChanged(Boolean value) {
                        // An event is sent before the value is saved. It uses the first name for
                        // true and the second for false, so the two directions are reported under
                        // different names.
                        presenter.onEvent(context(),value?"But_tuijianopen":"But_tuijianclose");
                        presenter.setOptionThree(value);
                    }
                })
        );

        // Initial state comes from isOptionFour, and toggles go straight to setOptionFour.
        recommendSet.setBuild(new FitSettingItemFrameView.Builder()
                .setOnClickCallback(this)
                .setChecked(presenter.isOptionFour())
                .setOnCheckedCallback(new XFunc1<Boolean>() {
                    @Override
                    public void call(Boolean value) {
                        onChanged(value);
                    }

                    public void onChanged(Boolean value) {
                        presenter.setOptionFour(value);
                    }
                })
        );
        // OK opens the PIN screen, which switches the lock (see onResume).
        passwordSet.setBuild(new FitSettingItemFrameView.Builder().setChecked(presenter.isOptionFive()).setOnClickCallback(this));
        // Unlike passwordSet, this item forwards check changes, which go to setOptionSix.
        marketSet.setBuild(new FitSettingItemFrameView.Builder().setChecked(presenter.isOptionSix()).setOnClickCallback(this).setOnCheckedCallback(new XFunc1<Boolean>() {
             @Override
             public void call(Boolean value) {
                 onChanged(value);
             }
             public void onChanged(Boolean value) {
                 presenter.setOptionSix(value);
             }
         }));
        // quickSet is the only item with a focus callback. It gets a focus handler that scrolls
        // the ScrollView and a check handler that saves through setOptionSeven.
        quickSet.setBuild(new FitSettingItemFrameView.Builder()
                .setOnClickCallback(this)
                .setChecked(presenter.isOptionSeven())
                .setOnFocusCallback(new XFunc1<Boolean>() {
                 @Override
                 public void call(Boolean value) {
                     onChanged(value);
                 }
                 public void onChanged(Boolean value) {
                     // the last item: keep it fully visible
                     if(value){
                         scroller.fullScroll(ScrollView.FOCUS_DOWN);
                     }
                 }
             })
                .setOnCheckedCallback(new XFunc1<Boolean>() {
                    @Override
                    public void call(Boolean value) {
                        onChanged(value);
                    }

                    public void onChanged(Boolean value) {
                        presenter.setOptionSeven(value);
                    }
                })
        );
        // appliactionSet has no check state. It is configured only with the click callback, which
        // call(View) turns into DirectAppActivity.start.
        appliactionSet.setBuild(new FitSettingItemFrameView.Builder().setOnClickCallback(this));
        // Gives timeSet the initial focus, so the first key press acts on the hour-format item.
        timeSet.requestFocus();
    }

    /**
     * Filled by getViewerComponent().inject(this) in onCreate and null before that call.
     */
    @Inject
    SetContract.Presenter presenter;

    /**
     * onResume also runs right after onCreate. On first display the password item is therefore set
     * twice, both times from isOptionFive.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Back from the PIN screen: the lock is on if a PIN was set there, off if it was left.
        passwordSet.setChecked(presenter.isOptionFive());
    }

    @Override
    public void call(View view) {
        // Any other id, such as time_set or launcher_set, matches no case and does nothing here.
        switch (view.getId()){
            case R.id.appliaction_set:
                DirectAppActivity.start(this);
                break;

            case R.id.password_set:
                PasswordSetActivity.start(this);
                break;
        }
    }
}
