/** Replacement for the maker's MVP library (not served): marker of presenter contracts. */
package com.dalsaria.mvparchitecture.presenter;

public interface MvpPresenter {
}
