/*
 * Declares the double-dispatch interface that runs a parsed patch tree. Each node's accept picks
 * the matching visit method here and passes itself and the data value that travels through the
 * walk, and the implementing evaluator returns whatever value that node produces. A new node kind
 * needs both a node class and a method here, because Parser creates node classes by name and each
 * class calls its own visit method.
 */
package io.evdezo.interpreter;

/**
 * One method per node kind; each node's accept calls its own.
 */
public interface Visitor {

    Object visitAction(ActionNode node, Object data);

    Object visitAdd(AddNode node, Object data);

    Object visitAnd(AndNode node, Object data);

    Object visitAndShort(AndShortNode node, Object data);

    Object visitArgs(ArgsNode node, Object data);

    Object visitAssign(AssignNode node, Object data);

    Object visitBlock(BlockNode node, Object data);

    Object visitCondition(ConditionNode node, Object data);

    /**
     * The method name is plural while the node class is DatatypeNode, so the Parser kind is
     * spelled "Datatype".
     */
    Object visitDatatypes(DatatypeNode node, Object data);

    Object visitDivide(DivideNode node, Object data);

    Object visitDoWhile(DoWhileNode node, Object data);

    Object visitEmpty(EmptyNode node, Object data);

    Object visitEquals(EqualsNode node, Object data);

    Object visitFor(ForNode node, Object data);

    Object visitGreater(GreaterNode node, Object data);

    Object visitGreaterEquals(GreaterEqualsNode node, Object data);

    Object visitIfElse(IfElseNode node, Object data);

    Object visitInit(InitNode node, Object data);

    Object visitInstanceOf(InstanceOfNode node, Object data);

    Object visitLess(LessNode node, Object data);

    Object visitLessEquals(LessEqualsNode node, Object data);

    Object visitModulo(ModuloNode node, Object data);

    Object visitMultiply(MultiplyNode node, Object data);

    Object visitName(NameNode node, Object data);

    Object visitNegate(NegateNode node, Object data);

    /**
     * Reached only by nodes that are plain NopNode instances, because every subclass overrides
     * accept.
     */
    Object visitNop(NopNode node, Object data);

    Object visitNot(NotNode node, Object data);

    Object visitNotEquals(NotEqualsNode node, Object data);

    Object visitOr(OrNode node, Object data);

    Object visitOrShort(OrShortNode node, Object data);

    Object visitReference(ReferenceNode node, Object data);

    /**
     * ResultNode is the root that Parser.getRunner returns, so running a whole patch starts here.
     */
    Object visitResult(ResultNode node, Object data);

    Object visitResultMap(ResultMapNode node, Object data);

    Object visitRule(RuleNode node, Object data);

    Object visitSubtract(SubtractNode node, Object data);

    Object visitTryCatch(TryCatchNode node, Object data);

    Object visitUpdate(UpdateNode node, Object data);

    Object visitValue(ValueNode node, Object data);

    Object visitVariable(VariableNode node, Object data);

    Object visitWhile(WhileNode node, Object data);
}
