/*
 * Runs a patch expression tree against an intercepted method call, using the join point's
 * arguments, target and method. The constructor exposes each call argument as a "$#arg<i>"
 * variable, and invokeWithTypes binds "$#this", evaluates the tree and returns the value left
 * under "$#return". During evaluation, setVariable writes changed arguments back into args with
 * the parameter types, and callExternal with no method name runs the intercepted method with those
 * args.
 */
package io.evdezo.pebbletracesdk.codepatch.patch;

import android.content.Context;

import io.evdezo.interpreter.Evaluator;
import io.evdezo.interpreter.NopNode;
import io.evdezo.interpreter.ResultMapNode;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.PatchRegistry;
import io.evdezo.pebbletracesdk.codepatch.dialog.PatchMessageDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class PatchInvoker extends Evaluator {
    private static final String tag = PatchInvoker.class.getSimpleName();
    private static String returnKey = "$#return";
    private static String thisKey = "$#this";
    Object[] args;
    private PatchJoinPoint joinPoint;
    private Class[] paramClasses = null;
    private Class returnClass = null;
    private Context context;
    private String patchId = null;

    private HashMap typeNames;

    PatchInvoker(PatchJoinPoint joinPoint, Context context, String patchId) {
        this.joinPoint = joinPoint;
        this.context = context;
        this.patchId = patchId;
        this.args = joinPoint.getArgs();
        // A null argument array becomes an empty one, so later length checks never see null.
        if (this.args == null) {
            this.args = new Object[0];
        }
        HashMap env = getVariables();
        for (int i = 0; i < this.args.length; i++) {
            env.put("$#arg" + i, this.args[i]);
        }
    }

    /**
     * Returns the number after the "$#arg" prefix, or -1: "$#arg3" gives 3, while "$#arg",
     * "$#argx" and names without the prefix give -1.
     */
    private int parseArgIndex(String var) {
        int r = -1;
        try {
            if (var.indexOf("$#arg") == 0 && "$#arg".length() < var.length()) {
                String indexStr = var.substring("$#arg".length());
                r = Integer.parseInt(indexStr);
            }
        } catch (NumberFormatException e) {
        }
        return r;
    }

    public Object invokeWithTypes(NopNode expr, HashMap typeNames) {
        // "$#this" exists only for this evaluation; the finally block removes it even when
        // evaluation throws.
        getVariables().put(thisKey, joinPoint.getTarget());
        this.typeNames = typeNames;
        try {
            HashMap ret = (HashMap) expr.accept(this, null);
            Object obj = ret.get(returnKey);
            // Only string results are coerced to the declared return type; returnClass stays null
            // until some variable has been set, and then the raw value is returned.
            if (returnClass != null && obj != null && obj.getClass().getName().equals("java.lang.String")) {
                obj = convertToType(returnClass, (String) obj);
            }
            return obj;
        } finally {
            getVariables().remove(thisKey);
        }
    }

    @Override
    public Object visitResultMap(ResultMapNode node, Object obj) {
        // Without a join point or context the node is not evaluated at all; either way this
        // visitor returns null.
        if (joinPoint != null && context != null) {
            HashMap map = (HashMap) super.visitResultMap(node, obj);
            map.put("patchId", patchId);
            PatchMessageDialog m = new PatchMessageDialog(context, map, patchId);
            m.onPatchInvoked(joinPoint, context);
        }
        return null;
    }

    @Override
    protected Object callExternal(String methodName, Class[] paramTypes,
                                  ArrayList args) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Object ret = null;
        // A null method name means calling the intercepted method itself with the args array,
        // which setVariable may have rewritten, and its result becomes "$#return".
        if (methodName == null) {
            if (joinPoint == null) {
                return null;
            }

            Method m = joinPoint.getMethod();
            if (m != null) {
                PatchRegistry.prepareForInvocation(joinPoint.getClassOfMethod(), m);
                m.setAccessible(true);
                ret = m.invoke(joinPoint.getTarget(), this.args);
                storeVariable(returnKey, ret);
            }
        } else {
            Object targetObj = joinPoint.getTarget();
            // getDeclaredMethod searches only the target's exact runtime class, so inherited
            // methods are not found and NoSuchMethodException propagates; this result is returned
            // but not stored.
            Method m = targetObj.getClass().getDeclaredMethod(methodName,
                    paramTypes);
            m.setAccessible(true);
            ret = m.invoke(targetObj, args.toArray());
        }

        return ret;
    }

    @Override
    protected void setVariable(String key, Object value) {
        // A string assigned to a variable with a registered type name is parsed into that type
        // first; if parsing throws, the trace is printed and the raw string is kept.
        if (value instanceof String) {
            String typeName = (String) this.typeNames.get(key);
            if (typeName != null) {
                try {
                    value = parseTypedValue(typeName, (String) value).getValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.setVariable(key, value);

        // Parameter and return types are read from the join point's method on the first assignment
        // and cached for later calls and for invokeWithTypes.
        if (paramClasses == null) {

            Method m = joinPoint.getMethod();
            paramClasses = m.getParameterTypes();
            returnClass = m.getReturnType();
        }
        // A non-null return value is converted to the declared return type and stored again over
        // the value just written.
        if (key.equals(returnKey)) {
            if (returnClass == null) {
                return;
            }
            if (value == null) {
                return;
            }
            value = convertToType(returnClass, value);
            storeVariable(returnKey, value);
        } else {
            int index = parseArgIndex(key);
            // Other keys only change the variable; for example "$#arg1" with two arguments also
            // sets args[1], converted to the second parameter's type.
            if (index > -1 && index < args.length) {

                args[index] = convertToType(paramClasses[index], value);
            }
        }

    }

}
