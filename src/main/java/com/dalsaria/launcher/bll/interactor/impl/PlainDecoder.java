package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.contract.Decoder;

/**
 * The responses are read as sent: the server answers the screensaver and wallpaper requests with
 * plain JSON text, so there is nothing to decode.
 */
public class PlainDecoder implements Decoder {

    @Override
    public String decode(String value) {
        return value;
    }
}
