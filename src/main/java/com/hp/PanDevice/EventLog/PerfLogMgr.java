package com.hp.PanDevice.EventLog;

import com.hp.PanDevice.PerfDB.MetricConstants;
import com.hp.PanDevice.PerfDB.PerfMechMetric;
import com.hp.PanDevice.PerfDB.PerfVersionDefs;
import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.Collator;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * PerfLogMgr manages performance logging.
 */

public class PerfLogMgr implements MetricConstants
{
    /**
     * Default Constructor.  Creates a PerfLogFilter to filter out any non-performance log
     * files and sets the log file name to a default log name of "perf.log".
     */
    
    public PerfLogMgr()
    {
        filter = new PerfLogFilter();
        logFileName = "perf.log";
    }
    
    /**
     * Constructor.  Creates a PerfLogFilter to filter out any non-performance log
     * files that do not match a particular string.  The same string is used as the
     * log file name.
     *
     * @param strFilter the log type and log file name
     */
    
    public PerfLogMgr(String strFilter)
    {
        filter = new PerfLogFilter(strFilter);
        logFileName = new String(strFilter);
    }
    
    /**
     *  directoryList returns a String[] containing the names of all the files/directories
     *  in the directory denoted by this abstract pathname.  The returned array of strings
     *  contains only file names relative to this directory rather than complete pathnames;
     *  if the abstract pathname is not a directory a zero-length array of type String is
     *  returned.
     *  @param  pathName the pathname of the abstract directory to list
     *  @return a String[] where each element is the relative path of one directory entry
     *  @see PerfLogMgr#directoryList(String, FilenameFilter)
     */
    
    public String[] directoryList(String pathName)
    {
        String[] listResult = new String[0];
        File dir = new File(pathName);
        
        if (dir.isDirectory()) 
        {
            try 
            {
                listResult = dir.list();            
            } 
            catch (SecurityException se) 
            {
                GTrace.trace(this, 0x20000008, "PerfLogMgr:directoryList():path: " + pathName + ": " + se);             
            } 
            catch (Exception e) 
            {
                GTrace.trace(this, 0x20000008, "PerfLogMgr:directoryList():path: " + pathName + ": " + e);             
            }
        } 
        else 
            GTrace.trace(this, 0x00000008, "PerfLogMgr:directoryList: " + pathName +
                             " is not a directory.");
        return listResult;
    }
    
    /**
     *  Returns a String array containing the names of all the files/directories in the
     *  directory denoted by this abstract pathname that satisfy the filter class.  If the
     *  abstract pathname is not a directory a zero-length array of type String is returned.
     *  
     *  @param  pathName the pathname of the abstract directory to list
     *  @param  filter the filter to be applied; if null, no filtering is done
     *  @return a String[] where each element is the relative path of one directory entry
     *  @see com.hp.PanDevice.EventLog.PerfLogFilter
     *  @see PerfLogMgr#directoryList(String)
     *  @see FilenameFilter#accept(File, String)
     */
    
    public String[] directoryList(String pathName, FilenameFilter filter)
    {
        String[] listResult = new String[0];        
        File dir = new File(pathName);
        
        if (dir.isDirectory())
        { 
            try
            {
                // A null filter lists every entry, as File.list does.
                listResult = dir.list(filter);
            }
            catch (SecurityException se) 
            {
                GTrace.trace(this, 0x20000008, "PerfLogMgr:directoryList(filter):path: " + 
                                 pathName + ": " + se);             
            }
        }
        else 
        {
            GTrace.trace(this, 0x00000008, "PerfLogMgr:directoryList: " + pathName +
                             " is not a directory.");            
        }
        
        return listResult;
    }
    
    /**
     *  Returns a String containing the name of the base directory for process logs.
     *  @return a String carrying the root directory for process logs
     */
    
    public String basePathname()
    {
        PanConfigParams params = new PanConfigParams();

        String basePath = params.getKeyValue("BASE_LOG_DIR", DEFAULT_BASE_LOG_DIR);
        
        return basePath;
    }
    
    /**
     *  basePerfPathname returns a String containing the base directory
     *  for performance metrics logs.
     *  @return the base performance metrics directory
     */
    
    public String basePerfPathname()
    {
        PanConfigParams params = new PanConfigParams();

        String perfBasePath =  params.getKeyValue("PERFORMANCE_LOG_DIR", 
                                                   DEFAULT_PERFORMANCE_LOG_DIR);
        // Plain concatenation, so both configured directories must end with a separator, as the
        // defaults do.
        perfBasePath = basePathname() + perfBasePath;
        
        return perfBasePath;        
    }
    
    /**
     *  yearMonthPathname returns a String containing the directory path based on
     *  the date and time passed.
     *
     *  @param timeStamp a long representing the time in milliseconds
     *  @return the path final path component
     */
    
    public String yearMonthPathname(long timeStamp)
    {        
        // Four-digit year, then zero-padded month, so these directory names sort in the same order
        // as time. logPathList and sortList depend on that.
        DateFormat ymFormat = new SimpleDateFormat("yyyy-MM");
        String ymPath = ymFormat.format(new Date(timeStamp));
        
        return ymPath;
    }
    
    /**
     *  returns a String containing a performance log file name
     *  based upon a time stamp value passed in.
     *
     *  @param timeStamp a long representing the time in milliseconds
     *  @return the performance log file name
     */
    
