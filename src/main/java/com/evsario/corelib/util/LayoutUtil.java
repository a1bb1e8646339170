/*
 * Static helpers for building Android view trees in code. The addChild family attaches a view to a
 * parent using the LayoutParams subclass that matches the parent's type. The Calc, Retina and
 * RetinaRate variants first pass sizes and margins through Util.calcResize or Util.retinaResize,
 * and isDefineValue keeps MATCH_PARENT and WRAP_CONTENT from being scaled. setLayoutParams and
 * setLayoutParamsWeight rescale the params a view already has. Other helpers build colour strings
 * from an alpha percentage and a hex colour, mask bitmaps to circles with SRC_IN, rotate
 * drawables, set typefaces from ResourceManager and widen letters with ScaleXSpan. The class holds
 * no mutable state.
 */
package com.evsario.corelib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.StringDecryptor;

public class LayoutUtil {
	static final boolean enabled = true;

	/**
	 * Adds the view with all four margins set to zero; see the eight-argument overload for how the
	 * params type is chosen.
	 */
	public static void addChild(final ViewGroup parent, final View v,
			final int width, final int height) {
		addChild(parent, v, width, height, 0, 0, 0, 0);
	}

	/**
	 * Sets only the left and top margins; right and bottom become zero.
	 */
	public static void addChild(final ViewGroup parent, final View v,
			final int width, final int height, final int ml, final int mt) {
		addChild(parent, v, width, height, ml, mt, 0, 0);
	}

