// Stand-in for the ads SDK's load call (ads never load here). PinkiePie.DianePie() stands where an
// ad load was in the sources; it loads nothing and calls no listener.
package com;

public final class PinkiePie {
    private PinkiePie() {
    }

    public static void DianePie() {
    }
}
