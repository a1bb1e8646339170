/*
 * A scroll view with its scrollbar hidden that fires a form event through its FormManager when
 * scrolled exactly to the bottom. The bFireEvent flag stops repeats until a posted runnable clears
 * it 500 ms later. setFloatingType is forwarded to the parent popup when one is set.
 */
package com.evsario.corelib.view;

import android.content.Context;
import android.widget.ScrollView;

import com.evsario.corelib.form.FormManager;

import unnamed.StringDecryptor;

/**
* 선택모달 스크롤링 뷰
*/
public class FormPopupScrollView extends ScrollView {
	public FormPopup	m_Parent = null;
	public FormManager	m_FormMngr = null;
	public boolean		bFireEvent = false;

	public FormPopupScrollView(Context context) {
		super(context);

		setVerticalScrollBarEnabled(false);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Requires an exact match; with a scroll range of 1200 and a height of 400, the event
		// fires only at t == 800.
		if( t + getHeight() == computeVerticalScrollRange() ){
			if( !bFireEvent ){
				if( m_FormMngr != null )
					m_FormMngr.fireEvent(	StringDecryptor.decryptBytesVariant06(-78641510, -1088220697, new byte[] {}, -1371870449), 
							 				StringDecryptor.decryptBytesVariant05(-1621882695, new byte[] {}, 1369454525, -696003576),
							 				StringDecryptor.decryptBytesVariant08(new byte[] {}, 658627482, -703361945, 2013448861, -1657652821),
							 				StringDecryptor.decryptBytesVariant08(new byte[] {}, 658627482, -703361945, 2013448861, -1657652821) );

				// Set before posting the reset, so further scroll callbacks within the delay do
				// not fire the event again.
				bFireEvent = true;

				postDelayed( new Runnable() {
					
					@Override
					public void run() {
						bFireEvent = false;
					}
				}, 500 ); //0.5sec
			}
		}
	}

	public void setFloatingType(String bType)
	{
		if (m_Parent != null)
		{
			m_Parent.setFloatingType(bType);
		}
	}

	public void setFormManager(FormManager mngr)
	{
		m_FormMngr = mngr;
	}

	public void setParent(FormPopup popup) {
		m_Parent = popup;
	}
}
