/*
 * Dispatches remote calls to PerfProducer on the server side. It works out which operation was
 * requested, reads the event server and DOVector arguments from the call, runs PerfProducer.go on
 * the target object, and then opens the result stream. getOperations returns the one-entry
 * operation table.
 */
package com.hp.PanDevice.EventLog;

import com.hp.jcore.eventserver.LocalEventServer;

public final class PerfProducer_Skel
    implements java.rmi.server.Skeleton
{
    private static final java.rmi.server.Operation[] operations = {new java.rmi.server.Operation("void go(com.hp.jcore.eventserver.LocalEventServer, com.hp.PanDevice.EventLog.DOVector)")};
    private static final long interfaceHash = -8582343875909861643L;

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash) throws java.lang.Exception
    {
	// A negative opnum means the method is named by its hash: the one known hash becomes operation
	// 0, and any other hash is rejected.
	if (opnum < 0) {
	    if (hash == 8655579430824469999L) {
		opnum = 0;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}

	com.hp.PanDevice.EventLog.PerfProducer server = (com.hp.PanDevice.EventLog.PerfProducer) obj;
	switch (opnum) {
	case 0:	// go(LocalEventServer, DOVector)
	  {
	      com.hp.jcore.eventserver.LocalEventServer $param_LocalEventServer_1;
	      com.hp.PanDevice.EventLog.DOVector $param_DOVector_2;
	      try {
		  java.io.ObjectInput in = theCall.getInputStream();
		  $param_LocalEventServer_1 = (LocalEventServer) in.readObject();
		  $param_DOVector_2 = (DOVector) in.readObject();
	      } catch (java.io.IOException e) {
		  throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	      } catch (java.lang.ClassNotFoundException e) {
		  throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);

	      } finally {
		  // Releasing the stream in finally frees it even when unmarshalling throws.
		  theCall.releaseInputStream();
	      }

	      server.go($param_LocalEventServer_1, $param_DOVector_2);
	      try {
		  // Passing true reports a normal return; go is void, so nothing is written.
		  theCall.getResultStream(true);
	      } catch (java.io.IOException e) {
		  throw new java.rmi.MarshalException("error marshalling return", e);
	      }

	      break;
	  }

	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }

    public java.rmi.server.Operation[] getOperations()
    {
	// Cloning stops callers from altering the shared static array.
	return operations.clone();
    }
}
