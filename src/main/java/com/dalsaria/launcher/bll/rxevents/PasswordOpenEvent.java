package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

/**
 * Carries no data; listeners react to the event type alone.
 */
public class PasswordOpenEvent implements Serializable {
}
