/*
 * Declares an empty class with no members, so it carries no state or behaviour.
 */
package com.brasanix.mfg.diagnostic.presentation

class BMSMappingClass {
}
