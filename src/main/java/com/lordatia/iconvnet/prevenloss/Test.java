/*
 * Declares an empty public class with no fields or methods.
 */
package com.lordatia.iconvnet.prevenloss;

public class Test {
}
