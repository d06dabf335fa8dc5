/*
 * Runs a server component that polls storage devices on background threads and posts what it finds
 * to the event server. `initialize` looks up the event server and creates the static `DOVector`
 * that all workers share. It then creates the remote `DeviceList` and starts `MasterThread`.
 * `MasterThread` starts the failover thread first, waits half a second, then starts each worker
 * whose poll key is nonzero. Every ten minutes it restarts any started worker that has died,
 * updates the watchdog interval and re-reads the configuration. Most workers copy the shared
 * vector into a fresh `DOVector` on each pass, hand it to a producer, then sleep for a clamped
 * configured time.
 */
package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.SanDevice.CPanEvent;
import com.hp.HpPanDev.SanDevice.DeviceException;
import com.hp.PanDevice.DeviceDB.LogicalUnit;
import com.hp.PanDevice.discovery.Discovery_IF;
import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;
import com.hp.PanUtils.JCoreLogon;
import com.hp.cssi.security.CreateInitialAccounts;
import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.eventserver.SEvent;
import com.hp.jcore.framework.ClientComponentMgr;
import com.hp.jcore.framework.ClientFramework;
import com.hp.jcore.framework.ComponentInfo;
import com.hp.jcore.framework.ComponentMgr;
import com.hp.jcore.framework.ServerComponent;
import com.hp.jcore.framework.ServiceDescriptor;
import com.hp.jcore.framework.SharedJCoreConnection;
import com.hp.sanmgr.hostagent.JibAccess;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Server component whose nested thread classes are static and reach the component only through the
 * instance passed to their constructors, plus the static `m_doVector`.
 */
public class EvPComponent extends ServerComponent {
   /**
    * Only `MasterThread` touches this instance, calling `reReadFile` once per pass; all other key
    * lookups in this class go through the static `PanConfigParams.getKeyValue`.
    */
   protected PanConfigParams config = new PanConfigParams();

   /**
    * Set in `initialize`; when it comes back null, `initialize` returns before any thread is
    * started, so no worker ever sees it null.
    */
   protected LocalEventServer m_evSvr;

   /**
    * Kept so that each worker can construct its per-pass `DOVector` with the same manager.
    */
   protected ComponentMgr m_mgr;

   protected Vector m_DOList;

   /**
    * Shared device list: `FoThread` builds it and removes entries from it, while the other workers
    * copy it. It is static so the static nested thread classes can reach it directly, and each
    * call to `initialize` replaces it.
    */
   protected static DOVector m_doVector;

   /**
    * Set by `MasterThread` from the TEST key; when true, every worker skips the lower and upper
    * clamps on its sleep time, so very short test intervals are honoured.
    */
   protected boolean testFlag;

   /**
    * Holds localized event texts; `getLocalString` falls back to a built-in default when a key is
    * missing from it.
    */
   protected ResourceBundle rbundle;

   static { CreateInitialAccounts.main(new String[0]); }
   
   /**
    * `ResourceBundle.getBundle` throws `MissingResourceException` when the bundle cannot be found,
    * so the component cannot be constructed without it.
    */
   public EvPComponent() {
      rbundle = ResourceBundle.getBundle("com.hp.PanDevice.EventLog.emsExclusions");
   }

   public String getName() {
      return NAME;
   }

   /**
    * Returns null if `initialize` has not run yet, returned early for lack of an event server, or
    * failed to create the `DeviceList`.
    */
   public Remote getServerInterface() {
      return myDeviceList;
   }

   /**
    * The order of steps matters. The shared vector exists before the `DeviceList` that receives
    * it, and the vector gets the event server before `MasterThread` starts. Only then can workers
    * copy the vector.
    */
   public void initialize(ComponentInfo info, ComponentMgr mgr) {
      super.initialize(info, mgr);

      GTrace.trace(this, 8, "Component initialize...");

      // Replaced on each call, so any thread still running from an earlier initialize would then
      // see the new vector.
      m_doVector = new DOVector(mgr);
      m_evSvr = (LocalEventServer) mgr.getInterface("EVENT_SERVER");
      m_mgr = mgr;

      // Returning here leaves `m_doVector` created but starts no threads and creates no
      // `DeviceList`.
      if (m_evSvr == null) {
         GTrace.trace(this, 0x30000008, "Can't gain access to EventServer interface (evSvr=null)");
         return;
      }

      // A RemoteException is traced and leaves myDeviceList null, but start-up goes on and the
      // workers still run.
      try {
         myDeviceList = new DeviceList(mgr, m_doVector);
      } catch (RemoteException re) {
         GTrace.trace(re, this, 0x30000008, "Can't create DeviceList: " + re);
      }

      // Done before the master thread is started, so every worker started from it finds the vector
      // already wired to the event server.
      m_doVector.setEventServer(m_evSvr);

      // Started last and never joined; `initialize` returns while this thread carries on with
      // start-up.
      MasterThread mThread = new MasterThread(this);
      mThread.start();
   }

   /**
    * Supervises the worker threads. It starts them once according to configuration, then loops
    * forever restarting dead ones, adjusting the watchdog interval and re-reading the
    * configuration file.
    */
   private static class MasterThread extends Thread {
      /**
       * Default used only to decide whether a worker is started at all: a missing poll key counts
       * as nonzero. Each worker applies its own default when reading the same key for its pause.
       */
      private static final String NONZERO = "1";

      private final EvPComponent component;

      public MasterThread(EvPComponent component) {
         this.component = component;
      }

