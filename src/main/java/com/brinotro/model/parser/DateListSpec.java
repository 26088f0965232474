/*
 * Parser type for date list responses; it adds no methods.
 */
package com.brinotro.model.parser;

public interface DateListSpec extends ResultParser {

}
