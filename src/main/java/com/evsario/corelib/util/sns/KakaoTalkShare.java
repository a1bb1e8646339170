/*
 * Shares an image or text to one specific component, given by packageName plus className. The same
 * install check runs first: when the package is missing, a long toast is shown and the market
 * install page opens. When it is present, the content goes to ShareContentsToOutside. Exceptions
 * are printed and their message is shown as a toast.
 */
package com.evsario.corelib.util.sns;

import android.content.Context;
import android.widget.Toast;

import com.evsario.corelib.util.AppUtil;
import com.evsario.corelib.util.ShareContentsToOutside;

import unnamed.StringDecryptor;

public class KakaoTalkShare {

	public static final String packageName = StringDecryptor.decrypt(-353541424, 1873146454, new byte[]{});
    /**
     * Passed with packageName to both share calls, so the content goes to this class in the
     * package rather than to the package alone.
     */
    public static final String className = StringDecryptor.decrypt(-935535585, -7618615, -366605576, new byte[]{}, 17566970);

	public static void doShareImage(Context context, String imageFilePath, String subject, String contentsText)
	{
		try {
			// The install check uses only the package name; className is not checked before the
			// share call.
			if (!AppUtil.checkInstalledPackage(context, packageName)) {

				Toast.makeText(context, StringDecryptor.decrypt(609354821, 1822427594, new byte[]{}, 2096268348, 1035904040), Toast.LENGTH_LONG).show();
				AppUtil.goAppMarketInstallPage(context, packageName);
				return;
			}

			ShareContentsToOutside.doShareImageToSpecificComponent(context,
					packageName, className, subject, contentsText, imageFilePath);

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public static void doShareText(Context context, String subject, String contentsText, String intentText)
	{
		try {
			if (!AppUtil.checkInstalledPackage(context, packageName )) {

				Toast.makeText(context, StringDecryptor.decrypt(609354821, 1822427594, new byte[]{}, 2096268348, 1035904040), Toast.LENGTH_LONG).show();
				AppUtil.goAppMarketInstallPage(context, packageName);
				return;
			}

			ShareContentsToOutside.doShareTextToSpecificComponent(context,
					packageName, className, subject, contentsText, intentText);

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
