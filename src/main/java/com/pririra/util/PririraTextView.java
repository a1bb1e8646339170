/*
 * Extends TextView to split its text into height-sized pages and draw only the current page.
 * layoutPages rebuilds the pages list from the text, width and height whenever the view is
 * measured, its width changes, or its text changes. onDraw splits pages.get(pageIndex) back into
 * lines. When auto scroll is on and there is more than one page, onDraw restarts a
 * CountdownCarousel timer that is given this view. The static accessors let outside code read and
 * move pageIndex and read the pages list.
 */
package com.pririra.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.stealien.const_;

import java.util.ArrayList;
import java.util.List;

import app.core.CountdownCarousel;
import app.core.CryptoUtil;
import app.core.StringUtils;

/**
 * Multiple page 문자열을 지원하도록 TextView 를 확장하였다.
 * auto page scroll 기능을 포함한다. 
 */
public class PririraTextView extends TextView {
	private static final String PAGE_SEPARATOR = CryptoUtil.decode(const_.S1(729));

	private Paint paint;

	private int wrapWidth = 0;
	private float lineSpacingAdd = 0.0f;
	private float lineSpacingMult = 0.0f;

	private List<String> pages = new ArrayList<String>();
	private boolean autoScroll = false;
	/**
	 * layoutPages resets this to 0 when a re-layout leaves fewer pages than the current index.
	 */
	private int pageIndex = 0;
	private int contentHeight = 0;
	private CountDownTimer scrollTimer = null;
	private long scrollIntervalMs = 0;

	public PririraTextView(final Context context) {
		super(context);
	}

	public PririraTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	private int layoutPages(final String text, final int widthMeasureSpec, final int heightMeasureSpec) {
		paint = this.getPaint();
		paint.setColor(getTextColors().getDefaultColor());	// getTextColors() 가 반환하는 ColorStateList 인스턴스의 getDefaultColor() 를 이용해야 함
		paint.setTextSize(getTextSize());

		// Multiple page 지원을 위해 별도로 출력을 처리하므로.
		int height = heightMeasureSpec;

		// Before the first layout the width is 0, so this path only adds vertical padding and
		// leaves the old pages unchanged.
		if (widthMeasureSpec <= 0) {
			height += (this.getPaddingTop() + this.getPaddingBottom());
			return height;
		}

		String[] paragraphs = text.split(CryptoUtil.decode(const_.S1(730)));
		String curPage = "";
		int lineCount = 0;
		pages.clear();

		wrapWidth = widthMeasureSpec - this.getPaddingLeft() - this.getPaddingRight();
		contentHeight = (height - this.getPaddingTop() - this.getPaddingBottom());
		// For example, 200 px of content with a line height of 40 gives 5 - 1 = 4 lines per page;
		// the minimum of 1 keeps the modulo checks below from dividing by zero.
		int maxLines = Math.max(1, (contentHeight / this.getLineHeight()) - 1);	// 표시 가능한 라인 수 보정
		int breakPos;
		for (int i = 0; i < paragraphs.length; i++) {
			String paragraph = paragraphs[i];
			while (true) {
				// breakText returns how many leading characters fit in wrapWidth, and it returns 0
				// once the paragraph is used up, which ends the loop.
				breakPos = paint.breakText(paragraph, true, wrapWidth, null);
				if (breakPos > 0) {
					// Each wrapped line ends with the separator that onDraw splits on, so one page
					// string holds several drawable lines.
					curPage += paragraph.substring(0, breakPos) + CryptoUtil.decode(const_.S1(731));
					lineCount++;
					paragraph = paragraph.substring(breakPos);
					if (lineCount % maxLines == 0) {
						pages.add(curPage);
						curPage = "";
					}
				}
				else {
					break;
				}
			}
			// This is reached only when breakText could not fit even one character, so the rest is
			// added unwrapped and counted as a single line.
			if (paragraph.length() > 0) {
				curPage += paragraph;
				lineCount++;
				if (lineCount % maxLines == 0) {
					pages.add(curPage);
					curPage = "";
				}
			}
			// The result grows with every paragraph; for example, spec 0, 3 lines of 40 px and 10
			// px padding top and bottom gives 140.
			height = heightMeasureSpec + lineCount * this.getLineHeight() + this.getPaddingTop() + this.getPaddingBottom();
		}

		// A final partial page is kept unless it is blank.
		if (!StringUtils.isBlank(curPage)) {
			pages.add(curPage);
		}
		if (pageIndex >= pages.size()) {
			pageIndex = 0;
		}
		return height;
	}