    public String perfLogFileName(long timeStamp)
    {     
        // Quoting keeps the log name literal inside the date pattern. For the 7th of a month and
        // "perf.log", the result is "07-perf.log".
        DateFormat pfLogFormat = new SimpleDateFormat("dd'-" + getLogFileName() + "'");
        String pfLogName = pfLogFormat.format(new Date(timeStamp));
        
        return pfLogName;
    }
    
    private void setLogFileName(String fileName)
    {
        logFileName = new String(fileName);
    }
    
    private String getLogFileName()
    {
        // Falls back to a fixed name when no log name is set.
        return logFileName == null ? "undefinedLogFile.log" : logFileName;
    }
    
    /**
     *  buildDirNames returns the directory component of a fully qualified pathname 
     *  (without the file name) to the caller.
     *
     *  @param uniqueId a unique identifier (WWN)
     *  @param timeStamp a long representing the time in milliseconds
     *  @return directory name
     */
    
    public String buildDirNames(String uniqueId, long timeStamp)
    {
        // Layout is <performance base><uid>/<yyyy-MM>. The uid is appended with no separator, so
        // the performance base must end in one.
        String fullDirName =  basePerfPathname() + uniqueId + File.separatorChar + yearMonthPathname(timeStamp);
        
        return fullDirName;
    }
    
    /**
     *  buildFullPathname returns a String containing a fully qualified pathname of a
     *  performance log.  The pathname will not be created if the createDir flag is
     *  false; true will create the pathname if it does not exist.
     *
     *  @param uniqueId a unique identifier (WWN)
     *  @param timeStamp a long representing the time in milliseconds
     *  @param createDir flag indicating (if true) any needed dirs should be created
     *  @return the fully qualify path
     */
    
    public String buildFullPathname(String uniqueId, long timeStamp, boolean createDir)
    {
        boolean dirCreated = false;
        String fullPathname = "";
        String dirPathname = buildDirNames(uniqueId, timeStamp);
        
        if (createDir)
        {
            File dirName = new File(dirPathname);
            try
            {
                // An existing directory counts as success. If mkdirs fails or is denied,
                // fullPathname stays "" and callers get an empty string instead of a path.
                if (!dirName.exists())
                {
                    try
                    {
                        if (dirName.mkdirs() == true)
                            dirCreated = true;
                        else
                            GTrace.trace(this, 0x20000008, 
                                         "PerfLogMgr:buildFullPathname:dirName.mkdirs() " + 
                                         dirPathname + " failed");
                    }
                    catch (SecurityException se)
                    {
                        GTrace.trace(this, 0x20000008, 
                                     "PerfLogMgr:buildFullPathname:dirName.mkdirs() " + se);
                    }
                }
                else
                    dirCreated = true;
            }
            catch (SecurityException se)
            {
                GTrace.trace(this, 0x20000008, 
                             "PerfLogMgr:buildFullPathname:dirName.exists() " + se);
            }
            
            if (dirCreated == true)
            {
                fullPathname = dirPathname + File.separatorChar + perfLogFileName(timeStamp);                
            }
        }
        else
            fullPathname = buildDirNames(uniqueId, timeStamp) + File.separatorChar + 
            perfLogFileName(timeStamp);
        
        return fullPathname;        
    }
    
    /**
     *  Checks whether the number of performance log files is at most the configured
     *  minimum (MINLOGS by default).  If applying the filter to the total list of
     *  log files yields a number of matching files <= that minimum, then the return
     *  value will be true, otherwise false is returned.
     *
     *  @param uniqueID the device's unique ID
     *  @return true if the number of log files does not exceed the minimum, false otherwise
     */
    
    boolean minLogs(String uniqueID)
    {
        String MINLOGS = "90";
        int logCount = 0;
        int i;
        String strMinLogs;
        String[] dirList = new String[0];
        String[] logNames = new String[0];
        
        
        PanConfigParams params = new PanConfigParams();
        
        strMinLogs = params.getKeyValue("PERFORMANCE_KEEP_MIN_LOGS", MINLOGS);
        // The config value must be a decimal integer; otherwise parseInt throws
        // NumberFormatException out of this method.
        int minCount = Integer.parseInt(strMinLogs);
        
        String logPath =  basePerfPathname() + uniqueID;
        dirList = directoryList(logPath);
        
        // Counts matching files in every entry under the device directory. Entries that are not
        // directories list as empty and add nothing.
        for (i=0; i<dirList.length; i++)
        {
            String dirPath = logPath + File.separatorChar + dirList[i];
            logNames = directoryList(dirPath, filter);            
            logCount += logNames.length;
        }
            
        if (logCount <= minCount)
            return true;
        else
            return false;        
    }
    
    /**
     *  Calculates the total size of all performance log files in Mb for all devices.
     *
     *  @param uidList a list of unique IDs for all devices
     *  @return the total size of all performance log files in Mb
     */
    
    float logSpace(String[] uidList)
    {
        // The divisor is 2^20, so "Mb" here means mebibytes: 3,145,728 bytes gives 3.0.
        float MEGABYTE = 1048576f;  // 2**20
        long totalSpace = 0l;
        int i, j;
        float totalSpaceMb = 0.0f;
        String[] logFiles = new String[0];
        
        for (i=0; i<uidList.length; i++)
        {
            logFiles = logPathList(uidList[i]);
            for (j=0; j<logFiles.length; j++)
            {
                File tmpNam = new File(logFiles[j]);
                // File.length returns 0 for a file removed since listing, so such a file adds
                // nothing.
                totalSpace += tmpNam.length();
            }
        }
        
        totalSpaceMb = totalSpace/MEGABYTE;
        return totalSpaceMb;
    }
    
    
    /**
     *  logPathList returns a String[] containing the path names for all files located
     *  under the base log directory for a particular device ID.  This method returns
     *  a sorted list of names with the oldest files listed first.
     *  
     *  @param uniqueID the device's unique ID
     *  @return a String[] containing the path names for the performance log files
     */
    
