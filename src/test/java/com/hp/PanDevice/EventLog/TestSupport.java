package com.hp.PanDevice.EventLog;

import com.hp.PanDevice.DevObjFactory.DOLoader;
import com.hp.PanDevice.DeviceDB.DBServer;
import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.jcore.eventserver.EventServer;
import com.hp.jcore.eventserver.LocalEventListener;
import com.hp.jcore.eventserver.SEvent;
import com.hp.jcore.framework.ComponentMgr;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Helpers shared by the tests.
 */
public class TestSupport
{
    /** The project directory; tests run in target/test-run. */
    public static final File BASE = new File(System.getProperty("basedir", "../.."));

    public static final String UID1 = "50060B0000AA0001";
    public static final String UID2 = "50060B0000AA0002";

    /**
     * Puts the sample device database and simulated arrays in the working directory, replacing
     * what earlier tests left there, and writes the settings.
     */
    public static void install(String... settings) throws IOException
    {
        delete(Path.of("arrays"));
        try (Stream<Path> files = Files.walk(new File(BASE, "stubs/arrays").toPath()))
        {
            for (Path from : (Iterable<Path>) files::iterator)
                Files.copy(from, Path.of("arrays").resolve(new File(BASE, "stubs/arrays").toPath().relativize(from)));
        }
        Files.copy(new File(BASE, "src/main/install/eventlog/DeviceDBFile").toPath(), Path.of("DeviceDBFile"),
                   StandardCopyOption.REPLACE_EXISTING);
        settings(settings);
    }

    public static void settings(String... keyValues) throws IOException
    {
        Files.write(Path.of("PanConfigParams.txt"), List.of(keyValues));
        new PanConfigParams().reReadFile();
    }

    public static void delete(Path dir) throws IOException
    {
        if (!Files.exists(dir))
            return;
        try (Stream<Path> files = Files.walk(dir))
        {
            for (Path p : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator)
                Files.delete(p);
        }
    }

    /** Rewrites a file and moves its modification time on, so readers see a change. */
    public static void rewrite(String file, List<String> lines) throws IOException
    {
        long before = new File(file).lastModified();
        Files.write(Path.of(file), lines);
        new File(file).setLastModified(Math.max(before, System.currentTimeMillis()) + 2000);
    }

    /**
     * Reads one transfer from the listener: the values of its tag/length structure, or null when
     * nothing arrives within half a second.
     */
    public static List<Object> receive(ServerSocket listener) throws IOException
    {
        listener.setSoTimeout(500);
        try (Socket s = listener.accept(); DataInputStream in = new DataInputStream(s.getInputStream()))
        {
            List<Object> values = new ArrayList<>();
            org.junit.jupiter.api.Assertions.assertEquals(14, in.read());
            int length = in.readInt();
            byte[] body = in.readNBytes(length);
            org.junit.jupiter.api.Assertions.assertEquals(length, body.length);
            org.junit.jupiter.api.Assertions.assertEquals(-1, in.read());
            DataInputStream b = new DataInputStream(new java.io.ByteArrayInputStream(body));
            for (int tag; (tag = b.read()) != -1; )
            {
                if (tag == 2 || tag == 1)
                    values.add(b.readInt());
                else if (tag == 3)
                {
                    byte[] text = new byte[b.readInt()];
                    b.readFully(text);
                    org.junit.jupiter.api.Assertions.assertEquals(0, text[text.length - 1]);
                    values.add(new String(text, 0, text.length - 1));
                }
            }
            return values;
        }
        catch (SocketTimeoutException e)
        {
            return null;
        }
    }

    /** The text of one datagram, or null when none arrives within half a second. */
    public static String receive(java.net.DatagramSocket socket) throws IOException
    {
        byte[] buf = new byte[4096];
        java.net.DatagramPacket packet = new java.net.DatagramPacket(buf, buf.length);
        socket.setSoTimeout(500);
        try
        {
            socket.receive(packet);
            return new String(buf, 0, packet.getLength(), java.nio.charset.StandardCharsets.ISO_8859_1);
        }
        catch (java.net.SocketTimeoutException e)
        {
            return null;
        }
    }

    /** The component manager as the host fills it for the producer. */
    public static ComponentMgr manager(EventServer server)
    {
        ComponentMgr mgr = new ComponentMgr();
        mgr.register("EVENT_SERVER", server);
        mgr.register("DB_IfServer", new DBServer());
        mgr.register("DOLoaderServer", new DOLoader());
        return mgr;
    }

    /** The sample arrays, built as the producer builds its device list. */
    public static DOVector devices(EventServer server)
    {
        DOVector devices = new DOVector(manager(server));
        devices.setEventServer(server);
        devices.build();
        return devices;
    }

    /** Collects the events of its category whose ID shares a bit with its mask. */
    public static class Collector extends LocalEventListener
    {
        private static final long MARK = 1L << 62;
        private final LinkedBlockingQueue<SEvent> events = new LinkedBlockingQueue<>();
        private final EventServer server;
        private final String category;

        public Collector(EventServer server, long mask)
        {
            this(server, EvMap.CAT, mask);
        }

        public Collector(EventServer server, String category, long mask)
        {
            super(mask | MARK);
            this.server = server;
            this.category = category;
            server.addListener(category, this);
        }

        public void processEvent(SEvent event)
        {
            events.add(event);
        }

        /** The events delivered so far, once all events posted before this call are delivered. */
        public List<SEvent> delivered() throws InterruptedException
        {
            server.postEvent(new SEvent(category, MARK, null));
            List<SEvent> got = new ArrayList<>();
            for (SEvent e; (e = events.poll(30, TimeUnit.SECONDS)).getID() != MARK; )
                got.add(e);
            return got;
        }
    }

    /**
     * One disk as DiskLogsProducer collects it: the FRU id in 8 bytes, then pages 0xd (temperature
     * and port A link failures), 0x2 (bytes written) and 0x3 (uncorrected read errors).
     */
    public static byte[] diskRecord(String fruId, int temperature, int linkFailuresA, long bytesWritten, long readErrors)
    {
        byte[] r = new byte[264];
        System.arraycopy(fruId.getBytes(), 0, r, 0, fruId.length());
        int p = 8;
        r[p] = 0x0d;
        r[p + 3] = 14;
        r[p + 7] = 2;
        CBitOps.setInt(temperature, r, p + 8, 7, p + 9, 0);
        CBitOps.setInt(0x8100, r, p + 10, 7, p + 11, 0);
        r[p + 13] = 4;
        CBitOps.setInt(linkFailuresA, r, p + 14, 7, p + 17, 0);
        p += 128;
        r[p] = 0x02;
        CBitOps.setLong(bytesWritten, r, p + 40, p + 47);
        p += 64;
        r[p] = 0x03;
        CBitOps.setLong(readErrors, r, p + 60, p + 63);
        return r;
    }

    public static byte[] concat(byte[]... parts)
    {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts)
            out.write(part, 0, part.length);
        return out.toByteArray();
    }

    /** What run prints to standard output. */
    public static String stdout(Runnable run)
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try
        {
            run.run();
        }
        finally
        {
            System.setOut(out);
        }
        return buf.toString();
    }
}
