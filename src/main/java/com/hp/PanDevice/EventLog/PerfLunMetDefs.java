/*
 * Maps each LUN performance metric of a log revision to two integers: its position in the metric
 * list and its byte offset in the data array of the response message. The constructor takes the
 * revision and runs three private setters that fill separate groups of fields: list positions,
 * byte offsets, and the lunMet lookup array. It then sets the list length and the time-basis byte
 * count. Callers read one metric at a time through its accessor, passing 0 for the list position
 * or any other value for the byte offset. Revisions 1 to 4 are recognised: 1 and 2 share one
 * layout, and 3 and 4 share a wider one with a second set of read and write latency buckets.
 */
package com.hp.PanDevice.EventLog;

import com.hp.PanDevice.PerfDB.MetricConstants;
import com.hp.PanUtils.GTrace;

/******************************************************************
 * PerfLunMetDefs - class that contains performance LUN metric definitions
 *
 * These definitions are used to identify LUN metrics by localized string
 * index and by index and byte offset in the response message.
 *
 * The constructor also sets the length of the LUN metric list and
 * the length of the time basis data.
 *
 * The array "lunMet" is used in translating strings from property files
 * that refer to a metric in terms of the nomenclature "LI_metric_name"
 * to a value in the range of 0 to the number of metrics.
 *
 * The integer values associated with the metric names are computed
 * at run time, one per metric.
 *
 *****************************************************************/

