package com.github.mathieudebrito.commons.billing;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the in-app billing service, which is not rebuilt here: no item is ever paid,
 * unless a test adds it to PAID.
 */
public final class Billing {

    public static final Set<String> PAID = new HashSet<>();

    public static boolean isPaid(String item) {
        return PAID.contains(item);
    }
}
