// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner): makes one Holder per banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
    /** Returns a Holder. */
    Object createHolder();
}
