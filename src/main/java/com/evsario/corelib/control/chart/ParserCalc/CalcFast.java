/*
 * Computes chart indicators from price series held in a PacketMemory and writes them into Packet
 * objects. The indicators are simple, exponential and smoothed averages, MACD oscillator,
 * Bollinger bands, disparity, stochastic %K, parabolic SAR, an up/down ratio and an EMA rate of
 * change. Before calculating, a caller sets the packet memory, m_nPacketTotSize, the function name
 * and the parameters. Calculate then resets startIndex to zero, and calculateByName picks a
 * routine by matching the name against const_.S2 strings. Most routines check the range,
 * reallocate the destination to m_nPacketTotSize, fill values and record the first meaningful
 * index with SetStartIndex. Double.MAX_VALUE marks empty slots.
 */
package com.evsario.corelib.control.chart.ParserCalc;

import com.evsario.corelib.control.chart.KernelCore.GlobalEnums;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums.$ENMovingAvgCalcType;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums.$ENPacketDataType;
import com.evsario.corelib.control.chart.KernelCore.GlobalStructs;
import com.evsario.corelib.control.chart.KernelCore.Packet;
import com.evsario.corelib.control.chart.KernelCore.PacketMemory;
import com.stealien.const_;

public class CalcFast
{
	/**
	 * Source of the close, high and low series, read by type and index; stays null until
	 * SetPacketMemory, and InitCalc(true) clears it again.
	 */
	private PacketMemory packetMemory;
	/**
	 * Number of data points; it bounds every loop and sizes every ReAllocPacket, so the caller
	 * must set it to match packetMemory before calculating.
	 */
	public int				m_nPacketTotSize;

	/**
	 * Ten fixed slots filled by SetCalcInfoParam; the routines read dValue from slots 0 to 2 and
	 * cast periods to int.
	 */
	private GlobalStructs.$ST_FUNCTION_PARAM[] functionParams;

	private String functionName;

	/**
	 * Start index shared by the entry points; Calculate, InitCalc, HTS_Basic_Bollinger and
	 * Basic_Signal reset it to 0, and calculateByName copies it into a local.
	 */
	private int startIndex;

	public CalcFast()
	{
		packetMemory = null;	
		functionParams = new GlobalStructs.$ST_FUNCTION_PARAM[10];
	}
	
	//	EMA with smoothing factor 2 / (period + 1)
	private int exponentialMovingAvg(Packet source, Packet dest, int period, int startIndex) {
		if (source == null) {
			return -1;
		}
		
		// Never starts before the source's own first meaningful index.
		startIndex = Math.max(startIndex, source.GetStartIndex());

		if (source.GetPacketSize() <= 0 || !isRangeValid(startIndex, period)) {
			return -1;
		}

		dest.ReAllocPacket(m_nPacketTotSize, true);

		double dSmoothing	= 2.0 / ((double)period + 1.0);
		double dMinusSmoo	= 1.0 - dSmoothing;

		// The first EMA value is the raw source value at the start point.
		dest.SetValue(startIndex, source.GetValue(startIndex));

		for (int i = startIndex + 1; i < m_nPacketTotSize; i++) {
			double dValue = source.GetValue(i);

			// An empty source slot stays empty in dest and is skipped, so it does not disturb the
			// running average.
			if (dValue == Double.MAX_VALUE ) {
				dest.SetValue(i, Double.MAX_VALUE);
				continue;
			}

			double dPrevValue = dest.GetValue(i - 1);

			// If the previous output is empty, the new point is seeded with only the weighted
			// current value.
			if( dPrevValue != Double.MAX_VALUE ) {
				dPrevValue = dValue * dSmoothing + dPrevValue * dMinusSmoo;
			}
			else {
				dPrevValue = dValue * dSmoothing;
			}

			dest.SetValue(i, dPrevValue);
		}

		// The first period-1 points after the seed are treated as warm-up and are not marked as
		// meaningful.
		dest.SetStartIndex(startIndex + period - 1);

		return 0;
	}
	
