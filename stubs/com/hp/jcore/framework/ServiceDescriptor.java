/*
 * Stand-in for the component server's service address, which is not available here.
 */
package com.hp.jcore.framework;

import java.util.HashMap;
import java.util.Map;

public class ServiceDescriptor
{
    private final Map<String, String> values = new HashMap<>();

    public void setStringValue(String key, String value)
    {
        values.put(key, value);
    }

    public String getStringValue(String key)
    {
        return values.get(key);
    }
}
