/*
 * Stand-in for a record of the device database of the storage management software, which is not
 * available here. A record is one line of the DeviceDBFile that starts with its field separator,
 * "|" (or the old ","), followed by name=value fields separated by that character.
 */
package com.hp.PanDevice.DeviceDB;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class LogicalUnit
{
    private final Map<String, String> fields = new HashMap<>();

    public void fromString(String line) throws IOException
    {
        if (line.isEmpty() || (line.charAt(0) != '|' && line.charAt(0) != ','))
            throw new IOException("not a device record: " + line);
        fields.clear();
        for (String field : line.substring(1).split(Pattern.quote(line.substring(0, 1))))
        {
            int eq = field.indexOf('=');
            if (eq > 0)
                fields.put(field.substring(0, eq).trim(), field.substring(eq + 1).trim());
        }
    }

    /**
     * The field's value, or "" when the record has no such field.
     */
    public String getField(String name)
    {
        return fields.getOrDefault(name, "");
    }
}
