/*
 * Sends three request fields as a 302-character fixed-width packet via PBGenerator. It parses the
 * response as five one-character fields, each trimmed.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

/********************************************************************************
 *
 * 타이틀 : 주거래 CNV7FF213 전문
 *
 * 설명 : "설정기준" 정보 생성
 *	
 ********************************************************************************/

public class CNV7FF213 extends Transaction 
{

	/*
	 *	전송 DATA 정의부
	 */
	public class $INPUT extends Transaction.$INPUT
	{
	public String processSeparator;					// [XX]장구분 | 1 2
	public String dataSeparator;					// [XX]처리구분 | 1 3
	public String data;								// [xXX]Data | 300 5
	}
	
	/*
	 *	return DATA 정의부
	 */
	public class $OUTPUT extends Transaction.$OUTPUT
	{
	public String reset;							// [  x]리셋오류 | 1 1
	public String processSeparator;					// [  x]장구분 | 1 2
	public String dataSeparator;					// [  X]처리구분 | 1 3
	public String errorCount;						// [X  ]비밀번호오류(연속) | 1 4
	public String maximumCount;						// [X  ]최대비밀번호오류 | 1 5
	}
	
	// Packet Builder Generate
	public CNV7FF213(){};
	/**
	 * Fields are written in declaration order with widths 1, 1 and 300. The receiver relies on
	 * this order and these widths.
	 */
	public PB getPacketBuilder() throws Exception
	{
		$INPUT input								= (CNV7FF213.$INPUT)this.input;
		PBGenerator generator						= new PBGenerator();

		generator.add(input.processSeparator,		PBGenerator.$Type.STRING,	1);
		generator.add(input.dataSeparator,			PBGenerator.$Type.STRING,	1);
		generator.add(input.data,					PBGenerator.$Type.STRING,	300);
		
		return new PB(generator);
	}

	// Parsing transaction result
	public void setPacketBuilder(PB pb) throws Exception
	{
		// The base class reads from the packet first. Successive getString(1) calls then take
		// consecutive one-character fields, so the assignment order here fixes which value lands
		// in which output field.
		$OUTPUT output								= (CNV7FF213.$OUTPUT)this.output;
		super.setPacketBuilder(pb);
		
		output.reset								= pb.getString(1).trim();
		output.processSeparator						= pb.getString(1).trim();
		output.dataSeparator						= pb.getString(1).trim();
		output.errorCount							= pb.getString(1).trim();
		output.maximumCount							= pb.getString(1).trim();
	}	
}
