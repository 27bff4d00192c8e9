package com.miderel.fakegps.ui.dashboard;

import androidx.lifecycle.Observer;

import java.util.List;

import logging.Logger;

/**
 * Logs each new list value. It is used for products, while ListLogObserver handles purchases.
 */
public final class SecondListLogObserver<T> implements Observer<List<?>> {
    public static final SecondListLogObserver INSTANCE = new SecondListLogObserver();

    public SecondListLogObserver() {
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(List<?> list) {
        // Expects a non-null list, because toString is called on it directly.
        Logger.log(list.toString());
    }
}
