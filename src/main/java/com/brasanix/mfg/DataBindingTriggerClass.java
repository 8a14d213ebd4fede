/*
 * An empty public class that declares no fields, methods or constructors.
 */
package com.brasanix.mfg;

public class DataBindingTriggerClass {
}
