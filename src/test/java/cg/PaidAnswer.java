/*
 * Gives tests outside package cg a way to set Cimpl's package-private paid flag.
 */
package cg;

/** The test's own call that sets the billing stand-in's paid answer. */
public final class PaidAnswer {

    public static void set() {
        Cimpl.paid = true;
    }
}
