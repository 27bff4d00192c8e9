/* Short name under which the sources use Kotlin's kotlin.jvm.functions.Function2. */
package functions;

public interface DialogCallback2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
