package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.SanDevice.DeviceException;
import com.hp.HpPanDev.SanDevice.Event;
import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class is responsible for creating and posting SNMP traps
 * for Event objects. The trap destinations and web server settings
 * are read from the PanConfigParams configuration.
 */
public class SnmpEvConsumer
{

    // start up time in milliseconds, handed to
    // each SnmpTrap that is built.
    private long startUpTime;


    // This panCfg object is used to obtain the configuration
    // data.
    private PanConfigParams panCfg;



    /**
     * startUpTime becomes the construction time in milliseconds since the epoch. It is handed to
     * every trap, both when the trap is built and when it is sent.
     */
    public SnmpEvConsumer()
    {

        panCfg = new PanConfigParams();     // configuration access object

        Date date = new Date();
        startUpTime= date.getTime();

    }




    /**
     * Reads the configuration information and builds the
     * list of host names where we send SNMP traps.
     * If no hosts were defined (in configuration),
     * returns an empty list.
     */
    private ArrayList buildHostList()
    {

        ArrayList hostNameList = new ArrayList();

        String hostNameStr      = panCfg.getKeyValue("SNMPTRAP_DEST", "");
        // SNMPTRAP_DEST is a comma-separated list. StringTokenizer drops empty entries, so "a,,b"
        // gives two hosts, and spaces are kept, so "a, b" yields " b". An absent key gives an
        // empty list.
        StringTokenizer strTok  = new StringTokenizer(hostNameStr, ",");

        try
        {
            // The loop ends only when nextToken throws NoSuchElementException.
            for(;;)
                hostNameList.add(strTok.nextToken());
        }
        catch(NoSuchElementException e)
        {

            // fall out
        }


        // return the thing to the calling
        // entity
        return hostNameList;

    }




    /**
     * Uses the configuration to build the URL to
     * direct the users web browser to.
     */
    private String buildURL(Event ev)
        throws IOException, DeviceException
    {

        String IPaddr = InetAddress.getLocalHost().getHostAddress();

        // returns "URL-DISABLED" when the web server
        // is not enabled
        String Port = panCfg.getKeyValue("WEBSERVER_PORT","NOTAVAIL");
        // An absent key defaults to "FALSE", so the URL is disabled unless configured. Only
        // "false" in any letter case disables it; any other value, e.g. "no", counts as enabled.
        // When enabled with no port configured, the URL contains "NOTAVAIL".
        String Enable = panCfg.getKeyValue("WEBSERVER_ENABLED","FALSE");

        if (Enable.compareToIgnoreCase("FALSE") == 0)
        {
            return "URL-DISABLED";
        }

        return "http://" +
               IPaddr    +
               ":"       +
               Port      +
               "/Launcher.html";

    }




    public void sendTrap(Event ev, ArrayList hostnames, String sysObjID, String guid)
        throws IOException, DeviceException
    {

        // build the HP http webserver MIB specific
        // OID strings, etc.
        String HpHttpMgMod
            = "43.6.1.4.1.11.2.36.1";

        String HpHttpMgModSpecTrap
            = HpHttpMgMod + ".0";

        // Each var-bind OID is plain string concatenation, e.g. trapName becomes
        // "43.6.1.4.1.11.2.36.1.1.5.1.1.1".
        String DeviceOidPrefix
            = HpHttpMgMod + ".1.5.1.1";


        // get hostAddress to put in
        // packet
        String IPaddr = InetAddress.getLocalHost().getHostAddress();


        // build SnmpTrap object
        SnmpTrap snmp_trap
            = new SnmpTrap(startUpTime);


        // specific trap id derived from the Event
        // ---------------------------------------
        int specTrap;


        // Positive events always use specific trap 4, whatever their severity. Severities 2, 3 and
        // 4 share trap 5. Any unlisted severity, such as 0, 6, 7 or 10, maps to 3.
        if (ev.getPositiveEvent())
            specTrap = 4;
        else
        {

            switch(ev.getSeverity())
            {

                case 1 :
                    specTrap = 4;
                    break;

                case 2 :

                case 3 :

                case 4 :
                    specTrap = 5;
                    break;

                case 5 :
                    specTrap = 6;
                    break;

                case 8 :
                    specTrap = 8;
                    break;

                case 9 :
                    specTrap = 9;
                    break;

                default:
                    specTrap = 3;


            }  // switch

        }  // else (NOT positive event)



        // add generic trap content
        // ----------------------------------
        snmp_trap.setSpecificTrapId(specTrap);
        snmp_trap.setIPAddress(IPaddr);
        snmp_trap.setEnterprise(HpHttpMgMod);


        // OIDs - used for each trap
        // -----------------------
        snmp_trap.resetVarBinds();


        // HP OID
        // ---------------------------------
        String trapName
         = DeviceOidPrefix + ".1";

        snmp_trap.addVarBind(trapName, 0);


        // HP OID
        // ---------------------------------
        String trapSubjOid
         = DeviceOidPrefix + ".4";

        snmp_trap.addVarBind(trapSubjOid, sysObjID);


        // HP OID
        // ---------------------------------
        String trapSubjId
            = DeviceOidPrefix + ".2";

        snmp_trap.addVarBind(trapSubjId, guid);


        // HP OID
        // ---------------------------------
        String trapURL
            = DeviceOidPrefix + ".5";

        // buildURL can throw an IOException, since getLocalHost's UnknownHostException is one.
        // That exception leaves sendTrap before the trap is sent.
        snmp_trap.addVarBind(trapURL, buildURL(ev));


        // HP OID
        // ---------------------------------
        String trapSubjName
            = DeviceOidPrefix + ".6";

        snmp_trap.addVarBind(trapSubjName, "hp StorageWorks Command View");


        // HP OID
        // ---------------------------------
        String trapEvCdText
         = HpHttpMgModSpecTrap + ".10";

        // The bound text is "code::text", e.g. code 12 with text "X" gives "12::X".
        snmp_trap.addVarBind(trapEvCdText, ev.getEventCode()
        + "::" + ev.getText());


        // HP OID
        // ---------------------------------
        String trapFruLoc
            = HpHttpMgModSpecTrap + ".11";

        // A null FRU location is sent as "Not Available", so the binding at this OID is always
        // present.
        if (ev.getFruLocation() != null)
        {
            snmp_trap.addVarBind(trapFruLoc, ev.getFruLocation().getString());
    	}
        else
        {
            snmp_trap.addVarBind(trapFruLoc, "Not Available");
    	}


        snmp_trap.sendTrap(hostnames, startUpTime);


    }