      public void run() {
         // Seconds between supervision passes, so a dead worker is restarted at most about ten
         // minutes after it ends.
         int masterPause = 600;

         // Each worker has a reference plus a started flag. The flag keeps the liveness check away
         // from workers that were never created because their poll key was zero.
         FoThread foThread = null;
         boolean foThreadStarted = false;

         EvThread evThread = null;
         boolean evThreadStarted = false;

         LgThread lgThread = null;
         boolean lgThreadStarted = false;
         
         LgCleanerThread lgCleanerThread = null;
         boolean lgCleanerThreadStarted = false;

         LgUsageThread lgUsageThread = null;
         boolean lgUsageThreadStarted = false;
         
         PlThread plThread = null;
         boolean plThreadStarted = false;

         LaThread laThread = null;
         boolean laThreadStarted = false;
         
         TimeThread timeThread = null;
         boolean timeThreadStarted = false;

         DiskLogThread diskLogThread = null;
         boolean diskLogThreadStarted = false;

         DevicePathCheck devicePathCheck = null;
         boolean       devicePathCheckThreadStarted = false;

         String pauseStr = "";

         component.testFlag = false;
         // Only a case-insensitive "TRUE" enables test mode; any other value, or a missing key,
         // leaves the clamps in force.
         String testFlagStr = PanConfigParams.getKeyValue("TEST", "FALSE");
         if (testFlagStr.compareToIgnoreCase("TRUE") == 0)
         {
             component.testFlag = true;
         }

         // register to watchdog on non-windows systems
         if (!System.getProperty("os.name").startsWith("Windows"))
         {
            GTrace.trace(this, 8, "Calling .. Register hp StorageWorks Command View SDM to watchdog.");
            try
            {
                // The script path is relative, so it resolves against the process working
                // directory. The spawned process is not waited for, and only an exception from
                // `exec` itself is traced.
                Runtime.getRuntime().exec("sh ../commandview/server/sbin/RegLogPoller.sh");
            }
            catch( Exception e)
            {
               GTrace.trace(this, 0x20000008,"Command view SDM *not* registered with watchdog configuration: " + e);
            }
            GTrace.trace(this, 8, "Register hp StorageWorks Command View SDM to watchdog .. Success.");
         }

         // start foThread first to get connected
         foThread = new FoThread(component);
         // The failover thread builds the shared vector, so it goes first. The half-second sleep
         // below is the only wait: there is no join, and later workers copy whatever the vector
         // holds by then.
         foThread.start();
         foThreadStarted = true;
         try {
            Thread.currentThread().sleep(500); // wait for each device to be
            // discovered
         } catch (InterruptedException ie) {
         }

         pauseStr = PanConfigParams.getKeyValue("POLL_DEVICEPATH_CHECK_FREQ", NONZERO);
         // Each poll value here is parsed only to test for zero. A non-numeric value throws
         // `NumberFormatException` out of `run`, which ends the master thread, so later workers
         // are never started and nothing is supervised.
         if (Integer.parseInt(pauseStr) != 0)
         {
             // Started before the event worker whenever its key is nonzero; it reads the device
             // database file directly rather than the shared vector.
             devicePathCheck = new DevicePathCheck(component);
             devicePathCheck.start();
             devicePathCheckThreadStarted = true;
         }
         
         pauseStr = PanConfigParams.getKeyValue("POLL_FREQ_EVENTS", NONZERO);
         if (Integer.parseInt(pauseStr) != 0) {
            evThread = new EvThread(component);
            evThread.start();
            evThreadStarted = true;
         }

         pauseStr = PanConfigParams.getKeyValue("POLL_FREQ_CTLR_LOG", NONZERO);
         if (Integer.parseInt(pauseStr) != 0) {
            lgThread = new LgThread(component);
            lgThread.start();
            lgThreadStarted = true;
         }

         pauseStr = PanConfigParams.getKeyValue("POLL_FREQ_LOG_CLEANER", NONZERO);
         if (Integer.parseInt(pauseStr) != 0) {
            lgCleanerThread = new LgCleanerThread(component);
            lgCleanerThread.start();
            lgCleanerThreadStarted = true;
         }

         pauseStr = PanConfigParams.getKeyValue("POLL_FREQ_USAGE_LOG", NONZERO);
         if (Integer.parseInt(pauseStr) != 0) {
            lgUsageThread = new LgUsageThread(component);
            lgUsageThread.start();
            lgUsageThreadStarted = true;
         }

         pauseStr = PanConfigParams.getKeyValue("POLL_FREQ_PERFORMANCE", NONZERO);
         if (Integer.parseInt(pauseStr) != 0) {
            plThread = new PlThread(component);
            plThread.start();
            plThreadStarted = true;
         }

         pauseStr = PanConfigParams.getKeyValue("POLL_FREQ_LOCALAGENT", NONZERO);
         if (Integer.parseInt(pauseStr) != 0) {
            laThread = new LaThread(component);
            laThread.start();
            laThreadStarted = true;
         }

         pauseStr = PanConfigParams.getKeyValue("POLL_FREQ_TIME", NONZERO);
         if (Integer.parseInt(pauseStr) != 0) {
            timeThread = new TimeThread(component);
            timeThread.start();
            timeThreadStarted = true;
         }
         
         pauseStr = PanConfigParams.getKeyValue("POLL_FREQ_DISK_LOG", NONZERO);
         if (Integer.parseInt(pauseStr) != 0) {
            diskLogThread = new DiskLogThread(component);
            diskLogThread.start();
            diskLogThreadStarted = true;
         }
         
         // Checks run in a fixed order on every pass. A worker that died just after its check
         // waits for the next pass, up to ten minutes later.
         while (true) {
            // a terminated thread cannot be started again, so a fresh one replaces it
            if ((foThreadStarted == true) && (foThread.isAlive() == false)) {
               GTrace.trace(this, 0x20000008, "fail-over Thread died.  Restarting...");
               foThread = new FoThread(component);
               foThread.start();
            }
            if ((timeThreadStarted == true) && (timeThread.isAlive() == false)) {
               GTrace.trace(this, 0x20000008, "Time Thread died.  Restarting...");
               timeThread = new TimeThread(component);
               timeThread.start();
            }

            if ((evThreadStarted == true) && (evThread.isAlive() == false)) {
               GTrace.trace(this, 0x20000008, "event producer Thread died.  Restarting...");
               evThread = new EvThread(component);
               evThread.start();
            }

            if ((lgThreadStarted == true) && (lgThread.isAlive() == false)) {
               GTrace.trace(this, 0x20000008, "controller logging Thread died.  Restarting...");
               lgThread = new LgThread(component);
               lgThread.start();
            }

            if ((lgCleanerThreadStarted == true) && (lgCleanerThread.isAlive() == false)) {
               GTrace.trace(this, 0x20000008, "log cleaner Thread died.  Restarting...");
               lgCleanerThread = new LgCleanerThread(component);
               lgCleanerThread.start();
            }
            
            if ((lgUsageThreadStarted == true) && (lgUsageThread.isAlive() == false)) {
               GTrace.trace(this, 0x20000008, "usage logging Thread died.  Restarting...");
               lgUsageThread = new LgUsageThread(component);
               lgUsageThread.start();
            }

            if ((plThreadStarted == true) && (plThread.isAlive() == false)) {
               GTrace.trace(this, 0x20000008, "performace logging Thread died.  Restarting...");
               plThread = new PlThread(component);
               plThread.start();
            }

            if ((laThreadStarted == true) && (laThread.isAlive() == false)) {
               GTrace.trace(this, 0x20000008, "local-agent Thread died.  Restarting...");
               laThread = new LaThread(component);
               laThread.start();
            }

            if ((diskLogThreadStarted == true) && (diskLogThread.isAlive() == false))
            {
               GTrace.trace(this, 0x20000008, "disk logging Thread died.  Restarting...");
               diskLogThread = new DiskLogThread(component);
               diskLogThread.start();
            }

            if((devicePathCheckThreadStarted == true) && (devicePathCheck.isAlive() == false))
            {
                GTrace.trace(this, 0x20000008, "device path check Thread died.  Restarting...");
                devicePathCheck = new DevicePathCheck(component);
                devicePathCheck.start();
            }

            // no controller log thread means no polling
            setWatchDogInterval(lgThread != null ? lgThread.getPollInterval() : 0);

            // The sleep is 600 × 1000 = 600,000 ms. After an interrupt, the pass still goes on to
            // re-read the configuration.
            try {
               Thread.currentThread().sleep(masterPause * 1000);
            } catch (InterruptedException ie) {
            }
            // re-read config (just once here)
            // Workers read their pauses after doing their work, so a changed key takes effect at
            // the end of each worker's next pass.
            component.config.reReadFile();
         }
      }

