/*
 * Server-side RMI dispatcher for a LogCleaner. dispatch verifies the method hash or the interface
 * hash, reads a LocalEventServer and a DOVector from the call, and calls cleanLogs on the target.
 * It then opens a normal-return result stream and writes no value to it. getOperations returns a
 * copy of the single operation entry.
 */
package com.hp.PanDevice.EventLog;

import com.hp.jcore.eventserver.LocalEventServer;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class LogCleaner_Skel implements Skeleton {
    /** Array of operations contained in dispatch */
    private static final Operation[] operations = {
	new Operation("void cleanLogs(com.hp.jcore.eventserver.LocalEventServer, com.hp.PanDevice.EventLog.DOVector)")
    };

    // Interface hash
    private static final long interfaceHash = -2314083849718638488L;

    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash) throws Exception {
	// With a negative opnum the call names its method only by hash; the one matching hash is
	// mapped to operation 0.
	if (opnum < 0) {
	    // indicates that an old-style skeleton is invoked by the runtime
	    // (use fixed method hash)
	    if (hash != -4831090071152383655L) {
		throw new UnmarshalException("invalid method hash");
	    } else {
		opnum = 0;
	    }
	} else {
	    // A non-negative opnum must come with this interface hash, otherwise the caller was built
	    // against a different remote interface.
	    if (hash != interfaceHash) {
		throw new SkeletonMismatchException("interface hash mismatch");
	    }
	}
	LogCleaner dest = (LogCleaner) obj;
	switch (opnum) {
	case 0: {
	    LocalEventServer evSvr;
	    DOVector comps;
	    try {
		ObjectInput in = theCall.getInputStream();
		evSvr = (LocalEventServer) in.readObject();
		comps = (DOVector) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// The stream is released in finally, so it is freed whether or not unmarshalling throws.
		theCall.releaseInputStream();
	    }
	    dest.cleanLogs(evSvr,comps);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }

    public Operation[] getOperations() {
	// A clone is returned so callers cannot alter the shared static array.
	return operations.clone();
    }


}
