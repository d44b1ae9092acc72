/*
 * Runs small programs and checks the variables they leave. Helper methods build each statement as
 * JSON node text with single quotes. run wraps the statements, parses them with a new Parser and
 * reads the parsed program back from Parser's static getRunner. It then evaluates that program
 * with a fresh Evaluator and returns the variables map. Tests cover arithmetic, comparisons,
 * control flow, try/catch, reflective calls and field assignment.
 */
package io.evdezo.interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import org.junit.Test;

/**
 * Patch statements read by the Parser and run by an Evaluator, as StatementPatch does; each test
 * checks the variables they leave. Statements are written with ' for ".
 */
public class EvaluatorTest {

    /**
     * Target for the Reference and CONSTRUCTOR tests: the static counter is written through the
     * class, and label through an instance.
     */
    public static class Holder {
        public static int counter;
        public String label = "none";

        public Holder() {
        }
    }

    /**
     * getRunner is static, so it must be read right after this Parser is built. The cast relies on
     * the evaluator returning the variables map.
     */
    private static HashMap run(String statements) throws Exception {
        String program = ("{'statements': [" + statements + "]}").replace('\'', '"');
        new Parser(new ByteArrayInputStream(program.getBytes("UTF-8")));
        return (HashMap) Parser.getRunner().accept(new Evaluator(), null);
    }

    /**
     * Strings are wrapped in quotes, and other values use their toString: value("x") gives 'x' and
     * value(2.5) gives 2.5. A null value prints as JSON null, and 3000000000L prints without a
     * suffix.
     */
    private static String value(Object value) {
        return "{'node': 'Value', 'value': " + (value instanceof String ? "'" + value + "'" : value) + "}";
    }

    private static String var(String name) {
        return "{'node': 'Variable', 'name': '" + name + "'}";
    }

    private static String node(String kind, String... children) {
        return "{'node': '" + kind + "', 'children': [" + String.join(", ", children) + "]}";
    }

    /**
     * The assignment target is a Name node placed before the value node.
     */
    private static String assign(String name, String value) {
        return node("Assign", "{'node': 'Name', 'name': '" + name + "'}", value);
    }

