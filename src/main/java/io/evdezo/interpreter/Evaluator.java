/*
 * Evaluates a tree of rule nodes as a visitor, with every visit method sharing one operand stack
 * and one variable map. Expression visitors first visit their children, which push operands onto
 * the head of the stack, then pop the right operand before the left, read through any Reference,
 * and push one result. Assignments, variable reads and reference nodes read and write the variable
 * map. Rule nodes collect argument values and type names from their children and then make a
 * constructor or method call, mostly by reflection, pushing its result. Loop, if/else and
 * try/catch visitors mostly steer by what their children return, the for loop reading its
 * condition from the stack instead, and checked exceptions leave through sneakyThrow without being
 * declared.
 */
package io.evdezo.interpreter;

import io.evdezo.interpreter.util.ArrayUtils;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Interprets rule trees by visiting their nodes, using a value stack and a variable map.
 */
@SuppressWarnings({"WeakerAccess", "unused", "UnusedReturnValue"})
public class Evaluator implements Visitor {

    // Splits a JVM array class name such as "[[Ljava.lang.String;" into its run of brackets, the
    // descriptor letter after them, the class name up to any semicolon, and the optional
    // semicolon.
    private static Pattern arrayTypePattern = Pattern.compile("([\\[]+)(.)([^;]*)(;)?");
    public Mode mode = Mode.DEFAULT;
    // Operand stack whose head is the top: push and addFirst both insert at the head and every
    // visitor pops with removeFirst, so a binary node's right operand, pushed last, comes off
    // first.
    private LinkedList stack = new LinkedList();
    // Declared as HashMap but built as a LinkedHashMap, so the map handed out by visitResult
    // iterates variables in the order they were first stored; storing an existing name again keeps
    // its place.
    private HashMap variables = new LinkedHashMap();

    /**
     * The method populates an array of the specified type with the passed in list's elements
     *
     * @param list         List containing array elements
     * @param templateType Array template
     * @return The created array instance
     * @throws ClassNotFoundException if the element type cannot be loaded
     */
    private static Object toTypedArray(List list, Class templateType) throws ClassNotFoundException {
        Class primitiveType = null;

        // The new array takes the template's element type, e.g. the name "[[I" of int[][] gives
        // elements of type int[], and "[Ljava.lang.String;" of String[] gives String elements.
        Matcher matcher = arrayTypePattern.matcher(templateType.getName());
        String arrayType = null;
        if (matcher.find()) {
            String stars = matcher.group(1);
            // With two or more brackets the element type is itself an array, so one bracket is
            // dropped and the rest rebuilt as a name Class.forName accepts: "[[I" becomes "[I" and
            // "[[Ljava.lang.String;" becomes "[Ljava.lang.String;".
            if (stars.length() > 1) {
                StringBuilder typeBuffer = new StringBuilder();

                typeBuffer.append(stars.substring(1));
                typeBuffer.append(matcher.group(2));

                String className = matcher.group(3);
                if (className != null && className.length() > 0) {
                    typeBuffer.append(className);
                }

                String semicolon = matcher.group(4);
                if (semicolon != null && semicolon.length() > 0) {
                    typeBuffer.append(semicolon);
                }

                arrayType = typeBuffer.toString();
            } else {
                // A single bracket means the descriptor letter names one of the eight primitive
                // types, or, for any other letter, a class whose name sits in group 3.
                arrayType = matcher.group(2);
                if (arrayType.equals("Z")) {
                    primitiveType = boolean.class;
                } else if (arrayType.equals("B")) {
                    primitiveType = byte.class;
                } else if (arrayType.equals("S")) {
                    primitiveType = short.class;
                } else if (arrayType.equals("I")) {
                    primitiveType = int.class;
                } else if (arrayType.equals("J")) {
                    primitiveType = long.class;
                } else if (arrayType.equals("F")) {
                    primitiveType = float.class;
                } else if (arrayType.equals("D")) {
                    primitiveType = double.class;
                } else if (arrayType.equals("C")) {
                    primitiveType = char.class;
                } else {
                    // For "[Ljava.lang.String;" the letter is L, so group 3, "java.lang.String",
                    // is loaded directly.
                    arrayType = matcher.group(3);
                    primitiveType = Class.forName(matcher.group(3));
                }
            }
        }

        // Only the multi-dimensional branch leaves the element class unresolved; it is loaded here
        // from the rebuilt descriptor.
        primitiveType = primitiveType == null ? Class.forName(arrayType) : primitiveType;

        // Array.set unwraps boxed values when the array is primitive, so a list of Integer fills
        // an int[]; an element of an unfitting type makes Array.set throw
        // IllegalArgumentException.
        Object array = Array.newInstance(primitiveType, list.size());
        int arrLength = list.size();
        for (int i = 0; i < arrLength; i++) {
            Array.set(array, i, list.get(i));
        }

        return array;
    }

    /**
     * Fetch method from the given class
     *
     * @param clazz      The search target
     * @param methodName Method Name
     * @param paramTypes The method parameter types
     * @return Method Instance
     * @throws NoSuchMethodException if neither the class nor a superclass has a matching method
     */
    private Method findMethod(Class clazz, String methodName, Class[] paramTypes) throws NoSuchMethodException {
        // getDeclaredMethods returns methods of every visibility but only those declared on this
        // class, which is why the search climbs the superclass chain itself; executeCall later
        // calls setAccessible so a private match can still be invoked.
        Method[] methods = clazz.getDeclaredMethods();
        ArrayList acceptableCandidates = new ArrayList();

        collectMatches(acceptableCandidates, methods, methodName, paramTypes);

        Method method = pickMostSpecific(acceptableCandidates);
        // When nothing here fits, the superclass is searched recursively; the first class with no
        // superclass throws NoSuchMethodException naming itself, and that exception passes up
        // through every level.
        if (method == null) {
            acceptableCandidates.clear();
            Class superclass = clazz.getSuperclass();
            if (superclass != null) {
                method = findMethod(superclass, methodName, paramTypes);
            }

            if (method == null) {
                throw new NoSuchMethodException(methodName + " in class " + clazz.getName());
            }
        }

        return method;
    }

    // Knocks candidates out two at a time: the first two are compared parameter by parameter, the
    // loser is removed, and the survivor meets the next, until one remains; an empty list gives
    // null.
    private Method pickMostSpecific(ArrayList acceptableCandidates) {
        Method method = null;

        if (acceptableCandidates.size() > 0) {
            while (acceptableCandidates.size() > 1) {
                boolean candidateAIsMoreSpecific = false;
                Method a = (Method) acceptableCandidates.get(0);
                Method b = (Method) acceptableCandidates.get(1);

                Type[] aTypes = a.getGenericParameterTypes();
                Type[] bTypes = b.getGenericParameterTypes();

                int i;
                // At the first position where a's parameter type cannot accept b's, a is taken as
                // more specific and b removed; if instead b's cannot accept a's, a is removed.
                // E.g. a = f(String), b = f(Object): String cannot accept Object, so b goes. If
                // all types accept each other both ways, a is removed.
                for (i = 0; i < aTypes.length; i++) {
                    if (!((Class) aTypes[i]).isAssignableFrom((Class) bTypes[i])) {
                        candidateAIsMoreSpecific = true;
                        break;
                    } else if (!((Class) bTypes[i]).isAssignableFrom((Class) aTypes[i])) {
                        break;
                    }
                }

                acceptableCandidates.remove(candidateAIsMoreSpecific ? 1 : 0);
            }
            method = (Method) acceptableCandidates.get(0);
        }

        return method;
    }

