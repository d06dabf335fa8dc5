/*
 * Checks that LogUsageProducer runs the configured command for each array and writes the output,
 * after a header line, to that array's usage day file. The array's uid is passed to the command,
 * as the stub outputs show.
 */
package com.hp.PanDevice.EventLog;

import static com.hp.PanDevice.EventLog.TestSupport.UID1;
import static com.hp.PanDevice.EventLog.TestSupport.UID2;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.jcore.eventserver.EventServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.jupiter.api.Test;

class LogUsageProducerTest
{
    @Test
    void armdspOutputBecomesTheDaysUsageLog() throws Exception
    {
        TestSupport.install("BASE_LOG_DIR=logs/",
                            "ARMDSP_CMD=sh " + new File(TestSupport.BASE, "stubs/bin/armdsp").getAbsolutePath() + " arrays");
        TestSupport.delete(Path.of("logs"));
        Path props = Path.of("arrays", UID2, "device.properties");
        // A uniqueName that climbs out of the log folders must not create anything outside them.
        // No ESCAPE file may appear, and logs/device must hold only one folder.
        Files.writeString(props, Files.readString(props).replace("uniqueName=" + UID2, "uniqueName=../../escape"));
        EventServer server = new EventServer();
        DOVector devices = TestSupport.devices(server);

        // The interrupt flag is set before the call, and the usage log is still expected to be
        // written.
        Thread.currentThread().interrupt();
        new LogUsageProducer().createUsageLogs(server, devices);

        String day = new SimpleDateFormat("yyyy-MM/dd").format(new Date());
        String usage = Files.readString(Path.of("logs/device", UID1, day + "-usage.log"));
        assertTrue(usage.contains(" array1 (DiskArray) type=6 severity=0 code=-1 Array " + UID1 + "\nuniqueName=" + UID1 + "\n"), usage);
        assertTrue(usage.contains("Pending events: 2\n"), usage);
        assertFalse(Files.exists(Path.of("ESCAPE")));
        assertEquals(1, new File("logs/device").list().length);

        // A command that writes much to its error output before its standard output
        Files.writeString(Path.of("noisy.sh"), "head -c 300000 /dev/zero >&2\necho \"quiet output of $1\"\n");
        TestSupport.settings("BASE_LOG_DIR=logs/", "ARMDSP_CMD=sh noisy.sh");
        // If the command's error output were left unread, the child could block once the pipe
        // buffer fills and never write its standard output. The timeout turns such a hang into a
        // test failure. The interrupt is set inside the lambda because the preemptive check runs
        // the lambda on another thread.
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
            Thread.currentThread().interrupt();
            new LogUsageProducer().createUsageLogs(server, devices);
        });
        usage = Files.readString(Path.of("logs/device", UID1, day + "-usage.log"));
        assertTrue(usage.contains(" code=-1 quiet output of " + UID1 + "\n"), usage);
    }
}
