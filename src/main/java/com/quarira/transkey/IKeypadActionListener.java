/*
 * Called with the KeyButton that was pressed, or with the one whose popup must be drawn.
 */
package com.quarira.transkey;

/** Receives the keys pressed on a keypad view and the popup of the key being touched. */
public interface IKeypadActionListener
{
  void onKey(KeyButton key);

  void onDrawPopup(KeyButton key);
}