      /**
       * change the watchdog's ALIVEINTERVAL to twice the log poll interval if < 1/2 hr, then 1/2 hr more
       * if 0 no polling then update Poller log - heartbeat is updated by ctrl log thread
       */
      private void setWatchDogInterval(int interval) {
         // Worked values for the new interval: 0 or less gives 900 and touches the poller log. 900
         // gives 1800, and 1800 gives 3600 because the doubling still applies at exactly 30
         // minutes. 1801 gives 3601, and 3600 gives 5400. Both branches agree at the boundary, so
         // the result rises steadily with the poll interval.
         int curInterval;
         int newInterval;

         GTrace.trace(this, 8, "setWatchDogInterval(" + interval + ")");

         // The default path is relative to the working directory. A missing file throws
         // `FileNotFoundException`, which the outer catch traces, and nothing is written.
         String wdConfigFile = PanConfigParams.getKeyValue("POLLER_WD_CONFIG_FILE",
             "./config/wd_cvsdm_ctrlr_logs.cfg");

         Properties wdProps = new Properties();

         File wdCfg = new File(wdConfigFile);

         try {
            FileInputStream is = new FileInputStream(wdCfg);

            try {
               // `close` sits in a finally so the stream is released even when `load` throws on a
               // malformed file.
               wdProps.load(is);
            } finally {
               is.close();
            }

            // curInterval should be present in initial wd_cvsdm_ctrlr_logs.cfg file
            // in case it is not set to a reasonable default
            curInterval = Integer.parseInt(wdProps.getProperty("ALIVEINTERVAL", "900"));
            // Always overwritten by one of the branches below; the zero only keeps the compiler's
            // definite-assignment rule satisfied.
            newInterval = 0;

            // Reached when the controller log thread is disabled, and also when its configured or
            // clamped interval is zero or negative, as can happen in test mode.
            if (interval <= 0) {
               // if no polling, slowly up wd timer and set poller log file date to now
               newInterval = 900;
               {
                  // update poller log file date - have to create it if it is not there
                  // While polling is off, the poller log timestamp is set to now on every pass.
                  // createNewFile does nothing if the file already exists.
                  String pollerLogFile = PanConfigParams.getKeyValue("POLLER_LOG_FILE", LogProducer.DEFAULT_POLLER_LOG_FILE);
                  String pollerLogFileDir = PanConfigParams.getKeyValue("POLLER_LOG_FILE_DIR",
                      LogProducer.DEFAULT_POLLER_LOG_FILE_DIR);
                  Date now = new Date();
                  // The directory and file name are joined with no separator, so the configured
                  // directory must end with one.
                  File pollerFile = new File(pollerLogFileDir + pollerLogFile);
                  try {
                     pollerFile.createNewFile();
                     pollerFile.setLastModified(now.getTime());
                  } catch (Exception e) {
                     GTrace.trace(this, 0x20000008, "Unable to create poller log file, exception : " + e.getMessage());
                  }
               }
            } else {
               // 30 * 60 = 1800 seconds; at or below it the watchdog waits twice the poll
               // interval, above it the poll interval plus half an hour.
               if (interval <= (30 * 60))
                  newInterval = 2 * interval;
               else
                  newInterval = interval + 1800;
            }

            // Writing only on a change keeps an unchanged file from being rewritten every ten
            // minutes.
            if (newInterval != curInterval) {
               // update wd_cvsdm_ctrlr_logs.cfg wd config file
               wdProps.setProperty("ALIVEINTERVAL", Integer.toString(newInterval));

               // `FileWriter` truncates the file. It is rewritten as plain key=value lines in
               // `propertyNames` order, without the escaping `Properties.store` would apply, and
               // any comments in the old file are not carried over.
               FileWriter os = new FileWriter(wdCfg);
               Enumeration<?> propKeys = wdProps.propertyNames();
               String propKey = "";
               String propValue = "";
               String newline = System.getProperty("line.separator");

               try {
                  while (propKeys.hasMoreElements()) {
                     propKey = (String) propKeys.nextElement();
                     propValue = wdProps.getProperty( propKey);
                     os.write(propKey + "=" + propValue + newline);
                  }
               } finally {
                  os.close();
               }
               GTrace.trace(this, 8, "set watchdog ALIVEINTERVAL to " + newInterval);
            }
         } catch (Exception e) {
            GTrace.trace(this, 0x20000008, "Unable to update watchdog config file, exception : " + e.getMessage());
         }
      }
   }

   /**
    * Event polling worker. Any exception escaping the loop ends the thread, and `MasterThread`
    * starts a replacement on its next pass.
    */
   private static class EvThread extends Thread {
      private final EvPComponent component;

      public EvThread(EvPComponent component) {
         this.component = component;
      }

      public void run() {
         try {
            int eventPause = 0;
            EvProducer evProducer = new EvProducer();

            GTrace.trace(this, 8, "EvThread starting...");
            while (true) {
               // The producer gets its own `DOVector`, filled by `copy` from the shared one,
               // rather than the vector that `FoThread` removes entries from.
               DOVector doVector = new DOVector(component.m_mgr);

               doVector.copy(m_doVector);

               evProducer.getEvents(component.m_evSvr, doVector);

               // The pause is read after `getEvents` returns, so a changed key takes effect from
               // the end of the current pass.
               String eventPauseStr = PanConfigParams.getKeyValue("POLL_FREQ_EVENTS", "900");
               eventPause = Integer.parseInt(eventPauseStr);
               // Example: 60 becomes 300 and 100000 becomes 32767 (about 9.1 hours); in test mode
               // 60 stays 60. 32767 × 1000 still fits in an int.
               if ((eventPause < 300) && (!component.testFlag))
                  eventPause = 300; // lower bound of 5 minutes
               if ((eventPause > 32767) && (!component.testFlag))
                  eventPause = 32767; // upper bound of 32K seconds:)
               try {
                  Thread.currentThread().sleep(eventPause * 1000);
               } catch (InterruptedException ie) {
               }
            }
         } catch (RemoteException re) {
            GTrace.trace(re, this, 0x30000008, "EvThread RemoteException: " + re);
         } catch (Exception ex) {
            GTrace.trace(ex, this, 0x30000008, "EvThread Exception: " + ex);
         }
      }
   }

