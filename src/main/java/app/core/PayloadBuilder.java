/*
 * Builds outgoing protocol messages as JSON strings, either in clear or with their identifying
 * fields passed through CryptoUtil.encrypt, and frames each one with a length header. The
 * constructors store the identity fields, and setters add the token, extra info and referrer.
 * buildMessage refuses to build until setToken has given a non-null token. It then asks
 * dispatchRequest for a body, chosen by message type and by whether mode starts with a decoded
 * marker, and prepends the header from lengthPrefix. Every builder catches its own exceptions and
 * returns null, which buildMessage logs and passes on as a null result.
 */
package app.core;

import com.pririra.util.PririraLog;
import com.stealien.const_;

import org.json.JSONException;
import org.json.JSONObject;

public class PayloadBuilder
{
  private static final String KEY_PRIMARY = SessionData.decodeText(const_.S3(8452));
  private static final String KEY_SECONDARY = XorStringDecoder.decode(const_.S3(8453));
  private static final String KEY_TERTIARY = SessionData.decodeText(const_.S3(8454));
  private static final String KEY_QUATERNARY = XorStringDecoder.decode(const_.S3(8455));
  private static final String KEY_ALT = SessionData.decodeText(const_.S3(8456));
  private static final String KEY_ALT_TWO = XorStringDecoder.decode(const_.S3(8457));
  /**
   * Null until setToken; while it is null, buildMessage returns null without building anything.
   */
  private String token;
  private String appId;
  private String deviceId;
  private String sessionId;
  private String deviceModel;
  private String sdkVersion;
  /**
   * extraInfo and referrer are optional; the builders skip them when they are blank.
   */
  private String extraInfo = null;
  private String referrer = null;
  /**
   * Its prefix decides whether each builder produces the encrypted or the clear variant; a blank
   * mode always gets the clear one.
   */
  private String mode = null;
  private static final int PAD_WIDTH = 9;

  public PayloadBuilder(String appId, String deviceId, String sessionId, String deviceModel, String sdkVersion, String mode)
  {
    this.appId = appId;
    this.deviceId = deviceId;
    this.sessionId = sessionId;
    this.deviceModel = deviceModel;
    this.sdkVersion = sdkVersion;
    this.mode = mode;
  }

  public PayloadBuilder(PrefsManager prefs, String sdkVersion, String mode)
  {
    // Arguments are passed by position: network type becomes appId, platform name becomes
    // deviceId, MSISDN becomes sessionId and label becomes deviceModel.
    this(prefs.getNetworkType(), prefs.getPlatformName(), prefs.getMsisdn(), prefs.getLabel(), sdkVersion, mode);
  }

  /**
   * Clear LOGIN body: the session id and token are placed as plain JSON values.
   */
  private String buildBaseJson()
  {
    try
    {
      JSONObject json = new JSONObject();
      json.put(XorStringDecoder.decode(""), SessionData.decodeText(""));
      json.put(XorStringDecoder.decode(""), SessionData.decodeText(""));
      json.put(XorStringDecoder.decode(""), MessageType.LOGIN);
      json.put(SessionData.decodeText(""), XorStringDecoder.decode(""));
      json.put(SessionData.decodeText(""), this.sessionId);
      json.put(XorStringDecoder.decode(""), this.token);
      return json.toString();
    }
    catch (Exception e)
    {
      PririraLog.printStackTrace(e);
    }
    return null;
  }

  /**
   * Gives each of the eight listed types its own decoded label; any other value, including null,
   * gets the final fallback label.
   */
  private String getTypeLabel(MessageType type)
  {
    if (type == MessageType.ACK) {
      return XorStringDecoder.decode(const_.S3(8458));
    }
    if (type == MessageType.ERROR) {
      return SessionData.decodeText(const_.S3(8459));
    }
    if (type == MessageType.SIMPLE) {
      return XorStringDecoder.decode(const_.S3(8460));
    }
    if (type == MessageType.LOGIN) {
      return SessionData.decodeText(const_.S3(8461));
    }
    if (type == MessageType.SIGN) {
      return XorStringDecoder.decode(const_.S3(8462));
    }
    if (type == MessageType.CHANGE) {
      return SessionData.decodeText(const_.S3(8463));
    }
    if (type == MessageType.REGISTER) {
      return XorStringDecoder.decode(const_.S3(8464));
    }
    if (type == MessageType.UNREGISTER) {
      return SessionData.decodeText(const_.S3(8465));
    }
    return XorStringDecoder.decode(const_.S3(8466));
  }