    /**
     * Collect the acceptable methods
     */
    private void collectMatches(ArrayList acceptableCandidates, Method[] methods, String methodName, Class[] paramTypes) {
        // Keeps methods with the requested name and arity whose every parameter accepts the
        // argument type at its position, either directly or through its wrapper class.
        for (Method method : methods) {
            if (method.getName().equals(methodName)) {
                Class[] types = method.getParameterTypes();
                if (types.length == paramTypes.length) {
                    boolean candidateIsMatch = true;
                    for (int j = 0; j < paramTypes.length; j++) {
                        // Argument types taken from runtime values are wrapper classes, so f(int)
                        // called with an Integer matches only through boxedClass(int), which is
                        // Integer; a type parsed from the declared name "int" is int.class and
                        // matches directly.
                        if (!types[j].isAssignableFrom(paramTypes[j]) && !boxedClass(types[j]).isAssignableFrom(paramTypes[j])) {
                            candidateIsMatch = false;
                            break;
                        }
                    }

                    if (candidateIsMatch) {
                        acceptableCandidates.add(method);
                    }
                }
            }
        }
    }

    /**
     * Invokes a constructor or a method with the given arguments and pushes the result
     */
    private void executeCall(HashMap callSpec) {
        // The call spec is the node's own attribute map, read under the keys cl, ol, or, mn, type,
        // datatype and value; whatever each branch produces, null included, is pushed as exactly
        // one stack entry.
        try {
            Object retData = null;

            // A non-null "ol" entry means the target object was pushed by a child, so it is popped
            // here and written back into the same map over the earlier entry.
            if (callSpec.get("ol") != null) {
                callSpec.put("ol", stack.removeFirst());
            }

            String className = (String) callSpec.get("cl");
            Object object = callSpec.get("ol");
            String reference = (String) callSpec.get("or");
            String methodName = (String) callSpec.get("mn");
            CallType callType = (CallType) callSpec.get("type");
            // A missing call type counts as SELF, which reaches the callExternal branch below.
            callType = callType == null ? CallType.SELF : callType;
            ArrayList datatypes = (ArrayList) callSpec.get("datatype");
            ArrayList parameters = (ArrayList) callSpec.get("value");
            // Resolving the types also rewrites string arguments inside the parameters list, so
            // that list holds typed values before it becomes the argument array.
            Class[] paramTypes = resolveParamTypes(datatypes, parameters);

            paramTypes = paramTypes == null ? new Class[]{} : paramTypes;
            object = object != null ? object : null;

            // With no popped object, a non-empty "or" naming a stored variable supplies the
            // target; an unknown name leaves the target null.
            if (object == null && reference != null && reference.length() > 0) {
                if (getVariables().containsKey(reference)) object = getVariables().get(reference);
            }
            if (callType == CallType.CONSTRUCTOR) {
                // getConstructor finds only public constructors whose parameter types equal
                // paramTypes exactly, e.g. datatype ["int"] with value ["5"] looks up the (int)
                // constructor and passes Integer 5.
                retData = Class.forName(className).getConstructor(paramTypes).newInstance(parameters != null ? parameters.toArray() : null);
            } else if (callType == CallType.CLASS || callType == CallType.OBJECT) {
                // CLASS calls search the class named by "cl", OBJECT calls the target's runtime
                // class.
                Class clazz = callType == CallType.CLASS ? Class.forName(className) : object.getClass();

                boolean isArray = false;
                // A native array has no callable list methods, so it is replaced by an ArrayList
                // built from it and the method is looked up on that list's class, e.g. add or
                // subList on an int[] variable.
                if (object != null && object.getClass().isArray()) {
                    isArray = true;
                    object = toArrayList(object);
                    clazz = object.getClass();
                }

                Method method = findMethod(clazz, methodName, paramTypes);
                Object[] arguments = parameters != null ? parameters.toArray() : null;
                try {
                    method.setAccessible(true);
                    retData = method.invoke(object, arguments);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }

                // The change is carried back only when "or" names a stored variable, whose class
                // serves as the template: subList's result becomes an array of that class and is
                // the call result, while for every other method the altered list is converted and
                // stored back into the variable.
                if (isArray) {
                    Object templateInstance = getVariables().get(reference);
                    if (templateInstance != null) {
                        if (methodName.equals("subList")) {
                            retData = toTypedArray((List) retData, templateInstance.getClass());
                        } else {
                            setVariable(reference, toTypedArray((List) object, templateInstance.getClass()));
                        }
                    }
                }
            } else {
                retData = callExternal(methodName, paramTypes, parameters);
            }
            push(retData);
        } catch (Throwable t) {
            // Any failure, including reflection's checked exceptions and an
            // InvocationTargetException wrapping the called method's exception, leaves unchanged
            // through sneakyThrow; visitTryCatch later unwraps one cause level.
            throw sneakyThrow(t);
        }
    }

    // Pairs each type name with the argument at the same index; when either list is absent null is
    // returned, which executeCall turns into an empty type array.
    private Class[] resolveParamTypes(ArrayList datatypes, ArrayList parameters) throws ClassNotFoundException {
        Class[] paramTypes = null;
        if (datatypes != null && parameters != null) {
            int len = datatypes.size();
            paramTypes = new Class[len];
            for (int i = 0; i < len; i++) {
                String type = (String) datatypes.get(i);
                Object value = parameters.get(i);
                // String arguments are parsed by their declared type, e.g. ("int", "42") gives
                // int.class and Integer 42, and the parsed value replaces the string in the
                // caller's list; any other value keeps its runtime class and its declared name is
                // not consulted.
                if (value.getClass().getName().equals("java.lang.String")) {
                    TypedValue2 typedVal = parseTypedValue(type, (String) value);
                    paramTypes[i] = typedVal.getType();
                    parameters.set(i, typedVal.getValue());
                } else {
                    paramTypes[i] = value.getClass();
                    parameters.set(i, value);
                }
            }
        }
        return paramTypes;
    }

