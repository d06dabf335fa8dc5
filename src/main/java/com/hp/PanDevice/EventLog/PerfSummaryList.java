package com.hp.PanDevice.EventLog;

import com.hp.PanDevice.PerfDB.MetricConstants;
import com.hp.PanUtils.GTrace;

import java.util.Vector;

/**
 * A class that sums performance metrics as appropriate
 * Performance data is logged by LUN and also by PG
 * Peformance data is summed by LUN
 * The PG metrics are mapped to the LUN, so PG metrics and LUN metrics can be summed
 */
public class PerfSummaryList implements PerfLogConstants, MetricConstants {
    // byte sizes of Device Metrics List fields
    private static final int FOURBYTES = 4;
    private static final int TWOBYTES = 2;

    /**
     * Constructor
     */
    public PerfSummaryList(PerfDMList devMList,
			   int dmlByteCount,
			   PerfOMList [] opaqMList,
			   Vector [] cntrlLunElemV,
			   int numLuns,
			   int perfVer) {
	// The arrays and lists are stored as given, so sumContrlMet and sumDevMet fill summedLunListV
	// and devMList in place and add to dmlByteCount.
	this.dmlByteCount = dmlByteCount;
	this.devMList = devMList;
	this.opaqMList = opaqMList;
	this.cntrlLunElemV = cntrlLunElemV;
	this.numLuns = numLuns;
	this.perfVer = perfVer;
	// All three definition sets are built for perfVer, so every index used below follows that
	// version's layout.
	this.dmd = new PerfDevMetDefs(perfVer); // Device Metric defs
	this.lmd = new PerfLunMetDefs(perfVer); // Lun Metric defs
	this.plmd = new PerfPgLunMetDefs(perfVer); // Pg Lun Metric defs
    }

    public PerfOMList [] getOpaqList() {
	return opaqMList;
    } //getOpaqList

    public PerfDMList getDevList() {
	return devMList;
    } //getDevList

    /**
     * Null until sumContrlMet has run.
     */
    public Vector [] getSummdLunList() {
	return summedLunListV;
    } //getSummdLunList
    
