/*
 * Stand-in for an entry of the performance database library's device list, which is not
 * available here: one device's newest and oldest performance log files and their dates.
 */
package com.hp.PanDevice.PerfDB;

public class PerfDevListElem
{
    String uid;
    String currentFile = "";
    long currentDate;
    String oldFile = "";
    long oldDate;
    long oldAvailableDate;

    PerfDevListElem(String uid)
    {
        this.uid = uid;
    }

    public String oldestFile()
    {
        return oldFile;
    }

    public void setOldFile(String oldFile)
    {
        this.oldFile = oldFile;
    }

    public void setOldDate(long oldDate)
    {
        this.oldDate = oldDate;
    }

    public void setOldAvailableDate(long oldAvailableDate)
    {
        this.oldAvailableDate = oldAvailableDate;
    }

    public String toString()
    {
        return uid + " current " + currentFile + " (" + currentDate + ") oldest " + oldFile + " (" + oldDate + ", "
               + oldAvailableDate + ")";
    }
}
