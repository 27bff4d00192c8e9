/* Short name under which the sources use Kotlin's kotlin.Unit (INSTANCE = Unit.INSTANCE). */
package values;

public final class FixedMarkerResult {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private FixedMarkerResult() {
    }
}
