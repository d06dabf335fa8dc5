/*
 * Runs an external command for each Logging device in a DOVector and writes its standard output,
 * wrapped in a CPanLogEntry, to a per-device daily file. createUsageLogs first waits. Then, for
 * each device, it builds the command line from configuration plus the upper-cased unique name,
 * reads all output and builds the entry. From the entry's time it derives the path
 * <base>/device/<NAME>/<year>-<MM>/<DD>-usage.log, which isInsideDir checks before any directory
 * is created. Failures for one device are traced through GTrace and the loop moves on to the next
 * device.
 */
package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.SanDevice.CPanLogEntry;
import com.hp.HpPanDev.SanDevice.DeviceException;
import com.hp.HpPanDev.SanDevice.Logging;
import com.hp.PanDevice.LogDB.LogFileIntf;
import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;
import com.hp.jcore.eventserver.LocalEventServer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * LogUsageProducer: runs the configured armdsp command for every logging
 * device in a <b>DOVector</b> and writes its output into the device's
 * daily usage log file.
 *
 */
public class LogUsageProducer extends UnicastRemoteObject implements LogUsageProducerInt
{

  private static final String BASE_LOG_DIR = "BASE_LOG_DIR";
  private static final String DEFAULT_BASE_LOG_DIR =
      ".." + File.separatorChar + "commandview" + File.separatorChar + 
      "server" + File.separatorChar + "logs" + File.separatorChar;

  private static final String ARMDSP_CMD = "ARMDSP_CMD";
  private static final String ARMDSP_CMD_WIN = "ARMDSP_CMD_WIN";

  private static final String LogUsageProducerVersion = "11032000.0820";
	

  /**
   * Constructor for the producer.
   * @throws RemoteException when communication fails
   */
  public LogUsageProducer() throws java.rmi.RemoteException
  {
  }