    /**
     * Traces the event fields, then sends a trap only when at least one destination is configured.
     * The host list is rebuilt on every call. No exception ever leaves this method; each is traced
     * instead.
     */
    public void fireEvent(Event ev, String sysObjID, String guid)
    {

    try {

        GTrace.trace(this, 8,
                     "  Date     = " + ev.getDateTime());

        GTrace.trace(this, 8,
                     "  Severity = " + ev.getSeverity());

        GTrace.trace(this, 8,
                     "  DevType  = " + ev.getDeviceType());

        GTrace.trace(this, 8,
                     "  DevName  = " + ev.getDeviceName());

        GTrace.trace(this, 8,
                     "  DevUniqNm= " + ev.getDeviceUniqueName());

        GTrace.trace(this, 8,
                     "  Sequence = " + ev.getSequence());

        GTrace.trace(this, 8,
                     "  Text     = " + ev.getText());

        GTrace.trace(this, 8,
                     "  Dev Seq. = " + ev.getDeviceSequence());

        if (ev.getFruLocation() == null)
            GTrace.trace(this, 8, "  Fru Loc. = Not Available");
        else
            GTrace.trace(this, 8,
                         "  Fru Loc. = " + ev.getFruLocation().getString());

        if (ev.getFruIdentifier() == null)
            GTrace.trace(this, 8, "  Fru Id.  = Not Available");
        else
            GTrace.trace(this, 8,
                         "  Fru Id.  = " + ev.getFruIdentifier().getString());

        GTrace.trace(this, 8,
                     "  PosEvent = " + ev.getPositiveEvent());

        GTrace.trace(this, 8,
                     "  Evt Code = " + ev.getEventCode());


        GTrace.trace(this, 8,
                     "  SysOID   = " + sysObjID);

        GTrace.trace(this, 8,
                     "  guid     = " + guid);

        try{

            // Get host list from configuration
            ArrayList hostnames = buildHostList();

            // see if there are any hosts defined.
            // Only sends the trap if there are hosts.
            if (hostnames.size() > 0)
                sendTrap(ev, hostnames, sysObjID, guid);

            }

            catch(IOException ie) {
                // The IOException catch must precede the general Exception catch, because Java
                // rejects a subclass catch placed after its superclass.
                GTrace.trace(ie, this, 0x20000008,
                             "IOException in fireEvent: " + ie);
            }

            catch(Exception ex) {
                GTrace.trace(ex, this, 0x20000008,
                             "Exception in fireEvent(buildOutputBuf): " + ex);
            }

        } // try

        catch(Exception ex) {
            // Catches exceptions thrown while tracing, e.g. from the Event getters, which run
            // before the inner try.
            GTrace.trace(ex, this, 0x20000008,
                         "Exception in fireEvent(buildOutputBuf): " + ex);

        } // catch


    }  // method

}
