/*
 * Stand-in for the message lookup of the PanUtils library, which is not available here.
 * A Message reads one resource bundle, named with dots or slashes.
 */
package com.hp.PanUtils.Message;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class Message
{
    private final ResourceBundle bundle;

    public Message(String bundleName)
    {
        bundle = ResourceBundle.getBundle(bundleName.replace('/', '.'));
    }

    public String getStr(String key)
    {
        return bundle.getString(key);
    }

    /**
     * The bundle text with {0}, {1}, ... replaced by args.
     */
    public String getStr(String key, Object[] args)
    {
        return MessageFormat.format(bundle.getString(key), args);
    }
}
