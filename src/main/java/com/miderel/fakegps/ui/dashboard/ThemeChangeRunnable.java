/*
 * A Runnable whose only effect is one fixed log line, so a posted callback leaves a trace in
 * Logger when it runs.
 */
package com.miderel.fakegps.ui.dashboard;

import logging.Logger;

/**
 * Posted by the settings' theme preference one second after the night mode is applied (SDK 23
 * only). It holds no state, so one shared instance serves every post.
 */
public final class ThemeChangeRunnable implements Runnable {
    public static final ThemeChangeRunnable INSTANCE = new ThemeChangeRunnable();

    @Override
    public void run() {
        Logger.log("Theme changed");
    }
}
