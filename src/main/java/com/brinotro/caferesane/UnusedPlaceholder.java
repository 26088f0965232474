/*
 * Declares an empty public final class with no fields or methods.
 */
package com.brinotro.caferesane;

public final class UnusedPlaceholder {
	
}
