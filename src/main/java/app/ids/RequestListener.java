/*
 * Callbacks reporting either a request's failure with its exception, or its result.
 */
package app.ids;

import requests.Request;

public interface RequestListener {
    boolean onError(Request request, Exception exception);

    boolean onResult(Request request);
}
