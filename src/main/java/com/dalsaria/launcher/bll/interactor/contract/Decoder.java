/*
 * Turns one string into another and may throw any checked Exception.
 */
package com.dalsaria.launcher.bll.interactor.contract;

public interface Decoder {
    String decode(String value) throws Exception;
}
