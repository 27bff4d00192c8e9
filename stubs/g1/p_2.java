/* Short name under which the sources use Kotlin's kotlin.jvm.functions.Function2. */
package g1;

public interface p_2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