  /**
   * Generic clear body for any type. REGISTER and UNREGISTER get a different value in the second
   * field, the caller's data and the token are stored in clear, and extraInfo is added only when
   * it is not blank.
   */
  private String buildJsonWithType(MessageType type, String data)
  {
    try
    {
      JSONObject json = new JSONObject();
      json.put(SessionData.decodeText(""), XorStringDecoder.decode(""));
      if ((type == MessageType.REGISTER) || (type == MessageType.UNREGISTER))
      {
        json.put(SessionData.decodeText(""), XorStringDecoder.decode(""));
      }
      else
      {
        json.put(SessionData.decodeText(""), XorStringDecoder.decode(""));
      }
      json.put(SessionData.decodeText(""), getTypeLabel(type));
      json.put(XorStringDecoder.decode(""), SessionData.decodeText(""));
      json.put(XorStringDecoder.decode(""), data);
      json.put(SessionData.decodeText(""), this.token);
      if (!StringUtils.isBlank(this.extraInfo)) {
        json.put(XorStringDecoder.decode(""), this.extraInfo);
      }
      return json.toString();
    }
    catch (Exception e)
    {
      PririraLog.printStackTrace(e);
    }
    return null;
  }

  /**
   * Clear SIGN or ACK body with every identity field. Only the ACK form, where isSign is false,
   * may also carry extraInfo and referrer.
   */
  private String buildAuthJson(boolean isSign)
  {
    try
    {
      JSONObject json = new JSONObject();
      json.put(SessionData.decodeText(""), XorStringDecoder.decode(""));
      json.put(SessionData.decodeText(""), XorStringDecoder.decode(""));
      if (isSign)
      {
        json.put(SessionData.decodeText(""), MessageType.SIGN);
      }
      else
      {
        json.put(XorStringDecoder.decode(""), MessageType.ACK);
        if (!StringUtils.isBlank(this.extraInfo)) {
          json.put(SessionData.decodeText(""), this.extraInfo);
        }
        if (!StringUtils.isBlank(this.referrer)) {
          json.put(XorStringDecoder.decode(""), this.referrer);
        }
      }
      json.put(SessionData.decodeText(""), XorStringDecoder.decode(""));
      json.put(SessionData.decodeText(""), this.sessionId);
      json.put(XorStringDecoder.decode(""), this.sdkVersion);
      json.put(SessionData.decodeText(""), this.appId);
      json.put(XorStringDecoder.decode(""), this.deviceId);
      json.put(SessionData.decodeText(""), this.deviceModel);
      json.put(XorStringDecoder.decode(""), this.token);
      return json.toString();
    }
    catch (Exception e)
    {
      PririraLog.printStackTrace(e);
    }
    return null;
  }

  /**
   * Encrypted LOGIN body: the header fields match buildBaseJson, but the session id and token are
   * joined between decoded delimiters, encrypted, and stored under a single key instead of
   * appearing in clear.
   */
  private String buildSignedPayload()
  {
    try
    {
      JSONObject json = new JSONObject();
      json.put(SessionData.decodeText(""), XorStringDecoder.decode(""));
      json.put(SessionData.decodeText(""), XorStringDecoder.decode(""));
      json.put(SessionData.decodeText(""), MessageType.LOGIN);
      json.put(XorStringDecoder.decode(""), SessionData.decodeText(""));
      StringBuffer buffer = new StringBuffer().append(XorStringDecoder.decode("")).append(new StringBuilder().insert(0, SessionData.decodeText("")).append(this.sessionId).append(XorStringDecoder.decode("")).toString()).append(SessionData.decodeText("")).append(new StringBuilder().insert(0, XorStringDecoder.decode("")).append(this.token).append(SessionData.decodeText("")).toString()).append(XorStringDecoder.decode(""));
      json.put(SessionData.decodeText(""), CryptoUtil.encrypt(buffer.toString(), XorStringDecoder.decode(""), SessionData.decodeText(""), XorStringDecoder.decode(""), false));
      return json.toString();
    }
    catch (JSONException e)
    {
      PririraLog.printStackTrace(e);
    }
    catch (Exception e)
    {
      PririraLog.printStackTrace(e);
    }
    return null;
  }

