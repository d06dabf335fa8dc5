/*
 * Remote interface whose single call asks the server to write usage logs for devices.
 */
package com.hp.PanDevice.EventLog;

import com.hp.jcore.eventserver.LocalEventServer;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface LogUsageProducerInt extends Remote
{
  void createUsageLogs(LocalEventServer evSvr, DOVector doVector)
      throws RemoteException;
}
