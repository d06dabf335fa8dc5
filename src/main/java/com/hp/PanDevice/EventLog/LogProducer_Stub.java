/*
 * Client-side RMI proxy for LogProducerInt: go sends its three arguments to the remote object
 * through the RemoteRef inherited from RemoteStub. A static initializer picks the call style once
 * per class load. If RemoteRef offers invoke(Remote, Method, Object[], long), calls pass the
 * reflected method and a per-method hash. Otherwise each call is built from the operation table
 * and the interface hash, and the arguments are serialized by hand.
 */
package com.hp.PanDevice.EventLog;

import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.framework.ComponentMgr;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final
class LogProducer_Stub extends RemoteStub implements LogProducerInt, Remote {
    /**
     * Index 0 of this table is the operation number go passes to newCall in the older call style.
     */
    private static final Operation[] operations = {
	new Operation("void go(com.hp.jcore.eventserver.LocalEventServer, com.hp.PanDevice.EventLog.DOVector, com.hp.jcore.framework.ComponentMgr)")
    };
    
    private static final long interfaceHash = -807806080754609282L;
    
    private static final long serialVersionUID = 2;
    
    /**
     * Set only by the static initializer, and it decides which branch go takes on every call.
     */
    private static boolean useNewInvoke;
    private static java.lang.reflect.Method $method_go_0;

    
    static {
	// loadClass turns a missing class into NoClassDefFoundError, so that failure stops class
	// initialization instead of reaching the catch below.
	try {
	    // use RemoteRef.invoke(Remote, Method, Object[], long) when it is available
	    Class cl = loadClass("java.rmi.server.RemoteRef");
	    cl.getMethod("invoke", new Class[] {
		loadClass("java.rmi.Remote"),
		loadClass("java.lang.reflect.Method"),
		loadClass("[Ljava.lang.Object;"),
		long.class
	    });
	    useNewInvoke = true;
	    $method_go_0 = loadClass("com.hp.PanDevice.EventLog.LogProducerInt").
	      getMethod("go", new Class[] {
		loadClass("com.hp.jcore.eventserver.LocalEventServer"),
		loadClass("com.hp.PanDevice.EventLog.DOVector"),
		loadClass("com.hp.jcore.framework.ComponentMgr")
	    });

	} catch (java.lang.NoSuchMethodException e) {
	    useNewInvoke = false;
	}
	
    }
    
    
    /** Constructors */
    public LogProducer_Stub() {
	super();
    }
    public LogProducer_Stub(RemoteRef ref) {
	super(ref);
    }

    
    // implementation of go(LocalEventServer, DOVector, ComponentMgr)
    public void go(LocalEventServer $param_LocalEventServer_1, DOVector $param_DOVector_2, ComponentMgr $param_ComponentMgr_3) throws RemoteException {
	try {
	    if (useNewInvoke) {
		// Call through to remote reference
		ref.invoke(this, $method_go_0, new Object[] {$param_LocalEventServer_1, $param_DOVector_2, $param_ComponentMgr_3}, 7076351511970855306L);
	    } else {
		// Arguments are written in the same order the receiving side reads them, so changing the
		// order breaks unmarshalling.
		RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_LocalEventServer_1);
		    out.writeObject($param_DOVector_2);
		    out.writeObject($param_ComponentMgr_3);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		// done releases the call after invoke has completed it.
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    // Remote and runtime exceptions pass through unchanged and any other checked exception is
	    // wrapped, so the only checked exception go throws is RemoteException.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    
    static Class loadClass(String cn) {
        try {
            return Class.forName(cn);
        } catch (ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    
}