    /**
     * A call: attributes (e.g. "'type': 'CLASS', 'cl': 'java.lang.Math', 'mn': 'max'"), argument
     * values and their type names.
     */
    private static String call(String attributes, String[] args, String... types) {
        // Each type name becomes a string Value node under Datatype, so call(..., "int", "int")
        // adds two Datatype children.
        String[] typeNodes = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            typeNodes[i] = value(types[i]);
        }
        return "{'node': 'Rule', " + attributes + ", 'children': [" + node("Args", args) + ", "
                + node("Datatype", typeNodes) + "]}";
    }

    @Test
    public void arithmeticWidensNumbersAndJoinsStrings() throws Exception {
        // The expected results below show how the evaluator treats numbers. Int times int plus int
        // stays int: 2*3+1 = 7. A literal too large for an int makes the sum a long, 3000000001.
        // An int and a double give a double, 1.5. Divide returns a float even for two ints, 7/2 =
        // 3.5f. Adding a number to a string concatenates it, giving "n=7".
        HashMap vars = run(assign("sum", node("Add", node("Multiply", value(2), value(3)), value(1))) + ", "
                + assign("long", node("Add", value(1), value(3000000000L))) + ", "
                + assign("double", node("Subtract", value(2.5), value(1))) + ", "
                + assign("quotient", node("Divide", value(7), value(2))) + ", "
                + assign("rest", node("Modulo", value(7), value(3))) + ", "
                + assign("negated", node("Negate", var("sum"))) + ", "
                + assign("negatedDouble", node("Negate", value(2.5))) + ", "
                + assign("text", node("Add", value("n="), var("sum"))));
        assertEquals(7, vars.get("sum"));
        assertEquals(3000000001L, vars.get("long"));
        assertEquals(1.5, vars.get("double"));
        assertEquals(3.5f, vars.get("quotient"));
        assertEquals(1, vars.get("rest"));
        assertEquals(-7, vars.get("negated"));
        assertEquals(-2.5, vars.get("negatedDouble"));
        assertEquals("n=7", vars.get("text"));
    }

    @Test
    public void comparisonsAndLogicGiveBooleans() throws Exception {
        // Equals compares numbers across types, so 2 == 2.0 is true. A string and an int are not
        // equal. A null operand makes >= false, strings compare in order, and le is false, so lt
        // AND le is false while le OR lt is true.
        HashMap vars = run(assign("eq", node("Equals", value(2), value(2.0))) + ", "
                + assign("ne", node("NotEquals", value("a"), value("b"))) + ", "
                + assign("neMixed", node("NotEquals", value("a"), value(1))) + ", "
                + assign("geNull", node("GreaterEquals", value(null), value(1))) + ", "
                + assign("lt", node("Less", value(1), value(2))) + ", "
                + assign("le", node("LessEquals", value(3), value(2))) + ", "
                + assign("gt", node("Greater", value("b"), value("a"))) + ", "
                + assign("ge", node("GreaterEquals", value(2), value(2))) + ", "
                + assign("and", node("AndShort", var("lt"), var("le"))) + ", "
                + assign("or", node("OrShort", var("le"), var("lt"))) + ", "
                + assign("not", node("Not", var("lt"))));
        assertEquals(true, vars.get("eq"));
        assertEquals(true, vars.get("ne"));
        assertEquals(true, vars.get("neMixed"));
        assertEquals(false, vars.get("geNull"));
        assertEquals(true, vars.get("lt"));
        assertEquals(false, vars.get("le"));
        assertEquals(true, vars.get("gt"));
        assertEquals(true, vars.get("ge"));
        assertEquals(false, vars.get("and"));
        assertEquals(true, vars.get("or"));
        assertEquals(false, vars.get("not"));
    }

    @Test
    public void ifWhileDoWhileAndForLoops() throws Exception {
        // Each condition is paired with its body under an Or node, or an And node for DoWhile.
        // Since 1 > 2 is false, branch is "else". n steps 0, 2, 4, 6 and stops at 6. The do-while
        // body runs once before its false test, so d goes from 10 to 11. i runs from 0 to 3, so
        // total is 0+1+2+3 = 6 and steps ends at 3.
        HashMap vars = run(
                // if (1 > 2) branch = "then"; else branch = "else";
                node("IfElse", node("Or", node("Greater", value(1), value(2)), assign("branch", value("then"))),
                        assign("branch", value("else"))) + ", "
                // n = 0; while (n < 5) n = n + 2;
                + assign("n", value(0)) + ", "
                + node("While", node("Or", node("Less", var("n"), value(5)), assign("n", node("Add", var("n"), value(2))))) + ", "
                // d = 10; do d = d + 1; while (d < 5);
                + assign("d", value(10)) + ", "
                + node("DoWhile", node("And", node("Less", var("d"), value(5)), assign("d", node("Add", var("d"), value(1))))) + ", "
                // total = 0; for (i = 0; i < 4; i = i + 1) { total = total + i; steps = i; }
                + assign("total", value(0)) + ", "
                + node("For", node("Init", assign("i", value(0))), node("Condition", node("Less", var("i"), value(4))),
                        node("Update", assign("i", node("Add", var("i"), value(1)))),
                        node("Nop", assign("total", node("Add", var("total"), var("i"))), assign("steps", var("i")))));
        assertEquals("else", vars.get("branch"));
        assertEquals(6, vars.get("n"));
        assertEquals(11, vars.get("d"));
        assertEquals(6, vars.get("total"));
        assertEquals(3, vars.get("steps"));
    }

    @Test
    public void tryCatchRunsTheMatchingHandlerAndRethrowsOthers() throws Exception {
        // parseInt("x") throws NumberFormatException, a subclass of IllegalArgumentException.
        String parse = call("'type': 'CLASS', 'cl': 'java.lang.Integer', 'mn': 'parseInt'",
                new String[] {value("x")}, "java.lang.String");
        // The IllegalStateException handler does not match, so the second handler sets caught to
        // "argument". The throw stops the Nop early, so after is never assigned.
        HashMap vars = run(node("TryCatch", node("Nop", assign("parsed", parse), assign("after", value(true))),
                node("Block", "{'node': 'InstanceOf', 'classname': 'java.lang.IllegalStateException', 'children': ["
                        + assign("caught", value("state")) + "]}",
                        "{'node': 'InstanceOf', 'classname': 'java.lang.IllegalArgumentException', 'children': ["
                        + assign("caught", value("argument")) + "]}")));
        assertEquals("argument", vars.get("caught"));
        assertFalse(vars.containsKey("after"));

        // With no matching handler the exception leaves run. The AssertionError from fail() is not
        // an Exception, so this catch cannot swallow it.
        try {
            run(node("TryCatch", assign("parsed", parse),
                    node("Block", "{'node': 'InstanceOf', 'classname': 'java.lang.IllegalStateException', 'children': []}")));
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof NumberFormatException);
        }
    }

    @Test
    public void callsConstructorsStaticsAndObjects() throws Exception {
        // The append call's result is not assigned but changes sb, so toString gives "abc".
        // Math.max gets the string "9" but declares int for both arguments and returns 9.
        HashMap vars = run(
                assign("sb", call("'type': 'CONSTRUCTOR', 'cl': 'java.lang.StringBuilder'", new String[] {value("ab")},
                        "java.lang.String")) + ", "
                + call("'type': 'OBJECT', 'or': 'sb', 'mn': 'append'", new String[] {value("c")}, "java.lang.String") + ", "
                + assign("text", call("'type': 'OBJECT', 'or': 'sb', 'mn': 'toString'", new String[0])) + ", "
                + assign("max", call("'type': 'CLASS', 'cl': 'java.lang.Math', 'mn': 'max'",
                        new String[] {value(3), value("9")}, "int", "int")) + ", "
                // The receiver of an "ol" call is the value before it.
                + assign("upper", "{'node': 'Rule', 'type': 'OBJECT', 'ol': true, 'mn': 'toUpperCase', 'children': ["
                        + var("text") + "]}"));
        assertEquals("abc", vars.get("text"));
        assertEquals(9, vars.get("max"));
        assertEquals("ABC", vars.get("upper"));
    }

    @Test
    public void assignsVariablesStaticFieldsAndObjectFields() throws Exception {
        // The static counter lasts beyond a single test, so it is reset before being counted from
        // here.
        Holder.counter = 0;
        // The nested class is named by its binary name, with a $ before Holder.
        String holder = "'cl': 'io.evdezo.interpreter.EvaluatorTest$Holder'";
        String counter = "{'node': 'Reference', 'type': 'CLASS', " + holder + ", 'mn': 'counter'}";
        // The string "41" is stored in the int field as 41, and adding 1 gives 42. The label field
        // is written through h and then copied into a variable.
        HashMap vars = run(assign("h", "{'node': 'Rule', 'type': 'CONSTRUCTOR', " + holder + "}") + ", "
                + node("Assign", counter, value("41")) + ", "
                + node("Assign", counter, node("Add", counter, value(1))) + ", "
                + node("Assign", "{'node': 'Reference', 'type': 'OBJECT', 'or': 'h', 'mn': 'label'}", value("set")) + ", "
                + assign("label", "{'node': 'Reference', 'type': 'OBJECT', 'or': 'h', 'mn': 'label'}"));
        assertEquals(42, Holder.counter);
        assertEquals("set", ((Holder) vars.get("h")).label);
        assertEquals("set", vars.get("label"));
    }
}