    /**
     * sumContrlMet
     * @param totalContrl - the total number of controllers in a multi-controller env.
     *  note: the first index of the member cntrlLunElemV is the contrller index 
     */
    public void sumContrlMet(int totalContrl) {
	// Header elements come from controller 0 only; only the numeric metrics are summed across
	// controllers. If totalContrl exceeds cntrlLunElemV.length, or a controller list has fewer
	// than numLuns entries, the reads that fail are traced and add nothing.
	int numbrCntrl = totalContrl;
	int metIndx;
	int metVal;
	int currLun, currCntrl, currMet; // array indexes
	int lun4ByteFields = plmd.lun4ByteFields();
	// Each call replaces the summed lists from any earlier call.
	summedLunListV = new Vector[numLuns];
	
	// step 1: for each LUN, get important data and then sum controller values
	for (currLun=0; currLun<numLuns; currLun++) {
	    // init array to avoid capacity resets
	    summedLunListV[currLun] = new Vector(lmd.lmListLen()); 
	    // add the lun length element
	    try {
		// Later code reads this list at lmd positions (lunType, hostReads onward), so the four
		// header elements must be added in this order before the summed metrics. If a header
		// element cannot be read, the failure is traced and that element is not added.
		summedLunListV[currLun].addElement(
		        (PerfMetElem)((CntrlLunMetList)cntrlLunElemV[0].elementAt(currLun)).
			                                  lunListV.elementAt(lmd.length(0)));
	    } catch (Exception e) {
		GTrace.trace(this,0x30000008,
			     "sumContrlMet:add LUN set length\n" +
			     "metric vector size: " + cntrlLunElemV[0].size() + "\n" + e);
	    }
	    // add the lun reference element
	    try {
		summedLunListV[currLun].addElement(
		        (PerfMetElem)((CntrlLunMetList)cntrlLunElemV[0].elementAt(currLun)).
			                                  lunListV.elementAt(lmd.lunNumbr(0)));
	    } catch (Exception e) {
		GTrace.trace(this,0x30000008,
			     "sumContrlMet:add LUN Reference\n" +
			     "metric vector size: " + cntrlLunElemV[0].size() + "\n" + e);
	    }
	    // add the lun type element
	    try {
		summedLunListV[currLun].addElement(
		        (PerfMetElem)((CntrlLunMetList)cntrlLunElemV[0].elementAt(currLun)).
			                                  lunListV.elementAt(lmd.lunType(0)));
	    } catch (Exception e) {
		GTrace.trace(this,0x30000008,
			     "sumContrlMet:add LUN Reference\n" +
			     "metric vector size: " + cntrlLunElemV[0].size() + "\n" + e);
	    }
	    // add the time basis element
	    try {
		// The time basis is a long element and is copied unchanged from controller 0.
		summedLunListV[currLun].
		             addElement((PerfMetLongElem)((CntrlLunMetList)cntrlLunElemV[0].
			             elementAt(currLun)).
			                                  lunListV.elementAt(lmd.timeBasis(0)));
	    } catch (Exception e) {
		GTrace.trace(this,0x30000008,
			     "sumContrlMet:add Time Basis\n" +
			     "metric vector size: " + cntrlLunElemV[0].size() + "\n" + e);
	    }
	    // get the starting metric index
	    metIndx = lmd.hostReads(0);
	    // sum the controller values of each metric
	    for (currMet=0; currMet<lun4ByteFields; currMet++) {
		metVal = 0;  //  reset for each metric
		// sum one metric for all controllers
		for (currCntrl=0; currCntrl<numbrCntrl; currCntrl++) {
		    try {
			// A controller whose value cannot be read is traced and skipped, so the sum covers the
			// remaining controllers. The int sum wraps on overflow.
			metVal = metVal + ((PerfMetElem)(((CntrlLunMetList)cntrlLunElemV[currCntrl].
			        elementAt(currLun)).lunListV.elementAt(metIndx))).getValue();
		    } catch (Exception e) {
			GTrace.trace(this,0x30000008,
				     "sumContrlMet:add controller values:\n" +
				     "controller index: " + currCntrl + "\n" +
				     "lunMetric index: " + currMet + "\n" +
				     "lun index: " + currLun + "\n" +
				     "lunMetIndx: " + metIndx + "\n" +
				     "lunMetVal: " + metVal + "\n" + e);
		    }
		} //inner for
		// add to summed lun metric list
		PerfMetElem sumElem = new PerfMetElem(metIndx, metVal);
		try {
		    summedLunListV[currLun].addElement(sumElem);
		} catch (Exception e) {
		    GTrace.trace(this,0x30000008,
				 "sumContrlMet:add summary value, lun array index: " + currLun + "\n" +
				 "lun metric array index: " + currMet + "\n" +
				 "exception:" + e);
		}
		// get next metric
		metVal = 0;
		metIndx++;
	    } //for loop
	} //for loop
    }//sumContrlMet
    