	/**
	 * Builds the MACD line (short EMA minus long EMA) and its signal line from close prices. Over
	 * the first nLongTermEMA points both EMAs come from simple averages. After that they update
	 * recursively. The signal line is seeded with the mean of the first nSignalValue MACD values
	 * and then follows an EMA. Stored values are rounded to whole numbers. Returns -1 when there
	 * are fewer points than the long period.
	 */
	private int computeMacdLines(int nSignalValue, int nShortTermEMA, int nLongTermEMA, Packet macdResult, Packet signalLine, int startIndex) {
		
		if( m_nPacketTotSize < nLongTermEMA ) {
			return -1;
		}

		double dShortSmoothing = 2.0 / (nShortTermEMA + 1.0);
		double dLongSmoothing = 2.0 / (nLongTermEMA + 1.0);
		double dSignalSmoothing = 2.0 / (nSignalValue + 1.0);

		double dShortEMA = 0, dLongEMA = 0, dValueSum = 0;
		double dValueSum2 = 0, dShortValueSum = 0, dLongValueSum = 0, dSignalSum = 0;
		
		// Works on a copy of the close packet, so reads here do not depend on later changes to
		// packetMemory.
		Packet copy = new Packet();
		copy.Copy(packetMemory.GetPacket($ENPacketDataType.GE_PACKET_CORE_CLOSE), -1);

		for (int i = startIndex; i < m_nPacketTotSize; i++)
		{
			if (i < nLongTermEMA)
			{
				dValueSum += copy.GetValue(i);

				// Only the last nShortTermEMA of the first nLongTermEMA points feed the short sum,
				// so both seed averages end on the same bar; with 26 and 12 the short sum covers
				// indexes 14 to 25.
				if( i >= nLongTermEMA - nShortTermEMA )
					dShortValueSum = dValueSum2 += copy.GetLongValue(i);

				dShortEMA = dShortValueSum / nShortTermEMA;
				dLongEMA = dLongValueSum = dValueSum / nLongTermEMA;

				double value = 0f;
				// The first MACD value appears at index nLongTermEMA-1 and is also the first
				// 1/nSignalValue share of the signal seed.
				if( i == nLongTermEMA - 1 )
				{
					value = dShortEMA - dLongEMA;

					if(i < m_nPacketTotSize) {
						macdResult.SetValue(i, Math.round(value));
					}

					dSignalSum += value / nSignalValue;
				}
			}
			else
			{
				// Recursive EMA update, ema += (price - ema) * alpha, applied once the seed window
				// is complete.
				dShortEMA += ((float)copy.GetLongValue(i) - dShortEMA) * dShortSmoothing;
				dLongEMA += ((float)copy.GetLongValue(i) - dLongEMA) * dLongSmoothing;

				double value = dShortEMA - dLongEMA;
				if(i < m_nPacketTotSize) {
					macdResult.SetValue(i, Math.round(value));
				}

				// Signal seed window: with long 26 and signal 9, the MACD values at 25 through 33
				// are averaged, and the result is written at 33.
				int nSignalEnd = nLongTermEMA + nSignalValue - 1;
				if( i < nSignalEnd ) {
					dSignalSum += value / nSignalValue;

					if( i == nSignalEnd - 1 ) {
						if(i < m_nPacketTotSize) {
							signalLine.SetValue(i, Math.round(dSignalSum));
						}
					}
				} else {
					// After the seed, the signal line follows the MACD line as an EMA with its own
					// smoothing factor.
					dSignalSum += (value - dSignalSum) * dSignalSmoothing;

					if( i >= startIndex ) {
						if(i < m_nPacketTotSize ) {
							signalLine.SetValue(i, Math.round(dSignalSum));
						}
					}
				}

			}
			
			if( macdResult.GetValue(i) != 0 ) {
				double tr = signalLine.GetValue(i);
				int sign = ( tr > 0 ? 1 : ( tr == 0 ? 0 : -1 ) );
			}
		}

		// With 26 and 9 the MACD becomes meaningful at 25 and the signal line at 33.
		macdResult.SetStartIndex(nLongTermEMA - 1);
		signalLine.SetStartIndex(nLongTermEMA + nSignalValue - 2);
		
		return 0;
	}

