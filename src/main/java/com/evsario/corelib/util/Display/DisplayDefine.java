/*
 * Layout and font constants: a 540x960 reference screen with status bar, navigation and form view
 * sizes, plus a font base size and step tied to a 1080x1920 screen.
 */
package com.evsario.corelib.util.Display;

public interface DisplayDefine {

	public static final int STANDARD_HEIGHT = 960 ;
	public static final int STANDARD_WIDTH = 540 ;
	/**
	 * Width over height of the reference screen, 540 / 960 = 0.5625; both operands are cast to
	 * float so the division is not integer division, which would give 0.
	 */
	public static final float STANDARD_RATIO = (float)STANDARD_WIDTH/(float)STANDARD_HEIGHT ;
	public static final int STANDARD_STATUSBAR_HEIGHT = 38 ;
	public static final int NAVIGATION_WIDTH = 440 ;
	public static final int FORMVIEW_HEIGHT = 762 ;

	public static final float FONT_BASE_SIZE = 44.0f ;
	// font interval
	public static final float FONT_BASE_INC_UNIT = 2.0f ;

	public static final int FONT_BASE_STATUS_HEIGHT = 74 ;
	public static final int FONT_BASE_SCREEN_WIDTH = 1080 ;
	public static final int FONT_BASE_SCREEN_HEIGHT = 1920 ;

}
