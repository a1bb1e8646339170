/*
 * Builds and shows an Android alert dialog whose buttons report the user's choice back through the
 * FormManager given at construction. The show call picks the button set from btnAmount and stores
 * messageArg on the instance. Every button label and every fireEvent argument comes from a
 * StringDecryptor call. Each click listener reads the stored field only when its button is pressed
 * and passes it through String.format into the fourth fireEvent argument, so the message argument
 * travels from show to the form's event handling.
 */
package com.evsario.corelib.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import unnamed.StringDecryptor;

public class MsgBoxDialog {
	
	/**
	 * Read by the click listeners at click time rather than captured, so calling show again on the
	 * same instance before a button is pressed changes the value an earlier dialog reports.
	 */
	private String messageArg;
	private Activity activity;
	/**
	 * Receives every button event; it must be non-null when a button with a listener is clicked,
	 * since the listeners call it directly.
	 */
	private FormManager formManager;
	
	public MsgBoxDialog(Activity activity, FormManager formManager) {
		this.activity = activity;
		this.formManager = formManager;
	}
	
	/**
	 * Only btnAmount values 0, 1 and 2 get buttons that fire events. Any other value yields one
	 * neutral button with no listener, which just closes the dialog. The dialog is created and
	 * shown before the method returns, so it must run on the UI thread with a live activity.
	 */
	public void show(final String title, final String message, String messageArg, final int btnAmount) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(message);
		this.messageArg = messageArg;
		
		switch (btnAmount) {
		// A single neutral button; its listener sends one event built from decryptor results plus
		// the formatted message argument.
		case 0:
			alertDialogBuilder.setNeutralButton(StringDecryptor.decryptBytesVariant05(1758552331, new byte[]{}, 1895136435, 1658215179), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					formManager.fireEvent(StringDecryptor.decryptBytesVariant06(1782889792, -2113797284, new byte[]{}, 2132220968), 
							StringDecryptor.decryptBytesVariant08(new byte[]{}, -739519316, 1932318680, -1277296584, -1844496792), 
							StringDecryptor.decryptBytesVariant02(-1345007369, new byte[]{}, 1324411803), 
							String.format(StringDecryptor.decryptBytesVariant04(new byte[]{}, -399104724, -1094869034, 549876856), 
									MsgBoxDialog.this.messageArg, StringDecryptor.decryptBytesVariant03(240534296, -237974095, new byte[]{})));
				}
			});
			break;
		// Positive and negative buttons, each firing an event from its own set of decryptor calls
		// for the label and the four arguments.
		case 1:
			alertDialogBuilder.setPositiveButton(StringDecryptor.decryptBytesVariant07(-1649988695, -785082409, 713236090, new byte[]{}), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					formManager.fireEvent(StringDecryptor.decryptBytesVariant11(-788621176, -1757926829, 1133035332, new byte[]{}, -1399895568), 
							StringDecryptor.decryptBytesVariant02(-499679361, new byte[]{}, -1463831442), 
							StringDecryptor.decryptBytesVariant08(new byte[]{}, 1317271392, -1794578444, 753445527, -1257182554), 
							String.format(StringDecryptor.decryptBytesVariant08(new byte[]{}, 1279293231, -1655221962, 325746428, 1753616720), 
									MsgBoxDialog.this.messageArg, StringDecryptor.decryptBytesVariant06(654286981, 391373585, new byte[]{}, 734072236)));
				}
			});
			alertDialogBuilder.setNegativeButton(StringDecryptor.decryptBytesVariant10(-1510641576, 2084701816, new byte[]{}, -703496432, -1563172576), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					formManager.fireEvent(StringDecryptor.decryptBytesVariant08(new byte[]{}, 1572843529, -1114065898, -323748453, -269093264), 
							StringDecryptor.decryptBytesVariant11(476011077, 1549215570, 1556120612, new byte[]{}, -527551600), 
							StringDecryptor.decryptBytesVariant03(-182361375, -532811611, new byte[]{}), 
							String.format(StringDecryptor.decryptBytesVariant06(449017113, 227775579, new byte[]{}, 1139019168), 
									MsgBoxDialog.this.messageArg, StringDecryptor.decryptBytesVariant11(76860412, -997923820, -1077263754, new byte[]{}, -1808632612)));
				}
			});
			break;
		// Same two-button layout as case 1, but with another set of decryptor calls for the labels
		// and event arguments.
		case 2:
			alertDialogBuilder.setPositiveButton(StringDecryptor.decryptBytesVariant04(new byte[]{}, -731549870, -518753887, -1239831940), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					formManager.fireEvent(StringDecryptor.decryptBytesVariant12(-459991401, -1232532080, -118763426, -295631250, new byte[]{}), 
							StringDecryptor.decryptBytesVariant02(752037519, new byte[]{}, -853140189), 
							StringDecryptor.decryptBytesVariant04(new byte[]{}, -1843744258, -463600033, 758728657), 
							String.format(StringDecryptor.decryptBytesVariant02(1408844064, new byte[]{}, -762042993), 
									MsgBoxDialog.this.messageArg, StringDecryptor.decryptBytesVariant02(313089792, new byte[]{}, -480804279)));
				}
			});
			alertDialogBuilder.setNegativeButton(StringDecryptor.decryptBytesVariant07(-1387663163, 1171149794, -1417313954, new byte[]{}), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					formManager.fireEvent(StringDecryptor.decryptBytesVariant02(607200931, new byte[]{}, 1605661537), 
							StringDecryptor.decryptBytesVariant02(-206238987, new byte[]{}, 643431895), 
							StringDecryptor.decryptBytesVariant08(new byte[]{}, -1745275495, 2072713915, -1826029121, 1473036982), 
							String.format(StringDecryptor.decryptBytesVariant08(new byte[]{}, 1741269489, 1972777364, 324430619, 972009961), 
									MsgBoxDialog.this.messageArg, StringDecryptor.decryptBytesVariant11(-486174037, 849359286, -262051248, new byte[]{}, -263172794)));
				}
			});
			break;
		default:
			// Uses the same decryptor call as the positive label in case 1, so it shows that
			// label. The null listener means a click only dismisses the dialog, and no event
			// reaches formManager.
			alertDialogBuilder.setNeutralButton(StringDecryptor.decryptBytesVariant07(-1649988695, -785082409, 713236090, new byte[]{}), null);
			break;
		}
		
		// show it
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
}
