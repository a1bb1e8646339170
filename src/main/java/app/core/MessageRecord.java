package app.core;

import java.io.Serializable;

/**
 * A call-request message as the popup gets it in its extras: the request kind, the numbers to
 * call, the texts with their style, and flags.
 */
public class MessageRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private String statusMessage;
    private String accountNo;
    private String callerNumber;
    private String callerName;
    private boolean callOption;
    private String sendType;
    private String targetNumber;
    private String targetExtra;
    private String operatorName;
    private String sourceCode;
    private byte flags;
    private String pendingDisplay;
    private String groupId;
    private String subscriberId;
    private String formattedNumber;
    private String category;
    private String extraInfo;
    private String priority;
    private String channel;

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public String getCallerName() {
        return callerName;
    }

    public boolean getCallOption() {
        return callOption;
    }

    public String getSendType() {
        return sendType;
    }

    public String getTargetNumber() {
        return targetNumber;
    }

    public String getTargetExtra() {
        return targetExtra;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public byte getFlags() {
        return flags;
    }

    public String getPendingDisplay() {
        return pendingDisplay;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getFormattedNumber() {
        return formattedNumber;
    }

    public String getCategory() {
        return category;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getPriority() {
        return priority;
    }

    public String getChannel() {
        return channel;
    }
}
