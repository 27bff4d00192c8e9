/* Short name under which the sources use Kotlin's kotlin.jvm.functions.Function1. */
package g1;

public interface l_2<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
