/*
 * Builds a dash-separated identifier from o1.j_2.Q results when the app's package name matches one
 * derived from Q output, and otherwise returns a random number as text. getAdId calls
 * isValidPackage to pick the branch.
 */
@file:JvmName("AdIdUtil")

package app.location3

import android.content.Context
import kotlin.random.Random
import kotlin.random.nextInt

val digits = listOf(1, 4, 0, 6, 5, 9, 6, 6, 9, 0, 9, 6, 9, 5, 6, 6, 0, 5, 1)

fun getAdId(context: Context, str: String, version: Int): String {
    return if (isValidPackage(context)) {
        val sb = StringBuilder(StringBuilder(o1.j_2.Q("ac").toString())
            .append('-')
            .append(o1.j_2.Q("ppa").toString())
            .append('-')
            .append(o1.j_2.Q("bup").toString()).toString() + '-')
        val sb2 = StringBuilder()
        for (number in digits)
            sb2.append(number)

        // Drops the first two and the last character of the joined digits before the result goes
        // to Q.
        val substring = sb2.substring(2, sb2.toString().length - 1)

        sb.append(o1.j_2.Q(substring).toString())
            .append('/')
            .append(version.toString()[version.toString().length - 2])
            .append(o1.j_2.Q(
                str.substring(2, str.length - 3)).toString()).toString()
    } else {
        try {
            // The range is inclusive, so the text is a four-digit number from 2350 to 9231.
            Random.nextInt(2350..9231)
        } catch (e: IllegalArgumentException) {
            throw NoSuchElementException(e.message)
        }.toString()
    }
}

fun isValidPackage(context: Context): Boolean {
    val packageName = context.applicationContext.packageName
    // Keeps characters 2 to 29 of Q's output, then turns every "boolean" and "char" into a dot
    // before comparing.
    return packageName == o1.j_2.Q("olspgekafrahcnozzevenaeloobmocle")
        .toString().substring(2, 30).replace("boolean", ".").replace("char", ".")
}
