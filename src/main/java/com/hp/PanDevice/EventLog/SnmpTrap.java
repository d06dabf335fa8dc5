package com.hp.PanDevice.EventLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * An SNMPv1 Trap-PDU (RFC 1157), BER encoded and sent over UDP to port 162 of each destination:
 * community "public", the enterprise, the agent address, generic trap 6 (enterprise specific)
 * with the specific trap id, the time since start-up in hundredths of a second, and the
 * variable bindings added. The OID strings come with their first two arcs already combined
 * ("43" is 1.3), so every dotted number is encoded as one sub-identifier.
 */
public class SnmpTrap
{
    static final int TRAP_PORT = 162;
    private static final int ENTERPRISE_SPECIFIC = 6;

    private int specificTrapId;
    private byte[] agentAddress = new byte[4];
    private String enterprise = "";
    private final ByteArrayOutputStream varBinds = new ByteArrayOutputStream();

    /**
     * startUpTime, in milliseconds, is the origin of the time stamp; sendTrap is handed it again.
     */
    public SnmpTrap(long startUpTime)
    {
    }

    public void setSpecificTrapId(int specificTrapId)
    {
        this.specificTrapId = specificTrapId;
    }

    /**
     * An address that is not IPv4 is sent as 0.0.0.0.
     */
    public void setIPAddress(String address) throws IOException
    {
        byte[] a = InetAddress.getByName(address).getAddress();
        agentAddress = a.length == 4 ? a : new byte[4];
    }

    public void setEnterprise(String oid)
    {
        enterprise = oid;
    }

    public void resetVarBinds()
    {
        varBinds.reset();
    }

    public void addVarBind(String oid, int value)
    {
        varBinds.writeBytes(tlv(0x30, oid(oid), integer(value)));
    }

    public void addVarBind(String oid, String value)
    {
        varBinds.writeBytes(tlv(0x30, oid(oid), tlv(0x04, value.getBytes(StandardCharsets.UTF_8))));
    }

    /**
     * Sends the trap to each host of the list, the time stamp counted from startUpTime.
     */
    public void sendTrap(ArrayList hosts, long startUpTime) throws IOException
    {
        long ticks = ((System.currentTimeMillis() - startUpTime) / 10) & 0xFFFFFFFFL;
        byte[] pdu = tlv(0xA4, oid(enterprise), tlv(0x40, agentAddress), integer(ENTERPRISE_SPECIFIC),
                         integer(specificTrapId), tlv(0x43, BigInteger.valueOf(ticks).toByteArray()),
                         tlv(0x30, varBinds.toByteArray()));
        byte[] message = tlv(0x30, integer(0), tlv(0x04, "public".getBytes(StandardCharsets.US_ASCII)), pdu);
        try (DatagramSocket socket = new DatagramSocket())
        {
            for (Object host : hosts)
                socket.send(new DatagramPacket(message, message.length, InetAddress.getByName(host.toString().trim()),
                                               TRAP_PORT));
        }
    }

    private static byte[] integer(int value)
    {
        return tlv(0x02, BigInteger.valueOf(value).toByteArray());
    }

    private static byte[] oid(String oid)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String arc : oid.split("\\."))
        {
            long n = Long.parseLong(arc);
            int shift = 0;
            while ((n >> (shift + 7)) != 0)
                shift += 7;
            for (; shift > 0; shift -= 7)
                out.write((int) (0x80 | ((n >> shift) & 0x7F)));
            out.write((int) (n & 0x7F));
        }
        return tlv(0x06, out.toByteArray());
    }

    /** Tag, BER length, then the contents. */
    private static byte[] tlv(int tag, byte[]... contents)
    {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] c : contents)
            body.writeBytes(c);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int len = body.size();
        if (len < 0x80)
            out.write(len);
        else
        {
            byte[] l = BigInteger.valueOf(len).toByteArray();
            int skip = l[0] == 0 ? 1 : 0;
            out.write(0x80 | (l.length - skip));
            out.write(l, skip, l.length - skip);
        }
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }
}