	/**
	 * Picks the LayoutParams subclass for the parent's type so that the margins are kept. A parent
	 * of any other type gets plain ViewGroup.LayoutParams, which have no margins, so ml, mt, mr
	 * and mb are dropped there. Width and height are used unchanged, so they must already be pixel
	 * values or MATCH_PARENT/WRAP_CONTENT.
	 */
	public static void addChild(final ViewGroup parent, final View v,
			final int width, final int height, final int ml, final int mt,
			final int mr, final int mb) {

		if (parent instanceof FrameLayout) {
			// FrameLayout children are pinned to the top-left corner in this overload.
			final FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
					width, height, Gravity.LEFT | Gravity.TOP);

			param.setMargins(ml, mt, mr, mb);
			parent.addView(v, param);
		} else if (parent instanceof RelativeLayout) {
			final RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					width, height);
			param.setMargins(ml, mt, mr, mb);
			parent.addView(v, param);
		} else if (parent instanceof LinearLayout) {
			final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					width, height);
			param.setMargins(ml, mt, mr, mb);
			parent.addView(v, param);
		} else {
			parent.addView(v, new ViewGroup.LayoutParams(width, height));
		}

		// Every branch ends here, so each added view has its caches turned off.
		noCacheAnimation(v);
	}

	/**
	 * @param gravity
	 *            Gravity.LEFT|Gravity.TOP
	 */
	public static void addChild(final ViewGroup parent, final View v,
			final int width, final int height, final int ml, final int mt,
			final int mr, final int mb, final int gravity) {

		// For RelativeLayout and LinearLayout the gravity is set on the parent itself, so it moves
		// every child of that parent, not only v. For FrameLayout it is stored in v's own params.
		// The fallback branch ignores both the gravity and the margins.
		if (parent instanceof FrameLayout) {
			final FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
					width, height, gravity);

			param.setMargins(ml, mt, mr, mb);
			parent.addView(v, param);
		} else if (parent instanceof RelativeLayout) {
			final RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					width, height);
			param.setMargins(ml, mt, mr, mb);
			((RelativeLayout) parent).setGravity(gravity);
			parent.addView(v, param);
		} else if (parent instanceof LinearLayout) {
			final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					width, height);
			param.setMargins(ml, mt, mr, mb);
			((LinearLayout) parent).setGravity(gravity);
			parent.addView(v, param);
		} else {
			parent.addView(v, new ViewGroup.LayoutParams(width, height));
		}

		noCacheAnimation(v);
	}

	/**
	 * Calc variants scale margins and sizes with Util.calcResize. They pass 1 for widths and
	 * horizontal margins and 0 for heights and vertical margins.
	 */
	public static void addChildCalc(final ViewGroup parent, final View v,
			final int width, final int height) {
		addChildCalc(parent, v, width, height, 0, 0, 0, 0);
	}

	public static void addChildCalc(final ViewGroup parent, final View v,
			final int width, final int height, final int ml, final int mt) {
		addChildCalc(parent, v, width, height, ml, mt, 0, 0);
	}

	public static void addChildCalc(final ViewGroup parent, final View v,
			final int width, final int height, final int ml, final int mt,
			final int mr, final int mb) {

		final int ml_ = Util.calcResize(ml, 1);
		final int mt_ = Util.calcResize(mt, 0);
		final int mr_ = Util.calcResize(mr, 1);
		final int mb_ = Util.calcResize(mb, 0);
		// A width of WRAP_CONTENT (-2) stays -2, while a width of 300 becomes Util.calcResize(300,
		// 1). Every other value, zero included, goes through the resize call.
		addChild(parent, v,
				isDefineValue(width) ? width : Util.calcResize(width,
						1),
				isDefineValue(height) ? height : Util.calcResize(height,
						0), ml_, mt_, mr_, mb_);

	}

	public static void addChildRetina(final ViewGroup parent, final View v,
			final int width, final int height) {
		addChildRetina(parent, v, width, height, 0, 0, 0, 0);

	}

	public static void addChildRetina(final ViewGroup parent, final View v,
			final int width, final int height, final int ml, final int mt) {
		addChildRetina(parent, v, width, height, ml, mt, 0, 0);

	}

	public static void addChildRetina(final ViewGroup parent, final View v,
			final int width, final int height, final int ml, final int mt,
			final int mr, final int mb) {
		// Works like the Calc path but uses Util.retinaResize, with the same 1 or 0 axis argument
		// for each value.
		final int ml_ = Util.retinaResize(ml, 1);
		final int mt_ = Util.retinaResize(mt, 0);
		final int mr_ = Util.retinaResize(mr, 1);
		final int mb_ = Util.retinaResize(mb, 0);
		addChild(parent, v,
				isDefineValue(width) ? width : Util.retinaResize(width,
						1),
				isDefineValue(height) ? height : Util.retinaResize(height,
						0), ml_, mt_, mr_, mb_);

	}

	/**
	 * @param gravity
	 *            Gravity.LEFT|Gravity.TOP
	 */
	public static void addChildRetina(final ViewGroup parent, final View v,
			final int width, final int height, final int ml, final int mt,
			final int mr, final int mb, final int gravity) {

		// The scaled values go to the gravity overload of addChild, so for Relative and Linear
		// layouts the gravity lands on the parent.
		final int ml_ = Util.retinaResize(ml, 1);
		final int mt_ = Util.retinaResize(mt, 0);
		final int mr_ = Util.retinaResize(mr, 1);
		final int mb_ = Util.retinaResize(mb, 0);
		addChild(parent, v,
				isDefineValue(width) ? width : Util.retinaResize(width,
						1),
				isDefineValue(height) ? height : Util.retinaResize(height,
						0), ml_, mt_, mr_, mb_, gravity);

	}

	/**
	 * 자체수치(고정수치)로 적용되고 망비에 따라 x,y축이 변경이 되는 경우
	 */
	public static void addChildRetinaRate(final ViewGroup parent,
			final View v, final int width, final int height) {
		addChildRetinaRate(parent, v, width, height, 0, 0, 0, 0);

	}

	/**
	 * 자체수치(고정수치)로 적용되고 망비에 따라 x,y축이 변경이 되는 경우
	 */
	public static void addChildRetinaRate(final ViewGroup parent,
			final View v, final int width, final int height, final int ml,
			final int mt) {
		addChildRetinaRate(parent, v, width, height, ml, mt, 0, 0);

	}

	/**
	 * 자체수치(고정수치)로 적용되고 망비에 따라 x,y축이 변경이 되는 경우
	 */
	public static void addChildRetinaRate(final ViewGroup parent,
			final View v, final int width, final int height, final int ml,
			final int mt, final int mr, final int mb) {
		// Differs from addChildRetina only in the height, which is resized with axis argument 1
		// like the width. The vertical margins still use 0.
		final int ml_ = Util.retinaResize(ml, 1);
		final int mt_ = Util.retinaResize(mt, 0);
		final int mr_ = Util.retinaResize(mr, 1);
		final int mb_ = Util.retinaResize(mb, 0);
		addChild(parent, v,
				isDefineValue(width) ? width : Util.retinaResize(width,
						1),
				isDefineValue(height) ? height : Util.retinaResize(height,
						1), ml_, mt_, mr_, mb_);

	}

	/**
	 * 자체수치(고정수치)로 적용되고 망비에 따라 x,y축이 변경이 되는 경우
	 */
	public static void addChildRetinaRate(final ViewGroup parent,
			final View v, final int width, final int height, final int ml,
			final int mt, final int mr, final int mb, final int gravity) {
		// Gravity form of the rate variant; the height again uses axis argument 1.
		final int ml_ = Util.retinaResize(ml, 1);
		final int mt_ = Util.retinaResize(mt, 0);
		final int mr_ = Util.retinaResize(mr, 1);
		final int mb_ = Util.retinaResize(mb, 0);
		addChild(parent, v,
				isDefineValue(width) ? width : Util.retinaResize(width,
						1),
				isDefineValue(height) ? height : Util.retinaResize(height,
						1), ml_, mt_, mr_, mb_, gravity);

	}

	/**
	 * Only a LinearLayout parent takes the weight. For any other parent v is never added, yet
	 * noCacheAnimation still runs on it. Sizes and margins are used as given.
	 */
	public static void addChildWeight(final ViewGroup parent, final View v,
			final int width, final int height, final float weight,
			final int ml, final int mt, final int mr, final int mb) {

		if (parent instanceof LinearLayout) {
			final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					width, height, weight);
			param.setMargins(ml, mt, mr, mb);
			parent.addView(v, param);
		}

		noCacheAnimation(v);
	}

	public static void addChildWeight(final ViewGroup parent, final View v,
			final int width, final int height, final float weight,
			final int ml, final int mt, final int mr, final int mb,
			final int gravity) {
		// The gravity is applied to the parent after adding, so it affects all of its children.
		// For a parent that is not a LinearLayout only the cache call runs.
		if (parent instanceof LinearLayout) {
			final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					width, height, weight);
			param.setMargins(ml, mt, mr, mb);
			parent.addView(v, param);
			((LinearLayout) parent).setGravity(gravity);
		}

		noCacheAnimation(v);
	}

	/**
	 * The int weight widens to float and reaches the nine-argument overload; for example, a weight
	 * of 1 becomes 1.0f.
	 */
	public static void addChildWeight(final ViewGroup parent, final View v,
			final int width, final int height, final int weight) {
		addChildWeight(parent, v, width, height, weight, 0, 0, 0, 0);

	}

	public static void addChildWeight(final ViewGroup parent, final View v,
			final int width, final int height, final int weight, final int ml,
			final int mt) {
		addChildWeight(parent, v, width, height, weight, ml, mt, 0, 0);

	}

	public static void addChildWeightCalc(final ViewGroup parent,
			final View v, final int width, final int height, final int weight) {
		addChildWeightCalc(parent, v, width, height, weight, 0, 0, 0, 0);

	}

	public static void addChildWeightCalc(final ViewGroup parent,
			final View v, final int width, final int height, final int weight,
			final int ml, final int mt) {
		addChildWeightCalc(parent, v, width, height, weight, ml, mt, 0, 0);

	}

	/**
	 * Scales with Util.calcResize the same way addChildCalc does, then hands the weight to the
	 * float-weight addChildWeight.
	 */
	public static void addChildWeightCalc(final ViewGroup parent,
			final View v, final int width, final int height, final int weight,
			final int ml, final int mt, final int mr, final int mb) {
		final int ml_ = Util.calcResize(ml, 1);
		final int mt_ = Util.calcResize(mt, 0);
		final int mr_ = Util.calcResize(mr, 1);
		final int mb_ = Util.calcResize(mb, 0);

		addChildWeight(parent, v,
				isDefineValue(width) ? width : Util.calcResize(width,
						1),
				isDefineValue(height) ? height : Util.calcResize(height,
						0), weight, ml_, mt_, mr_, mb_);
	}

	public static void addChildWeightRetina(final ViewGroup parent,
			final View v, final int width, final int height, final float weight) {
		addChildWeightRetina(parent, v, width, height, weight, 0, 0, 0, 0);
	}

	public static void addChildWeightRetina(final ViewGroup parent,
			final View v, final int width, final int height,
			final float weight, final int ml, final int mt) {
		addChildWeightRetina(parent, v, width, height, weight, ml, mt, 0, 0);
	}

	/**
	 * Retina form of the weighted add. The width and the left/right margins use axis argument 1,
	 * the height and the top/bottom margins use 0, and flag sizes pass through unscaled.
	 */
	public static void addChildWeightRetina(final ViewGroup parent,
			final View v, final int width, final int height,
			final float weight, final int ml, final int mt, final int mr,
			final int mb) {
		final int ml_ = Util.retinaResize(ml, 1);
		final int mt_ = Util.retinaResize(mt, 0);
		final int mr_ = Util.retinaResize(mr, 1);
		final int mb_ = Util.retinaResize(mb, 0);
		addChildWeight(parent, v,
				isDefineValue(width) ? width : Util.retinaResize(width,
						1),
				isDefineValue(height) ? height : Util.retinaResize(height,
						0), weight, ml_, mt_, mr_, mb_);

	}

	/**
	 * Same scaling as above, then the gravity overload of addChildWeight applies the gravity to a
	 * LinearLayout parent.
	 */
	public static void addChildWeightRetina(final ViewGroup parent,
			final View v, final int width, final int height,
			final float weight, final int ml, final int mt, final int mr,
			final int mb, final int gravity) {
		final int ml_ = Util.retinaResize(ml, 1);
		final int mt_ = Util.retinaResize(mt, 0);
		final int mr_ = Util.retinaResize(mr, 1);
		final int mb_ = Util.retinaResize(mb, 0);
		addChildWeight(parent, v,
				isDefineValue(width) ? width : Util.retinaResize(width,
						1),
				isDefineValue(height) ? height : Util.retinaResize(height,
						0), weight, ml_, mt_, mr_, mb_, gravity);

	}

	/**
	 * %08x prints the int as eight hex digits, treating negative values as unsigned, and
	 * substring(2) drops the first two, which are the alpha byte. For example, 0xFF336699 prints
	 * as ff336699 and returns 336699, and 0x80FF0000 returns ff0000. The result is always six
	 * lowercase digits.
	 */
	public static String getColorToHex(final int colorInt) {
		String color_ = String.format("%08x", colorInt);
		final int size = color_.length();
		return color_.substring(2, size).trim();
	}

	/**
	 * The output has the input's size, and pixels outside the circle stay transparent. For a
	 * 200x100 input the centre is (100, 50) and the radius is 50, so the left and right ends are
	 * cut away.
	 */
	public static Bitmap getCroppedBitmap(final Bitmap bitmap) {

		final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		paint.setAntiAlias(true);

		final int w = bitmap.getWidth() / 2;
		final int h = bitmap.getHeight() / 2;

		// The radius is the smaller half-dimension, so the circle fits inside the bitmap.
		if (w > h)
			canvas.drawCircle(w, h, h, paint);
		else
			canvas.drawCircle(w, h, w, paint);

		// SRC_IN keeps source pixels only where the destination already holds the circle, so the
		// bitmap is drawn through the circle as a mask. This only works because the circle is
		// drawn first.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * 
	 * @param alpha
	 *            0~100
	 * @param colorHex
	 *            hex color
	 */
	public static int getHexaColor(final int alpha, final String colorHex) {
		// Color.parseColor throws IllegalArgumentException if the built string is not in a colour
		// format it accepts.
		return Color.parseColor(getHexaColorString(alpha, colorHex));
	}

	/**
	 * 
	 * @param alpha
	 *            0~100
	 * @param colorHex
	 *            hex color
	 */
	public static String getHexaColorString(final int alpha,
			final String colorHex) {
		// ENC_S comes from StringDecryptor. It is both the prefix tested on colorHex and the
		// prefix placed in front of the alpha digits.
		final String ENC_S = StringDecryptor.decryptBytes(1755903227,
				new byte[] { 122 }, -1269875768, 206102621);
		// Maps the 0..100 percentage to 0..255 with integer division: 50 gives 127 (7f), 100 gives
		// 255 (ff) and 1 gives 2. Values above 100 give more than two hex digits, because nothing
		// clamps them.
		final int alphaAsPercent = alpha * 255 / 100;
		String alphaHex = Integer.toHexString(alphaAsPercent);
		// Percentages 0 to 6 give 0 to 15, which is a single hex digit, so another StringDecryptor
		// string is put in front of it.
		if (alphaHex.length() < 2) {
			final String ENC_N_0 = StringDecryptor.decodeBytes(
					new byte[] { -13 }, 1508232063, -1314684990);
			alphaHex = ENC_N_0 + alphaHex;
		}

		String colorString = colorHex;
		// If colorHex begins with ENC_S, every occurrence of ENC_S in it is replaced with a third
		// StringDecryptor string before the parts are joined.
		if (colorString.startsWith(ENC_S)) {
			colorString = colorHex.replace(ENC_S, StringDecryptor.decryptWithSeeds(
					-1669116355, new byte[0], -66992904, 408303171, 904758635));
		}
		// The result is ENC_S, then the alpha digits, then the colour string, so the alpha always
		// comes before the colour.
		alphaHex = ENC_S + alphaHex;

		return alphaHex + colorString;
	}

	/**
	 * Divides by 0.74, so 37 pt gives 50.0 px.
	 */
	public static float getPixelFromPT(final Context c, final int pt) {
		return pt / 0.74F;
	}

	/**
	 * Inverse of getPixelFromPT: 50 px gives 37.0 pt.
	 */
	public static float getPointFromPX(final Context c, final int px) {
		return px * 0.74F;
	}

	/**
	 * FILL_PARENT and MATCH_PARENT are both -1 and WRAP_CONTENT is -2. These are flags, not sizes,
	 * so every resize path checks here before scaling.
	 */
	public static boolean isDefineValue(final int v) {
		return v == ViewGroup.LayoutParams.FILL_PARENT
				|| v == ViewGroup.LayoutParams.WRAP_CONTENT
				|| v == ViewGroup.LayoutParams.MATCH_PARENT;
	}

	/**
	 * The typeface comes from ResourceManager.getFont and the background from
	 * ResourceManager.getImage(srcKey). No size or params are set, so the button still has to be
	 * attached with one of the addChild methods.
	 */
	public static Button makeButton(final Context c, final String srcKey,
			final String text) {
		final Button btn = new Button(c);

		btn.setTypeface(ResourceManager.getFont());
		btn.setText(text);

		btn.setBackgroundDrawable(ResourceManager.getImage(srcKey));
		return btn;
	}

	// Turns off drawing and animation caches on the view.
	public static void noCacheAnimation(final View v) {
		// A ViewGroup also has the caches it uses for drawing and animating its children turned
		// off, while a plain view only loses its own drawing cache.
		if (v instanceof ViewGroup) {
			((ViewGroup) v).setAlwaysDrawnWithCacheEnabled(false);
			((ViewGroup) v).setAnimationCacheEnabled(false);
			((ViewGroup) v).setDrawingCacheEnabled(false);
		} else {
			v.setDrawingCacheEnabled(false);
		}
	}

	/**
	 * The returned LayerDrawable wraps the single drawable. It rotates by degree around the centre
	 * of the canvas it is drawn into, not around its own bounds.
	 */
	public static Drawable rotateDrawable(final Drawable drawable,
			final float degree) {
		final Drawable[] d = { drawable };

		final LayerDrawable rotatedDrawable = new LayerDrawable(d) {
			@Override
			public void draw(final Canvas canvas) {
				// save and restore keep the rotation from leaking into whatever the canvas draws
				// after this drawable.
				canvas.save();
				canvas.rotate(degree, canvas.getWidth() / 2,
						canvas.getHeight() / 2);
				super.draw(canvas);
				canvas.restore();
			}
		};

		return rotatedDrawable;
	}

	public static void setAlphaDrawable(final View v, final Drawable drawable,
			final float x, final int alpha) {
		// The cast requires a BitmapDrawable; any other Drawable type throws ClassCastException.
		final Bitmap source = ((BitmapDrawable) drawable).getBitmap();

		// The new bitmap has the drawable's intrinsic size, and parts of the source rotated by x
		// degrees past its edges are clipped. alpha is a Paint alpha in the range 0 to 255.
		final Bitmap bitmap = Bitmap.createBitmap(
				drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(
				bitmap);
		canvas.rotate(x, canvas.getWidth() / 2, canvas.getHeight() / 2);
		final Paint alphaPaint = new Paint();
		alphaPaint.setAlpha(alpha);
		canvas.drawBitmap(source, 0, 0, alphaPaint);
		// Replaces v's background with the new bitmap and leaves the passed drawable as it was.
		v.setBackgroundDrawable(new BitmapDrawable(v.getResources(), bitmap));
	}

	/**
	 * A null view is ignored.
	 */
	public static void setBackground(final View v, final String srcKey) {
		if (v != null) {
			v.setBackgroundDrawable(ResourceManager.getImage(srcKey));
		}
	}

	/**
	 * Same as setBackground but loads the image with ResourceManager.getSingleImage.
	 */
	public static void setBackgroundSingle(final View v, final String srcKey) {
		if (v != null) {
			v.setBackgroundDrawable(ResourceManager.getSingleImage(srcKey));
		}
	}

	/**
	 * setBounds takes left, top, right and bottom in that order. So w and h become the left and
	 * top edges and viewWidth and viewHeight the right and bottom edges, each after
	 * Util.retinaResize. The drawable's size is therefore right minus left by bottom minus top;
	 * for example, scaled bounds (0, 0, 40, 40) give 40x40.
	 */
	public static void setBtnCompoundImage(final View v,
			final Drawable drawable, final int w, final int h,
			final int viewWidth, final int viewHeight, final int dir,
			final int space) {

		drawable.setBounds(Util.retinaResize(w, 1), Util.retinaResize(h, 0),
				Util.retinaResize(viewWidth, 1),
				Util.retinaResize(viewHeight, 0));
		// Only Button, EditText and CheckedTextView are handled; any other view is left unchanged.
		if (v instanceof Button) {
			// dir 0 puts the drawable on the left and 1 on the right. Any other dir sets no
			// drawable, but the padding below is still applied.
			switch (dir) {
			case 0:
				((Button) v).setCompoundDrawables(drawable, null, null, null);
				break;
			case 1:
				((Button) v).setCompoundDrawables(null, null, drawable, null);
				break;
			}
			((Button) v).setCompoundDrawablePadding(Util.retinaResize(space,
					1));
		} else if (v instanceof EditText) {
			switch (dir) {
			case 0:
				((EditText) v).setCompoundDrawables(drawable, null, null, null);
				break;
			case 1:
				((EditText) v).setCompoundDrawables(null, null, drawable, null);
				break;
			}
			((EditText) v).setCompoundDrawablePadding(Util.retinaResize(space,
					1));
		} else if (v instanceof CheckedTextView) {
			switch (dir) {
			case 0:
				((CheckedTextView) v).setCompoundDrawables(drawable, null,
						null, null);
				break;
			case 1:
				((CheckedTextView) v).setCompoundDrawables(null, null,
						drawable, null);
				break;
			}
			((CheckedTextView) v).setCompoundDrawablePadding(Util
					.retinaResize(space, 1));
		}
	}

	/**
	 * Loads the drawable by key from ResourceManager and delegates, so the bounds rules above
	 * apply.
	 */
	public static void setBtnCompoundImage(final View v, final String srcKey,
			final int w, final int h, final int viewWidth,
			final int viewHeight, final int dir, final int space) {

		final Drawable drawable = ResourceManager.getImage(srcKey);

		setBtnCompoundImage(v, drawable, w, h, viewWidth, viewHeight, dir,
				space);

	}

	/**
	 * Shows a circle-masked copy with CENTER_CROP. A null view or bitmap does nothing, and the
	 * input bitmap is not recycled.
	 */
	public static void setCropBitmap(final ImageView v, final Bitmap bitmap) {

		if (v != null && bitmap != null) {
			v.setScaleType(ImageView.ScaleType.CENTER_CROP);
			v.setImageDrawable(new BitmapDrawable(v.getContext().getResources(),
					getCroppedBitmap(bitmap)));
		}
	}

	/**
	 * Uses the same circular mask as setCropBitmap but sets it as the background, which is
	 * stretched to the view's bounds.
	 */
	public static void setCropBitmapBackgroup(final View v,
			final Bitmap bitmap) {
		if (v != null && bitmap != null)
			v.setBackgroundDrawable(new BitmapDrawable(v.getContext()
					.getResources(), getCroppedBitmap(bitmap)));
	}

	public static void setCropBitmapBackgroup(final View v,
			final Bitmap bitmap, final int width, final int height) {
		if (v != null && bitmap != null)
			v.setBackgroundDrawable(new BitmapDrawable(v.getContext()
					.getResources(), getCroppedBitmap(bitmap)));
	}

	/**
	 * Unlike the other overloads, this one has no null checks and recycles the input bitmap, so
	 * the caller must not use that bitmap afterwards. The output is width x height, with the whole
	 * source scaled to fill it.
	 */
	public static void setCropBitmapBackgroup(final View v,
			final Bitmap bitmap, final int width, final int height,
			final int border) {

		final Paint paint = new Paint();
		paint.setAntiAlias(true);

		final int bmpWidth = bitmap.getWidth();
		final int bmpHeight = bitmap.getHeight();
		Bitmap circleBmp = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		final Rect src = new Rect(0, 0, bmpWidth, bmpHeight);
		final Rect dest = new Rect(0, 0, width, height);
		final Canvas canvas = new Canvas(circleBmp);

		// With width 100, height 80 and border 5, cw is 45 and ch is 35. After the translate by 5,
		// the circle's centre is (50, 40) and its radius is min(45, 35) = 35, which leaves the
		// border clear on the short axis.
		final int cw = width / 2 - border;
		final int ch = height / 2 - border;

		paint.reset();
		paint.setAntiAlias(true);
		canvas.translate(border, border);
		canvas.drawCircle(cw, ch, cw > ch ? ch : cw, paint);
		// The translation is undone before the bitmap is drawn, so src maps onto the full dest
		// rectangle rather than one shifted by border.
		canvas.translate(-border, -border);
		// SRC_IN keeps the bitmap only inside the circle drawn above.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dest, paint);

		bitmap.recycle();

		v.setBackgroundDrawable(new BitmapDrawable(v.getContext()
				.getResources(), circleBmp));

	}

	/**
	 * Uses the same alpha and colour for both colours passed to CtlStateColor.
	 */
	public static void setFont(final View v, final int fontCode,
			final int styleCode, final int size, final int alpha,
			final int color, final int gravity) {
		setFont(v, fontCode, styleCode, size, alpha, color, alpha, color,
				gravity);
	}

	/**
	 * Converts the ARGB ints to six-digit hex with getColorToHex, which drops their alpha bytes.
	 * Only the separate 0..100 alpha arguments set the opacity.
	 */
	public static void setFont(final View v, final int fontCode,
			final int styleCode, final int size, final int alpha,
			final int color, final int alpha_press, final int color_press,
			final int gravity) {
		setFont(v, fontCode, styleCode, size, alpha, getColorToHex(color),
				alpha_press, getColorToHex(color_press), gravity);
	}

	/**
	 * Hex-string form that uses the same colour and alpha for both states.
	 */
	public static void setFont(final View v, final int fontCode,
			final int styleCode, final int size, final int alpha,
			final String hexcolor, final int gravity) {
		setFont(v, fontCode, styleCode, size, alpha, hexcolor, alpha,
				hexcolor, gravity);
	}

	/**
	 * Does nothing for a view that is not a TextView. The text colour comes from
	 * CtlStateColor.getColor, given the colour built from alpha/hexcolor and the one built from
	 * alpha_press/hexcolor_press. The size is set in raw pixels after Util.retinaResize(size, 1),
	 * so the user's font scale does not apply.
	 */
	public static void setFont(final View v, final int fontCode,
			final int styleCode, final int size, final int alpha,
			final String hexcolor, final int alpha_press,
			final String hexcolor_press, final int gravity) {
		if (v instanceof TextView) {
			// With styleCode 0, fontCode 1 gives the regular font and 2 the numeric font; with
			// styleCode 1, only fontCode 1 gives bold. Any other fontCode in these two cases keeps
			// the current typeface, and any other styleCode uses the regular font whatever
			// fontCode is.
			switch (styleCode) {
			case 0:
				if (fontCode == 1) {
					((TextView) v).setTypeface(ResourceManager.getFont());
				} else if (fontCode == 2) {
					((TextView) v)
							.setTypeface(ResourceManager.getNumericFont());
				}
				break;
			case 1:
				if (fontCode == 1) {
					((TextView) v).setTypeface(ResourceManager.getFontBold());
				}
				break;

			default:
				((TextView) v).setTypeface(ResourceManager.getFont());
				break;
			}

			((TextView) v).setTextColor(CtlStateColor.getColor(
					getHexaColor(alpha, hexcolor),
					getHexaColor(alpha_press, hexcolor_press)));
			((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX,
					Util.retinaResize(size, 1));
			((TextView) v).setGravity(gravity);
		}

	}

	/**
	 * Chooses the typeface the same way setFont does, then sets only the pixel size; colour and
	 * gravity are left untouched.
	 */
	public static void setFontSize(final View v, final int fontCode,
			final int styleCode, final int size) {
		if (v instanceof TextView) {
			switch (styleCode) {
			case 0:
				if (fontCode == 1) {
					((TextView) v).setTypeface(ResourceManager.getFont());
				} else if (fontCode == 2) {
					((TextView) v)
							.setTypeface(ResourceManager.getNumericFont());
				}
				break;
			case 1:
				if (fontCode == 1) {
					((TextView) v).setTypeface(ResourceManager.getFontBold());
				}
				break;

			default:
				((TextView) v).setTypeface(ResourceManager.getFont());
				break;
			}

			((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX,
					Util.retinaResize(size, 1));
		}

	}

	/**
	 * @param w
	 *            width
	 * @param h
	 *            height
	 */
	public static void setLayoutParams(final View v, final int w, final int h,
			final int ml, final int mt) {
		// The right and bottom margins become zero.
		setLayoutParams(v, w, h, ml, mt, 0, 0);
	}

	/**
	 * @param w
	 *            width
	 * @param h
	 *            height
	 */
	public static void setLayoutParams(final View v, final int w, final int h,
			final int ml, final int mt, final int mr, final int mb) {

		// For the three margin-capable types, the params already attached to v are changed in
		// place. v.setLayoutParams is called only when v has no params at all.
		final ViewGroup.LayoutParams param = v.getLayoutParams();
		// Widths and the left/right margins use axis argument 1, and heights and the top margin
		// use 0. In this method the bottom margin is passed with 1.
		if (param instanceof LinearLayout.LayoutParams) {
			((LinearLayout.LayoutParams) param).setMargins(
					Util.retinaResize(ml, 1),
					Util.retinaResize(mt, 0),
					Util.retinaResize(mr, 1),
					Util.retinaResize(mb, 1));
			((LinearLayout.LayoutParams) param).width = isDefineValue(w) ? w
					: Util.retinaResize(w, 1);
			if (isDefineValue(h))
				((LinearLayout.LayoutParams) param).height = h;
			else
				((LinearLayout.LayoutParams) param).height = Util.retinaResize(
						h, 0);

		} else if (param instanceof RelativeLayout.LayoutParams) {

			((RelativeLayout.LayoutParams) param).setMargins(
					Util.retinaResize(ml, 1),
					Util.retinaResize(mt, 0),
					Util.retinaResize(mr, 1),
					Util.retinaResize(mb, 1));
			((RelativeLayout.LayoutParams) param).width = isDefineValue(w) ? w
					: Util.retinaResize(w, 1);
			if (isDefineValue(h))
				((RelativeLayout.LayoutParams) param).height = h;
			else
				((RelativeLayout.LayoutParams) param).height = Util.retinaResize(
						h, 0);

		} else if (param instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) param).setMargins(
					Util.retinaResize(ml, 1),
					Util.retinaResize(mt, 0),
					Util.retinaResize(mr, 1),
					Util.retinaResize(mb, 1));
			((FrameLayout.LayoutParams) param).width = isDefineValue(w) ? w
					: Util.retinaResize(w, 1);
			if (isDefineValue(h))
				((FrameLayout.LayoutParams) param).height = h;
			else
				((FrameLayout.LayoutParams) param).height = Util.retinaResize(
						h, 0);

		} else if (param == null) {
			// With no params, a plain ViewGroup.LayoutParams is created; it has no margin fields,
			// so ml, mt, mr and mb are not applied.
			v.setLayoutParams(new ViewGroup.LayoutParams(Util.retinaResize(w, 1),
					Util.retinaResize(h, 0)));

		} else {
			// Any other params type only has its width and height set; the margins are dropped.
			param.width = Util.retinaResize(w, 1);
			param.height = Util.retinaResize(h, 0);
		}

	}

	/**
	 * @param w
	 *            width
	 * @param h
	 *            height
	 */
	public static void setLayoutParams(final View v, final int w, final int h,
			final int ml, final int mt, final int mr, final int mb,
			final int gravity) {
		// For LinearLayout and RelativeLayout the gravity is set on v itself. For a FrameLayout v
		// it is written into v's own params, which must then be FrameLayout.LayoutParams or the
		// cast throws.
		if (v instanceof LinearLayout) {
			((LinearLayout) v).setGravity(gravity);
		} else if (v instanceof RelativeLayout) {
			((RelativeLayout) v).setGravity(gravity);
		} else if (v instanceof FrameLayout) {
			((FrameLayout.LayoutParams) v.getLayoutParams()).gravity = gravity;
		}
		// This runs after the gravity is set. It edits the existing params object in place, so the
		// gravity written above is kept.
		setLayoutParams(v, w, h, ml, mt, mr, mb);

	}

	public static void setLayoutParamsWeight(final View v, final int w,
			final int h, final int ml, final int mt, final int mr,
			final int mb, final int weight) {

		// Only LinearLayout.LayoutParams are changed; for any other params type, or none, nothing
		// happens. Here the bottom margin uses axis argument 0.
		final ViewGroup.LayoutParams param = v.getLayoutParams();
		if (param instanceof LinearLayout.LayoutParams) {
			((LinearLayout.LayoutParams) param).width = isDefineValue(w) ? w
					: Util.retinaResize(w, 1);
			((LinearLayout.LayoutParams) param).weight = weight;
			if (isDefineValue(h))
				((LinearLayout.LayoutParams) param).height = h;
			else
				((LinearLayout.LayoutParams) param).height = Util.retinaResize(
						h, 0);
			((LinearLayout.LayoutParams) param).setMargins(
					Util.retinaResize(ml, 1),
					Util.retinaResize(mt, 0),
					Util.retinaResize(mr, 1),
					Util.retinaResize(mb, 0));

		}

	}

	public static void setLayoutParamsWeight(final View v, final int w,
			final int h, final int ml, final int mt, final int mr,
			final int mb, final int weight, final int gravity) {
		if (v instanceof LinearLayout) {
			((LinearLayout) v).setGravity(gravity);
		} else if (v instanceof RelativeLayout) {
			((RelativeLayout) v).setGravity(gravity);
		} else if (v instanceof FrameLayout) {
			((FrameLayout.LayoutParams) v.getLayoutParams()).gravity = gravity;
		}
		// Applies the gravity by the same rules as the gravity form of setLayoutParams, then does
		// the weighted update.
		setLayoutParamsWeight(v, w, h, ml, mt, mr, mb, weight);

	}

	/**
	 * textview의 letterSpace
	 * 
	 * @param letterSpacing
	 *            자간 사이즈입니다.
	 */
	public static void setLetterSpacing(final TextView v,
			final float letterSpacing) {
		// The spacing is scaled with Util.retinaResize on axis 1 before it is used.
		float letterSpacing_ = Util.retinaResize(letterSpacing, 1);
		final StringBuilder builder = new StringBuilder();

		final String originalText = v.getText().toString();
		final int len = originalText.length();

		// Rebuilds the text with a StringDecryptor string inserted between each pair of characters
		// and none after the last, so n characters get n - 1 inserts.
		for (int i = 0; i < len; i++) {
			builder.append(originalText.charAt(i));
			if (i + 1 < len) {
				builder.append(StringDecryptor.decodeWithSeeds(50081121,
						1376285184, 1083488006, new byte[] { -67, -19 },
						-2009628157));
			}
		}

		final SpannableString finalText = new SpannableString(
				builder.toString());
		final int bltsize = builder.toString().length();
		// For text of two or more characters, each one-character range at positions 1, 3, 5 and so
		// on gets a ScaleXSpan. Its factor is (spacing + 1) / 10, so a scaled spacing of 4 gives
		// 0.5 and 9 gives 1.0.
		if (len > 1) {
			for (int i = 1; i < bltsize; i = i + 2) {
				finalText.setSpan(new ScaleXSpan(
						(letterSpacing_ + 1.0f) / 10.0f), i, i + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
		}

		// The view's text is replaced with the spanned string. A later call on the same view
		// therefore works on text that already contains the inserts.
		v.setText(finalText, TextView.BufferType.SPANNABLE);

	}

	/**
	 * Left and right padding use axis argument 1, and top and bottom padding use 0.
	 */
	public static void setPaddingRetina(final View v, final int pl,
			final int pt, final int pr, final int pb) {
		v.setPadding(Util.retinaResize(pl, 1),
				Util.retinaResize(pt, 0),
				Util.retinaResize(pr, 1),
				Util.retinaResize(pb, 0));
	}

}
