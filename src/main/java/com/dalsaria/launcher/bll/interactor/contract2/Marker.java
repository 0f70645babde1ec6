package com.dalsaria.launcher.bll.interactor.contract2;

/**
 * Declares no methods; implementing it only tags a class.
 */
public interface Marker {
}
