/*
 * Shares an image or text to the single app named by packageName. If that package is not
 * installed, it shows a long toast and opens the market install page for it. Otherwise it hands
 * the content to ShareContentsToOutside aimed at that package. Any exception is printed and its
 * message is shown as a toast.
 */
package com.evsario.corelib.util.sns;

import android.content.Context;
import android.widget.Toast;

import com.evsario.corelib.util.AppUtil;
import com.evsario.corelib.util.ShareContentsToOutside;

import unnamed.StringDecryptor;

public class FacebookShare {

	public static final String packageName = StringDecryptor.decrypt(457604624, 1877375005, -1775258700, new byte[]{});
	
	public static void doShareImage(Context context, String imageFilePath, String subject, String contentsText)
	{
		try {
			if (!AppUtil.checkInstalledPackage(context, packageName)) {

				Toast.makeText(context, StringDecryptor.decrypt(-1969678754, new byte[]{}, -1097884421, -686730323), Toast.LENGTH_LONG).show();
				AppUtil.goAppMarketInstallPage(context, packageName);
				return;
			}

			// Only the package name selects the target here; no class name is passed.
			ShareContentsToOutside.doShareImageToSpecificComponent(context,
					packageName, subject, contentsText, imageFilePath);

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public static void doShareText(Context context, String subject, String contentsText, String intentText)
	{
		try {
			if (!AppUtil.checkInstalledPackage(context, packageName )) {

				Toast.makeText(context, StringDecryptor.decrypt(-1969678754, new byte[]{}, -1097884421, -686730323), Toast.LENGTH_LONG).show();
				AppUtil.goAppMarketInstallPage(context, packageName);
				return;
			}

			// intentText is forwarded as the last argument. What it does is up to
			// ShareContentsToOutside.
			ShareContentsToOutside.doShareTextToSpecificComponent(context,
					packageName, subject, contentsText, intentText);

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
