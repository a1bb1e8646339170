/*
 * An ImageButton that carries one key's code, grid place, layout bounds, popup position and popup
 * style. setInfo fills all of these at once from a layout rectangle and a grid cell. setBallonPos
 * can later move the popup anchor using the key width that setInfo recorded, so setInfo has to run
 * first.
 */
package com.quarira.transkey;

import android.content.Context;
import android.widget.ImageButton;

/** One key of a keypad view: its code, where it was laid out and where its popup goes. */
public class KeyButton extends ImageButton
{
  /** popup style: character key (popup at its left edge), right edge key, function key (centred) */
  public static final int STYLE_CHAR = 0;
  public static final int STYLE_FUNCTION = 1;
  public static final int STYLE_RIGHT_EDGE = 10;

  /** index in the keypad's character table, or a negative function key code */
  public int keyCode;
  /** the key's place on the keypad (row and column), the same for no two keys */
  public int keyChar;
  public int popupCode;
  public int row;
  public int column;
  public String imageName;

  /** bounds on the keypad, as laid out (setInfo); the dialog keypad and the keypad view name them apart */
  public int left;
  public int top;
  public int right;
  public int bottom;
  public int keyLeft;
  public int keyTop;
  public int keyRight;
  public int keyBottom;

  /** where the key is in the window, for its popup (setBallonPos) */
  public int leftX;
  public int topY;
  public int rightX;
  public int centerX;
  public int keyStyle = STYLE_CHAR;

  public KeyButton(Context context, int keyCode)
  {
    super(context);
    this.keyCode = keyCode;
  }

  public void setInfo(int keyCode, int x, int y, int width, int height, int row, int column, String imageName)
  {
    this.keyCode = keyCode;
    this.left = keyLeft = x;
    this.top = keyTop = y;
    this.right = keyRight = x + width;
    this.bottom = keyBottom = y + height;
    this.row = row;
    this.column = column;
    // Row 2, column 3 gives 204; the code stays unique while columns stay below 99.
    this.keyChar = popupCode = row * 100 + column + 1;
    this.imageName = imageName;
    // Negative codes other than the dummy key are function keys with a centred popup; keys from
    // column 9 on use the right-edge style.
    if (keyCode < 0 && keyCode != KeypadView.KEY_CODE_DUMMY) {
      keyStyle = STYLE_FUNCTION;
    } else if (column >= 9) {
      keyStyle = STYLE_RIGHT_EDGE;
    } else {
      keyStyle = STYLE_CHAR;
    }
    setBallonPos(x, y);
  }

  /** the key's place in the window, where its popup is drawn */
  public void setBallonPos(int x, int y)
  {
    // The width comes from the stored bounds, not the arguments: a key spanning x 100 to 150 that
    // is moved to x 300 gets rightX 350 and centerX 325.
    int width = keyRight - keyLeft;
    leftX = x;
    topY = y;
    rightX = x + width;
    centerX = x + width / 2;
  }
}
