/*
 * Declares an empty type with no fields or methods.
 */
package com.cynorio.info;

public class AddcarReturnInfo {
}
