/* Short name under which the sources use Kotlin's kotlin.Unit (INSTANCE = Unit.INSTANCE). */
package app.core;

public final class FixedMarkerResult {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private FixedMarkerResult() {
    }
}
