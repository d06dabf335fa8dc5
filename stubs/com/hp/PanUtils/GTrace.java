/*
 * Stand-in for the tracing utility of the PanUtils library, which is not available here.
 * Every trace becomes one line on standard error.
 */
package com.hp.PanUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GTrace
{
    public static void trace(Object src, int level, String msg)
    {
        trace(null, src, level, msg);
    }

    /**
     * Writes time, thread, source class, level in hex, the message and, when t is not null, the
     * exception.
     */
    public static void trace(Throwable t, Object src, int level, String msg)
    {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        String source = src == null ? "-" : src.getClass().getName();
        System.err.println(time + " [" + Thread.currentThread().getName() + "] " + source + " 0x"
                           + Integer.toHexString(level) + " " + msg + (t == null ? "" : " : " + t));
    }
}
