/*
 * Extends Parser without adding methods; each shown implementation returns a ResultCode.
 */
package com.brinotro.model.parser;

public interface ResultParser extends Parser {

}
