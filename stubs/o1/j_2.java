/* Short name of a kotlin.text function with which app/location3/AdIdUtil.kt builds hidden strings.
   By the owner's rule those strings are decoded by nothing here: Q hands the text on as given. */
package o1;

public final class j_2 {
    private j_2() {
    }

    public static CharSequence Q(CharSequence text) {
        return text;
    }
}
