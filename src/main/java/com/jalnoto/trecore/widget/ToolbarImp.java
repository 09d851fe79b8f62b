/*
 * Declares an empty interface with no methods, so implementing it adds no behaviour.
 */
package com.jalnoto.trecore.widget;

public interface ToolbarImp {
}
