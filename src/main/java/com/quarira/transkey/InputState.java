/*
 * A plain holder of one keypad session's options and entered data: public fields with defaults and
 * no behaviour, read and written directly by whatever drives the session. Nothing here ties the
 * fields together; for example, minLength is not checked against maxLength.
 */
package com.quarira.transkey;

/** The options and the entered (encrypted) input of one keypad session. */
public class InputState
{
  // the entered input: 16 cipher bytes a key
  public byte[] cipherData = null;
  public byte[] encryptedData = null;
  public int inputLength = 0;
  public int inputCount = 0;
  /**
   * Starts empty rather than null, unlike the message and text fields below, which stay null until
   * they are set.
   */
  public String maskedText = "";
  /**
   * Five slots that all start out null; each must be created before it is used.
   */
  public StringBuffer[] keyBuffers = new StringBuffer[5];

  // keypad type
  public int keyboardType = 5;
  /**
   * All three keypad types start at 5, the type that ITranskeyCommon.imageName switches to when
   * naming the space key.
   */
  public int initialKeypadType = 5;
  public int currentKeypadType = 5;
  public int previousKeypadType = 0;
  public boolean shiftState = false;
  public boolean shifted = false;
  public boolean oneTimeShift = false;
  public boolean oneShotShift = false;

  // limits and messages
  public int maxLength = 16;
  public int minLength = 0;
  public String fullMessage = null;
  public String maxLengthMessage = null;
  public String minLengthMessage = null;
  public String switchKeyMessage = null;
  public String switchNotice = null;
  public String alertText = null;
  public String dialogTitle = null;
  public String title = null;
  public String hint = null;
  public String initialText = null;

  // display
  public int displayMode = 0;
  public int textSize = 0;
  public int reduceRate = 0;
  public boolean showCursor = false;
  public boolean hideImmediately = false;
  public boolean showClearButton = true;
  public boolean splitInputField = false;
  public int language = 0;
  public int keypadX = 0;
  public int keypadY = 0;
  public int keypadPadding = 0;
  public int keyWidth = 0;
  public int keyHeight = 0;
  public int keyGap = 0;
  public int layoutId = 0;
  public int keySpec = 0;
  public boolean lockLayout = false;
  public boolean showToastMessage = false;
  public int numberPadMode = 0;
  public int terminateKey = 0;

  // key behaviour
  public boolean switchKeyDisabled = false;
  public boolean blockKeypadSwitch = false;
  public boolean blockSpecialKey = false;
  public boolean disableSpaceKey = false;
  public boolean toggleSymbolKeypad = false;
  public boolean rearrange = false;
  public boolean colon = false;
  public boolean autoMode = false;
  public boolean soundEnabled = false;
  public boolean keySound = false;
  public int vibrate = 0;
  public int minPressTime = 40;

  // result
  public int runType = 0;
  public int contextTokenMode = 0;
}
