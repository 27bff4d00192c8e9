/*
 * A LiveData observer that writes the string form of every list it receives to Logger and keeps no
 * state, so the shared INSTANCE can observe any number of lists.
 */
package com.miderel.fakegps.ui.dashboard;

import androidx.lifecycle.Observer;

import java.util.List;

import logging.Logger;

/**
 * Logs each new list of products; PurchaseListLogObserver logs the purchases.
 */
public final class ProductListLogObserver<T> implements Observer<List<?>> {
    public static final ProductListLogObserver INSTANCE = new ProductListLogObserver();

    public ProductListLogObserver() {
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(List<?> list) {
        // Expects a non-null list, because toString is called on it directly.
        Logger.log(list.toString());
    }
}
