/*
 * Custom view that draws an account on its canvas: a main line with the account number followed by
 * the account name, and an optional smaller line with product name, account name or both.
 * setAccountInfo copies the strings from an AccountInfo and redraws. onDraw lays the two lines out
 * either stacked or on one baseline with the small text right-aligned, using a DrawPaint supplied
 * by the caller. Display attributes can be copied from another item, which then shares its paint.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.evsario.corelib.shared.data.AccountInfo;
import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
import com.stealien.const_;

public class CtlAccountItem extends View {
	private AccountInfo		accountInfo		= null;
	private String			accountNoText	= null;
	private String			productName		= null;
	private String			accountName		= null;
	/**
	 * Not assigned anywhere in this class, so onDraw appends accountName to the account number.
	 */
	private String			nickName		= null;

	private boolean			showProductName	= true;
	private boolean			showAccountName	= true;
	private boolean			displayHorizontal = false;
	private int				textColor		= ResourceManager.getColor(95);
	/**
	 * Zero means onDraw leaves the paint's current size, which may be textSizeSmall left over from
	 * an earlier draw with the same paint.
	 */
	private float			textSize		= 0;
	private Typeface		typeface		= null;
	private boolean			boldText		= false;
	private boolean			textUnderline	= false;
	private int				textColorSmall	= ResourceManager.getColor(96);
	private float			textSizeSmall	= 0;
	private int				backColor		= 0xffffffff;

	private DrawPaint		drawPaint		= null;
	private byte displayMode;

	public CtlAccountItem(Context context, DrawPaint _drawPaint) {
		super(context);
		drawPaint = _drawPaint;
		setBackgroundDrawable(ResourceManager.getColorDrawable(0, 0));
	}

	/**
	 * Copies display attributes only, not the account strings. The DrawPaint is the same object,
	 * so both items change its size, color and typeface while drawing.
	 */
	public void copyDisplayAttr(CtlAccountItem source) {
		if (source == null)
			return;

		this.showProductName	= source.showProductName;
		this.showAccountName	= source.showAccountName;
		this.displayHorizontal	= source.displayHorizontal;
		this.textColor			= source.textColor;
		this.textSize			= source.textSize;
		this.typeface			= source.typeface;
		this.boldText			= source.boldText;
		this.textUnderline		= source.textUnderline;
		this.textColorSmall		= source.textColorSmall;
		this.textSizeSmall		= source.textSizeSmall;
		this.backColor			= source.backColor;
		this.drawPaint			= source.drawPaint;
	}

	public AccountInfo getAccountInfo() {
		return accountInfo;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float textX = 0, textY = 0;
		// Saved and restored around the clip; the early return also restores, so the save count
		// stays balanced.
		canvas.save();
		
		RectF rectClip = new RectF(0, 0, getWidth(), getHeight());
		canvas.clipRect(rectClip);
		
		RectF rectInfo = new RectF(0, 0, getWidth(), getHeight());
		rectInfo.left	+= getPaddingLeft();
		rectInfo.top	+= getPaddingTop();
		rectInfo.right	-= getPaddingRight();
		rectInfo.bottom -= getPaddingBottom();
		
		if (drawPaint == null) {
			canvas.restore();
			return;
		}
		// The content area is the view bounds minus padding, minus a scaled 10.1 margin:
		// Util.calcFloatResize with 1 for the sides and 0 for top and bottom.
		float padding = Util.calcFloatResize(10.1f, 1);
		float paddingTB = Util.calcFloatResize(10.1f, 0);
		rectInfo.left   += padding;
		rectInfo.top	+= paddingTB;
		rectInfo.right	-= padding;
		rectInfo.bottom -= paddingTB;
		
		// The small line is drawn if either name is shown.
		boolean displaySmall = (showProductName || showAccountName);

		if(typeface != null){
			drawPaint.setTypeface(typeface);
		}
		
		if (accountNoText != null && accountNoText.length() > 0) {
			if (this.textSize > 0) {
				drawPaint.setTextSize(this.textSize);
			}
			
			drawPaint.setAlignVer(4);
			
			textX = rectInfo.left;
			
			// When stacked, the account line is aligned within the top 65% of the content height;
			// for example, 100 px gives 65 px. textY is then clamped to the top edge.
			float textHeight = rectInfo.height();
			if(displaySmall == true && !displayHorizontal)
				textHeight *= 0.65f;
			
			textY = rectInfo.top + drawPaint
					.getTextAlignPos(1, 1, textHeight);
			if (textY < rectInfo.top)
				textY = rectInfo.top;
			
			drawPaint.setUnderlineText(textUnderline);
			// A disabled item draws the main line in the small-text color.
			drawPaint.setColor(isEnabled() ? textColor : textColorSmall);
			// Replaces any typeface set above for the account line; the small line below switches
			// to ResourceManager.getFont().
			drawPaint.setTypeface(ResourceManager.getNumericFont());
			
			String viewText = accountNoText;
			if(nickName == null || nickName.equals(""))
			{
				viewText += const_.S1(842) + accountName;
			} else {
				viewText += const_.S1(843) + nickName;
			}
			
			canvas.drawText(viewText, textX
							, textY, drawPaint);
		}

		// Resets bold and underline so the small line never inherits the account line's underline.
		drawPaint.setTypeface(ResourceManager.getFont());
		drawPaint.setFakeBoldText(false);
		drawPaint.setUnderlineText(false);
		if (displaySmall) {
			drawPaint.setTextSize(this.textSizeSmall);
			drawPaint.setColor(this.textColorSmall);
			
			// Stacked mode recomputes textY over the full content height. Horizontal mode keeps
			// the account line's textY so both lines share a baseline; textY is 0 if that line was
			// skipped.
			if(!displayHorizontal)
			{
				textY = rectInfo.top + drawPaint
						.getTextAlignPos(3, 1, rectInfo.height());
			}
			String viewText = "";
			
			// Product and account name are joined by a separator only when both are shown and
			// non-null; with only the product shown, the text is just the product name.
			if (showProductName && productName != null) {
				viewText += productName;
				if (showAccountName && accountName != null){
					viewText += const_.S1(844);
				}
			}
			
			if (showAccountName && accountName != null){
				viewText += accountName;
			}
			    
			if(viewText != null)
			{
				// Horizontal mode right-aligns the small text by its measured width; stacked mode
				// starts it at the left edge.
				if(displayHorizontal)
				{
					textX = rectInfo.right - drawPaint.measureText(viewText);
				}
				else
				{
					textX = rectInfo.left;
				}
				
				canvas.drawText(viewText, textX,
						textY, drawPaint);
			}
			
		}
		
		canvas.restore();
	}

	/**
	 * Clears the account strings without redrawing; nickName and the display attributes stay.
	 */
	public void releaseView() {
		accountInfo = null;
		accountNoText = null;
		productName = null;
		accountName = null;
	}

	/**
	 * Ignores both arguments, so the displayed account is unchanged.
	 */
	public void setAccountInfo(byte displayMode, AccountInfo accountInfo) {
		// Dont use displayMode
	}

	/**
	 * A null account stores empty strings, so the account line is skipped on the next draw.
	 */
	public void setAccountInfo(AccountInfo accountInfo) {
		this.accountInfo = accountInfo;

		if (accountInfo != null) {
			accountNoText = accountInfo.getAccountNoText();
			productName = accountInfo.m_strJobName;
			accountName = accountInfo.m_strAccountName;
		} else {
			accountNoText = "";
			productName = "";
			accountName = "";
		}

		invalidate();
	}

	public void setBackColor(int backColor) {
		this.backColor = backColor;
		invalidate();
	}

	/**
	 * The display-flag setters do not invalidate, so a change shows on the next redraw.
	 */
	public void setDisplayAccountName(boolean show) {
		this.showAccountName = show;
	}

	public void setDisplayAttr(boolean showProduct, boolean showAccount) {
		this.showProductName = showProduct;
		this.showAccountName = showAccount;
	}

	public void setDisplayHorizontal(boolean displayHorizontal) {
		this.displayHorizontal = displayHorizontal;
	}

	public void setDisplayProductName(boolean show) {
		this.showProductName = show;
	}

	public void setDrawPaint(DrawPaint drawPaint) {
		this.drawPaint = drawPaint;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		invalidate();
	}

	public void setTextColorSmall(int textColorSmall) {
		this.textColorSmall = textColorSmall;
		invalidate();
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
		invalidate();
	}

	public void setTextSizeSmall(float textSizeSmall) {
		this.textSizeSmall = textSizeSmall;
		invalidate();
	}

	public void setTextUnderline(boolean textUnderline) {
		this.textUnderline = textUnderline;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
		invalidate();
	}

}
