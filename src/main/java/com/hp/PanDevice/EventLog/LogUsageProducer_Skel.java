/*
 * Server-side RMI skeleton that unpacks a createUsageLogs call and runs it on a LogUsageProducer.
 * dispatch checks the call identity, reads the two arguments and releases the input stream. It
 * then invokes the method and opens a result stream with nothing written, since the method returns
 * void.
 */
package com.hp.PanDevice.EventLog;

import com.hp.jcore.eventserver.LocalEventServer;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;

public final
class LogUsageProducer_Skel implements Skeleton {
    private static final Operation[] operations = {
	new Operation("void createUsageLogs(com.hp.jcore.eventserver.LocalEventServer, com.hp.PanDevice.EventLog.DOVector)")
    };
    
    private static final long interfaceHash = -1383164040371670924L;
    
    public Operation[] getOperations() {
	// A copy is returned so callers cannot change the shared operation table.
	return operations.clone();
    }
    
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// A negative opnum marks a call identified by method hash. Only one hash is accepted and it
	// maps to operation 0, while non-negative opnums must come with the matching interface hash.
	if (opnum < 0) {
	    if (hash == 6122515018578384462L) {
		opnum = 0;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}

	LogUsageProducer server = (LogUsageProducer) obj;
	switch (opnum) {
	case 0: // createUsageLogs(LocalEventServer, DOVector)
	{
	    LocalEventServer $param_LocalEventServer_1;
	    DOVector $param_DOVector_2;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_LocalEventServer_1 = (LocalEventServer)in.readObject();
		$param_DOVector_2 = (DOVector)in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// Runs whether or not reading succeeded, and before the server method executes.
		call.releaseInputStream();
	    }
	    server.createUsageLogs($param_LocalEventServer_1, $param_DOVector_2);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}

    }
    
    
}