   /**
    * Controller log worker; its last pause value is read by `MasterThread` to derive the watchdog
    * interval.
    */
   private static class LgThread extends Thread {
      /**
       * Read from another thread through `getPollInterval`; it holds the unclamped constructor
       * value until the first pass finishes.
       */
      private int logPause;

      private final EvPComponent component;

      public LgThread(EvPComponent component) {
         this.component = component;
         // Lets `getPollInterval` return something meaningful on the master's first pass, which
         // runs right after start while `go` may still be working. A configured 60 is reported as
         // 60 until the first clamp.
         logPause = Integer.parseInt(PanConfigParams.getKeyValue("POLL_FREQ_CTLR_LOG", "900"));
      }

      public void run() {
         try {
            LogProducer logProducer = new LogProducer();

            GTrace.trace(this, 8, "LogThread starting...");
            while (true) {
               DOVector doVector = new DOVector(component.m_mgr);

               doVector.copy(m_doVector);

               logProducer.go(component.m_evSvr, doVector, component.m_mgr);

               // Re-read after each pass and then clamped in place, so `getPollInterval` reports
               // the clamped value from then on; default 900 gives a watchdog interval of 1800.
               logPause = Integer.parseInt(PanConfigParams.getKeyValue("POLL_FREQ_CTLR_LOG", "900"));
               if ((logPause < 300) && (!component.testFlag))
                  logPause = 300; // lower bound of 5 minutes
               if ((logPause > 32767) && (!component.testFlag))
                  logPause = 32767; // upper bound of 32K seconds:)
               try {
                  Thread.currentThread().sleep(logPause * 1000);
               } catch (InterruptedException ie) {
               }
            }
         } catch (RemoteException re) {
            GTrace.trace(re, this, 0x30000008, "LogThread RemoteException: " + re);
         } catch (Exception ex) {
            GTrace.trace(ex, this, 0x30000008, "LogThread Exception: " + ex);
         }
      }

      /**
       * Seconds, as last stored by the constructor or the loop.
       */
      public int getPollInterval() {
         return logPause;
      }
   }

   /**
    * Log cleaning worker with a one-day default and limits from five minutes to 28 days.
    */
   private static class LgCleanerThread extends Thread {
      private final EvPComponent component;

      public LgCleanerThread(EvPComponent component) {
         this.component = component;
      }

      public void run() {
         try {
            int logCleanerPause = 0;
            LogCleaner logCleaner = new LogCleaner();

            GTrace.trace(this, 8, "LgCleanerThread starting...");
            while (true) {
               DOVector doVector = new DOVector(component.m_mgr);

               doVector.copy(m_doVector);

               logCleaner.cleanLogs(component.m_evSvr, doVector);

               String logCleanerPauseStr = PanConfigParams.getKeyValue("POLL_FREQ_LOG_CLEANER", "86400");
               logCleanerPause = Integer.parseInt(logCleanerPauseStr);
               if ((logCleanerPause < 300) && (!component.testFlag))
                  logCleanerPause = 300; // lower bound of 5 minutes
               // 2419200 seconds is 28 days, and 2419200 × 1000 exceeds the int range. That is why
               // the sleep below multiplies by `1000L`.
               if ((logCleanerPause > 2419200) && (!component.testFlag))
                  logCleanerPause = 2419200; // upper bound of 28 days:)
               try {
                  // The long multiplication keeps large pauses positive; with int arithmetic
                  // 2419200 × 1000 would wrap around.
                  Thread.currentThread().sleep(logCleanerPause * 1000L);
               } catch (InterruptedException ie) {
               }
            }
         } catch (RemoteException re) {
            GTrace.trace(re, this, 0x30000008, "LgCleanerThread RemoteException: " + re);
         } catch (Exception ex) {
            GTrace.trace(ex, this, 0x30000008, "LgCleanerThread Exception: " + ex);
         }
      }
   }

   /**
    * Usage log worker with a one-day default and limits from five minutes to two days.
    */
   private static class LgUsageThread extends Thread {
      private final EvPComponent component;

      public LgUsageThread(EvPComponent component) {
         this.component = component;
      }

      public void run() {
         try {
            int logUsagePause = 0;
            LogUsageProducer logUsageProducer = new LogUsageProducer();

            GTrace.trace(this, 8, "LogUsageThread starting...");
            while (true) {
               DOVector doVector = new DOVector(component.m_mgr);

               doVector.copy(m_doVector);

               logUsageProducer.createUsageLogs(component.m_evSvr, doVector);

               String logUsagePauseStr = PanConfigParams.getKeyValue("POLL_FREQ_USAGE_LOG", "86400");
               logUsagePause = Integer.parseInt(logUsagePauseStr);
               if ((logUsagePause < 300) && (!component.testFlag))
                  logUsagePause = 300; // lower bound of 5 minutes
               // 172800 × 1000 = 172,800,000 ms, which still fits in an int, so the int
               // multiplication below is in range whenever the clamp applies.
               if ((logUsagePause > 172800) && (!component.testFlag))
                  logUsagePause = 172800; // upper bound of 2 days:)
               try {
                  Thread.currentThread().sleep(logUsagePause * 1000);
               } catch (InterruptedException ie) {
               }
            }
         } catch (RemoteException re) {
            GTrace.trace(re, this, 0x30000008, "LogUsageThread RemoteException: " + re);
         } catch (Exception ex) {
            GTrace.trace(ex, this, 0x30000008, "LogUsageThread Exception: " + ex);
         }
      }
   }

   /**
    * Performance worker whose default pause of 300 equals its lower bound.
    */
   private static class PlThread extends Thread {
      private final EvPComponent component;

      public PlThread(EvPComponent component) {
         this.component = component;
      }

