package com.hp.PanDevice.EventLog;

import java.io.File;
import java.io.FilenameFilter;

/**
 * This implements is a filter for accessing performance log files in a directory.
 * 
 */
public class PerfLogFilter implements FilenameFilter{
  /**
   * This holds the string that matches the file extensions.
   */
  private String Name; 
  /**
   * This is the default contstructor that accepts all files ending in
   * "perf.log".
   */
  PerfLogFilter() {
    // Name is matched as a plain suffix, so this also accepts names ending in perf.log without a
    // dot before "perf".
    Name = "perf.log";
  }
  /**
   *This constructor is for a special implementation of the filter class
   *that accepts file with the specified string as an extension.
   */
  PerfLogFilter(String name) {
    Name = name;
  }
  /**
   * Returns true if a file ends with the extension stored in Name.
   */
  public boolean accept(File dir, String name) {
    // dir is not used; the match is case-sensitive, so ".log" rejects ".LOG".
    return name.endsWith(Name);
  }
}