  /**
   * Encrypted counterpart of buildSimpleJson, built the same way as buildSignedPayload but typed
   * SIMPLE.
   */
  private String buildSignedBody()
  {
    try
    {
      JSONObject json = new JSONObject();
      json.put(XorStringDecoder.decode(""), SessionData.decodeText(""));
      json.put(XorStringDecoder.decode(""), SessionData.decodeText(""));
      json.put(XorStringDecoder.decode(""), MessageType.SIMPLE);
      json.put(SessionData.decodeText(""), XorStringDecoder.decode(""));
      StringBuffer buffer = new StringBuffer().append(SessionData.decodeText("")).append(new StringBuilder().insert(0, XorStringDecoder.decode("")).append(this.sessionId).append(SessionData.decodeText("")).toString()).append(XorStringDecoder.decode("")).append(new StringBuilder().insert(0, SessionData.decodeText("")).append(this.token).append(XorStringDecoder.decode("")).toString()).append(SessionData.decodeText(""));
      json.put(XorStringDecoder.decode(""), CryptoUtil.encrypt(buffer.toString(), SessionData.decodeText(""), XorStringDecoder.decode(""), SessionData.decodeText(""), false));
      return json.toString();
    }
    catch (JSONException e)
    {
      PririraLog.printStackTrace(e);
    }
    catch (Exception e)
    {
      PririraLog.printStackTrace(e);
    }
    return null;
  }

  /**
   * Clear SIMPLE body with the session id and token.
   */
  private String buildSimpleJson()
  {
    try
    {
      JSONObject json = new JSONObject();
      json.put(SessionData.decodeText(""), XorStringDecoder.decode(""));
      json.put(SessionData.decodeText(""), XorStringDecoder.decode(""));
      json.put(SessionData.decodeText(""), MessageType.SIMPLE);
      json.put(XorStringDecoder.decode(""), SessionData.decodeText(""));
      json.put(XorStringDecoder.decode(""), this.sessionId);
      json.put(SessionData.decodeText(""), this.token);
      return json.toString();
    }
    catch (Exception e)
    {
      PririraLog.printStackTrace(e);
    }
    return null;
  }

  // Length header (payload length plus header width), padded to PAD_WIDTH characters
  private String lengthPrefix(String payload)
  {
    // The count includes the nine header characters themselves. For example, a 120-character
    // payload gives "129", which has three digits, so the decoded pad string is appended six times
    // after the digits. The method returns null only when the count needs more than nine digits.
    String prefix = Long.toString(payload.length() + 9);
    int length = prefix.length();
    if (length > 9) {
      return null;
    }
    if (length < 9)
    {
      String padded = prefix;
      int missing = 9 - length;
      for (int count = 0; count < missing; count++) {
        padded = new StringBuilder().insert(0, padded).append(SessionData.decodeText(const_.S3(8467))).toString();
      }
      prefix = padded;
    }
    return prefix;
  }