      public void run() {
         try {
            int perfPause = 0;
            PerfProducer perfProducer = new PerfProducer();

            GTrace.trace(this, 8, "PerfThread starting...");
            while (true) {
               DOVector doVector = new DOVector(component.m_mgr);

               doVector.copy(m_doVector);

               perfProducer.go(component.m_evSvr, doVector);

               // The default here is 300, while the master starts this worker when the same key is
               // missing, using its own nonzero default.
               String perfPauseStr = PanConfigParams.getKeyValue("POLL_FREQ_PERFORMANCE", "300");
               perfPause = Integer.parseInt(perfPauseStr);
               if ((perfPause < 300) && (!component.testFlag))
                  perfPause = 300; // lower bound of 5 minutes
               if ((perfPause > 32767) && (!component.testFlag))
                  perfPause = 32767; // upper bound of 32K seconds:)
               try {
                  Thread.currentThread().sleep(perfPause * 1000);
               } catch (InterruptedException ie) {
               }
            }
         } catch (RemoteException re) {
            GTrace.trace(re, this, 0x30000008, "PerfThread RemoteException: " + re);
         } catch (Exception ex) {
            GTrace.trace(ex, this, 0x30000008, "PerfThread Exception: " + ex);
         }
      }
   }

   /**
    * Local agent worker; unlike the others it passes no event server to its producer, and a single
    * catch covers every exception.
    */
   private static class LaThread extends Thread {
      private final EvPComponent component;

      public LaThread(EvPComponent component) {
         this.component = component;
      }

      public void run() {
         try {
            int laPause = 0;
            LocalAgent localAgent = new LocalAgent();

            GTrace.trace(this, 8, "LaThread starting...");
            while (true) {
               DOVector doVector = new DOVector(component.m_mgr);

               doVector.copy(m_doVector);

               // Receives only the copied device vector.
               localAgent.go(doVector);

               String laPauseStr = PanConfigParams.getKeyValue("POLL_FREQ_LOCALAGENT", "900");
               laPause = Integer.parseInt(laPauseStr);
               if ((laPause < 300) && (!component.testFlag))
                  laPause = 300; // lower bound of 5 minutes
               if ((laPause > 32767) && (!component.testFlag))
                  laPause = 32767; // upper bound of 32K seconds:)
               try {
                  Thread.currentThread().sleep(laPause * 1000);
               } catch (InterruptedException ie) {
               }
            }
         } catch (Exception e) {
            GTrace.trace(e, this, 0x30000008, "LaThread Exception: " + e);
         }
      }
   }

   /**
    * Failover worker. Each pass it rebuilds the shared vector and opens every device to compare
    * its reported unique name with the stored one. It posts an event and may remove a device that
    * fails or mismatches, and can trigger rediscovery.
    */
   private static class FoThread extends Thread {
      private final EvPComponent component;

      public FoThread(EvPComponent component) {
         this.component = component;
      }

      public void run() {
         // Parsed from `EVENTLOG_FAILOVER_RETRY` each pass; with the default 1, a single failed
         // pass is enough to remove a device.
         int connectionFailureRetries = 0;
         boolean connectionFailed = false;

         String CurrentUID = "";
         String OldUID = "";
         String foEnable = "";

         try {
            GTrace.trace(this, 8, "FoThread starting...");
            while (true) {
               boolean doDeleted = false;
               int devinc;

               // Operates on the shared vector itself, not a copy, so removals below are seen by
               // the other workers on their next copy.
               m_doVector.build();

               // "delete" and "rescan" both count failures and remove devices; "rescan" also
               // starts discovery after a removal. Any other value only posts the not-responding
               // event.
               foEnable = PanConfigParams.getKeyValue("EVENTLOG_FAILOVER", "rescan");
               String foPauseStr = PanConfigParams.getKeyValue("POLL_FREQ_FAILOVER", "900");
               int foPause = Integer.parseInt(foPauseStr);
               String retries = PanConfigParams.getKeyValue("EVENTLOG_FAILOVER_RETRY", "1");
               connectionFailureRetries = Integer.parseInt(retries);
               if ((foPause < 300) && (!component.testFlag))
                  foPause = 300; // lower bound of 5 minutes
               // Clamped to between five minutes and one hour unless test mode is on.
               if ((foPause > 3600) && (!component.testFlag))
                  foPause = 3600; // upper bound of 1 hour:)

               // `size` is re-evaluated each iteration, and every removal below is followed by
               // `devinc--`, so the element that shifts into the freed slot is still checked.
               for (devinc = 0; devinc < m_doVector.size(); devinc++) {
                  doDeleted = false;

                  // Start to obtain each DO device's lock before
                  // retrieving it from the vector object
                  synchronized (m_doVector.doElementAt(devinc)) {
                     boolean failover = false;

                     try {
                        connectionFailed = false;
                        try {
                           // Any exception from open is treated as a lost connection and takes the
                           // failover path without a status query.
                           m_doVector.doElementAt(devinc).open();
                        } catch (Exception e) {
                           GTrace.trace(e, this, 0x20000008, "Device Open failed FoThread() " + e);
                           failover = true;
                        }

                        if (failover == false) {
                           try {
                              // The return value is not used; only whether the call throws
                              // matters. `close` runs in the finally whether or not it does.
                              m_doVector.doElementAt(devinc).getStatus();
                              CurrentUID = m_doVector.doElementAt(devinc).getUniqueName();
                              // The stored value to compare against is the node WWN, except for
                              // the two types below, which compare against the stored uid.
                              OldUID = m_doVector.nodeWwnElementAt(devinc);
                           } finally {
                              m_doVector.doElementAt(devinc).close();
                           }

                           // JBOD/disks use uid for mapping.
                           String devType = m_doVector.doElementAt(devinc).getType();

                           if (devType.equals("Jbod") || devType.equals("DiskDrive"))
                              OldUID = m_doVector.uidElementAt(devinc);

                           // A case-insensitive mismatch means the device file now reaches a
                           // different device. The entry is removed at once, without counting
                           // failures, and its event uses severity 2 rather than 5.
                           if (CurrentUID.compareToIgnoreCase(OldUID) != 0) {
                              // failover process on mismatch
                              connectionFailed = true;

                              String text = component.getLocalString(component.rbundle, "EVENT_DEVICE_MISMATCH",
                                  "Device nodeWWN/DevFile mismatch.");
                              String detail = component.getLocalString(component.rbundle, "DETAIL_DEVICE_MISMATCH",
                                  "The nodeWWN found in the device Database dose not match the nodeWWN retrieved from the device.");
                              String causeAction = component.getLocalString(component.rbundle, "CA_DEVICE_MISMATCH",
                                  "armdiscover is being launched automatically.");

                              EvProducer.postExceptionEvent(component.m_evSvr, text, detail, causeAction, m_doVector,
                                  devinc, 2, EvMap.EV1);
                              GTrace.trace(this, 0x20000008, "Device Object mismatch, DO removed from DOVector." + "Expected UID="
                                  + OldUID + " but got UID=" + CurrentUID);
                              // Removal is unconditional here, whatever `EVENTLOG_FAILOVER` says,
                              // and `doDeleted` then lets "rescan" start discovery.
                              m_doVector.removeElementAt(devinc);
                              devinc--;
                              doDeleted = true;
                           }
                        }
                     } catch (DeviceException de) {
                        // Only the one type and error code pair sets failover; any other
                        // `DeviceException` or exception is just traced. Then `connectionFailed`
                        // stays false, and the fail count is reset below.
                        GTrace.trace(de, this, 0x20000008, "Device Exception in FoThread.getStatus() " + de);
                        // a missing device file is still handled as a failover
                        if (de.getType() == 3 && de.getErrCode() == 7) {
                           failover = true;
                        }
                     } catch (Exception e) {
                        GTrace.trace(e, this, 0x20000008, "Generic Exception in FoThread.getStatus() " + e);
                     }
                     if (failover == true) {
                        connectionFailed = true;

                        String text = component.getLocalString(component.rbundle, "EVENT_DEVICE_NOT_RESPONDING", "Lost connection to host.");
                        String detail = component.getLocalString(component.rbundle, "DETAIL_DEVICE_NOT_RESPONDING", "No longer able to communicate with the host.");
                        String causeAction = component.getLocalString(component.rbundle, "CA_DEVICE_NOT_RESPONDING", "Verify device is properly connected to host.");

                        // Posted on every failing pass, even when the mode neither counts nor
                        // removes.
                        EvProducer.postExceptionEvent(component.m_evSvr, text, detail, causeAction, m_doVector, devinc, 5, EvMap.EV0);

                        // fail over process: failed to access, then delete
                        // device and do a rescan.
                        // kick off a "re-discover" of the managed domain if
                        // needed.
                        if (foEnable.compareToIgnoreCase("delete") == 0 || foEnable.compareToIgnoreCase("rescan") == 0) {
                           // remove the failed device from DOVector once it has failed often enough
                           m_doVector.incFailCntElementAt(devinc);
                           // Example: with retries set to 3, a device is removed on its third
                           // consecutive failing pass. A successful pass in between resets the
                           // count to 0.
                           if (m_doVector.getFailCntElementAt(devinc) >= connectionFailureRetries) {
                              GTrace.trace(this, 0x20000008, "Bad Device Object removed from DOVector. UID=" + m_doVector.uidElementAt(devinc));
                              m_doVector.removeElementAt(devinc);
                              devinc--;
                              doDeleted = true;
                           }
                        }
                     }
                     // Both removal paths set `connectionFailed` first, so this reset never lands
                     // on the element that shifted into a removed slot.
                     if (connectionFailed == false)
                        m_doVector.setFailCntElementAt(devinc, 0);
                  }
                  // invoke outside the synchronization block
                  if ((doDeleted == true) && (foEnable.compareToIgnoreCase("rescan") == 0)) {
                     GTrace.trace(this, 8, "Invoking ARMDISCOVER ...");
                     // A null lookup result makes the next line throw `NullPointerException`. The
                     // outer catch then ends this thread until the master restarts it.
                     Discovery_IF dbSvr = (Discovery_IF) JCoreLogon.getJCoreComponent("localhost", "Discovery_IF");

                     dbSvr.discover("localhost", false);
                  }
               }
               try {
                  Thread.currentThread().sleep(foPause * 1000);
               } catch (InterruptedException ie) {
               }
            }
         } catch (Exception ex) {
            // Any exception reaching here ends the failover thread; the master replaces it within
            // ten minutes.
            GTrace.trace(ex, this, 0x30000008, "foThread Exception: " + ex);
         }
      }
   }

