/*
 * Empty class that declares no fields, methods or supertype beyond Object.
 */
package com.product.hall;

public class TestSVN {

}
