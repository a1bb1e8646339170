/*
 * Base for one request/reply exchange whose state (listener, errorCode, errorMessage, requestId)
 * is shared between the sending call and the later callbacks. requestData resets the error fields,
 * serializes the subclass packet and registers this object as the data link. The session then
 * calls back into the ITranDataLink methods, which record errors and parse the reply before
 * notifying the stored listener. Each requestData call replaces the previous listener.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.net.session.NetSessionStandAlone;
import com.evsario.corelib.transaction.util.PB;
import com.mvigs.engine.baseintrf.ITranDataLink;
import com.mvigs.engine.net.data.MessageDataInfo;
import com.mvigs.engine.net.data.RequestTranData;
import com.mvigs.engine.net.data.RequestTranInfo;

import java.lang.reflect.Constructor;

/**
 * Base of the TR classes. The subclass's own $INPUT / $OUTPUT / $STATES inner classes are made by
 * reflection with this instance as their outer; requestData sends getPacketBuilder() under serviceID
 * (or the class name when none is set) and reads the reply into output through setPacketBuilder.
 */
public abstract class Transaction implements ITranDataLink {

    /**
     * isError is true for a reply flagged as an error, a reply that fails to parse, a system error
     * or a timeout.
     */
    public interface $OnReceivedListener {
        void onReceived(boolean isError);
    }

    public class $INPUT {
        public PB getPacketBuilder() throws Exception {
            return null;
        }

        public void setPacketBuilder(PB pb) throws Exception {
        }
    }

    public class $OUTPUT {
        public PB getPacketBuilder() throws Exception {
            return null;
        }

        public void setPacketBuilder(PB pb) throws Exception {
        }
    }

    public class $STATES {
        public PB getPacketBuilder() throws Exception {
            return null;
        }

        public void setPacketBuilder(PB pb) throws Exception {
        }
    }

    public Object input;
    public Object output;
    public Object states;
    public String serviceID;

    protected $OnReceivedListener listener;
    protected String errorCode = "";
    protected String errorMessage = "";
    protected int requestId = -1;

    public Transaction() {
        input = makeInner("$INPUT", $INPUT.class);
        output = makeInner("$OUTPUT", $OUTPUT.class);
        states = makeInner("$STATES", $STATES.class);
    }

    /**
     * Searches from the runtime class up toward Object for a nested class named after the outer
     * class plus "$" plus name. For example, Foo extends Transaction with Foo$$INPUT declared is
     * found at the first level; otherwise Transaction's own holder is reached.
     */
    private Object makeInner(String name, Class<?> fallback) {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Class<?> inner = Class.forName(c.getName() + "$" + name, true, c.getClassLoader());
                // A non-static inner class's constructor takes the enclosing instance, so the
                // parameter type must be the level c. A static nested class has no such
                // constructor and lands in the generic catch.
                Constructor<?> ctor = inner.getDeclaredConstructor(c);
                ctor.setAccessible(true);
                return ctor.newInstance(this);
            } catch (ClassNotFoundException e) {
                // not declared at this level
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure other than a missing class stops the search and falls back to the
                // base holder.
                break;
            }
        }
        try {
            Constructor<?> ctor = fallback.getDeclaredConstructor(Transaction.class);
            return ctor.newInstance(this);
        } catch (Exception e) {
            // The holder field becomes null if even the fallback cannot be built.
            return null;
        }
    }

    public abstract PB getPacketBuilder() throws Exception;

    /** The base reads nothing; subclasses call it first and then read their fields. */
    public void setPacketBuilder(PB pb) throws Exception {
    }

    public String getTrCode() {
        // With serviceID null, a subclass named Foo sends the code "Foo".
        return serviceID != null ? serviceID : getClass().getSimpleName();
    }

    /** Sends the request; returns the request id, or a negative value on failure. */
    public int requestData($OnReceivedListener listener) {
        this.listener = listener;
        errorCode = "";
        errorMessage = "";
        byte[] body;
        try {
            PB pb = getPacketBuilder();
            // A null builder still sends a request, with an empty body.
            body = pb == null ? new byte[0] : pb.getBytes();
        } catch (Exception e) {
            errorMessage = String.valueOf(e.getMessage());
            // Fails before the session is contacted, so no callback and no listener call follow.
            return -1;
        }
        RequestTranInfo info = new RequestTranInfo();
        info.setTrCode(getTrCode());
        info.setReqData(body);
        info.setTranDataLink(this);
        requestId = NetSessionStandAlone.requestData(info);
        return requestId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    private void done(boolean isError) {
        if (listener != null) {
            listener.onReceived(isError);
        }
    }

    @Override
    public void onRequestData(RequestTranData data) {
        // Null code or message from the reply is stored as "", so the getters never return null
        // from this path.
        errorCode = data.getErrCode() == null ? "" : data.getErrCode();
        errorMessage = data.getMessage() == null ? "" : data.getMessage();
        if (data.isError()) {
            done(true);
            return;
        }
        try {
            // A reply that throws while being read is reported to the listener as an error, with
            // the exception message.
            setPacketBuilder(new PB(data.getData()));
        } catch (Exception e) {
            errorMessage = String.valueOf(e.getMessage());
            done(true);
            return;
        }
        done(false);
    }

    @Override
    public void onReleaseData(int rqId) {
        // Clears requestId whatever rqId is passed.
        requestId = -1;
    }

    @Override
    public void onMessageData(MessageDataInfo info) {
        // Messages and warnings only replace errorMessage; the listener is not notified.
        errorMessage = info.getMessage();
    }

    @Override
    public void onSystemWarning(MessageDataInfo info) {
        errorMessage = info.getMessage();
    }

    @Override
    public void onSystemError(MessageDataInfo info) {
        errorMessage = info.getMessage();
        done(true);
    }

    @Override
    public void onRequestTimeout(int rqId) {
        errorCode = "-1";
        errorMessage = "timeout";
        // Releases the request with the session before notifying, with the fixed code "-1".
        NetSessionStandAlone.releaseRequest(rqId);
        requestId = -1;
        done(true);
    }
}
