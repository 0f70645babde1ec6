/*
 * View interface that adds nothing to MvpView.
 */
package com.dalsaria.launcher.ui.base.mvp;

import com.dalsaria.mvparchitecture.viewer.MvpView;

public interface BaseViewer extends MvpView {
}
