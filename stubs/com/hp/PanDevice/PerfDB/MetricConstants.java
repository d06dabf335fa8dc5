/*
 * Stand-in for the metric constants of the performance database library, which is not available
 * here. No constant of it is used.
 */
package com.hp.PanDevice.PerfDB;

public interface MetricConstants
{
}
