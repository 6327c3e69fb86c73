package com.pelmeria.android.common.validation.string;

/**
 * One part of an input format, described by a regular expression that follows the parts before
 * it.
 */
public interface StringValidationUnit {
    String getRegex();

    /** Validates this part of the input, which follows text matching the previous regex. */
    StringValidationState validateInput(String input, String previousRegex);

    boolean hasFixedCharacters();

    /** The fixed characters expected after the input. */
    String getFollowingFixedCharacters(String input, String previousRegex);
}