    /**
     * sumDevMet
     * sumDevMet - sum metrics across all LUNs 
     * PRECONDITIONS:
     *   for each LUN Metric Vector has LUNs in order (LUN 0, LUN 1, etc)
     * POSTCONDITIONS:
     *    none
     * 
     **/
    public void sumDevMet() {
	// Requires sumContrlMet to have run first. Otherwise every read is traced and each summed
	// device metric is set to 0. The fields below add 194 bytes to dmlByteCount when perfVer < 3
	// and 258 bytes otherwise.
	int devMetIndex=0;      // index to device metric in device metrics list
	int lunMetIndex=0;      // index to LUN Metric
	int logBlkRead=0;       // total logical blocks read across LUNs
	int logBlkWrt=0;        // total logical blocks written across LUNs
	int totLogBlkXfer=0;    // total logical blocks transferreded across LUNs
	int hostReads=0;        // total host reads across LUNs
	int hostWrites=0;       // total host writes  across LUNs
	int totalIO=0;          // total data transferred across LUNs
	int devMetValue=0;      // value of device metric
	int cachPGsRead=0;      // total cache pages read across LUNs
	int cachPGsWrt=0;       // total cache pages written across LUNs
	int totCachPGAccess=0;  // total cache pages accessed across LUNs
    int rebuilds = 0;       // array rebuilds completed
    int oneHrWws = 0;
    int elevenHrWws = 0;
    int twenty4HrWws = 0;
    int clustrsRLocated = 0;
	
	// rebuilds, oneHrWws, elevenHrWws, twenty4HrWws,
	// and clustrsRLocated are special opaque fields.  Get these stats.
	for (int j=0;j<opaqMList.length;j++) {
	    // Array Rebuilds Completed
	    rebuilds += opaqMList[j].valueAt(19);
	    // The device field is set with the running total on each pass. After the last opaque list,
	    // each field holds the sum over all lists. Positions 19 to 23 of each opaque list hold
	    // these five counters.
	    devMList.setDevice(dmd.rbldsCompletd(0), rebuilds);
	    // One Hour Data   
	    oneHrWws += opaqMList[j].valueAt(20);
	    devMList.setDevice(dmd.oneHrWws(0), oneHrWws);
	    // Eleven hour data
	    elevenHrWws += opaqMList[j].valueAt(21);
	    devMList.setDevice(dmd.elevenHrWws(0), elevenHrWws);
	    // Twenty four hour data
	    twenty4HrWws += opaqMList[j].valueAt(22);
	    devMList.setDevice(dmd.twenty4HrWws(0), twenty4HrWws);
	    // Number of clusters located
	    clustrsRLocated += opaqMList[j].valueAt(23);
	    devMList.setDevice(dmd.clustrsRLocated(0), clustrsRLocated);
	}
	// five four-byte opaque fields
	dmlByteCount = dmlByteCount + 5*FOURBYTES;
	// The 20 bytes for the five opaque fields are counted even when opaqMList is empty.
	hostReads = tsetDevMet(lmd.hostReads(0), dmd.hostReads(0));

	// now do histogram contributions
	histVal = 0;
	// histVal and histCount are reset before each histogram, so each group counts only its own
	// buckets. Read and write latency have 10 buckets when perfVer < 3 and 18 otherwise.
	histCount = 0;
	devMetValue = tsetDevMet(lmd.rdLatcy0_256(0), dmd.rdLatcy0_256(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.rdLatcy256_512(0), dmd.rdLatcy256_512(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.rdLatcy512_1024(0), dmd.rdLatcy512_1024(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.rdLatcy1024_2048(0), dmd.rdLatcy1024_2048(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.rdLatcy2048_4096(0), dmd.rdLatcy2048_4096(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.rdLatcy4096_8192(0), dmd.rdLatcy4096_8192(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.rdLatcy8192_16384(0), dmd.rdLatcy8192_16384(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.rdLatcy16384_32768(0), dmd.rdLatcy16384_32768(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.rdLatcy32768_65536(0), dmd.rdLatcy32768_65536(0));
	sumVal(devMetValue);
	// Below version 3 the histogram ends in one open bucket above 65536. Later versions split that
	// range into eight more buckets plus an open top bucket.
	if (perfVer < 3 ) {
	    devMetValue = tsetDevMet(lmd.rdLatcyGt65536(0),dmd.rdLatcyGt65536(0));
	    sumVal(devMetValue);
	} else {
	    devMetValue = tsetDevMet(lmd.rdLatcy65536_130S(0), dmd.rdLatcy65536_130S(0));
	    sumVal(devMetValue);
	    devMetValue = tsetDevMet(lmd.rdLatcy131_261S(0), dmd.rdLatcy131_261S(0));
	    sumVal(devMetValue);
	    devMetValue = tsetDevMet(lmd.rdLatcy262_523S(0), dmd.rdLatcy262_523S(0));
	    sumVal(devMetValue);
	    devMetValue = tsetDevMet(lmd.rdLatcy524_1047S(0), dmd.rdLatcy524_1047S(0));
	    sumVal(devMetValue);
	    devMetValue = tsetDevMet(lmd.rdLatcy1048_2095S(0), dmd.rdLatcy1048_2095S(0));
	    sumVal(devMetValue);
	    devMetValue = tsetDevMet(lmd.rdLatcy2096_4191S(0), dmd.rdLatcy2096_4191S(0));
	    sumVal(devMetValue);
	    devMetValue = tsetDevMet(lmd.rdLatcy4192_8383S(0), dmd.rdLatcy4192_8383S(0));
	    sumVal(devMetValue);
	    devMetValue = tsetDevMet(lmd.rdLatcy8384_16767S(0), dmd.rdLatcy8384_16767S(0));
	    sumVal(devMetValue);
	    devMetValue = tsetDevMet(lmd.rdLatcyGt16768S(0), dmd.rdLatcyGt16768S(0));
	    sumVal(devMetValue);
	}
	hostWrites = tsetDevMet(lmd.hostWrites(0), dmd.hostWrites(0));
	// Derived from the two device sums already set, and given its own 4-byte field. int addition
	// wraps on overflow.
	totalIO =  hostReads + hostWrites;
	devMList.setDevice(dmd.totalIo(0), totalIO);
	dmlByteCount = dmlByteCount + FOURBYTES;
	// histogram contributions
	histVal =0;
	histCount = 0;
	devMetValue = tsetDevMet(lmd.wrtLatcy0_256(0), dmd.wrtLatcy0_256(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.wrtLatcy256_512(0), dmd.wrtLatcy256_512(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.wrtLatcy512_1024(0), dmd.wrtLatcy512_1024(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.wrtLatcy1024_2048(0), dmd.wrtLatcy1024_2048(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.wrtLatcy2048_4096(0), dmd.wrtLatcy2048_4096(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.wrtLatcy4096_8192(0), dmd.wrtLatcy4096_8192(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.wrtLatcy8192_16384(0), dmd.wrtLatcy8192_16384(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.wrtLatcy16384_32768(0), dmd.wrtLatcy16384_32768(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.wrtLatcy32768_65536(0), dmd.wrtLatcy32768_65536(0));
	sumVal(devMetValue);
	// Same version split as the read latency histogram.
	if (perfVer < 3 ) {
	    devMetValue = tsetDevMet(lmd.wrtLatcyGt65536(0),dmd.wrtLatcyGt65536(0));
	    sumVal(devMetValue);
	} else {
	    devMetValue = tsetDevMet(lmd.wrtLatcy65536_130S(0), dmd.wrtLatcy65536_130S(0));
	    sumVal(devMetValue);
	    devMetValue = tsetDevMet(lmd.wrtLatcy131_261S(0), dmd.wrtLatcy131_261S(0));
	    sumVal(devMetValue);
	    devMetValue = tsetDevMet(lmd.wrtLatcy262_523S(0), dmd.wrtLatcy262_523S(0));
	    sumVal(devMetValue);
	    devMetValue = tsetDevMet(lmd.wrtLatcy524_1047S(0), dmd.wrtLatcy524_1047S(0));
	    sumVal(devMetValue);
	    devMetValue = tsetDevMet(lmd.wrtLatcy1048_2095S(0), dmd.wrtLatcy1048_2095S(0));
	    sumVal(devMetValue);
	    devMetValue = tsetDevMet(lmd.wrtLatcy2096_4191S(0), dmd.wrtLatcy2096_4191S(0));
	    sumVal(devMetValue);
	    devMetValue = tsetDevMet(lmd.wrtLatcy4192_8383S(0), dmd.wrtLatcy4192_8383S(0));
	    sumVal(devMetValue);
	    devMetValue = tsetDevMet(lmd.wrtLatcy8384_16767S(0), dmd.wrtLatcy8384_16767S(0));
	    sumVal(devMetValue);
	    devMetValue = tsetDevMet(lmd.wrtLatcyGt16768S(0), dmd.wrtLatcyGt16768S(0));
	    sumVal(devMetValue);
	}
	logBlkRead = tsetDevMet(lmd.lgicBlksRead(0),dmd.lgicBlksRead(0));
	logBlkWrt = tsetDevMet(lmd.lgicBlksWrit(0), dmd.lgicBlksWrit(0));
	totLogBlkXfer = logBlkRead + logBlkWrt;
	devMList.setDevice(dmd.totLgicBlks(0), totLogBlkXfer);
	dmlByteCount = dmlByteCount + FOURBYTES;
	cachPGsRead = tsetDevMet(lmd.cachPgsRead(0),dmd.cachPgsRead(0));
	cachPGsWrt = tsetDevMet(lmd.cachPgsWritten(0), dmd.cachPgsWritten(0));
	totCachPGAccess = cachPGsRead + cachPGsWrt;
	devMList.setDevice(dmd.totCachPgsAccessed(0),totCachPGAccess);
	dmlByteCount = dmlByteCount + FOURBYTES;
	setDevMet(lmd.readCacheHit(0), dmd.readCacheHit(0));
	setDevMet(lmd.writCacheHit(0), dmd.writCacheHit(0));
	// transfer length histogram
	histCount=0;
	// The transfer length histogram has 9 buckets in every version.
	histVal =0;
	devMetValue = tsetDevMet(lmd.xfrLen0_2048(0), dmd.xfrLen0_2048(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.xfrLen2048_4096(0), dmd.xfrLen2048_4096(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.xfrLen4096_8192(0), dmd.xfrLen4096_8192(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.xfrLen8192_16384(0), dmd.xfrLen8192_16384(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.xfrLen16384_32768(0), dmd.xfrLen16384_32768(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.xfrLen32768_65536(0), dmd.xfrLen32768_65536(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.xfrLen65536_131072(0), dmd.xfrLen65536_131072(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.xfrLen131072_262144(0), dmd.xfrLen131072_262144(0));
	sumVal(devMetValue);
	devMetValue = tsetDevMet(lmd.xfrLenGt262144(0), dmd.xfrLenGt262144(0));
	sumVal(devMetValue);
	// sumLunAllocation does not touch dmlByteCount, so the 4 bytes for each capacity field are
	// added here.
	devMetValue = sumLunAllocation(lmd.raid1Cap(0));
	devMList.setDevice(dmd.raid1Cap(0), devMetValue);
	dmlByteCount = dmlByteCount + FOURBYTES;
	devMetValue = sumLunAllocation(lmd.raid6Cap(0));
	devMList.setDevice(dmd.raid6Cap(0), devMetValue);
	dmlByteCount = dmlByteCount + FOURBYTES;
	setDevMet(lmd.fuas(0),dmd.fuas(0));
	dmlByteCount = dmlByteCount + TWOBYTES;
	
	// global for device
	// add byte count to DML Length, so it can be determined
	//  if all bytes were read in.
	devMList.setDevice(dmd.length(0), dmlByteCount);
    } //sumDevMet
    
    /**
     * isRealLun used to see if a LUN is a real LUN
     * 
     * @param lun LUN index
     * @return boolean - true = real lun, false = not
     */
    private boolean isRealLun(int lun) {
	// If the type cannot be read, lType stays 0 and the LUN counts as not real. Only bit 0 is
	// tested, so type 3 is real and type 2 is not.
	int lType = 0;
	try {
	    lType = ((PerfMetElem) summedLunListV[lun].elementAt(lmd.lunType(0))).getValue();
	} catch (Exception e) {
	    GTrace.trace(this,0x30000008,
			 "isRealLun:get lun type for lun " + lun + "\n" + e);
	}
	// bit 0 of the LUN type marks a real LUN
	return((lType & 1))== 1;
    }//isRealLun
    
    /**
     * tsetDevMet -  Total and Set Device Metric, summed across all LUNs
     * 
     *   returns the value in the case histogram calculations must occur
     * @param lunIndex is the index at which the lun histogram value occurs
     * @param devIndex is the index at which the device value should be placed
     */
    private int tsetDevMet(int lunIndex, int devIndex) {
	// A LUN whose value cannot be read is traced and adds 0. Every call adds 4 to dmlByteCount, so
	// each call must correspond to exactly one 4-byte device field. The sum is returned for
	// histogram and total calculations.
	int sum = 0;
	for (int lun = 0;lun < numLuns; lun++) {
	    try {
		sum = sum +(((PerfMetElem)summedLunListV[lun].elementAt(lunIndex))).getValue();
	    } catch (Exception e) {
		GTrace.trace(this,0x30000008,
			     "tsetDevMet:lun: " + lun + "\n" +
			     "lun metric index: " + lunIndex + "\n" + e);
	    }
	}
	devMList.setDevice(devIndex,sum);
	dmlByteCount = dmlByteCount + FOURBYTES;
	return sum;
    }//tsetDevMet
    
    /**
     * setDevMet set to device index, no divide*/
    private void setDevMet(int lunIndex, int devIndex) {
	// Same summing and 4-byte count as tsetDevMet, without returning the sum.
	int sum = 0;
	for (int lun = 0;lun < numLuns; lun++) {
	    try {
		sum = sum +(((PerfMetElem)summedLunListV[lun].elementAt(lunIndex))).getValue();
	    } catch (Exception e) {
		GTrace.trace(this,0x30000008,
			     "setDevMet:lun: " + lun + "\n" +
			     "lun metric index: " + lunIndex + "\n" + e);
	    }
	}
	devMList.setDevice(devIndex,sum);
	dmlByteCount = dmlByteCount + FOURBYTES;
    }//setDevMet
    
    /**
     * sumLunAllocation sumation special for LUN allocation (KB)*/
    private int sumLunAllocation(int index) {
	int sum = 0;
	// Each LUN value is masked to unsigned 32 bits and summed in a long, so -1 counts as
	// 4294967295. Two such LUNs give 8589934590, and dividing by 1024 gives 8388607. At the 32-bit
	// maximum per LUN, the result fits an int for up to 512 LUNs.
	long sumL = 0L; // could be > 2^31
	
	for (int lun = 0;lun < numLuns; lun++) {
	    try {
		sumL = sumL +((((PerfMetElem)summedLunListV[lun].elementAt(index))).getValue() &
			      0xFFFFFFFFL); // means treat as unsigned int
	    } catch (Exception e) {
		GTrace.trace(this,0x20000008,
			     "sumLunAllocation:lun: " + lun + "\n" +
			     "index: " + index + "\n" + e);
	    }
	}
	// Integer division truncates, so a total below 1024 becomes 0.
	sum = (int) (sumL / 1024L);
	return sum;
    }//sumLunAllocation
    
    /**
     * sumVal accumulate histogram bucket values and count*/
    private void sumVal(int value) {
	// Accumulates across one histogram group; the caller resets both fields between groups.
	histVal += value;
	histCount++;
    } //sumVal
    
    
    // ----- attributes -----
    
    private int dmlByteCount = 0;       // length of Device Summary
    private int histCount = 0;          // used to count buckets of histogram
    private int numLuns = 0;            // number of LUNs
    private int histVal = 0;            // used to sum values of histogram diagram
    
    private int perfVer;                // version of perf measurement
    private PerfDevMetDefs dmd;         // Device Metric definitions
    private PerfLunMetDefs lmd;         // Lun Metric defs
    private PerfPgLunMetDefs plmd;      // Pg Lun Metric defs
    private PerfDMList devMList;        // DeviceMetricsList to be filled with device metrics
    private PerfOMList [] opaqMList;    // Opaque metrics that need to be parsed & stored
    private Vector cntrlDiskMetSetsV;
    private Vector [] cntrlLunElemV;    // per-controller LUN metric lists
    private Vector [] summedLunListV;   // the summed LUN log
    
} //PerfSummaryList
// ----- end -----
