package com.pelmeria.android.common.validation.string;

import java.util.List;

public interface StringValidationUnitProvider {
    /** The parts of the format, in input order. */
    List<StringValidationUnit> getValidationUnits();
}
