/*
 * Stand-in for the log database server, which is not available here. It works on the log files
 * under BASE_LOG_DIR (default ../commandview/server/logs/):
 *   device/<UNIQUE NAME>/<yyyy>-<MM>/<dd>-<kind>.log   the day files of each device
 *   software/<yyyy>-<MM>/<dd>-software.log             the software log
 * The logType and logMask arguments choose which kinds of log; the callers pass null and 127,
 * all of them, which is all this stand-in does.
 */
package com.hp.PanDevice.LogDB;

import com.hp.PanUtils.ConfigParams.PanConfigParams;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

public class LogDBServer implements Log_DB_IF
{
    static File baseDir()
    {
        return new File(PanConfigParams.getKeyValue("BASE_LOG_DIR", "../commandview/server/logs/"));
    }

    public void createSoftwareLog(String text) throws RemoteException
    {
        Date now = new Date();
        Path day = new File(baseDir(), new SimpleDateFormat("'software'/yyyy-MM/dd'-software.log'").format(now)).toPath();
        try
        {
            Files.createDirectories(day.getParent());
            Files.writeString(day, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(now) + text + "\n",
                              StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        catch (IOException e)
        {
            throw new RemoteException("software log not written", e);
        }
    }

    public void removeLogs(Date date, String uniqueName, String logType, int logMask) throws RemoteException
    {
        String before = new SimpleDateFormat("yyyy-MM/dd").format(date);
        for (Path f : dayFiles(uniqueName))
            if (dayOf(f).compareTo(before) < 0)
                delete(f);
    }

    public void removeLogs(long megabytes, String uniqueName, String logType, int logMask) throws RemoteException
    {
        long total = totalLogBytes(uniqueName);
        for (Path f : dayFiles(uniqueName))
        {
            if (total <= megabytes * 1024 * 1024)
                break;
            total -= f.toFile().length();
            delete(f);
        }
    }

    public long totalLogBytes(String uniqueName) throws RemoteException
    {
        long total = 0;
        for (Path f : dayFiles(uniqueName))
            total += f.toFile().length();
        return total;
    }

    /** "yyyy-MM/dd" of a day file. */
    private static String dayOf(Path f)
    {
        return f.getParent().getFileName() + "/" + f.getFileName().toString().substring(0, 2);
    }

    /** The device's day files, oldest first. */
    private static List<Path> dayFiles(String uniqueName) throws RemoteException
    {
        Path dir = new File(baseDir(), "device/" + uniqueName).toPath();
        List<Path> files = new ArrayList<>();
        if (!Files.isDirectory(dir))
            return files;
        try (Stream<Path> all = Files.walk(dir, 2))
        {
            all.filter(f -> f.getFileName().toString().matches("\\d\\d-.*\\.log")
                            && f.getParent().getFileName().toString().matches("\\d{4}-\\d\\d"))
               .sorted((a, b) -> dayOf(a).compareTo(dayOf(b)))
               .forEach(files::add);
        }
        catch (IOException e)
        {
            throw new RemoteException("log directory unreadable: " + dir, e);
        }
        return files;
    }

    private static void delete(Path f) throws RemoteException
    {
        try
        {
            Files.delete(f);
        }
        catch (IOException e)
        {
            throw new RemoteException("not deleted: " + f, e);
        }
    }
}
