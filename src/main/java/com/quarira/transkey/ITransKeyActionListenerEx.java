/*
 * Called with the kind of change each time the input changes.
 */
package com.quarira.transkey;

/** Told of each input change: 0 a key was added, 1 a key was deleted, 2 the input was cleared. */
public interface ITransKeyActionListenerEx
{
  void input(int type);
}
