/*
 * Stand-in for the settings reader of the PanUtils library, which is not available here.
 * Settings are KEY=VALUE lines of PanConfigParams.txt in the working directory; lines starting
 * with # are comments.
 */
package com.hp.PanUtils.ConfigParams;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class PanConfigParams
{
    private static final String FILE = "PanConfigParams.txt";

    private static Properties params;

    /**
     * Returns the value of key, or dflt when the key is not set.
     */
    public static synchronized String getKeyValue(String key, String dflt)
    {
        if (params == null)
            load();
        return params.getProperty(key, dflt);
    }

    /**
     * Reads the file again, so changed settings apply from the next getKeyValue.
     */
    public synchronized void reReadFile()
    {
        load();
    }

    private static void load()
    {
        Properties p = new Properties();
        try (Reader in = new FileReader(FILE))
        {
            p.load(in);
        }
        catch (IOException e)
        {
            // No file: every key takes its default.
        }
        for (String key : p.stringPropertyNames())
            p.setProperty(key, p.getProperty(key).trim());
        params = p;
    }
}
