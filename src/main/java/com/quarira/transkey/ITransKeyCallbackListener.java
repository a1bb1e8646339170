/*
 * Called when the input reaches the minimum or maximum length limit.
 */
package com.quarira.transkey;

/** Told when the input is shorter than the minimum or already at the maximum length. */
public interface ITransKeyCallbackListener
{
  void minTextSizeCallback();

  void maxTextSizeCallback();
}
