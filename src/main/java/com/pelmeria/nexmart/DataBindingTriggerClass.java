package com.pelmeria.nexmart;

/**
 * Class that the data binding annotation processor uses to trigger generation of
 * DataBinderMapper implementations.
 */
public class DataBindingTriggerClass {
}
