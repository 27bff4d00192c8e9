/*
 * Lets one Listener serve many views. Each handler keeps the source id it was built with, and the
 * listener tells clicks apart by that id.
 */
package callback;

import android.view.View;

/**
 * The click listener that a data-bound layout attaches to its views: it hands each click to its
 * binding together with the source id it was made with.
 */
public final class ClickHandler implements View.OnClickListener {
    final Listener mListener;
    /**
     * The id is fixed at construction, so distinct views need distinct ids for the listener to
     * route their clicks.
     */
    final int mSourceId;

    public ClickHandler(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
