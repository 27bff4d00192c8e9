/*
 * Observer that takes billing states and does nothing with them, used where a subscription is
 * needed but its values are not.
 */
package com.miderel.fakegps.ui.dashboard;

import androidx.lifecycle.Observer;

import billing.BillingState;

public final class NoOpObserver<T> implements Observer {

    @Override
    public final void onChanged(Object o) {
        // The cast means a non-null value of any other type throws ClassCastException. Otherwise
        // the value is dropped.
        BillingState state = (BillingState) o;
    }

    public static final NoOpObserver INSTANCE = new NoOpObserver<>();
}
