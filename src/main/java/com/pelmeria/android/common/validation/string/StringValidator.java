package com.pelmeria.android.common.validation.string;

import java.util.List;

/**
 * The validator class.
 *
 * This class contains the core logic for handling an input entry that is validated by
 * one or more {@link StringValidationUnit} instances.
 *
 */
public class StringValidator {

    private StringValidationUnitProvider _validationUnitProvider;

    public StringValidator(StringValidationUnitProvider validationUnitProvider) {
        _validationUnitProvider = validationUnitProvider;
    }

    public StringValidationResult validate(String input) {
        return validate(_validationUnitProvider.getValidationUnits(), input);
    }

    private StringValidationResult validate(List<StringValidationUnit> validators, String input) {

        StringValidationResult result;

        // Empty input starts as ValidAtEnd; null or non-empty input starts as Invalid. With no
        // validation units, this start state is the result.
        StringValidationState resultState = startState(input);
        String fixedCharacters = null;
        boolean canSetFixedCharacters = true;
        boolean isAnyValidatorValid = false;

        // walk through all validators, each one extending the state of the previous ones
        for (int validatorIndex = 0; validatorIndex < validators.size(); validatorIndex++) {

            // extract regex part for all previous validation units
            List<StringValidationUnit> subList = validators.subList(0, validatorIndex);
            // Example: with units whose regexes are R1, R2 and R3, the third unit is checked with
            // R1R2 as the preceding pattern; the first unit gets an empty string.
            String previousStringsRegex = combineRegexes(subList);

            StringValidationUnit validator = validators.get(validatorIndex);

            StringValidationState fieldResultState = validator.validateInput(input, previousStringsRegex);
            resultState = nextState(resultState, fieldResultState);

            if (resultState == StringValidationState.Valid) {
                // Once any step is Valid, fixed characters are never set again, even if later
                // steps are only partially valid.
                isAnyValidatorValid = true;
                // discard fixed characters
                fixedCharacters = null;
            } else if (!isAnyValidatorValid && canSetFixedCharacters) {
                // it is okay to set fixed characters here if any previous field has not been
                // valid from the start on and the incomplete input is a prefix of the valid
                // input we expect
                if (resultState == StringValidationState.PartiallyValid) {
                    // Only the first PartiallyValid step can supply fixed characters. The flag
                    // below is cleared even when this unit has none.
                    if (validator.hasFixedCharacters()) {
                        fixedCharacters = validator.getFollowingFixedCharacters(input, previousStringsRegex);
                    }
                    // from now on do not set fixed characters for later fields that are only partially valid
                    canSetFixedCharacters = false;
                }
            }
        }

        // With fixed characters, the result is PartiallyValid whatever the final state was.
        if (fixedCharacters == null) {
            result = createValidationResult(resultState);
        } else {
            result = createPartialValidationResultWithFixedCharacters(fixedCharacters);
        }
        return result;
    }

    private String combineRegexes(List<StringValidationUnit> validators) {
        StringBuilder stringBuilder = new StringBuilder();
        for (StringValidationUnit validator : validators) {
            stringBuilder.append(validator.getRegex());
        }
        return stringBuilder.toString();
    }

    private StringValidationResult createPartialValidationResultWithFixedCharacters(String fixedCharacters) {
        return new StringValidationResult(StringValidationState.PartiallyValid, fixedCharacters);
    }

    private StringValidationResult createValidationResult(StringValidationState resultState) {
        return new StringValidationResult(resultState, null);
    }

    /**
     * Given the current state and the state of the last field
     * this method calculates the new state that result from adding a new field.
     * States that do not change as the result of adding another field into
     * consideration are not updated from the most recent field state.
     */
    private StringValidationState nextState(StringValidationState currentState, StringValidationState stateUpdateByField) {
        // While the state so far is Invalid, the unit's state is taken as is. Otherwise Invalid
        // and PartiallyValid both become PartiallyValid, and any other state becomes Valid. So for
        // empty input a failing unit yields PartiallyValid, not Invalid.
        if (currentState != StringValidationState.Invalid) {
            if (stateUpdateByField == StringValidationState.Invalid) {
                stateUpdateByField = StringValidationState.PartiallyValid;
            } else if (stateUpdateByField == StringValidationState.PartiallyValid) {
                stateUpdateByField = StringValidationState.PartiallyValid;
            } else {
                stateUpdateByField = StringValidationState.Valid;
            }
        }
        return stateUpdateByField;
    }


    /**
     * If the entry is not valid because of no input yet it is not invalid.
     * It is valid at the end.
     *
     * @param input The given input string
     */
    private StringValidationState startState(String input) {
        if (input != null && input.length() <= 0) {
            return StringValidationState.ValidAtEnd;
        } else {
            return StringValidationState.Invalid;
        }
    }


}