    String[] logPathList(String uniqueID)
    {
        int fileCount = 0;
        int totalFileCount = 0;
        int i, j;
        
        String[] emptyList = new String[0];
        String uidChildPath;
        String[] logFileNames;
        String[] uidChildPathList;
        String uidLogFilePath;
        String[] uidLogPathsList;
        
        Vector mainV = null;
        Vector fileNameV = null;
        
        String uidParentPath = basePerfPathname();
        String uidFilePath = uidParentPath + uniqueID;
        uidChildPathList = directoryList(uidFilePath);
        
        // could be first reference for this device
        
        if (uidChildPathList.length > 0)
        {
            mainV = new Vector(uidChildPathList.length);
            
            for (i=0; i<uidChildPathList.length; i++)
            {
                uidChildPath = uidFilePath + File.separatorChar + uidChildPathList[i];
                logFileNames = directoryList(uidChildPath, filter);
                
                // Month directories with no matching files are left out of mainV, so
                // totalFileCount sizes the flat array exactly.
                if (logFileNames.length > 0)
                {
                    fileNameV = new Vector(logFileNames.length);
                    mainV.addElement(fileNameV);
                    
                    for (j = 0, fileCount = 0; j<logFileNames.length; j++)
                    {
                        uidLogFilePath = uidChildPath + File.separatorChar + logFileNames[j];
                        fileNameV.addElement(uidLogFilePath);
                        fileCount++;
                    }
                    totalFileCount += fileCount;
                }
            }

            
            uidLogPathsList = new String[totalFileCount];
            
            for (i=0, fileCount=0; i<mainV.size(); i++)
            {
                try
                {
                    fileNameV = (Vector)mainV.elementAt(i);
                }
                catch (Exception e)
                {
                    GTrace.trace(this, 0x20000008, 
                                 "PerfLogMgr:logPathList:error retrieving element "  + i + 
                                 "\n for file name\n" + e);
                    return emptyList;
                }
                for (j=0; j<fileNameV.size(); j++)
                {
                    try
                    {
                        uidLogPathsList[fileCount] = (String)fileNameV.elementAt(j);
                        fileCount++;
                    }
                    catch (Exception e)
                    {
                        GTrace.trace(this, 0x20000008, 
                                     "PerfLogMgr:logPathList:error at element "  + i +
                                     "\n for uidLogPathList[" + fileCount + "], element " +
                                     j + "\n" + e);
                        return emptyList;
                    }
                }
            }
            
            // Exchange sort in collation order. With yyyy-MM directories and dd- file names, this
            // puts the oldest day first. Cost grows with the square of the file count.
            Collator collator = Collator.getInstance(locus);
            for(i=0; i<uidLogPathsList.length; i++)
            {
                for (j=i+1; j<uidLogPathsList.length; j++)
                {
                    if (collator.compare(uidLogPathsList[i], uidLogPathsList[j]) > 0) 
                    {  
                        String tmp = uidLogPathsList[i]; 
                        uidLogPathsList[i] = uidLogPathsList[j]; 
                        uidLogPathsList[j] = tmp; 
                    }
                }
            }
            
            return uidLogPathsList;
        }
        else
            return emptyList;
        
    }
    
    /**
     *  logSearch attempts to locate the newest or oldest log in a particular directory.
     *  The path name of the newest or oldest performance log file is returned.  If a log file
     *  cannot be located above an empty string is returned
     *
     *  @param directory a File object that is a directory
     *  @param oldest a boolean true will search for the oldest log in the input directory
     *  @return a String containing the path name of the newest or oldest performance log file
     */
    
    public String logSearch(File directory, boolean oldest)
    {
        String canonPath = "";
        String dirName = "";
        String fileName = "";
        String filePath;
        String logParentPath = "";
        
        String[] dirList = new String[0];
        String[] logList = new String[0];
        
        filePath = fileName;
        
        try
        {
            canonPath = directory.getCanonicalPath();
        }
        catch (IOException ioe)
        {
            GTrace.trace(this, 0x20000008, 
                         "PerfLogMgr:logFileSearch:getCanonicalPath() " + ioe); 
            return filePath;   
        }
        
        dirList = directoryList(canonPath);
        
        if (dirList.length > 0)
        {
            // Picks the oldest or newest month directory holding at least one matching file, then
            // the oldest or newest non-empty log inside it. Returns "" when canonicalization fails
            // or nothing qualifies.
            dirName = sortList(dirList, canonPath, oldest);                  
            logParentPath = dirName;
            logList = directoryList(logParentPath, filter);
            if (logList.length > 0)
            {
                fileName = sortList(logList, logParentPath, oldest);
            }
            else
                fileName = "";
        }
        else
            dirName = "";        
        
        return fileName;        
    }
    
