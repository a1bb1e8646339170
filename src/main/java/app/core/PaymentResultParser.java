/*
 * Reads a payment result delivered in an Android Intent's extras and exposes its fields through
 * getters. parseIntent checks the action and then the source, and fills the fields either from one
 * encrypted JSON extra (parseJsonExtras) or from individual extras. It reports the outcome as a
 * ResultCode. Parsing never clears fields, and setters can change them before or after parsing.
 * SUCCESS needs orderId, paymentId, amount and currency all non-null after the chosen path runs.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;

import com.pririra.util.PririraLog;
import com.stealien.const_;

import org.json.JSONObject;

public class PaymentResultParser {
	private static final String EXTRA_KEY_01 = CryptoUtil.decode(const_.S4(9271));
	private static final String EXTRA_KEY_02 = CryptoUtil.decode(const_.S4(9272));
	private static final String EXTRA_KEY_03 = CryptoUtil.decode(const_.S4(9273));
	private static final String EXTRA_KEY_04 = CryptoUtil.decode(const_.S4(9274));
	private static final String EXTRA_KEY_05 = CryptoUtil.decode(const_.S4(9275));
	private static final String EXTRA_KEY_06 = CryptoUtil.decode(const_.S4(9276));
	private static final String EXTRA_KEY_07 = CryptoUtil.decode(const_.S4(9277));
	private static final String EXTRA_KEY_08 = CryptoUtil.decode(const_.S4(9278));
	private static final String EXTRA_KEY_09 = CryptoUtil.decode(const_.S4(9279));
	private static final String EXTRA_KEY_10 = CryptoUtil.decode(const_.S4(9280));
	private static final String EXTRA_KEY_11 = CryptoUtil.decode(const_.S4(9281));
	private static final String EXTRA_KEY_12 = CryptoUtil.decode(const_.S4(9282));
	private static final String EXTRA_KEY_13 = CryptoUtil.decode(const_.S4(9283));
	private static final String EXTRA_KEY_14 = CryptoUtil.decode(const_.S4(9284));
	private static final String EXTRA_KEY_15 = CryptoUtil.decode(const_.S4(9285));
	private static final String EXTRA_KEY_16 = CryptoUtil.decode(const_.S4(9286));
	private static final String EXTRA_KEY_17 = CryptoUtil.decode(const_.S4(9287));
	private static final String EXTRA_KEY_18 = CryptoUtil.decode(const_.S4(9288));
	/**
	 * Sources accepted by isSupportedSource; a source must match a whole entry, ignoring case.
	 */
	private static final String[] SUPPORTED_SOURCES = new String[] {CryptoUtil.decode(const_.S4(9289)), CryptoUtil.decode(const_.S4(9290)), CryptoUtil.decode(const_.S4(9291)),
			CryptoUtil.decode(const_.S4(9292)), CryptoUtil.decode(const_.S4(9293)), CryptoUtil.decode(const_.S4(9294))};
	/**
	 * Every field starts null and changes only through parseIntent or a setter. version, payload,
	 * signature and extraInfo are set only on the JSON path, so a plain-extras parse leaves them
	 * null or at earlier values.
	 */
	private String orderId = null;
	private String paymentId = null;
	private String amount = null;
	private String currency = null;
	private String action = null;
	private String sourceUri = null;
	private String storeId = null;
	private String returnUrl = null;
	private String status = null;
	private String resultMessage = null;
	private String transactionId = null;
	private String notifyUrl = null;
	private String channel = null;
	private String version = null;
	private String payload = null;
	private String signature = null;
	private String extraInfo = null;
	private Intent intent;

	/**
	 * Only stores the intent; nothing is read until parseIntent runs. A null intent is accepted
	 * here and reported as FAILURE later.
	 */
	public PaymentResultParser(Intent intent) {
		this.intent = intent;
	}

	/**
	 * Decrypts one extra into a JSON object and copies each key that is present into its field.
	 * Fields for absent keys keep their values, so setter values or results from an earlier parse
	 * survive. A null bundle or a blank extra gives FAILURE before decryption.
	 */
	private ResultCode parseJsonExtras(Bundle bundle) {
		if(bundle == null) {
			return ResultCode.FAILURE;
		} else {
			PririraLog.d(CryptoUtil.decode(const_.S4(9295)),
					new StringBuilder().insert(0, CryptoUtil.decode(const_.S4(9296))).append(bundle.toString()).toString());
			String data = bundle.getString(CryptoUtil.decode(const_.S4(9297)));
			if(StringUtils.isBlank(data)) {
				return ResultCode.FAILURE;
			} else {
				// The decrypted text goes straight into the JSONObject constructor below; if it is
				// not valid JSON, the catch returns FAILURE.
				String json = CryptoUtil.decrypt(data, null, CryptoUtil.decode(const_.S4(9298)), CryptoUtil.decode(const_.S4(9299)));
				PririraLog.d(CryptoUtil.decode(const_.S4(9300)), new StringBuilder().insert(0, CryptoUtil.decode(const_.S4(9301))).append(json).toString());
				try {
					JSONObject object = new JSONObject(json);
					if(object.has(CryptoUtil.decode(""))) {
						this.orderId = object.getString(CryptoUtil.decode(""));
					}

					if(object.has(CryptoUtil.decode(""))) {
						this.paymentId = object.getString(CryptoUtil.decode(""));
					}

					if(object.has(CryptoUtil.decode(""))) {
						this.amount = object.getString(CryptoUtil.decode(""));
					}

					if(object.has(CryptoUtil.decode(""))) {
						this.currency = object.getString(CryptoUtil.decode(""));
					}

					if(object.has(CryptoUtil.decode(""))) {
						this.storeId = object.getString(CryptoUtil.decode(""));
					}

					if(object.has(CryptoUtil.decode(""))) {
						this.returnUrl = object.getString(CryptoUtil.decode(""));
					}

					if(object.has(CryptoUtil.decode(""))) {
						this.status = object.getString(CryptoUtil.decode(""));
					}

					if(object.has(CryptoUtil.decode(""))) {
						this.resultMessage = object.getString(CryptoUtil.decode(""));
					}

					if(object.has(CryptoUtil.decode(""))) {
						this.transactionId = object.getString(CryptoUtil.decode(""));
					}

					if(object.has(CryptoUtil.decode(""))) {
						this.notifyUrl = object.getString(CryptoUtil.decode(""));
					}

					// Unlike the other keys, channel and version fall back to decoded defaults
					// when absent, so they are assigned on every JSON parse that gets this far.
					this.channel = object.has(CryptoUtil.decode(""))?object.getString(CryptoUtil.decode("")):CryptoUtil.decode("");
					this.version = object.has(CryptoUtil.decode(""))?object.getString(CryptoUtil.decode("")):CryptoUtil.decode("");
					if(object.has(CryptoUtil.decode(""))) {
						this.payload = object.getString(CryptoUtil.decode(""));
					}

					if(object.has(CryptoUtil.decode(""))) {
						this.signature = object.getString(CryptoUtil.decode(""));
					}

					if(object.has(CryptoUtil.decode(""))) {
						this.extraInfo = object.getString(CryptoUtil.decode(""));
					}
				} catch (Exception e) {
					PririraLog.printStackTrace(e);
					return ResultCode.FAILURE;
				}

				// Non-null is enough here: an empty string counts as present.
				return this.orderId != null && this.paymentId != null && this.amount != null && this.currency != null?ResultCode.SUCCESS:ResultCode.FAILURE;
			}
		}
	}

	/**
	 * Linear, case-insensitive scan. A null source gives false, so the startsWith call in
	 * parseIntent never receives null.
	 */
	private boolean isSupportedSource(String source) {
		if(source == null) {
			return false;
		} else {
			for(int index = 0; index < SUPPORTED_SOURCES.length; ++index) {
				if(SUPPORTED_SOURCES[index].equalsIgnoreCase(source)) {
					return true;
				}
			}

			return false;
		}
	}

	public String getReturnUrl() {
		return this.returnUrl;
	}

	public String getResultMessage() {
		return this.resultMessage;
	}

	public String getNotifyUrl() {
		return this.notifyUrl;
	}

	public String getVersion() {
		return this.version;
	}

	public String getSignature() {
		return this.signature;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getTransactionId() {
		return this.transactionId;
	}

	public String getPayload() {
		return this.payload;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getChannel() {
		return this.channel;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getExtraInfo() {
		return this.extraInfo;
	}

	public String getAmount() {
		return this.amount;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public String getOrderId() {
		return this.orderId;
	}

	public String getStoreId() {
		return this.storeId;
	}

	public String getCurrency() {
		return this.currency;
	}

	public String getStatus() {
		return this.status;
	}

	/**
	 * Checks run in a fixed order and stop at the first miss. No intent or no extras gives
	 * FAILURE. A missing action, or one different from the expected value ignoring case, gives
	 * INVALID_ACTION. An unsupported source gives UNKNOWN_TYPE.
	 */
	public ResultCode parseIntent() {
		if(this.intent == null) {
			return ResultCode.FAILURE;
		} else {
			Bundle extras = this.intent.getExtras();
			if(extras == null) {
				return ResultCode.FAILURE;
			} else {
				this.action = extras.getString(CryptoUtil.decode(const_.S4(9302)));
				if(this.action == null) {
					return ResultCode.INVALID_ACTION;
				} else if(!this.action.equalsIgnoreCase(CryptoUtil.decode(const_.S4(9303)))) {
					return ResultCode.INVALID_ACTION;
				} else {
					this.sourceUri = extras.getString(CryptoUtil.decode(const_.S4(9304)));
					if(!this.isSupportedSource(this.sourceUri)) {
						return ResultCode.UNKNOWN_TYPE;
					} else if(this.sourceUri.startsWith(CryptoUtil.decode(const_.S4(9305)))) {
						return this.parseJsonExtras(extras);
					} else {
						// Key constants stay encoded here and are decoded at each getString call.
						// Every field below is overwritten and becomes null when its extra is
						// absent, so setter values do not survive this path.
						String channelKey = const_.S4(9306);
						String notifyUrlKey = const_.S4(9307);
						String transactionIdKey = const_.S4(9308);
						String resultMessageKey = const_.S4(9309);
						String statusKey = const_.S4(9310);
						String returnUrlKey = const_.S4(9311);
						String storeIdKey = const_.S4(9312);
						String currencyKey = const_.S4(9313);
						String amountKey = const_.S4(9314);
						String paymentIdKey = const_.S4(9315);
						this.orderId = extras.getString(CryptoUtil.decode(const_.S4(9316)));
						this.paymentId = extras.getString(CryptoUtil.decode(paymentIdKey));
						this.amount = extras.getString(CryptoUtil.decode(amountKey));
						this.currency = extras.getString(CryptoUtil.decode(currencyKey));
						this.storeId = extras.getString(CryptoUtil.decode(storeIdKey));
						this.returnUrl = extras.getString(CryptoUtil.decode(returnUrlKey));
						this.status = extras.getString(CryptoUtil.decode(statusKey));
						this.resultMessage = extras.getString(CryptoUtil.decode(resultMessageKey));
						this.transactionId = extras.getString(CryptoUtil.decode(transactionIdKey));
						this.notifyUrl = extras.getString(CryptoUtil.decode(notifyUrlKey));
						this.channel = extras.getString(CryptoUtil.decode(channelKey));
						// A null or blank channel is replaced by a decoded default.
						if(StringUtils.isBlank(this.channel)) {
							this.channel = CryptoUtil.decode(const_.S4(9317));
						}

						// Same four-field rule as the JSON path; an empty string still counts as
						// present.
						return this.orderId != null && this.paymentId != null && this.amount != null && this.currency != null?ResultCode.SUCCESS:ResultCode.FAILURE;
					}
				}
			}
		}
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/**
	 * A null or blank status gives false; otherwise the status must equal one decoded value,
	 * ignoring case.
	 */
	public boolean isStatusSuccess() {
		return StringUtils.isBlank(this.status)?false:this.status.equalsIgnoreCase(CryptoUtil.decode(const_.S4(9318)));
	}

	public String getPaymentId() {
		return this.paymentId;
	}

	public String getSourceUri() {
		return this.sourceUri;
	}

	/**
	 * Lists action and sourceUri along with most parsed fields as labeled pairs; payload,
	 * signature and extraInfo are left out. A null field is written as "null" by
	 * StringBuffer.append.
	 */
	@Override
	public String toString() {
		return new StringBuffer("").append(CryptoUtil.decode(const_.S4(9319))).append(CryptoUtil.decode(const_.S4(9320))).append(this.action)
				.append(CryptoUtil.decode(const_.S4(9321))).append(CryptoUtil.decode(const_.S4(9322))).append(CryptoUtil.decode(const_.S4(9323))).append(this.getOrderId())
				.append(CryptoUtil.decode(const_.S4(9324))).append(CryptoUtil.decode(const_.S4(9325))).append(CryptoUtil.decode(const_.S4(9326))).append(this.getPaymentId())
				.append(CryptoUtil.decode(const_.S4(9327))).append(CryptoUtil.decode(const_.S4(9328))).append(CryptoUtil.decode(const_.S4(9329))).append(this.getAmount())
				.append(CryptoUtil.decode(const_.S4(9330))).append(CryptoUtil.decode(const_.S4(9331))).append(CryptoUtil.decode(const_.S4(9332))).append(this.getCurrency())
				.append(CryptoUtil.decode(const_.S4(9333))).append(CryptoUtil.decode(const_.S4(9334))).append(CryptoUtil.decode(const_.S4(9335))).append(this.sourceUri)
				.append(CryptoUtil.decode(const_.S4(9336))).append(CryptoUtil.decode(const_.S4(9337))).append(CryptoUtil.decode(const_.S4(9338))).append(this.storeId)
				.append(CryptoUtil.decode(const_.S4(9339))).append(CryptoUtil.decode(const_.S4(9340))).append(CryptoUtil.decode(const_.S4(9341))).append(this.returnUrl)
				.append(CryptoUtil.decode(const_.S4(9342))).append(CryptoUtil.decode(const_.S4(9343))).append(CryptoUtil.decode(const_.S4(9344))).append(this.status)
				.append(CryptoUtil.decode(const_.S4(9345))).append(CryptoUtil.decode(const_.S4(9346))).append(CryptoUtil.decode(const_.S4(9347))).append(this.resultMessage)
				.append(CryptoUtil.decode(const_.S4(9348))).append(CryptoUtil.decode(const_.S4(9349))).append(CryptoUtil.decode(const_.S4(9350))).append(this.transactionId)
				.append(CryptoUtil.decode(const_.S4(9351))).append(CryptoUtil.decode(const_.S4(9352))).append(CryptoUtil.decode(const_.S4(9353))).append(this.notifyUrl)
				.append(CryptoUtil.decode(const_.S4(9354))).append(CryptoUtil.decode(const_.S4(9355))).append(CryptoUtil.decode(const_.S4(9356))).append(this.channel)
				.append(CryptoUtil.decode(const_.S4(9357))).append(CryptoUtil.decode(const_.S4(9358))).append(CryptoUtil.decode(const_.S4(9359))).append(this.version)
				.toString();
	}
}
