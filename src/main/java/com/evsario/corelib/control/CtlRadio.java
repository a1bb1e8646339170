/*
 * A radio-button view owned by a CtlRadioGroup that is configured from string key/value attributes
 * and can draw itself in button shapes 0, 1 or 2. The constructor reads the shape from the group,
 * and setXMLAttribute then sends each attribute to its setter. setDrawImage, setEnable and
 * setFgColor rebuild the background and a two-state text color list from the shape, enabled flag,
 * button number and optional image. Position strings go into a LAYOUT object, which getParams
 * turns into margin layout params, and a click passes this button's number to the group's
 * selectIndex.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.evsario.corelib.util.CtlStateDrawable;
import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
import com.stealien.const_;

public class CtlRadio extends AppCompatCheckedTextView {
	final String stateKey1 = const_.S1(2828);
	final String stateKey2 = const_.S1(2829);
	final String stateKey3 = const_.S1(2830);
	final String stateKey4 = const_.S1(2831);
	final String stateKey5 = const_.S1(2832);
	final String stateKey6 = const_.S1(2833);
	final String stateKey7 = const_.S1(2834);
	final String stateKey8 = const_.S1(2835);
	final String stateKey9 = const_.S1(2836);

	/**
	 * Parsed shape code: 0 shows a compound indicator drawable left of the text, 1 picks a
	 * background from the button's number and enabled state, and 2 uses one fixed background
	 * image.
	 */
	int buttonShape;
	LAYOUT layout;
	CtlStateDrawable drawable;
	CtlStateDrawable radioBgDrawable;
	String fgColor = const_.S1(2837);
	String selFgColor = const_.S1(2838);
	String transferValue;
	ViewGroup.MarginLayoutParams layoutParams;
	boolean enabled = true;
	int reserved;
	int reservedIndex;
	int number;
	String imageValue;
	TRInfo importInfo = null;
	TRInfo exportInfo = null;
	TRInfo realImportInfo = null;
	String[] eventTriggers;
	DrawPaint paint;
	CtlRadioGroup group;

	int[] bgColors = {0, 0};
	/**
	 * A negative attribute means "not checked", so index 0 is the unchecked state and index 1 is
	 * checked; fgColors and bgColors use the same index order.
	 */
	int[][] colorStates = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
	int[] fgColors = {Color.rgb(0x44, 0x44, 0x44), Color.rgb(0x44, 0x44, 0x44)};
	int basePadding = Util.calcResize(0.0F, 1, 0);

	/**
	 * The group must not be null, because its shape string is read at once; Integer.parseInt in
	 * setButtonShape throws if that string is not numeric.
	 */
	public CtlRadio(Context context, CtlRadioGroup parent) {
		super(context);
		group = parent;
		paint = new DrawPaint(context);
		String sButton = group.getButtonShape();
		setButtonShape(sButton);

		// The gravity test compares the raw shape string, not the parsed code: on a match the text
		// is left-aligned and vertically centered, otherwise it is centered.
		setGravity(sButton.equals(const_.S1(2839)) ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER);

		setOnClickListener(clickListener);

		layout = new LAYOUT(group.formManager);
		setTypeface(ResourceManager.getFont());
		setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(0));
	}

	public String[] getEventTr() {
		return eventTriggers;
	}

	public String getFgColor() {
		return fgColor;
	}

	public int getNumber() {
		return number;
	}

	/**
	 * The params object is built once, sized from layout slots 2 and 3, while the margins from
	 * slots 0 and 1 are refreshed on every call.
	 */
	public ViewGroup.MarginLayoutParams getParams() {
		int sButton = buttonShape;
		if (layoutParams == null) {
			layoutParams = new com.mvigs.engine.form.FixedLayout.LayoutParams(
				layout.getPos(2),
				layout.getPos(3));
		}
		layoutParams.setMargins(layout.getPos(0), layout.getPos(1), 0, 0);
		return layoutParams;
	}

	public TRInfo getTRInfoExport() {
		return exportInfo;
	}

	public TRInfo getTRInfoImport() {
		return importInfo;
	}

	public TRInfo getTRInfoRealImport() {
		return realImportInfo;
	}

	public String getTransferValue() {
		return transferValue;
	}

	/**
	 * Applies the group's current font size, resizes the shape-0 indicator, redraws the background
	 * and stores the two screen points in layout slots 0 and 1.
	 */
	public void resetScreenLayout(Point p1, Point p2) {
		float fontSize = group.getFontSize();
		setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		if (buttonShape == 0) {
			if (drawable == null)
				drawable = (CtlStateDrawable) ResourceManager.getImage(const_.S1(2840), true);
			if (drawable != null) {
				// The indicator is sized as a square so it stays consistent with the resized text.
				int size = Util.calcResize(35, 0);
				drawable.setBounds(0, 0, size, size);
			}

			// setCompoundDrawables uses the bounds set just above, unlike the intrinsic-bounds
			// call made in setButtonShape.
			setCompoundDrawables(drawable, null, null, null);
		}

		setDrawImage();

		layout.setScreenResizeRect(0, p1);
		layout.setScreenResizeRect(1, p2);
	}


	public void setButtonShape(String buttonShape) {
		this.buttonShape = Integer.parseInt(buttonShape);

		// Every shape starts single-line; setXMLAttribute can switch this off when the text
		// contains a line marker.
		setSingleLine();
		if (this.buttonShape == 0) {

			drawable = (CtlStateDrawable) ResourceManager.getImage(const_.S1(2841), true);

			setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

			setCompoundDrawablePadding(Util.calcResize(1, 1));
		}
	}

	/**
	 * With no custom image, the background depends on the button's place in the group. For
	 * example, with a button count of 3, number 0 gets the first-position image, number 2 gets the
	 * last-position image and number 1 gets the default. With a count of 0, only numbers 0 and 1
	 * get the special images.
	 */
	public void setDrawImage() {
		if (buttonShape == 1) {
			if (imageValue == null) {
				if (!enabled) {
					Drawable d = ResourceManager.getSingleNineImage(const_.S1(2845));

					if (Integer.parseInt(group.getButtonsNumber()) == 0) {
						switch (number) {
							case 0:
								d = ResourceManager.getSingleNineImage(const_.S1(2846));
								break;
							case 1:
								d = ResourceManager.getSingleNineImage(const_.S1(2847));
								break;
							default:
								break;
						}
					} else {
						if (number == 0) {
							d = ResourceManager.getSingleNineImage(const_.S1(2846));
						} else if (number == Integer.parseInt(group.getButtonsNumber()) - 1) {
							d = ResourceManager.getSingleNineImage(const_.S1(2847));
						}
					}

					// setBackgroundDrawable is the older API, and it is used the same way in all
					// branches.
					setBackgroundDrawable(d);
					setTextColor(ResourceManager.getColor(171));
					// keep the disabled text color instead of the state list
					return;
				} else {
					drawable = (CtlStateDrawable) ResourceManager.getImage(const_.S1(2842), true);
					if (Integer.parseInt(group.getButtonsNumber()) == 0) {
						switch (number) {
							case 0:
								drawable = (CtlStateDrawable) ResourceManager.getImage(const_.S1(2843), true);
								break;

							case 1:
								drawable = (CtlStateDrawable) ResourceManager.getImage(const_.S1(2844), true);
								break;
						}
					} else {
						if (number == 0) {
							drawable = (CtlStateDrawable) ResourceManager.getImage(const_.S1(2843), true);
						} else if (number == Integer.parseInt(group.getButtonsNumber()) - 1) {
							drawable = (CtlStateDrawable) ResourceManager.getImage(const_.S1(2844), true);
						}
					}

					setBackgroundDrawable(drawable);
				}
			} else {
				// A custom image uses the group's alpha for its text colors when enabled; when
				// disabled, both the image and the text colors use alpha 100.
				if (enabled) {
					drawable = (CtlStateDrawable) ResourceManager.getImage(imageValue);
					setBackgroundDrawable(drawable);
					fgColors[0] = Util.makeColor(group.bgAlpha, fgColor);
					fgColors[1] = Util.makeColor(group.bgAlpha, selFgColor);
				} else {
					drawable = (CtlStateDrawable) ResourceManager.getImage(imageValue);
					drawable.setAlpha(100);
					setBackgroundDrawable(drawable);
					fgColors[0] = Util.makeColor(100, fgColor);
					fgColors[1] = Util.makeColor(100, selFgColor);
				}
			}


			// Shape 1 only: rebuilds the text color state list from fgColors after they may have
			// changed above.
			setFgColor();
		} else if (buttonShape == 2) {
			drawable = (CtlStateDrawable) ResourceManager.getImage(const_.S1(2848), true);
			setBackgroundDrawable(drawable);
		}
	}


	/**
	 * A null or empty value leaves the state unchanged; any non-empty value other than the one
	 * matching constant disables the button.
	 */
	public void setEnable(String enable) {

		if (enable != null) {

			boolean bEnable = !enable.equals("");
			if (bEnable == true) {
				this.enabled = enable.equals(const_.S1(2849));


				setEnabled(this.enabled);
				// Shapes 1 and 2 redraw through setDrawImage. Shape 0 instead dims its existing
				// drawables to alpha 0x7F, about half opacity, when disabled.
				if (buttonShape != 0) {
					setDrawImage();
				} else {
					Drawable bg = this.getBackground();

					if (bg != null) {
						this.getBackground().setAlpha(this.enabled ? 0xFF : 0x7F);
					}


					if (radioBgDrawable != null) {

						radioBgDrawable.setAlpha(this.enabled ? 0xFF : 0x7F);
					}


					if (drawable != null) {
						drawable.setAlpha(this.enabled ? 0xFF : 0x7F);
					}


					// The order matters: the state list is applied first, and the disabled color
					// 171 then replaces it so it is not overwritten.
					setFgColor();
					if (!enable.equals(const_.S1(2849))) {
						setTextColor(ResourceManager.getColor(171));
					}


					this.invalidate();
				}
			}
		}
	}

	public void setEventTr(String eventStr) {
		// String.split treats the separator as a regular expression, and it drops trailing empty
		// entries.
		eventTriggers = eventStr.split(const_.S1(2850));
	}

	public void setExport(String export) {
		if (export != null) {
			exportInfo = new TRInfo(export, false);
		}
	}

	public void setFgColor() {
		ColorStateList csl = new ColorStateList(colorStates, fgColors);
		setTextColor(csl);
	}

	/**
	 * Changes only the unchecked color slot, blended with the group's alpha; setSelFgColor handles
	 * the checked slot.
	 */
	public void setFgColor(String fgColor) {
		this.fgColor = fgColor;
		fgColors[0] = Util.makeColor(group.bgAlpha, this.fgColor);
		setFgColor();
	}

	public void setImageValue(String imageValue) {
		this.imageValue = imageValue;

		// String.replace swaps literal substrings, not patterns, so each rewrite affects every
		// occurrence.
		if (this.imageValue.contains(const_.S1(2851))) {

			this.imageValue = this.imageValue.replace(const_.S1(2852), const_.S1(2853));
		}
		if (this.imageValue.contains(const_.S1(2854))) {

			this.imageValue = this.imageValue.replace(const_.S1(2855), const_.S1(2856));
		}
	}

	public void setImport(String im) {
		if (im != null) {
			importInfo = new TRInfo(im, false);
		}
	}

	/**
	 * Clearing the cached params makes getParams read the width and height from the layout again,
	 * not just the margins.
	 */
	public void setLayout(int gravity) {


		if (layoutParams != null)
			layoutParams = null;

		setLayoutParams(getParams());
	}

	public void setNumber(String number) {
		this.number = Integer.parseInt(number);
	}

	public void setPadding(String padding) {

		// Only shape 0 has a compound indicator, so padding is ignored for the other shapes.
		if (buttonShape == 0)
			setCompoundDrawablePadding(Util.calcResize(padding, 1));
	}

	public void setPosition(String position) {
		// The same position string fills both layout slots, matching the two screen rectangles set
		// in resetScreenLayout.
		layout.setLayoutPropsEx(position, 0);
		layout.setLayoutPropsEx(position, 1);
	}

	/**
	 * An empty color string keeps the previous value, which starts as 0 (fully transparent); only
	 * shape 0 gets this colored state background.
	 */
	public void setRadioBgColor(String color1, String color2) {
		if (buttonShape == 0) {
			if (!color1.equals(""))
				bgColors[0] = Util.makeColor(color1);
			if (!color2.equals(""))
				bgColors[1] = Util.makeColor(color2);

			radioBgDrawable = new CtlStateDrawable();
			ColorDrawable d1 = new ColorDrawable(bgColors[1]);
			ColorDrawable d2 = new ColorDrawable(bgColors[0]);
			radioBgDrawable.setDrawable(d1, d2, d1);
			setBackgroundDrawable(radioBgDrawable);
		}
	}

	public void setRealImport(String im) {
		if (im != null) {
			realImportInfo = new TRInfo(im, true);
		}
	}

	public void setSelFgColor(String selFgColor) {
		this.selFgColor = selFgColor;
		fgColors[1] = Util.makeColor(group.bgAlpha, this.selFgColor);
		setFgColor();
	}

	public void setTransferValue(String transferValue) {
		this.transferValue = transferValue;
	}

	public void setXMLAttribute(String key, String value) {

		// A null key or a value that is blank after trimming is ignored, so attributes cannot
		// clear a field.
		if (key != null) {
			value = value.trim();
			if (!value.equals("")) {
				if (key.equalsIgnoreCase(const_.S1(2857)) ||
						key.equalsIgnoreCase(const_.S1(2858))) {
					if (value.contains(const_.S1(2871))) {
						setSingleLine(false);

						int cursorPos = value.indexOf(const_.S1(2872));
						// Only an occurrence after index 0 is replaced. The +2 skips a
						// two-character marker, and an occurrence at the very start is left as it
						// is.
						if (cursorPos > 0) {
							String frontText = value.substring(0, cursorPos);
							String endText = value.substring(cursorPos + 2);

							value = frontText + const_.S1(2873) + endText;
						}
					} else if (value.contains(const_.S1(2874))) {
						setSingleLine(false);
						// replaceAll treats its first argument as a regular expression and
						// replaces every match.
						value = value.replaceAll(const_.S1(2875), const_.S1(2876));

					} else {
						setSingleLine(true);
					}

					setText(value);
				} else if (key.equalsIgnoreCase(const_.S1(2859)))
					setFgColor(value);
				else if (key.equalsIgnoreCase(const_.S1(2860)))
					setSelFgColor(value);
				else if (key.equalsIgnoreCase(const_.S1(2861)))
					setPosition(value);
				else if (key.equalsIgnoreCase(const_.S1(2862)) ||
						key.equalsIgnoreCase(const_.S1(2863)))
					setNumber(value);
				else if (key.equalsIgnoreCase(const_.S1(2864)))
					setEnable(value);
				else if (key.equalsIgnoreCase(const_.S1(2865)))
					setImport(value);
				else if (key.equalsIgnoreCase(const_.S1(2866)))
					setExport(value);
				else if (key.equalsIgnoreCase(const_.S1(2867)))
					setRealImport(value);
				else if (key.equalsIgnoreCase(const_.S1(2868)))
					setEventTr(value);
				else if (key.equalsIgnoreCase(const_.S1(2869)))
					setTransferValue(value);
				else if (key.equalsIgnoreCase(const_.S1(2870)))
					setImageValue(value);
			}
		}
	}

	/**
	 * The click does not set the checked state itself; selectIndex on the group is given this
	 * button's number and handles the selection.
	 */
	OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			group.selectIndex(getNumber(), true);
		}
	};
}