   /**
    * Reads the device database file on each pass and keeps rows that start with either field
    * separator. For array controllers and enclosure services it connects to the row's host, opens
    * the device file and sends an inquiry. Each failure posts a not-responding event.
    */
   private static class DevicePathCheck extends Thread {
      private static final String oldfS = ","; // field Separator
      private static final String fS   = "|"; // new field Separator
      private static final String DBPATH_KEY     = "DISCOVER_DB_PATH";
      private static final String DBPATH_DEFAULT = ".";
      private static final String DBFILE_KEY     = "DISCOVER_DB_FILE";
      private static final String DBFILE_DEFAULT = "DeviceDBFile";

      /**
       * Reused across passes and cleared before each read, so it only ever holds rows from the
       * latest reading of the file.
       */
      private Vector lunList;

      private final EvPComponent component;

      public DevicePathCheck(EvPComponent component) {
         this.component = component;
         lunList = new Vector(1,1);
      }

      public void run() {
         int tPause ;

         String dBPath = PanConfigParams.getKeyValue(DBPATH_KEY, DBPATH_DEFAULT);
         String dBFile = PanConfigParams.getKeyValue(DBFILE_KEY, DBFILE_DEFAULT);

         // The path is joined with "/" whatever the platform, and read once per thread, so a
         // changed key applies only after a restart.
         String DeviceDBFile = dBPath + "/" + dBFile;

         GTrace.trace(this, 32, "Using DataBase File: " + DeviceDBFile);

         String lineStr = null;

         for (;;) {

            String timePauseStr = PanConfigParams.getKeyValue("POLL_DEVICEPATH_CHECK_FREQ", "86400");

            tPause = Integer.parseInt(timePauseStr);
            if ((tPause < 300) && (!component.testFlag))
                tPause = 300;                   // lower bound of 5 minutes

            if ((tPause > 86400) && (!component.testFlag))
                tPause = 86400;                 // Upper bound of 24 hours

            synchronized ( DeviceDBFile) {

               File DBFileName = new File(DeviceDBFile);

               FileReader DBFileReader = null;
               try {
                  // A missing database file ends the thread. The master starts a new one within
                  // ten minutes, which tries again.
                  DBFileReader = new FileReader(DBFileName);
               } catch (FileNotFoundException exp) {
                  GTrace.trace(this, 0x30000020, "Opening: " + DeviceDBFile + " caused error:\n" + exp);
                  return;
               }

               BufferedReader DBFileIn = new BufferedReader(DBFileReader);
               LogicalUnit lu;
               JibAccess   m_ja;

               try {
                  // the file is read again on every pass
                  lunList.clear();
                  while ((lineStr = DBFileIn.readLine()) != null) {

                     // Rows may use the older "," or the newer "|" separator; blank lines and
                     // lines starting with anything else are skipped.
                     if ((lineStr.length() > 0) && ((lineStr.charAt(0) == fS.charAt(0)) || (lineStr.charAt(0) == oldfS.charAt(0)))) {
                        LogicalUnit tmpLu = new LogicalUnit();

                        tmpLu.fromString(lineStr);

                        GTrace.trace(this,8, "Path info : "+tmpLu.getField("hwPath")+tmpLu.getField("hostName"));

                        lunList.add(tmpLu);
                     }
                  }
                  // Closed here and again in the finally; a second close on an already closed
                  // reader has no effect.
                  DBFileReader.close();
                  lu = null;
                  m_ja = null;

                  for (int devinc=0; devinc < lunList.size(); devinc++) {
                     lu = (LogicalUnit)lunList.elementAt( devinc);
                     String deviceType = lu.getField( "deviceType").trim();

                     if ((deviceType.compareToIgnoreCase("ARRAY_CONTROLLER") == 0) || (deviceType.compareToIgnoreCase("ENCLOSURE_SERVICES") == 0)) {

                        // A fresh connection is made for each matching row, so several rows on one
                        // host mean several logins per pass.
                        m_ja = (JibAccess)connectTo( lu.getField( "hostName"),
                                                     "HP SAN Manager HostAgent",
                                                     "ScsiGateway");
                        if (m_ja == null)
                            GTrace.trace(this, 0x1FFFFFFF, " DevicePathCheck: Unable to connect to SCSI Gateway.");
                        else {
                           // A handle of -1 marks a failed open; `error` is then -1 and the event
                           // path below is taken without querying the gateway.
                           int handle = -1;
                           try {
                              handle = m_ja.open( lu.getField( "deviceFile"));
                              int error  = 0;
                              if (handle == -1)
                                  error = handle;
                              else
                              {
                                 error = m_ja.getLastError(handle);
                              }

                              // Any nonzero error closes an opened handle and posts the
                              // not-responding event for this row.
                              if (error != 0) {
                                 GTrace.trace(this, 0x1FFFFFFF, "DevicePathCheck: Connection error " + error + " on device \"" + lu.getField( "deviceFile") + "\"" + "; " + m_ja.getLastErrorText( handle));

                                 if (handle != -1)
                                     m_ja.close( handle);

                                 m_ja = null; // make sure it is closed.
                                 generateEvent(lu);
                              } else {
                                 byte[] Cdb = new byte[6];

                                 Cdb[0] = (byte)0x12; // SCSI inquiry command
                                 Cdb[1] = (byte)0x00;
                                 Cdb[2] = (byte)0x00;
                                 Cdb[3] = (byte)0x00;
                                 Cdb[4] = (byte)0x25;
                                 Cdb[5] = (byte)0x00;

                                 // Any nonzero return counts as an unreachable path and raises the
                                 // same event as a failed open.
                                 int err = m_ja.scsi(handle,Cdb,Cdb.length , 1, null, 200, 1);

                                 if (err != 0) {
                                     GTrace.trace(this, 0x3FFFFFFF, "DevicePathCheck: Error: " + err + "  Unable to communicate with device \"" + lu.getField( "deviceFile") + "\"");
                                     generateEvent(lu);
                                 } else
                                     GTrace.trace(this, 0x0FFFFFFF, "DevicePathCheck: Path alive " + lu.getField( "deviceFile") + "\"");

                                 m_ja.close(handle);
                                 m_ja = null;
                              }
                           } catch (Exception e) {
                              // Any exception during open or inquiry also counts as an unreachable
                              // path. A handle that was opened is closed first.
                              if (handle != -1)
                                 try { m_ja.close(handle); } catch (Exception ce) {}
                              // Reached for any exception during open, error query or inquiry, so
                              // each such failure posts one event per row.
                              generateEvent( lu);
                           }
                        }
                     }
                  }
               }
               catch (IOException exp) {
                  // A read error ends the thread after the finally closes the reader; the master
                  // restarts it.
                  GTrace.trace(this, 0x30000008, "Reading: " + DeviceDBFile + " caused error:\n" + exp);
                  return;
               }
               finally {
                  // Runs on every exit from the try, including the returns above, so the reader is
                  // always closed.
                  try { DBFileReader.close(); } catch (IOException exp) {}
               }
            }
            try {
               // 86400 × 1000 = 86,400,000 ms fits in an int, so the clamped pause cannot
               // overflow.
               Thread.currentThread().sleep( tPause * 1000);
            } catch (InterruptedException ie) {
            }
         }
      }