  /**
   * Encrypted counterpart of buildJsonWithType: the data, the token and any non-blank extraInfo go
   * into the encrypted string, and the type label stays in clear.
   */
  private String buildTypedSignedJson(MessageType type, String data)
  {
    try
    {
      JSONObject json = new JSONObject();
      json.put(SessionData.decodeText(""), XorStringDecoder.decode(""));
      if ((type == MessageType.REGISTER) || (type == MessageType.UNREGISTER))
      {
        json.put(SessionData.decodeText(""), XorStringDecoder.decode(""));
      }
      else
      {
        json.put(SessionData.decodeText(""), XorStringDecoder.decode(""));
      }
      json.put(SessionData.decodeText(""), getTypeLabel(type));
      json.put(XorStringDecoder.decode(""), SessionData.decodeText(""));
      StringBuffer buffer = new StringBuffer();
      buffer.append(XorStringDecoder.decode(""));
      buffer.append(new StringBuilder().insert(0, SessionData.decodeText("")).append(data).append(XorStringDecoder.decode("")).toString());
      buffer.append(SessionData.decodeText(""));
      buffer.append(new StringBuilder().insert(0, XorStringDecoder.decode("")).append(this.token).append(SessionData.decodeText("")).toString());
      if (!StringUtils.isBlank(this.extraInfo))
      {
        buffer.append(XorStringDecoder.decode(""));
        buffer.append(new StringBuilder().insert(0, SessionData.decodeText("")).append(this.extraInfo).append(XorStringDecoder.decode("")).toString());
      }
      buffer.append(SessionData.decodeText(""));
      json.put(XorStringDecoder.decode(""), CryptoUtil.encrypt(buffer.toString(), SessionData.decodeText(""), XorStringDecoder.decode(""), SessionData.decodeText(""), false));
      return json.toString();
    }
    catch (JSONException e)
    {
      PririraLog.printStackTrace(e);
    }
    catch (Exception e)
    {
      PririraLog.printStackTrace(e);
    }
    return null;
  }

  /**
   * When byType is false, every type goes to the generic type-labelled builders. When byType is
   * true, only LOGIN, SIGN, ACK and SIMPLE have builders; any other type yields null, which
   * buildMessage logs. Each case tests mode against its own decoded marker.
   */
  private String dispatchRequest(MessageType type, boolean byType, String data)
  {
    if (!byType)
    {
      if ((!StringUtils.isBlank(this.mode)) && (this.mode.startsWith(XorStringDecoder.decode(const_.S3(8468))))) {
        return buildTypedSignedJson(type, data);
      }
      return buildJsonWithType(type, data);
    }
    switch (type)
    {
    case LOGIN: 
      if ((!StringUtils.isBlank(this.mode)) && (this.mode.startsWith(SessionData.decodeText(const_.S3(8470))))) {
        return buildSignedPayload();
      }
      return buildBaseJson();
    case SIGN: 
      if ((!StringUtils.isBlank(this.mode)) && (this.mode.startsWith(XorStringDecoder.decode(const_.S3(8469))))) {
        return buildSignedPayloadFlag(true);
      }
      return buildAuthJson(true);
    case ACK: 
      if ((!StringUtils.isBlank(this.mode)) && (this.mode.startsWith(SessionData.decodeText(const_.S3(8472))))) {
        return buildSignedPayloadFlag(false);
      }
      return buildAuthJson(false);
    case SIMPLE: 
      if ((!StringUtils.isBlank(this.mode)) && (this.mode.startsWith(XorStringDecoder.decode(const_.S3(8471))))) {
        return buildSignedBody();
      }
      return buildSimpleJson();
    default:
      return null;
    }
  }

