/*
 * Declares no methods, so any class can implement it as a tag.
 */
package com.dalsaria.launcher.bll.interactor.contract;

public interface Marker {
}
