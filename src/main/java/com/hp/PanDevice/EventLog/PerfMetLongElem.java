package com.hp.PanDevice.EventLog;

/**
 * A metric wider than an int, such as a time counter. getValue gives its low 32 bits.
 */
public class PerfMetLongElem extends PerfMetElem
{
    private final long longValue;

    public PerfMetLongElem(int index, long longValue)
    {
        super(index, (int) longValue);
        this.longValue = longValue;
    }

    public long getLongValue()
    {
        return longValue;
    }
}