  /**
   * Create a usage log entry for each logging device.
   *
   * @param evSvr the event server (not used)
   * @param doVector the list of devices to create usage logs for
   */
  public void createUsageLogs(LocalEventServer evSvr, DOVector doVector)
  {
    Process p = null;
    String devUniqName = null;
    String logDir = null;
    String armdsp_cmd = null;
    
    GTrace.trace(this, 2048,
		 "> > > > > in LogUsageProducer   " + "Version: "
		 + LogUsageProducerVersion);
    
      try
      {
	GTrace.trace(this, 2048, "LogUsageProducer sleeping for 2 min");
	// Sleeps 150000 ms, two and a half minutes, before any device is processed; an interrupt only
	// cuts the wait short.
	Thread.sleep(150000);
      }
      catch(InterruptedException ie)
      {
	GTrace.trace(this, 0x30000800,
		     "LogUsageProducer sleep was interrupted : "+ie);
      }
    // get log entries for each device
    for(int doInc=0; doInc < doVector.size(); doInc++)
    {
      String devType=null;
      // Holds the device object's monitor while that device is queried and its log written.
      synchronized(doVector.doElementAt(doInc))
      {
	try
	{
	  // Devices that are not Logging are skipped without a trace; a RemoteException from getType
	  // reaches the outer catch, since that call sits outside the inner try.
	  if(doVector.doElementAt(doInc) instanceof Logging)
	  {
	    devType = doVector.doElementAt(doInc).getType();
	    // get log from usage log
	    try 
	    {
	      devUniqName = doVector.doElementAt(doInc).getUniqueName();
	      devUniqName = devUniqName.toUpperCase();

	      // Windows hosts read ARMDSP_CMD_WIN and others read ARMDSP_CMD; when the key is absent
	      // the command becomes an echo of a not-found message, so some output is still logged.
	      if( (System.getProperty("os.name")).startsWith("Windows") )
	      {
		armdsp_cmd = PanConfigParams.getKeyValue(ARMDSP_CMD_WIN, "echo Could not find "+ARMDSP_CMD+" in config file");
	      }
	      else
	      {
		armdsp_cmd = PanConfigParams.getKeyValue(ARMDSP_CMD, "echo Could not find "+ARMDSP_CMD+" in config file");
	      }

	      StringTokenizer cmdTokens = new StringTokenizer(armdsp_cmd);
	      // One extra slot holds the device name as the last argument: a configured value with
	      // tokens cmd and -x gives [cmd, -x, NAME]. Tokens split on whitespace only, so quoted
	      // arguments are not kept together.
	      String[] cmdarray = new String[cmdTokens.countTokens() + 1];
	      for (int i = 0; cmdTokens.hasMoreTokens(); i++)
	      {
		cmdarray[i] = cmdTokens.nextToken();
	      }
	      cmdarray[cmdarray.length - 1] = devUniqName;

	      // Its error output is discarded, so a command writing much there cannot block.
	      p = new ProcessBuilder(cmdarray).redirectError(ProcessBuilder.Redirect.DISCARD).start();
	      
	      GTrace.trace(this, 2048, "armdsp cmd = "+armdsp_cmd + " " + devUniqName);
	      
	      InputStream is = new BufferedInputStream(p.getInputStream());

	      StringWriter text = new StringWriter();
	      int c;

	      // All of standard output is read to end of stream before waitFor, so the command cannot
	      // stall on a full output pipe.
	      while ( (c = is.read()) != -1)
	      {
		text.write(c);
	      }

	      is.close();
	      // The command is waited for and its pipes released.
	      p.waitFor();
	      p.destroy();
	      
	      CPanLogEntry le = new CPanLogEntry();
	      
	      le.setDeviceUniqueName(devUniqName);
	      le.setDateTime(new Date());
	      le.setDeviceName(doVector.doElementAt(doInc).getName());
	      le.setDeviceType(devType);
	      le.setLogCode(-1);
	      le.setEventUniqueInfo(text.toString());
	      le.setType( 6 );
	      le.setSeverity( 0 );
	      
	      // get the full path of log directory
	      logDir = PanConfigParams.getKeyValue(BASE_LOG_DIR, DEFAULT_BASE_LOG_DIR);
	  
	      logDir = logDir + File.separatorChar + "device";
	      File deviceBaseDir = new File(logDir);
	      logDir = logDir + File.separatorChar + "" + devUniqName;

	      // Canonical paths are compared, so a unique name containing '..' or a separator that
	      // resolves outside <base>/device is rejected, and the device is skipped before any
	      // directory is made.
	      if( !isInsideDir(deviceBaseDir, new File(logDir)) )
	      {
		GTrace.trace(this,
			     0x30000800,
			     "Invalid log directory : " +
			     logDir);
		GTrace.trace(this,
			     0x30000800,
			     "Unable to process logs for device : " +
			     devUniqName);
		continue;
	      }
	      
	      // add the year and month to the logDir
	      Date logDate = le.getDateTime();
	      Calendar logCal = new GregorianCalendar();
	      logCal.setTime(logDate);
	      
	      logDir = logDir + File.separator + ""
		+ logCal.get(Calendar.YEAR);
  	      // Calendar.MONTH counts from 0, so values 0 to 8 (January to September) are zero-padded:
  	      // MONTH 2 gives -03 and MONTH 10 gives -11.
  	      if (logCal.get(Calendar.MONTH) < 9)
	      {
		logDir = logDir + "-0" + ( logCal.get(Calendar.MONTH) + 1 );
	      }
	      else
	      {
		logDir = logDir + "-" + ( logCal.get(Calendar.MONTH) + 1 );
	      }

	      File f;

	      // verify that the path exists
	      f = new File(logDir);
	      // Creates the year-month directory and any missing parents; if that fails, the device is
	      // skipped.
	      if( !f.isDirectory() )
	      {
		if( !f.mkdirs() )
		{
		  // there was an error creating the directory
		  GTrace.trace(this,
			       0x30000800,
			       "Unable to create log directory : " +
			       logDir);
		  GTrace.trace(this,
			       0x30000800,
			       "Unable to process logs for device : " +
			       devUniqName);
		  continue;
		}
	      }
	  
	      // append the day and name of log file type to the logDir
  	      if (logCal.get(Calendar.DATE) < 10)
	      {
		// Days below 10 get a leading zero, so the 7th yields the file name 07-usage.log.
		logDir = logDir + File.separator + "0" + logCal.get(Calendar.DATE);
	      }
	      else
	      {
		logDir = logDir + File.separator + logCal.get(Calendar.DATE);
	      }
	      
	      logDir = logDir + "-usage.log";

	      LogFileIntf lf;
	      
	      try
	      {
		GTrace.trace(this,
			     2048,
			     "attempt to create file for armdsp cmd : " + logDir);
		lf = new LogFileIntf();
		lf.open(logDir);
		
		try
		{
		  lf.write(le.getStringUnformatted());
		}
		catch(DeviceException de)
		{
		  GTrace.trace(this,
			       0x20000800,
			       "Unable to get Unformatted String for log entry " + de);
		  
		  continue;
		}
		finally
		{
		  // The file is closed both on success and when building the entry text throws
		  // DeviceException.
		  lf.close();
		}
	      }
	      catch(IOException ioe)
	      {
		// Open or write failures are only traced; the entry for this device is lost and the loop
		// continues.
		GTrace.trace(this,
			     0x20000800,
			     "Unable to create file : " +
			     logDir + " " +
			     ioe);
	      }

	    }
	    catch (DeviceException dode)
	    {
	      GTrace.trace(this,
			   0x20000800,
			   "Device Exception : " + dode);
	    }
	    catch(IOException ioe)
	    {
	      GTrace.trace(this,
			   0x20000800,
			   "I/O Exception " + ioe);
	    }
	    catch(Exception e)
	    {
	      GTrace.trace(e, this,
			   0x20000800,
			   "Exception in LogUsageProducer.createUsageLogs() " + e);
	    }
	  }
	}
	catch(RemoteException re)
	{
	  GTrace.trace(this,
		       0x20000800,
		       "Remote Exception : " + re);
	}
      }
    }
    GTrace.trace(this, 2048,
		 "< < < < < out LogUsageProducer");
  }

  private static boolean isInsideDir(File base, File child) throws IOException
  {
    // The base path gets a trailing separator so that a sibling such as device2 does not pass as
    // inside device.
    String basePath = base.getCanonicalPath();
    if (!basePath.endsWith(File.separator))
    {
      basePath = basePath + File.separator;
    }
    return child.getCanonicalPath().startsWith(basePath);
  }
}