    /**
     *  Extracts either the time stamp of the oldest or newest record in a log file
     *  depending upon the oldest flag.
     *
     *  @param logFile a File class instance of the performance log to be read
     *  @param oldest a boolean specifying which time stamp to be returned
     *  @return a long representing the time stamp for the record requested
     */
    
    public long logTime(File logFile, boolean oldest)
    {
        byte[] buf = null;
        long logFileTime = 0l;
        long offset = 0l;  
        
        PerfLogAccess pla = new PerfLogAccess(logFile);        
        
        if (oldest)
        {
            
            if (pla.logOpen("r"))            
            {
                buf = pla.logRead(offset, 9);  // 9 is the min bytes for ver & dTS;
                pla.logClose();
            }
        }
        else
        {
            if (pla.logOpen("r"))
            {
                buf = pla.lastRecord();
                pla.logClose();
            }
        }
        
        if (buf != null)
        {
            // The time stamp is the 8 bytes starting at offset 1, so the 9-byte read covers byte 0
            // and those 8. Returns 0 when no record could be read.
            logFileTime = CBitOps.getLong(buf, 1, 8);
        }
        else
            GTrace.trace(this, 0x20000008, 
                         "PerfLogMgr:logTime():empty log record, oldest = " + oldest);            
        
        return logFileTime;
    }
    
    /**
     *  Returns the time stamp value of the oldest available performance record
     *  in the entire log for a given unique ID.
     *
     *  @param uid the Unique ID of the device.
     *  @return a long representing the time stamp for the record requested
     */
    
    public long oldestAvailableLogTime(String uid)
    {
        boolean readNextRec = false;
        
        byte[] buf = new byte[0];
        long logFileTime = 0l;
        long offset = 0l;  
        int reclen = 0;
        int logRev = 0;
        int validRecords = 0;
        
        String[] uidFileList = new String[0];
        
        uidFileList = logPathList(uid);
        
        // Files arrive oldest first from logPathList, so the first time stamp found is the oldest
        // one after the skipped leading record. Returns 0 when no file yields one.
        for (int logIndex=0; logIndex<uidFileList.length; logIndex++)
        {
            PerfLogAccess pla = new PerfLogAccess(uidFileList[logIndex]);        
            
            if (pla.logOpen("r"))            
            {
                buf = pla.logRead(offset, 16);  // should be enough bytes to find a valid record;
                if (buf != null)
                {                    
                    // Reached only for a later file, after the first file held a single record.
                    // Offset was reset to 0, so this buffer is that file's first record.
                    if (validRecords != 0)
                    {
                        pla.logClose();
                        logFileTime = CBitOps.getLong(buf, 1, 8);
                        return logFileTime;
                    }
                    else
                    {                                                
                        // The first record of the oldest file is skipped. Its length, taken from
                        // the field at bytes 12 through 15, moves offset to the start of the
                        // second record. The 16-byte read above exists so that this field is
                        // present.
                        reclen = CBitOps.getInt(buf, 12, 7, 15, 0);                            
                        offset += reclen;
                        validRecords++;
                        
                        File tmpf = new File(uidFileList[logIndex]);
                        // A second record needs room for 9 bytes: byte 0 plus the 8-byte time
                        // stamp at offset 1. With reclen 40 in a 45-byte file, 40 + 9 > 45, so
                        // offset returns to 0 and the next file's first record is reported
                        // instead.
                        if ((offset + 1 + 8) <= tmpf.length())
                            readNextRec = true;
                        else
                        {
                            offset = 0l;
                            pla.logClose();
                        }
                    }
                }
                else
                {
                    pla.logClose();
                    readNextRec = false;
                }
                    
                if (readNextRec)
                {
                    buf = pla.logRead(offset, 9);  // 9 is the min bytes for ver & dTS;
                    pla.logClose();
                    if (buf != null)
                    {
                        logFileTime = CBitOps.getLong(buf, 1, 8);
                        return logFileTime;
                    }
                    else
                    {
                        GTrace.trace(this, 0x20000008, 
                                     "PerfLogMgr:oldestAvailableLogTime():unable to read log record\n in " + 
                                     uidFileList[logIndex]);
                        return logFileTime;
                    }
                }            

                
            }                
        }
        return logFileTime;
    }
    
    /**
     *  sortList sorts an array of String path names in "alphabetical order" and
     *  returns the full path name of the first (oldest) or last (newest) entry
     *  that holds performance log data.
     *
     *  @param pathNames a String[] containing the path names to be sorted
     *  @param parentPath a String containing pathname of the parent directory
     *  @param oldest a boolean selecting whether the oldest or newest entry is returned
     *  @return String a String containing the path name, or an empty string if none is valid
     */
    
    String sortList(String[] pathNames, String parentPath, boolean oldest)
    {
        int i;
        int j;
        Collator collator = Collator.getInstance(locus);
        String noPath  = "";
        
        // Sorts the caller's array in place, so the caller sees pathNames reordered.
        for(i=0; i<pathNames.length; i++)
        {
            for (j=i+1; j<pathNames.length; j++)
            {
                if (collator.compare(pathNames[i], pathNames[j]) > 0) 
                {  
                    String tmp = pathNames[i]; 
                    pathNames[i] = pathNames[j]; 
                    pathNames[j] = tmp; 
                }
            }
        }
        
        String fullPathName;
        if (oldest)
        {
            for(i=0; i<pathNames.length; i++)
            {
                fullPathName = parentPath + File.separatorChar + pathNames[i]; 
                // Empty directories and zero-length files are passed over, so the choice falls to
                // the next entry in order.
                if (validatePath(fullPathName))
                    return fullPathName;                    
            }
        } 
        else
        {
            int len = pathNames.length - 1;
            for(i=len; i>=0; i--)
            {
                fullPathName = parentPath + File.separatorChar + pathNames[i]; 
                if (validatePath(fullPathName))
                    return fullPathName;                    
            }
        }
        return noPath;
    }
    