	@Override
	public void onDraw(final Canvas canvas) {
		// The first baseline sits one line height below the top padding; each later line adds the
		// extra spacing from setLineSpacing.
		float offsetY = getPaddingTop() + this.getLineHeight();
		float lineHeight = getLineHeight() + this.lineSpacingAdd;
		if (pages.size() <= 0) {
			canvas.drawText("", this.getPaddingLeft(), offsetY, paint);
			return;
		}

		String[] lines = pages.get(pageIndex).split(CryptoUtil.decode(const_.S1(732)));
		for (String line : lines) {
			canvas.drawText(line, this.getPaddingLeft(), offsetY, paint);
			offsetY += lineHeight;
		}

		if (pages.size() == 1) {
			return;
		}

		// While there is more than one page, each redraw restarts the countdown, so the interval
		// is counted from the last draw. scrollTimer is set whenever autoScroll is still true
		// after setAutoPageScroll.
		if (autoScroll) {
			scrollTimer.cancel();
			scrollTimer.start();
		}
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		int calculatedHeight = layoutPages(this.getText().toString(), width, height);

		// A height of 0 from the measure spec is replaced by the height layoutPages computed from
		// the line count.
		int heightSpec = (height == 0) ? calculatedHeight : height;
		setMeasuredDimension(width, heightSpec);
	}

	@Override
	public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		// Only a width change re-paginates; a change in height alone keeps the existing pages.
		if (w != oldw) {
			layoutPages(this.getText().toString(), w, h);
		}
	}

	@Override
	public void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
		layoutPages(text.toString(), this.getWidth(), this.getHeight());
	}

	/**
	 * 페이지 자동 스크롤을 설정한다. 초기에는 비활성화 된다. 
	 * 
	 * @param enable true 면 페이지 자동 스크롤을 활성화 한다. false 면 비활성화 한다.
	 * @param interval 타이머 인터벌 간격(초)
	 */
	public void setAutoPageScroll(final boolean enable, final int interval) {
		this.autoScroll = enable;
		if (!autoScroll) {
			return;
		}
		if (interval <= 0) {
			this.autoScroll = false;
			return;
		}
		// For example, an interval of 5 seconds gives 5000 ms, used as both the total time and the
		// tick.
		scrollIntervalMs = interval * 1000;
		scrollTimer = new CountdownCarousel(this, scrollIntervalMs, scrollIntervalMs, this);
	}

	/**
	 * {@link android.widget.TextView#setLineSpacing(float, float)} 를 로컬에 저장한다.
	 * 
	 * @param add line spacing (the additional space between lines of text)
	 * @param mult the line spacing multiplier (between lines of text)
	 */
	@Override
	public void setLineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);
		lineSpacingAdd = add;
		lineSpacingMult= mult;
	}

	/**
	 * 문자열을 설정하고 첫 페이지로 되돌린다.
	 * 
	 * @param text : 원본 string
	 */
	public void setText(final String text) {
		super.setText(text);
		// super.setText already re-paginated through onTextChanged, so only the page position and
		// the timer are reset here.
		pageIndex = 0;
		if (scrollTimer != null) {
			scrollTimer.cancel();
		}
	}

	public static int getPageIndex(PririraTextView view) {
		return view.pageIndex;
	}

	public static int nextPage(PririraTextView view) {
		// Returns the index before the increment and does no wrapping; the index is only brought
		// back into range by the next layoutPages.
		return view.pageIndex++;
	}

	public static int setPageIndex(PririraTextView view, final int index) {
		view.pageIndex = index;
		return index;
	}

	/**
	 * Returns the view's own list, which layoutPages clears and refills.
	 */
	public static List getPages(PririraTextView view) {
		return view.pages;
	}
}
