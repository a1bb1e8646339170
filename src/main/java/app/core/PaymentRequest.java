/*
 * Builds the outgoing request strings for a payment exchange. Each request is a JSON object whose
 * body entry holds an encrypted string assembled from this object's order, session, token,
 * product, URL and merchant values, and the whole object is preceded by a fixed-width length
 * prefix. Callers set values through a constructor and the setters, then call createRequest,
 * createRequestWithFlag or createSignedRequest; the first two delegate to createSignedRequest.
 * That method picks a builder through buildRequest, adds the prefix from buildLengthPrefix, and
 * returns null on any failure. setMerchantId must be called first, because no constructor sets
 * merchantId and a null merchantId makes every request fail.
 */
package app.core;

import com.pririra.util.PririraLog;
import com.stealien.const_;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRequest {
   private static final String HEADER_KEY = XorDecoder.xorDecode(const_.S4(9244));
   private static final String FOOTER_KEY = StringDecoder.decode(const_.S4(9245));
   /**
    * Values copied into the encrypted bodies. orderId, sessionKey, token and returnUrl appear only
    * in info bodies. productName appears in start, stop and info bodies.
    */
   private String orderId;
   private String sessionKey;
   private String token;
   private String merchantId;
   private String productName;
   private String returnUrl;
   /**
    * Optional URLs start as null. callbackUrl can join typed and full info bodies, cancelUrl only
    * full info bodies, and redirectUrl only typed bodies; each is skipped when blank.
    */
   private String callbackUrl = null;
   private String cancelUrl = null;
   private String redirectUrl = null;
   /**
    * Matches the prefix width that buildLengthPrefix writes as the literal 9.
    */
   private static final int LENGTH_WIDTH = 9;
   private static final String FIELD_KEY_1 = XorDecoder.xorDecode(const_.S4(9246));
   private static final String FIELD_KEY_2 = StringDecoder.decode(const_.S4(9247));
   public static final String FIELD_KEY_3 = XorDecoder.xorDecode(const_.S4(9248));
   public static final String FIELD_KEY_4 = StringDecoder.decode(const_.S4(9249));

   /**
    * Stores the values as given, with no checks; merchantId and the optional URLs stay unset until
    * their setters run.
    */
   public PaymentRequest(String orderId, String token, String productName, String returnUrl, String sessionKey) {
      this.orderId = orderId;
      this.token = token;
      this.productName = productName;
      this.returnUrl = returnUrl;
      this.sessionKey = sessionKey;
   }

   /**
    * Arguments bind by position: the network type becomes orderId, the platform name becomes
    * token, the msisdn becomes productName and the label becomes returnUrl.
    */
   public PaymentRequest(PrefsManager prefs, String sessionKey) {
      this(prefs.getNetworkType(), prefs.getPlatformName(), prefs.getMsisdn(), prefs.getLabel(), sessionKey);
   }

   /**
    * Builds the envelope for a standard START request: four header entries, with the
    * RequestType.START constant itself stored as a value rather than a code from getTypeCode, plus
    * an encrypted body. Any exception, from JSON or from encryption, is logged and yields null,
    * which createSignedRequest reports as a build failure.
    */
   private String buildStartRequest() {
      try {
         JSONObject object = new JSONObject();
         object.put(StringDecoder.decode(""), XorDecoder.xorDecode(""));
         object.put(StringDecoder.decode(""), XorDecoder.xorDecode(""));
         object.put(StringDecoder.decode(""), RequestType.START);
         object.put(XorDecoder.xorDecode(""), StringDecoder.decode(""));
         // Plaintext body: productName and then merchantId, each wrapped in its own opening and
         // closing fragment, with separator fragments between and around them.
         StringBuffer buffer = new StringBuffer().append(XorDecoder.xorDecode(""))
               .append(new StringBuilder().insert(0, StringDecoder.decode("")).append(this.productName).append(XorDecoder.xorDecode(""))
               .toString()).append(StringDecoder.decode(""))
               .append(new StringBuilder().insert(0, XorDecoder.xorDecode("")).append(this.merchantId).append(StringDecoder.decode("")).toString())
               .append(XorDecoder.xorDecode(""));
         // Only the encrypted form of the body goes into the JSON; the plaintext buffer is not
         // stored.
         object.put(StringDecoder.decode(""),
               CryptoUtil.encrypt(buffer.toString(), XorDecoder.xorDecode(""), StringDecoder.decode(""), XorDecoder.xorDecode(""), false));
         return object.toString();
      } catch (JSONException e) {
         PririraLog.printStackTrace(e);
      } catch (Exception e) {
         PririraLog.printStackTrace(e);
      }

      return null;
   }

   /**
    * Returns the combined length of prefix plus request as decimal digits padded to nine
    * characters, or null when that total needs more than nine digits. Example: a 120-character
    * request gives 129, the three digits "129", so six padding strings follow the digits.
    */
   private String buildLengthPrefix(String request) {
      // The prefix counts its own 9 characters as well as the request
      String prefix = Long.toString(request.length() + 9);
      int length = prefix.length();
      // A total of 1,000,000,000 or more has ten digits and cannot fit, so the request is refused.
      if(length > 9) {
         return null;
      }
      if(length < 9) {
         int missing = 9 - length;
         int count = 0;
         while(count < missing) {
            // Padding goes after the digits, not before them, and the loop runs once per missing
            // character, so the result is nine characters long only when each padding string is
            // one character.
            StringBuilder builder = new StringBuilder().insert(0, prefix);
            String padding = StringDecoder.decode(const_.S4(9259));
            count++;
            prefix = builder.append(padding).toString();
         }
      }

      return prefix;
   }

   /**
    * Maps each request type to the code written into typed requests. CLOSE has its own code, and
    * any other type falls through to the final code; that includes a null type, because every test
    * uses == and none can throw.
    */
   private String getTypeCode(RequestType type) {
      if(type == RequestType.INFO) {
         return XorDecoder.xorDecode(const_.S4(9250));
      } else if(type == RequestType.NOTICE) {
         return StringDecoder.decode(const_.S4(9251));
      } else if(type == RequestType.START) {
         return XorDecoder.xorDecode(const_.S4(9252));
      } else if(type == RequestType.STOP) {
         return StringDecoder.decode(const_.S4(9253));
      } else if(type == RequestType.INFO_BASIC) {
         return XorDecoder.xorDecode(const_.S4(9254));
      } else if(type == RequestType.RESULT) {
         return StringDecoder.decode(const_.S4(9255));
      } else if(type == RequestType.STATUS) {
         return XorDecoder.xorDecode(const_.S4(9256));
      } else {
         return type == RequestType.CLOSE?StringDecoder.decode(const_.S4(9257)):XorDecoder.xorDecode(const_.S4(9258));
      }
   }

   /**
    * Same layout and error handling as buildStartRequest; the only difference is that
    * RequestType.STOP is stored as the type value.
    */
   private String buildStopRequest() {
      try {
         JSONObject object = new JSONObject();
         object.put(StringDecoder.decode(""), XorDecoder.xorDecode(""));
         object.put(StringDecoder.decode(""), XorDecoder.xorDecode(""));
         object.put(StringDecoder.decode(""), RequestType.STOP);
         object.put(XorDecoder.xorDecode(""), StringDecoder.decode(""));
         StringBuffer buffer = new StringBuffer().append(XorDecoder.xorDecode(""))
               .append(new StringBuilder().insert(0, StringDecoder.decode("")).append(this.productName).append(XorDecoder.xorDecode(""))
               .toString()).append(StringDecoder.decode(""))
               .append(new StringBuilder().insert(0, XorDecoder.xorDecode("")).append(this.merchantId).append(StringDecoder.decode("")).toString())
               .append(XorDecoder.xorDecode(""));
         object.put(StringDecoder.decode(""),
               CryptoUtil.encrypt(buffer.toString(), XorDecoder.xorDecode(""), StringDecoder.decode(""), XorDecoder.xorDecode(""), false));
         return object.toString();
      } catch (JSONException e) {
         PririraLog.printStackTrace(e);
      } catch (Exception e) {
         PririraLog.printStackTrace(e);
      }

      return null;
   }

   /**
    * Builds the non-standard request that createSignedRequest uses for every type when standard is
    * false. The type entry comes from getTypeCode, and the caller's name takes the place of
    * productName in the body.
    */
   private String buildTypedRequest(RequestType type, String name) {
      try {
         JSONObject object = new JSONObject();
         object.put(StringDecoder.decode(""), XorDecoder.xorDecode(""));
         object.put(StringDecoder.decode(""), XorDecoder.xorDecode(""));
         object.put(StringDecoder.decode(""), this.getTypeCode(type));
         object.put(XorDecoder.xorDecode(""), StringDecoder.decode(""));
         StringBuffer buffer = new StringBuffer();
         buffer.append(XorDecoder.xorDecode(""));
         buffer.append(new StringBuilder().insert(0, StringDecoder.decode("")).append(name)
               .append(XorDecoder.xorDecode("")).toString());
         buffer.append(StringDecoder.decode(""));
         buffer.append(new StringBuilder().insert(0, XorDecoder.xorDecode("")).append(this.merchantId).append(StringDecoder.decode("")).toString());
         // callbackUrl is added only when it is not blank.
         if(!StringUtils.isBlank(this.callbackUrl)) {
            buffer.append(XorDecoder.xorDecode(""));
            buffer.append(new StringBuilder().insert(0, StringDecoder.decode("")).append(this.callbackUrl)
                  .append(XorDecoder.xorDecode("")).toString());
         }

         // redirectUrl is added only when it is not blank and equals one decoded value. The field
         // is then overwritten through setRedirectUrl, so this is the one builder that changes
         // object state, and a second call may build a different body.
         if(!StringUtils.isBlank(this.redirectUrl) && StringDecoder.decode("").equals(this.redirectUrl)) {
            buffer.append(XorDecoder.xorDecode(""));
            buffer.append(new StringBuilder().insert(0, StringDecoder.decode(""))
                  .append(this.redirectUrl).append(XorDecoder.xorDecode("")).toString());
            this.setRedirectUrl(StringDecoder.decode(""));
         }

         StringBuffer body = buffer.append(XorDecoder.xorDecode(""));
         object.put(StringDecoder.decode(""),
               CryptoUtil.encrypt(body.toString(), XorDecoder.xorDecode(""), StringDecoder.decode(""), XorDecoder.xorDecode(""), false));
         return object.toString();
      } catch (JSONException e) {
         PririraLog.printStackTrace(e);
      } catch (Exception e) {
         PririraLog.printStackTrace(e);
      }

      return null;
   }

   /**
    * Builds INFO or INFO_BASIC requests. The basic flag chooses both the key of the type entry and
    * the INFO_BASIC constant, and it leaves out the optional URLs. The body always carries
    * productName, sessionKey, orderId, token, returnUrl and merchantId in that order, each wrapped
    * in fragments.
    */
   private String buildInfoRequest(boolean basic) {
      try {
         JSONObject object = new JSONObject();
         object.put(XorDecoder.xorDecode(""), StringDecoder.decode(""));
         object.put(XorDecoder.xorDecode(""), StringDecoder.decode(""));
         String typeKey;
         RequestType type;
         if(basic) {
            typeKey = XorDecoder.xorDecode("");
            type = RequestType.INFO_BASIC;
         } else {
            typeKey = StringDecoder.decode("");
            type = RequestType.INFO;
         }
         object.put(typeKey, type);
         object.put(XorDecoder.xorDecode(""), StringDecoder.decode(""));
         StringBuffer buffer = new StringBuffer();
         buffer.append(XorDecoder.xorDecode(""));
         buffer.append(new StringBuilder().insert(0, StringDecoder.decode("")).append(this.productName).append(XorDecoder.xorDecode(""))
               .toString());
         buffer.append(StringDecoder.decode(""));
         buffer.append(new StringBuilder().insert(0, XorDecoder.xorDecode("")).append(this.sessionKey).append(StringDecoder.decode(""))
               .toString());
         buffer.append(XorDecoder.xorDecode(""));
         buffer.append(new StringBuilder().insert(0, StringDecoder.decode("")).append(this.orderId)
               .append(XorDecoder.xorDecode("")).toString());
         buffer.append(StringDecoder.decode(""));
         buffer.append(new StringBuilder().insert(0, XorDecoder.xorDecode("")).append(this.token)
               .append(StringDecoder.decode("")).toString());
         buffer.append(XorDecoder.xorDecode(""));
         buffer.append(new StringBuilder().insert(0, StringDecoder.decode("")).append(this.returnUrl)
               .append(XorDecoder.xorDecode("")).toString());
         buffer.append(StringDecoder.decode(""));
         buffer.append(new StringBuilder().insert(0, XorDecoder.xorDecode("")).append(this.merchantId).append(StringDecoder.decode("")).toString());
         // Only the full INFO body can carry callbackUrl and cancelUrl, each added only when not
         // blank.
         if(!basic) {
            if(!StringUtils.isBlank(this.callbackUrl)) {
               buffer.append(XorDecoder.xorDecode(""));
               buffer.append(new StringBuilder().insert(0, StringDecoder.decode("")).append(this.callbackUrl)
                     .append(XorDecoder.xorDecode("")).toString());
            }

            if(!StringUtils.isBlank(this.cancelUrl)) {
               buffer.append(StringDecoder.decode(""));
               buffer.append(new StringBuilder().insert(0, XorDecoder.xorDecode("")).append(this.cancelUrl).append(StringDecoder.decode(""))
                     .toString());
            }
         }

         StringBuffer body = buffer.append(XorDecoder.xorDecode(""));
         object.put(StringDecoder.decode(""),
               CryptoUtil.encrypt(body.toString(), XorDecoder.xorDecode(""), StringDecoder.decode(""), XorDecoder.xorDecode(""), false));
         return object.toString();
      } catch (JSONException e) {
         PririraLog.printStackTrace(e);
      } catch (Exception e) {
         PririraLog.printStackTrace(e);
      }

      return null;
   }

   public void setCallbackUrl(String callbackUrl) {
      this.callbackUrl = callbackUrl;
   }

   public void setMerchantId(String merchantId) {
      this.merchantId = merchantId;
   }

   public void setCancelUrl(String cancelUrl) {
      this.cancelUrl = cancelUrl;
   }

   /**
    * Standard request with the default name. On the standard path the name is not used, because
    * buildRequest passes it only to buildTypedRequest.
    */
   public String createRequest(RequestType type) {
      return this.createRequestWithFlag(type, true);
   }

   /**
    * standard false sends every type through buildTypedRequest; true accepts only INFO,
    * INFO_BASIC, START and STOP.
    */
   public String createRequestWithFlag(RequestType type, boolean standard) {
      return this.createSignedRequest(type, standard, StringDecoder.decode(const_.S4(9260)));
   }

   /**
    * Returns the prefix followed by the JSON. On failure it logs a tag and a message and returns
    * null; there are three failures: merchantId unset, builder returned null, or the length prefix
    * did not fit. Example: 500 characters of JSON give the digits "509" plus padding, then the
    * JSON.
    */
   public String createSignedRequest(RequestType type, boolean standard, String name) {
      PririraLog.d(StringDecoder.decode(const_.S4(9261)), new StringBuilder().insert(0, XorDecoder.xorDecode(const_.S4(9262))).append(name).toString());
      String tag;
      String message;
      if(this.merchantId == null) {
         tag = StringDecoder.decode(const_.S4(9263));
         // message keeps the raw constant; it is decoded only when logged, after the branches
         // join.
         message = const_.S4(9264);
      } else {
         String request = this.buildRequest(type, standard, name);
         if(request == null) {
            tag = StringDecoder.decode(const_.S4(9265));
            message = const_.S4(9266);
         } else {
            String prefix = this.buildLengthPrefix(request);
            if(prefix != null) {
               // Success logs the full request and returns early, skipping the shared failure log
               // below.
               String result = new StringBuilder().insert(0, prefix).append(request).toString();
               PririraLog.d(StringDecoder.decode(const_.S4(9269)),
                     new StringBuilder().insert(0, XorDecoder.xorDecode(const_.S4(9270))).append(result).toString());
               return result;
            }
            tag = StringDecoder.decode(const_.S4(9267));
            message = const_.S4(9268);
         }
      }

      PririraLog.d(tag, XorDecoder.xorDecode(message));
      return null;
   }

   public void setRedirectUrl(String redirectUrl) {
      this.redirectUrl = redirectUrl;
   }

   /**
    * Chooses a builder. With standard true, any type other than INFO, INFO_BASIC, START or STOP
    * gives null. A null type throws NullPointerException from the enum switch, and no caller here
    * catches it.
    */
   private String buildRequest(RequestType type, boolean standard, String name) {
      if(!standard) {
         return this.buildTypedRequest(type, name);
      }
      boolean basic;
      switch(type) {
         case INFO:
            basic = false;
            break;
         case START:
            return this.buildStartRequest();
         case STOP:
            return this.buildStopRequest();
         case INFO_BASIC:
            basic = true;
            break;
         default:
            return null;
      }

      // Reached only for INFO and INFO_BASIC, whose basic flag selects the full or the reduced
      // body.
      return this.buildInfoRequest(basic);
   }
}
