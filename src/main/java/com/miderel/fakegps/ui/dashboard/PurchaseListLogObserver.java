/*
 * Behaves exactly like ProductListLogObserver: onChanged passes the list's toString output to
 * Logger and keeps no fields, so INSTANCE can be shared.
 */
package com.miderel.fakegps.ui.dashboard;

import androidx.lifecycle.Observer;

import java.util.List;

import logging.Logger;

/**
 * Logs each new list value. T is not used.
 */
public final class PurchaseListLogObserver<T> implements Observer<List<?>> {
    public static final PurchaseListLogObserver INSTANCE = new PurchaseListLogObserver();

    public PurchaseListLogObserver() {
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(List<?> list) {
        // Expects a non-null list, because toString is called on it directly.
        Logger.log(list.toString());
    }
}
