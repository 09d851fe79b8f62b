package com.jalnoto.trecore.util;

/**
 * This class has no members, so it offers nothing to call.
 */
public class VersionUtil {
}
