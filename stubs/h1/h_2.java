/* Short name under which the sources use Kotlin's kotlin.jvm.internal.Lambda. */
package h1;

public abstract class h_2<R> extends kotlin.jvm.internal.Lambda<R> {
    public h_2(int arity) {
        super(arity);
    }
}
