/*
 * Stand-in for the device object library of the storage management software, which is not
 * available here. An event with details and cause/action text.
 */
package com.hp.HpPanDev.SanDevice;

public interface PanEvent extends Event
{
    String getDetails();
    String getCauseAction();
}