    private boolean validatePath(String pathName)
    {
        String[] fileList = new String[0];
        
        File tmpFile = new File(pathName);
        // A directory is valid when it holds a matching file. Anything else is valid when its
        // length is non-zero, and File.length is 0 for a missing path.
        if (tmpFile.isDirectory())
        {
            try
            {
                fileList = tmpFile.list(filter);
            }
            catch (SecurityException se) 
            {
                GTrace.trace(this, 0x20000008, "PerfLogMgr:validatePath():path: " + 
                             pathName + ": " + se);      
                return false;
            }
            
            if (fileList.length != 0)
                return true;
            else
                return false;
        }
        else
        {            
            if (tmpFile.length() == 0l)
                return false;
            else
                return true;
        }
    }
    
    /**
     *  Returns a Date[] whose elements correspond to the oldest and newest Date 
     *  values available in the log set for the designated device as determined from
     *  the log records.
     *
     *  @param uid a String specifying the unique ID
     *  @return a Date[] with the oldest and newest (respectively) dates in the log
     */
    
    public Date[] fileDateRange(String uid)
    {        
        long newTimeStamp = 0l;
        long oldTimeStamp = 0l;
        String newFilePath = "";
        String oldFilePath = "";
        
        Date[] fileDates = new Date[2];
        fileDates[0] = null;
        fileDates[1] = null;
        
        String uidPathParent = basePerfPathname();
        String uidFilename = uidPathParent + uid;
        
        GTrace.trace(this, 0x00000008, "PerfLogMgr:fileDateRange:entry");
        File uidFile = new File(uidFilename);
        
        // first, check for the oldest file
        
        boolean oldest = true;        
        oldFilePath = logSearch(uidFile, oldest);
        if (!oldFilePath.equals(""))
        {
            File fileName = new File(oldFilePath);
            if (fileName.isFile())
            {
                // The start date comes from scanning all of the device's files, not just
                // oldFilePath. The file found here only decides whether to look.
                oldTimeStamp = oldestAvailableLogTime(uid);
                if (oldTimeStamp > 0)
                    fileDates[0] = new Date(oldTimeStamp);
            }
        }
        
        // now, check for the newest file
        
        oldest = false;
        newFilePath = logSearch(uidFile, oldest);
        if (!newFilePath.equals(""))
        {
        File fileName = new File(newFilePath);
            if (fileName.isFile())
            {        
                // oldest is false here, so the last record of the newest file supplies the end
                // date. Either element stays null when no file or no positive time stamp is found.
                newTimeStamp = logTime(fileName, oldest);
                if (newTimeStamp > 0)
                    fileDates[1] = new Date(newTimeStamp);
            }
        }
        
        return fileDates;
    }
    
    /**
     *  Returns the log files in the date range specified by range[]
     *  for this particular device.  The results returned by this method 
     *  have already been filtered for performance logs as well as files
     *  containing a unique ID.
     *
     *  @param uid a String containing the particular unique ID.
     *  @param range a Date[] with the oldest and newest (respectively) dates in the log
     */
    
    public String[] dateRangeFileList(String uid, Date[] range)
    {
        int i;
        byte[] buf = new byte[0];
        boolean noCreate = false;
        // Precondition: range must hold two non-null dates and the device must have at least one
        // log file, since both dates and uidFileList[0] are read without checks.
        Date oldestDate = range[0];
        Date newestDate = range[1];
        String oldestLogName;
        String newestLogName;
        
        String[] rangeFileList = new String[0];
        String[] uidFileList = new String[0];
        
        long oldestTime = oldestDate.getTime();
        long newestTime = newestDate.getTime();
        
        // get the file names for the oldest and newest dates
        
        oldestLogName = buildFullPathname(uid, oldestTime, noCreate);
        newestLogName = buildFullPathname(uid, newestTime, noCreate);
        
        // get a list of all available performance log files
        
        uidFileList = logPathList(uid);
        
        Collator collator = Collator.getInstance(locus);
        
        // get oldest date string
        
        int oldestLogIndex = -1;        
        int newestLogIndex = -1;
        
        // initialize beginning to the first element
        
        if (collator.compare(oldestLogName, uidFileList[0]) > 0)
        {
            for (i=0; i<uidFileList.length; i++)
            {
                // Example: with files for days 01, 03 and 05 and a start day of 04, the first file
                // not sorting before the start name is day 05 at index 2, so oldestLogIndex
                // becomes 1 (day 03). If every file sorts before the start name, no break happens
                // and the index stays -1.
                if (collator.compare(oldestLogName, uidFileList[i]) <= 0)
                {
                    oldestLogIndex = i-1;
                    break;
                }
            }
        }
        else 
            oldestLogIndex = 0;
        
        // if oldestLogIndex > 0, check within file for earlier date(s)
        
        if (oldestLogIndex > 0)
        {
            PerfLogAccess pla = new PerfLogAccess(uidFileList[oldestLogIndex]);        

            if (pla.logOpen("r"))            
            {
                buf = pla.logRead(0l, 9);  // 9 is the min bytes for ver & dTS;
                pla.logClose();
                if (buf != null)
                {
                    long timeStamp = CBitOps.getLong(buf, 1,8);
                    if (timeStamp >= oldestTime)
                    {
                        i=oldestLogIndex;
                        boolean searching = true;
                        while (searching && i>0) 
                        {
                            i--;
                            if (uidFileList[i].length() > 0)
                            {
                                oldestLogIndex = i;
                                searching = false;
                            }
                        }
                    }
                }
            }
        }
        
        // get newest date string

        // initialize end to the last element
        
        for (i=uidFileList.length-1; i>=0; i--)
        {                        
            if (collator.compare(newestLogName, uidFileList[i]) > 0)
            {    
                newestLogIndex = i+1;
                break;
            }            
        }
        
        // When the end name sorts after every file, i+1 equals the length, so the index is clamped
        // to the last file.
        if (newestLogIndex >= uidFileList.length)
            newestLogIndex = (uidFileList.length - 1);
        
        // if index == -1, return range using that value;

        if (oldestLogIndex == -1 && newestLogIndex >= 0)
        {
            rangeFileList = new String[1];
            rangeFileList[0] = uidFileList[newestLogIndex];
            return rangeFileList;
        }
        else if ( newestLogIndex == -1 && oldestLogIndex >= 0)
        {            
            rangeFileList = new String[1];
            rangeFileList[0] = uidFileList[oldestLogIndex];
            return rangeFileList;
        }
        else if (newestLogIndex == -1 && oldestLogIndex == -1)
        {
            return rangeFileList;
        }
            
        // otherwise, build a subrange array and return it
        
        rangeFileList = new String[newestLogIndex - oldestLogIndex + 1];
        for (i=oldestLogIndex; i<newestLogIndex + 1; i++)
        {
            rangeFileList[i - oldestLogIndex] = uidFileList[i];
        }
        return rangeFileList;        
        
    }
    