public class PerfLunMetDefs
   implements MetricConstants {

   // Below are indices into the metric list.  The accessing code should only
   // use the corresponding PerfLunMetDefs methods and pass it in as an integer of value 0

   // length of the LUN metrics response message
   private int li_length;
   // LUN number, presented to the host by the CDE
   private int li_lunNumbr;
   // SDA/SDL LUN
   private int li_lunType;
   // performance model reset
   private int li_timeBasis;
   // LUN capacity
   private int li_raid1Cap;
   /**
    * List position of the second capacity counter: 42 under revisions 1 and 2, 58 under revisions
    * 3 and 4. In both layouts it sits one after li_raid1Cap.
    */
   private int li_raid6Cap;
   // Write cache size
   private int li_wrtCacheSize;
   // Read cache size
   private int li_rdCacheSize;
   // writes in the last hour
   private int li_oneHrWws;
   // writes in the last 11 hours
   private int li_elevenHrWws;
   // writes in the last 24 hours
   private int li_twenty4HrWws;
   // Rebuilds completed
   private int li_rbldsCompletd;
   // Host reads
   private int li_hostReads;
   // Host writes
   private int li_hostWrites;
   // total Host I/Os
   private int li_totalIo;
   // latency histogram, read commands
   private int li_rdLatcy0_256;
   private int li_rdLatcy256_512;
   private int li_rdLatcy512_1024;
   private int li_rdLatcy1024_2048;
   private int li_rdLatcy2048_4096;
   private int li_rdLatcy4096_8192;
   private int li_rdLatcy8192_16384;
   private int li_rdLatcy16384_32768;
   private int li_rdLatcy32768_65536;
   private int li_rdLatcy_Gt65536;
   //second set of read latency
   private int li_rdLatcy65536_130S;
   /**
    * Second read set, positions 14 to 22, assigned only under revisions 3 and 4. They take the
    * slot that the single bucket above 65536 holds under revisions 1 and 2, and stay 0 under those
    * revisions.
    */
   private int li_rdLatcy131_261S;
   private int li_rdLatcy262_523S;
   private int li_rdLatcy524_1047S;
   private int li_rdLatcy1048_2095S;
   private int li_rdLatcy2096_4191S;
   private int li_rdLatcy4192_8383S;
   private int li_rdLatcy8384_16767S;
   private int li_rdLatcyGt16768S;   
   // latency histogram, write commands
   private int li_wrtLatcy0_256;
   /**
    * Write-bucket positions depend on the revision: li_wrtLatcy0_256 is 16 under revisions 1 and 2
    * but 24 under 3 and 4. The shift is eight because nine read buckets replace the single one
    * above 65536.
    */
   private int li_wrtLatcy256_512;
   private int li_wrtLatcy512_1024;
   private int li_wrtLatcy1024_2048;
   private int li_wrtLatcy2048_4096;
   private int li_wrtLatcy4096_8192;
   private int li_wrtLatcy8192_16384;
   private int li_wrtLatcy16384_32768;
   private int li_wrtLatcy32768_65536;
   /**
    * Gets position 25 only under revisions 1 and 2; the revision 3 and 4 layout gives it no
    * position.
    */
   private int li_wrtLatcy_Gt65536;
   //second set
   private int li_wrtLatcy65536_130S;
   /**
    * Second write set, positions 33 to 41, assigned only under revisions 3 and 4.
    */
   private int li_wrtLatcy131_261S;
   private int li_wrtLatcy262_523S;
   private int li_wrtLatcy524_1047S;
   private int li_wrtLatcy1048_2095S;
   private int li_wrtLatcy2096_4191S;
   private int li_wrtLatcy4192_8383S;
   private int li_wrtLatcy8384_16767S;
   private int li_wrtLatcyGt16768S;

   // blocks read by host since metric collection start
   private int li_lgicBlksRead;
   // blocks written by host since metric collection start
   private int li_lgicBlksWrit;
   // total blocks read and written
   private int li_totLgicBlks;
   // cache pages read
   private int li_cachPgsRead;
   // cache pages written
   private int li_cachPgsWritten;
   // total cache page accesses
   private int li_totCachPgsAccessed;
   // clusters relocated
   private int li_clustrsRlocated;
   // read cache hits
   private int li_readCacheHit;
   // write cache hits
   private int li_writCacheHit;
   // unaligned request starts
   private int li_fuas;
   
   // request transfer size histogram
   private int li_xfrLen0_2048;
   /**
    * Transfer-size buckets are positions 32 to 40 under revisions 1 and 2 and 48 to 56 under 3 and
    * 4. That shift of 16 is eight extra read buckets plus eight extra write buckets.
    */
   private int li_xfrLen2048_4096;
   private int li_xfrLen4096_8192;
   private int li_xfrLen8192_16384;
   private int li_xfrLen16384_32768;
   private int li_xfrLen32768_65536;
   private int li_xfrLen65536_131072;
   private int li_xfrLen131072_262144;
   private int li_xfrLen_Gt262144;


   // ----------------------------------------------------------------------
   // Below are byte offsets which index into the data array contained
   // in the response message.
   // ----------------------------------------------------------------------

   // length of the LUN metric response message
   private int ls_lengthOffset;
   // LUN number, presented to the host by the CDE
   private int ls_lunNumbrOffset;
   // SDA/SDL LUN
   private int ls_lunTypeOffset;
   // performance model reset
   private int ls_timeBasisOffset;
   // LUN capacity
   private int ls_raid1CapOffset;
   /**
    * Byte offset 163 under revisions 1 and 2, 229 under 3 and 4; the counter takes the four bytes
    * after ls_raid1CapOffset.
    */
   private int ls_raid6CapOffset;
   // Write cache size
   private int ls_wrtCacheSizeOffset;
   // Read cache size
   private int ls_rdCacheSizeOffset;
   // writes in the last hour
   private int ls_oneHrWwsOffset;
   // writes in the last 11 hours
   private int ls_elevenHrWwsOffset;
   // writes in the last 24 hours
   private int ls_twenty4HrWwsOffset;
   // Rebuilds completed
   private int ls_rbldsCompletdOffset;
   // Host reads
   private int ls_hostReadsOffset;
   // Host writes
   private int ls_hostWritesOffset;
   // total Host I/Os
   private int ls_totalIoOffset;
   // latency histogram, read commands
   private int ls_rdLatcy0_256Offset;
   /**
    * Read-bucket offsets step by four bytes. They start at 15 under revisions 1 and 2 and at 17
    * under 3 and 4; the two-byte difference comes from the longer time basis.
    */
   private int ls_rdLatcy256_512Offset;
   private int ls_rdLatcy512_1024Offset;
   private int ls_rdLatcy1024_2048Offset;
   private int ls_rdLatcy2048_4096Offset;
   private int ls_rdLatcy4096_8192Offset;
   private int ls_rdLatcy8192_16384Offset;
   private int ls_rdLatcy16384_32768Offset;
   private int ls_rdLatcy32768_65536Offset;
   private int ls_rdLatcy_Gt65536Offset;
   //second set of read latency
   private int ls_rdLatcy65536_130SOffset;
   /**
    * Offsets 53 through 85 in steps of four, assigned only under revisions 3 and 4.
    */
   private int ls_rdLatcy131_261SOffset;
   private int ls_rdLatcy262_523SOffset;
   private int ls_rdLatcy524_1047SOffset;
   private int ls_rdLatcy1048_2095SOffset;
   private int ls_rdLatcy2096_4191SOffset;
   private int ls_rdLatcy4192_8383SOffset;
   private int ls_rdLatcy8384_16767SOffset;
   private int ls_rdLatcy_Gt16768SOffset;
   
   // latency histogram, write commands
   private int ls_wrtLatcy0_256Offset;
   /**
    * Write-bucket offsets run 59 to 95 under revisions 1 and 2, and 93 to 125 under revisions 3
    * and 4, where the second set follows.
    */
   private int ls_wrtLatcy256_512Offset;
   private int ls_wrtLatcy512_1024Offset;
   private int ls_wrtLatcy1024_2048Offset;
   private int ls_wrtLatcy2048_4096Offset;
   private int ls_wrtLatcy4096_8192Offset;
   private int ls_wrtLatcy8192_16384Offset;
   private int ls_wrtLatcy16384_32768Offset;
   private int ls_wrtLatcy32768_65536Offset;
   private int ls_wrtLatcy_Gt65536Offset;
  // second set of Write latency 
   private int ls_wrtLatcy65536_130SOffset;
   /**
    * Offsets 129 through 161 in steps of four, assigned only under revisions 3 and 4.
    */
   private int ls_wrtLatcy131_261SOffset;
   private int ls_wrtLatcy262_523SOffset;
   private int ls_wrtLatcy524_1047SOffset;
   private int ls_wrtLatcy1048_2095SOffset;
   private int ls_wrtLatcy2096_4191SOffset;
   private int ls_wrtLatcy4192_8383SOffset;
   private int ls_wrtLatcy8384_16767SOffset;
   private int ls_wrtLatcy_Gt16768SOffset;
     

   // blocks read by host since metric collection start
   private int ls_lgicBlksReadOffset;
   // blocks written by host since metric collection start
   private int ls_lgicBlksWritOffset;
   // total blocks read and written
   private int ls_totLgicBlksOffset;
   // cache pages read
   private int ls_cachPgsReadOffset;
   // cache pages written
   private int ls_cachPgsWrittenOffset;
   // total cache page accesses
   private int ls_totCachPgsAccessedOffset;
   // clusters relocated
   private int ls_clustrsRlocatedOffset;
   // read cache hits
   private int ls_readCacheHitOffset;
   // write cache hits
   private int ls_writCacheHitOffset;
   // unaligned request starts
   private int ls_fuasOffset;

   // request transfer size histogram
   private int ls_xfrLen0_2048Offset;
   /**
    * Transfer-size offsets run 123 to 155 under revisions 1 and 2 and 189 to 221 under revisions 3
    * and 4, four bytes apart.
    */
   private int ls_xfrLen2048_4096Offset;
   private int ls_xfrLen4096_8192Offset;
   private int ls_xfrLen8192_16384Offset;
   private int ls_xfrLen16384_32768Offset;
   private int ls_xfrLen32768_65536Offset;
   private int ls_xfrLen65536_131072Offset;
   private int ls_xfrLen131072_262144Offset;
   private int ls_xfrLen_Gt262144Offset;

   // length of the LUN metrics list
   private int lunListLen;
   // time basis structure size
   private int timeBasisBytes;
   // used in converting from LI_ notation to the corresponding integer
   public int[] lunMet;

   // --------------------- public methods --------------------------------
   // -------------------------------------------------
   // PerfLunMetDefs -- class constructor
   // -------------------------------------------------

   /**
    * Class constructor, sets instance variables with information
    * that varies depending on the log revision level.
    *
    * @param    swRev the log revision level
    */

   public PerfLunMetDefs(int swRev) {
      // The three setters each read only swRev and write separate fields, so the order of these
      // calls does not change the result.
      setLunMetIndexs(swRev);   // integer parameters for data in array of message
      setLunMetOffsets(swRev);  // index into array of bytes
      // For a revision other than 1 to 4 this leaves lunMet null, so indexing it afterwards throws
      // NullPointerException.
      setLunMetNameIndexs(swRev);   // translate from LI_metric_name to integer

      // set length of the time basis data and the metric list
      // 6 bytes of time basis data for log rev 1 and 2, 8 bytes for rev 3 and 4
      // 44 metrics for log rev 1 and 2, 60 for rev 3 and 4
      switch (swRev) {
         // Revisions 1 and 2 have 44 list positions (0 to 43) and a 6-byte time basis. That places
         // the first counter, host reads, at offset 5 + 6 = 11.
         case 0x0001:
         case 0x0002:
              lunListLen = 44;
              timeBasisBytes = 6;
              break;
         // Revisions 3 and 4 have 60 list positions (0 to 59) and an 8-byte time basis, so host
         // reads starts at 5 + 8 = 13.
         case 0x0003:
         case 0x0004:
              lunListLen = 60;
              timeBasisBytes = 8;
              break;
         // Any other revision leaves both lengths at 0, so lmListLen and timeBasisLength return 0.
         // The index and offset setters have already traced the unsupported revision by this
         // point.
         default:
      }

      return;
   }

   // ----------------- private methods follow ---------------------------
   // ----------------------------------------------------------
   // setLunMetNameIndexs -- builds array of names to integers
   // ----------------------------------------------------------

   /**
    * Populates array lunMet, used for looking up metrics in
    * in localized string files.  It is called by constructor.
    *
    * @param    swRev the log revision level
    */

   private void setLunMetNameIndexs(int swRev) {

       // initialize arrays mapping metric names to integers
       int[] lunMetV1 = {0, 1, 2, 3, 4, 5, 6, 7,
                         8, 9, 10, 11, 12, 13, 14, 15,
                         16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27,
                         28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39,
                         40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51};
                         
       // This array has 70 entries. Positions 0 to 30 map to themselves, then the values continue
       // as 40 to 48, 58 to 67, 49 to 57 and 31 to 39, with 9999 at positions 31 and 41. For
       // example, lunMet[32] is 40 and lunMet[64] is 34.
       int[] lunMetV3 = {0, 1, 2, 3, 4, 5, 6, 7,
                                 8, 9, 10, 11, 12, 13, 14, 15,
                                 16, 17, 18, 19, 20, 21, 22, 23,
                                 24, 25, 26, 27, 28, 29, 30, 9999,
                                 40, 41, 42, 43, 44, 45, 46, 47,
                                 48, 9999, 58, 59, 60, 61, 62, 63,
                                 64, 65, 66, 67, 49, 50, 51, 52,
                                 53, 54, 55, 56, 57, 31, 32, 33,
                                 34, 35, 36, 37, 38, 39};

       // 52 entries for log rev. 1 & 2; 70 entries for log rev. 3 & 4
       switch (swRev) {
           // Under revisions 1 and 2 the 52-entry lunMetV1 maps each k to itself, so lunMet[k]
           // equals k. Both arrays are built anew on each call, so instances never share one.
           case 0x0001:
           case 0x0002:
               lunMet = lunMetV1;
               break;
           case 0x0003:
           case 0x0004:
               lunMet = lunMetV3;
               break;
           // An unrecognised revision leaves lunMet at its default null, and unlike the other two
           // setters this one writes no trace.
           default:
        }

  }   // setLunMetNameIndexs

   // ----------------------------------------------------------
   // setLunMetIndexs -- sets metric list indices
   // ----------------------------------------------------------

   /**
    * Populates the local instance variables used to look up
    * metrics in an instance of the class.
    *
    * @param    swRev the log revision level
    */

   private void setLunMetIndexs(int swRev) {

    {
      //     -----HEADER-----     ----USAGE/USER-----      -----CONFIG-----                                  NUMBER    ==LOG OFFSET==
                                           li_length                      =      0;                        // 0x00      0x00000    0
                                           // Positions 0 to 13 are set before the revision switch,
                                           // so every revision, even an unsupported one, gets
                                           // them. In each trailing comment, the first column is
                                           // the position in hex and the next two are the revision
                                           // 1 and 2 byte offset in hex and decimal. Under
                                           // revisions 3 and 4, every offset from position 4
                                           // onward is two bytes higher.
                                           li_lunNumbr                    =      1;                        // 0x01      0x00002    2
                                           li_lunType                     =      2;                        // 0x02      0x00004    4
                                           li_timeBasis                   =      3;                        // 0x03      0x00005    5
                                                                                        // Position 4 is the first four-byte counter.
                                                                                        // Everything before it is header: message length,
                                                                                        // LUN number, LUN type and time basis.
                                                                                        li_hostReads      =      4;   // 0x04      0x0000B   11
                                                                                        li_rdLatcy0_256   =      5;   // 0x05      0x0000F   15
                                                                                        li_rdLatcy256_512     =    6;   // 0x06      0x00013   19      
                                                                                        li_rdLatcy512_1024    =    7;   // 0x07      0x00017   23
                                                                                        li_rdLatcy1024_2048   =    8;   // 0x08      0x0001B   27
                                                                                        li_rdLatcy2048_4096   =    9;   // 0x09      0x0001F   31
                                                                                        li_rdLatcy4096_8192   =    10;  // 0x0A      0x00023   35
                                                                                        li_rdLatcy8192_16384  =    11;  // 0x0B      0x00027   39
                                                                                        li_rdLatcy16384_32768 =    12;  // 0x0C      0x0002B   43
                                                                                        li_rdLatcy32768_65536 =    13;  // 0x0D      0x0002F   47
    
      // The two layouts agree up to position 13; from here every position depends on the revision.
      switch(swRev) {
          // Revisions 1 and 2 have one read bucket above 65536 and host writes at 15. Ten write
          // buckets follow, then block, cache and transfer-size counters, with fuas last at 43.
          // That gives the 44 positions the constructor counts.
          case 0x0001:
          case 0x0002:
              li_rdLatcy_Gt65536 =      14;  // 0x0E      0x00033   51
              li_hostWrites =       15;  // 0x0F      0x00037   55
              li_wrtLatcy0_256 =     16;  // 0x10      0x0003B   59
              li_wrtLatcy256_512 =   17;  // 0x11      0x0003F   63
              li_wrtLatcy512_1024 =  18;  // 0x12      0x00043   67
              li_wrtLatcy1024_2048 =19;  // 0x13      0x00047   71
              li_wrtLatcy2048_4096 =20;  // 0x14      0x0004B   75
              li_wrtLatcy4096_8192 =21;  // 0x15      0x0004F   79
              li_wrtLatcy8192_16384 =22;  // 0x16      0x00053   83
              li_wrtLatcy16384_32768 =23;  // 0x17      0x00057   87
              li_wrtLatcy32768_65536 =24;  // 0x18      0x0005B   91
              li_wrtLatcy_Gt65536 =  25;  // 0x19      0x0005F   95
              li_lgicBlksRead =      26;  // 0x1A      0x00063   99
              li_lgicBlksWrit =      27;  // 0x1B      0x00067  103
                                                              li_cachPgsRead              =28;    // 0x1C      0x0006B  107
                                                              li_cachPgsWritten           =29;    // 0x1D      0x0006F  111
              li_readCacheHit        =30;                             // 0x1E      0x00073  115
              li_writCacheHit        =31;                             // 0x1F      0x00077  119
              li_xfrLen0_2048        =32;                             // 0x20      0x0007B  123
              li_xfrLen2048_4096     =33;                             // 0x21      0x0007F  127
              li_xfrLen4096_8192     =34;                             // 0x22      0x00083  131
              li_xfrLen8192_16384    =35;                             // 0x23      0x00087  135
              li_xfrLen16384_32768   =36;                             // 0x24      0x0008B  139
              li_xfrLen32768_65536   =37;                             // 0x25      0x0008F  143
              li_xfrLen65536_131072  =38;                             // 0x26      0x00093  147
              li_xfrLen131072_262144 =39;                             // 0x27      0x00097  151
              li_xfrLen_Gt262144     =40;                             // 0x28      0x0009B  155
              // In both layouts the two capacity counters and fuas come after the transfer-size
              // histogram, at the end of the list.
              li_raid1Cap            =41;                             // 0x29      0x0009F  159
              li_raid6Cap            =42;                             // 0x2A      0x000A3  163
              li_fuas                =43;                             // 0x2B      0x000A7  167
              break;
          // Revisions 3 and 4 fill positions 14 to 59. The nine-bucket read and write sets replace
          // the single buckets above 65536.
          case 0x0003:
          case 0x0004:
              // second set of latency buckets added
              li_rdLatcy65536_130S = 14; 
              li_rdLatcy131_261S = 15;
              li_rdLatcy262_523S = 16;
              li_rdLatcy524_1047S = 17;
              li_rdLatcy1048_2095S = 18;
              li_rdLatcy2096_4191S = 19;
              li_rdLatcy4192_8383S = 20;
              li_rdLatcy8384_16767S = 21;
              li_rdLatcyGt16768S = 22;
            
              // Host writes moves from 15 to 23 because positions 14 to 22 are now taken by the
              // second read set.
              li_hostWrites =       23;
              li_wrtLatcy0_256 =     24;
              li_wrtLatcy256_512 =   25;
              li_wrtLatcy512_1024 =  26;
              li_wrtLatcy1024_2048 = 27;
              li_wrtLatcy2048_4096 = 28;
              li_wrtLatcy4096_8192 = 29;
              li_wrtLatcy8192_16384 = 30;
              li_wrtLatcy16384_32768 = 31;
              li_wrtLatcy32768_65536 = 32;
              // The second write set fills positions 33 to 41; li_wrtLatcy_Gt65536 gets no
              // position in this layout.
              li_wrtLatcy65536_130S = 33;
              li_wrtLatcy131_261S = 34;
              li_wrtLatcy262_523S =35;
              li_wrtLatcy524_1047S =36;
              li_wrtLatcy1048_2095S = 37;
              li_wrtLatcy2096_4191S = 38;
              li_wrtLatcy4192_8383S = 39;
              li_wrtLatcy8384_16767S = 40;
              li_wrtLatcyGt16768S = 41;
 
              // From the block counters onward, every position is 16 above its revision 1 and 2
              // value. For example, li_lgicBlksRead goes from 26 to 42 and li_fuas from 43 to 59.
              li_lgicBlksRead = 42;
              li_lgicBlksWrit = 43;
              li_cachPgsRead = 44;
              li_cachPgsWritten =45;
              li_readCacheHit =46;
              li_writCacheHit =47;
              li_xfrLen0_2048 =48;
              li_xfrLen2048_4096 =49;
              li_xfrLen4096_8192 =50;
              li_xfrLen8192_16384 =51;
              li_xfrLen16384_32768 =52;
              li_xfrLen32768_65536 =53;
              li_xfrLen65536_131072 =54;
              li_xfrLen131072_262144 =55;
              li_xfrLen_Gt262144 =56;
              li_raid1Cap =57;
              li_raid6Cap =58;
              li_fuas =59;
              break;
          // An unsupported revision is reported through GTrace. It keeps only positions 0 to 13,
          // and every other position field stays 0.
          default:
              GTrace.trace(this, 0x20000001, "PerfLunMetDefs:setLunMetIndexs:the requested log revision " +
                 swRev + " is not supported\nwith this version of the software.");
              break;
      }
    }

  }   // setLunMetIndexs

   // ----------------------------------------------------------
   // setLunMetOffsets -- sets byte offsets
   // ----------------------------------------------------------

   /**
    * Populates the local instance variables used to look up
    * metrics in an instance of the class.
    *
    * @param    swRev the log revision level
    */

   private void setLunMetOffsets(int swRev) {

    {
      //     -----HEADER-----     ----USAGE/USER-----      -----CONFIG-----                        OFFSET
                                           ls_lengthOffset                      =    0;
                                           // Header offsets are the same for every revision: the
                                           // length at 0 and the LUN number at 2, two bytes each
                                           // going by the gaps. The one-byte LUN type is at 4, and
                                           // the time basis begins at 5.
                                           ls_lunNumbrOffset                    =    2;
                                           ls_lunTypeOffset                     =    4;
                                           ls_timeBasisOffset                   =    5;
    }
    // Counter offsets depend on the time-basis length, so they are chosen per revision after the
    // fixed header.
    switch (swRev) {
                // Each counter takes four bytes, beginning at 11, so offset = 11 + 4 * (position -
                // 4). For example, li_fuas at position 43 gives 11 + 156 = 167, and the data ends
                // at byte 170.
                case 0x0001: // log rev 1 or 2
                case 0x0002:
    {
      //     -----HEADER-----     ----USAGE/USER-----      -----CONFIG-----                        OFFSET
                                                                                   ls_hostReadsOffset      =   11;
                                                                                    ls_rdLatcy0_256Offset   =  15;
                                                                                   ls_rdLatcy256_512Offset  =   19;
                                                                                   ls_rdLatcy512_1024Offset  =   23;
                                                                                   ls_rdLatcy1024_2048Offset    =27;
                                                                                  ls_rdLatcy2048_4096Offset      =31;
                                                                                   ls_rdLatcy4096_8192Offset     =  35;
                                                                                  ls_rdLatcy8192_16384Offset     = 39;
                                                                                  ls_rdLatcy16384_32768Offset    = 43;
                                                                                  ls_rdLatcy32768_65536Offset    = 47;
                                                                                  ls_rdLatcy_Gt65536Offset       = 51;
                                                                                      ls_hostWritesOffset        =   55;
                                                                                      ls_wrtLatcy0_256Offset     =   59;
                                                                                      ls_wrtLatcy256_512Offset    =   63;
                                                                                      ls_wrtLatcy512_1024Offset    =    67;
                                                                                      ls_wrtLatcy1024_2048Offset         =71;
                                                                                      ls_wrtLatcy2048_4096Offset         =75;
                                                                                      ls_wrtLatcy4096_8192Offset         =79;
                                                                                      ls_wrtLatcy8192_16384Offset         = 83;
                                                                                      ls_wrtLatcy16384_32768Offset        = 87;
                                                                                      ls_wrtLatcy32768_65536Offset        =91;
                                                                                      ls_wrtLatcy_Gt65536Offset           =    95;
                                                                                      ls_lgicBlksReadOffset        =99;
                                                                                      ls_lgicBlksWritOffset        =  103;
                                                                                          ls_cachPgsReadOffset      =107;
                                                                                      ls_cachPgsWrittenOffset        =    111;
                                                                                      ls_readCacheHitOffset           =   115;
                                                                                      ls_writCacheHitOffset           =   119;
                                                                                      ls_xfrLen0_2048Offset           =   123;
                                                                                      ls_xfrLen2048_4096Offset            =127;
                                                                                      ls_xfrLen4096_8192Offset            =131;
                                                                                      ls_xfrLen8192_16384Offset           =135;
                                                                                      ls_xfrLen16384_32768Offset      =139;
                                                                                      ls_xfrLen32768_65536Offset      =143;
                                                                                      ls_xfrLen65536_131072Offset     =147;
                                                                                      ls_xfrLen131072_262144Offset =151;
                                                                                      ls_xfrLen_Gt262144Offset         =155;
                                                                                  ls_raid1CapOffset                   =159;
                                                                                  ls_raid6CapOffset                   =163;
                                                                                  ls_fuasOffset                     =167;
    }

                    break;

                // Here offset = 13 + 4 * (position - 4). For example, li_hostWrites at position 23
                // gives 13 + 76 = 89, and li_fuas at 59 gives 233, so the data ends at byte 236.
                case 0x0003: // log rev 3,4
                case 0x0004:
    {
      //     -----HEADER-----     ----USAGE/USER-----      -----CONFIG-----                        OFFSET
                                            ls_hostReadsOffset      =   13;
                                             ls_rdLatcy0_256Offset   =  17;
                                                                                    ls_rdLatcy256_512Offset            =21;
                                                                                   ls_rdLatcy512_1024Offset            =  25;
                                                                                   ls_rdLatcy1024_2048Offset  =29;
                                                                                   ls_rdLatcy2048_4096Offset   =33;
                                                                                   ls_rdLatcy4096_8192Offset    =37;
                                                                                  ls_rdLatcy8192_16384Offset     =41;
                                                                                  ls_rdLatcy16384_32768Offset     = 45;
                                                                                   ls_rdLatcy32768_65536Offset      =49;
                                                                                 // The second read set starts right after the 32768
                                                                                 // to 65536 bucket at 49, so it begins at 53.
                                                                                 ls_rdLatcy65536_130SOffset    =53;
                                                                                    ls_rdLatcy131_261SOffset =57;
                                                                               ls_rdLatcy262_523SOffset  =   61;
                                                                               ls_rdLatcy524_1047SOffset=   65;
                                                                              ls_rdLatcy1048_2095SOffset =      69;
                                                                              ls_rdLatcy2096_4191SOffset  =      73;
                                                                              ls_rdLatcy4192_8383SOffset     =  77;
                                                                              ls_rdLatcy8384_16767SOffset    =  81;
                                                                              ls_rdLatcy_Gt16768SOffset        =85;
                                                                                      // Host writes follows the last read bucket at 85,
                                                                                      // which puts it at 89.
                                                                                      ls_hostWritesOffset     =    89;
                                                                                      ls_wrtLatcy0_256Offset =       93;
                                                                                      ls_wrtLatcy256_512Offset  =       97;
                                                                                   ls_wrtLatcy512_1024Offset =      101;
                                                                                      ls_wrtLatcy1024_2048Offset        =105;
                                                                                      ls_wrtLatcy2048_4096Offset        =109;
                                                                                      ls_wrtLatcy4096_8192Offset        =113;
                                                                                      ls_wrtLatcy8192_16384Offset       =117;
                                                                                      ls_wrtLatcy16384_32768Offset    =  121;
                                                                                      ls_wrtLatcy32768_65536Offset      =125;
                                                                                      ls_wrtLatcy65536_130SOffset   =129;
                                                                                      ls_wrtLatcy131_261SOffset   =133;
                                                                                      ls_wrtLatcy262_523SOffset   =137;
                                                                                      ls_wrtLatcy524_1047SOffset   =141;
                                                                                      ls_wrtLatcy1048_2095SOffset   =145;
                                                                                      ls_wrtLatcy2096_4191SOffset   =149;
                                                                                      ls_wrtLatcy4192_8383SOffset   =153;
                                                                                      ls_wrtLatcy8384_16767SOffset   =157;
                                                                                      ls_wrtLatcy_Gt16768SOffset     =161;
                                                                                      // Block counters begin after the last write bucket
                                                                                      // at 161, which puts them at 165.
                                                                                      ls_lgicBlksReadOffset           =165;
                                                                                      ls_lgicBlksWritOffset        =  169;
                                                                                          ls_cachPgsReadOffset      =173;
                                                                                      ls_cachPgsWrittenOffset        =    177;
                                                                                      ls_readCacheHitOffset        =   181;
                                                                                      ls_writCacheHitOffset        =   185;
                                                                                      ls_xfrLen0_2048Offset           =   189; 
                                                                                      ls_xfrLen2048_4096Offset        =193;  
                                                                                      ls_xfrLen4096_8192Offset    =197;      
                                                                                      ls_xfrLen8192_16384Offset   =201; 
                                                                                      ls_xfrLen16384_32768Offset  =205;  
                                                                                      ls_xfrLen32768_65536Offset  =209;  
                                                                                      ls_xfrLen65536_131072Offset =213;  
                                                                                      ls_xfrLen131072_262144Offset =217;
                                                                                      ls_xfrLen_Gt262144Offset         =221;
                                                                                  ls_raid1CapOffset             =225;          
                                                                                  ls_raid6CapOffset                   =229;             
                                                                                  ls_fuasOffset                      =233;          
    }

                    break;

                // An unsupported revision keeps only the header offsets 0, 2, 4 and 5. Every
                // counter offset stays 0.
                default:
                    GTrace.trace(this, 0x20000001, "PerfLunMetDefs:setLunMetOffsets:the requested log revision " +
                       swRev + " is not supported\nwith this version of the software.");
                    break;
   }

   return;
   } // setLunMetOffsets

   // ---- local instance variable accessor methods ------

   /**
    * accessor for variable; type 0 returns the metric list index,
    * any other type returns the byte offset in the response message.
    */
   public int fuas( int type) {
       // Zero selects the list position; any other value, negative included, selects the byte
       // offset. Under revision 3, fuas(0) is 59 and fuas(1) is 233; under revision 1 they are 43
       // and 167.
       if (type == 0)
          return li_fuas;
      return ls_fuasOffset;
   }

   /**
    * Returns 0 for either argument in every revision, since both fields are set before the
    * revision switches.
    */
   public int length( int type ) {
     if (type == 0)
        return li_length;
      return ls_lengthOffset;
   }

   /**
    * Returns position 1 or offset 2 for any revision.
    */
   public int lunNumbr(int type) {
       if (type == 0)
       return li_lunNumbr;
       return ls_lunNumbrOffset;
   }

   /**
    * Returns position 2 or offset 4 for any revision.
    */
   public int lunType(int type) {
       if (type == 0)
       return li_lunType;
       return ls_lunTypeOffset;
   }

   /**
    * Returns position 3 or offset 5 for any revision. The field's byte length comes from
    * timeBasisLength.
    */
   public int timeBasis( int type ) {
       if (type == 0)
       return li_timeBasis;
       return ls_timeBasisOffset;
   }

   /**
    * Type 0 gives 41 under revisions 1 and 2 or 57 under 3 and 4; otherwise the offset is 159 or
    * 225.
    */
   public int raid1Cap( int type ) {
       if (type == 0)
       return li_raid1Cap;
       return ls_raid1CapOffset;
   }

   public int raid6Cap(int type) {
       if (type == 0)
       return li_raid6Cap;
       return ls_raid6CapOffset;
   }

   public int wrtCacheSize( int type ) {
       if (type == 0)
       return li_wrtCacheSize;
       return ls_wrtCacheSizeOffset;
   }

   public int rdCacheSize(int type) { 
       if (type == 0)
       return li_rdCacheSize;
       return ls_rdCacheSizeOffset;
   }

   public int oneHrWws(int type) {
       if (type == 0)
       return li_oneHrWws;
       return ls_oneHrWwsOffset;
   }

   public int elevenHrWws(int type) {
       if (type == 0)
       return li_elevenHrWws;
       return ls_elevenHrWwsOffset;
   }

   public int twenty4HrWws(int type) {
       if (type == 0)
       return li_twenty4HrWws;
       return ls_twenty4HrWwsOffset;
   }

   public int rbldsCompletd( int type ) {
       if (type == 0)
       return li_rbldsCompletd;
       return ls_rbldsCompletdOffset;
   }

   /**
    * Type 0 gives 4 in any revision; otherwise the offset is 11 under revisions 1 and 2 or 13
    * under 3 and 4.
    */
   public int hostReads( int type) {
       if (type == 0)
       return li_hostReads;
       return ls_hostReadsOffset;
   }

   /**
    * Type 0 gives 15 or 23; otherwise the offset is 55 or 89 (revisions 1 and 2, then 3 and 4).
    */
   public int hostWrites(int type) {
       if (type == 0)
       return li_hostWrites;
       return ls_hostWritesOffset;
   }

   public int totalIo(int type) {
       if (type == 0)
       return li_totalIo;
       return ls_totalIoOffset;
   }

   /**
    * Type 0 gives 5 in any revision; the offset is 15 under revisions 1 and 2 or 17 under 3 and 4.
    */
   public int rdLatcy0_256(int type) {
       if (type == 0)
       return li_rdLatcy0_256;
       return ls_rdLatcy0_256Offset;
   }

   /**
    * Type 0 gives 6; the offset is 19 or 21 depending on the revision pair.
    */
   public int rdLatcy256_512(int type) {
       if (type == 0)
       return li_rdLatcy256_512;
       return ls_rdLatcy256_512Offset;
   }

   public int rdLatcy512_1024(int type) {
       if (type == 0)
       return li_rdLatcy512_1024;
       return ls_rdLatcy512_1024Offset;
   }

   public int rdLatcy1024_2048(int type) {
       if (type == 0)
       return li_rdLatcy1024_2048;
       return ls_rdLatcy1024_2048Offset;
   }

   /**
    * Type 0 gives 9; the offset is 31 or 33.
    */
   public int rdLatcy2048_4096(int type) {
       if (type == 0)
       return li_rdLatcy2048_4096;
       return ls_rdLatcy2048_4096Offset;
   }

   public int rdLatcy4096_8192(int type) {
       if (type == 0)
       return li_rdLatcy4096_8192;
       return ls_rdLatcy4096_8192Offset;
   }

   public int rdLatcy8192_16384(int type) {
       if (type == 0)
       return li_rdLatcy8192_16384;
       return ls_rdLatcy8192_16384Offset;
   }

   public int rdLatcy16384_32768(int type) {
       if (type == 0)
       return li_rdLatcy16384_32768;
       return ls_rdLatcy16384_32768Offset;
   }

   /**
    * Type 0 gives 13; the offset is 47 or 49. This is the last read bucket shared by both layouts.
    */
   public int rdLatcy32768_65536(int type) {
       if (type == 0)
       return li_rdLatcy32768_65536;
       return ls_rdLatcy32768_65536Offset;
   }

   /**
    * Values are assigned only under revisions 1 and 2: position 14, offset 51.
    */
   public int rdLatcyGt65536(int type) {
       if (type == 0)
       return li_rdLatcy_Gt65536;
       return ls_rdLatcy_Gt65536Offset;
   }
   // added log rev > 2 support 
   public int rdLatcy65536_130S(int type) {
       // Revisions 3 and 4 only: position 14, offset 53.
       if (type == 0)
       return li_rdLatcy65536_130S;
       return ls_rdLatcy65536_130SOffset;
   }
   
   public int rdLatcy131_261S(int type) {
       if (type == 0)
       return li_rdLatcy131_261S;
       return ls_rdLatcy131_261SOffset;
   }
   
   /**
    * Revisions 3 and 4 only: position 16, offset 61.
    */
   public int rdLatcy262_523S(int type) {
       if (type == 0)
       return li_rdLatcy262_523S;
       return ls_rdLatcy262_523SOffset;
   }
   
   public int rdLatcy524_1047S(int type) {
       if (type == 0)
       return li_rdLatcy524_1047S;
       return ls_rdLatcy524_1047SOffset;
   }
   
   /**
    * Revisions 3 and 4 only: position 18, offset 69.
    */
   public int rdLatcy1048_2095S(int type) {
       if (type == 0)
       return li_rdLatcy1048_2095S;
       return ls_rdLatcy1048_2095SOffset;
   }
   
   public int rdLatcy2096_4191S(int type) {
       if (type == 0)
       return li_rdLatcy2096_4191S;
       return ls_rdLatcy2096_4191SOffset;
   }
   
   /**
    * Revisions 3 and 4 only: position 20, offset 77.
    */
   public int rdLatcy4192_8383S(int type) {
       if (type == 0)
       return li_rdLatcy4192_8383S;
       return ls_rdLatcy4192_8383SOffset;
   }
   
   public int rdLatcy8384_16767S(int type) {
       if (type == 0)
       return li_rdLatcy8384_16767S;
       return ls_rdLatcy8384_16767SOffset;
   }
   
   /**
    * Revisions 3 and 4 only: position 22, offset 85, the last read bucket.
    */
   public int rdLatcyGt16768S(int type) {
       if (type == 0)
       return li_rdLatcyGt16768S;
       return ls_rdLatcy_Gt16768SOffset;
   }
   
   
   /**
    * Type 0 gives 16 or 24; the offset is 59 or 93 (revisions 1 and 2, then 3 and 4).
    */
   public int wrtLatcy0_256(int type) {
       if (type == 0)
       return li_wrtLatcy0_256;
       return ls_wrtLatcy0_256Offset;
   }

   public int wrtLatcy256_512(int type) {
       if (type == 0)
       return li_wrtLatcy256_512;
       return ls_wrtLatcy256_512Offset;
   }

   /**
    * Type 0 gives 18 or 26; the offset is 67 or 101.
    */
   public int wrtLatcy512_1024(int type) {
       if (type == 0)
       return li_wrtLatcy512_1024;
       return ls_wrtLatcy512_1024Offset;
   }

   public int wrtLatcy1024_2048(int type) {
       if (type == 0)
       return li_wrtLatcy1024_2048;
       return ls_wrtLatcy1024_2048Offset;
   }

   /**
    * Type 0 gives 20 or 28; the offset is 75 or 109.
    */
   public int wrtLatcy2048_4096(int type) {
       if (type == 0)
       return li_wrtLatcy2048_4096;
       return ls_wrtLatcy2048_4096Offset;
   }

   public int wrtLatcy4096_8192(int type) {
       if (type == 0)
       return li_wrtLatcy4096_8192;
       return ls_wrtLatcy4096_8192Offset;
   }

   /**
    * Type 0 gives 22 or 30; the offset is 83 or 117.
    */
   public int wrtLatcy8192_16384(int type) {
       if (type == 0)
       return li_wrtLatcy8192_16384;
       return ls_wrtLatcy8192_16384Offset;
   }

   public int wrtLatcy16384_32768(int type) {
       if (type == 0)
       return li_wrtLatcy16384_32768;
       return ls_wrtLatcy16384_32768Offset;
   }

   /**
    * Type 0 gives 24 or 32; the offset is 91 or 125.
    */
   public int wrtLatcy32768_65536(int type) {
       if (type == 0)
       return li_wrtLatcy32768_65536;
       return ls_wrtLatcy32768_65536Offset;
   }

   /**
    * Values are assigned only under revisions 1 and 2: position 25, offset 95.
    */
   public int wrtLatcyGt65536(int type) {
       if (type == 0)
       return li_wrtLatcy_Gt65536;
       return ls_wrtLatcy_Gt65536Offset;
   }

    // log rev >2 support
   public int wrtLatcy65536_130S(int type) {
       // Revisions 3 and 4 only: position 33, offset 129.
       if (type == 0)
       return li_wrtLatcy65536_130S;
       return ls_wrtLatcy65536_130SOffset;
   }
   
   public int wrtLatcy131_261S(int type) {
       if (type == 0)
       return li_wrtLatcy131_261S;
       return ls_wrtLatcy131_261SOffset;
   }
   
   /**
    * Revisions 3 and 4 only: position 35, offset 137.
    */
   public int wrtLatcy262_523S(int type) {
       if (type == 0)
       return li_wrtLatcy262_523S;
       return ls_wrtLatcy262_523SOffset;
   }
   
   public int wrtLatcy524_1047S(int type) {
       if (type == 0)
       return li_wrtLatcy524_1047S;
       return ls_wrtLatcy524_1047SOffset;
   }
   
   /**
    * Revisions 3 and 4 only: position 37, offset 145.
    */
   public int wrtLatcy1048_2095S(int type) {
       if (type == 0)
       return li_wrtLatcy1048_2095S;
       return ls_wrtLatcy1048_2095SOffset;
   }
   
   public int wrtLatcy2096_4191S(int type) {
       if (type == 0)
       return li_wrtLatcy2096_4191S;
       return ls_wrtLatcy2096_4191SOffset;
   }
   
   /**
    * Revisions 3 and 4 only: position 39, offset 153.
    */
   public int wrtLatcy4192_8383S(int type) {
       if (type == 0)
       return li_wrtLatcy4192_8383S;
       return ls_wrtLatcy4192_8383SOffset;
   }
   
   public int wrtLatcy8384_16767S(int type) {
       if (type == 0)
       return li_wrtLatcy8384_16767S;
       return ls_wrtLatcy8384_16767SOffset;
   }
   
   /**
    * Revisions 3 and 4 only: position 41, offset 161, the last write bucket.
    */
   public int wrtLatcyGt16768S(int type) {
       if (type == 0)
       return li_wrtLatcyGt16768S;
       return ls_wrtLatcy_Gt16768SOffset;
   }
   
   
   
   /**
    * Type 0 gives 26 or 42; the offset is 99 or 165.
    */
   public int lgicBlksRead(int type) {
       if (type == 0)
       return li_lgicBlksRead;
       return ls_lgicBlksReadOffset;
   }

   /**
    * Type 0 gives 27 or 43; the offset is 103 or 169.
    */
   public int lgicBlksWrit(int type) {
       if (type == 0)
       return li_lgicBlksWrit;
       return ls_lgicBlksWritOffset;
   }

   public int totLgicBlks(int type) {
       if (type == 0)
       return li_totLgicBlks;
       return ls_totLgicBlksOffset;
   }

   /**
    * Type 0 gives 28 or 44; the offset is 107 or 173.
    */
   public int cachPgsRead(int type) {
       if (type == 0)
       return li_cachPgsRead;
       return ls_cachPgsReadOffset;
   }

   /**
    * Type 0 gives 29 or 45; the offset is 111 or 177.
    */
   public int cachPgsWritten(int type) {
       if (type == 0)
       return li_cachPgsWritten;
       return ls_cachPgsWrittenOffset;
   }

   public int totCachPgsAccessed(int type) {
       if (type == 0)
       return li_totCachPgsAccessed;
       return ls_totCachPgsAccessedOffset;
   }

   public int clustrsRlocated(int type) {
       if (type == 0)
       return li_clustrsRlocated;
       return ls_clustrsRlocatedOffset;
   }

   /**
    * Type 0 gives 30 or 46; the offset is 115 or 181.
    */
   public int readCacheHit(int type) {
       if (type == 0)
       return li_readCacheHit;
       return ls_readCacheHitOffset;
   }

   /**
    * Type 0 gives 31 or 47; the offset is 119 or 185.
    */
   public int writCacheHit(int type) {
       if (type == 0)
       return li_writCacheHit;
       return ls_writCacheHitOffset;
   }

   /**
    * Type 0 gives 32 or 48; the offset is 123 or 189.
    */
   public int xfrLen0_2048(int type) {
       if (type == 0)
       return li_xfrLen0_2048;
       return ls_xfrLen0_2048Offset;
   }

   public int xfrLen2048_4096(int type) {
       if (type == 0)
       return li_xfrLen2048_4096;
       return ls_xfrLen2048_4096Offset;
   }

   /**
    * Type 0 gives 34 or 50; the offset is 131 or 197.
    */
   public int xfrLen4096_8192(int type) {
       if (type == 0)
       return li_xfrLen4096_8192;
       return ls_xfrLen4096_8192Offset;
   }

   public int xfrLen8192_16384(int type) {
       if (type == 0)
       return li_xfrLen8192_16384;
       return ls_xfrLen8192_16384Offset;
   }

   /**
    * Type 0 gives 36 or 52; the offset is 139 or 205.
    */
   public int xfrLen16384_32768(int type) {
       if (type == 0)
       return li_xfrLen16384_32768;
       return ls_xfrLen16384_32768Offset;
   }

   public int xfrLen32768_65536(int type) {
       if (type == 0)
       return li_xfrLen32768_65536;
       return ls_xfrLen32768_65536Offset;
   }

   /**
    * Type 0 gives 38 or 54; the offset is 147 or 213.
    */
   public int xfrLen65536_131072(int type) {
       if (type == 0)
       return li_xfrLen65536_131072;
       return ls_xfrLen65536_131072Offset;
   }

   public int xfrLen131072_262144(int type) {
       if (type == 0)
       return li_xfrLen131072_262144;
       return ls_xfrLen131072_262144Offset;
   }

   /**
    * Type 0 gives 40 or 56; the offset is 155 or 221, the last transfer-size bucket.
    */
   public int xfrLenGt262144(int type) {
       if (type == 0)
       return li_xfrLen_Gt262144;
       return ls_xfrLen_Gt262144Offset;
   }
   
   /**
    * Returns 44 under revisions 1 and 2, 60 under 3 and 4, and 0 otherwise. The value is one more
    * than the highest position the index setter assigns (43 or 59).
    */
   public int lmListLen() {

      return lunListLen;
   }   // lmListLen

   /*
    * timeBasisLength - provide a length for the time basis field.
    */

   public int timeBasisLength() {

      // Returns 6 or 8, or 0 for an unsupported revision. Adding it to timeBasis(1), which is 5,
      // gives the host-reads offset: 11 or 13.
      return timeBasisBytes;

   }   // timeBasisLength

}   

// PerfLunMetDefs
