/*
 * Stand-in for the device list of the performance database library, which is not available here.
 * It lists, per device uid, the newest and oldest performance log files stored under BASE_LOG_DIR
 * + PERFORMANCE_LOG_DIR (<uid>/<yyyy-MM>/<dd>-<kind>.log), with the status flags of the threads
 * that build, read and prune it and the time of the next log deletion.
 */
package com.hp.PanDevice.PerfDB;

import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class PerfDevList
{
    /** Time between two deletion passes. */
    private static final long DELETE_INTERVAL = 24L * 60 * 60 * 1000;

    public static Vector devListV = new Vector();

    private static boolean createStatus;
    private static boolean rpStatus;
    private static boolean dpStatus;
    private static boolean startupStatus = true;
    private static boolean devListValid = true;
    private static long deleteTime;

    /** The list has been built. */
    public static synchronized boolean createStatus() { return createStatus; }
    public static synchronized void setCreateStatus(boolean s) { createStatus = s; }
    /** The list is being read or rebuilt. */
    public static synchronized boolean rpStatus() { return rpStatus; }
    public static synchronized void setRPStatus(boolean s) { rpStatus = s; }
    /** Old logs are being deleted. */
    public static synchronized boolean dpStatus() { return dpStatus; }
    public static synchronized void setDPStatus(boolean s) { dpStatus = s; }
    /** The start-up deletion has not run yet. */
    public static synchronized boolean startupStatus() { return startupStatus; }
    public static synchronized void setStartupStatus(boolean s) { startupStatus = s; }
    public static synchronized boolean devListValid() { return devListValid; }
    public static synchronized void setDevListValid(boolean s) { devListValid = s; }

    public static synchronized void initList()
    {
        devListV = new Vector();
    }

    /**
     * Rebuilds the list from the log files on disk.
     */
    public static synchronized void refreshDevList()
    {
        Vector list = new Vector();
        File base = new File(PanConfigParams.getKeyValue("BASE_LOG_DIR", "../commandview/server/logs/")
                             + PanConfigParams.getKeyValue("PERFORMANCE_LOG_DIR", "performance/"));
        String[] uids = base.list();
        for (String uid : uids == null ? new String[0] : uids)
        {
            List<String> logs = logFiles(new File(base, uid));
            if (logs.isEmpty())
                continue;
            PerfDevListElem elem = new PerfDevListElem(uid);
            elem.oldFile = logs.get(0);
            elem.oldDate = elem.oldAvailableDate = dayOf(elem.oldFile);
            elem.currentFile = logs.get(logs.size() - 1);
            elem.currentDate = dayOf(elem.currentFile);
            list.add(elem);
        }
        devListV = list;
    }

    /** The index of uid, or -1. */
    public static synchronized int findUID(String uid)
    {
        for (int i = 0; i < devListV.size(); i++)
            if (((PerfDevListElem) devListV.get(i)).uid.equals(uid))
                return i;
        return -1;
    }

    public static synchronized void addDev(String uid)
    {
        devListV.add(new PerfDevListElem(uid));
    }

    public static synchronized void updateCurrent(int index, long date, String file)
    {
        PerfDevListElem elem = (PerfDevListElem) devListV.get(index);
        elem.currentDate = date;
        elem.currentFile = file;
    }

    /**
     * recordOffset is where the oldest record starts in file; the callers pass 0, its first.
     */
    public static synchronized void updateOldest(int index, long date, int recordOffset, String file)
    {
        PerfDevListElem elem = (PerfDevListElem) devListV.get(index);
        elem.oldDate = date;
        elem.oldAvailableDate = date;
        elem.oldFile = file;
    }

    /** True once time has passed the deletion time setDeleteTime set. */
    public static synchronized boolean deleteNow(long time)
    {
        return time >= deleteTime;
    }

    /** The next deletion is due a day from now. */
    public static synchronized void setDeleteTime()
    {
        deleteTime = System.currentTimeMillis() + DELETE_INTERVAL;
    }

    public static synchronized void dumpDevList()
    {
        for (Object elem : devListV)
            GTrace.trace(PerfDevList.class, 8, "PerfDevList: " + elem);
    }

    /** The .log files of a device directory, oldest first. */
    private static List<String> logFiles(File uidDir)
    {
        List<String> logs = new ArrayList<>();
        String[] months = uidDir.list();
        if (months == null)
            return logs;
        Arrays.sort(months);
        for (String month : months)
        {
            String[] days = new File(uidDir, month).list((dir, name) -> name.endsWith(".log"));
            if (days == null)
                continue;
            Arrays.sort(days);
            for (String day : days)
                logs.add(new File(new File(uidDir, month), day).getPath());
        }
        return logs;
    }

    /** The start of the day a log file holds, from its <yyyy-MM>/<dd>- path. */
    private static long dayOf(String path)
    {
        File f = new File(path);
        try
        {
            return new SimpleDateFormat("yyyy-MM/dd").parse(f.getParentFile().getName() + "/"
                                                            + f.getName().substring(0, 2)).getTime();
        }
        catch (ParseException | IndexOutOfBoundsException e)
        {
            return 0;
        }
    }
}