    // Dispatches on the class-name prefix so primitive arrays, which are not Object[], are cast to
    // their own type; "[[I" does not start with "[I", so multi-dimensional arrays such as int[][]
    // fall to the Object[] case, which they are.
    final int arrayLength(Object array) {
        return array.getClass().getName().startsWith("[Z") ? ((boolean[]) (boolean[]) array).length
                : array.getClass().getName().startsWith("[B") ? ((byte[]) (byte[]) array).length
                : array.getClass().getName().startsWith("[S") ? ((short[]) (short[]) array).length
                : array.getClass().getName().startsWith("[I") ? ((int[]) (int[]) array).length
                : array.getClass().getName().startsWith("[J") ? ((long[]) (long[]) array).length
                : array.getClass().getName().startsWith("[F") ? ((float[]) (float[]) array).length
                : array.getClass().getName().startsWith("[D") ? ((double[]) (double[]) array).length
                : array.getClass().getName().startsWith("[C") ? ((char[]) (char[]) array).length
                : ((Object[]) (Object[]) array).length;
    }

    /**
     * The method converts native arrays to a list instance
     *
     * @param nativeArray T[]
     * @return ArrayList
     */
    private ArrayList toArrayList(Object nativeArray) {
        // Same prefix dispatch as arrayLength, choosing the ArrayUtils.toList overload that
        // matches the element type; reference and multi-dimensional arrays go through the Object[]
        // overload.
        String typeName = nativeArray.getClass().getName();
        return typeName.startsWith("[Z") ? ArrayUtils.toList((boolean[]) (boolean[]) nativeArray)
                : typeName.startsWith("[B") ? ArrayUtils.toList((byte[]) (byte[]) nativeArray)
                : typeName.startsWith("[S") ? ArrayUtils.toList((short[]) (short[]) nativeArray)
                : typeName.startsWith("[I") ? ArrayUtils.toList((int[]) (int[]) nativeArray)
                : typeName.startsWith("[J") ? ArrayUtils.toList((long[]) (long[]) nativeArray)
                : typeName.startsWith("[F") ? ArrayUtils.toList((float[]) (float[]) nativeArray)
                : typeName.startsWith("[D") ? ArrayUtils.toList((double[]) (double[]) nativeArray)
                : typeName.startsWith("[C") ? ArrayUtils.toList((char[]) (char[]) nativeArray)
                : ArrayUtils.toList((Object[]) (Object[]) nativeArray);
    }

    private char toChar(Object object) {
        // An Integer is read as a character code, a string gives its first character and a
        // Character itself; any other type, null included, yields '\0'. E.g. toChar(65) is 'A' and
        // toChar("xy") is 'x'.
        char ret = '\0';
        if (object instanceof Integer) {
            ret = (char) ((Integer) object).intValue();
        } else if (object instanceof String) {
            ret = ((String) object).charAt(0);
        } else if (object instanceof Character) {
            ret = ((Character) object).charValue();
        }
        return ret;
    }

    /**
     * The method attempts to determine the type intended by the user, by evaluating the expected type with
     * the actual value.
     *
     * @throws ClassNotFoundException if the named type cannot be loaded
     */
    protected TypedValue2 parseTypedValue(String type, String value) throws ClassNotFoundException {
        // The eight primitive names map to primitive classes, which method and constructor lookup
        // accept directly; any other name must be a fully qualified class that Class.forName can
        // load, or ClassNotFoundException is thrown.
        Class paramType = null;
        if (type != null) {
            switch (type) {
                case "byte":
                    paramType = byte.class;
                    break;
                case "short":
                    paramType = short.class;
                    break;
                case "int":
                    paramType = int.class;
                    break;
                case "long":
                    paramType = long.class;
                    break;
                case "float":
                    paramType = float.class;
                    break;
                case "double":
                    paramType = double.class;
                    break;
                case "char":
                    paramType = char.class;
                    break;
                case "boolean":
                    paramType = boolean.class;
                    break;
                default:
                    paramType = Class.forName(type);
                    break;
            }
        }

        // The string is converted to that type, e.g. "long" with "7" gives long.class and Long 7.
        Object typedValue = convertToType(paramType, value);

        return new TypedValue2(this, paramType, typedValue);
    }

    protected Class boxedClass(Class primitive) {
        try {
            // Maps each primitive class to its wrapper by primitive name; any other class,
            // wrappers and void included, comes back unchanged.
            switch (primitive.getName()) {
                case "byte":
                    primitive = Class.forName("java.lang.Byte");
                    break;
                case "short":
                    primitive = Class.forName("java.lang.Short");
                    break;
                case "int":
                    primitive = Class.forName("java.lang.Integer");
                    break;
                case "long":
                    primitive = Class.forName("java.lang.Long");
                    break;
                case "float":
                    primitive = Class.forName("java.lang.Float");
                    break;
                case "double":
                    primitive = Class.forName("java.lang.Double");
                    break;
                case "char":
                    primitive = Class.forName("java.lang.Character");
                    break;
                case "boolean":
                    primitive = Class.forName("java.lang.Boolean");
                    break;
            }
        } catch (ClassNotFoundException e) {
        }
        return primitive;
    }

    /**
     * Add two values. If either is a string the two are concatenated, if either is a character
     * their character codes are added, otherwise the numbers are added in the wider of their types.
     */
    @Override
    public Object visitAdd(AddNode node, Object arg) {
        // Children push the left operand and then the right, so the right one is popped first.
        node.acceptChildren(this, arg);

        Object rhs = stack.removeFirst();
        Object lhs = stack.removeFirst();

        rhs = rhs instanceof Reference ? ((Reference) rhs).getValue() : rhs;
        lhs = lhs instanceof Reference ? ((Reference) lhs).getValue() : lhs;

        // Checks run from string to character to the widest number type: "x" + 1 gives "x1", 'a' +
        // 1 gives 'b' (97 + 1), and Long 2 + Float 1.5 gives Double 3.5 because a long mixed with
        // a float is summed in double.
        if (lhs instanceof String || rhs instanceof String) {
            push("" + lhs + rhs);
        } else if (lhs instanceof Character || rhs instanceof Character) {
            char charValue = (char) (toChar(lhs) + toChar(rhs));
            push(charValue);
        } else if (lhs instanceof Double || rhs instanceof Double || (lhs instanceof Long && rhs instanceof Float) || (lhs instanceof Float && rhs instanceof Long)) {
            push(((Number) lhs).doubleValue() + ((Number) rhs).doubleValue());
        } else if (lhs instanceof Float || rhs instanceof Float) {
            push(((Number) lhs).floatValue() + ((Number) rhs).floatValue());
        } else if (lhs instanceof Long || rhs instanceof Long) {
            push(((Number) lhs).longValue() + ((Number) rhs).longValue());
        } else if (lhs instanceof Integer || rhs instanceof Integer) {
            push(((Number) lhs).intValue() + ((Number) rhs).intValue());
        } else if (lhs instanceof Short || rhs instanceof Short) {
            // Java promotes short and byte operands to int, so Short 3 + Short 4 pushes Integer 7,
            // and bytes likewise give an Integer.
            push(((Number) lhs).shortValue() + ((Number) rhs).shortValue());
        } else if (lhs instanceof Byte || rhs instanceof Byte) {
            push(((Number) lhs).byteValue() + ((Number) rhs).byteValue());
        }

        return null;
    }

