/* Short name under which the sources use Kotlin's kotlin.Unit (a = Unit.INSTANCE). */
package y0;

public final class i_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private i_2() {
    }
}
