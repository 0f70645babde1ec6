/*
 * Carries no data; listeners react to the event type alone.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

public class AddShortcutEvent implements Serializable {
}
