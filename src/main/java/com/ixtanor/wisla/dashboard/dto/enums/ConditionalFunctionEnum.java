/*
 * Comparison operators for conditions, with invert giving the negation of each one.
 */
package com.ixtanor.wisla.dashboard.dto.enums;

public enum ConditionalFunctionEnum {
    MORE,
    LESS,
    MORE_OR_EQUAL,
    LESS_OR_EQUAL;

    /**
     * Maps each operator to its complement, e.g. LESS to MORE_OR_EQUAL, since not (x < 5) means x
     * >= 5; a null argument throws NullPointerException at the switch.
     */
    public static ConditionalFunctionEnum invert(ConditionalFunctionEnum conditionalFunctionEnum) {
        ConditionalFunctionEnum cfe;
        switch (conditionalFunctionEnum) {
            case LESS:
                cfe = MORE_OR_EQUAL;
                break;
            case MORE:
                cfe = LESS_OR_EQUAL;
                break;
            case LESS_OR_EQUAL:
                cfe = MORE;
                break;
            case MORE_OR_EQUAL:
                cfe = LESS;
                break;
            default:
                cfe = null;
                break;
        }
        return cfe;
    }
}
