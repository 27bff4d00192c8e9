package com.miderel.fakegps.ui.dashboard;

import androidx.lifecycle.Observer;

import java.util.List;

import logging.Logger;

/**
 * Logs each new list value. T is not used.
 */
public final class ListLogObserver<T> implements Observer<List<?>> {
    public static final ListLogObserver INSTANCE = new ListLogObserver();

    public ListLogObserver() {
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(List<?> list) {
        // Expects a non-null list, because toString is called on it directly.
        Logger.log(list.toString());
    }
}
