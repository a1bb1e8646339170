// Stand-in for the missing engine class com.mvigs.engine.form.ScriptObject: the form script engine.
// The script language is JavaScript, run by the served interpreter org.mozilla:rhino (interpreted
// mode, as on Android). What it holds:
//  - a metadata registry, shared by all forms (begin/add/endRegMetaExtObject, filled once by the
//    createFunctionMap methods that FormFactory.initControl calls): per script type id, its type
//    name and its members (property with getter/setter, or function) with their Java class,
//    method names and signatures ("S" String, "I" int, "B" boolean, "F" float, "V"/"" none);
//  - one script state per form (NewState): a global scope holding the objects bound by
//    addScriptControl(typeId, name, obj) and the functions of the form's script text.
// A script reaches Java only through the registered members: `name.member` reads or writes a
// registered property through its getter/setter, `name.member(args)` calls the registered function
// by reflection on the bound object (arguments converted by the registered signature).
// Calling convention of this stand-in: a control event (ctl, event, p1, p2) calls the script
// function eventFunctionName(ctl, event) = ctl + "_" + event (characters that can't be in a
// JavaScript name become '_'; an empty ctl gives just the event name) with (p1, p2); a form hook
// (e.g. OnTimerEvent, onReceiveTranData) calls the script function of the same name if the script
// defines it.
package com.mvigs.engine.form;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ScriptObject {

    /** One registered member of a script type. */
    public static class MetaMember {
        public final String name;
        public final Class<?> cls;
        public final String getter;
        public final String setterOrFunc;
        public final String retSig;
        public final String argSig;
        public final boolean isProperty;

        MetaMember(String name, Class<?> cls, String getter, String setterOrFunc, String retSig, String argSig, boolean isProperty) {
            this.name = name;
            this.cls = cls;
            this.getter = getter;
            this.setterOrFunc = setterOrFunc;
            this.retSig = retSig;
            this.argSig = argSig;
            this.isProperty = isProperty;
        }
    }

    /** The members registered for one script type id. */
    public static class MetaType {
        public final int typeId;
        public final String typeName;
        public final Map<String, MetaMember> members = new LinkedHashMap<>();
        public boolean complete;

        MetaType(int typeId, String typeName) {
            this.typeId = typeId;
            this.typeName = typeName;
        }
    }

    private static final Map<Integer, MetaType> registry = new HashMap<>();

    private MVFormManager formManager;
    private ScriptableObject scope;
    private Script pendingScript;

    public ScriptObject() {
    }

    /** Starts the shared registry afresh (FormFactory.initControl runs once per start). */
    public void initializeExt() {
        synchronized (registry) {
            registry.clear();
        }
    }

    public void beginRegMetaExtObject(int typeId, String typeName, int maxMembers) {
        synchronized (registry) {
            registry.put(typeId, new MetaType(typeId, typeName));
        }
    }

    public void addRegMetaExtObject(int typeId, String member, Class<?> cls, String getter, String setterOrFunc,
                                    String retSig, String argSig, boolean isProperty) {
        synchronized (registry) {
            MetaType type = registry.get(typeId);
            if (type == null) {
                type = new MetaType(typeId, null);
                registry.put(typeId, type);
            }
            type.members.put(member, new MetaMember(member, cls, getter, setterOrFunc, retSig, argSig, isProperty));
        }
    }

    public void endRegMetaExtObject(int typeId) {
        synchronized (registry) {
            MetaType type = registry.get(typeId);
            if (type != null) {
                type.complete = true;
            }
        }
    }

    public static MetaType getMetaType(int typeId) {
        synchronized (registry) {
            return registry.get(typeId);
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    /** Creates the script state of one form. */
    public void NewState(MVFormManager fm) {
        this.formManager = fm;
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    public MVFormManager getFormManager() {
        return formManager;
    }

    private void ensureState() {
        if (scope == null) {
            NewState(formManager);
        }
    }

    /** Binds a live Java object under name, with the members registered for typeId. */
    public void addScriptControl(int typeId, String name, Object obj) {
        if (name == null || obj == null) {
            return;
        }
        ensureState();
        MetaType type = getMetaType(typeId);
        ScriptableObject.putProperty(scope, name, new BoundObject(scope, type, obj));
    }

    public void removeScriptControl(String name) {
        if (scope != null && name != null) {
            ScriptableObject.deleteProperty(scope, name);
        }
    }

    public boolean hasScriptControl(String name) {
        return scope != null && name != null && ScriptableObject.hasProperty(scope, name);
    }

    /** Compiles the form's script text; runScript runs it (its top level defines the functions). */
    public void loadScript(String text, String sourceName) {
        ensureState();
        Context cx = enter();
        try {
            pendingScript = cx.compileString(text == null ? "" : text, sourceName == null ? "form" : sourceName, 1, null);
        } finally {
            Context.exit();
        }
    }

    /** Runs the compiled form script once. */
    public void runScript() {
        if (pendingScript == null) {
            return;
        }
        Script script = pendingScript;
        pendingScript = null;
        Context cx = enter();
        try {
            script.exec(cx, scope);
        } finally {
            Context.exit();
        }
    }

    /** Evaluates script text in the form's state and returns its value as a string. */
    public String evaluate(String text) {
        ensureState();
        Context cx = enter();
        try {
            Object r = cx.evaluateString(scope, text, "eval", 1, null);
            return toStringResult(r);
        } finally {
            Context.exit();
        }
    }

    public boolean hasFunction(String name) {
        if (scope == null || name == null || name.length() == 0) {
            return false;
        }
        Object f = ScriptableObject.getProperty(scope, name);
        return f instanceof Function;
    }

    /**
     * Calls the script function name with the arguments, if the script defines it.
     * Returns its result as a string, or null when there is no such function.
     */
    public String callFunction(String name, Object... args) {
        if (!hasFunction(name)) {
            return null;
        }
        Function f = (Function) ScriptableObject.getProperty(scope, name);
        Context cx = enter();
        try {
            Object r = f.call(cx, scope, scope, args == null ? new Object[0] : args);
            return toStringResult(r);
        } finally {
            Context.exit();
        }
    }

    private static String toStringResult(Object r) {
        if (r == null || r instanceof Undefined) {
            return "";
        }
        return Context.toString(r);
    }

    /** The script function a control event calls: ctl + "_" + event, made a JavaScript name. */
    public static String eventFunctionName(String ctlName, String event) {
        String raw = (ctlName == null || ctlName.length() == 0) ? (event == null ? "" : event)
                : ctlName + "_" + (event == null ? "" : event);
        StringBuilder sb = new StringBuilder(raw.length());
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            boolean ok = (i == 0) ? Character.isJavaIdentifierStart(c) : Character.isJavaIdentifierPart(c);
            sb.append(ok ? c : '_');
        }
        return sb.toString();
    }

    public void close() {
        scope = null;
        pendingScript = null;
    }

    // ---- reflection bridge -------------------------------------------------------------------

    static Class<?>[] argTypes(String sig) {
        if (sig == null || sig.length() == 0 || sig.equals("V")) {
            return new Class<?>[0];
        }
        Class<?>[] types = new Class<?>[sig.length()];
        for (int i = 0; i < sig.length(); i++) {
            types[i] = typeOf(sig.charAt(i));
        }
        return types;
    }

    static Class<?> typeOf(char c) {
        switch (c) {
            case 'I':
                return int.class;
            case 'B':
                return boolean.class;
            case 'F':
                return float.class;
            case 'D':
                return double.class;
            case 'L':
                return long.class;
            default:
                return String.class;
        }
    }

    static Object toJava(Object v, Class<?> t) {
        if (v instanceof Undefined) {
            v = null;
        }
        if (t == String.class) {
            return v == null ? "" : Context.toString(v);
        }
        if (t == int.class) {
            return v == null ? 0 : (int) Context.toNumber(v);
        }
        if (t == long.class) {
            return v == null ? 0L : (long) Context.toNumber(v);
        }
        if (t == float.class) {
            return v == null ? 0f : (float) Context.toNumber(v);
        }
        if (t == double.class) {
            return v == null ? 0d : Context.toNumber(v);
        }
        if (t == boolean.class) {
            if (v instanceof String) {
                String s = (String) v;
                return s.equalsIgnoreCase("true") || s.equals("1");
            }
            return v != null && Context.toBoolean(v);
        }
        return v;
    }

    static Object toScript(Object r) {
        if (r == null) {
            return Undefined.instance;
        }
        if (r instanceof Float) {
            return ((Float) r).doubleValue();
        }
        if (r instanceof Character) {
            return r.toString();
        }
        return r;
    }

    /** Finds the method by name and signature, else the only public method of that name and arity. */
    static Method findMethod(Class<?> cls, String name, Class<?>[] types) {
        try {
            return cls.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            for (Method m : cls.getMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == types.length) {
                    return m;
                }
            }
            return null;
        }
    }

    static Object invoke(Object target, Method m, Object[] scriptArgs) {
        Class<?>[] pt = m.getParameterTypes();
        Object[] javaArgs = new Object[pt.length];
        for (int i = 0; i < pt.length; i++) {
            javaArgs[i] = toJava(scriptArgs != null && i < scriptArgs.length ? scriptArgs[i] : null, pt[i]);
        }
        try {
            return toScript(m.invoke(target, javaArgs));
        } catch (IllegalAccessException e) {
            throw Context.reportRuntimeError(m.getName() + ": " + e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    /** A Java object bound into the script state; exposes only its registered members. */
    static class BoundObject extends ScriptableObject {
        final MetaType type;
        final Object target;
        final Map<String, MemberFunction> functions = new HashMap<>();

        BoundObject(Scriptable scope, MetaType type, Object target) {
            this.type = type;
            this.target = target;
            setParentScope(scope);
        }

        @Override
        public String getClassName() {
            return type != null && type.typeName != null ? type.typeName : "Object";
        }

        public Object getTarget() {
            return target;
        }

        private MetaMember member(String name) {
            if (type == null) {
                return null;
            }
            synchronized (registry) {
                return type.members.get(name);
            }
        }

        @Override
        public boolean has(String name, Scriptable start) {
            return member(name) != null || super.has(name, start);
        }

        @Override
        public Object get(String name, Scriptable start) {
            MetaMember mm = member(name);
            if (mm == null) {
                return super.get(name, start);
            }
            if (mm.isProperty) {
                if (mm.getter == null) {
                    return Undefined.instance;
                }
                Method m = findMethod(mm.cls, mm.getter, new Class<?>[0]);
                if (m == null) {
                    throw Context.reportRuntimeError("no getter " + mm.getter + " for " + name);
                }
                return invoke(target, m, new Object[0]);
            }
            MemberFunction f = functions.get(name);
            if (f == null) {
                f = new MemberFunction(this, mm);
                f.setParentScope(getParentScope());
                f.setPrototype(ScriptableObject.getFunctionPrototype(getParentScope()));
                functions.put(name, f);
            }
            return f;
        }

        @Override
        public void put(String name, Scriptable start, Object value) {
            MetaMember mm = member(name);
            if (mm == null || !mm.isProperty) {
                super.put(name, start, value);
                return;
            }
            if (mm.setterOrFunc == null) {
                throw Context.reportRuntimeError("property " + name + " is read-only");
            }
            Class<?>[] types = argTypes(mm.argSig);
            if (types.length != 1) {
                types = new Class<?>[]{String.class};
            }
            Method m = findMethod(mm.cls, mm.setterOrFunc, types);
            if (m == null) {
                throw Context.reportRuntimeError("no setter " + mm.setterOrFunc + " for " + name);
            }
            invoke(target, m, new Object[]{value});
        }
    }

    /** A registered function of a bound object, called by reflection. */
    static class MemberFunction extends BaseFunction {
        final BoundObject owner;
        final MetaMember mm;

        MemberFunction(BoundObject owner, MetaMember mm) {
            this.owner = owner;
            this.mm = mm;
        }

        @Override
        public String getFunctionName() {
            return mm.name;
        }

        @Override
        public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
            String javaName = mm.setterOrFunc != null ? mm.setterOrFunc : mm.name;
            Method m = findMethod(mm.cls, javaName, argTypes(mm.argSig));
            if (m == null) {
                throw Context.reportRuntimeError("no function " + javaName + " on " + mm.cls.getSimpleName());
            }
            return invoke(owner.target, m, args);
        }
    }
}
