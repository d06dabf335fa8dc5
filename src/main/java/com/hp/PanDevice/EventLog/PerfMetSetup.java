package com.hp.PanDevice.EventLog;

import com.hp.PanDevice.PerfDB.MetricConstants;
import com.hp.PanDevice.PerfDB.PerfVersionDefs;
import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;

import java.util.Vector;

/** 
 * This class parses the raw data from the access log obtained from the
 * Pan device. It rebuilds the buffer to meet the format requirements of
 * the server.
 * The raw log from the payload is kept in rawPerf.
*/
public class PerfMetSetup
     implements MetricConstants, PerfLogConstants
{
     /**
      * Keeps the payload; modifyRaw reads the poll time and the raw log from it on each call.
      */
     public PerfMetSetup(PfPayload payload)
     {
	this.payload = payload;
     }          

     // Let it throw any runtime exceptions
     public byte[] modifyRaw()
     {   

          // Every failure returns a zero-length array. logHead is still this empty array until the
          // header is built, and noBytes is used after that point, so callers can test for length
          // 0.
          byte[] diskSet = new byte[0];
          byte[] noBytes = new byte[0];
          byte[] logHead = new byte[0];

          // Compute and set # of bytes for cntlRtcTime and rtcTimeBasis.
          int rtcTimeBasisBytes = 0;
          int cntlRtcTimeBytes = 0;
          
          long sysPollTime = payload.systemPollTime();
          rawPerf = payload.getPerfLog();
          
          // Used as a check that we got a System Performance Log.
          int pageCode = CBitOps.getInt(rawPerf,0,7,0,0);
          // Byte 0 must hold page code 3. Any other page is traced and gives an empty result
          // before any other field is read.
          if (pageCode != 3)
          {
               GTrace.trace(this, 0x20000008,
                  "PerfMetSetup:incorrect access log page code returned. \n" +
                  "Expected: 3. Received: " + pageCode + ".");
               return logHead;               
          }


          int start_bi, end_bi;

          // Get firmware version number. This code uses firmware version to determine
          // where data elements are located in the raw stream.
          start_bi = 1;
          end_bi = start_bi;
          // Byte 1 holds the page revision, and it selects every offset table used below.
          int perfPageRev =
               CBitOps.getInt(rawPerf, start_bi, 7, end_bi, 0);

          /////////////////////////////////////////////////////////////////////
          //  Convert firmware version from 2,3,4 to the page
          //  format numbers 1,2,4 used by the definitions classes.
          /////////////////////////////////////////////////////////////////////
          int pageFmt;
          // Only revisions 2, 3 and 4 are accepted, and they give pageFmt 1, 2 and 4. pageFmt 3 is
          // never produced here, so the "pageFmt >= 3" branches below run for revision 4 only.
          switch (perfPageRev)
          {
          	case (2):pageFmt = 1;
          	break;
          	
          	case (3):pageFmt = 2;
          	break;
          	
          	case (4):pageFmt = 4;
          	break;
          	
          	default:
          	     GTrace.trace(this, 0x20000008,
          	        "PerfMetSetup:unsupported version of firwmare: " + perfPageRev);
          	     return logHead;          		
          }

          PerfPgHeadDefs phd = new PerfPgHeadDefs(pageFmt);

          // Check page length against the number of bytes received
          start_bi = phd.perfPgLenOffset();
          // The page length field is 4 bytes and counts only the bytes after it. Example: a field
          // at bytes 2..5 holding 100 gives an expected total of 5 + 1 + 100 = 106 bytes.
          end_bi = start_bi + 3;
          int pageLen = CBitOps.getInt(rawPerf, start_bi, 7, end_bi, 0);
          pageLen = end_bi + 1 + pageLen;
          // The received length must match exactly, so short and padded buffers are both rejected.
          // The later overflow checks compare against this same rawPerf.length.
          if (pageLen != rawPerf.length)
          {
               GTrace.trace(this, 0x20000008,
                  "PerfMetSetup:incorrect number of bytes from access log. \n" +
                  "Expected: " + pageLen + ". Received " + rawPerf.length);
               return logHead;                              
          }
        
          // Get & initialize header for modified data
          PerfVersionDefs pvd = new PerfVersionDefs(pageFmt);
          // The new header starts with its own length in byte 0. Then come the poll time in bytes
          // 1..8, the page format in byte 9 and the poll frequency in bytes 10..11.
          int pl_HeaderLen = pvd.plHeaderLen();          
          logHead = new byte[pl_HeaderLen]; 
          CBitOps.setInt(pl_HeaderLen, logHead, 0, 7, 0, 0);

          CBitOps.setLong(sysPollTime, logHead, 1, 8);
          CBitOps.setInt(pageFmt, logHead, 9, 7, 9, 0);          
          // gets default polling frequency if there is no value
          String poll_def = Integer.toString(900);
          // 900 is used when POLL_FREQ_PERFORMANCE is not configured. A non-numeric value makes
          // parseInt throw NumberFormatException, which is not caught here.
          String str_poll = 
               PanConfigParams.getKeyValue("POLL_FREQ_PERFORMANCE", poll_def);          
          int pollInt = Integer.parseInt(str_poll);          
          CBitOps.setInt(pollInt, logHead, 10, 7, 11, 0);

          ////////////////////////////////////////////
          // Get all counters from the page header
          ////////////////////////////////////////////

          // Get number of controllers in system
          int sc_NumControllerOffset = pvd.scNumControllerOffset();
          // The controller count is a single byte.
          int totalCntrls = CBitOps.getInt(rawPerf,
               sc_NumControllerOffset, 7,sc_NumControllerOffset, 0);

          // Add NumControllers in system to logHead
          start_bi = pvd.plNumCntrlOffset();
          CBitOps.setInt(totalCntrls, logHead, start_bi, 7, start_bi, 0);

          // Move to Controller Metrics Set, where the length is part of data
          int sc_CntlMetSetOffset = pvd.scCntlMetSetOffset();
          // This length byte does not count itself, hence the + 1 when stepping past the set.
          int sc_CntlMetSetLen = CBitOps.getInt(rawPerf,
               sc_CntlMetSetOffset, 7, sc_CntlMetSetOffset, 0);

          // Move to # of LUN Sets for the first or active controller
          start_bi = sc_CntlMetSetOffset + sc_CntlMetSetLen + 1;
          // The LUN set count is the 2-byte field right after the first controller's set. The same
          // count is used for every controller in the loop below.
          end_bi = 
               sc_CntlMetSetOffset + sc_CntlMetSetLen + 1 + 1;
          // Number of LUN Sets under first or active controller is same as from
          // or to all controllers
          int numLuns = CBitOps.getInt(rawPerf, start_bi, 7, end_bi, 0);

          // Set number of LUNs in new logHead
          start_bi = pvd.plNumLunsOffset();
          CBitOps.setInt(numLuns, logHead, start_bi, 7, start_bi + 1, 0);

          //////////////////////////////
          // Get Device Metrics
          //////////////////////////////
          int metSelect = 0;
          int dmlByteCount = 0;
          PerfDevMetDefs dmd = new PerfDevMetDefs(pageFmt);
          long timeBasis, wrtCachSz, rdCachSz, cntlTime, rtcTime, cntlRtcTime;
          PerfDMList dmL = new PerfDMList(dmd.dmListLen());

          // Firmware performance page revision
          dmL.setDevice(dmd.perfPageRev(metSelect), perfPageRev);
          // Each addition must equal the width just read, because dmlByteCount goes to
          // PerfSummaryList together with dmL.
          dmlByteCount = dmlByteCount + 1;

          // Set/Get RTC time. Version 2 log omits it.
          // For version 3,4 logs, cntrlRtcTime and rtcTimeBasis time.
          if (pageFmt >= 3)
          {
               // Current controller RTC time counter
               start_bi = phd.curCntlRtcOffset();
               // Both RTC fields share the width from cntlRtcTimeBytes. rtcTimeBasisBytes is
               // assigned only here, so the later rtcTimeBasis read depends on this block running
               // under the same condition. Without it that width stays 0 and end_bi falls one byte
               // before start_bi.
               rtcTimeBasisBytes = phd.cntlRtcTimeBytes();
               cntlRtcTimeBytes = rtcTimeBasisBytes;              					
               end_bi = start_bi + cntlRtcTimeBytes - 1;          						             
               cntlRtcTime = CBitOps.getLong(rawPerf, start_bi, end_bi);
               dmL.setDeviceLong(dmd.curCntlRtcTime(metSelect), cntlRtcTime);
               dmlByteCount = dmlByteCount + cntlRtcTimeBytes;
          }

          // Current controller time counter
          start_bi = phd.curCntlTimeOffset();
          // This one width serves both the controller time counter and the time basis counter.
          int cntlTimeBasisBytes = phd.cntlTimeBytes();
          end_bi = start_bi + cntlTimeBasisBytes - 1;          						             
          cntlTime = CBitOps.getLong(rawPerf,start_bi, end_bi);
          dmL.setDeviceLong(dmd.curCntlTime(metSelect), cntlTime);
          dmlByteCount = dmlByteCount + cntlTimeBasisBytes;
          
          if (pageFmt >= 3)
          {
               // For version 3,4 logs add rtcTimeBasis.
               start_bi = phd.rtcTimeBasisOffset();
               end_bi = start_bi + rtcTimeBasisBytes - 1;          						             
               rtcTime = CBitOps.getLong(rawPerf,start_bi, end_bi);
               dmL.setDeviceLong(dmd.rtcTimeBasis(metSelect), rtcTime);
               dmlByteCount = dmlByteCount + rtcTimeBasisBytes;
          }          

          // Time basis counter
          start_bi = phd.timeBasisOffset();
          end_bi = start_bi + cntlTimeBasisBytes - 1;          						             
          timeBasis = CBitOps.getLong(rawPerf, start_bi, end_bi);
          dmL.setDeviceLong(dmd.timeBasis(metSelect), timeBasis);
          dmlByteCount = dmlByteCount + cntlTimeBasisBytes;
          // Write Cache Size
          start_bi = phd.wrtCachSzOffset();
          // Both cache sizes use the cachSzBytes width.
          int wrtCachSzBytes = phd.cachSzBytes();
          end_bi = start_bi + wrtCachSzBytes - 1;          						             
          wrtCachSz = CBitOps.getInt(rawPerf, start_bi, 7, end_bi, 0);
          dmL.setDevice(dmd.wrtCacheSize(metSelect), (int) wrtCachSz);
          dmlByteCount = dmlByteCount + wrtCachSzBytes;
          // Read Cache Size, same byte count as Write Cache Size
          start_bi = phd.rdCachSzOffset();
          end_bi = start_bi + wrtCachSzBytes - 1;          						             
          rdCachSz = CBitOps.getInt(rawPerf, start_bi, 7, end_bi, 0);
          dmL.setDevice(dmd.rdCacheSize(metSelect), (int) rdCachSz);
          dmlByteCount = dmlByteCount + wrtCachSzBytes;

          // Processing of Controller Met Sets

          // Variables used to compute beginning and end of the next controller. 
          // cntlOffset is the offset to the next controller.
          int cntlOffset = 0;           // set to next controller/
          // lastCntlFullSetLen starts at 0, so the first controller begins at sc_CntlMetSetOffset.
          // Each later controller begins where the previous full set ended.
          int lastCntlOffset = sc_CntlMetSetOffset;
          // How many controller metrics sets have been processed
          int cntlsProcessed = 0;
          int lastCntlFullSetLen = 0;
          int cntlSetLen = 0;
          int lunLen = 0;
          int lunOffset = 0;
          int nextLunOffset = 0;
          int numMechs = 0;
          int numRGs = 0;
          int totalRGs = 0;
          int totalMechs = 0;

          // Opaque metrics, one list per controller
          PerfOMList[] omL = new PerfOMList[totalCntrls];          

          // With zero controllers these arrays are empty, the loop is skipped, and the RG and mech
          // totals stay 0.
          Vector[] cntrlLunElemV = new Vector[totalCntrls];
          // Keep references to Disk Met Sets, used to build byte stream at end
          Vector cntlDiskMetSetsV = new Vector(totalCntrls);

          // Process a Controller Met Set
          for (int cntlNum = 0; cntlNum < totalCntrls; cntlNum++)
          {
               // Byte count of elements added to this list
               int omlByteCount = 0;   // Index 0 contains the byte count

               // Controller metrics are kept as opaque metrics in a PerfOMList.
                omL[cntlNum] = new PerfOMList();

               cntlOffset = lastCntlOffset + lastCntlFullSetLen;
               
               // Each opaque index in the Controller Metrics Set holds a
               // different value; index n is written to slot n of the list.
               start_bi = cntlOffset;         							
               end_bi = start_bi;            						
               // A controller set begins with a length byte that does not count itself.
               cntlSetLen =CBitOps.getInt(rawPerf, start_bi, 7, end_bi, 0);
               // The opaque count starts at 2. Adding the controller number (1) and 22 four-byte
               // fields (88) puts 91 into slot 0 for every controller.
               omlByteCount = omlByteCount + 2;

               cntlSetLen = cntlSetLen + 1;
               // The declared set must end inside the buffer; otherwise the whole result is
               // discarded.
               if((cntlOffset + cntlSetLen) > rawPerf.length) 
               {
                    GTrace.trace(this, 0x20000008,
                       "PerfMetSetup:modifyRaw():" +
                       "Controller Set length buffer overflow" +
                       "\nControllers processed: " + cntlsProcessed);
                    return noBytes;
               }

               //  type Opaque is 1 byte, controller number is next byte
               start_bi = cntlOffset + 1;         							
               end_bi = start_bi;         						
               // The controller number is the byte after the length and goes into slot 1.
               int controllerNumbr = CBitOps.getInt(rawPerf,
                                        start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(1, controllerNumbr);
               // 1 Opaque taken char size
               omlByteCount = omlByteCount + 1;         						


               //// CONTROLLER CACHE
               // 4 byte Opaque
               //// CACHE PAGES MAPPED BY WRITE CACHE
               start_bi = cntlOffset + 2;         							
               end_bi = start_bi + 3;         						
               // From here on, slot k (2..23) is the 4-byte field at cntlOffset + 4k - 6. Slot 2
               // is at +2..+5 and slot 23 at +86..+89. Slot 0 is filled last, once every field has
               // been counted.
               int cachPgsByWrtCach = CBitOps.getInt(rawPerf,
                                             start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(2, cachPgsByWrtCach);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						

               //// STACK OPTIMIZATION INVOCATIONS
               // 4 byte Opaque
               start_bi = cntlOffset + 6;         							
               end_bi = start_bi + 3;         						
               int optimizeInvocs = CBitOps.getInt(rawPerf,
                                        start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(3, optimizeInvocs);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						

               //// RAID 6 DRIVES RELOCATED BY OPTIMIZATION
               // 4 byte Opaque
               start_bi = cntlOffset + 10;         							
               end_bi = start_bi + 3;         						
               int r6R6RelocByOptimz = CBitOps.getInt(rawPerf,
                                            start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(4, r6R6RelocByOptimz);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						

               //// RAID 1 DRIVES RELOCATED BY OPTIMIZATION
               // 4 byte Opaque
               start_bi = cntlOffset + 14;         							
               end_bi = start_bi + 3;         						
               int r1R1RelocByOptimz = CBitOps.getInt(rawPerf,
                                           start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(5, r1R1RelocByOptimz);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						

               //// RAID 6 WRITES TO RAID 1 DURING OPTIMIZATION
               // 4 byte Opaque
               start_bi = cntlOffset + 18;         							
               end_bi = start_bi + 3;         						
               int r6R1RelocByOptimz = CBitOps.getInt(rawPerf,
                                            start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(6, r6R1RelocByOptimz);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						

               //// RAID 1 WRITES TO RAID 6 DURING OPTIMIZATION
               // 4 byte Opaque
               start_bi = cntlOffset + 22;         							
               end_bi = start_bi + 3;         						
               int r1R6RelocByOptimz = CBitOps.getInt(rawPerf,
                                            start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(7, r1R6RelocByOptimz);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						
               

               //// CONC MAKE SPC REQ INVOCs
               // 4 byte Opaque
               start_bi = cntlOffset + 26;         							
               end_bi = start_bi + 3;         						
               int makeSpcInvocs = CBitOps.getInt(rawPerf,
                                        start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(8, makeSpcInvocs);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						

               //// CONC MAKE SPC RAID 6 DRIVES RELOC
               // 4 byte Opaque
               start_bi = cntlOffset + 30;         							
               end_bi = start_bi + 3;         						
               int r6R6RelocByMakeSpc = CBitOps.getInt(rawPerf,
                                            start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(9, r6R6RelocByMakeSpc);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						

               //// CONC MAKE SPC RAID 1 DRIVES RELOC 
               // 4 byte Opaque
               start_bi = cntlOffset + 34;         							
               end_bi = start_bi + 3;         						
               int r1R1RelocByMakeSpc = CBitOps.getInt(rawPerf,
                                            start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(10, r1R1RelocByMakeSpc);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						

               //// CONC MAKE SPC RAID 6 WRITES TO 1 
               // 4 byte Opaque
               start_bi = cntlOffset + 38;         							
               end_bi = start_bi + 3;         						
               int r6R1RelocByMakeSpc = CBitOps.getInt(rawPerf,
                                           start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(11, r6R1RelocByMakeSpc);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						

               //// CONC MAKE SPC RAID 1 WRITES TO 6
               // 4 byte Opaque
               start_bi = cntlOffset + 42;         							
               end_bi = start_bi + 3;         						
               int r1R6RelocByMakeSpc = CBitOps.getInt(rawPerf,
                                            start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(12, r1R6RelocByMakeSpc);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						
               

               // PhysDisk
               ////   TOTAL NEW WRITES WHILE RAID 1 LATCHED OFFLINE
               // 4 byte Opaque
               start_bi = cntlOffset + 46;         							
               end_bi = start_bi + 3;         						
               int r1NewWrt = CBitOps.getInt(rawPerf,
                                        start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(13, r1NewWrt);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						

               //// TOTAL NEW WRITES WHILE RAID 6 LATCHED OFFLINE
               // 4 byte Opaque
               start_bi = cntlOffset + 50;         							
               end_bi = start_bi + 3;         						
               int r6NewWrt = CBitOps.getInt(rawPerf,
                                        start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(14, r6NewWrt);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						

               //// TOTAL WRITES WHILE RAID 1 BUT DRIVE REMAINED IN PLACE
               // 4 byte Opaque
               start_bi = cntlOffset + 54;         							
               end_bi = start_bi + 3;         						
               int r1WrtsNPlace = CBitOps.getInt(rawPerf,
                                          start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(15, r1WrtsNPlace);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						

               //// TOTAL WRITES WHILE RAID 6 BUT DRIVE REMAINED IN PLACE
               // 4 byte Opaque
               start_bi = cntlOffset + 58;         							
               end_bi = start_bi + 3;         						
               int r6WrtsNPlace = CBitOps.getInt(rawPerf,
                                         start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(16, r6WrtsNPlace);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						

               ////  FORCED CONTROLLER JOURNAL FLUSHES
               // 4 byte Opaque
               start_bi = cntlOffset + 62;         							
               end_bi = start_bi + 3;         						
               int journalForces = CBitOps.getInt(rawPerf,
                                       start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(17, journalForces);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						

               ////  NON-BATTERY BACKED DRIVE IOS FORCED BY FLUSHES
               // 4 byte Opaque
               start_bi = cntlOffset + 66;         							
               end_bi = start_bi + 3;         						
               int journalForceIos = CBitOps.getInt(rawPerf,
                                           start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(18, journalForceIos);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						

               // HOT SPARE REBUILDS COMPLETE
               // 4 byte Opaque
               start_bi = cntlOffset + 70;         							
               end_bi = start_bi + 3;         						
               int rebuildsComplete = CBitOps.getInt(rawPerf,
                                          start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(19, rebuildsComplete);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						
               
               ////PHYSICAL DISK METRICS - WRITEs > 256MB in last 1 hour
               // 4 byte Opaque
               start_bi = cntlOffset + 74;         							
               end_bi = start_bi + 3;         						
               int oneHrWws = CBitOps.getInt(rawPerf,
                                    start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(20, oneHrWws);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						

               ////PHYSICAL DISK METRICS - WRITEs > 256MB in last 11 hours
               // 4 byte Opaque
               start_bi = cntlOffset + 78;         							
               end_bi = start_bi + 3;         						
               int elevenHrWws = CBitOps.getInt(rawPerf,
                                      start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(21, elevenHrWws);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						

               ////PHYSICAL DISK METRICS - WRITEs > 256MB in last 24 htrs
               // 4 byte Opaque
               start_bi = cntlOffset + 82;         							
               end_bi = start_bi + 3;         						
               int twenty4HrWws = CBitOps.getInt(rawPerf,
                                         start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(22, twenty4HrWws);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						

               ////PHYSICAL DISK METRICS - #CLUSTERS 4 RECONSTRUCTION
               // 4 byte Opaque
               start_bi = cntlOffset + 86;         							
               end_bi = start_bi + 3;         						
               int clustersRLocated = CBitOps.getInt(rawPerf,
                                           start_bi, 7, end_bi, 0);
               omL[cntlNum].setOpaque(23, clustersRLocated);
               // 4 Opaque taken uint32_t size
               omlByteCount = omlByteCount + 4;         						


               ///////// END THE CONTROLLER CACHE

               // PUT THE BYTE COUNT INTO INDEX 0
               omL[cntlNum].setOpaque(0, omlByteCount);

                ////////// LUN METRICS

                // Move past the # of LUN sets field to the first LUN set
                PerfPgLunMetDefs plmd = new PerfPgLunMetDefs(pageFmt);
                // Vector of elements to contain all metrics for this controller LUN
                Vector cntrlLunV = new Vector(numLuns);
                // The first LUN set follows the controller set and the LUN set count field. The
                // width of that count field comes from numLunSetsBytes.
                int scNumLunSetsBytes = plmd.numLunSetsBytes();
                nextLunOffset = cntlOffset +  cntlSetLen +  scNumLunSetsBytes;
               // Process LUN Metrics Set
               for (int lunsProcessed = 0; lunsProcessed < numLuns; lunsProcessed++)
               {
                    int lunByteCount = 0;   // Index 0 contains byte count
                    PerfLunMetDefs lmd = new PerfLunMetDefs(pageFmt);
                    CntrlLunMetList cLunElem = new CntrlLunMetList(lmd.lmListLen());
                    lunOffset = nextLunOffset;

                    start_bi = lunOffset;
                    end_bi = start_bi;
                    // Like the controller set, a LUN set begins with a length byte that excludes
                    // itself.
                    lunLen = CBitOps.getInt(rawPerf, start_bi, 7, end_bi, 0);
                    lunByteCount = lunByteCount + 2;
                    lunLen = lunLen + 1;

                    // Check that this won't be outside array bounds.
                    if((lunLen + lunOffset) > rawPerf.length)
                    {
                         GTrace.trace(this, 0x20000008,
                            "PerfMetSetup:modifyRaw():" +
                            "LUN metrics length buffer overflow" +
                            "\nControllers processed: " + cntlsProcessed);
                         return noBytes;
                    }

                    // lunReference(1) is the byte offset inside the LUN set and lunReference(0) is
                    // the list index. lunType and optionField follow the same (1)/(0) pattern.
                    start_bi = lunOffset + plmd.lunReference(1);
                    end_bi = start_bi + 1;           // Lun Ref is 2 bytes
                    int lunRef = CBitOps.getInt(rawPerf, start_bi, 7, end_bi, 0);

                    // Clear the top 2 bits
                    lunRef = (lunRef & 0x3fff);

                    // After the mask, the reference keeps 14 bits, 0..16383. For example, a raw
                    // 0xC005 is stored as 5.
                    cLunElem.addLunMetric(plmd.lunReference(0), lunRef);
                    lunByteCount = lunByteCount + (end_bi - start_bi + 1);

                    // Lun type, 1 byte field
                    start_bi = lunOffset + plmd.lunType(1);
                    end_bi = start_bi;               // Lun type is 1 byte
                    int lunType = CBitOps.getInt(rawPerf, start_bi, 7, end_bi, 0);
                    cLunElem.addLunMetric(plmd.lunType(0), lunType);
                    lunByteCount = lunByteCount + (end_bi - start_bi + 1);

                    // Logical LUN OPTIONS FIELD, long
                    start_bi = lunOffset + plmd.optionField(1);
                    // Option fields are varing # bytes
                    end_bi = start_bi + (plmd.optionFieldBytes() - 1);
                    // The option field width depends on pageFmt. The end_bi left here is where the
                    // 4-byte fields start.
                    long optionField = CBitOps.getLong(rawPerf, start_bi, end_bi);
                    int optionFieldIndex = plmd.optionField(0);
                    cLunElem.addLongLunMetric(optionFieldIndex, optionField);
                    // This code adjusts lunByteCount based on where above bytes
                    // ouput ends. This assumes all lun metrics are in a
                    // continuous byte stream and follow each other.
                    lunByteCount = lunByteCount + (end_bi - start_bi + 1);

                    // All other fields, 4 byte Lun Metrics Logical Disks
                    int metIndex = optionFieldIndex + 1;
                    // The 4-byte fields follow the option field with no gap. They take consecutive
                    // list indexes starting one past the option field's index.
                    int lun4ByteFields = plmd.lun4ByteFields();
                    for (int lunFields = 0; lunFields < lun4ByteFields; lunFields++)
                    {
                         start_bi = end_bi + 1;
                         end_bi = start_bi + 3;      
                         int metData = CBitOps.getInt(rawPerf, start_bi, 7, end_bi, 0);
                         // adds field, metadata
                         cLunElem.addLunMetric(metIndex, metData);
                         lunByteCount = lunByteCount + (end_bi - start_bi + 1);
                         metIndex = metIndex + 1;
                    }                    

                    // The byte count is stored last, under plmd.length(), after every field has
                    // been added.
                    cLunElem.addLunMetric(plmd.length(), lunByteCount);
                    cntrlLunV.addElement(cLunElem);
                    // The step uses the declared length, so any bytes in a LUN set beyond the
                    // parsed fields are skipped.
                    nextLunOffset = lunOffset + lunLen;
               } // End LUN
                              
               cntrlLunElemV[cntlNum] = cntrlLunV;
                    
               ///////// DISK METRICS SET
               // diskSetOffset is set to the value it had before the above
               // loop begins if there are no LUNS
               int diskSetOffset;
               // After at least one LUN, lunOffset + lunLen equals nextLunOffset. With no LUNs,
               // lunOffset and lunLen still hold values from an earlier controller (or 0), so
               // nextLunOffset is used instead. The 4-byte length read next excludes itself: a
               // field of 100 means a 104-byte set. If the top bit is set the int is negative and
               // the set is rejected.
               if (0 < numLuns)
                    diskSetOffset = lunOffset + lunLen;		// set to 1st disk set
               else
                    diskSetOffset = nextLunOffset;
               // WARNING value is based on firmware specs - 4 byte lenInt field counts
               // only # of struct bytes after it
               int diskSetLen = CBitOps.getInt
                    (rawPerf, diskSetOffset, 7, diskSetOffset + 3, 0) + 4;
               // length can legally be 0, but not negative.
               if (0 > diskSetLen)
               {
                    GTrace.trace(this, 0x20000008,
                       "PerfMetSetup:modifyRaw():Disk Set length is negative: " +
                       diskSetLen + "\nControllers processed: " + cntlsProcessed);
                    return noBytes;
               }
               // Check for buffer overruns
               if((diskSetOffset+diskSetLen) > rawPerf.length)
               {
                    GTrace.trace(this, 0x20000008,
                       "PerfMetSetup:modifyRaw():" +
                       "Disk Set length buffer overflow" +
                       "\nControllers processed: " + cntlsProcessed);
                    return noBytes;
               }

               // Do not reuse diskSet array across iterations of loop because
               // diskSet array is copied into for addition to bytestream at end.
               // Reusing diskSet array would mean the last array will be written
               // repeatedly into bytestream.
               // OutOfMemoryError treated as Exception.
               try
               {
                    diskSet = new byte[diskSetLen];
               }
               catch(OutOfMemoryError ome)
               {
                    // OutOfMemoryError is not a subclass of Exception, so it needs this separate
                    // handler.
                    GTrace.trace(this, 0x20000008,
                       "PerfMetSetup:modifyRaw():error allocating memory\n" + ome);
                    return noBytes;	            				               	            			
               }
               catch(Exception e)
               {
                    GTrace.trace(this, 0x20000008,
                       "PerfMetSetup:modifyRaw():error allocating memory: " + e);
                    return noBytes;	            					
               }
               
               // Move current disk set to temp array. Easiest if destination
               // is 0.
               System.arraycopy(rawPerf, diskSetOffset, diskSet, 0, diskSetLen);
               // Disk sets are kept in controller order, and PerfCombine receives them in that
               // order.
               cntlDiskMetSetsV.addElement(diskSet);

               // Get the number of RG's for a controller - then the number of mechs
               // under each RG. Need the number of mechs under each RG for total #
               // of mechs.
               numRGs = CBitOps.getInt(diskSet, 4, 7, 5, 0);
               // The RG count is the 2-byte field at bytes 4..5, right after the 4-byte disk set
               // length.
               totalRGs = totalRGs + numRGs;
               
               int rgOffset = 6;        // start of 1st raid group
               // Each RG block has a 6-byte header, with dmLength at +2..+3 and the mech count at
               // +4..+5. After the header come numMechs records of dmLength bytes each. Example:
               // rgOffset 6, dmLength 40 and 3 mechs put the next RG at 6 + 120 + 6 = 132.
               for (int rg=0; rg < numRGs; rg++)
               {
                    // DM Length is after "Total Metric Set Length" which is DM
                    // type which is same as "raid metric" type with length.
                    int dmLengthOffset = rgOffset + 2;
                    int dmLength = CBitOps.getInt(diskSet, dmLengthOffset,
                         7, dmLengthOffset+1, 0);
                    int mechNumOffset = rgOffset + 4;
                    numMechs = CBitOps.getInt(diskSet, mechNumOffset,
                         7, mechNumOffset+1, 0);
                    // check for buffer overflow
                    if ((dmLength * numMechs + rgOffset + 6) > diskSet.length)
                    {
                         GTrace.trace(this, 0x20000008,
                            "PerfMetSetup:modifyRaw():" +
                            "Disk Metric length buffer overflow" +
                            "\nControllers processed: " + cntlsProcessed);
                         return noBytes;
                    }
                    rgOffset = rgOffset + dmLength * numMechs + 6;
                    totalMechs = totalMechs + numMechs;
               }
               // The next controller starts after this controller set, the LUN set count field,
               // numLuns LUN sets and the disk set, i.e. where the disk set ends.
               lastCntlFullSetLen = diskSetOffset + diskSetLen - cntlOffset;
               lastCntlOffset = cntlOffset;
               cntlsProcessed++;
          } // End controller

          // Put number of RGs in system into logHead
          start_bi = pvd.plNumRgsOffset();
          // The RG and mech totals are summed over all controllers and each is stored in 2 bytes.
          CBitOps.setInt(totalRGs, logHead, start_bi, 7, start_bi+1, 0);

          // Put number of Mechs in system into logHead
          start_bi = pvd.plNumMechsOffset();
          CBitOps.setInt(totalMechs, logHead, start_bi, 7, start_bi+1, 0);

          //////////////////////////////////////
          //////////////////////////////////////
          // All raw data is now extracted
          // The summarizing can begin
          //////////////////////////////////////
          //////////////////////////////////////
          		PerfSummaryList psl =new PerfSummaryList(dmL, dmlByteCount, omL,
          		     cntrlLunElemV, numLuns, pageFmt);
          		psl.sumContrlMet(totalCntrls);
          		psl.sumDevMet();
               // All data is extracted -- now combine the bytes for stream to server
               // Need logHead, cntlDiskMetSetsV, and psl
               PerfCombine cp = new PerfCombine(logHead, cntlDiskMetSetsV,
                                                        psl, pageFmt, dmd);
               byte[] combinedPerf = cp.perfBytes();

               int recLen = combinedPerf.length;
                              
               // Fill in the record length field
               if(recLen > 0)
               {
            	   // Bytes 12..15 of the combined stream receive its total length, which is known
            	   // only after combining. An empty combined result returns the empty array
            	   // instead.
            	   start_bi = 12;
            	   end_bi = start_bi+3;
            	   
                   CBitOps.setInt(recLen, combinedPerf, start_bi, 7, end_bi, 0);
                              
                    return combinedPerf;
                   }
               return noBytes;

     }

	// Data obtained from device poll
	private byte[] rawPerf;

	private int numCntrls;
	
     // payload should not be needed beyond this class
     private PfPayload payload;

}
