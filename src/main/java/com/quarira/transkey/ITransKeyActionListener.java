/*
 * Receives the result Intent when keypad input is cancelled or completed.
 */
package com.quarira.transkey;

import android.content.Intent;

/** Receives the keypad result: the result extras on completion or cancel. */
public interface ITransKeyActionListener
{
  void cancel(Intent data);

  void done(Intent data);
}
