/* Short name under which the sources call a kotlin.text function (StringsKt.reversed): hands the call on. */
package o1;

import kotlin.text.StringsKt;

public final class j_2 {
    private j_2() {
    }

    public static CharSequence Q(CharSequence text) {
        return StringsKt.reversed(text);
    }
}
