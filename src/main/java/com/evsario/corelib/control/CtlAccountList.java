/*
 * Horizontal row of two single-line text views showing an account number and a short account
 * label. initView builds both views at fixed scaled widths. setAccountInfo fills them from an
 * AccountInfo, choosing the nickname or a product name looked up from ItemMaster, and shrinks the
 * label font when the label is long.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.data.AccountInfo;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;

public class CtlAccountList extends LinearLayout
{

	public CtlAccountList( Context context )
	{
		super(context);
		
		initView(context);

	}


	/**
	 * Public copies of the last account set; the text views change only through setAccountInfo.
	 */
	public AccountInfo m_infoAccount = null;
	public String m_strAccountNo = null;
	public String m_strProductName = null;
	public String m_strAccountName = null;
	public byte m_oStyle;


	
	
	public TextView m_textAccountNo = null ;
	public TextView m_textAccountName = null ;
	
	public AccountInfo getAccountInfo()
	{
		return m_infoAccount;
	}	
	

	  public void initView(Context context) {
		  setBackgroundColor(0);
		  setOrientation(HORIZONTAL) ;
		  setGravity(Gravity.LEFT | Gravity.CENTER) ;
		  
		  m_textAccountNo = new TextView(context) ;
		  
		  m_textAccountNo.setTypeface(ResourceManager.getFont());
		  m_textAccountNo.setTextSize(0, ResourceManager.getFontSize(-2));
		  m_textAccountNo.setTextColor(ResourceManager.getColor(3));
		  m_textAccountNo.setGravity(Gravity.LEFT | Gravity.CENTER);
		  m_textAccountNo.setSingleLine(true);
		  m_textAccountNo.setPadding(Util.calcResize(14, 1), 0, 0, 0) ;
		  m_textAccountNo.setText("") ; 
		  
		  m_textAccountName = new TextView(context) ;
		  m_textAccountName.setTypeface(ResourceManager.getFont());
		  m_textAccountName.setTextSize(0, ResourceManager.getFontSize(-2));
		  m_textAccountName.setTextColor(ResourceManager.getColor(3));
		  m_textAccountName.setGravity(Gravity.LEFT | Gravity.CENTER);
		  m_textAccountName.setSingleLine(true);
		  m_textAccountName.setText("") ;

		  // The number gets 180 and the label 100 scaled units of width, both at full height; the
		  // label also has scaled side margins of 15 and 18.
		  LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(Util.calcResize(180, 1), ViewGroup.LayoutParams.MATCH_PARENT);
		  LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(Util.calcResize(100, 1), ViewGroup.LayoutParams.MATCH_PARENT);
		  lp2.leftMargin = Util.calcResize(15, 1);
		  lp2.rightMargin = Util.calcResize(18, 1);
		  
		  addView(m_textAccountNo, lp1) ;
		  addView(m_textAccountName, lp2) ;
		}
	
	  /**
	   * Clears the stored strings only; the text views keep showing the last values.
	   */
	  public void releaseView()
	  {
			m_infoAccount = null;
			m_strAccountNo = null;
			m_strProductName = null;
			m_strAccountName = null;
	  }
	  
	  /**
	   * displayMode is stored in m_oStyle, but the layout below does not depend on it.
	   */
	  public void setAccountInfo(byte displayMode, AccountInfo accountInfo) {
			
			m_infoAccount = accountInfo;
			
			m_oStyle = displayMode;
			
			if(accountInfo != null)
			{
				m_strAccountNo = accountInfo.getAccountNoText();
				m_strProductName = accountInfo.m_strJobName;
				// A nickname that is blank after trimming falls back to the product list name for
				// the job section, cut to 10 characters; a 12-character name keeps its first 10.
				if("".equals(accountInfo.m_strNick.trim()))
				{
					m_strAccountName = ItemMaster.getAccountProductList(accountInfo.m_strJobSect);
					if(m_strAccountName != null && m_strAccountName.length() > 10)
					{
						m_strAccountName = m_strAccountName.substring(0, 10);
					}
				}
				else
				{
					m_strAccountName = accountInfo.m_strNick;
				}
				
			}
			else
			{
				// A null account blanks both views.
				m_strAccountNo = "";
				m_strProductName = "";
				m_strAccountName = "";
			}

			m_textAccountNo.setText(m_strAccountNo) ;

			m_textAccountName.setTextColor(ResourceManager.getColor(3));
			m_textAccountName.setText(m_strAccountName) ;
			// Labels longer than 5 characters use font size -8 instead of -2.
			if(m_strAccountName.length() > 5)
				m_textAccountName.setTextSize(0, ResourceManager.getFontSize(-8));
			else
				m_textAccountName.setTextSize(0, ResourceManager.getFontSize(-2));
			
			invalidate();
		}
}