    /**
     *  Retrieves the current controllers, LUNs and disks from the last record in the
     *  last device metric log in the timespan.  The search is done starting from
     *  range[1] and if no logs are found then it continues searching via a 24-hour
     *  decrement until the range call back date is met.
     *  
     *  @param uid a String specifying the unique ID of the device
     *  @param range a Date[] containing two date objects with start and end time
     *  @return a Vector[] with the controller, LUN and disk lists
     */

    public Vector[] currentComponents(String uid, Date[] range)
    {
        Date oldestDate = range[0];
        Date latestDate = range[1];
        boolean createDir = false;
        boolean search = true;
        
        int devMetLen = 0;
        int diskMetSetLen = 0;
        int diskMetSetOffset = 0;
        int lunLengthOffset;
        int lunNumOffset = 0;
        int lunMetLen;
        int opaqLen;
        int opaqLenOffset = 0;
        int headerLen;
        int swVer;
        
        
        int DECREMENTHRS = -24;
        int cntlNum;
        int cntlNumOffset;
        int lunNum;
        int i;
        
        Calendar cal = Calendar.getInstance();

        DateFormat df;
        
        Vector currentCntrlV = new Vector(1);
        Vector currentLunV = new Vector(1);
        Vector currentDiskV = new Vector(1);
        
        Vector[] components = new Vector[3];
        // noComponents holds the same Vector objects that the parse fills. A return of
        // noComponents after parsing starts therefore carries any controllers and LUNs already
        // added.
        Vector[] noComponents = new Vector[3];
        
        noComponents[0] = currentCntrlV;
        noComponents[1] = currentLunV;
        noComponents[2] = currentDiskV;
        
        GTrace.trace(this, 0x00000008, "PerfLogMgr:currentComponents:entry");
        
        // Works back from range[1] one step at a time until a day file yields a usable last
        // record, and stops once the date falls before range[0]. A missing file or a null last
        // record moves to the previous step. A malformed record or an unsupported version ends the
        // search at once.
        while (search)
        {
            long latestTime = latestDate.getTime();
            String logPathName = buildFullPathname(uid, latestTime, createDir);            
            File logFile = new File(logPathName);
            
            if (logFile.exists() && logFile.canRead())
            {
                PerfLogAccess pla = new PerfLogAccess(logFile);        
                
                if (pla.logOpen("r"))
                {
                    byte[] lastRec = pla.lastRecord();
                    pla.logClose();                    
                    if (lastRec != null)
                    {
                            // Byte 0 gives the header length. It must lie inside the record before
                            // any header field is read.
                            headerLen = CBitOps.getInt(lastRec, 0, 7, 0, 0);                            
                            if (headerLen < lastRec.length)
                            {                            
                                // Byte 9 carries the software version, which selects the offsets
                                // used for the header fields below.
                                swVer = CBitOps.getInt(lastRec, 9, 7, 9, 0);
                                PerfVersionDefs pvd = new PerfVersionDefs(swVer);
                                
                                if (pvd.validLogHeaderDefs())
                                {
                                    PerfMechMetric pmm = new PerfMechMetric(pvd);
                                    
                                    int numCntrls = CBitOps.getInt(lastRec, pvd.plNumCntrlOffset(), 7, 
                                                                   pvd.plNumCntrlOffset(), 0);  // num controllers in most recent rec
                                    // The LUN and mech counts span two bytes each, while the
                                    // controller count above is one byte.
                                    int numLuns = CBitOps.getInt(lastRec, pvd.plNumLunsOffset(), 7, 
                                                                 pvd.plNumLunsOffset() + 1, 0);  // num lun in most recent rec
                                    CBitOps.getInt(lastRec, pvd.plNumMechsOffset(), 7, 
                                                   pvd.plNumMechsOffset() + 1, 0);  // num mechs in most recent rec
                                    
                                    if ((headerLen + 1) < lastRec.length)
                                    {
                                        // Device metrics follow the header and start with a 2-byte
                                        // length that includes itself. The first controller block
                                        // begins right after them.
                                        devMetLen = CBitOps.getInt(lastRec, headerLen, 7, headerLen + 1, 0); //skip field len
                                        opaqLenOffset = headerLen + devMetLen;
                                        
                                        for (i=0; i<numCntrls; i++)
                                        {
                                            if (opaqLenOffset < lastRec.length)
                                            {
                                                opaqLen = CBitOps.getInt(lastRec, opaqLenOffset, 7, opaqLenOffset + 1, 0); //skip controller element len
                                                // A controller block starts with a 2-byte length
                                                // that includes itself, followed after those two
                                                // bytes by a one-byte controller number.
                                                cntlNumOffset = opaqLenOffset + 2;
                                                if (cntlNumOffset < lastRec.length)
                                                {
                                                    cntlNum = CBitOps.getInt(lastRec, cntlNumOffset, 7, cntlNumOffset, 0);  // ctrlnum in most recent
                                                    currentCntrlV.addElement(Integer.toString(cntlNum));
                                                    diskMetSetOffset = opaqLenOffset + opaqLen;                                    
                                                    
                                                    if ((diskMetSetOffset + 3) < lastRec.length)
                                                    {
                                                        // The disk set length field spans 4 bytes and does
                                                        // not count itself, hence the +4. A stored length of
                                                        // 60 moves the next controller block 64 bytes on.
                                                        diskMetSetLen = CBitOps.getInt(lastRec, diskMetSetOffset, 7, 
                                                                                       diskMetSetOffset+3, 0) + 4; // includes len fld
                                                        currentDiskV = pmm.diskID(lastRec, diskMetSetOffset, 
                                                                                              currentDiskV);
                                                        opaqLenOffset = diskMetSetOffset + diskMetSetLen;
                                                    }
                                                    else
                                                    {
                                                        GTrace.trace(this, 0x20000008, 
                                                                     "PerfLogMgr:currentComponents():Premature end of record while searching\n" +
                                                                     "for controller " + i + " of " + numCntrls + 
                                                                     " in file:\n" + logFile + "\n at disk set length record offset " +
                                                                     diskMetSetOffset);                                    
                                                        return noComponents;        
                                                    }
                                                }
                                                else
                                                {
                                                    GTrace.trace(this, 0x20000008, 
                                                                 "PerfLogMgr:currentComponents():Premature end of record while searching\n" +
                                                                 "for controller " + i + " of " + numCntrls + 
                                                                 " in file:\n" + logFile + "\n at controller number record offset " +
                                                                 cntlNumOffset);                                    
                                                    return noComponents;        
                                                }
                                                
                                            }
                                            else
                                            {
                                                GTrace.trace(this, 0x20000008, 
                                                             "PerfLogMgr:currentComponents():Premature end of record while searching\n" +
                                                             "for controller " + i +   " record length in file:\n" + logFile + "\n at offset " +
                                                             opaqLenOffset);                                    
                                                return noComponents;        
                                            }
                                        }  
                                    }
                                    else
                                    {
                                        GTrace.trace(this, 0x20000008, 
                                                     "PerfLogMgr:currentComponents():Premature end of record while searching\n" +
                                                     "for controller device metric length in file:\n" + logFile + "\n at offset " +
                                                     opaqLenOffset);   
                                            
                                        return noComponents;        
                                    }
                                    
                                    // LUN blocks start right after the last controller's disk set,
                                    // or after the device metrics when there is no controller.
                                    lunLengthOffset = opaqLenOffset;
                                    
                                    for (i=0; i<numLuns; i++)
                                    {
                                        if ((lunLengthOffset + 1) < lastRec.length)
                                        {
                                            // Each LUN block starts with a 2-byte length covering
                                            // the whole block, followed by a 2-byte LUN number.
                                            lunMetLen = CBitOps.getInt(lastRec, lunLengthOffset, 7, lunLengthOffset+1, 0);
                                            lunNumOffset = lunLengthOffset + 2;
                                            if ((lunNumOffset + 1)< lastRec.length)
                                            {
                                                lunNum = CBitOps.getInt(lastRec, lunNumOffset, 7, lunNumOffset+1, 0);  // lunnum in most recent rec
                                                currentLunV.addElement(Integer.toString(lunNum));
                                            }
                                            else
                                            {
                                                GTrace.trace(this, 0x20000008, 
                                                             "PerfLogMgr:currentComponents():Premature end of record while searching\n" +
                                                             " for " + numLuns + " LUN numbers in" +
                                                             " file:\n" + logFile);                                    
                                                return noComponents;        
                                            }
                                            lunLengthOffset += lunMetLen;
                                        }
                                        else
                                        {
                                            GTrace.trace(this, 0x20000008, 
                                                         "PerfLogMgr:currentComponents():Premature end of record while searching\n" +
                                                         " for lun set length in file:\n" + logFile);                                    
                                            return noComponents;     
                                        }
                                    }
                                } 
                                else
                                {
                                    GTrace.trace(this, 0x20000008, 
                                                 "PerfLogMgr:currentComponents():The performance log version in file:\n" +
                                                 logFile + " is not supported by " +
                                                 "this version of the software");
                                    return noComponents;
                                }
                                
                                // Only disks are sorted. Controllers and LUNs keep their order in
                                // the record.
                                currentDiskV = stringVectorSort(currentDiskV);
                                components[0] = currentCntrlV;
                                components[1] = currentLunV;
                                components[2] = currentDiskV;
                                return components;
                            }
                            else
                            {
                                GTrace.trace(this, 0x20000008, 
                                             "PerfLogMgr:currentComponents():Premature end of record in file:\n" +
                                             logFile + "\n at offset " + 0);                                    
                                return noComponents;    
                            }
                    }
                    else
                    {
                        GTrace.trace(this, 0x20000008, 
                                     "PerfLogMgr:currentComponents: " + logPathName + "\n" + "lastrec returned null");
                    }                
                }

            }                
            cal.setTime(latestDate);
            // Steps back 24 hours, so the next pass builds the path for the preceding time.
            cal.add(Calendar.HOUR, DECREMENTHRS);
            latestDate = cal.getTime();

            if (latestDate.before(oldestDate))
            {
                df  = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
                GTrace.trace(this, 0x00000008, 
                             "PerfLogMgr:currentComponents():no files exist for the requested date range " +
                             "or the files cannot be read. \n" +
                             "Device ID: " + uid + "\n" + 
                             "Date range " + df.format(range[0]) + " to \n" + df.format(range[1]));                                    
                return noComponents;    
            }
        }   
        return noComponents;
    }
    