      /**
       * Builds a severity-5 event with code 199 from the row's fields and posts it directly to the
       * event server. It gives up silently if the event object cannot be created or filled.
       */
      private void generateEvent(LogicalUnit lu) {
         GTrace.trace(null, this, 0x3FFFFFFF, "Inquiry Failed : DevicePathCheckThread() ");
         String text = component.getLocalString(component.rbundle, "EVENT_DEVICE_NOT_RESPONDING", "Unable to communicate to the Device Path.");
         String detail = component.getLocalString(component.rbundle, "DETAIL_DEVICE_NOT_RESPONDING", "No longer able to communicate with the Device Path.");
         String causeAction = component.getLocalString(component.rbundle, "CA_DEVICE_NOT_RESPONDING", "Verify device is properly connected to host.");

         // Row host name, kept only if reading the `EMS_HOST` key below throws; otherwise it is
         // overwritten.
         String host = lu.getField( "hostName");
         CPanEvent ev;

         try {
            ev = new CPanEvent();
         }
         catch(Exception ex)
         {
             // if you can't create an event object, what can you do??!
             return;
         }


         try {
            ev.setEventCode(199);
            // need to get device type here.
            String deviceType = (lu.getField( "deviceType")).trim();

            // Only the two types this thread probes are mapped; any other type would leave the
            // device type unset.
            if (deviceType.compareToIgnoreCase("ARRAY_CONTROLLER") == 0) {
                ev.setDeviceType("DiskArray");
            }
            else if (deviceType.compareToIgnoreCase("ENCLOSURE_SERVICES") == 0) {
                ev.setDeviceType("JBOD");
            }
            
            ev.setSeverity(5);
            ev.setDeviceName( lu.getField( "deviceFile"));
            ev.setDateTime( new Date());

            ev.setText(text);
            ev.setDetail(detail);
            ev.setCauseAction(causeAction);
            ev.setDeviceUniqueName( lu.getField( "uniqueId" ));
         }
         catch(Exception ey) {
            GTrace.trace(this, 0x20000008, "Event generation failed: DevicePathCheck " + ey );
            return;
         }

         try {
            host = PanConfigParams.getKeyValue("EMS_HOST", "localhost");
            // Both a null value and the literal "localhost" are replaced by this machine's name.
            // If that lookup throws, host stays "localhost".
            if (host == null || host.compareTo("localhost") == 0) {
               host = InetAddress.getLocalHost().getHostName();
            }
         }
         catch( Exception el) {
            GTrace.trace( el, this, 0x20000000, "Host name not retrieved: "+"DevicePathCheckThread() " + el);
         }

         // The device file serves as the device name and the uid as the unique name, matching the
         // fields set on the event above.
         EvPayload payload = new EvPayload(ev, lu.getField("deviceFile"), host, lu.getField("uniqueId"));
         component.m_evSvr.postEvent( new SEvent(EvMap.CAT, EvMap.EV0, payload));
      }

