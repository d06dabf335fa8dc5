package com.hp.PanDevice.EventLog;

/**
 * Marks the classes that build performance log records.
 */
public interface PerfLogConstants
{
}
