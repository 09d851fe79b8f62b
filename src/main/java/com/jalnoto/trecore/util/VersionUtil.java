/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.jalnoto.trecore.util;

public class VersionUtil {
}
