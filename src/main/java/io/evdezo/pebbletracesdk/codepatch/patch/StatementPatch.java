/*
 * A patch whose body is a list of interpreter statements. The constructor wraps patch_def's
 * statements in a program object, collects the symbol table and feeds the program to the parser to
 * get a runner node. When the patched method runs, apply records the hit with OccurrenceTracker
 * and hands the join point, a context, the runner and the symbol map to PatchInvoker.
 * isApplicableForMethod decides by exact name and parameter types whether a call matches this
 * patch.
 */
package io.evdezo.pebbletracesdk.codepatch.patch;

import android.content.Context;

import io.evdezo.interpreter.InterpreterException;
import io.evdezo.interpreter.Parser;
import io.evdezo.interpreter.NopNode;
import io.evdezo.interpreter.json.JsonArray;
import io.evdezo.interpreter.json.JsonException;
import io.evdezo.interpreter.json.JsonObject;
import io.evdezo.pebbletracesdk.codepatch.OccurrenceTracker;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;

public class StatementPatch extends Patch {

    /**
     * One parser is shared by all instances. Each construction replaces its input, and the runner
     * is read right after loading, before another patch reloads the parser.
     */
    private static Parser engine;
    /**
     * A context set through setContext for all patches, held weakly.
     */
    private static WeakReference contextRef;

    private String patchId;
    private HashMap symbols;
    private NopNode statementRunner;
    private Context fallbackContext = null;

    public StatementPatch(Context context, String str, Class cls, Method method, JsonObject jsonObject) throws
            JsonException, InterpreterException, UnsupportedEncodingException {
        super(cls, method);
        this.fallbackContext = context;
        this.patchId = str;
        this.symbols = new HashMap();
        // statements is required, while symbol_table is optional.
        JsonArray statements = jsonObject.getArray("statements");
        JsonObject program = new JsonObject();
        program.put("statements", statements);
        JsonArray symbolTable = jsonObject.optArray("symbol_table");
        if (symbolTable != null) {
            int length = symbolTable.length();
            for (int i = 0; i < length; i++) {
                JsonObject symbol = symbolTable.getObject(i);
                String alias = symbol.optString("alias");
                String type = symbol.optString("type");
                // Symbol entries lacking an alias or a type are skipped; a repeated alias keeps
                // the last type.
                if (!(alias == null || type == null)) {
                    this.symbols.put(alias, type);
                }
            }
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(program.toString().getBytes("UTF-8"));
        // The parser is created once and re-initialised with each new input.
        if (engine == null) {
            engine = new Parser(byteArrayInputStream);
        } else {
            Parser.load(byteArrayInputStream);
        }
        this.statementRunner = Parser.getRunner();

    }

    public static void setContext(Context context) {
        if (context != null) {
            contextRef = new WeakReference(context);
        }
    }

    @Override
    public Object apply(PatchJoinPoint patchJoinPoint) {

        // Prefers the context from setContext and falls back to the one given at construction once
        // that context has been collected.
        Context context = (Context) contextRef.get();
        if (context == null) {
            context = this.fallbackContext;
        }
        OccurrenceTracker.track(context, this.patchId);
        return new PatchInvoker(patchJoinPoint, context, this.patchId).invokeWithTypes(this.statementRunner, this.symbols);
    }

    @Override
    public Class getClassForPatch() {
        return this.classForPatch;
    }

    @Override
    public Method getMethodForPatch() {
        return this.methodForPatch;
    }

    @Override
    public boolean isApplicableForMethod(String str, Class[] clsArr) {
        // Requires the same name, the same number of parameter types with none of them null, and
        // exact Class equality for each one. So a call given Integer.class does not match an int
        // parameter. A null array counts as no parameters.
        if (str == null || !str.equals(this.methodName)) {
            return false;
        }
        if (clsArr == null) {
            clsArr = new Class[0];
        }
        int length = clsArr.length;
        if (length != this.methodParameterTypes.length) {
            return false;
        }
        int length2 = clsArr.length;
        int i = 0;
        while (i < length2) {
            if (clsArr[i] != null) {
                i++;
            } else {
                return false;
            }
        }
        for (int i2 = 0; i2 < length; i2++) {
            if (!clsArr[i2].equals(this.methodParameterTypes[i2])) {
                return false;
            }
        }
        return true;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{Patch id:");
        stringBuilder.append(this.patchId);
        stringBuilder.append("  class:");
        stringBuilder.append(this.classForPatch);
        stringBuilder.append("  method:");
        stringBuilder.append(this.methodForPatch);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
