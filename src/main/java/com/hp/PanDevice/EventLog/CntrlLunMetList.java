/*
 * Holds a fixed-length list of per-index metrics. The constructor fills every slot with a
 * zero-valued PerfMetElem. Each add method replaces one slot with an int or long element, and logs
 * instead of growing the list when the index is out of range.
 */
package com.hp.PanDevice.EventLog;

import com.hp.PanUtils.GTrace;

import java.util.Vector;

public class CntrlLunMetList implements PerfLogConstants
{
   // LunMetList constant value.
   private final int VALZERO = 0; // Value for initializing lunMetList values.

   public Vector lunListV;

   /**
    * The loop runs to capacity, so lunListLen zeroed slots exist before any set; a length of 4
    * gives indices 0 to 3.
    */
   public CntrlLunMetList(int lunListLen)
   {
      // Size Vector to lunListLen value.
      lunListV = new Vector(lunListLen);

      // Initialize each element in vector.
      for (int i=0; i<lunListV.capacity(); i++) {
         PerfMetElem l_elem = new PerfMetElem(i,VALZERO);
         lunListV.addElement(l_elem);
      }
   }

   public void addLunMetric (int index, int value)
   {
      PerfMetElem lunMetElem = new PerfMetElem(index, value);

      try {
         // set only replaces existing slots, so an index outside 0..size-1 throws and is caught
         // below, and the metric is dropped.
         lunListV.set (index, lunMetElem);
      } catch(Exception e) {
         GTrace.trace(this, 0x30000008, 
            "CntrlLunMetList:addLunMetric:lunListV size: " + 
            lunListV.size() + " " + e);
      } // try catch
   } // addLunMetric

   public void addLongLunMetric (int index, long longValue)
   {
      PerfMetLongElem longLunMetElem = new PerfMetLongElem(index, longValue);

      try {
         lunListV.set (index, longLunMetElem);
      } catch(Exception e) {
         GTrace.trace(this, 0x30000008, 
            "CntrlLunMetList:addLongLunMetric:lunListV size: " + 
            lunListV.size() + " " + e);
      } // try catch
   } // addLongLunMetric

} // CntrlLunMetList