      /**
       * Logs in to the named service on the host and fetches the named server interface. It
       * returns null when the login does not connect.
       */
      private Object connectTo(String host, String service, String component) {
         ServiceDescriptor target = new ServiceDescriptor();
         target.setStringValue("SERVER_HOST", host);
         target.setStringValue("SERVICE_NAME", service);

         long timeout = 10000;
         // Connection failure is reported through `isConnected` and the status code rather than an
         // exception.
         SharedJCoreConnection sjc = SharedJCoreConnection.createConnection(target, timeout);

         if (!sjc.isConnected()) {
            int rc = sjc.getConnectionStatus();
            GTrace.trace(this, 0x10000020, "DevicePathCheck.connectTo: JCore login failed: " +
                     ClientFramework.getLoginResultMsg(rc));
            return null;
         }

         ClientComponentMgr cmgr = sjc.getComponentMgr();
         Object ro = cmgr.getServerInterface(component);

         // The shared connection is shut down before the interface obtained from it is returned to
         // the caller.
         sjc.shutdown();

         return ro;
      }
   }

   /**
    * Sets each device's real-time clock to the current host time, with a longer pause once devices
    * exist.
    */
   private static class TimeThread extends Thread {
      private final EvPComponent component;

      public TimeThread(EvPComponent component) {
         this.component = component;
      }

      public void run() {

         try {
            int ttPause = 0;
            int devinc;

            GTrace.trace(this, 8, "TimeThread starting...");
            while (true) {
               DOVector doVector = new DOVector(component.m_mgr);

               doVector.copy(m_doVector);
               String ttPauseStr = PanConfigParams.getKeyValue("POLL_FREQ_TIME", "86400");
               ttPause = Integer.parseInt(ttPauseStr);

               // With no devices the thread checks again after 60 seconds, even in test mode, so
               // clocks are set soon after discovery fills the vector.
               if (doVector.size() == 0) {
                  ttPause = 60;
               } else {
                  // Example: 600 becomes 3600 and 200000 becomes 172800; 172800 × 1000 =
                  // 172,800,000 ms fits in an int.
                  if ((ttPause < 3600) && (!component.testFlag))
                      ttPause = 3600;                   // lower bound of 1 HOUR

                  if ((ttPause > 172800) && (!component.testFlag))
                      ttPause = 172800;                 // Upper bound of 48 hours
               }

               // Reports the shared vector's size, which can differ from the copy the loop below
               // iterates.
               GTrace.trace(this, 8, "TimeThread DOVector size =" + m_doVector.size());
               for (devinc = 0; devinc < doVector.size(); devinc++) {
                  // Start to obtain each DO device's lock before
                  // retrieving it from the vector object
                  synchronized (doVector.doElementAt(devinc)) {
                     boolean failedOpen = false;

                     try {
                        try {
                            doVector.doElementAt(devinc).open();
                        } catch (Exception e) {
                           GTrace.trace(e, this, 0x20000008, "Device Open failed TimeThread() " + e);
                           failedOpen = true;
                        }

                        if (failedOpen == false) {
                           // Created per device just before the call, so each device gets the time
                           // at its own turn in the loop.
                           GregorianCalendar gcal = new GregorianCalendar();

                           GTrace.trace(this, 8, "TimeThread Setting time " + doVector.doElementAt(devinc));
                           try {
                              // `close` is in a finally so a device is released even when setting
                              // the clock throws.
                              doVector.doElementAt(devinc).setRealTimeClock(gcal);
                           } finally {
                              doVector.doElementAt(devinc).close();
                           }
                        }
                     } catch (DeviceException de) {
                        GTrace.trace(de, this, 0x20000008, "Device Exception in TimeThread.getStatus() " + de);
                     } catch (Exception e) {
                        GTrace.trace(e, this, 0x20000008, "Generic Exception in TimeThread.getStatus() " + e);
                     }
                  }
               }
               
               try {
                  Thread.currentThread().sleep(ttPause * 1000);
               } catch (InterruptedException ie) {
               }
            }
         } catch (Exception ex) {
            GTrace.trace(ex, this, 0x30000008, "TimeThread Exception: " + ex);
         }
      }
   }

   /**
    * Disk log worker with a twelve-hour default and only a lower bound, so a large configured
    * pause is used as given.
    */
   private static class DiskLogThread extends Thread
   {
      private final EvPComponent component;

      public DiskLogThread(EvPComponent component) {
         this.component = component;
      }

      public void run() {
         try
         {
            int diskLogsPause = 0;
            DiskLogsProducer diskLogsProducer = new DiskLogsProducer();

            GTrace.trace(this, 8, "DiskLogsThread starting...");
            while (true)
            {
               DOVector doVector = new DOVector(component.m_mgr);
               doVector.copy(m_doVector);
               diskLogsProducer.go(component.m_evSvr, doVector);

               // Read after each pass, so a changed value applies from the end of the current
               // pass.
               String diskLogsPauseStr = PanConfigParams.getKeyValue("POLL_FREQ_DISK_LOG", "43200");
               diskLogsPause = Integer.parseInt(diskLogsPauseStr);

               // No upper clamp is applied here.
               if ((diskLogsPause < 300) && (!component.testFlag))
                  diskLogsPause = 300; // lower bound of 5 minutes

               try
               {
                  // Multiplying by `1000L` keeps a pause with no upper bound from overflowing int
                  // arithmetic.
                  Thread.currentThread().sleep(diskLogsPause * 1000L);
               }
               catch (InterruptedException ie)
               {}
            }
         }
         catch (Exception ex)
         {
            GTrace.trace(ex, this, 0x30000008, "DiskLogsThread Exception: " + ex.getMessage());
         }
      }
   }

   /**
    * Returns the bundle text for the key, or the given default when the key is missing. Only
    * `MissingResourceException` is caught.
    */
   private String getLocalString(ResourceBundle myRB, String strTag, String strAlt) {

      try {
         return myRB.getString(strTag);
      } catch (MissingResourceException e) {
         return (strAlt);
      }
   }

   /**
    * Stays null until `initialize` creates it, and remains null if that creation throws
    * `RemoteException`.
    */
   private DeviceList myDeviceList = null;

   /**
    * Name reported by `getName` for this component.
    */
   private static final String NAME = "EvProducer";
}
