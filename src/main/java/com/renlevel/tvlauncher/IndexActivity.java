/*
 * An entry screen that opens MainActivity and then finishes itself, so it does not stay under the
 * main screen.
 */
package com.renlevel.tvlauncher;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.main.MainActivity;

public class IndexActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.start(this);
        finish();
    }
}