    private Vector stringVectorSort(Vector listV)
    {
        String[] strArray = new String[listV.size()];
        Vector tmpV = new Vector(listV.size());
        int i;
        
        for (i=0; i<strArray.length; i++)
        {
            try
            {
                // A non-String element is logged and its slot is left null.
                strArray[i] = (String)listV.elementAt(i);
            }
            catch (Exception e)
            {
                GTrace.trace(this, 0x20000008, 
                             "PerfLogMgr:stringVectorSort:unsorted:\n" + e);
            }
        }
        
        // Natural String order, unlike the collator used for paths.
        Arrays.sort(strArray);
        
        for (i=0; i<strArray.length; i++)
        {
           try
            {
               tmpV.addElement(strArray[i]);
            }
            catch (Exception e)
            {
                GTrace.trace(this, 0x20000008, 
                             "PerfLogMgr:stringVectorSort:sorted:\n" + e);
            }
        }
        return tmpV;
    }
    
    /**
     *  This method returns the firmware or software version found in the last record
     *  of the log for the specified date.
     * 
     *  @param   uid the unique ID for the device
     *  @param   date the date whose log file is read
     *  @param   revType "fw" for the firmware revision, "sw" for the software revision
     *  @return  an int containing the requested revision of the last record in the file, or -1
     */
    
