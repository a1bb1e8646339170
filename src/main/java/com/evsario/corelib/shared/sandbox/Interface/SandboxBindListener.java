/*
 * Callbacks Sandbox invokes with a key when sandboxes are registered and dropped.
 */
package com.evsario.corelib.shared.sandbox.Interface;

public interface SandboxBindListener  {

	public abstract void bind(String sandboxKey);

	public abstract void unbind(String sandboxKey);

}
