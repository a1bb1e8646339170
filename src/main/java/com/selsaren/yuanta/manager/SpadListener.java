/*
 * Callback with one method that takes a BaseResponse result.
 */
package com.selsaren.yuanta.manager;

import com.selsaren.yuanta.net.res.BaseResponse;

public interface SpadListener
{
	public void onResult(BaseResponse response);
}