  /**
   * Encrypted counterpart of buildAuthJson: the session id, SDK version, app id, device id, model
   * and token are each wrapped in decoded delimiters inside the encrypted string, and extras are
   * added only for ACK.
   */
  private String buildSignedPayloadFlag(boolean isSign)
  {
    try
    {
      JSONObject json = new JSONObject();
      json.put(SessionData.decodeText(""), XorStringDecoder.decode(""));
      json.put(SessionData.decodeText(""), XorStringDecoder.decode(""));
      if (isSign) {
        json.put(SessionData.decodeText(""), MessageType.SIGN);
      } else {
        json.put(XorStringDecoder.decode(""), MessageType.ACK);
      }
      json.put(SessionData.decodeText(""), XorStringDecoder.decode(""));
      StringBuffer buffer = new StringBuffer();
      buffer.append(SessionData.decodeText(""));
      buffer.append(new StringBuilder().insert(0, XorStringDecoder.decode("")).append(this.sessionId).append(SessionData.decodeText("")).toString());
      buffer.append(XorStringDecoder.decode(""));
      buffer.append(new StringBuilder().insert(0, SessionData.decodeText("")).append(this.sdkVersion).append(XorStringDecoder.decode("")).toString());
      buffer.append(SessionData.decodeText(""));
      buffer.append(new StringBuilder().insert(0, XorStringDecoder.decode("")).append(this.appId).append(SessionData.decodeText("")).toString());
      buffer.append(XorStringDecoder.decode(""));
      buffer.append(new StringBuilder().insert(0, SessionData.decodeText("")).append(this.deviceId).append(XorStringDecoder.decode("")).toString());
      buffer.append(SessionData.decodeText(""));
      buffer.append(new StringBuilder().insert(0, XorStringDecoder.decode("")).append(this.deviceModel).append(SessionData.decodeText("")).toString());
      buffer.append(XorStringDecoder.decode(""));
      buffer.append(new StringBuilder().insert(0, SessionData.decodeText("")).append(this.token).append(XorStringDecoder.decode("")).toString());
      if (!isSign)
      {
        if (!StringUtils.isBlank(this.extraInfo))
        {
          buffer.append(SessionData.decodeText(""));
          buffer.append(new StringBuilder().insert(0, XorStringDecoder.decode("")).append(this.extraInfo).append(SessionData.decodeText("")).toString());
        }
        if (!StringUtils.isBlank(this.referrer))
        {
          buffer.append(XorStringDecoder.decode(""));
          buffer.append(new StringBuilder().insert(0, SessionData.decodeText("")).append(this.referrer).append(XorStringDecoder.decode("")).toString());
        }
      }
      buffer.append(SessionData.decodeText(""));
      json.put(XorStringDecoder.decode(""), CryptoUtil.encrypt(buffer.toString(), SessionData.decodeText(""), XorStringDecoder.decode(""), SessionData.decodeText(""), false));
      return json.toString();
    }
    catch (JSONException e)
    {
      PririraLog.printStackTrace(e);
    }
    catch (Exception e)
    {
      PririraLog.printStackTrace(e);
    }
    return null;
  }

  /**
   * Has three failure exits, each logging its own tag and message before returning null: no token,
   * a null body, or a header that does not fit. On success, it logs the framed message and returns
   * the header followed by the body.
   */
  public String buildMessage(MessageType type, boolean byType, String data)
  {
    String logTag;
    String logMessage;
    String prefix;
    if (this.token == null)
    {
      logTag = XorStringDecoder.decode(const_.S3(8473));
      logMessage = const_.S3(8474);
    }
    else
    {
      String payload = dispatchRequest(type, byType, data);
      if (payload == null)
      {
        logTag = XorStringDecoder.decode(const_.S3(8475));
        logMessage = const_.S3(8476);
      }
      else
      {
        prefix = lengthPrefix(payload);
        if (prefix != null)
        {
          String message = new StringBuilder().insert(0, prefix).append(payload).toString();
          // The whole framed message, including the token or the encrypted field, is written to
          // the debug log.
          PririraLog.d(XorStringDecoder.decode(const_.S3(8479)), new StringBuilder().insert(0, SessionData.decodeText(const_.S3(8480))).append(message).toString());
          return message;
        }
        logTag = XorStringDecoder.decode(const_.S3(8477));
        logMessage = const_.S3(8478);
      }
    }
    PririraLog.d(logTag, SessionData.decodeText(logMessage));
    return null;
  }

  public void setReferrer(String referrer)
  {
    this.referrer = referrer;
  }

  public void setToken(String token)
  {
    this.token = token;
  }

  public String createDefaultMessage(MessageType type)
  {
    // Uses the per-type builders, so only LOGIN, SIGN, ACK and SIMPLE produce a message.
    return createMessage(type, true);
  }

  public String createMessage(MessageType type, boolean byType)
  {
    // The data argument is always the same decoded constant, so callers that need their own data
    // must call buildMessage directly.
    return buildMessage(type, byType, XorStringDecoder.decode(const_.S3(8481)));
  }

  public void setExtraInfo(String extraInfo)
  {
    this.extraInfo = extraInfo;
  }
}
