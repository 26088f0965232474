/*
 * Shared contract for turning one input object into a result object; the shown implementations
 * take a String.
 */
package com.brinotro.model.parser;

public interface Parser {

   Object parse (Object input);

}
