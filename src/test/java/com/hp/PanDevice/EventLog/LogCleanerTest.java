/*
 * Checks that LogCleaner deletes a device's day log files by age and by total size. dayFiles lays
 * down three 600 KB files, and left lists the files that survive, oldest first. Each check
 * compares that list against a slice of the created list.
 */
package com.hp.PanDevice.EventLog;

import static com.hp.PanDevice.EventLog.TestSupport.UID1;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.jcore.eventserver.EventServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class LogCleanerTest
{
    static final Path DIR = Path.of("logs", "device", UID1);

    /** Day files of 600 KB, 0, 10 and 45 days old. */
    static List<Path> dayFiles() throws Exception
    {
        TestSupport.delete(Path.of("logs"));
        List<Path> files = new ArrayList<>();
        for (int age : new int[] {45, 10, 0})
        {
            // age * 86400000L is computed as a long, because 45 days is 3,888,000,000 ms, which is
            // past the int range. The pattern gives a month folder and a day file name.
            Path f = DIR.resolve(new SimpleDateFormat("yyyy-MM/dd").format(System.currentTimeMillis() - age * 86400000L)
                                 + "-ctrlr.log");
            Files.createDirectories(f.getParent());
            Files.write(f, new byte[600 * 1024]);
            files.add(f);
        }
        return files;
    }

    static List<Path> left() throws Exception
    {
        try (Stream<Path> all = Files.walk(DIR))
        {
            // The zero-padded month folders and day names sort in date order, which matches the
            // oldest-first order of dayFiles.
            return all.filter(Files::isRegularFile).sorted().toList();
        }
    }

    @Test
    void oldAndExcessDayFilesAreRemoved() throws Exception
    {
        TestSupport.install("BASE_LOG_DIR=logs/", "LOG_MAXIMUM_DAYS=30");
        EventServer server = new EventServer();
        DOVector devices = TestSupport.devices(server);
        LogCleaner cleaner = new LogCleaner();
        List<Path> files = dayFiles();

        cleaner.cleanLogs(server, devices);
        assertEquals(files.subList(1, 3), left());

        // The two remaining 600 KB files make 1200 KB, which is above the 1 MB limit, so only the
        // newest file may stay.
        TestSupport.settings("BASE_LOG_DIR=logs/", "LOG_TOTAL_MAXIMUM_MEGABYTES=1");
        cleaner.cleanLogs(server, devices);
        assertEquals(files.subList(2, 3), left());

        files = dayFiles();
        // Limits of zero, and then no limits at all, must leave all three files in place.
        TestSupport.settings("BASE_LOG_DIR=logs/", "LOG_MAXIMUM_DAYS=0", "LOG_TOTAL_MAXIMUM_MEGABYTES=0");
        cleaner.cleanLogs(server, devices);
        TestSupport.settings("BASE_LOG_DIR=logs/");
        cleaner.cleanLogs(server, devices);
        assertEquals(files.stream().sorted().toList(), left());
    }
}
