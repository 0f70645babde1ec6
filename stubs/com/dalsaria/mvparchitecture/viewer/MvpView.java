/** Replacement for the maker's MVP library (not served): what a presenter may ask of its viewer. */
package com.dalsaria.mvparchitecture.viewer;

import android.content.Context;
import android.support.annotation.Nullable;

import com.dalsaria.mvparchitecture.presenter.Presenter;

public interface MvpView {
    /** Ties the presenter to this viewer's lifecycle. */
    MvpView bind(Presenter presenter);

    @Nullable
    Context context();

    void showToast(String message);

    void showLoadingDialog(String message);

    void cancelLoadingDialog();
}
