/*
 * Assertion helpers that throw AssertionError when a check fails; each debug variant runs its
 * check only while isDebug is true, so by default it does nothing.
 */
package com.pelmeria.utils.common

import kotlin.jvm.JvmStatic

object IfxAssert {
    @JvmStatic
    var isDebug: Boolean = false
    @JvmStatic
    fun fail(message: String?) {
        // AssertionError is an Error, so catch blocks for Exception do not stop it.
        throw AssertionError(message)
    }

    @JvmStatic
    fun assertTrue(condition: Boolean, message: String?) {
        if (!condition)
            fail(message)
    }

    @JvmStatic
    fun debugAssertTrue(condition: Boolean, message: String?) {
        if (isDebug)
            assertTrue(condition, message)
    }

    @JvmStatic
    fun assertFalse(condition: Boolean, message: String?) {
        if (condition)
            fail(message)
    }

    @JvmStatic
    fun debugAssertFalse(condition: Boolean, message: String?) {
        if (isDebug)
            assertFalse(condition, message)
    }

    @JvmStatic
    fun assertNotNull(obj: Any?, message: String?) {
        if (obj == null)
            fail(message)
    }

    @JvmStatic
    fun debugAssertNotNull(obj: Any?, message: String?) {
        if (isDebug)
            assertNotNull(obj, message)
    }

    @JvmStatic
    fun assertNull(obj: Any?, message: String?) {
        if (obj != null)
            fail(message)
    }

    @JvmStatic
    fun debugAssertNull(obj: Any?, message: String?) {
        if (isDebug)
            assertNull(obj, message)
    }

    @JvmStatic
    fun assertEquals(expected: Any, actual: Any, message: String) {
        if (expected != actual)
            // Compares with equals, so a boxed Int 1 and Long 1 differ, giving e.g. "ids:
            // expected=1, actual=1".
            fail("$message: expected=${expected}, actual=$actual")
    }

    @JvmStatic
    fun debugAssertEquals(expected: Any, actual: Any, message: String) {
        if (isDebug)
            assertEquals(expected, actual, message)
    }

    @JvmStatic
    fun debugFail(message: String?) {
        if(isDebug)
            fail(message)
    }
}
