package com.evsario.corelib.control.chart.ChartDraw;

import com.evsario.corelib.control.TRInfo;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums;
import com.stealien.const_;

public class OBJINDEX {
	public String m_sName; // 서비스 이름
	public GlobalEnums.$ENPriceKindType  m_KindType; // 가격 종류
	public String m_sDisp; // Display Type
	public TRInfo m_oImportData; // 데이터 서비스 항목 정보
	public String m_sData; // Data 이름 list
	public String m_sColor; // Data Color list

	public OBJINDEX() {
		m_sName = "";
		m_sDisp = "";
		m_oImportData = null;
		m_sData = "";
		m_sColor = "";
	}

	/**
	 * An empty string gives null rather than an empty array, so callers must check for null.
	 */
	public String[] getColorList(){
		if(m_sColor.equals("")){
			return null;
		}
		return m_sColor.split(const_.S2(3490));
	}

	/**
	 * As with getColorList, an empty m_sData gives null.
	 */
	public String[] getDataList(){
		if(m_sData.equals("")){
			return null;
		}
		return m_sData.split(const_.S2(3491));
	}
}
