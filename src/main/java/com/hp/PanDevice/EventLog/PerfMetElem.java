package com.hp.PanDevice.EventLog;

/**
 * One metric value and the list index it belongs to.
 */
public class PerfMetElem
{
    private final int index;
    private final int value;

    public PerfMetElem(int index, int value)
    {
        this.index = index;
        this.value = value;
    }

    public int getIndex()
    {
        return index;
    }

    public int getValue()
    {
        return value;
    }
}