	/**
	 * Parabolic SAR. The first close-to-close change after startIndex sets the initial trend. The
	 * SAR is seeded at that bar's low (rising) or high (falling), and the extreme point at its
	 * high or low. On each later bar, price crossing the SAR reverses the trend: the SAR jumps to
	 * the old extreme and AF resets. Otherwise the SAR moves AF*(EP-SAR) toward the extreme, and
	 * AF grows by one step per new extreme, up to the cap. Step and cap are percents, so 2 and 20
	 * become 0.02 and 0.20.
	 */
	private int parabolicSar(Packet dest, double dAccelerationStep, double dAccelerationMax, int startIndex) {
		if (m_nPacketTotSize <= 0 || startIndex >= m_nPacketTotSize) {
			return -1;
		}

		double initHigh, initLow;

		dest.ReAllocPacket(m_nPacketTotSize, true);

		double dTrendUp;
		double dTrendDown;
		double dEP; // Extreme Point
		double dSAR = 0; // Stop and Reverse
		double dAF = 0; // Acceleration Factor

		dAccelerationMax = dAccelerationMax / 100;
		dAccelerationStep = dAccelerationStep / 100;
		dAF = dAccelerationStep;

		initHigh = packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_HIGH, startIndex);
		initLow = packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_LOW, startIndex);

		dEP = dSAR = 0;
		dTrendUp = dTrendDown = 0;

		int i;
		// Equal closes keep scanning; the loop stops before the last point, and if no change is
		// found both trend flags stay zero.
		for (i = startIndex + 1; i < m_nPacketTotSize - 1; i++) {
			double dCur = packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, i);
			double dPrev = packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, i - 1);

			if (dCur > dPrev) { // 상승추세
				dTrendUp = 1;
				dTrendDown = 0;
				dEP = packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_HIGH, i);
				dest.SetValue(i, packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_LOW, i));
				dSAR = packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_LOW, i);
				break;
			} else if (dCur < dPrev) { // 하락추세
				dTrendUp = 0;
				dTrendDown = 1;
				dEP = packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_LOW, i);
				dest.SetValue(i, packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_HIGH, i));
				dSAR = packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_HIGH, i);
				break;
			}
			
		}

		// Continues from the bar after the seed bar, carrying the trend, SAR, EP and AF found
		// above.
		for (i = i + 1; i < m_nPacketTotSize; i++) {
			if (dTrendUp != 0 &&  dSAR > packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_LOW, i) ) { // 상승추세 SAR > Low
				dTrendUp = 0;
				dTrendDown = 1;
				dAF = dAccelerationStep;
				dSAR = dEP;
				dEP = packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_LOW, i);
			}
			else if (dTrendDown != 0 && dSAR < packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_HIGH, i) ) { // 하락추세 SAR < High
				dTrendUp = 1;
				dTrendDown = 0;
				dAF = dAccelerationStep;
				dSAR = dEP;
				dEP = packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_HIGH, i);
			}
			else { // 해당사항 없음

				// Example: SAR 100, EP 110 and AF 0.02 give a new SAR of 100.2.
				dSAR = dSAR + dAF * (dEP - dSAR);

				if (dTrendUp != 0) //  상승추세
				{
					if (dEP < packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_HIGH, i) )
					{
						dEP = packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_HIGH, i);
						dAF += dAccelerationStep;
					}
				}
				else if (dTrendDown != 0) // 하락추세
				{
					if (dEP > packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_LOW, i) )
					{
						dEP = packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_LOW, i);
						dAF += dAccelerationStep;
					}
				}

				// AF never exceeds the cap; with step 0.02 and cap 0.20 it stops growing after
				// nine new extremes.
				if (dAF > dAccelerationMax)
				{
					dAF = dAccelerationMax;
				}
			}

			// Stored rounded half-up to a whole number.
			dest.SetValue(i, (long)(dSAR + 0.5) );
		}

		dest.SetStartIndex(startIndex + 2);

		return 0;
	}
	
	/**
	 * Fast %K = (close - lowest low) / (highest high - lowest low) * 100 over the kPeriod bars
	 * ending at i, rounded half-up. With high 120, low 100 and close 115 it gives 75. A flat
	 * window gives 0, and slots before the first full window stay empty.
	 */
	private int stochasticPercent(Packet dst, int kPeriod, int startIndex) {

		if( !isRangeValid( startIndex, kPeriod ) ) {
			return -1;
		}

		dst.ReAllocPacket(m_nPacketTotSize, true);
		
		for(int i = startIndex; i < m_nPacketTotSize; i++) {
			dst.SetValue(i, Double.MAX_VALUE);
		}
		
		// The first full window ends at startIndex+kPeriod-1.
		startIndex = (startIndex + kPeriod) - 1;

		for(int i = startIndex; i < m_nPacketTotSize; i++) {
			// Highs and lows are truncated to whole numbers before the range is formed.
			long maxHigh = (long)(maxValueInRange($ENPacketDataType.GE_PACKET_CORE_HIGH, 
					i - kPeriod + 1, i + 1, false, 0));
			long minLow  = (long)(minValueInRange($ENPacketDataType.GE_PACKET_CORE_LOW , 
					i - kPeriod + 1, i + 1, false, 0));

			long range = maxHigh - minLow;

			long k = 0;

			if (range != 0) {
				k = (long)((packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, i ) - minLow)
						* 100 / (range) + 0.5);
			}
			
			dst.SetValue(i, k);
		}
		
		dst.SetStartIndex(startIndex + 1 - 1);

		return 0;
	}

	/**
	 * Computes the same raw %K as stochasticPercent, then smooths it in place with a
	 * kSmoothing-period simple moving average. Returns -1 when any period or the start index does
	 * not fit inside m_nPacketTotSize.
	 */
	private int stochasticSmoothed(Packet dest, int kPeriod, int kSmoothing, int dPeriod, $ENMovingAvgCalcType dMaType, int startIndex) {
		if (m_nPacketTotSize <=0 || startIndex >= m_nPacketTotSize || (dPeriod >= m_nPacketTotSize) || kPeriod >= m_nPacketTotSize || kSmoothing >= m_nPacketTotSize)
			return -1;

		dest.ReAllocPacket(m_nPacketTotSize, true);
		
		for(int i = startIndex; i < m_nPacketTotSize; i++) {
			dest.SetValue(i, Double.MAX_VALUE);
		}

		startIndex = (startIndex + kPeriod) - 1;

		for(int i = startIndex; i < m_nPacketTotSize; i++) {
			long maxHigh = 	(long)(maxValueInRange($ENPacketDataType.GE_PACKET_CORE_HIGH, i - kPeriod + 1, i + 1, false, 0));
			long minLow  =	(long)(minValueInRange($ENPacketDataType.GE_PACKET_CORE_LOW , i - kPeriod + 1, i + 1, false, 0));

			long range = maxHigh - minLow;
			long k = 0;

			if(range != 0) {
				k = (long)((packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, i) - minLow)
						* 100 / (range) + 0.5);
			}

			dest.SetValue(i, k);
		}

		dest.SetStartIndex(startIndex+1-1);

		// In-place smoothing works because the packet-to-packet moving average reads each index
		// before it writes that index while walking backwards.
		HTS_Basic_MovingAVG( dest, dest, kSmoothing, dest.GetStartIndex(), 1);

		return 0;
	}
	
	//	range _lb <= i < _ub
	private double maxValueInRange( $ENPacketDataType nType, int _lb, int _ub, boolean bSkip, double dSkipValue ) {
		double dValue = Double.MAX_VALUE;
		
		double dMaxValue = 0;

		if(!bSkip) {
			bSkip = true;
			dSkipValue = Double.MAX_VALUE;
		}
		
		int i;
		for(i = _lb; i < _ub; i++ ) {
			dValue 	  = packetMemory.GetValue(nType,i);
			
			if(dValue == dSkipValue || dValue == Double.MAX_VALUE ) {
				continue;
			}

			dMaxValue = dValue;
			break;
		}
		
		// No usable value was found, so the scan's last value is returned as is.
		if(i == _ub  ) {
			return dValue;
		}
		
		for(; i < _ub; i++ ) {
			dValue 	  = packetMemory.GetValue(nType,i);
			
			if(dValue == Double.MAX_VALUE ) {
				continue;
			}
			
			if(bSkip  && dValue == dSkipValue ) {
				continue;
			}
			
			if(dValue > dMaxValue) {
				dMaxValue = dValue;
			}
		}
		
		return dMaxValue;
	}
	
	/**
	 * Smallest value in the half-open range; it follows the same skipping and fallback rules as
	 * maxValueInRange.
	 */
	private double minValueInRange( $ENPacketDataType nType, int _lb, int _ub, boolean bSkip, double dSkipValue ) {
		double dValue = Double.MAX_VALUE;
		
		double dMinValue = Double.MAX_VALUE;

		if(!bSkip) {
			bSkip = true;
			dSkipValue = Double.MAX_VALUE;
		}
		
		int i;
		for(i = _lb; i < _ub; i++ ) {
			dValue 	  = packetMemory.GetValue(nType,i);
			
			if(dValue == dSkipValue || dValue == Double.MAX_VALUE ) {
				continue;
			}

			dMinValue = dValue;
			break;
		}
		
		if(i == _ub ) {
			return dValue;
		}
		
		for(; i < _ub; i++ ) {
			dValue 	  = packetMemory.GetValue(nType,i);
			
			if(dValue == Double.MAX_VALUE ) {
				continue;
			}
			
			if( bSkip && dValue == dSkipValue ) {
				continue;
			}
			
			if(dValue < dMinValue) {
				dMinValue = dValue;
			}
		}
		
		return dMinValue;
	}
	
	/**
	 * RSI-style ratio of average gains to total average movement, based on close-to-close changes.
	 * The first averages are plain means over nTimePeriod changes. Later ones use avg = (avg*(n-1)
	 * + current)/n. The output is 100*up/(up+down), rounded to two decimals.
	 */
	private int upDownRatio(Packet dest, int nTimePeriod, int startIndex) {
		if( !isRangeValid( startIndex, nTimePeriod ) ) {
			return -1;
		}

		dest.ReAllocPacket(m_nPacketTotSize, true);

		double[] tempDelta = new double[ m_nPacketTotSize ];

		// Moves one step later, because each change needs the previous close.
		startIndex += 1;
		
		double dUp = 0;
		double dDown = 0;
		double dAvgUp = 0;
		double dAvgDown = 0;
		
		//Delta 값 구하기
		for(int i = startIndex; i < m_nPacketTotSize; i++) {
			tempDelta[i] = packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, i)
					- packetMemory.GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, i - 1);
		}
		
		//Up과 Down수치를 모두 합한다.
		for(int i = startIndex; i < startIndex + nTimePeriod; i++ ) {
			if(tempDelta[i] > 0 ) {
				dUp += tempDelta[i];
			}
			else {
				// Zero changes fall here but add nothing.
				dDown += tempDelta[i] * -1.0;
			}
		}
		
		//합한후 평균을 구한다.(과거 up up)
		dAvgUp = (dUp / (double)nTimePeriod);
		dAvgDown = (dDown / (double)nTimePeriod);

		// The first output sits on the last change of the seed window and uses the seed averages
		// unchanged.
		startIndex = startIndex + nTimePeriod - 1;
		
		// 과거 updown 으로 현재의 updown값을 유도한다.
		for(int i = startIndex; i < m_nPacketTotSize; i++) {
			double dCurUp;
			double dCurDown;

			if( i > startIndex ) {
				if( tempDelta[i] > 0 ) {
					dCurUp = tempDelta[i];
					dCurDown = 0;
				} else if(  tempDelta[i] < 0 ) {
					// Losses keep their negative sign here, so the subtraction below adds their
					// magnitude to the down average.
					dCurDown = tempDelta[i];
					dCurUp = 0;
				} else {
					dCurUp = dCurDown = 0;
				}

				dAvgUp = (dAvgUp * ( nTimePeriod - 1 ) + dCurUp) / nTimePeriod;
				dAvgDown = (dAvgDown * ( nTimePeriod - 1 ) - dCurDown) / nTimePeriod;
			}

			if( dAvgUp == 0 && dAvgDown == 0 ) {
				dest.SetValue(i, (long)0 / 100.0);
			}
			else {
				// Example: average gain 3 and average loss 1 give 10000*3/4 = 7500, stored as
				// 75.00.
				dest.SetValue(i, (long)(10000 *  dAvgUp / (dAvgUp + dAvgDown) + 0.5) / 100.0 );
			}
		}

		dest.SetStartIndex(startIndex);

		return 0;
	}
	
	/**
	 * Disparity: price divided by the base value, times 100, kept to two decimals; close 105 over
	 * an average of 100 gives 10500, stored as 105.00. A zero base gives 0, and slots where either
	 * value is empty are left untouched.
	 */
	private int computeDisparityValues(Packet basePacket, Packet dest, $ENPacketDataType eType, int startIndex){
		for(int i = 0; i < m_nPacketTotSize; i++ ) {
			if( basePacket.GetValue(i) != Double.MAX_VALUE && packetMemory.GetValue(eType,i) != Double.MAX_VALUE ) {

				long dValue = 0;

				if(basePacket.GetValue(i) != 0 )
					dValue =  (long)(packetMemory.GetValue(eType,i) * 10000 / basePacket.GetValue(i) + 0.5);

				dest.SetValue(i, (dValue / 100.0) );
			}
		}

		return 0;
	}
	
	/**
	 * Percent change of an EMA against its value nTimePeriod bars earlier, kept to two decimals;
	 * EMA 110 against 100 gives 10.00. The EMA is seeded with the simple mean of indexes below
	 * nTimePeriod, and every EMA value is rounded to a whole number.
	 */
	private int emaRateOfChange(Packet packet, $ENPacketDataType nType, int nTimePeriod, int startIndex) {
		if( !isRangeValid( startIndex, nTimePeriod ) ) {
			return -1;
		}

		packet.ReAllocPacket(m_nPacketTotSize, true);

		long[] ma = new long[ m_nPacketTotSize ];

		double nSum = 0;

		double dSmoothing = 2.0 / ((double)nTimePeriod + 1.0);
		double nMA = 0;

		for(int i = startIndex; i < m_nPacketTotSize; i++) {
			if( i < nTimePeriod ) {
				nSum += packetMemory.GetValue( nType,  i);

				if( i == ( nTimePeriod -1 ) ) {
					nMA = nSum / (double)nTimePeriod;

					ma[i] = (long)( 0.5 + nMA );
				}
			}
			else {
				nMA += ( packetMemory.GetValue(nType,i) - nMA ) * dSmoothing;
				ma[i] = (long)( 0.5 + nMA );
			}
		}

		// First index where both EMA values exist; with period 10 and start 0 that is 19, compared
		// with 9.
		startIndex = ( nTimePeriod * 2 ) + startIndex - 1;
		
		for(int i = startIndex; i < m_nPacketTotSize; i++) {
			int nTemp = i - nTimePeriod;

			// A zero earlier EMA gives 0 instead of dividing.
			if( ma[nTemp] != 0 ) {
				long dValue = Math.round((float)( ma[i] - ma[nTemp] ) * 10000.0 / (float)ma[nTemp]);
				if(i < m_nPacketTotSize) {
					packet.SetValue(i, dValue / 100.0 );
				}
			}
			else {
				if(i < m_nPacketTotSize) {
					packet.SetValue(i, 0 / 100.0 );
				}
			}
		}

		packet.SetStartIndex(startIndex);

		return 0;
	}
	
	/**
	 * EMA of the source seeded with the simple mean of the nTimePeriod values from startIndex.
	 * Values are scaled by 100 while averaging and rounded, so results keep two decimals. Dest is
	 * not reallocated here; Basic_Signal sizes it before the call.
	 */
	private int smoothedScaledAverage(Packet source, Packet dest, int nTimePeriod, int startIndex)
	{
		if( nTimePeriod <= 0 || m_nPacketTotSize <= 0 || startIndex >= m_nPacketTotSize || source == null || nTimePeriod >= m_nPacketTotSize ) {
			return -1;
		}

		if( source.GetPacketSize() <= 0 ) {
			return -1;
		}
		
		double dSmoothing = 2.0 / ((double)nTimePeriod + 1.0);
		double dValue = 0.0;
		double dMacd = 0.0;
		
		for(int i = startIndex; i < m_nPacketTotSize; i++) {
			if( i < startIndex + nTimePeriod ) {
				dValue += source.GetValue( i ) * 100.0;
				if( i == startIndex + nTimePeriod - 1 ) {
					dMacd = dValue / (double)nTimePeriod;

					if(i < m_nPacketTotSize) {
						dest.SetValue(i,  Math.round(dMacd) / 100.0 );
					}
				}
			} else {
				dMacd += ((float)( source.GetValue( i ) * 100.0 ) - dMacd) * dSmoothing;
				if(i < m_nPacketTotSize) {
					dest.SetValue(i, Math.round(dMacd) / 100.0 );
				}
			}
		}

		dest.SetStartIndex(startIndex + nTimePeriod - 1);

		return 0;
	}

	/**
	 * Returns a freshly allocated packet holding a moving average of p. The averaging method is
	 * chosen by comparing signalType with const_.S2 names: simple, smoothed, or otherwise EMA from
	 * index 0. Helper return codes are not checked, so a rejected input yields the packet just as
	 * it was allocated.
	 */
	public Packet Basic_Signal(String signalType, Packet p, int days){

			Packet dest = new Packet();
			startIndex = 0;
			dest.ReAllocPacket(m_nPacketTotSize, true);

			int dim = 1;
			 if( signalType.equals(const_.S2(4034))||signalType.equals(const_.S2(4035))){ //moving average
				if( signalType.equals(const_.S2(4037)) ) dim = 100;

				// dim is the precision factor: each value is multiplied by dim, averaged and
				// rounded, then divided by dim again.
				HTS_Basic_MovingAVG( p, dest, days, p.GetStartIndex(), dim );

			 } else if(signalType.equals(const_.S2(4036))){ //Smoothed(scaled) Average
				smoothedScaledAverage( p, dest, days, p.GetStartIndex() );

			 } else {  // Exponential moving average
				exponentialMovingAvg( p, dest, days, startIndex );

			}

			return dest;
	}

	/**
	 * Copies the whole raw nType series into dest; start_index is only recorded as the first
	 * meaningful index.
	 */
	public int Basic_StockEtc(GlobalEnums.$ENPacketDataType nType, Packet dest, int start_index){
		if( start_index >= m_nPacketTotSize ) {
			return -1;
		}

		dest.ReAllocPacket( this.m_nPacketTotSize, true );

		for(int i = 0; i < m_nPacketTotSize; i++) {
			dest.SetValue(i, packetMemory.GetValue(nType, i));
		}

		dest.SetStartIndex(start_index);

		return 0;
	}
	
	/**
	 * Packet memory, size, name and parameters must be set beforehand through the setters.
	 */
	public Packet	Calculate(GlobalEnums.$ENDataParsingType dataPartType, int startIndex, int dataCount){
		this.startIndex = 0;
		return calculateByName(functionName);
	}
	
	
	/**
	 * Full reset: packet memory and size must be supplied again before the next calculation.
	 */
	public void		Calculator(){
		InitCalc(true);
	}
	
	/**
	 * Bollinger bands over close prices, using a running sum and sum of squares across an nPeriod
	 * window. Deviation is sqrt((sumSq - sum²/n)/n), and the band factor is parameter 1 divided by
	 * 100, so 200 means 2. For 10, 12, 14 with period 3: sum 36, squares 440, variance 8/3,
	 * deviation 1.633. That gives middle 12, upper 15.27→15 and lower 8.73→9.
	 */
	public int HTS_Basic_Bollinger(Packet pMiddlePacket, Packet pUpperPacket, Packet pLowerPacket) {
		this.startIndex = 0;
		int nPeriod      = (int)this.functionParams[ 0 ].dValue;
		double dBandSkew = (this.functionParams[ 1 ].dValue)/100.0;

		pMiddlePacket.ReAllocPacket(m_nPacketTotSize, true);
		pUpperPacket.ReAllocPacket(m_nPacketTotSize, true);
		pLowerPacket.ReAllocPacket(m_nPacketTotSize, true);

		Packet sourceCopy = new Packet();
		sourceCopy.Copy(this.packetMemory.GetPacket($ENPacketDataType.GE_PACKET_CORE_CLOSE), this.packetMemory.GetPacketSize());

		double dSquareData;
		double dSquareDataSum = 0;
		double dAverage = 0;
		double dAverageSum = 0;

		for(int i = this.startIndex; i < m_nPacketTotSize; i++)	{
			// Values before the first full window only accumulate.
			if(i < ((this.startIndex+nPeriod)-1)) {
				dAverageSum   += sourceCopy.GetValue(i);
				dSquareData    = sourceCopy.GetValue(i)*sourceCopy.GetValue(i);
				dSquareDataSum += dSquareData;
			}
			else {
				dAverageSum	 += sourceCopy.GetValue(i);
				dSquareData    = sourceCopy.GetValue(i)*sourceCopy.GetValue(i);
				dSquareDataSum += dSquareData;

				dAverage = dAverageSum/nPeriod;     /**< 평균값 */

				double dStandardDeviation;
				dStandardDeviation = Math.sqrt((dSquareDataSum - dAverageSum*dAverageSum/nPeriod)/nPeriod);

				double dUpper   = dAverage + (dBandSkew * dStandardDeviation);
				double dLower   = dAverage - (dBandSkew * dStandardDeviation);
				pUpperPacket.SetValue(i, (long)(dUpper +0.5));
				pLowerPacket.SetValue(i, (long)(dLower +0.5));
				pMiddlePacket.SetValue(i, (long)(dAverage +0.5));

				// Removes the oldest value so that after the next addition the sums again hold
				// exactly nPeriod values.
				dAverageSum    -= sourceCopy.GetValue(i - nPeriod + 1);
				dSquareDataSum -= sourceCopy.GetValue(i - nPeriod + 1) * sourceCopy.GetValue(i - nPeriod + 1);
			}
		}

		return 0;
	}
	
	/**
	 * Computes a simple moving average of closes, then close/average disparity, marking the first
	 * full window as the start.
	 */
	public int HTS_Basic_Disparity(Packet dest, int timePeriod, int startIndex) {
		if( timePeriod <= 0 || m_nPacketTotSize <= 0 || startIndex >= m_nPacketTotSize || (timePeriod >= m_nPacketTotSize) ) {
			return -1;
		}

		dest.ReAllocPacket(m_nPacketTotSize, true);

		Packet tempMovingAvg = new Packet();
		tempMovingAvg.AllocPacket(m_nPacketTotSize);

		HTS_Basic_MovingAVG( tempMovingAvg, timePeriod, $ENPacketDataType.GE_PACKET_CORE_CLOSE, startIndex );

		computeDisparityValues(tempMovingAvg, dest, $ENPacketDataType.GE_PACKET_CORE_CLOSE, startIndex);

		dest.SetStartIndex( startIndex + timePeriod - 1 );

		return 0;
	}
	
	/**
	 * MACD oscillator: MACD line minus signal line, written from the later of their two start
	 * indexes.
	 */
	public int HTS_Basic_MACD_OCS(Packet dest, $ENPacketDataType nType, int nFastPeriod, int nSlowPeriod, int nSignalPeriod, int startIndex) {
		if (m_nPacketTotSize <=0 || startIndex >= m_nPacketTotSize || nFastPeriod >= m_nPacketTotSize || nSlowPeriod >= m_nPacketTotSize || nSignalPeriod >= m_nPacketTotSize) {
			return -1;
		}

		dest.ReAllocPacket(m_nPacketTotSize, true);

		Packet macdPacket = new Packet();
		macdPacket.ReAllocPacket(m_nPacketTotSize, true);

		Packet signalPacket = new Packet();
		signalPacket.ReAllocPacket(m_nPacketTotSize, true);

		computeMacdLines(nSignalPeriod,nFastPeriod, nSlowPeriod, macdPacket, signalPacket, startIndex);

		int nMin = Math.max(macdPacket.GetStartIndex(), signalPacket.GetStartIndex());

		for (int i = nMin; i < m_nPacketTotSize; i++) {
			double value = macdPacket.GetValue(i) - signalPacket.GetValue(i) ;
			dest.SetValue(i, value);
		}

		dest.SetStartIndex(nMin);

		return 0;
	}
	
	/**
	 * Simple moving average built backwards from the last point. The last nPeriod values are
	 * summed first. Then the window slides toward the start, adding an older value and dropping
	 * the newest one. Sums use value*nPrecision and are rounded before dividing back; with
	 * precision 100, an average of 12.345 becomes 1235, then 12.35.
	 */
	public int	HTS_Basic_MovingAVG(GlobalEnums.$ENPacketDataType ePacketDataType, Packet sourceCopy, int nPeriod, int startIndex, int nPrecision )
	{
		if( nPeriod <= 0 || m_nPacketTotSize <= 0 || startIndex >= m_nPacketTotSize || nPeriod >= m_nPacketTotSize ) {
			return -1;
		}

		sourceCopy.ReAllocPacket(m_nPacketTotSize, true);

		// Skips leading empty slots; if every slot from startIndex is empty, returns -1.
		for( int i = startIndex; i < m_nPacketTotSize; i++ ) {
			if( this.packetMemory.GetValue(ePacketDataType, i) != Double.MAX_VALUE ) {
				startIndex = i;
				break;
			}

			if( i == ( m_nPacketTotSize - 1 ) ) {
				return -1;
			}
		}

		double dSum = 0;
		long dResult = 0;
		double dLastValue = 0;

		//이동평균의 최초 periode에 대한 합을 계산한다
		for( int i = m_nPacketTotSize - 1; i >= m_nPacketTotSize - nPeriod; i-- ){
			dSum += nPrecision * this.packetMemory.GetValue( ePacketDataType, i );
		}

		dResult = nPeriod != 0 ? (long)(dSum / nPeriod + 0.5) : 0;
		dLastValue = nPrecision * (this.packetMemory.GetValue(ePacketDataType, m_nPacketTotSize - 1));

		//현재 날짜의 합을 구한다. 현재날짜는 과거 periode값 부터 현재날자까지의 합이아니며 과거평균 +  현재 날짜 -   과거 periode 의 날자
		sourceCopy.SetValue(m_nPacketTotSize - 1, (double)dResult / (double)nPrecision);

		// Window i..i+nPeriod-1 is stored at its last index. With 5 points and period 3, window
		// 2..4 goes to 4, then 1..3 to 3, then 0..2 to 2.
		for( int i = m_nPacketTotSize - 1 - nPeriod; i >= startIndex; i-- ){
			int nTempIndex = i + nPeriod;

			if( nTempIndex < m_nPacketTotSize )
			{
				dSum = dSum + (nPrecision * this.packetMemory.GetValue(ePacketDataType,i)) - dLastValue;
				dLastValue = nPrecision * (this.packetMemory.GetValue( ePacketDataType, nTempIndex - 1));
				dResult = nPeriod != 0 ? (long)(dSum / nPeriod + 0.5) : 0;		
				
				if(nTempIndex < m_nPacketTotSize)
				{
					sourceCopy.SetValue(nTempIndex - 1, (dResult / (double)nPrecision));
				}
			}
		}


		sourceCopy.SetStartIndex(startIndex + nPeriod - 1);

		return 0;
	}
	
	/**
	 * Same backward sliding average as the precision overload, but stores the rounded whole-number
	 * result directly.
	 */
	public int	HTS_Basic_MovingAVG( Packet sourceCopy, int nPeriod, $ENPacketDataType ePacketDataType, int startIndex)
	{
		if( nPeriod <= 0 || m_nPacketTotSize <= 0 || startIndex >= m_nPacketTotSize || nPeriod >= m_nPacketTotSize ) {
			return -1;
		}

			sourceCopy.ReAllocPacket(m_nPacketTotSize, true);

			for( int i = startIndex; i < m_nPacketTotSize; i++ ) {
				if( this.packetMemory.GetValue(ePacketDataType, i) != Double.MAX_VALUE ) {
					startIndex = i;
					break;
				}

				if( i == ( m_nPacketTotSize - 1 ) ) {
					return -1;
				}
			}

			double dSum = 0;
			long dResult = 0;
			double dLastValue = 0;

			for( int i = m_nPacketTotSize - 1; i >= m_nPacketTotSize - nPeriod; i-- ){
				dSum += this.packetMemory.GetValue( ePacketDataType, i );
			}
			
			dResult = (long) (nPeriod != 0 ? dSum / nPeriod + 0.5 :0);
			dLastValue = this.packetMemory.GetValue(ePacketDataType, m_nPacketTotSize - 1);

			sourceCopy.SetValue(m_nPacketTotSize - 1, dResult);

			for( int i = m_nPacketTotSize - 1 - nPeriod; i >= startIndex; i-- ){
				int nTempIndex = i + nPeriod;

				if( nTempIndex < m_nPacketTotSize )
				{
					dSum = dSum + this.packetMemory.GetValue(ePacketDataType,i) - dLastValue;
					dLastValue = this.packetMemory.GetValue( ePacketDataType, nTempIndex - 1);
					dResult = nPeriod != 0 ? (long)(dSum / nPeriod + 0.5) : 0;

					if(nTempIndex < m_nPacketTotSize)
					{
						sourceCopy.SetValue(nTempIndex - 1, dResult);
					}
				}
			}


			sourceCopy.SetStartIndex(startIndex + nPeriod - 1);

			return 0;
		}
	
	/**
	 * Packet-to-packet form of the backward sliding average. Dest is not reallocated here. Each
	 * index is read before it is written, so source and dest may be the same packet.
	 */
	public int	HTS_Basic_MovingAVG(Packet source, Packet dest, int nPeriod, int startIndex, int nPrecision)
	{
		if( nPeriod <= 0 || m_nPacketTotSize <= 0 || startIndex >= m_nPacketTotSize || source == null || nPeriod >= m_nPacketTotSize ) {
			return -1;
		}

		if( source.GetPacketSize() <= 0 ) {
			return -1;
		}

		// skip leading empty values
		for( int i = startIndex; i < m_nPacketTotSize; i++ ) {
			if( source.GetValue(i) != Double.MAX_VALUE ) {
				startIndex = i;
				break;
			}

			if( i == ( m_nPacketTotSize - 1 ) ) {
				return -1;
			}
		}

		double dSum = 0;
		long dResult = 0;
		double dLastValue = 0;

		for( int i = m_nPacketTotSize - 1; i >= m_nPacketTotSize - nPeriod; i-- ){
			dSum += source.GetValue(i) * nPrecision;
		}

		dResult = nPeriod != 0 ? (long)(dSum / nPeriod + 0.5) : 0;
		dLastValue = source.GetValue(m_nPacketTotSize - 1) * nPrecision;

		dest.SetValue(m_nPacketTotSize - 1, (double)dResult / (double)nPrecision);

		// slide the window backwards, replacing the newest value with an older one
		for( int i = m_nPacketTotSize - 1 - nPeriod; i >= startIndex; i-- ){
			int nTempIndex = i + nPeriod;

			if( nTempIndex < m_nPacketTotSize )
			{
				// Adds the older value entering the window and removes the newest value, which was
				// read on the previous step.
				dSum = dSum + source.GetValue(i) * nPrecision - dLastValue;
				dLastValue = source.GetValue(nTempIndex - 1) * nPrecision;
				dResult = nPeriod != 0 ? (long)(dSum / nPeriod + 0.5) : 0;

				dest.SetValue(nTempIndex - 1, (double)dResult / (double)nPrecision);
			}
		}

		dest.SetStartIndex(startIndex + nPeriod - 1);

		return 0;
	}
	
	public void InitCalc(boolean bInitPacket)
	{
		// Only startIndex is reset when bInitPacket is false; memory and size are kept.
		this.startIndex = 0;
		if( bInitPacket ) {
			packetMemory= null;
			m_nPacketTotSize	= 0;
		}
	}
	
	public void SetCalcFunctionName(String functionNm)
	{
		functionName = functionNm;
	}
	
	/**
	 * Copies references to the first nParamCount entries; a count above ten overruns the fixed
	 * array.
	 */
	public void SetCalcInfoParam(int nParamCount, GlobalStructs.$ST_FUNCTION_PARAM[] pstCalcInfo)
	{
		for( int i = 0; i < nParamCount; i++ ) {
			functionParams[i] = pstCalcInfo[i];
		}
	}

	public void SetPacketMemory(PacketMemory packetMemory)
	{
		this.packetMemory = packetMemory;
	}
	
	
	///////////////////////////////////////
	boolean isRangeValid(int index, int nType ) {
		if(m_nPacketTotSize <= 0 || index >= m_nPacketTotSize || nType > m_nPacketTotSize || nType + index >= m_nPacketTotSize) {
			return false;
		}
		
		return true;
	}

	/**
	 * Matches the name against const_.S2 entries and calls the routine with parameters taken from
	 * functionParams. An unmatched name returns an empty new Packet, and the routines' return
	 * codes are not checked.
	 */
	Packet calculateByName(String functionName){		
				
		Packet result = new Packet();
		int startIndex = this.startIndex;

		if( functionName.equals(const_.S2(4038)) ) {
			HTS_Basic_Disparity( result, (int)functionParams[0].dValue , startIndex );
		} else if( functionName.equals(const_.S2(4039))) {
			HTS_Basic_MACD_OCS( result, $ENPacketDataType.GE_PACKET_CORE_CLOSE, (int)functionParams[0].dValue , (int)functionParams[1].dValue , (int)functionParams[2].dValue , startIndex );
		} else if( functionName.equals(const_.S2(4040))) {
			emaRateOfChange(result, $ENPacketDataType.GE_PACKET_CORE_CLOSE, (int)functionParams[0].dValue , startIndex );
		} else if( functionName.equals(const_.S2(4041))) {
			upDownRatio(result, (int)functionParams[0].dValue , startIndex );
		} else if( functionName.equals(const_.S2(4042))) {
			parabolicSar(result, functionParams[0].dValue , functionParams[1].dValue , startIndex);
		} else if( functionName.equals(const_.S2(4043))) {
			stochasticSmoothed( result, (int)functionParams[0].dValue , (int)functionParams[1].dValue , (int)functionParams[2].dValue ,  $ENMovingAvgCalcType.GE_MA_CALC_SIMPLE, startIndex );
		}

		return result;

	}

}
