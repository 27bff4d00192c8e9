/*
 * An exception type constructed from an integer resource identifier.
 */
package app.ids;

import androidx.annotation.NonNull;

import app.provider.LegacyException;

public class ResourceHolder extends LegacyException {
    public ResourceHolder(@NonNull int resourceId) {

    }
}
