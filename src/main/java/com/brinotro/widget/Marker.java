/*
 * An empty interface with no methods, so implementing it adds only a type tag.
 */
package com.brinotro.widget;

public interface Marker
{
}
