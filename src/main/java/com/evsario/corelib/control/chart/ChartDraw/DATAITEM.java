package com.evsario.corelib.control.chart.ChartDraw;

import com.evsario.corelib.control.TRInfo;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums;
import com.stealien.const_;

import java.util.ArrayList;

/**
 * 차트에 임포트되는 데이터 클래스
 */
public class DATAITEM {
	/**
	 * The number of numbered extra slots in each of the two extra lists.
	 */
	public final int DATAMAXCOUNT = 10;

	public String m_sName; // 서비스 이름
	public GlobalEnums.$ENPriceKindType m_KindType; // 가격 종류
	public TRInfo m_oImportDate; // Date 데이터 서비스 항목
	public TRInfo m_oImportTime; // Time 데이터 서비스 항목
	public TRInfo m_oImportOpen; // Open 데이터 서비스 항목
	public TRInfo m_oImportHigh; // High 데이터 서비스 항목
	public TRInfo m_oImportLow; // Low 데이터 서비스 항목
	public TRInfo m_oImportClose; // Close 데이터 서비스 항목
	public TRInfo m_oImportVolume; //거래량 데이터 서비스 항목
	public TRInfo m_oImportAmount; //거래대금 데이터 서비스 항목
	public ArrayList<TRInfo> m_oImportData; // 기타 데이터 서비스 항목

	public TRInfo m_oRealImportDate; // Real Date 데이터 서비스 항목
	public TRInfo m_oRealImportTime; // Real Time 데이터 서비스 항목
	public TRInfo m_oRealImportOpen; // Real Open 데이터 서비스 항목
	public TRInfo m_oRealImportHigh; // Real High 데이터 서비스 항목
	public TRInfo m_oRealImportLow;	// Real Low 데이터 서비스 항목
	public TRInfo m_oRealImportClose;	// Real Close 데이터 서비스 항목
	public TRInfo m_oRealImportVolume; // Real 거래량 데이터 서비스 항목
	public TRInfo m_oRealImportAmount; // Real 거래대금 데이터 서비스 항목
	public ArrayList<TRInfo> m_oRealImportData; // Real 기타 데이터 서비스 항목

public DATAITEM() {

		m_sName = "";
		m_oImportDate = null;
		m_oImportTime = null;
		m_oImportOpen = null;
		m_oImportHigh = null;
		m_oImportLow = null;
		m_oImportClose = null;
		m_oImportVolume = null;
		m_oImportAmount = null;
		m_oImportData = new ArrayList<TRInfo>();

		m_oRealImportDate = null;
		m_oRealImportTime = null;
		m_oRealImportOpen = null;
		m_oRealImportHigh = null;
		m_oRealImportLow = null;
		m_oRealImportClose = null;
		m_oRealImportVolume = null;
		m_oRealImportAmount = null;
		m_oRealImportData = new ArrayList<TRInfo>();

		// Pre-filling with nulls lets setImportData call set(i) by slot number. Slots that are
		// never assigned stay null.
		for(int i = 0; i < DATAMAXCOUNT; i++){
			m_oImportData.add(null);
			m_oRealImportData.add(null);
		}
	}

	/**
	 * Keys are matched case-insensitively. A repeated key replaces the earlier TRInfo, and an
	 * unknown key is ignored. The Real keys build TRInfo with isReal true, and the others with
	 * false.
	 */
	public void setImportData(String key, String value){
		if(key.equalsIgnoreCase(const_.S2(3421))){
			m_sName = value;
		}
		else if(key.equalsIgnoreCase(const_.S2(3422))){
			m_oImportDate = new TRInfo(value, false);
		}
		else if(key.equalsIgnoreCase(const_.S2(3423))){
			m_oImportTime = new TRInfo(value, false);
		}
		else if(key.equalsIgnoreCase(const_.S2(3424))){
			m_oImportOpen = new TRInfo(value, false);
		}
		else if(key.equalsIgnoreCase(const_.S2(3425))){
			m_oImportHigh = new TRInfo(value, false);
		}
		else if(key.equalsIgnoreCase(const_.S2(3426))){
			m_oImportLow = new TRInfo(value, false);
		}
		else if(key.equalsIgnoreCase(const_.S2(3427))){
			m_oImportClose = new TRInfo(value, false);
		}
		else if(key.equalsIgnoreCase(const_.S2(3428))){
			m_oImportVolume = new TRInfo(value, false);
		}
		else if(key.equalsIgnoreCase(const_.S2(3429))){
			m_oImportAmount = new TRInfo(value, false);
		}
		else if(key.equalsIgnoreCase(const_.S2(3430))){
			m_oRealImportDate = new TRInfo(value, true);
		}
		else if(key.equalsIgnoreCase(const_.S2(3431))){
			m_oRealImportTime = new TRInfo(value, true);
		}
		else if(key.equalsIgnoreCase(const_.S2(3432))){
			m_oRealImportOpen = new TRInfo(value, true);
		}
		else if(key.equalsIgnoreCase(const_.S2(3433))){
			m_oRealImportHigh = new TRInfo(value, true);
		}
		else if(key.equalsIgnoreCase(const_.S2(3434))){
			m_oRealImportLow = new TRInfo(value, true);
		}
		else if(key.equalsIgnoreCase(const_.S2(3435))){
			m_oRealImportClose = new TRInfo(value, true);
		}
		else if(key.equalsIgnoreCase(const_.S2(3436))){
			m_oRealImportVolume = new TRInfo(value, true);
		}
		else if(key.equalsIgnoreCase(const_.S2(3437))){
			m_oRealImportAmount = new TRInfo(value, true);
		}
		else{
			for(int i = 0; i < DATAMAXCOUNT; i++){
				if(key.equalsIgnoreCase(String.format(const_.S2(3438), const_.S2(3439), i + 1))){
					m_oImportData.set(i, new TRInfo(value, false));
					break;
				}
			}
			for(int i = 0; i < DATAMAXCOUNT; i++){
				if(key.equalsIgnoreCase(String.format(const_.S2(3440), const_.S2(3441), i + 1))){
					m_oRealImportData.set(i, new TRInfo(value, true));
					return;
				}
			}
		}
	}
}