    /**
     * Multiply two values in the wider of their numeric types.
     */
    @Override
    public Object visitMultiply(MultiplyNode node, Object arg) {
        node.acceptChildren(this, arg);

        Object rhs = stack.removeFirst();
        Object lhs = stack.removeFirst();

        rhs = rhs instanceof Reference ? ((Reference) rhs).getValue() : rhs;
        lhs = lhs instanceof Reference ? ((Reference) lhs).getValue() : lhs;

        // Same promotion order as addition but without the string and character cases: Integer 3 *
        // Long 4 gives Long 12, and short or byte products come out as Integer.
        if (lhs instanceof Double || rhs instanceof Double || (lhs instanceof Long && rhs instanceof Float) || (lhs instanceof Float && rhs instanceof Long)) {
            push(((Number) lhs).doubleValue() * ((Number) rhs).doubleValue());
        } else if (lhs instanceof Float || rhs instanceof Float) {
            push(((Number) lhs).floatValue() * ((Number) rhs).floatValue());
        } else if (lhs instanceof Long || rhs instanceof Long) {
            push(((Number) lhs).longValue() * ((Number) rhs).longValue());
        } else if (lhs instanceof Integer || rhs instanceof Integer) {
            push(((Number) lhs).intValue() * ((Number) rhs).intValue());
        } else if (lhs instanceof Short || rhs instanceof Short) {
            push(((Number) lhs).shortValue() * ((Number) rhs).shortValue());
        } else if (lhs instanceof Byte || rhs instanceof Byte) {
            push(((Number) lhs).byteValue() * ((Number) rhs).byteValue());
        }


        return null;
    }

    @Override
    public Object visitNegate(NegateNode node, Object arg) {
        node.acceptChildren(this, arg);

        // An empty stack negates 0; Short and Byte take the int branch, so Short 5 pushes Integer
        // -5.
        Number val = stack.size() > 0 ? (Number) stack.removeFirst() : Integer.valueOf(0);
        if (val instanceof Double) {
            push((-1D) * val.doubleValue());
        } else if (val instanceof Float) {
            push((-1F) * val.floatValue());
        } else if (val instanceof Long) {
            push((-1L) * val.longValue());
        } else {
            push((-1 * val.intValue()));
        }

        return null;
    }

    @Override
    public Object visitNotEquals(NotEqualsNode node, Object arg) {
        boolean rc = true;

        node.acceptChildren(this, arg);

        Object rhs = stack.removeFirst();
        Object lhs = stack.removeFirst();
        rhs = rhs instanceof Reference ? ((Reference) rhs).getValue() : rhs;
        lhs = lhs instanceof Reference ? ((Reference) lhs).getValue() : lhs;

        // compareTo throws ClassCastException for mixed boxed types, so the fallback widens both
        // numbers with coercePair: Integer 1 against Long 1 compares as two Long 1 and pushes
        // false. A mixed pair that is not two numbers counts as unequal, a failure inside the
        // fallback as equal, and non-comparable operands as unequal unless they are the same
        // object.
        if (lhs instanceof Comparable && rhs instanceof Comparable) {
            try {
                rc = ((Comparable) lhs).compareTo(rhs) != 0;
            } catch (Exception e) {
                try {
                    Object[] parms = coercePair(lhs, rhs);
                    if (parms == null) rc = true;
                    else {
                        rc = ((Comparable) parms[0]).compareTo(parms[1]) == 0 ? false : true;
                    }
                } catch (Exception e2) {
                    rc = false;
                }
            }
        } else if (lhs == rhs) rc = false;

        push(rc);

        return null;
    }

    @Override
    public Object visitAnd(AndNode node, Object arg) {
        Executable lhsSpec = null, rhsSpec = null;

        // Both children always run, the EmptyNode child first when it is child 0 and otherwise
        // child 1 first; the Boolean then on top of the stack is popped and returned rather than
        // pushed.
        if (node.getChild(0).getClass().getName().equals(EmptyNode.class.getName())) {
            lhsSpec = node.getChild(0);
            rhsSpec = node.getChild(1);
        } else {
            lhsSpec = node.getChild(1);
            rhsSpec = node.getChild(0);
        }

        lhsSpec.accept(this, arg);
        rhsSpec.accept(this, arg);

        Boolean lVal = (Boolean) stack.removeFirst();

        return lVal;
    }

    @Override
    public Object visitOr(OrNode node, Object arg) {
        Executable lhsSpec = null, rhsSpec = null;

        // The part run first is child 1 when child 0 is an EmptyNode, otherwise child 0; it must
        // leave a Boolean on the stack, and only when that is true does the other child run. The
        // flag is returned rather than pushed, which is how visitIfElse decides on its else
        // branch.
        if (node.getChild(0).getClass().getName().equals(EmptyNode.class.getName())) {
            rhsSpec = node.getChild(0);
            lhsSpec = node.getChild(1);
        } else {
            rhsSpec = node.getChild(1);
            lhsSpec = node.getChild(0);
        }

        lhsSpec.accept(this, arg);
        Boolean rc = (Boolean) stack.removeFirst();

        if (rc) {
            rhsSpec.accept(this, arg);
        }

        return rc;
    }

    @Override
    public Object visitResult(ResultNode node, Object arg) {
        node.acceptChildren(this, arg);
        // Returns the live variable map itself, so later stores through this evaluator show up in
        // a map already handed out.
        return this.variables;
    }

    @Override
    public Object visitEmpty(EmptyNode node, Object arg) {
        node.acceptChildren(this, arg);

        return null;
    }

    @Override
    public Object visitSubtract(SubtractNode node, Object arg) {
        node.acceptChildren(this, arg);

        Object rhs = stack.removeFirst();
        Object lhs = stack.removeFirst();

        rhs = rhs instanceof Reference ? ((Reference) rhs).getValue() : rhs;
        lhs = lhs instanceof Reference ? ((Reference) lhs).getValue() : lhs;

        // There is no string case, and characters are tested first: 'c' - 'a' pushes the character
        // with code 2, while Integer 5 - Double 0.5 pushes Double 4.5.
        if (lhs instanceof Character || rhs instanceof Character) {
            char charValue = (char) (toChar(lhs) - toChar(rhs));
            push(charValue);
        } else if (lhs instanceof Double || rhs instanceof Double || (lhs instanceof Long && rhs instanceof Float) || (lhs instanceof Float && rhs instanceof Long)) {
            push(((Number) lhs).doubleValue() - ((Number) rhs).doubleValue());
        } else if (lhs instanceof Float || rhs instanceof Float) {
            push(((Number) lhs).floatValue() - ((Number) rhs).floatValue());
        } else if (lhs instanceof Long || rhs instanceof Long) {
            push(((Number) lhs).longValue() - ((Number) rhs).longValue());
        } else if (lhs instanceof Integer || rhs instanceof Integer) {
            push(((Number) lhs).intValue() - ((Number) rhs).intValue());
        } else if (lhs instanceof Short || rhs instanceof Short) {
            push(((Number) lhs).shortValue() - ((Number) rhs).shortValue());
        } else if (lhs instanceof Byte || rhs instanceof Byte) {
            push(((Number) lhs).byteValue() - ((Number) rhs).byteValue());
        }

        return null;
    }