    public int perfRev(String uid, Date date, String revType)
    {
        
        boolean createDir = false;
        int endOffset = 0;
        int startOffset = 0;
        
        // Stays -1 when the day's file is missing or unreadable, has no last record, or its header
        // length runs past the record.
        int version = -1;
        
        long latestTime = date.getTime();
        String logPathName = buildFullPathname(uid, latestTime, createDir);            
        File logFile = new File(logPathName);
        
        if (logFile.exists() && logFile.canRead())
        {
            PerfLogAccess pla = new PerfLogAccess(logFile);        
            
            if (pla.logOpen("r"))
            {
                byte[] lastRec = pla.lastRecord();
                pla.logClose();                    
                if (lastRec != null)
                {
                    int headerLen = CBitOps.getInt(lastRec, 0, 7, 0, 0);                            
                    if (headerLen < lastRec.length)
                    {
                        // "fw" reads one byte at the header length plus the firmware page offset.
                        // "sw" reads byte 9, the same version byte that currentComponents uses.
                        if ("fw".equals(revType))
                        {
                            PerfDevMetDefs dmd = new PerfDevMetDefs();
                            startOffset = headerLen + dmd.perfPageRev(1);
                            endOffset = startOffset;
                        }
                        else if ("sw".equals(revType))
                        {
                            startOffset = 9;
                            endOffset = startOffset;
                        }
                       
                        version = CBitOps.getInt(lastRec, startOffset, 7, endOffset, 0);
                    }
                    else
                    {
                        GTrace.trace(this, 0x20000008, 
                                     "PerfLogMgr:perfRev():Premature end of record in file:\n" +
                                     logFile + "\n at offset " + 0);                                    
                    }
                }
                else
                {
                    GTrace.trace(this, 0x20000008, 
                                 "PerfLogMgr:perfRev: " + logPathName + "\n" + "lastrec returned null");
                }
                      
                
            }
        }
        
        return version;
    }
    
    private String logFileName = null;
    /**
     * A relative path, resolved against the process working directory.
     */
    private final String DEFAULT_BASE_LOG_DIR = "../commandview/server/logs/";
    private final String DEFAULT_PERFORMANCE_LOG_DIR = "performance/";

    /**
     * A fixed locale keeps the collation order, and with it the oldest/newest choice, the same
     * whatever the default locale is.
     */
    private Locale locus = Locale.US;
    private PerfLogFilter filter = null;
    
    
}
