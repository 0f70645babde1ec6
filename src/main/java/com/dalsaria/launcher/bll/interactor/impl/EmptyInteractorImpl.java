package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.contract.Marker;

/**
 * Marker has no methods; this is its one implementation.
 */
public class EmptyInteractorImpl implements Marker {
}
