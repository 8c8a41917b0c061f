package org.jpedal.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside PDF engine's operand stack of a content stream operator.
 */
public class OperandParser {

    private final List<String> operands = new ArrayList<>();

    public int getOperandCount() {
        return operands.size();
    }

    /** operand i counted back from the operator */
    public String getOperand(int i, boolean raw) {
        return operands.get(operands.size() - 1 - i);
    }
}