    @Override
    public Object visitTryCatch(TryCatchNode node, Object arg) {
        try {
            Throwable t = null;
            Executable tryClause, catchClause;

            if (node.getChildCount() > 2) {
                throw new Exception("More than two child elements for try-catch statement");
            }

            // A BlockNode as child 0 is the catch clause, with child 1 tried; otherwise child 0 is
            // tried and child 1 catches.
            if (node.getChild(0).getClass().getName().equals(BlockNode.class.getName())) {
                tryClause = node.getChild(1);
                catchClause = node.getChild(0);
            } else {
                tryClause = node.getChild(0);
                catchClause = node.getChild(1);
            }

            try {
                tryClause.accept(this, arg);
            } catch (Throwable e) {
                // A throwable with a cause is replaced by that cause, so an
                // InvocationTargetException from a reflective call reaches the catch clause as the
                // exception the called method threw; the printed trace is of that unwrapped
                // throwable.
                t = e.getCause();
                if (t == null) t = e;
                t.printStackTrace();
            }

            // The throwable is passed as the catch clause's argument; in a block of instance-of
            // handlers a match returns null, which stops the block and yields null, while a
            // throwable that no handler matches comes back from each handler and so from the
            // block.
            if (t != null) {
                // the catch clause hands back the throwable when none of its handlers took it
                Throwable unhandled = (Throwable) catchClause.accept(this, t);
                if (unhandled != null) {
                    throw unhandled;
                }
            }
            return null;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Object visitReference(ReferenceNode node, Object arg) {
        try {
            node.acceptChildren(this, arg);

            String methodName  = (String) node.attributes.get("mn");
            String reference= (String) node.attributes.get("or");
            String className   = (String) node.attributes.get("cl");
            CallType callType  = (CallType) node.attributes.get("type");
            Class clazz		= null;
            Object object	=null;

            // Without a call type the reference is to a member of the class named "cl"; for OBJECT
            // the target is the variable named "or", and when no such variable exists class and
            // object both stay null. The pushed Reference lets a parent such as visitAssign or an
            // operator read or write through it.
            callType = callType == null ? CallType.CLASS : callType;

            if(callType == CallType.CLASS) clazz = Class.forName(className);
            if(callType == CallType.OBJECT && getVariables().containsKey(reference)) {
                object = getVariables().get(reference);
                clazz = object.getClass();
            }

            Reference ref =  new Reference(this,methodName, clazz, object);

            push(ref);

            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public Object visitName(NameNode node, Object arg) {
        node.acceptChildren(this, arg);

        String name = (String) node.attributes.get("name");
        // Pushes the bare name as a String; visitAssign treats a non-Reference target as such a
        // name and stores under it.
        stack.addFirst(name);

        return null;
    }

    @Override
    public Object visitVariable(VariableNode node, Object arg) {
        node.acceptChildren(this, arg);

        String name = (String) node.attributes.get("name");
        Object object = variables.get(name);
        // A name stored with a null value pushes null, while a name never stored pushes the name
        // itself, so an unknown identifier foo evaluates to the string "foo".
        if (object == null && variables.containsKey(name)) {
            object = null;
        } else {
            object = object != null ? object : name;
        }

        // A variable holding a Reference is read through it, so the stack gets the value at this
        // moment rather than the Reference.
        if(object != null && object instanceof Reference) {
            Reference ref = (Reference)object;
            try {
                object = ref.getValue();
            } catch (Exception e) {
                // the reference may raise an undeclared IllegalAccessException; anything else goes on up
                if (!(e instanceof IllegalAccessException)) {
                    throw e;
                }
                e.printStackTrace();
                object =null;
            }
        }

        stack.addFirst(object);

        return null;
    }

    @Override
    public Object visitWhile(WhileNode node, Object arg) {
        Boolean rc;

        // The loop test is the child's return value, not a stack entry, and the child runs once
        // before the first test; that return must be a Boolean.
        do {
            rc = (Boolean) node.getChild(0).accept(this, arg);
        } while (rc);

        return null;
    }

    @Override
    public Object visitAssign(AssignNode node, Object arg) {
        node.acceptChildren(this, arg);

        // The target child pushes first and the value child second, so the value comes off the
        // top; a value held in a Reference is read first, so the store gets its current value, not
        // the Reference.
        Object val = stack.removeFirst();
        Object name = stack.removeFirst();

        val = val instanceof Reference ? ((Reference) val).getValue() : val;

        // A Reference target is written through setValue; a name goes to setVariable, which in
        // turn writes through any Reference already stored under that name.
        if(name instanceof Reference) {
            ((Reference)name).setValue(val);
        } else {
            setVariable((String) name, val);
        }

        return null;
    }

    @Override
    public Object visitNop(NopNode node, Object arg) {
        node.acceptChildren(this, arg);

        return null;
    }

    @Override
    public Object visitNot(NotNode node, Object arg) {
        node.acceptChildren(this, arg);

        Object val = stack.removeFirst();
        val = val instanceof Reference ? ((Reference) val).getValue() : val;

        // The operand must be a Boolean, possibly reached through a Reference; any other type
        // fails the cast and null fails on unboxing.
        push(!((Boolean) (val)));

        return null;
    }

    @Override
    public Object visitAction(ActionNode node, Object arg) {
        node.acceptChildren(this, arg);

        node.attributes.put("action", node.attributes.get("action"));
        node.attributes.put("title", node.attributes.get("title"));

        // Returns the node rather than null so visitResultMap can recognise it and collect its
        // attribute map.
        return node;
    }

    @Override
    public Object visitBlock(BlockNode node, Object arg) {
        // Starts from arg and keeps it only while every child returns non-null; the first null
        // return skips the remaining children and makes the block return null. In a catch clause
        // arg is the throwable, so null means a handler took it.
        Object retVal = arg;

        for (int i = 0, len = node.getChildCount(); i < len; i++) {
            Executable child = node.getChild(i);
            if (child.accept(this, arg) == null) {
                retVal = null;
                break;
            }
        }

        return retVal;
    }

    @Override
    public Object visitDivide(DivideNode node, Object arg) {
        node.acceptChildren(this, arg);

        Object rhs = stack.removeFirst();
        Object lhs = stack.removeFirst();

        rhs = rhs instanceof Reference ? ((Reference) rhs).getValue() : rhs;
        lhs = lhs instanceof Reference ? ((Reference) lhs).getValue() : lhs;

        // Anything but a Double operand is divided in float, so Integer 7 / Integer 2 pushes Float
        // 3.5, and division by zero gives Infinity or NaN rather than an exception.
        if (lhs instanceof Double || rhs instanceof Double) {
            push(((Number) lhs).doubleValue() / ((Number) rhs).doubleValue());
        } else {
            push(((Number) lhs).floatValue() / ((Number) rhs).floatValue());
        }

        return null;
    }

    @Override
    public Object visitDoWhile(DoWhileNode node, Object arg) {
        Boolean rc;

        // Same loop as visitWhile: the child runs before its first return value is tested.
        do {
            rc = (Boolean) node.getChild(0).accept(this, arg);
        } while (rc);

        return null;
    }

    @Override
    public Object visitEquals(EqualsNode node, Object arg) {
        node.acceptChildren(this, arg);

        Object rhs = stack.removeFirst();
        Object lhs = stack.removeFirst();

        rhs = rhs instanceof Reference ? ((Reference) rhs).getValue() : rhs;
        lhs = lhs instanceof Reference ? ((Reference) lhs).getValue() : lhs;

        // Identity is tested first, so two nulls or the same object are equal without compareTo.
        // Mixed numeric types are widened by coercePair once compareTo throws, e.g. Integer 2 and
        // Double 2.0 become two Doubles and compare equal; a pair that cannot be compared or
        // widened pushes false.
        if (lhs == rhs) {
            push(true);
        } else if (lhs instanceof Comparable && rhs instanceof Comparable) {
            try {
                push(((Comparable) lhs).compareTo(rhs) == 0 ? true : false);
            } catch (Exception e) {
                try {
                    Object[] parms = coercePair(lhs, rhs);
                    if (parms != null) push(((Comparable) parms[0]).compareTo(parms[1]) == 0 ? true : false);
                    else push(false);
                } catch (Exception e2) {
                    push(false);
                }
            }
        } else push(false);

        return null;
    }

    @Override
    public Object visitInstanceOf(InstanceOfNode node, Object arg) {
        boolean rc = true;
        try {
            String className = (String) node.attributes.get("classname");
            // The attribute's first and last characters are dropped before loading, e.g. a quoted
            // "java.io.IOException" becomes java.io.IOException.
            className = className.substring(1, className.length() - 1);
            Class clazz = Class.forName(className);
            // arg is the throwable handed over by visitTryCatch. On a match the handler's children
            // run and null is returned to mark it handled; otherwise, or when the class cannot be
            // loaded, arg comes back unchanged and the enclosing block goes on to its next
            // handler.
            rc = clazz.isInstance(arg);
            if (rc) {
                node.acceptChildren(this, arg);
                arg = null;
            }
        } catch (ClassNotFoundException e) {
        }

        return arg;
    }

    @Override
    public Object visitArgs(ArgsNode node, Object arg) {
        node.acceptChildren(this, arg);
        // Each child must push exactly one value; they are popped last-first and inserted at index
        // 0, so children pushing 1, 2, 3 give [1, 2, 3]. References are read first, so the list
        // holds plain values.
        ArrayList args = new ArrayList(node.getChildCount());
        for (int i = 0; i < node.getChildCount(); i++) {
            Object rc = stack.removeFirst();
            rc = rc instanceof Reference ? ((Reference)rc).getValue(): rc;
            args.add(0, rc);
        }

        // The list is stored on the node and the node returned, so visitRule can copy it into its
        // own attributes as the call arguments.
        node.attributes.put("value", args);

        return node;
    }

    @Override
    public Object visitDatatypes(DatatypeNode node, Object arg) {
        node.acceptChildren(this, arg);
        // Same gathering as visitArgs, but the list holds type names for resolveParamTypes and is
        // stored under "datatype".
        ArrayList types = new ArrayList(node.getChildCount());
        for (int i = 0; i < node.getChildCount(); i++) {
            Object type = stack.removeFirst();
            type = type instanceof Reference ? ((Reference)type).getValue() : type;
            types.add(0, type);
        }
        node.attributes.put("datatype", types);

        return node;
    }

    @Override
    public Object visitFor(ForNode node, Object arg) {
        int limit = node.getChildCount();
        ConditionNode condition = null;
        UpdateNode updation = null;
        InitNode initialization = null;
        NopNode body = null;

        // Children are sorted by exact class and must each be a NopNode or subclass to pass the
        // cast; a child not exactly InitNode, UpdateNode or ConditionNode becomes the body, the
        // last such child winning.
        for (int i = 0; i < limit; i++) {
            NopNode child = (NopNode) node.getChild(i);
            if (InitNode.class.getName().equals(child.getClass().getName())) {
                initialization = (InitNode) child;
            } else if (UpdateNode.class.getName().equals(child.getClass().getName())) {
                updation = (UpdateNode) child;
            } else if (ConditionNode.class.getName().equals(child.getClass().getName())) {
                condition = (ConditionNode) child;
            } else {
                body = child;
            }
        }

        if (initialization != null) {
            initialization.accept(this, arg);
        }

        // Without a condition only the initialisation runs. Each pass the condition must leave one
        // Boolean on the stack, which is popped before the body and update run; false ends the
        // loop before the body.
        if (condition != null) {
            while (true) {
                condition.accept(this, arg);
                if (!(Boolean) stack.removeFirst()) break;
                if (body != null) body.accept(this, arg);
                if (updation != null) updation.accept(this, arg);
            }
        }

        return null;
    }

    @Override
    public Object visitCondition(ConditionNode node, Object arg) {
        // Returns whatever acceptChildren returns; visitFor ignores it and reads the condition
        // from the stack.
        return node.acceptChildren(this, arg);
    }

    @Override
    public Object visitUpdate(UpdateNode node, Object arg) {
        node.acceptChildren(this, arg);
        return null;
    }

    @Override
    public Object visitInit(InitNode node, Object arg) {
        node.acceptChildren(this, arg);
        return null;
    }

    @Override
    public Object visitGreaterEquals(GreaterEqualsNode node, Object arg) {
        node.acceptChildren(this, arg);

        Object rhs = stack.removeFirst();
        Object lhs = stack.removeFirst();

        rhs = rhs instanceof Reference ? ((Reference) rhs).getValue() : rhs;
        lhs = lhs instanceof Reference ? ((Reference) lhs).getValue() : lhs;

        // Same pattern as visitEquals without its identity test: compareTo first, coercePair
        // widening when compareTo throws, false when the operands are not both Comparable or
        // cannot be widened.
        if (lhs instanceof Comparable && rhs instanceof Comparable) {
            try {
                push(((Comparable) lhs).compareTo(rhs) >= 0 ? true : false);
            } catch (Exception e) {
                try {
                    Object[] parms = coercePair(lhs, rhs);
                    if (parms != null) push(((Comparable) parms[0]).compareTo(parms[1]) >= 0 ? true : false);
                    else push(false);
                } catch (Exception e2) {
                    push(false);
                }
            }
        } else push(false);

        return null;
    }

    @Override
    public Object visitGreater(GreaterNode node, Object arg) {
        node.acceptChildren(this, arg);

        Object rhs = stack.removeFirst();
        Object lhs = stack.removeFirst();

        rhs = rhs instanceof Reference ? ((Reference) rhs).getValue() : rhs;
        lhs = lhs instanceof Reference ? ((Reference) lhs).getValue() : lhs;

        // E.g. Long 5 against Integer 3 throws in compareTo, both are widened to Long, and true is
        // pushed.
        if (lhs instanceof Comparable && rhs instanceof Comparable) {
            try {
                push(((Comparable) lhs).compareTo(rhs) > 0 ? true : false);
            } catch (Exception e) {
                try {
                    Object[] parms = coercePair(lhs, rhs);
                    if (parms != null) push(((Comparable) parms[0]).compareTo(parms[1]) > 0 ? true : false);
                    else push(false);
                } catch (Exception e2) {
                    push(false);
                } // End inner catch
            } // End Outer catch
        } else {
            push(false);
        } // End of if-block

        return null;
    }

    @Override
    public Object visitIfElse(IfElseNode node, Object arg) {
        Executable lhs = null;
        Executable rhs = null;

        try {

            if (node.getChildCount() > 2) {
                throw new Exception("More than two child elements found for if-else statement");
            }

            // With an OrNode as child 0 it is the conditional part and child 1, if present, the
            // else branch; otherwise child 1 is the conditional part and child 0 the else branch.
            // visitOr runs its second part only when its first yields true and returns that flag,
            // so the else branch runs exactly when the flag is false.
            if (node.getChild(0).getClass().getName().equals(OrNode.class.getName())) {
                lhs = node.getChild(0);
                if (node.getChildCount() > 1) {
                    rhs = node.getChild(1);
                } else {
                    rhs = null;
                }
            } else {
                lhs = node.getChild(1);
                rhs = node.getChild(0);
            }

            boolean rc = (Boolean) lhs.accept(this, arg);

            if (!rc && rhs != null) {
                rhs.accept(this, arg);
            }

            return null;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Object visitRule(RuleNode node, Object arg) {
        // Children are visited with a null arg; an ArgsNode or DatatypeNode result supplies the
        // argument values or type names, stored under the keys executeCall reads.
        for (int i = 0, len = node.getChildCount(); i < len; i++) {
            Object rVal = node.getChild(i).accept(this, null);
            if (rVal != null && rVal instanceof ArgsNode) {
                node.attributes.put("value", ((ArgsNode) rVal).attributes.get("value"));
            } else if (rVal != null && rVal instanceof DatatypeNode) {
                node.attributes.put("datatype", ((DatatypeNode) rVal).attributes.get("datatype"));
            }
        }

        // The attribute map itself is passed, so executeCall's rewrite of "ol" and of string
        // arguments in the value list lands on this node.
        executeCall(node.attributes);

        return null;
    }

    @Override
    public Object visitLessEquals(LessEqualsNode node, Object arg) {
        node.acceptChildren(this, arg);

        Object rhs = stack.removeFirst();
        Object lhs = stack.removeFirst();

        rhs = rhs instanceof Reference ? ((Reference) rhs).getValue() : rhs;
        lhs = lhs instanceof Reference ? ((Reference) lhs).getValue() : lhs;

        // There is no Comparable check: a non-comparable or null left operand makes the cast or
        // call throw, which reaches the coercePair fallback and ends as false unless both are
        // numbers.
        try {
            push(((Comparable) lhs).compareTo(rhs) <= 0 ? true : false);
        } catch (Exception e) {
            try {
                Object[] parms = coercePair(lhs, rhs);
                if (parms != null) push(((Comparable) parms[0]).compareTo(parms[1]) <= 0 ? true : false);
                else push(false);
            } catch (Exception e2) {
                push(false);
            }
        }

        return null;
    }

    @Override
    public Object visitLess(LessNode node, Object arg) {
        node.acceptChildren(this, arg);

        Object rhs = stack.removeFirst();
        Object lhs = stack.removeFirst();

        rhs = rhs instanceof Reference ? ((Reference) rhs).getValue() : rhs;
        lhs = lhs instanceof Reference ? ((Reference) lhs).getValue() : lhs;

        // E.g. Integer 2 against Double 2.5 throws in compareTo, is widened to Double 2.0 and 2.5,
        // and pushes true.
        if (lhs instanceof Comparable && rhs instanceof Comparable) {
            try {
                push(((Comparable) lhs).compareTo(rhs) < 0 ? true : false);
            } catch (Exception e) {
                try {
                    Object[] parms = coercePair(lhs, rhs);
                    if (parms != null) push(((Comparable) parms[0]).compareTo(parms[1]) < 0 ? true : false);
                    else push(false);
                } catch (Exception e2) {
                    push(false);
                }
            }
        } else push(false);

        return null;
    }

    @Override
    public Object visitValue(ValueNode node, Object arg) {
        node.acceptChildren(this, arg);

        // Pushes the literal stored on the node and also returns it, so a parent may use either.
        Object val = node.attributes.get("value");
        stack.addFirst(val);

        return val;
    }

    @Override
    public Object visitAndShort(AndShortNode node, Object arg) {
        // The second child runs only when the first yields true, so its side effects happen only
        // then. Either way one Boolean is left: the second child's value when it ran, otherwise
        // the re-pushed false.
        node.getChild(0).accept(this, arg);

        Object rhs = stack.removeFirst();
        Boolean lVal = (Boolean) (rhs instanceof Reference ? ((Reference) rhs).getValue() : rhs);
        if (lVal) node.getChild(1).accept(this, arg);
        else stack.addFirst(lVal);

        return null;
    }

    @Override
    public Object visitOrShort(OrShortNode node, Object arg) {
        // Mirror of visitAndShort: the second child runs only when the first is false, and a true
        // first value is pushed back as the result.
        node.getChild(0).accept(this, arg);

        Object rhs = stack.removeFirst();
        Boolean lVal = (Boolean) (rhs instanceof Reference ? ((Reference) rhs).getValue() : rhs);
        if (!lVal) node.getChild(1).accept(this, arg);
        else stack.addFirst(lVal);

        return null;
    }

    @Override
    public Object visitResultMap(ResultMapNode node, Object arg) {
        // Builds a fresh map on each call: "actions" lists the attribute maps of ActionNode
        // children, which are visited with a null arg while other results are ignored, and
        // "message", "title" and "occurrence" are copied from this node, null when absent.
        HashMap rc = new HashMap();
        ArrayList actions = new ArrayList();
        rc.put("actions", actions);

        for (int i = 0; i < node.getChildCount(); i++) {
            Object object = node.getChild(i).accept(this, null);
            if (object instanceof ActionNode) {
                actions.add(((ActionNode) object).attributes);
            }
        }

        rc.put("message", node.attributes.get("message"));
        rc.put("title", node.attributes.get("title"));
        rc.put("occurrence", node.attributes.get("occurrence"));

        return rc;
    }

    @Override
    public Object visitModulo(ModuloNode node, Object arg) {
        node.acceptChildren(this, arg);

        Object rhs = stack.removeFirst();
        Object lhs = stack.removeFirst();

        rhs = rhs instanceof Reference ? ((Reference) rhs).getValue() : rhs;
        lhs = lhs instanceof Reference ? ((Reference) lhs).getValue() : lhs;

        // Same promotion order as multiplication; the sign follows the left operand, so -7 % 3
        // pushes -1, an integer remainder by zero throws ArithmeticException and a floating one
        // gives NaN.
        if (lhs instanceof Double || rhs instanceof Double || (lhs instanceof Long && rhs instanceof Float) || (lhs instanceof Float && rhs instanceof Long)) {
            push(((Number) lhs).doubleValue() % ((Number) rhs).doubleValue());
        } else if (lhs instanceof Float || rhs instanceof Float) {
            push(((Number) lhs).floatValue() % ((Number) rhs).floatValue());
        } else if (lhs instanceof Long || rhs instanceof Long) {
            push(((Number) lhs).longValue() % ((Number) rhs).longValue());
        } else if (lhs instanceof Integer || rhs instanceof Integer) {
            push(((Number) lhs).intValue() % ((Number) rhs).intValue());
        } else if (lhs instanceof Short || rhs instanceof Short) {
            push(((Number) lhs).shortValue() % ((Number) rhs).shortValue());
        } else if (lhs instanceof Byte || rhs instanceof Byte) {
            push(((Number) lhs).byteValue() % ((Number) rhs).byteValue());
        }

        return null;
    }

    protected Object convertToType(Class paramType, Object value) {
        // Null values and values already of exactly the target class come back as they are.
        if (value != null && !value.getClass().equals(paramType)) {
            if (paramType.isEnum() && value.getClass().getName().equals("java.lang.String")) {
                String text = (String) value;
                // An enum constant may carry a qualifier: only the text after the last dot is
                // used, so "Color.RED" looks up RED, and an unknown constant makes Enum.valueOf
                // throw IllegalArgumentException.
                int ndx = text.lastIndexOf('.');
                if (ndx > -1 && ndx < text.length() - 1) text = text.substring(ndx + 1);
                value = Enum.valueOf(paramType, text);
            } else {
                String paramTypeName = paramType.getName();
                // Only string values are parsed, and only into the eight primitives or their
                // wrappers; a string bound for any other class stays a string. E.g. "3" for int
                // gives Integer 3, "x" for boolean gives false since parseBoolean accepts only
                // "true" in any case, and a malformed number throws NumberFormatException.
                if (!paramTypeName.equals("java.lang.String") && value.getClass().getName().equals("java.lang.String")) {
                    String stringValue = (String) value;
                    switch (paramTypeName) {
                        case "byte":
                        case "java.lang.Byte":
                            value = new Byte(stringValue);
                            break;
                        case "short":
                        case "java.lang.Short":
                            value = new Short(stringValue);
                            break;
                        case "int":
                        case "java.lang.Integer":
                            value = new Integer(stringValue);
                            break;
                        case "long":
                        case "java.lang.Long":
                            value = new Long(stringValue);
                            break;
                        case "float":
                        case "java.lang.Float":
                            value = new Float(stringValue);
                            break;
                        case "double":
                        case "java.lang.Double":
                            value = new Double(stringValue);
                            break;
                        case "char":
                        case "java.lang.Character":
                            value = stringValue.charAt(0);
                            break;
                        case "boolean":
                        case "java.lang.Boolean":
                            value = Boolean.parseBoolean(stringValue);
                            break;
                    }
                }
            }
        }

        return value;
    }

    protected Object callExternal(String methodName, Class[] paramTypes, ArrayList args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Serves calls whose type is none of CONSTRUCTOR, CLASS and OBJECT; it returns null here,
        // which executeCall pushes, unless a subclass overrides it.
        return null;
    }

    protected HashMap getVariables() {
        // Returns the live map, not a copy, so callers see and can change this evaluator's
        // variables.
        return this.variables;
    }

    protected void push(Object object) {
        // LinkedList.push inserts at the head, the same end addFirst uses and removeFirst pops
        // from.
        stack.push(object);
    }

    protected void setVariable(String name, Object value) {
        // Stores from executeCall and visitAssign come through here and go on to storeVariable,
        // and a subclass may override either.
        storeVariable(name, value);
    }

    /**
     * Converts two numbers to their widest common numeric type
     *
     * @return The tuple (val1, val2), or null unless both values are numbers
     */
    public Object[] coercePair(Object val1, Object val2) {
        Object[] parms = null;
        // The widest type present wins in the order Double, Float, Long, then Integer for
        // everything else, each value reparsed from its toString: Integer 3 and Long 5 become Long
        // 3 and Long 5, and two Shorts become Integers. A parse failure, e.g. a BigDecimal 1.5
        // read as int, is caught by the comparison visitors.
        if (val1 instanceof Number && val2 instanceof Number) {
            parms = new Object[2];
            String typeName1 = val1.getClass().getName();
            String typeName2 = val2.getClass().getName();
            if (typeName1.equals("java.lang.Double") || typeName2.equals("java.lang.Double")) {
                parms[0] = Double.parseDouble(val1.toString());
                parms[1] = Double.parseDouble(val2.toString());
            } else if (typeName1.equals("java.lang.Float") || typeName2.equals("java.lang.Float")) {
                parms[0] = Float.parseFloat(val1.toString());
                parms[1] = Float.parseFloat(val2.toString());
            } else if (typeName1.equals("java.lang.Long") || typeName2.equals("java.lang.Long")) {
                parms[0] = Long.parseLong(val1.toString());
                parms[1] = Long.parseLong(val2.toString());
            } else {
                parms[0] = Integer.parseInt(val1.toString());
                parms[1] = Integer.parseInt(val2.toString());
            }
        }

        return parms;
    }

    protected Integer popInt() {
        // An empty stack yields 0; the top entry is removed before the cast, so a non-Integer top
        // is gone when ClassCastException is thrown.
        Integer i = stack.size() > 0 ? (Integer) stack.removeFirst() : Integer.valueOf(0);
        return i;
    }

    protected void storeVariable(String name, Object value) {
        // When the name already holds a Reference, the value is written through it and the
        // Reference stays in the map, so the variable keeps tracking the referenced member:
        // storing 5 into such an x calls setValue(5), and a later read of x goes through getValue.
        if (variables.containsKey(name)) {
            Object object = variables.get(name);
            if(object instanceof Reference) {
                Reference ref = (Reference)object;
                ref.setValue(value);
                value = ref;
            }
        }
        variables.put(name, value);
    }

    /**
     * Rethrows any throwable unchanged, checked or not.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and a checked
        // exception leaves methods that do not declare it; the RuntimeException return type lets
        // callers write throw sneakyThrow(t), which the compiler treats as ending the path, though
        // this method never returns.
        throw (T) thrown;
    }
}
