/*
 * Stand-in for the client side of the component server's component manager, which is not
 * available here. A host's only server interface is its SCSI gateway.
 */
package com.hp.jcore.framework;

import com.hp.sanmgr.hostagent.JibAccess;

public class ClientComponentMgr
{
    public Object getServerInterface(String name)
    {
        return "ScsiGateway".equals(name) ? new JibAccess() : null;
    }
}
