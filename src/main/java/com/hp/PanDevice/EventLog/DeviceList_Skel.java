/*
 * Dispatches incoming RMI calls to a DeviceList. It resolves which method is meant, reads the
 * single String argument from the call stream, invokes getDevice and writes the Device result
 * back. Only one operation exists, so every accepted call ends in case 0.
 */
package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.SanDevice.Device;

import java.rmi.Remote;

/**
 * RMI skeleton for DeviceList
 *
 *
 */

public final class DeviceList_Skel implements java.rmi.server.Skeleton { 
    /**
     * Checked in dispatch; must match the hash the client stubs send.
     */
    private static final long interfaceHash = -3874669042205963747L;
    /**
     * Position 0 in this array is the methodNum that dispatch maps to getDevice.
     */
    private static final java.rmi.server.Operation[] operations = { 
        new java.rmi.server.Operation("com.hp.HpPanDev.SanDevice.Device getDevice(java.lang.String)")
    };
    /**
     * Returns a clone, so callers cannot change the shared static array.
     */
    public java.rmi.server.Operation[] getOperations() { return operations.clone(); }
    public void dispatch(Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
        throws Exception
    {
        int methodNum = opnum;
        // A negative opnum means the caller names the method by its per-method hash. A
        // non-negative opnum is accepted only together with the matching interface hash.
        if (opnum < 0) {
            if (hash == -3592128053301727176L) {
                methodNum = 0;
            } else {
                throw new java.rmi.UnmarshalException("invalid method hash");
            }
        } else {
            if (hash != interfaceHash)
                throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
        }
        
        DeviceList server = (DeviceList)obj;
        switch (methodNum) {
        case 0:
            {
                String $param_java_lang_String_1;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    $param_java_lang_String_1 = (java.lang.String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // Released in finally, so the input stream is freed even when reading the
                    // argument fails.
                    call.releaseInputStream();
                }
                // Any exception from getDevice propagates out of dispatch, which declares throws
                // Exception.
                Device $result = server.getDevice($param_java_lang_String_1);
                try {
                // Passing true marks this as a normal return rather than an exception result.
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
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
