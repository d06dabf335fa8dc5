/*
 * Holds one device's identifiers, its loaded device object and a failed-poll count starting at 1.
 */
package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.SanDevice.Device;

/**
 * DevInfo - Used by DOVector
 *
 */

class DevInfo 
{ 
  public String nodeWWN;
  public String uid;
  public String guid;
  public String hwpath;
  public Device deviceObj;
  public int failCnt = 1;
} // DevInfo
