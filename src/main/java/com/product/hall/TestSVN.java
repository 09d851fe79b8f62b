package com.product.hall;

/**
 * Declares no members, so nothing depends on it beyond the type itself.
 */
public class TestSVN {

}
