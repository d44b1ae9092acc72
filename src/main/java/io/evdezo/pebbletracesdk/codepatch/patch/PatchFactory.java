/*
 * Builds a StatementPatch from one JSON patch entry. It resolves the target class by name, picks
 * the declared method by name and, when names repeat, by argument types, then hands the patch body
 * to StatementPatch. Argument type names are converted to the form Class.getName uses, so they can
 * be compared as strings. A failure yields null rather than an exception, and PatchList.addPatch
 * ignores that null.
 */
package io.evdezo.pebbletracesdk.codepatch.patch;

import android.content.Context;

import io.evdezo.interpreter.json.JsonArray;
import io.evdezo.interpreter.json.JsonObject;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PatchFactory {

    private static String TAG = PatchFactory.class.getSimpleName();

    // Turns an array type name such as "int[]" into a JVM descriptor such as "[I".
    private static String toDescriptor(String type) {
        // Names that are not arrays pass through unchanged, e.g. "int" or "java.lang.String",
        // which already equal Class.getName for those types.
        int indexOf = type.indexOf('[');
        if (indexOf <= -1) {
            return type;
        }

        // The element type, e.g. "int" from "int[][]", with surrounding spaces trimmed.
        String trim = type.substring(0, indexOf).trim();

        StringBuilder stringBuilder = new StringBuilder();
        // Appends one '[' for each '[' in the name, so "int[][]" gives "[[".
        while (indexOf > -1) {
            indexOf++;
            stringBuilder.append('[');
            indexOf = type.indexOf('[', indexOf);
        }

        int c;

        // A primitive name picks an index that the next switch turns into its descriptor letter;
        // any other name is treated as a class name.
        switch (trim) {
            case "double":
                c = 6;
                break;
            case "int":
                c = 3;
                break;
            case "byte":
                c = 1;
                break;
            case "char":
                c = 7;
                break;
            case "long":
                c = 4;
                break;
            case "boolean":
                c = 0;
                break;
            case "float":
                c = 5;
                break;
            case "short":
                c = 2;
                break;
            default:
                c = -1;
                break;
        }

        switch (c) {
            case 0:
                stringBuilder.append("Z");
                break;
            case 1:
                stringBuilder.append("B");
                break;
            case 2:
                stringBuilder.append("S");
                break;
            case 3:
                stringBuilder.append("I");
                break;
            case 4:
                stringBuilder.append("J");
                break;
            case 5:
                stringBuilder.append("F");
                break;
            case 6:
                stringBuilder.append("D");
                break;
            case 7:
                stringBuilder.append("C");
                break;
            default:
                // A class element type, e.g. "java.lang.String[]", becomes "[Ljava.lang.String;",
                // the name Class.getName reports for that array type.
                stringBuilder.append("L").append(trim).append(";");
                break;

        }

        type = stringBuilder.toString();
        return type;
    }

    /**
     * Expects patch_id, func_def (with package_name, class_name, function_name and
     * function_arguments) and patch_def. Returns null for a null input, for no matching method and
     * on any Throwable.
     */
    public StatementPatch createPatch(Context ctx, JsonObject jsonObject) {

        StatementPatch patch;

        try {
            if (jsonObject != null) {
                int id = jsonObject.getInt("patch_id");
                JsonObject functionDef = jsonObject.getObject("func_def");
                StringBuilder builder = new StringBuilder();

                builder.append(functionDef.getString("package_name"));
                builder.append(".");
                builder.append(functionDef.getString("class_name"));
                String className = builder.toString();

                String functionName = functionDef.getString("function_name");
                // Throws if the class cannot be loaded, and the catch turns that into null.
                Class<?> cls = Class.forName(className);
                Method method = null;
                Method[] declaredMethods = cls.getDeclaredMethods();
                ArrayList candidates = new ArrayList();
                for (Method declaredMethod : declaredMethods) {
                    if (declaredMethod.getName().equals(functionName)) {
                        candidates.add(declaredMethod);
                    }
                }
                int size = candidates.size();
                // A single method with that name is taken without checking function_arguments.
                if (size == 1) {
                    method = (Method) candidates.get(0);
                } else {

                    // With zero or several candidates, a method matches only if its parameter
                    // count equals the argument count and each parameter's Class.getName equals
                    // the converted argument name. For example, ["int[]","long"] matches (int[],
                    // long) through "[I" and "long".
                    JsonArray argumentTypes = functionDef.getArray("function_arguments");
                    int length = argumentTypes.length();
                    search:
                    for (int i = 0; i < size; i++) {
                        Method candidate = (Method) candidates.get(i);
                        Class[] parameterTypes = candidate.getParameterTypes();

                        if (length == parameterTypes.length) {
                            // A zero-argument match needs no per-type check; the break leaves the
                            // candidate loop with the first such method.
                            if (length == 0) {
                                method = candidate;
                                break;
                            }
                            for (int j = 0; j < length; j++) {
                                String descriptor = toDescriptor(argumentTypes.getString(j));
                                if (!parameterTypes[j].getName().equals(descriptor)) {
                                    // A mismatch abandons this candidate and moves on to the next
                                    // one.
                                    break;
                                }
                                // Reaching the last argument means every type matched, so the
                                // search stops at the first full match.
                                if (j == length - 1) {
                                    method = candidate;
                                    break search;
                                }
                            }
                        }
                    }
                }
                if (method != null) {
                    JsonObject patchDef = jsonObject.getObject("patch_def");
                    StringBuilder builder2 = new StringBuilder();
                    builder2.append("");
                    builder2.append(id);
                    // The numeric id is passed on as its decimal string.
                    patch = new StatementPatch(ctx, builder2.toString(), cls, method, patchDef);

                    return patch;
                }
            }
            patch = null;
        } catch (Throwable th) {

            th.printStackTrace();
            patch = null;
        }
        return patch;
    }
}
